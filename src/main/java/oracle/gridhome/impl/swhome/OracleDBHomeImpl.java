package oracle.gridhome.impl.swhome;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminHelperWarningException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.ORAVersionUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.cmdtools.SRVMHELPERUtil;
import oracle.cluster.common.CSSMode;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.database.StopOptions;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.helper.HelperException;
import oracle.cluster.helper.MoveHelper;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.NodeProgressListener;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerCategory;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.server.ServerPool;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.ResultSet;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.impl.util.OSTools;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.AutoUpgradeConfig;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.Instance;
import oracle.ops.mgmt.database.ParallelServer;
import oracle.ops.mgmt.database.ParallelServerConfig;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nls.MessageKey;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.Assert;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * This class represents the Oracle Database binary location.
 */

public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome
{
    /**
     * Message bundle for the PrGh facility. Each constructor loads it and points it at the
     * resources package; it formats the progress messages and several exception texts raised
     * below.
     */
    protected MessageBundle      m_msgBndl;
    /**
     * Server pool cardinality as given by the caller. createdbcaresponseFile writes it, unparsed,
     * as CARDINALITY and as -cardinality, and only when a new server pool is requested.
     */
    private String               m_cardinality   = null;
    /**
     * Comma-separated node names. Standalone paths throughout the class use only the first entry,
     * split(",")[0], as the node that runs a command. createDatabase launches dbca on the first
     * entry as well.
     */
    private String               m_nodelist      = null;
    /**
     * Nodes handed to dbca. When set, they replace m_nodelist in the NODELIST keyword and in the
     * -nodelist option of the generated response file.
     */
    private String               m_dbcaNodes     = null;
    /**
     * Data file location stored by setdbpath. A value that is not an absolute path, such as DATA,
     * is treated as an ASM disk group name by createdbcaresponseFile and getSkipBugsList; an
     * absolute path becomes DATAFILEDESTINATION.
     */
    private String               m_dbfilepath    = null;
    /**
     * Existing server pool for a policy-managed database. If m_newpool is also set, the new pool's
     * name wins, because createdbcaresponseFile writes it afterwards.
     */
    private String               m_serverpool    = null;
    private String               m_newpool       = null;
    /**
     * Listener that receives progress output. Only the listener constructors set it. copyWCConfig
     * reads the listener's host, port and operation id, so that method needs an instance built
     * with a listener.
     */
    protected ProgressListener   m_plsnr         = null;
    /**
     * Existing parallel query pool. createDatabase assigns it when no pq cardinality is given;
     * with a cardinality, it creates m_newpqpool and assigns that pool instead.
     */
    private String               m_existpqpool   = null;
    private String               m_newpqpool     = null;
    private String               m_pqcardinality = null;
    /**
     * dbca template path. When it is null, callers use General_Purpose.dbc under the home's
     * assistants/dbca/templates directory.
     */
    private String               m_dbtemplate    = null;
    /**
     * Container database flag. It reaches dbca only from 12.1 on, together with the PDB count and
     * prefix, which are written only when the count is above zero and a prefix is set.
     */
    private boolean              m_containerdb   = false;
    /**
     * PDB name prefix. Besides the response file, a non-null prefix makes generateRandom return a
     * third copy of the password for dbca's standard input.
     */
    private String               m_pdbprefix     = null;
    private int                  m_numpdb        = 0;
    /**
     * Command-line equivalent of the response file, built by createdbcaresponseFile when
     * m_dontUseRspFile is true. createDatabase appends it right after the template name and does
     * not pass -responseFile.
     */
    private String               m_rsp2cmd         = null;
    /**
     * True by default, so dbca receives its options on the command line. createdbcaresponseFile
     * clears it for databases before 12.2, and the createDatabase overload that takes a caller's
     * response file clears it for the rest of this instance's life.
     */
    private boolean              m_dontUseRspFile  = true;
    /**
     * Remote credentials. A non-null value routes createDatabase, addpdb, deletepdb, createDir and
     * other operations to remote execution instead of the privileged helper daemon.
     */
    private RemoteUserInfo       m_uinfo           = null;
    /**
     * Container type passed to some constructors. getClusterNodes uses it to limit a GHS container
     * on a big cluster to hub nodes.
     */
    private GHOperationCommonImpl.ContainerType m_containertype = null;
    private String               m_siteName        = null;
    /**
     * Message prefix searched for in exception texts. When a single move fails with a message
     * containing it, moveWCDatabases treats the database as a pre-12c case, keeps going, and runs
     * checkPre12cPatches at the end.
     */
    private static final String  PRGH1013          =
            "PRGH-" + PrGhMsgID.EXEC_SQL_NOTSUPPORTED.getID();
    private static final String  FSEP              = System.getProperty("file.separator");
    /**
     * Location of the move script relative to a home. It starts with the separator because it is
     * appended directly to a GI home or a destination home path.
     */
    private static String        RHPDBMV           =
            FSEP + "srvm" + FSEP + "admin" + FSEP + "rhpmovedb.pl";
    /**
     * Scratch directory under a home that receives the move script and its data files. SQL patch
     * paths append a timestamp to it, so separate runs use separate subdirectories.
     */
    private static final String  RHPDATA_DIR       =
            FSEP + "crs" + FSEP + "install" + FSEP + "rhpdata" + FSEP;
    /**
     * Raw dbca init parameters. createDatabase appends them as the value of a single -initParams
     * option.
     */
    private String               m_dbcaInitParams  = null;
    /**
     * Extra dbca options as comma-separated text. createDatabase and addpdb split it on commas but
     * rebuild the arguments differently; see those methods.
     */
    private String               m_dbcaAdditionalParams = null;
    /**
     * When true, dbca receives generated passwords on standard input. The createDatabase overload
     * that takes a response file clears it, so the passwords come from that file.
     */
    private boolean              m_stdInPassword = true;
    /**
     * dbca launch node chosen by the caller. createDatabase uses it ahead of m_nodelist and server
     * pools, without checking it.
     */
    private String               m_targetNode     = null;
    /**
     * Job id. When it is set and the database is 12.2 or later, dbca and patch commands go through
     * executeCriticalCmd, tagged with this id.
     */
    private String               m_jobId          = null;
    /**
     * Maximum datapatch duration used by the applySqlPatch overloads that take none. Zero is
     * forwarded to the script as the text "0".
     */
    private int                  DEFAULT_DATAPATCH_MAXTIMEOUT = 0;

    /**
     * Exit code, read as the last word of the sanity_checks output, that checksResultManager turns
     * into an OperationException.
     */
    private String                DATAPATCH_CHECKS_ERROR_CODE = "1";

    /**
     * Exit code that checksResultManager reports as a warning progress message while the operation
     * goes on.
     */
    private String                DATAPATCH_CHECKS_WARNING_CODE = "2";

    /**
     * When true, applySqlPatch appends "_nonrollingrestricted" to the option string passed to the
     * move script.
     */
    private boolean              m_isNonRollingRestricted = false;
    public static final String   UNDERSCORE_STR           = "_";
    /**
     * Locks keyed by a home path, or by a home path plus sorted node names, shared by all
     * instances in the JVM. Work on the same key runs one thread at a time. The finishing thread
     * removes the entry when no thread is waiting, and the next caller creates a fresh lock.
     */
    protected static ConcurrentHashMap<String, ReentrantLock> s_sharedPathMap  = new ConcurrentHashMap<String, ReentrantLock>();

    private static final String  EXISTS             = "exists";
        

    /**
     * The no-argument form leaves m_plsnr and the home path unset. The other constructors hand the
     * listener and home path to the parent class so that it holds them too.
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
        // The parent constructor receives the home path and may reject it with
        // SoftwareHomeException, which passes straight out of this constructor.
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

    public OracleDBHomeImpl(ProgressListener plsnr, GHOperationCommonImpl.ContainerType conType)
    {
        // Only getClusterNodes reads the container type set here.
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
    
    /**
     * Credentials stored here switch many operations, including createDatabase, addpdb, deletepdb,
     * createDir and deleteDatabase, to their remote-execution branches.
     */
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
        return m_uinfo != null;
    }

    @Override
    public void setNodelist(String nodies)
    {
    	// The list is kept both by the parent and in m_nodelist, which this class reads directly,
    	// often only its first entry.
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
        // A null or blank value returns early, so any path stored earlier stays in force.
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
            // Example: " +DATA " trims to "+DATA". Since no directory of that name exists, it is
            // stored as "DATA", which createdbcaresponseFile later writes as DISKGROUPNAME because
            // it is not an absolute path.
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
        // m_isDirectAccess is inherited. When it is true, createDatabase copies the response file
        // to a remote launch node even for 12.2 and later.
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
      // Only the traced text goes through pwdFilterForArgs; the field keeps the value exactly as
      // given.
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
        // Only the main applySqlPatch reads this flag, where it appends a suffix to the option
        // string.
        m_isNonRollingRestricted = isNonRollingRestricted;
    }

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
        // Picks the exclusion list by version: homes before 11i keep it under install/, later
        // homes under rdbms/install/. wcVer must not be null, because its string form is traced.
        // remNodes is passed both as a list and as the raw array, and the include list is always
        // null.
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
        // Scrapes the home on one node without a node list or credentials; the true flag marks the
        // scrape case. A null ver is accepted, because getExcludeListFile then falls back to the
        // rdbms location.
        Trace.out("executing scrape for Oracle Database home");
        String includeListFile = null;
        String exclListfile = getExcludeListFile (sourceHome, ver);
        Trace.out("exclude file is " + exclListfile);
        internalCopyHome(oracleHome, sourceHome, destHome, includeListFile, 
                exclListfile, nodeName, null, ownerName, true, null, null, null);
    }
    
    @Override
    public String getExcludeListFile (String sourceHome, Version ver)
    {
        // Returns the exclusion list path for a home. Example: sourceHome "/u01/h" with a pre-11i
        // version gives "/u01/h/install/install.excl"; a null version or any later one gives
        // "/u01/h/rdbms/install/install.excl".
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
        // The short provisionHome overloads pass null for the destination host and for any missing
        // user or database name. They all end in the six-argument form below.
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

    public void provisionHome(String oracleHome,
                              String destHost,
                              String destHomeName,
                              String destHomeBase, String userName,
                              String dbname)
      throws SoftwareHomeException
    {
      // Instantiates a copied home and, when dbname is given, creates a database in it. The
      // generated response file path is kept so that finally can delete the file after success or
      // failure.
      String includeListFile = null;
      String dbrespfile = null;
      String excludeListFile =
            oracleHome + "/rdbms/install/install.excl";
      String templateName = null;
      Version ver = null;
      // A template is chosen only when a database will be created; m_dbtemplate wins over the
      // default General_Purpose.dbc.
      if (dbname != null)
      {
          Trace.out("m_dbtemplate is " + m_dbtemplate);
          if (m_dbtemplate != null)
          {
              templateName = m_dbtemplate;
          }
          else
          {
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
          // With a user, ownership and group are changed before relinking so that the installer
          // works on files the user owns. The version passed along is ver, which is still null at
          // this point.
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
              // Database creation uses the version read from the home itself, not a caller value,
              // so the response file keywords match the installed software.
              Version dbVer = Utils.getHomeVer(oracleHome, true);
              dbrespfile = createdbcaresponseFile(dbname, dbVer);
              Trace.out("dbca response file is " + dbrespfile);
              createDatabase(oracleHome, dbname, templateName, destHost,
              dbrespfile, userName, dbVer, false);
          }
      }
      catch (SoftwareHomeException se)
      {
          // Both SoftwareHomeException and InstallException are rewrapped as
          // PROVISION_HOME_FAILED, naming the home.
          throw new SoftwareHomeException(se, PrGhMsgID.PROVISION_HOME_FAILED,
              oracleHome);
      }
      catch (InstallException ie)
      {
          throw new SoftwareHomeException(ie, PrGhMsgID.PROVISION_HOME_FAILED,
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
      // In single-node or standalone mode only the first node of m_nodelist is used; otherwise
      // nodes stays null and the parent chooses. The stored credentials are always passed along.
      if (m_isSingleNodeProv || m_isStandAlone)
      {
        nodes = new String[] { m_nodelist.split(",")[0] };
      }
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
      // A non-blank tmpLoc replaces m_tmpLoc for this call and for later calls on the same
      // instance; a blank one keeps the previous value.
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
      // Single-node provisioning deletes on the first node without credentials; standalone deletes
      // there with m_uinfo; any other mode lets the parent pick the nodes.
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
        super.deleteHome(oracleHome, wcName, userName, wcver);
      }
    }
        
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
        // Delegates with isUnlockDBUsers set to false.
        return createDatabase(sourceHome, gdbName, tempName, hostname, 
                responseFile, username, dbver, isIgnorePrereq, false);
    }

    public String createDatabase(String sourceHome, String gdbName, String tempName, String hostname, String responseFile,
                                 String username, Version dbver, boolean isIgnorePrereq,
                                 boolean isUnlockDBUsers) throws SoftwareHomeException {


        // Runs dbca -createDatabase and returns the node chosen to launch it, or null when it ran
        // locally with no node list. The steps are: build version-dependent options, pick the
        // launch node, look for the template's data file jar, assemble the arguments, dispatch,
        // attach parallel query pools, and clean up pre-12.2 response files. The timeout below
        // goes only to the standalone runCmd and executeCriticalCmd calls.
        int timeOut = 5000;

        String dstRspFile = null;
        String dbcaLaunchNode = null;
        String localHostName = null;
        String[] cmdArgs;
        ResultSet rs;
        SuperUserCmd su;
        String[] env = new String[0];
        RemoteFactory rFact = RemoteFactory.getInstance();



        String dbOpt;
        if (Version.isPre12102(dbver)) {
           if (Version.isPre112(dbver)) {
                dbOpt = "";
           }
           else
           {
	           dbOpt = " -oui_internal ";
           }
        }
        else
        {
           dbOpt = " -exitWithWarningStatus  -oui_internal ";
        }

        if (this.m_dbcaInitParams != null) {
            dbOpt += " -initParams ";
            dbOpt += this.m_dbcaInitParams + " ";
        }

        if (this.m_dbcaAdditionalParams != null) {
            Trace.out("setting additional params ");
            Trace.out("Additional params before split: " + this.m_dbcaAdditionalParams);            
            // Pieces that start with "-" open a new option; the others are joined to the previous
            // option with a comma. Example: "-a x,y,-b z" splits into "-a x", "y" and "-b z",
            // which gives " -a x,y -b z".
            String[] additionalParams = this.m_dbcaAdditionalParams.split(",");
            for (String param : additionalParams) {
                if (param.startsWith("-")) {
                    dbOpt += " " + param;
                } else {
                    dbOpt += "," + param;
                }
            }
            Trace.out("dbOpt after adding additonal params: " + dbOpt);   
        }  
        

        if (!Version.isPre122(dbver)) { // 12.2 and up: turn OMF on
            Trace.out("setting -useOMF to true ...");
            dbOpt += " -useOMF true ";
        } else {
            // before 12.2, set the sid explicitly when the name holds an underscore
            if (gdbName.contains(String.valueOf('_'))) {
                // Example: the name "my_db" for a RAC database yields the sid "mydb1", which is
                // reported as progress before dbca starts.
                String sid = OracleDBHomeImpl.getDefaultInstanceName(gdbName, this.m_dbType);
                writeProgress(this.m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_CREATION_USE_DEFAULT_SID, false, new Object[] { sid }));
                Trace.out("setting sid option :%s", sid);
                dbOpt += " -sid " + sid;
            }
        }
        
        // The ignore-prerequisites option is rejected before 12.1, before any node lookup or
        // command runs.
        if (isIgnorePrereq && Version.isPre12101(dbver)) {
            throw new SoftwareHomeException(PrGhMsgID.CREATE_DB_IGNOREPREREQ_INVALID_OPT, gdbName, sourceHome);
        }

        if (isUnlockDBUsers) {
            dbOpt += " -unlockDBUsers ";
        }  

        String[] nodeArr = null;
        if (m_nodelist != null) {
            nodeArr = m_nodelist.split(",");
        }
   

        try {
            ServerFactory sf = ServerFactory.getInstance();

            localHostName = (new Util()).getLocalHostName();

            // Launch node precedence is m_targetNode, then the first entry of m_nodelist, then,
            // for a single-instance database with a server pool, the pool's first server.
            if (m_targetNode != null) {
                // The target node is used as given, without validation
                dbcaLaunchNode = m_targetNode;
            } else if (m_nodelist != null) {
                if (nodeArr != null && nodeArr.length > 0) {
                    for (String str : nodeArr) {
                        if(m_isStandAlone)
                        {
                            dbcaLaunchNode = str;

                        }
                        else
                        {
                            // In cluster mode, getNode checks that the node is known and throws
                            // NotExistsException otherwise, which is rewrapped as
                            // CREATE_DB_FAILED. The loop always breaks after the first entry, so
                            // later nodes are never tried.
                            sf.getNode(str, true);
                            dbcaLaunchNode = str;
                        }
                        break;
                    } // for

                }
 
            } else if ((this.m_dbType != null) && (this.m_dbType.equals(DatabaseType.SIDB.toString())) && (this.m_serverpool != null)) {
                // An empty pool leaves the launch node null, so the dispatch below throws
                // NO_ACTIVE_NODES.
                ServerPool sp = sf.getServerPool(this.m_serverpool);
                List<Server> nodeList = sp.servers();
                if (nodeList.size() > 0) {
                    dbcaLaunchNode = nodeList.get(0).node().getName();
                }
            }

            if (dbcaLaunchNode != null) {
                Trace.out("Determined dbca launch node as " + dbcaLaunchNode);
            }

            if(hostname != null) {
                Trace.out("Specified node for db creations is" + hostname);
            }


            // location of the response file on the launch node

            if((dbcaLaunchNode != null) && !dbcaLaunchNode.equalsIgnoreCase(localHostName)) {
                // A remote launch node reads the response file from m_tmpLoc, which is used as a
                // directory prefix and needs a trailing separator. Example:
                // "/tmp/GHDatabase12.rsp" with m_tmpLoc "/u01/tmp/" gives
                // "/u01/tmp/GHDatabase12.rsp".
                dstRspFile = this.m_tmpLoc + responseFile.substring(responseFile.lastIndexOf('/')+1);
            } else {
                dstRspFile = responseFile;
            }

            Trace.out("creating database %s in home %s of version %s using template %s and response file %s as user %s", gdbName, sourceHome, dbver.toString(), tempName,
                dstRspFile, username);

  
            if ( tempName != null)
            {
                String fileSeparator = System.getProperty("file.separator");
                try{
                    // The jar is looked for on the launch node, or on the local host when none was
                    // chosen.
                    String lookupNode = dbcaLaunchNode;
                    if ( null == dbcaLaunchNode)
                    {
                       lookupNode = localHostName;
                    }
                    RHPHELPERUtil rhputil = null;
                    // Without credentials, the admin helper is built from the local CRS home. With
                    // credentials, the helper runs from the source home as the given user.
                    if ( m_uinfo == null)
                    {
                       rhputil = new RhphelperAdminUtil(new Util().getCRSHome(), username, true, new Version());
                    }
                    else
                    {
                       rhputil = new RHPHELPERUtil(sourceHome, sourceHome, m_uinfo, username, dbver);
                    }
                    String dataFileJar = rhputil.getdataJarFileName(tempName, lookupNode);
                    Trace.out("Value  of datafilejarlocation obtained from api is: " + dataFileJar);     
                    // Only the file name of the reported jar is kept and placed next to the
                    // template. Example: template /t/x.dbc and a jar named x.dfb give /t/x.dfb; if
                    // that file exists on the lookup node, dbca gets -datafileJarLocation /t.
                    String dataFile = new File(dataFileJar).getName();
                    String tmplDir = new File(tempName).getParent();
                    String dataFileJarLocation = tmplDir +fileSeparator+ dataFile;
                    Trace.out("Lookout for dbf file on node " + lookupNode + " at location " + dataFileJarLocation);
                
                    if(m_isStandAlone){
                        boolean status = rFact.isFileExists(dataFileJarLocation, lookupNode, m_uinfo);
                        if(status){
                            dbOpt += " -datafileJarLocation " + tmplDir;  
                        }
                    } 
                    else
                    {
                        ClusterCmd clusterCmd = new ClusterCmd();
                        if(clusterCmd.fileExists(lookupNode, dataFileJarLocation))
                        {
                           Trace.out("Datafile jar location is..." + dataFileJarLocation);
                           dbOpt += " -datafileJarLocation " + tmplDir;
                        }
                    }  
                } catch(Exception e)   {
                     // Any failure in this lookup is only traced; dbca then runs without the jar
                     // option.
                     Trace.out("Recieved exception while determining dataFileJarLocation: "+ e.getMessage());
                }
            }

            List<String> argLst = new ArrayList<>();

            // The source home leads the arguments unless standalone with a response file
            if (!m_isStandAlone || responseFile == null) {
                argLst.add(sourceHome);
            }

            // Each entry carries an option and its value in one string, such as "-gdbName db1", as
            // the helper commands expect.
            argLst.add("-createDatabase");
            argLst.add("-silent");
            argLst.add("-gdbName " + gdbName);

            // Three forms: no response file appends the options to the template; m_dontUseRspFile
            // adds m_rsp2cmd before the options, and that text starts with a space; otherwise dbca
            // gets -responseFile with the path on the launch node.
            if (responseFile == null) {
                argLst.add("-templateName " + tempName + dbOpt);
            } else {
                if (m_dontUseRspFile) {
                    argLst.add("-templateName " + tempName + m_rsp2cmd + dbOpt);
                    Trace.out("-templateName " + tempName + m_rsp2cmd + dbOpt);
                } else {
                    argLst.add("-templateName " + tempName);
                    argLst.add("-responseFile " + dstRspFile + dbOpt);
                }
            }

			
            Trace.out("Hostname: " + hostname);
            if (hostname != null) {
                // A node list containing commas is quoted. Example: "n1,n2" becomes -nodelist
                // "n1,n2".
                if(hostname.contains(",")==true){
                    Trace.out("Add quotes to nodeslist");
                    argLst.add("-nodelist \"" + hostname+"\"");
                }
                else{
                    argLst.add("-nodelist " + hostname);
                }
            }

            if (isIgnorePrereq) {
                argLst.add("-ignorePreReqs");
            }

           cmdArgs = argLst.toArray(new String[argLst.size()]);
           // 12.2 and up: pass a non-default temp location to dbca
           if (!Version.isPre122(dbver) && !m_isTempLocDefault ) {
               // Example: m_tmpLoc "/u01/tmp/" adds "-J-Djava.io.tmpdir=/u01/tmp/" as a separate
               // last argument, so dbca's JVM uses the same scratch area.
               String tempLocOption = "-J-Djava.io.tmpdir="+m_tmpLoc;
               List<String> cmdList = new ArrayList(Arrays.asList(cmdArgs));
               cmdList.add(tempLocOption);
               cmdArgs = cmdList.toArray(new String[0]);
           } 

            rs = null;
            su = new SuperUserCmd();
            // With a node list, dbca must have a launch node. The response file is copied when the
            // launch node is remote and either the database is pre-12.2 or direct access is on.
            if (m_nodelist != null) {
                if (dbcaLaunchNode == null) {
                    throw new SoftwareHomeException(PrGhMsgID.NO_ACTIVE_NODES, gdbName, sourceHome, m_nodelist);
                }
                //copy response file on specified node
                if (((Version.isPre122(dbver)) || m_isDirectAccess) && (!dbcaLaunchNode.equalsIgnoreCase(localHostName))){
                    copyResponseFile(responseFile, dbcaLaunchNode, dstRspFile, username);
                }



                writeProgress(this.m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_CREATION, false,
                    new Object[]{dbcaLaunchNode}));
                if(m_isStandAlone)
                {
                    // Standalone mode runs the dbca binary over remote execution as the given
                    // user; the cluster branch submits GH_DBCA to the helper daemon.
                    String dbca_cmd = createPath(sourceHome,"/bin/dbca");
                    Trace.out("Total command here is : " + dbca_cmd);
                    for (String arg: cmdArgs)
                       Trace.out("cmdArgs: " + BaseOperationImpl.pwdFilterForArgs(arg));
                    try{
                        RemoteArgs remArgs = new RemoteArgs(m_uinfo);
                        remArgs.setAsUser(username);
                        if(m_stdInPassword) {
                            // Generated passwords reach dbca on standard input; they are skipped
                            // when a caller-supplied response file holds the passwords.
                            String[] stdin = generateRandom();
                            remArgs.setStdin(stdin);
                        }
                        if(m_plsnr!=null) {
                            remArgs.setListener(new oracle.cluster.common.RemoteListener(m_plsnr));
                        }
                        // With a job id on 12.2 or later, dbca runs through executeCriticalCmd,
                        // tagged with the database name; otherwise it runs through plain remote
                        // execution.
                        if (m_jobId != null && !Version.isPre122(dbver)) {
                            Trace.out("Running RHPHelper for command " + dbca_cmd + " " + Arrays.toString(cmdArgs));
                            RHPHELPERUtil rhphelper = new RHPHELPERUtil(sourceHome, m_uinfo, username);
                            rhphelper.executeCriticalCmd(sourceHome, dbcaLaunchNode, dbca_cmd, cmdArgs, m_plsnr, username, m_jobId, gdbName, false, timeOut, null);
                        }
                        else{
                            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remArgs);
                            execcmd.runCmd(dbca_cmd, cmdArgs, env, new String[]{dbcaLaunchNode}, timeOut);
                        }
                    }catch(ExecException|InvalidArgsException|NoSuchAlgorithmException|CmdToolUtilException e){
                        throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DB_FAILED, gdbName, sourceHome);
                    }catch(CompositeOperationException e){
                        // A non-zero dbca exit arrives here; processCOEforDB decides whether it is
                        // a warning, written as progress, or an error, which is thrown.
                        processCOEforDB(e, PrGhMsgID.DBCA_WARNING, PrGhMsgID.CREATE_DB_FAILED, dbcaLaunchNode, gdbName, sourceHome, dbver);
                    }
                }
                else {
                    ArrayList al = new ArrayList();
                    al.add(dbcaLaunchNode);
                    su.submit(username, al, "GH_DBCA", cmdArgs, m_plsnr, true, false, false);                
                }

            } else {
                writeProgress(this.m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_CREATION, false,
                    new Object[]{localHostName}));
                // Without a node list, a single-instance database in a server pool launches on the
                // pool's first server; every other case runs dbca on the local host.
                if ((this.m_dbType != null) && (this.m_dbType.equals(DatabaseType.SIDB.toString())) && (this.m_serverpool != null)) {
                    if (dbcaLaunchNode == null) {
                        throw new SoftwareHomeException(PrGhMsgID.NO_ACTIVE_NODES, gdbName, sourceHome, m_nodelist);
                    }
                    //copy response file on specified node
                    if (!dbcaLaunchNode.equalsIgnoreCase(localHostName)) {
                        copyResponseFile(responseFile, dbcaLaunchNode, dstRspFile, username);
                    }
                    ArrayList al = new ArrayList();
                    al.add(dbcaLaunchNode);
                    writeProgress(this.m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_CREATION, false,
                        new Object[]{dbcaLaunchNode}));
                    try {
                        su.submit(username, al, "GH_DBCA", cmdArgs, m_plsnr, true, false, false);
                    } catch(AdminHelperWarningException e) {
                        // A dbca warning is written as progress and creation counts as finished.
                        writeProgress(this.m_msgBndl.getMessage(PrGhMsgID.DBCA_WARNING, true,
                            new Object[]{gdbName, sourceHome, e.getNodeOutputError()}));
                    }
                } else {
                    //need to run on local node
                    try {
                        su.submit("GH_DBCA", username, cmdArgs, m_plsnr, true);
                    } catch(AdminHelperWarningException e) {
                        writeProgress(this.m_msgBndl.getMessage(PrGhMsgID.DBCA_WARNING, true,
                            new Object[]{gdbName, sourceHome, e.getNodeOutputError()}));
                    }
                }
            }

            // assign parallel query server pools to the new database
            if (!this.m_isStandAlone && (null != this.m_existpqpool || null != this.m_newpqpool)) {
                // Parallel query pools are attached only in cluster mode and only when an existing
                // or new pq pool was named; the database is looked up again by name and version
                // after dbca.
                DatabaseFactory df = DatabaseFactory.getInstance();
                Version dbVer = df.getSupportedDatabaseVersion(gdbName);
                Database db = df.getDatabase(gdbName, dbVer);

                List<ServerGroup> pqList = new ArrayList();
                sf = ServerFactory.getInstance();
                ServerGroup sg;
                // Without a pq cardinality, the existing pool is used. Otherwise a leaf-category
                // pool named m_newpqpool is created with a minimum equal to the parsed
                // cardinality, a maximum of -1 and the default importance, then fetched and
                // assigned.
                if (m_pqcardinality == null) {
                    sg = sf.getServerGroup(this.m_existpqpool);
                    pqList.add(sg);
                } else {
                    String m_newpqpool = this.m_newpqpool;
                    int parseInt = Integer.parseInt(m_pqcardinality);
                    sf.createServerPool(true, m_newpqpool, parseInt, -1, sf.getDefaultImportance(), ServerCategory.ServerCategoryType.LEAF_CATEGORY.toString());
                    sg = sf.getServerGroup(this.m_newpqpool);
                    pqList.add(sg);
                }
                db.setPQPools(pqList, true);
            }
        } catch (UtilException | AdminHelperException|NotExistsException|NodeException|ServerException|AlreadyExistsException e) {
            // Lookup, helper and server failures in any step become CREATE_DB_FAILED with the
            // original exception as cause.
            Trace.out("Exception: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DB_FAILED, gdbName, sourceHome);
        } catch (SoftwareModuleException e) {
            Trace.out("Software Module Exception: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DB_FAILED, gdbName, sourceHome);
        } finally {
            //cleanup the .rsp file
            if ((Version.isPre122(dbver)) && (responseFile != null)){
                // For pre-12.2 databases, the copy on a remote launch node is removed first, over
                // remote execution in standalone mode or through the srvmhelper removeFiles
                // command; failures there are only traced.
                if((dbcaLaunchNode != null) && !dbcaLaunchNode.equalsIgnoreCase(localHostName)) {
                    if(m_isStandAlone) {
                        try{
                            RemoteArgs remArgs = new RemoteArgs(m_uinfo);
                            remArgs.setAsUser(username);
                            rFact.deleteFileOnRemoteNode(dstRspFile, dbcaLaunchNode,remArgs);                            
                            Trace.out("Deleted the file: " + dstRspFile + " , on the node: " + dbcaLaunchNode);
                        }catch(ExecException|InvalidArgsException| CompositeOperationException e){
                            Trace.out("ignoring exception %s ", e);
                        }
                    }
                    else{
                        try {
                            String cmd = "removeFiles";
                            cmdArgs = new String[]{cmd, dstRspFile, dbcaLaunchNode};
                            SuperUserCmd sCmd = new SuperUserCmd();
                            sCmd.submit("GH_SRVMHELPER", cmdArgs);
                        } catch(NotExistsException|UtilException|SoftwareModuleException e) {
                            Trace.out("During cleanup, Ignoring %s: %s", e.getClass().getSimpleName(), e.getMessage());
                        }
                    }
                }
                // Delete the local rsp file
                File reader = new File(responseFile);
                // The local response file is deleted too. For 12.2 and later, the createDatabase
                // overloads that generated the file delete it in their own finally blocks.
                reader.delete();
            }
        }

        // Callers use the returned node, for example to know where the database was created; it is
        // null when dbca ran locally.
        return dbcaLaunchNode;
    }

    // instance name from the first 8 alphanumeric characters of dbName, suffixed by database type
    static public String getDefaultInstanceName(String dbName, String dbType) {
        // Returns null for a null name. Underscores are removed first, then at most eight letters
        // or digits are kept, skipping other characters. Example: "db_prod_x9yz" becomes
        // "dbprodx9yz", whose first eight characters are "dbprodx9".
        String instName = null;
        StringBuilder sb = new StringBuilder();
        if(dbName == null) {
            Trace.out("dbName is null...");
            return instName;
        }

        String dbUniqueName = dbName;
        if (dbName.contains(String.valueOf('_'))) {
            Trace.out("Removing underscore:%s", dbName);
            dbUniqueName = dbName.replaceAll(String.valueOf('_'), "");
        }

        int len = dbUniqueName.length();
        // The limit is taken from the length after underscore removal, so skipped symbols can make
        // the result shorter. Example: "a-b" gives a limit of 3 but the result "ab".
        int minLen =  Math.min(len, 8);

        Trace.out("using dbUniqueName:<%s> , minLen:%d", dbUniqueName, minLen);
        
        for(int i = 0; i < dbUniqueName.length(); i++) {
            char c = dbUniqueName.charAt(i);
            if(Character.isLetterOrDigit(c)) {
                sb.append(c);
                if(sb.length() == minLen)
                    break;
            }
        }
        instName = sb.toString();
        // RAC adds "1" and RAC One Node adds "_1". The result holds only letters and digits at
        // this point, so the "_1" test always adds the suffix. Example: "dbprodx9" becomes
        // "dbprodx91" for RAC and "dbprodx9_1" for RAC One Node.
        if(dbType != null) {
            if (dbType.equals(DatabaseType.RACOneNode.toString())) {
                if (!instName.endsWith("_1")) {
                    instName += "_1";
                }
            }
            else if(dbType.equals(DatabaseType.RAC.toString())) {
                instName += "1";
            }
        }
        Trace.out("instName = " + instName);
        return instName;
    }

    /*
     * This method is invoked to get connected to a CDB and perform the add pdb operation.
     */
    public void addpdb(String oracleHome, String cdbName, String pdbName, String username, String dbcalaunchnode, String pdbDatafileDestination,
            String pdbAdminUserName, String responsefile, Version dbVer)
            throws oracle.gridhome.swhome.SoftwareHomeException
    {
        Trace.out("Running the add pdb operation");
        
        String env[] = new String[] {};
        String cmdArgs[] = null;

        // Remote runs start dbca by its path in runExecDBCACommandNoUserEq, so no home leads the
        // list; the local GH_DBCA helper command takes the home as its first argument.
        List<String> cmdAgrsList = new ArrayList<String>(m_uinfo != null ? Arrays.asList(new String[]{
                "-createPluggableDatabase",
                "-silent",
                "-sourceDB " + cdbName,
                "-pdbName " + pdbName }) : Arrays.asList(new String[] {
                oracleHome,
                "-createPluggableDatabase",
                "-silent",
                "-sourceDB " + cdbName,
                "-pdbName " + pdbName }));

       if (pdbDatafileDestination != null) {
           cmdAgrsList.add("-pdbDatafileDestination " + pdbDatafileDestination);
       }

       if (pdbAdminUserName != null) {
           cmdAgrsList.add("-pdbAdminUserName " + pdbAdminUserName);
       }

       if (responsefile != null) {
           cmdAgrsList.add("-responseFile " + responsefile);
       }

       // Unlike createDatabase, every comma piece becomes a separate argument. Example: "-a x,-b
       // y" adds "-a x" and "-b y".
       if (m_dbcaAdditionalParams != null) {
           Trace.out("setting additional params ");
           Trace.out("Additional params before split: " + m_dbcaAdditionalParams);

           String[] additionalParams = m_dbcaAdditionalParams.split(",");

           for (String param: additionalParams) {
               cmdAgrsList.add(param);
               Trace.out("adding additional dbca params: " + param);
           }
       }

       cmdArgs = cmdAgrsList.toArray(new String[0]);

        for (String arg: cmdArgs) {
            Trace.out("cmdArgs: " + arg);
        }

            // run on target node
         if (m_uinfo != null)
         {
            Trace.out("Target node specified ");
            try
            {
                writeProgress(m_msgBndl
                        .getMessage(PrGhMsgID.STARTING_ADD_PDB_OPERATION,
                                false, new Object[]
                                { dbcalaunchnode }));

				// On 12.2 or later with a job id, the command is tagged with the id and the name
				// cdbName_pdbName and given a timeout of 30000; otherwise it runs through plain
				// remote execution.
				if (m_jobId != null && !Version.isPre122(dbVer)) {
					String dbca_cmd = createPath(oracleHome, "/bin/dbca");
					Trace.out("Running RHPHelper for command " + dbca_cmd + " " + Arrays.toString(cmdArgs));
					RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, m_uinfo, username);
					rhphelper.executeCriticalCmd(oracleHome, dbcalaunchnode, dbca_cmd, cmdArgs, m_plsnr, username,
							m_jobId, cdbName + "_" + pdbName, false, 30000, null);
				} else {
					runExecDBCACommandNoUserEq(cmdArgs, oracleHome, username, dbcalaunchnode);
				}
            } catch ( ExecException ex ){

                throw new SoftwareHomeException (ex, PrGhMsgID.CREATE_PDB_FAILED, pdbName, cdbName);
            } catch (CompositeOperationException e) {
            	// processCOEforPDB decides from dbca's exit code whether the add is a warning,
            	// written as progress, or a failure, which is thrown.
            	processCOEforPDB(e,PrGhMsgID.DBCA_ADDPDB_WARNING,PrGhMsgID.CREATE_PDB_FAILED,
            			dbcalaunchnode,  pdbName, cdbName, dbVer );
            } catch ( InvalidArgsException  ex1) {

                throw new SoftwareHomeException (ex1, PrGhMsgID.CREATE_PDB_FAILED, pdbName, cdbName);
            } catch (NoSuchAlgorithmException e) {

                throw new SoftwareHomeException (e, PrGhMsgID.CREATE_PDB_FAILED, pdbName, cdbName);
            } 

            catch (CmdToolUtilException e) {

                throw new SoftwareHomeException (e, PrGhMsgID.CREATE_PDB_FAILED, pdbName, cdbName);
            }
        }
        // run locally
        else
        {
            Trace.out("No target node specified.");
            try
            {
                ArrayList<String> nodeList = new ArrayList<String>();
            	nodeList.add(dbcalaunchnode);
                writeProgress(m_msgBndl
                        .getMessage(PrGhMsgID.STARTING_ADD_PDB_OPERATION,
                                false, new Object[]
                                { dbcalaunchnode }));
                // The local run submits GH_DBCA to the named node through the helper daemon as the
                // given user.
                runSuperUserDBCACmd(cmdArgs, username, dbcalaunchnode);
            }
            catch( AdminHelperWarningException e)
            {
                // A dbca warning on the local path only produces a progress message; the PDB
                // counts as created.
                writeProgress(m_msgBndl
                              .getMessage(PrGhMsgID.DBCA_ADDPDB_WARNING,
                                      true, new Object[]
                    { pdbName, cdbName, e.getNodeOutputError() }));
            }
           catch( UtilException | SoftwareModuleException | NotExistsException  ex )
            {
            	// The thrown exception carries only the message key and names; the cause is
            	// written to the trace.
            	Trace.out("exception " + ex.getMessage());
                throw new SoftwareHomeException ( PrGhMsgID.CREATE_PDB_FAILED, pdbName, cdbName );
            }
           
        }
    }

    /*
     * This method is invoked to get connected to a CDB and perform the move pdb operation.
     */
    public void movepdb(String sourceOracleHome, String destOracleHome, String sourcecdb, String destcdb, String pdbName, String srcUserName, String destUserName,String sourcecdbdbcalaunchnode, String destcdbdbcalaunchnode)
            throws oracle.gridhome.swhome.SoftwareHomeException
    {
        // Moves a PDB by unplugging it to an XML metadata file on the source node, copying that
        // file to the destination node, and plugging it in there from the XML. All steps run
        // through the helper daemon.
        Trace.out("Running the move pdb operation");

        String env[] = new String[] {};
        String cmdArgs[] = null;
        ClusterCmd clusterCmd = new ClusterCmd();
        // The metadata file has the same path on both nodes, TMP_DIR/pdbName.xml, so the copy and
        // the create step can refer to one path.
        String tmpFilePath = GHConstants.TMP_DIR + File.separator + pdbName + ".xml";
        Trace.out(tmpFilePath);

       try
        {
            // The unplug uses archive type NONE, so only the XML is written and the create step
            // uses USINGXML.
            cmdArgs = new String[] {
                            sourceOracleHome,
                            "-unplugDatabase",
                            "-silent",
                            "-sourceDB " + sourcecdb,
                            "-pdbName " + pdbName,
                            "-PDBMetadataFile " + tmpFilePath,
                            "-archiveType NONE"};

            for (String arg: cmdArgs) {
                Trace.out("cmdArgs: " + arg);
            }

            ArrayList<String> nodeList = new ArrayList<String>();
            nodeList.add(sourcecdbdbcalaunchnode);
            writeProgress(m_msgBndl
                    .getMessage(PrGhMsgID.STARTING_MOVE_PDB_OPERATION,
                            false, new Object[]
                            { pdbName, sourcecdbdbcalaunchnode }));
            runSuperUserDBCACmd(cmdArgs, srcUserName,sourcecdbdbcalaunchnode);

            // The copy is skipped when both CDBs launch on the same node, which compares node
            // names case-sensitively.
            if(!sourcecdbdbcalaunchnode.equals(destcdbdbcalaunchnode)) {
                clusterCmd.copyFileBetweenNodes(sourcecdbdbcalaunchnode, tmpFilePath, destcdbdbcalaunchnode, tmpFilePath);
            }
            cmdArgs = new String[] { destOracleHome, "-createPluggableDatabase", "-silent", "-sourceDB " + destcdb, "-pdbName " + pdbName, "-createPDBFrom USINGXML", "-PDBMetadataFile " + tmpFilePath};

            for (String arg: cmdArgs) {
                Trace.out("cmdArgs: " + arg);
            }

            nodeList.clear();
            nodeList.add(destcdbdbcalaunchnode);
            runSuperUserDBCACmd(cmdArgs, destUserName, destcdbdbcalaunchnode);

            // Cleaning up the temp file on the destination node
            Trace.out("remove the file " + tmpFilePath + " at node: " + destcdbdbcalaunchnode);
            // The temporary XML is removed on the destination node as the destination owner;
            // NOT_SPECIFIED fills the node argument of removeFiles.
            String[] rmCmdArgs = { "removeFiles",
                                   tmpFilePath,
                                   "NOT_SPECIFIED"};

            SuperUserCmd sCmd = new SuperUserCmd();
            sCmd.submit(destUserName, Arrays.asList(new String[]{ destcdbdbcalaunchnode }), "GH_SRVMHELPER", rmCmdArgs);
        }
        catch( AdminHelperWarningException e)
        {
            // A warning from any step ends the sequence at that step and is written as progress,
            // not thrown.
            writeProgress(m_msgBndl
                          .getMessage(PrGhMsgID.DBCA_MOVEPDB_WARNING,
                                  true, new Object[]
                { pdbName, sourcecdb, destcdb, e.getNodeOutputError() }));
        }
        catch( UtilException | SoftwareModuleException | NotExistsException | ClusterException  ex )
        {
            Trace.out("exception " + ex.getMessage());
            // Helper, lookup and copy failures become MOVE_PDB_FAILED naming the PDB and both
            // CDBs; the cause appears only in the trace.
            throw new SoftwareHomeException ( PrGhMsgID.MOVE_PDB_FAILED, pdbName, sourcecdb, destcdb );
        }
    }

    /*
     * This method is invoked to get connected to a CDB and perform the delete pdb operation.
     */
    public void deletepdb(String oracleHome, String cdbName, String pdbName, String username, String dbcalaunchnode, Version dbVer)
            throws oracle.gridhome.swhome.SoftwareHomeException
    {
        Trace.out("Running the delete pdb operation");

        String env[] = new String[] {};
        String cmdArgs[] = null;

        // run on target node
        if (m_uinfo != null)
        {
        	// The remote form omits the home, because dbca is started by its path; the local form
        	// below puts the home first for GH_DBCA.
        	cmdArgs = new String[] {
                    "-deletePluggableDatabase",
                    "-silent",
                    "-sourceDB " + cdbName,
                    "-pdbName " + pdbName};

        	
            Trace.out("Target node specified ");
            for (String arg: cmdArgs) {
                Trace.out("cmdArgs: " + arg);
            }
            try
            {
                writeProgress(m_msgBndl
                        .getMessage(PrGhMsgID.STARTING_PDB_DEL,
                                false, new Object[]
                                { dbcalaunchnode }));
                
                writeProgress(m_msgBndl
                		.getMessage(PrGhMsgID.STARTING_DB_DEL,
                				false ));
                // On 12.2 or later with a job id, deletion is tagged cdbName_pdbName and run with
                // a timeout of 30000 through executeCriticalCmd.
                if (m_jobId != null && !Version.isPre122(dbVer)) {
                	String dbca_cmd = createPath(oracleHome, "/bin/dbca");
                	Trace.out("Total command here is : " + dbca_cmd);
                	Trace.out("Running RHPHelper for command " + dbca_cmd + " " + Arrays.toString(cmdArgs));
					RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, m_uinfo, username);
					rhphelper.executeCriticalCmd(oracleHome, dbcalaunchnode, dbca_cmd, cmdArgs, m_plsnr, username,
							m_jobId, cdbName + "_" + pdbName, false, 30000, null);
                } else {
                	runExecDBCACommandNoUserEq(cmdArgs, oracleHome, username, dbcalaunchnode);
                }
            } catch ( ExecException ex ){
            	            	
                throw new SoftwareHomeException (ex, PrGhMsgID.DELETE_PDB_FAILED, pdbName, cdbName);
            } 
            catch ( InvalidArgsException  ex1) {
            	
                throw new SoftwareHomeException (ex1, PrGhMsgID.DELETE_PDB_FAILED, pdbName, cdbName);
            } catch (NoSuchAlgorithmException e) {
            	
                throw new SoftwareHomeException (e, PrGhMsgID.DELETE_PDB_FAILED, pdbName, cdbName);
            } catch (CompositeOperationException e) {
            	// processCOEforPDB turns dbca's exit code into a warning or a DELETE_PDB_FAILED
            	// error.
            	processCOEforPDB(e,PrGhMsgID.DBCA_DELPDB_WARNING, PrGhMsgID.DELETE_PDB_FAILED,
            			dbcalaunchnode,  pdbName, cdbName, dbVer );
            } catch (CmdToolUtilException e) {
            	
                throw new SoftwareHomeException (e, PrGhMsgID.DELETE_PDB_FAILED, pdbName, cdbName);
            }
        }
        // run locally
        else
        {
            Trace.out("No target node specified.");
            try
            {
                cmdArgs = new String[] {
                          oracleHome,
                          "-deletePluggableDatabase",
                          "-silent",
                          "-sourceDB " + cdbName,
                          "-pdbName " + pdbName};

                for (String arg: cmdArgs) {
                    Trace.out("cmdArgs: " + arg);
                }

            	writeProgress(m_msgBndl
                                  .getMessage(PrGhMsgID.STARTING_PDB_DEL,
                                          false, new Object[]
                    { dbcalaunchnode }));
            	runSuperUserDBCACmd(cmdArgs, username, dbcalaunchnode);
            }
            catch( AdminHelperWarningException e)
            {
                // A dbca warning on the local path only produces a progress message and deletion
                // counts as done.
                writeProgress(m_msgBndl
                             .getMessage(PrGhMsgID.DBCA_DELPDB_WARNING,
                                     true, new Object[]
                   { pdbName, cdbName, e.getNodeOutputError() }));
            }
            catch( UtilException | SoftwareModuleException | NotExistsException ex )
            {
            	Trace.out("exception " + ex.getMessage());
                throw new SoftwareHomeException ( PrGhMsgID.DELETE_PDB_FAILED, pdbName, cdbName );
            }
        }
    }

    private void runExecDBCACommandNoUserEq(String[] cmdArgs, String oracleHome,
                    String username, String dbcalaunchnode) throws InvalidArgsException, ExecException, CompositeOperationException, NoSuchAlgorithmException{

		// Runs home/bin/dbca on one node over remote execution as the given user, with a timeout
		// of 5000. Generated passwords are sent on standard input when m_stdInPassword is set, and
		// output goes to the progress listener when one exists.
		Trace.out("runExecCommandNoUserEq");
		String env[] = new String[] {};
		int timeout = 5000;
		String dbca_cmd = createPath(oracleHome,"/bin/dbca");
		Trace.out("Total command here is : " + dbca_cmd);
		
		for (String arg: cmdArgs) {
			Trace.out("cmdArgs: " + arg);
		}
		
		// generate cmd
		RemoteFactory rFact = RemoteFactory.getInstance();
		RemoteArgs remArgs = new RemoteArgs(m_uinfo);
		remArgs.setAsUser(username);
		
		// generate stdinpassword
		if (m_stdInPassword) {
		       // generate stdin data
			String[] stdin;
			stdin = generateRandom();
			remArgs.setStdin(stdin);
		}
		if (m_plsnr != null) {
			remArgs.setListener(new oracle.cluster.common.RemoteListener(
					m_plsnr));
		}
		
		ExecCommandNoUserEq execcmd = rFact
				.getExecCommandNoUserEq(remArgs);
		execcmd.runCmd( dbca_cmd,
				cmdArgs, 
				env,
				new String[] { dbcalaunchnode }, 
				timeout);
		
	}

    private void runSuperUserDBCACmd(String[] cmdArgs, String username,
            String dbcalaunchnode) throws  AdminHelperException,
            SoftwareModuleException, NotExistsException, UtilException
    {
        // Submits GH_DBCA for one node through the helper daemon as the given user; warnings reach
        // callers as AdminHelperWarningException.
        Trace.out("runSuperUserCmd");
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(dbcalaunchnode);

        SuperUserCmd su = new SuperUserCmd();
        Trace.out("DBCA command submit with user " + username);
        su.submit(username, nodeList, "GH_DBCA", cmdArgs, m_plsnr,
                true, false, false);
    }

    /*
     *  Moves the database to the destination home, taking the pre-11.2
     *  path or the newer one depending on the source version.
     */
    public void moveDatabase(String srcHome,
                              String destHome,
                              String gdbName,
                              String username,
                              String nonrollingFlag,
                              boolean isShared,
                              Version srcVer)
            throws oracle.gridhome.swhome.SoftwareHomeException
    {
        // Versions before 11.2 use srvctl calls driven from this class; later versions hand the
        // whole move to the srvmhelper -move1Database command.
        if (Version.isPre112(srcVer))
            movePre112Database(srcHome, destHome, gdbName, username, nonrollingFlag, isShared, srcVer);
        else
            moveTBDatabase(srcHome, destHome, gdbName, username, nonrollingFlag, isShared, srcVer);
    }

    private void movePre112Database(String srcHome, String destHome, String gdbName, String username, String nonrollingFlag, boolean isShared, Version srcVer) throws SoftwareHomeException
    {
        ParallelServer ps = null;
        ParallelServerConfig pscfg = null;
        Database db = null;

        try {
            // The guard makes a direct call with a newer version return without doing anything.
            if (!Version.isPre112(srcVer))
                return;

                //get the database configuration
            Version pre112dbver = getpre112dbVersion(srcVer);
            ps = Cluster.getParallelServer(gdbName, null, pre112dbver);
            pscfg = ps.getConfiguration();

            List<String> localNodeList = new ArrayList<String>();
            String localHostName = new Util().getLocalHostName();
            localNodeList.add(localHostName);
            SuperUserCmd su = new SuperUserCmd();

            String cmd_1, cmd_2;
            String[] cmdArgsstop, cmdArgsstart, cmdArgs, cmdArgsstartinst, cmdArgsstopinst;
            int delay = 10000;
            // A non-null flag of any value selects the non-rolling path.
            if (nonrollingFlag != null) {
                // non rolling case
                //stop the database, point it at the new oracle home and
                //start the database again
                Trace.out("Before stopping the database: " + gdbName);
                cmd_1 = "stop";
                cmd_2 = "database";
                cmdArgsstop = new String[] {srcHome, cmd_1, cmd_2, "-d", gdbName};
                su.submit(username, localNodeList, "GH_SRVCTL", cmdArgsstop, m_plsnr);
                // A fixed ten-second pause separates stop from modify; an interrupt ends the move
                // with MOVE_DB_FAILED.
                Thread.sleep(10000);

                Trace.out("Before modifying the database: " + gdbName);
                cmd_1 = "modify";
                cmd_2 = "database";
                cmdArgs = new String[] {srcHome, cmd_1, cmd_2, "-d", gdbName, "-o", destHome};
                su.submit(username, localNodeList, "GH_SRVCTL", cmdArgs, m_plsnr);

                Trace.out("Before starting the database: " + gdbName);
                cmd_1 = "start";
                cmd_2 = "database";
                cmdArgsstart = new String[] {destHome, cmd_1, cmd_2, "-d", gdbName};
                su.submit(username, localNodeList, "GH_SRVCTL", cmdArgsstart, m_plsnr);
            } else {
                //rolling case: stop each instance and start it again
                //from the new oracle home
                Vector vInstances = pscfg.getInstances();
                Iterator iter = vInstances.iterator();
                Instance inst;

                while (iter.hasNext()) {
                    inst = (Instance)iter.next();
                    String instName = inst.getName();

                    cmd_1 = "stop";
                    cmd_2 = "instance";
                    cmdArgsstopinst = new String[] {srcHome, cmd_1, cmd_2, "-d", gdbName, "-i", instName};
                    su.submit(username, localNodeList, "GH_SRVCTL", cmdArgsstopinst, m_plsnr);

                    cmd_1 = "start";
                    cmd_2 = "instance";
                    cmdArgsstartinst = new String[] {destHome, cmd_1, cmd_2, "-d", gdbName, "-i", instName};
                    su.submit(username, localNodeList, "GH_SRVCTL", cmdArgsstartinst, m_plsnr);
                 }
            }

        } catch (DatabaseException | InterruptedException | NotExistsException | UtilException | ConfigurationException de) {
            Trace.out("Database Exception : " + de.getMessage());
            throw new SoftwareHomeException(de, PrGhMsgID.MOVE_DB_FAILED, gdbName, destHome);
        } catch (SoftwareModuleException ue) {
            Trace.out("Software Module Exception :" + ue.getMessage());
            throw new SoftwareHomeException(ue, PrGhMsgID.MOVE_DB_FAILED, gdbName, destHome);
        }
    }

    private void moveTBDatabase(String srcHome, String destHome, String gdbName, String username, String nonrollingFlag, boolean isShared, Version srcVer) throws SoftwareHomeException
    {
        Database db = null;
        try {
            if (Version.isPre112(srcVer))
                return;

            DatabaseFactory df = DatabaseFactory.getInstance();
            // The lookup makes sure the database is registered; a missing one throws
            // NotExistsException, rewrapped as MOVE_DB_FAILED, before any command runs.
            db = df.getDatabase(gdbName, srcVer);


            String cmd = "-move1Database";
            // Example: a nonrollingFlag of "yes" sends "false", and a null flag sends "true".
            String rollingFlag = (nonrollingFlag != null) ? "false" : "true";
            String[] cmdArgs = new String[] {cmd, gdbName, destHome, rollingFlag};

            List<String> localNodeList = new ArrayList<String>();
            String localHostName = new Util().getLocalHostName();
            localNodeList.add(localHostName);
            SuperUserCmd su = new SuperUserCmd();
            su.submit(username, localNodeList, "GH_SRVMHELPER", cmdArgs);


        } catch (DatabaseException | NotExistsException | UtilException de) {
            Trace.out("Database Exception : " + de.getMessage());
            throw new SoftwareHomeException(de, PrGhMsgID.MOVE_DB_FAILED, gdbName, destHome);
        } catch (SoftwareModuleException ue) {
            Trace.out("Software Module Exception :" + ue.getMessage());
            throw new SoftwareHomeException(ue, PrGhMsgID.MOVE_DB_FAILED, gdbName, destHome);
        }
   }

  /*
   *This moves the databases to a new home. 
   */
  public void moveWCDatabases(String srcHome, String destHome, String username, String nonrollingFlag, boolean isShared, Version srcVer) throws SoftwareHomeException
  {
    String dbN = "";
    try
    {
      // From 11.2 on, a single srvmhelper -moveDatabases call moves every database of the source
      // home, with the same rolling flag rule as moveTBDatabase.
      if (!Version.isPre112(srcVer)) {
        String cmd = "-moveDatabases";
        String rollingFlag = (nonrollingFlag != null) ? "false" : "true";
        String[] cmdArgs = {cmd, srcHome, destHome, rollingFlag};
        List<String> localNodeList = new ArrayList<String>();
        String localHostName = (new Util()).getLocalHostName();
        localNodeList.add(localHostName);
        SuperUserCmd su = new SuperUserCmd();
        su.submit(username, localNodeList, "GH_SRVMHELPER", cmdArgs, m_plsnr);
      } else {

	      // For older releases, each registered database whose home matches the source home is
	      // moved one by one through moveDatabase.
	      DatabaseFactory df = DatabaseFactory.getInstance();
	      Map<String, LinkedList> dbInfos = df.getDatabaseInfos();
	      boolean isPre12c = false;
	      StringBuffer dbs = new StringBuffer();
	      // Both sides are compared as canonical paths, so symbolic links and relative segments do
	      // not hide a match.
	      String srcHomeCanonicalPath = new File(srcHome).getCanonicalPath();

	      if (dbInfos.size() != 0)
	      {
	        for (String dbName : dbInfos.keySet())
	        {
	          // dbN holds the database being handled, so that a failure names it in
	          // CREATE_DB_FAILED.
	          dbN = dbName;
	          LinkedList infos = dbInfos.get(dbName);
	          // only databases running from the source home are moved
	          if(new File((String)infos.getFirst()).getCanonicalPath().equals(srcHomeCanonicalPath))
	          {
	            dbs.append(dbName + ",");
	            try
	            {
	              moveDatabase(srcHome, destHome, dbName, username, nonrollingFlag, isShared, srcVer);
	            }
	            catch (SoftwareHomeException se)
	            {
	              // A failure containing the PRGH1013 text is remembered and the loop continues
	              // with the next database; any other failure stops the loop and is rethrown.
	              if (se.getMessage().contains(PRGH1013))
	              {
	                isPre12c = true;
	                continue;
	              }
	              else
	              {
	                throw se;
	              }
	            }
	          }
	        }
	        // dbs is not empty here, because every moved database is appended before its move. The
	        // trailing comma is removed, for example "db1,db2," becomes "db1,db2".
	        if (isPre12c)
	        {
	          // if there is pre12c dbs, check if there is pre12c patchset installed
	          dbs.deleteCharAt(dbs.length() - 1);
	          checkPre12cPatches(srcHome, destHome, username, dbs.toString(), srcVer);
	        }
	      }
      }
    }
    catch(IOException | DatabaseException | NotExistsException | UtilException | PatchHomeException e)
    {
    	Trace.out("Exception: " + e.getMessage());
      throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DB_FAILED, dbN, destHome);
    }
    catch(SoftwareModuleException e)
    {
    	Trace.out("Software Module Exception: " + e.getMessage());
    	throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DB_FAILED, dbN, destHome);
    }
  }

  public void copyWCConfig(String srcHome, String destHome, String username, Version dbVer, boolean isSrcShared, 
      boolean isDstShared, String dbName) throws SoftwareHomeException
  {
    // Delegates with no base homes and without read-only home handling.
    copyWCConfig(srcHome, destHome, null, null, username, dbVer, isSrcShared, isDstShared, dbName, false);
  }

  public void copyWCConfig(String srcHome, String destHome, String srcBaseHome, String destBaseHome, String username, Version dbVer, 
                           boolean isSrcShared, boolean isDstShared, String dbName, boolean isRooHome) throws SoftwareHomeException
  {    
    List<String> srcNodeList = null;
    String dstNodeNames = null;

    StringBuilder sb = null;
    String[] nodesArr  = null;

    try
    {
      // The destination node string is built only for tracing. A non-shared destination lists
      // every active node, such as "n1,n2,n3", and a shared one only the local host.
      if (!isDstShared)
      {
        nodesArr = (new ClusterUtil()).getActiveNodes();
        for (String node : nodesArr)
        {
          if (null == sb) 
          {
            sb = new StringBuilder(node);
          }
          else
          {
            sb.append("," + node);
          }
        }

        dstNodeNames = sb.toString();
      }
      else
      {
        dstNodeNames = (new Util()).getLocalHostName();
      }      

      // A non-shared source is read on every active node; a shared source is read on the local
      // host only, since every node sees the same files.
      if (!isSrcShared)
      {
        nodesArr = (new ClusterUtil()).getActiveNodes();
        srcNodeList = Arrays.asList(nodesArr);
      }
      else
      {
        srcNodeList = new ArrayList<String>();
        String localHostName = (new Util()).getLocalHostName();
        srcNodeList.add(localHostName);
      }   

      Trace.out("source nodes for copyWCConfig: " + srcNodeList.toString());
      Trace.out("destination nodes for copyWCConfig: " + dstNodeNames);
      copyWCConfig(srcHome, destHome, srcBaseHome, destBaseHome, username, dbVer, srcNodeList, dbName, isRooHome);
    }
    catch(UtilException | ClusterUtilException e)
    {
      // Any failure to read active nodes or the local host name becomes GET_LOCAL_NODE_FAILED.
      throw new SoftwareHomeException(e, PrGhMsgID.GET_LOCAL_NODE_FAILED);
    }
  }

  public void copyWCConfig(String srcHome, String dstHome, String userName, Version dbVer, List<String> nodes, String dbName)
  throws SoftwareHomeException
  {
    // Delegates with no base homes and without read-only home handling.
    copyWCConfig(srcHome, dstHome, null, null, userName, dbVer, nodes, dbName, false);
  }

  public void copyWCConfig(String srcHome, String dstHome, String srcBaseHome, String dstBaseHome, String userName, Version dbVer, 
                           List<String> nodes, String dbName, boolean isRooHome) throws SoftwareHomeException
  {   
    SRVMHELPERUtil srvmhlputil = null;
    String localhost = null;        
    StringBuilder sb = null;
    String[] nodesArr  = null;
    SuperUserCmd sCmd = null;
    String cmd = null;
    String hostAndPort = null;
    String srcPath = srcHome + FSEP;
    String dstPath = dstHome + FSEP;
    ReentrantLock lock = null;
    // Copies the dbs (or, on Windows, database) directory from source to destination on the given
    // nodes through srvmhelper copyDBS, replaces the external job file when the paths differ, then
    // merges the listener, tnsnames and sqlnet files. The list is sorted in place, so callers see
    // their list reordered.
    Collections.sort(nodes);
    // The lock key is the destination home plus the sorted node names. Example: "/u01/db2" with
    // nodes [n2, n1] gives "/u01/db2_n1_n2", so the same home on the same nodes is copied one
    // caller at a time.
    String dstHomeNodeKey = dstHome + "_" + String.join("_", nodes);

    String dbDir = "dbs"; 
    if (GHCommonUtils.isWindows())
    {
      dbDir = "database"; 
    }

    srcPath = srcPath + dbDir;
    dstPath = dstPath + dbDir;

    Trace.out("dstHomeNodeKey : " + dstHomeNodeKey);
    try
    {

      // Local mode without a container, run by a user other than the CRS user, skips the external
      // job file steps, which need root on the cluster.
      boolean localModeRHPS = false;
      GridHomeFactory ghFact = GridHomeFactory.getInstance();
      if ((ghFact.getRHPMode() == GridHomeFactory.RHPMode.LOCAL) && (!(ghFact.isRHPSLocalPresentWithContainer())) && (!(new Util()).getCurrentUser().equals((new Util()).getCRSUser())))
        localModeRHPS = true;
 
       // The check-then-create step runs under the class monitor, so two threads that miss the map
       // at once still end up with one shared lock.
       if (s_sharedPathMap.get(dstHomeNodeKey) != null) {  
         Trace.out("operation is in progress for dstDBHome : " + dstHome);
         lock = s_sharedPathMap.get(dstHomeNodeKey);
       } else {
         synchronized(OracleDBHomeImpl.class) {
           if (s_sharedPathMap.get(dstHomeNodeKey) == null) {
             lock = new ReentrantLock();
             s_sharedPathMap.put(dstHomeNodeKey, lock);
           } else
             lock = s_sharedPathMap.get(dstHomeNodeKey);
         }
       }

      if (lock != null) 
        lock.lock();

      cmd = "copyDBS";
      // Example: a listener at host h and port 5000 with operation id u gives "h:5000:u"; without
      // an id it gives "h:5000". srvmhelper reports progress to that address.
      if (m_plsnr.getListenerOpUID() != null) {
        hostAndPort = m_plsnr.getListenerHost() + ":" + Integer.toString(m_plsnr.getListenerPort()) +
          ":" + m_plsnr.getListenerOpUID();
      } else {
        hostAndPort = m_plsnr.getListenerHost() + ":" + Integer.toString(m_plsnr.getListenerPort());
      }

      sCmd = new SuperUserCmd();
      ClusterCmd clusterCmd = new ClusterCmd();
      // When base homes are given they hold the external job file; otherwise the homes themselves
      // do.
      String targetPath = (dstBaseHome != null) ? dstBaseHome : dstHome;
      targetPath = targetPath + GHConstants.EXTERNAL_JOB_PATH;
      String sourcePath = (srcBaseHome != null) ? srcBaseHome : srcHome;
      sourcePath = sourcePath + GHConstants.EXTERNAL_JOB_PATH ;

      Trace.out("sourcePath: " + sourcePath + " targetPath: " + targetPath);
      List<String> validNodes = new ArrayList<String>();

      // remove the external job defination file when source and target file is not same.
      if (!sourcePath.equals(targetPath) && !localModeRHPS) {
        for (String node: nodes) {
          Trace.out("Verify if file: " + sourcePath + " exists at node: " + node);
          // Only nodes where the source file exists count. A node without it keeps its target file
          // and receives no ownership change later.
          if (clusterCmd.fileExists(node, sourcePath)) {
             validNodes.add(node);
          } else {
            continue;
          }
        }

        Trace.out("valid Nodes to copy: " + validNodes);
        // Windows nodes remove the old target directly; other platforms remove it as root through
        // srvmhelper removeFiles, with NOT_SPECIFIED filling the node argument.
        if  (!validNodes.isEmpty() && GHCommonUtils.isWindows()) {
          Trace.out("Remove old file: " + targetPath + " at nodes: " + validNodes);
          clusterCmd.removeFileFromNodes(validNodes.toArray(new String[0]), targetPath);
        } else if (!validNodes.isEmpty()) {
          // remove root owned file
          Trace.out("Remove root owned file: " + targetPath + " at nodes: " + validNodes);
          String rmCmdArgs[] = {"removeFiles", targetPath, "NOT_SPECIFIED"};
          sCmd.submit("root", validNodes, "GH_SRVMHELPER", rmCmdArgs);
        }
      }

      if (dbName != null)
      {
       String[] cmdArgs = null;
       Trace.out("srcPath " + srcPath + "  dstPath " + dstPath);
       // Read-only homes also pass both base homes, with the literal "null" for a missing one, so
       // srvmhelper can find the files outside the home.
       if (isRooHome) {
         cmdArgs = new String[]{cmd, srcPath, dstPath, hostAndPort, dbName,
                                srcBaseHome == null ? "null" : srcBaseHome, dstBaseHome == null ? "null" : dstBaseHome};
       } else {
         cmdArgs = new String[]{cmd, srcPath, dstPath, hostAndPort, dbName};
       }
       // The copy runs through the helper daemon as userName on all given nodes, not only on the
       // valid ones.
       sCmd.submit(SuperUserCmd.GH.SRVMHELPER, userName, nodes, cmdArgs, null);
      }
      else
      {
       String[] cmdArgs = null;
       if (isRooHome) {
         cmdArgs = new String[]{cmd, srcPath, dstPath, hostAndPort, 
                                srcBaseHome == null ? "null" : srcBaseHome, dstBaseHome == null ? "null" : dstBaseHome};
       } else {
         cmdArgs = new String[]{cmd, srcPath, dstPath, hostAndPort};
       }
       sCmd.submit(SuperUserCmd.GH.SRVMHELPER, userName, nodes, cmdArgs, null);
      } 

      // if source and target path is not same and external job file is successfully copy at valid nodes, 
      // then copied external jobb defination yml file should be root owned as it was root owned file.
      if (!sourcePath.equals(targetPath) && !validNodes.isEmpty() && !localModeRHPS) {
        // copyConfFiles is called from the CRS home before the chown, so the new target exists
        // when its owner is set back to root.
        String crsHome = RHPDeployOptions.getInstance().getCRSHome();
        RhphelperAdminUtil adminHelper = new RhphelperAdminUtil(crsHome, userName, false, new Version());
        adminHelper.copyConfFiles(srcHome, dstHome, srcBaseHome, dstBaseHome, validNodes);
        if (!GHCommonUtils.isWindows())
        {
          Trace.out("Change ownership to root for file: " + targetPath + " at nodes: " + validNodes);
          String[] cmdArgs = {"root", targetPath};
          sCmd.submit("root", validNodes, "GH_Chowner", cmdArgs);
        }
      }    
    }

    catch (AdminHelperException | NotExistsException | UtilException | CmdToolUtilException | ClusterException e)
    {
      Trace.out(e);
      throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, 
                                      ((isRooHome && srcBaseHome != null) ? srcBaseHome : srcPath), 
                                      ((isRooHome && dstBaseHome != null) ? dstBaseHome : dstPath));
    }
    catch(SoftwareModuleException e)
    {
      Trace.out(e);
      throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, 
                                      ((isRooHome && srcBaseHome != null) ? srcBaseHome : srcPath), 
                                      ((isRooHome && dstBaseHome != null) ? dstBaseHome : dstPath));
    }
    finally {
      // The lock is released only by the thread that holds it. The entry is then removed if nobody
      // waits, so a thread arriving later creates a new lock.
      if (lock != null)
      {
        if(lock.isHeldByCurrentThread()) {
          lock.unlock();
        } 
        boolean hasQueueThreadsOnLock = lock.hasQueuedThreads();
        if (!hasQueueThreadsOnLock) {
          Trace.out(" removed entry for : " + dstHomeNodeKey);
          s_sharedPathMap.remove(dstHomeNodeKey);
        }
      }
    }
    
    try
    {
      // merge listener, tns and sqlnet files on the given nodes
      mergeLstnrFile((isRooHome && srcBaseHome != null) ? srcBaseHome : srcHome, 
                     (isRooHome && dstBaseHome != null) ? dstBaseHome : dstHome, userName, nodes);
      mergeTnsFile((isRooHome && srcBaseHome != null) ? srcBaseHome : srcHome, 
                   (isRooHome && dstBaseHome != null) ? dstBaseHome : dstHome, userName, nodes);
      mergeSqlNetFile((isRooHome && srcBaseHome != null) ? srcBaseHome : srcHome, 
                      (isRooHome && dstBaseHome != null) ? dstBaseHome : dstHome, userName, nodes);
    }
    catch(AdminHelperException | NotExistsException | UtilException e)
    {
      // Merge failures are rethrown as SoftwareHomeException with the original exception as cause.
      Trace.out("failed to merge config files due to %s : %s",
                new Object[]{e.getClass().getName(), ((CommonBaseException) (Object) e).getMessage()});
      throw new SoftwareHomeException(e);
    }
    catch(SoftwareModuleException e)
    {
      Trace.out("failed to merge config files due to %s : %s",
                new Object[]{e.getClass().getName(), e.getMessage()});
      throw new SoftwareHomeException(e);
    }

    Trace.out("finished copying config files");
  }

  public void copyWCConfig(String srcHome, String dstHome, String dbOwner, Version dbVer,
      List<String> nodes, List<String> dbNames, RemoteUserInfo uInfo)
      throws SoftwareHomeException {
	  // Delegates with no base homes and without read-only home handling.
	  copyWCConfig(srcHome, dstHome, null, null, dbOwner, dbVer, nodes, dbNames, uInfo, false);
  }

  /**
   * {@inheritDoc}
   */
  public void copyWCConfig(String srcHome, String dstHome, String srcBaseHome,
                           String dstBaseHome, String dbOwner,
                           Version dbVer, List<String> nodes,
                           List<String> dbNames,
                           RemoteUserInfo uInfo,
                           boolean isRooHome)
    throws SoftwareHomeException {
    ReentrantLock lock = null;
    RHPHELPERUtil dbhelper = null;
    String home = srcHome;
    Version giVersion = dbVer;
    // Remote form of the copy. With credentials, it first finds the GI or SIHA home on the first
    // node, then copies the dbs files through a helper built from that home, retrying on one
    // transient error, and finally merges the network files. The node list is sorted in place to
    // build the lock key.
    Collections.sort(nodes);
    String dstHomeNodeKey = dstHome + "_" + String.join("_", nodes);

    /*
     * For shared home, the home does not exists on the remote/peer node
     * Hence first connect to remote node and get CRS home of the remote node
     * so that HAS can be used to run HAS based commands
     * 
     * This is be executed only when DB inventory is in Remove node
     * and does no execute in local mode
     */

    Trace.out("dstHomeNodeKey : " + dstHomeNodeKey);

    try {

      boolean copyDBS = false;

      // Only the first node is probed for cluster or SIHA membership. If the probe fails, the
      // helper falls back to the source home and the database version.
      if (uInfo != null) {
        try {
          String crsHome = null;

          Trace.out(" DB version is " + dbVer);
          String remoteNode = nodes.get(0);
          RemoteFactory rf = RemoteFactory.getInstance();

          Trace.out("Checking if node %s belongs to a cluster ...", remoteNode);

          if (rf.isRemoteNodePartOfCluster(remoteNode, uInfo)) {
            Trace.out("Node %s belongs to a cluster", remoteNode);

            // For a cluster, the helper runs from the GI home and uses the clusterware version;
            // for SIHA it uses the SIHA home and version.
            crsHome = rf.getCRSHomeOfRemoteCluster(remoteNode, uInfo, true);

            Trace.out("GI home of cluster : %s", crsHome);
            String giVersionStr =
              rf.getClusterwareVersion(home, remoteNode, uInfo);
            giVersion = Version.getVersion(giVersionStr);

          } else if (rf.isRemoteNodeSIHA(remoteNode, uInfo)) {
            Trace.out("Node %s is SIHA", remoteNode);
            crsHome = rf.getCRSHomeOfRemoteCluster(remoteNode, uInfo, false);
            Trace.out("SIHA home is : %s", crsHome);
            String giVersionStr = rf.getSIHAVersion(home, remoteNode, uInfo);
            giVersion = Version.getVersion(giVersionStr);
          }

          Trace.out("version of cluster : %s", giVersion);

          if (crsHome != null) {
            home = crsHome;
          }
        } catch (InvalidArgsException | ExecException |
                 CompositeOperationException | ConfigurationException e) {
          Trace.out("failed to get crsHome due to %s : %s", e.getClass()
                                                             .getName(),
                    e.getMessage());
        }
      }

      // Same lock scheme as the local copyWCConfig, keyed by the destination home plus the sorted
      // node names.
      if (s_sharedPathMap.get(dstHomeNodeKey) != null) {
        Trace.out("operation is in progress for dstDBHome : " + dstHome);
        lock = s_sharedPathMap.get(dstHomeNodeKey);
      } else {
        synchronized (OracleDBHomeImpl.class) {
          if (s_sharedPathMap.get(dstHomeNodeKey) == null) {
            lock = new ReentrantLock();
            s_sharedPathMap.put(dstHomeNodeKey, lock);
          } else {
            lock = s_sharedPathMap.get(dstHomeNodeKey);
          }
        }
      }

      if (lock != null) {
        lock.lock();
      }

      /*
       * Initialising the helper utility to copy the DBS directory and merge net config files
       */
      dbhelper = new RHPHELPERUtil(home, uInfo, dbOwner, true, false, giVersion);

      Trace.out("copying files in dbs directory for dbs %s ...", dbNames);

      int loopCount = 0;

      // The loop runs until the copy succeeds. A CmdToolUtilException whose message contains
      // PRCF-2066 is retried up to three attempts; any other failure, or a third failure, is
      // thrown.
      do {
        try {
          ++loopCount;

          RemoteFactory rfact = RemoteFactory.getInstance();

          String targetPath =
            (dstBaseHome != null) ? dstBaseHome : dstHome;

          targetPath = targetPath + GHConstants.EXTERNAL_JOB_PATH;

          String sourcePath =
            (srcBaseHome != null) ? srcBaseHome : srcHome;

          sourcePath = sourcePath + GHConstants.EXTERNAL_JOB_PATH;

          ExecCommandNoUserEq execCmd;
          List<String> validNodes = new ArrayList<String>();

          try {
               execCmd = rfact.getExecCommandNoUserEq(new RemoteArgs(uInfo));
              Trace.out("sourcePath: " + sourcePath + " targetPath: " + targetPath);
                       if (!sourcePath.equals(targetPath)) {
                     // When the external job file paths differ, the nodes that hold the source
                     // file are found with a shell test, and the old target is removed on those
                     // nodes before the copy.
                     validNodes = getNodesWhereFileExists(sourcePath, uInfo, nodes);
                      Trace.out("valid Nodes to copy: " + validNodes);
        if (!validNodes.isEmpty()) {

                /*
               * This is for restauth case
               * Change ownership of the file to db owner so that we can delete the file.
               * This will be used to delete files copied for DBS copy
              */
               if (uInfo.getPluginName() != null && uInfo.getPluginName().equals("restauth")) 
               {

                  Trace.out("Change ownership to " + dbOwner + " for file:" + targetPath + " at nodes: " + validNodes);
                  execCmd.runCmd("/bin/chown" , new String[] { dbOwner, targetPath },
                      validNodes.toArray(new String[0]) , 120);
                  Trace.out("Remove " + dbOwner + 
                    " owned file: " + targetPath + " at nodes: " + validNodes);

                  ExecCommandNoUserEq execCmdAsDbOwner = rfact.getExecCommandNoUserEq(uInfo, dbOwner);
                  execCmdAsDbOwner.runCmd("/bin/rm -f", new String[] { targetPath },
                      validNodes.toArray(new String[0]) , 120);
               }
            else
             {
                   // Without restauth, the file is removed directly with rm -f using the default
                   // remote identity, with a timeout of 120.
                   Trace.out("Remove root owned file: " + targetPath + " at nodes: " + validNodes);
                   execCmd.runCmd("/bin/rm -f", new String[] { targetPath },
                                  validNodes.toArray(new String[0]), 120);
             }
         }
      }
      } catch (CompositeOperationException e) {
                  // Removal failures become FILE_TRANSFER_FAILED, naming the base homes in
                  // read-only mode and the homes otherwise.
                  Trace.out("failed to remove file due to %s : %s", e.getClass().getName(), e.getCompositeMessages());
                  throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, ((isRooHome &&
                                                                                    (srcBaseHome != null)) ?
                                                                                   srcBaseHome : srcHome),
                                                  ((isRooHome && (dstBaseHome != null)) ?
                                                   dstBaseHome : dstHome));
                } catch (ExecException e) {
                  Trace.out("failed to remve file due to %s : %s", e.getClass().getName(), e.getMessage());
                  throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, ((isRooHome &&
                                                                                    (srcBaseHome != null)) ?
                                                                                   srcBaseHome : srcHome),
                                                  ((isRooHome && (dstBaseHome != null)) ?
                                                   dstBaseHome : dstHome));
                }

           // Read-only homes pass the base homes, so the helper copies the dbs files there;
           // regular homes pass null.
           if (isRooHome)
                   dbhelper.copyDBs(srcHome, dstHome, srcBaseHome, dstBaseHome, dbNames, nodes);
           else
                   dbhelper.copyDBs(srcHome, dstHome, null, null, dbNames, nodes);
            Trace.out("Copy config files for db executed successfully");
    try {
        // Change ownsership of the file(s) back to root
      if (!sourcePath.equals(targetPath) && !validNodes.isEmpty()) {
        Trace.out("Change ownership to root for file:" + targetPath + " at nodes: " + validNodes);
        execCmd.runCmd("/bin/chown" , new String[] { "root", targetPath },
              validNodes.toArray(new String[0]) , 120);
      }
    } catch (CompositeOperationException e) {
                  Trace.out("failed to chown file due to %s : %s", e.getClass().getName(), e.getCompositeMessages());
                  throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, ((isRooHome &&
                                                                                    (srcBaseHome != null)) ?
                                                                                   srcBaseHome : srcHome),
                                                  ((isRooHome && (dstBaseHome != null)) ?
                                                   dstBaseHome : dstHome));
                } catch (ExecException e) {
                  Trace.out("failed to chown file due to %s : %s", e.getClass().getName(), e.getMessage());
                  throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, ((isRooHome &&
                                                                                    (srcBaseHome != null)) ?
                                                                                   srcBaseHome : srcHome),
                                                  ((isRooHome && (dstBaseHome != null)) ?
                                                   dstBaseHome : dstHome));
                }
          // Success leaves the retry loop; the ownership change above must succeed first, or the
          // method throws.
          break;
        } catch (CmdToolUtilException ce) {
          Trace.out("Failed to copy config files with loop count : "+loopCount);
          Trace.out("Error thrown %s : %s", ce.getClass().getName(),
            ce.getMessage());
          if(ce.getMessage().contains("PRCF-2066")) {
            if (loopCount >= 3) {
              Trace.out("Executed copy DB config files for 3 times. Throw error");
              throw new SoftwareHomeException(ce);
            } else {
              Trace.out("LoopCount is less than 3. Sleep for a minute");
              // Waits 30000 ms between attempts. An interrupt during the wait is only traced and
              // the next attempt starts.
              int sleepTime = 30*1000;
              try {
                Thread.sleep(sleepTime);
              } catch (InterruptedException ie) {
                Trace.out("Do nothing. Wait");
              }
            }
          } else {
            throw new SoftwareHomeException(ce);
          }
        }
      } while (true);
    } catch (InvalidArgsException | CmdToolUtilException e) {
      Trace.out("failed to copy config files due to %s : %s", e.getClass()
                                                              .getName(),
                e.getMessage());
      throw new SoftwareHomeException(e);
    } finally {
      // The map entry is removed before the unlock when no thread waits, then the lock is
      // released.
      if (lock != null) {
        boolean hasQueueThreadsOnLock = lock.hasQueuedThreads();
        if (!hasQueueThreadsOnLock) {
          Trace.out(" removed entry for : " + dstHomeNodeKey);
          s_sharedPathMap.remove(dstHomeNodeKey);
        }
        Trace.out("Release the lock");
        lock.unlock();
      }
    }
    try{
    Trace.out("finished copying files in dbs directory for dbs %s", dbNames);

    /*
     * The following code is for merging the listener , tnsnames and sqlnet.ora files
     */

    Trace.out("merging listener.ora files ...");
    // The merges run after the lock is released, through the same helper, on all given nodes.
    dbhelper.mergeListeners(((isRooHome && (srcBaseHome != null)) ?
                             srcBaseHome : srcHome),
                            ((isRooHome && (dstBaseHome != null)) ?
                             dstBaseHome : dstHome), nodes);
    Trace.out("merged listener.ora files");

    Trace.out("merging tnsnames.ora files ...");
    dbhelper.mergeTNSNames(((isRooHome && (srcBaseHome != null)) ?
                            srcBaseHome : srcHome),
                           ((isRooHome && (dstBaseHome != null)) ?
                            dstBaseHome : dstHome), nodes);
    Trace.out("merged tnsnames.ora files");

    Trace.out("merging sqlnet.ora files ...");
    dbhelper.mergeSqlNet((isRooHome && (srcBaseHome != null)) ? srcBaseHome : srcHome,
                         (isRooHome && (dstBaseHome != null)) ? dstBaseHome : dstHome, nodes);
    Trace.out("merged sqlnet.ora files");
    }catch ( InvalidArgsException | CmdToolUtilException e) {
            Trace.out("failed to copy config files due to %s : %s", e.getClass()
                                                              .getName(),
                e.getMessage());
            throw new SoftwareHomeException(e);
        }

  }

  /**
   * {@inheritDoc}
   */
  public void copyWCConfig(String srcHome, String dstHome, List<String> dbNames)
    throws SoftwareHomeException {
    copyWCConfig(srcHome, dstHome, null, null, dbNames, false);
  }

  /**
   * {@inheritDoc}
   */
  public void copyWCConfig(String srcHome, String dstHome,
                           String srcBaseHome, String dstBaseHome, List<String> dbNames,
                           boolean isRooHome)
    throws SoftwareHomeException {

    try {

      // In-process variant. Each database's dbs files are copied with a MoveHelper bound to both
      // homes, then the network files are merged.
      MoveHelper helper = new MoveHelper(srcHome, dstHome);

      for (String dbName : dbNames) {
        Trace.out("copying files in dbs directory for db %s ...", dbName);
        if (isRooHome) {
          Trace.out("copy DBS" +
                    " read only home case");
          // Read-only homes copy between the base homes; regular homes copy within the homes the
          // helper was built with.
          helper.copyDBS(srcBaseHome, dstBaseHome, null, dbName);
        } else
          helper.copyDBS((String)null, dbName);

        Trace.out("finished copying files in dbs directory for db %s", dbName);
      }

      // For read-only homes the merges use a helper rebuilt on the base homes, falling back to a
      // home when its base is null.
      if (isRooHome)
        helper =
            new MoveHelper(((srcBaseHome != null) ? srcBaseHome : srcHome),
                           ((dstBaseHome != null) ? dstBaseHome : dstHome));

      Trace.out("merging listener.ora files ...");
      helper.mergeNetCfgFiles(false);
      Trace.out("merged listener.ora files");

      Trace.out("merging tnsnames.ora files ...");
      helper.mergeTnsnamesDirs();
      Trace.out("merged tnsnames.ora files");

      Trace.out("merging sqlnet.ora files ...");
      helper.mergeSqlnetFiles();
      Trace.out("merged sqlnet.ora files");
    } catch (HelperException e) {
      Trace.out("failed to copy config files due to %s : %s", e.getClass()
                                                              .getName(),
                e.getMessage());
      // HelperException is the only checked failure here and becomes SoftwareHomeException with
      // the cause attached.
      throw new SoftwareHomeException(e);
    }

  }

  public void mergeLstnrFile(String srcHome, String dstHome,
                             String username, List<String> srcNodeList)
    throws AdminHelperException, NotExistsException, SoftwareModuleException,
           UtilException {

    // Merges listener.ora from the source home into the destination home, only on nodes where the
    // source file exists.
    String cmd = "mergeListenerOra";
    SuperUserCmd sCmd = new SuperUserCmd();

    String srcLsnrOra =
      srcHome + GHConstants.LISTENER_FILE_PATH;
    String tgtLsnrOra =
      dstHome + GHConstants.LISTENER_FILE_PATH;
    Trace.out("merging listener.ora files in src home: %s and dest home: %s ...",
              srcHome, dstHome);

    List<String> nodeList = new ArrayList<String>();
    ClusterCmd clusterCmd = new ClusterCmd();

    // A ClusterException while probing a node is traced and that node is skipped, so the merge may
    // cover fewer nodes.
    for (String node : srcNodeList)
      try {
        Trace.out("checking if %s exists on node %s ...", srcLsnrOra, node);

        if (clusterCmd.fileExists(node, srcLsnrOra)) {
          Trace.out("%s exists on node %s", srcLsnrOra, node);
          nodeList.add(node);
        }
      } catch (ClusterException ce) {
        Trace.out("clusterCmd.fileExists threw ignorable ClusterException : %s",
                  ce.getMessage());
      }

    // Nothing is submitted when no node has the source file.
    if (!nodeList.isEmpty()) {

      Trace.out("About to merge listener.ora files : %s and %s on nodes : %s",
                srcLsnrOra, tgtLsnrOra, nodeList.toString());

      String[] cmdArgsLsnr =
      { cmd, srcLsnrOra, tgtLsnrOra };
      sCmd.submit(username, nodeList, "GH_SRVMHELPER", cmdArgsLsnr);

    }

  }

  public void mergeTnsFile(String srcHome, String dstHome,
                           String username, List<String> srcNodeList)
    throws AdminHelperException, NotExistsException, SoftwareModuleException,
           UtilException {

    // Same pattern as mergeLstnrFile, but checks for the tnsnames directory and merges whole
    // directories through the SRVMHELPER helper enum.
    String cmd = "mergeTnsnamesDirs";
    SuperUserCmd sCmd = new SuperUserCmd();

    String srcTnsDir = srcHome + GHConstants.TNSNAMES_FILE_DIR;
    String tgtTnsDir = dstHome + GHConstants.TNSNAMES_FILE_DIR;
    Trace.out("merging tnsnames.ora files in src home: %s and dest home: %s ...",
              srcHome, dstHome);

    List<String> nodeList = new ArrayList<String>();
    ClusterCmd clusterCmd = new ClusterCmd();

    for (String node : srcNodeList)
      try {
        Trace.out("checking if %s exists on node %s ...", srcTnsDir, node);

        if (clusterCmd.dirExists(node, srcTnsDir)) {
          Trace.out("%s exists on node %s", srcTnsDir, node);
          nodeList.add(node);
        }
      } catch (ClusterException ce) {
        Trace.out("clusterCmd.dirExists threw ignorable ClusterException : %s",
                  ce.getMessage());
      }

    if (!nodeList.isEmpty()) {

      Trace.out("About to merge tnsnames dirs : %s and %s on nodes : %s",
                srcTnsDir, tgtTnsDir, nodeList.toString());
      String[] cmdArgsLsnr =
      { cmd, srcTnsDir, tgtTnsDir };
      sCmd.submit(SuperUserCmd.GH.SRVMHELPER, username, nodeList, cmdArgsLsnr, null);
    }

  }

  /**
   * Copies the rhpmovedb.pl script to rhpDataDir on the node, using the
   * platform-specific implementation.
   */
  private void localCopyAsUser(String username, String rhpDataDir,
                               String giHome, String nodeName)
    throws PatchHomeException {
    // Windows copies the script as the service account with no chown; UNIX copies it and hands
    // ownership to the user.
    if (GHCommonUtils.isWindows())
      wLocalCopy(rhpDataDir, giHome, nodeName);
    else
      uLocalCopyAsUser(username, rhpDataDir, giHome, nodeName);
  }

  /**
   * Copies the rhpmovedb.pl script to the node on Windows
   *
   * @param rhpDataDir  - Windows directory where the rhpDataDir files should be copied to
   * @param giHome    -  giHome containing the srvm/admin/rhpmovedb.pl script file used by the method
   * @param nodeName  - nodeName where the script file should be copied to
   */
  private void wLocalCopy(String rhpDataDir, String giHome,
                          String nodeName) throws PatchHomeException {
    // Fails with an assertion on a non-Windows platform.
    Assert.assertWindowsPlatform();
    Trace.out("Inside wLocalCopy: rhpDataDir = %s, gihome = %s," +
              "nodeName = %s", rhpDataDir, giHome, nodeName);

    try {

      ClusterCmd clusterCmd = new ClusterCmd();
      String[] nodes =  new String[]  {nodeName};

      String rhpPerlSrc = giHome + RHPDBMV;
      String rhpPerlDst = rhpDataDir + "rhpmovedb.pl";

      // Copy script to nodes

      if (!clusterCmd.dirExists(nodeName, rhpDataDir)) {
        clusterCmd.createDirInNode(nodeName, rhpDataDir);
      }
      Trace.out("Copying %s to %s on node %s", rhpPerlSrc, rhpPerlDst,
                nodeName);
      clusterCmd.copyFileToNodes(rhpPerlSrc, nodes, rhpPerlDst);
     
    } catch (ClusterException e) {
        Trace.out("attempt to copy perl file while executing sqlpatch for" +
                  " database on cluster failed with a ClusterException: %s",
                  e.getMessage());
        // Cluster failures are rethrown as PatchHomeException.
        throw new PatchHomeException(e);
     }     
  }

  /**
   * Copies the rhpmovedb.pl script to the node on UNIX and chowns it to the user
   *
   * @param username  - user name of user running the update step
   * @param rhpDataDir  - UNIX directory where the rhpDataDir files should be copied to and chowned as
   * @param giHome    -  giHome containing the srvm/admin/rhpmovedb.pl script file used by the method
   * @param nodeName  - nodeName where the script file should be copied to and chowned on
   */
  private void uLocalCopyAsUser(String username, String rhpDataDir,
                                String giHome, String nodeName)
    throws PatchHomeException {

    // Fails with an assertion on a non-UNIX platform.
    Assert.assertUnixPlatform();
    Trace.out("Inside localCopyAsUser: user = %s, rhpDataDir = %s, gihome = %s," +
              " nodeName = %s", username, rhpDataDir, giHome, nodeName);

    try {
      int uid = 0;
      int groupid = 0; 
      List<String> dataFiles = new ArrayList<String>();
      RemoteFactory rfact = RemoteFactory.getInstance();
      // The user's uid and primary group id on the node are looked up first, so the copied script
      // can be owned by that user.
      IDInfo idInfo = rfact.getIDInfo(username, nodeName);
      String[] cmd;
      String[] cmdArgs = new String[3] ;
      SuperUserCmd su = new SuperUserCmd();
      ClusterCmd clusterCmd = new ClusterCmd();
      String[] nodes =  new String[]  {nodeName};

      String rhpPerlSrc = giHome + RHPDBMV;
      String rhpPerlDst = rhpDataDir + "rhpmovedb.pl";

      // Copy script to nodes

      if (!clusterCmd.dirExists(nodeName, rhpDataDir)) {
        this.createDir(username, rhpDataDir, nodes);
        cmdArgs[0] = "-R";
        cmdArgs[1] = "755";
        cmdArgs[2] = rhpDataDir;
        Trace.out("Local execution of chmod");
        su.submit(Arrays.asList(nodes), "GH_Chmode", cmdArgs);
      }
      Trace.out("Copying %s to %s on node %s", rhpPerlSrc, rhpPerlDst,
                nodeName);


      uid = idInfo.getUserIDInfo().getID();
      groupid = idInfo.getPrimaryGroupIDInfo().getID();
      Trace.out("User ID: " + uid + " Group ID: " + groupid);
      dataFiles.add(rhpPerlSrc);

      //To make sure the patched Database is working as old permissions
      // user id and groupid is calculated
      cmd = new String[5];
      // srvmhelper copyAndChown receives, in order, the uid, the gid, the files as a list string
      // and the target directory. Example: uid 54321 and gid 54322 make the copied script owned by
      // 54321:54322.
      cmd[0] = "copyAndChown";
      cmd[1] = String.valueOf(uid);
      cmd[2] = String.valueOf(groupid);
      cmd[3] = Utils.strListToList2(dataFiles);
      cmd[4] = rhpDataDir;
      su.submit(Arrays.asList(nodes), "GH_SRVMHELPER", cmd);


    } catch (NotExistsException | SoftwareHomeException |
             AdminHelperException | ClusterException | UtilException e) {
      // Every listed failure is rethrown as PatchHomeException with the original as cause.
      Trace.out("attempt to copy perl script while executing sqlpatch " +
                "for database on pre-12.2 cluster failed with exception %s : %s",
                e.getClass().getName(),
                e.getMessage());
      throw new PatchHomeException(e);
    } catch (SoftwareModuleException e) {
      Trace.out("attempt to copy perl script while executing sqlpatch for " +
                "database on pre-12.2 cluster failed with exception %s : %s",
                e.getClass().getName(),
                e.getMessage());
      throw new PatchHomeException(e);
    }
  }

  public void mergeSqlNetFile( String srcHome, String dstHome, String username, List<String> srcNodeList )
           throws AdminHelperException, NotExistsException, SoftwareModuleException, UtilException
  {
    // Merges sqlnet.ora from the source home into the destination home on nodes that hold the
    // source file. Both homes are passed to srvmhelper too, presumably so it can rewrite paths in
    // the file.
    final String cmd = "mergeSqlNetOra";

    final SuperUserCmd sCmd = new SuperUserCmd();

    final String srcSqlOra = srcHome + GHConstants.SQLNET_FILE_PATH;
    final String tgtSqlOra = dstHome + GHConstants.SQLNET_FILE_PATH;

    Trace.out("merging sqlnet.ora files in src home: %s and dest home: %s ...", new Object[]{srcHome, dstHome});

    List<String> nodeList = new ArrayList<String>();
    ClusterCmd clusterCmd = new ClusterCmd();
    for (String node : srcNodeList) {
     try {
      Trace.out("checking if %s exists on node %s ...", new Object[]{srcSqlOra, node});
      if (clusterCmd.fileExists(node, srcSqlOra)) { // throws ClusterException
      	Trace.out("%s exists on node %s", new Object[]{srcSqlOra, node});
      	nodeList.add(node);
      }
    
     } catch (ClusterException ce) {
      Trace.out("clusterCmd.fileExists threw ignorable ClusterException : %s", ce.getMessage());
     }
    }

    if (!nodeList.isEmpty()) {
      Trace.out("About to merge sqlnet.ora files : %s and %s on nodes : %s", 
               new Object[]{srcSqlOra, tgtSqlOra, nodeList.toString()});
      final String[] cmdArgs = new String[] { cmd, srcSqlOra, tgtSqlOra, srcHome, dstHome };
      
      // submit the command to super-user daemon
      sCmd.submit(SuperUserCmd.GH.SRVMHELPER, username, nodeList, cmdArgs, null);
    }
  }

  public void rollbackSqlPatch(String srcHome, String destHome, String srcBaseHome, String username, 
          String dbname, Version dbVer, RemoteUserInfo uinfo, String sfile, String dfile, 
          String remoteNode, boolean sFlag, boolean isNonrolling, boolean isRooHome)
    throws PatchHomeException
  {
    // Rolls SQL patches back by running the move script with the "rollback" mode. With credentials
    // it runs remotely with perl from the source home; without credentials it submits ROLLSQL
    // through the helper daemon on the node of the first running primary instance. The timeout
    // applies to the remote runs.
    final int timeout = 36000;
    Trace.out("srcHome = " + srcHome);
    String rhpdbscript = RHPDBMV;

    String rhpDataDir = null;
    // The timestamp names a fresh subdirectory of RHPDATA_DIR for this run, to second precision.
    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

    String ldlibpath = "LD_LIBRARY_PATH=" + srcHome + "/lib";
    String env[] = { ldlibpath };
    Trace.out("ld library path set to %s", ldlibpath);

    // "null" is sent as a literal word when the rollback is rolling.
    String option = "null";
    if (isNonrolling) {
      option = "nonrolling";
    }
    String nodeList[] = null;

    if (uinfo != null) {
      String nodeName = remoteNode;
      Trace.out("executing sqlpatch for db %s in srcHome %s on node %s as user %s ...",
                new Object[]{dbname, srcHome, nodeName, username});
      try {
        // With sFlag set, the script is staged and run on the given remote node against the
        // database name, without checking role or instances.
        if (sFlag) {
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo, username, false);
          rhpDataDir = srcHome + RHPDATA_DIR + timeStamp + FSEP;
          rhphelper.setupDBMove(nodeName, sfile, dfile, true, rhpDataDir);

          nodeList = new String[]{ nodeName };

          String cmd = srcHome + "/perl/bin/perl";
          // Argument order is fixed by the script: perl include path, script path, source home,
          // destination home, database or sid, the two data files, "rollback", and the option.
          String[] cmdArgs = new String[] { "-I " + srcHome + "/perl/lib", rhpDataDir + "rhpmovedb.pl", 
                                            srcHome, destHome, dbname, sfile, dfile, "rollback", option };

          // A non-empty job id routes the run through executeCriticalCmd, tagged with the database
          // name and a timeout of 30000; otherwise the command runs directly.
          if (m_jobId != null && !m_jobId.isEmpty()) {
            RHPHELPERUtil criticalHelper =
              new RHPHELPERUtil(srcHome, uinfo, username, true, false, new Version());
            criticalHelper.executeCriticalCmd(srcHome, nodeName, cmd, cmdArgs, m_plsnr, username,
                                              m_jobId, dbname, false, 30000, null);
          } else {
            RemoteFactory rFact = RemoteFactory.getInstance();
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, username,
                                          new oracle.cluster.common.RemoteListener(m_plsnr));
            execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);
          }
          return;
        }

        List<String> info = getDatabaseInfo(srcHome, dbname, username, nodeName, uinfo);
        Trace.out("database info : %s", info.toString());

        if (info.size() > 10 ) {
          DBRole dbRole = DBRole.getEnumMember(info.get(9).split(":")[1].trim());
          if (dbRole == DBRole.PRIMARY) {
            Map<String, String>insts = getOnlineInstances(srcHome, dbname, username, nodeName, uinfo);
            Trace.out("online instances of database %s are : %s", new Object[]{dbname, insts.toString()});

            if (!insts.isEmpty()) {
              Trace.out("executing sqlpatch ...");
              // The script runs against the first online instance returned, on the node that hosts
              // it; no online instance means nothing runs.
              String sid = (new ArrayList<String>(insts.keySet())).get(0);
              Trace.out("SID : %s", sid);
              String instNode = insts.get(sid);
              Trace.out("instance %s is running on %s", new Object[]{sid, instNode});

              nodeList = new String[]{ instNode };
              RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo, username, false);
              rhpDataDir = srcHome + RHPDATA_DIR + timeStamp + FSEP;
              rhphelper.setupDBMove(instNode, sfile, dfile, true, rhpDataDir);
              String cmd = srcHome + "/perl/bin/perl";
              String[] cmdArgs = new String[] { "-I " + srcHome + "/perl/lib", rhpDataDir + "rhpmovedb.pl", 
                                                srcHome, destHome, sid, sfile, dfile, "rollback", option };

              if (m_jobId != null && !m_jobId.isEmpty()) {
                RHPHELPERUtil criticalHelper =
                  new RHPHELPERUtil(srcHome, uinfo, username, true, false, new Version());
                criticalHelper.executeCriticalCmd(srcHome, instNode, cmd, cmdArgs, m_plsnr, username,
                                                  m_jobId, dbname, false, 30000, null);
              } else {
                RemoteFactory rFact = RemoteFactory.getInstance();
                ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, username,
                                              new oracle.cluster.common.RemoteListener(m_plsnr));
                execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);
              }
            }
          }
        }
      } catch (InvalidArgsException | CmdToolUtilException | DatabaseException
                | SoftwareHomeException | CompositeOperationException | ExecException e) {
        // All remote failures become EXEC_SQL_FAILED naming the database, source home and remote
        // node.
        Trace.out("attempt to execute sqlpatch for database on pre-12.2 cluster failed with exception %s : %s",
                  new Object[]{e.getClass().getName(), ((ManageableEntityException)e).getMessage()});

        throw new PatchHomeException(e, PrGhMsgID.EXEC_SQL_FAILED, dbname, srcHome, nodeName);
      } finally {
        Trace.out("remove the rhpDataDir " + rhpDataDir);
        if (rhpDataDir != null && nodeList != null) {
          try {
            // With rhpcauth, the first entry of the clientinfo argument is put in front of the
            // node list, so the scratch directory is also removed there. Example: nodes [n1] and
            // clientinfo "c1,x" give [c1, n1].
            if (uinfo.getPluginName() != null && uinfo.getPluginName().equals("rhpcauth")) {
              String clientInfo = (String)(uinfo.getPluginArgs().get("clientinfo"));
              if (clientInfo != null && !clientInfo.isEmpty()) {
                String []cInfoArr = clientInfo.split(",");
              
                String []newNodeList = new String[nodeList.length + 1];
                newNodeList[0] = cInfoArr[0];
                for (int i = 1; i < newNodeList.length; i++) {
                  newNodeList[i] = nodeList[i-1];
                }
                nodeList = newNodeList; 

                Trace.out("rhpcNode : " + cInfoArr[0]);
              }
            }
            // Cleanup errors are only traced, so they never hide the outcome of the rollback.
            removeDir(username, rhpDataDir, nodeList, uinfo);
          } catch (SoftwareHomeException e) {
            Trace.out("ignore the remove dir exception : " + e.getMessage());
          }
        }
      }

      return;
    }

    List<String> localNodeList = new ArrayList<String>();
    String nodeName = null;
    boolean copyOnRHPNode = true;
    try {
      DatabaseFactory df = DatabaseFactory.getInstance();
      Database db = df.getDatabase(dbname, dbVer);
      DBRole dbRole = db.getDBRole();

      // Without credentials, only a primary database is rolled back, and only on the node of its
      // first running instance; the loop breaks after that instance.
      if (dbRole == DBRole.PRIMARY) {
        for (Iterator iterator = db.instances().iterator(); iterator.hasNext(); ) {
          DatabaseInstance inst = (DatabaseInstance)iterator.next();
          String instName = inst.getUserAssignedName();
          Trace.out("sqlpatch: instance name is " + instName);

          Node instNode = inst.node();
          nodeName = instNode.getName();
          Trace.out("sqlpatch: Node name is " + nodeName);
          if (inst.isRunning(instNode)) {
            Trace.out("sqlpatch: executing on " + nodeName);

            localNodeList.add(nodeName);

            nodeList = localNodeList.toArray(new String[0]);
            try {
              String giHome = new Util().getCRSHome();
              Trace.out("GI home is %s", giHome);

              // copy the perl script to node
              rhpDataDir = (isRooHome && srcBaseHome != null) ?
                           srcBaseHome + "/crs/install/rhpdata/" + timeStamp + FSEP :
                           srcHome + "/crs/install/rhpdata/" + timeStamp + FSEP;
              Trace.out("rhpDataDir " + rhpDataDir);
              String RHPMOVDB_PERL_SCRIPT = "rhpmovedb.pl";
              String nodes[] = { nodeName };
              ClusterCmd clusterCmd = new ClusterCmd();

              localCopyAsUser(username, rhpDataDir, giHome, nodeName);

              // must copy patch properties and patch list files to NodeName
              String localHostName = new Util().getLocalHostName();
              // The two data files are copied to the instance node only when it is not the local
              // host, under the same paths.
              copyOnRHPNode = localHostName.equalsIgnoreCase(nodeName);
              if (!copyOnRHPNode) {
                clusterCmd.copyFileToNode(sfile, nodeName, sfile, false);//oracle.ops.mgmt.cluster.ClusterException
                clusterCmd.copyFileToNode(dfile, nodeName, dfile, false);//oracle.ops.mgmt.cluster.ClusterException
              }
            } catch (ClusterException | UtilException e) {
              Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
              throw new PatchHomeException(e, PrGhMsgID.EXEC_SQL_FAILED, dbname, srcHome, nodeName);
            }

            // ROLLSQL takes the arguments without the perl and script paths, because the helper
            // knows the script location.
            final String[] cmdArgs = new String[] { srcHome, destHome, instName, sfile, dfile, "rollback", option };

            // submit the command to super-user daemon
            final SuperUserCmd sCmd = new SuperUserCmd();
            sCmd.submit(SuperUserCmd.GH.ROLLSQL, username, localNodeList, cmdArgs, null, m_plsnr); //throws SoftwareModuleException

            break;
          }
        }
      }
    } catch (AdminHelperException | UtilException | NotExistsException | NodeException ce) {
      // Helper and lookup failures become EXEC_SQL_FAILED naming the database, source home and the
      // last node examined.
      Trace.out("%s: %s", new Object[]{ce.getClass().getSimpleName(), ce.getMessage()});
      throw new PatchHomeException(ce, PrGhMsgID.EXEC_SQL_FAILED, dbname, srcHome, nodeName);
    } catch (SoftwareModuleException ce) {
      Trace.out("%s: %s", new Object[]{ce.getClass().getSimpleName(), ce.getMessage()});
      throw new PatchHomeException(ce, PrGhMsgID.EXEC_SQL_FAILED, dbname, srcHome, nodeName);
    } finally {
      Trace.out("remove the rhpDataDir " + rhpDataDir);
      if (rhpDataDir != null && nodeList != null) {
        try {
          // The scratch directory is removed as the user on the instance node; errors are only
          // traced.
          removeDir(username, rhpDataDir, nodeList, null);
        } catch (SoftwareHomeException e) {
          Trace.out("ignore remove dir exception : " + e.getMessage());
        }
      }
    }
  }

  @Override
  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling)
          throws PatchHomeException {
    // The shorter applySqlPatch overloads fill every missing argument with null, false, or
    // DEFAULT_DATAPATCH_MAXTIMEOUT, and all reach the twenty-five-argument form at the end of this
    // chain.
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db, isNonrolling, null, false, null, false);    
  }

  @Override
  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo,
      String db,
      boolean isNonrolling, String dataPatchOpFile) throws PatchHomeException {
    // The datapatch output file name is kept and the maximum duration falls back to
    // DEFAULT_DATAPATCH_MAXTIMEOUT.
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, null, false, null, false, dataPatchOpFile, DEFAULT_DATAPATCH_MAXTIMEOUT);    
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption) throws PatchHomeException {
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, false, null, false);    
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption, boolean isSkipprereq, String pdbListFileName, boolean isStartDBNormalMode)
      throws PatchHomeException {
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, isSkipprereq, pdbListFileName, isStartDBNormalMode, null, DEFAULT_DATAPATCH_MAXTIMEOUT);    
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption, boolean isSkipprereq, String pdbListFileName, boolean isStartDBNormalMode, int maxDatapatchDuration)
      throws PatchHomeException {

    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, isSkipprereq, pdbListFileName, isStartDBNormalMode, null, maxDatapatchDuration);
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption, boolean isSkipprereq, String pdbListFileName, boolean isStartDBNormalMode, int maxDatapatchDuration, Map<String, String> ojvmMap)
      throws PatchHomeException {

    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, isSkipprereq, pdbListFileName, isStartDBNormalMode, null, maxDatapatchDuration, ojvmMap);
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption, boolean isSkipprereq, String pdbListFileName, boolean isStartDBNormalMode,
      String dataPatchOPFileName) throws PatchHomeException {

    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, isSkipprereq, pdbListFileName, isStartDBNormalMode, dataPatchOPFileName, DEFAULT_DATAPATCH_MAXTIMEOUT);
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption, boolean isSkipprereq, String pdbListFileName, boolean isStartDBNormalMode,
      String dataPatchOPFileName, String datapatchArgs, String datapatchPreScript, String datapatchPostScript, String datapatchOra7445Script,
      String datapatchErrorHandlerScript, String preDatapatchBackgroundCustomScript)
      throws PatchHomeException {

    // Here the script arguments are given while the OJVM map, isUseSQL, wait time and profile
    // default to null or false.
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, isSkipprereq, pdbListFileName, isStartDBNormalMode,dataPatchOPFileName,
                  DEFAULT_DATAPATCH_MAXTIMEOUT, null, false, datapatchArgs, datapatchPreScript, datapatchPostScript, datapatchOra7445Script,
                  datapatchErrorHandlerScript, preDatapatchBackgroundCustomScript, null, null);
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption, boolean isSkipprereq, String pdbListFileName, boolean isStartDBNormalMode,
      String dataPatchOPFileName, String datapatchArgs, String datapatchPreScript, String datapatchPostScript, String datapatchOra7445Script,
      String datapatchErrorHandlerScript, String preDatapatchBackgroundCustomScript, String datapatchMaxWaitTime, String customerProfile)
      throws PatchHomeException {

    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, isSkipprereq, pdbListFileName, isStartDBNormalMode,dataPatchOPFileName,
                  DEFAULT_DATAPATCH_MAXTIMEOUT, null, false, datapatchArgs, datapatchPreScript, datapatchPostScript, datapatchOra7445Script,
                  datapatchErrorHandlerScript, preDatapatchBackgroundCustomScript, datapatchMaxWaitTime, customerProfile, null);
  }

  public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName, String datapatchArgs,
                             String datapatchPreScript, String datapatchPostScript,
                             String datapatchOra7445Script,String datapatchErrorHandlerScript,
                             String preDatapatchBackgroundCustomScript,String datapatchMaxWaitTime,
                             String customerProfile,String patchid
                             )
                             throws PatchHomeException
{
    applySqlPatch(srcHome, dstHome, sid, username, nodeName,
                    uInfo, db, isNonrolling, stopOption,
                    isSkipprereq, pdbListFileName, isStartDBNormalMode,
                    dataPatchOPFileName, DEFAULT_DATAPATCH_MAXTIMEOUT,null,false,
                    datapatchArgs, datapatchPreScript, datapatchPostScript, datapatchOra7445Script,
                    datapatchErrorHandlerScript, preDatapatchBackgroundCustomScript,datapatchMaxWaitTime,
                    customerProfile,patchid);
  }

  public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName,
                             int maxDatapatchDuration) throws PatchHomeException
  {
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db, isNonrolling, stopOption, 
                    isSkipprereq, pdbListFileName, isStartDBNormalMode, 
                    dataPatchOPFileName, maxDatapatchDuration, null);
  }

  public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName, 
                             int maxDatapatchDuration, Map<String, String> ojvmMap)
                             throws PatchHomeException
                             {
                              // isUseSQL defaults to false here.
                              applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo,
                                  db, isNonrolling, stopOption, isSkipprereq, pdbListFileName,
                                  isStartDBNormalMode,dataPatchOPFileName,maxDatapatchDuration,ojvmMap,false); 
                            }

    public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName, 
                             int maxDatapatchDuration, Map<String, String> ojvmMap, boolean isUseSQL)
                             throws PatchHomeException
    {
        // All custom script arguments, the wait time, the profile and the patch id default to null
        // here.
        applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db, isNonrolling, stopOption, 
                    isSkipprereq, pdbListFileName, isStartDBNormalMode, 
                    dataPatchOPFileName, maxDatapatchDuration, ojvmMap, isUseSQL, null, null, null, null, null, null, null, null);
    }

  public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName, 
                             int maxDatapatchDuration, Map<String, String> ojvmMap, boolean isUseSQL,
                             String datapatchArgs, final String datapatchPreScript, 
                             final String datapatchPostScript, final String datapatchOra7445Script,
                             final String datapatchErrorHandlerScript, String preDatapatchBackgroundCustomScript)
                             throws PatchHomeException
  {
      applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db, isNonrolling, stopOption, 
              isSkipprereq, pdbListFileName, isStartDBNormalMode, 
              dataPatchOPFileName, maxDatapatchDuration, ojvmMap, isUseSQL, datapatchArgs, datapatchPreScript,datapatchPostScript,datapatchOra7445Script,
              datapatchErrorHandlerScript,preDatapatchBackgroundCustomScript,null,null);
  }

  public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName, 
                             int maxDatapatchDuration, Map<String, String> ojvmMap, boolean isUseSQL,
                             String datapatchArgs, final String datapatchPreScript, 
                             final String datapatchPostScript, final String datapatchOra7445Script,
                             final String datapatchErrorHandlerScript, String preDatapatchBackgroundCustomScript,
                             String datapatchMaxWaitTime,String customerProfile)
                             throws PatchHomeException
  {
      applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db, isNonrolling, stopOption,
          isSkipprereq, pdbListFileName, isStartDBNormalMode, dataPatchOPFileName,
          maxDatapatchDuration, ojvmMap, isUseSQL, datapatchArgs, datapatchPreScript,
          datapatchPostScript, datapatchOra7445Script, datapatchErrorHandlerScript,
          preDatapatchBackgroundCustomScript, datapatchMaxWaitTime, customerProfile, null);
  }

   @Override
  public void applySqlPatch (String srcHome, String dstHome, String sid,
                             String username, String nodeName, RemoteUserInfo uInfo, 
                             String db, boolean isNonrolling, StopOptions stopOption, 
                             boolean isSkipprereq, String pdbListFileName, 
                             boolean isStartDBNormalMode, String dataPatchOPFileName, 
                             int maxDatapatchDuration, Map<String, String> ojvmMap, boolean isUseSQL,
                             String datapatchArgs, final String datapatchPreScript, 
                             final String datapatchPostScript, final String datapatchOra7445Script,
                             final String datapatchErrorHandlerScript, String preDatapatchBackgroundCustomScript,
                             String datapatchMaxWaitTime,String customerProfile,String patchid)
                             throws PatchHomeException
  {
      // Runs the move script in "apply" mode. Without credentials and outside local SIDB mode it
      // goes through the helper daemon as ROLLSQL; otherwise perl runs the script from the
      // destination home, either remotely or with local execution. isZDM is true when the
      // ZDM_SERVICE property equals "true" in any letter case.
      String ZDM_SERVICE = System.getProperty("ZDM_SERVICE");
      final boolean isZDM = (ZDM_SERVICE != null && ZDM_SERVICE.toUpperCase().equals("TRUE"));
      Trace.out("isZDM : " + isZDM);
      Trace.out("ojvmMap : " + ojvmMap);
      String ojvmParam = "";
      // Example: IS_JAVA_INSTALLED "Y", CDB_JAVA_ENABLED "N" and an empty JAVA_ENABLED_PDB_LIST
      // give "Y-N-null". The map must contain the PDB list key, because its value is checked for
      // emptiness.
      if(ojvmMap != null)
      {
          String javaEnabledPDBS = ojvmMap.get("JAVA_ENABLED_PDB_LIST");
              // an empty PDB list is passed on as "null"
              if (javaEnabledPDBS.isEmpty()) 
              { 
                  javaEnabledPDBS = "null"; 
              } 
              ojvmParam = ojvmMap.get("IS_JAVA_INSTALLED") + "-" + 
                          ojvmMap.get("CDB_JAVA_ENABLED") + "-" + 
                          javaEnabledPDBS;
      }
      Trace.out("ojvmParam : " + ojvmParam);
      // Local SIDB mode means no credentials, user or node, but a database and a sid; the script
      // then runs on the local node from the destination home's own srvm/admin directory.
      boolean isLocalSIDBMode = ((uInfo == null) && (username == null) && (nodeName == null)
                                 && (db != null) && (sid != null)) ;
      int timeout = 36000; 
      String ldlibpath = "LD_LIBRARY_PATH=" + dstHome + FSEP + "lib";
      String[] env = { ldlibpath };
      String option = (isNonrolling) ? "nonrolling" : "null";
      Trace.out("ld library path set to %s", ldlibpath);
      final String RHPMOVDB_PERL_SCRIPT = "rhpmovedb.pl";
      String rhpDataDir = null;
      String[] nodeList = null;
      SecureRandom srandom = new SecureRandom();
      // nextInt may be negative, so the suffix can carry a minus sign; the random part keeps runs
      // started in the same second apart.
      String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + srandom.nextInt();
      
      // Suffixes are appended in a fixed order. Example: non-rolling with skip prereq and normal
      // start gives "nonrolling_skipprereq_startdbnormalmode".
      if (isSkipprereq) {
        option = option + "_skipprereq";
      }
      if (isStartDBNormalMode) {
        option = option + "_startdbnormalmode";
      }
      
      if (m_isNonRollingRestricted) {
        option = option + "_nonrollingrestricted";
      }
      
      Trace.out("ld library path set to %s", ldlibpath);
      try
      {
        // need to run script as root only for gi case.
        if (uInfo == null && !isLocalSIDBMode)
        {
          String giHome = new Util().getCRSHome();
          // A missing node means the local cluster node.
          nodeName = nodeName == null?Cluster.getLocalNode():nodeName;
          
          Trace.out("GI home is %s", giHome);
          
          String oracleBase = new ClusterwareInfo().getOracleBaseLoc(giHome, new Version());
          Trace.out("oracleBase : " + oracleBase);
          
          String outputFileName = "null";
          // The datapatch output goes under the GI oracle base in crsdata/node/rhp, and its full
          // path is shown as progress so the user can find it.
          if (dataPatchOPFileName != null)
          {
            outputFileName = oracleBase + FSEP + "crsdata" + FSEP + nodeName + FSEP +
            		  "rhp" + FSEP + dataPatchOPFileName;
            Trace.out(" datapatch output file : " + outputFileName);
            writeProgress(MessageBundle.getMessage(PrGhMsgID.DAPTAPATCH_OUTPUT, false,
                          new Object[]{outputFileName}));
          }
          
          // The GI path copies the script to RHPDATA_DIR without a timestamp and does not remove
          // it in finally.
          rhpDataDir = dstHome + RHPDATA_DIR;
          Trace.out("rhpDataDir " + rhpDataDir);
          
          List<String> localNodeList = new ArrayList<String>();
          localNodeList.add(nodeName);
          String[] nodes =  { nodeName };
          nodeList = localNodeList.toArray(new String[0]);
          localCopyAsUser(username, rhpDataDir, giHome, nodeName);
          
          String scriptPrefix  = rhpDataDir;
          // The order is positional and read by the script: homes, sid, two "null" data files,
          // "apply", option, db, stop option, source home, PDB list, output file, maximum
          // duration, ZDM flag, OJVM text, SQL flag, datapatch args, then scripts and wait time.
          // Pre and post scripts are referenced by file name inside rhpDataDir, where staging put
          // them.
          String[] cmdArgs = { dstHome, 
                               dstHome,
                               (sid == null) ? "null" : sid,
                               "null", 
                               "null",
                               "apply", 
                               option,
                               (db == null) ? "null" : db, 
                               (stopOption == null) ? "null" : stopOption.toString(), 
                               (srcHome == null) ? "null" : srcHome, 
                               (pdbListFileName == null) ? "null" : pdbListFileName,
                               outputFileName, 
                               Long.toString(maxDatapatchDuration),
                               String.valueOf(isZDM),
                               (ojvmParam.equals("") ? "null" : ojvmParam), 
                               isUseSQL ? "TRUE" : "FALSE",
                               datapatchArgs == null ? "null" : datapatchArgs,
                               (datapatchPreScript != null && !datapatchPreScript.trim().isEmpty()) ? scriptPrefix + new File(datapatchPreScript).getName() : "null",
                               (datapatchPostScript != null && !datapatchPostScript.trim().isEmpty()) ? scriptPrefix + new File(datapatchPostScript).getName() : "null",
                               (datapatchOra7445Script != null && !datapatchOra7445Script.trim().isEmpty()) ? datapatchOra7445Script : "null",
                               (datapatchErrorHandlerScript != null && !datapatchErrorHandlerScript.trim().isEmpty()) ? datapatchErrorHandlerScript : "null",
                               (preDatapatchBackgroundCustomScript != null && !preDatapatchBackgroundCustomScript.trim().isEmpty()) ? preDatapatchBackgroundCustomScript : "null",
                               (datapatchMaxWaitTime != null && !datapatchMaxWaitTime.trim().isEmpty()) ? datapatchMaxWaitTime : "null",
                               "null","null"

          };
          SuperUserCmd sCmd = new SuperUserCmd();
          // Runs as ROLLSQL through the helper daemon on one node, with the listener attached for
          // progress.
          sCmd.submit(SuperUserCmd.GH.ROLLSQL, 
                      username,
                      localNodeList,
                      cmdArgs, null, m_plsnr);
        }
        else
        {
          nodeName = isLocalSIDBMode ? Cluster.getLocalNode() : nodeName;
          nodeList = new String[] { nodeName };
          
          RHPHELPERUtil rhphelper = null;
          // Remote and local SIDB runs use a per-run directory with the timestamp suffix.
          rhpDataDir = dstHome + RHPDATA_DIR + timeStamp + FSEP;
          if (uInfo != null)
          {
              rhphelper = new RHPHELPERUtil(dstHome, uInfo, username, false);
              // If running in rest auth mode, skip copying of rhpmovedb.pl script.
              if(uInfo.getPluginName() != null && uInfo.getPluginName().equals("restauth")){
                  Trace.out("Rest Auth case skip copy of rhpmovedb.pl script.");
              } else {
                  // setup db move
                  rhphelper.setupDBMove(nodeName, null, null, false, datapatchPreScript, datapatchPostScript, rhpDataDir);
              }
          }
  
          // getBinary adds any platform suffix to the perl executable name.
          String cmd = dstHome + FSEP + "perl" + FSEP
          + "bin" + FSEP + GHCommonUtils.getBinary("perl");
  
          String pdbData = null;
          // Under restauth, only the first line of the local PDB list file is read and passed
          // inline, because the file is not staged on the remote node.
          if(pdbListFileName != null 
              && uInfo != null 
              && uInfo.getPluginName() != null 
              && uInfo.getPluginName().equals("restauth") ) {
                  BufferedReader br = new BufferedReader(new FileReader(
                          pdbListFileName));
                  pdbData = br.readLine();
                  br.close();
          }

          String scriptPrefix  = rhpDataDir;
          // This positional order differs from the GI branch: the script path is second, there is
          // no output file, the PDB line follows the maximum duration, and the customer profile
          // and patch id come last.
          String[] cmdArgs = { "-I " + dstHome + FSEP + "perl" + FSEP + "lib",
                               dstHome + ((isLocalSIDBMode) ? RHPDBMV : RHPDATA_DIR + timeStamp + FSEP + RHPMOVDB_PERL_SCRIPT), 
                               dstHome, 
                               dstHome,
                               (sid == null) ? "null" : sid,
                               "null", 
                               "null",
                               "apply", 
                               option,
                               (db == null) ? "null" : db, 
                               (stopOption == null) ? "null" : stopOption.toString(), 
                               (srcHome == null) ? "null" : srcHome, 
                               (pdbListFileName == null) ? "null" : pdbListFileName,
                               Long.toString(maxDatapatchDuration),
                               (pdbData == null) ? "null" : pdbData,
                               String.valueOf(isZDM),
                               (ojvmParam.equals("") ? "null" : ojvmParam), 
                               isUseSQL ? "TRUE" : "FALSE",
                               datapatchArgs == null ? "null" : datapatchArgs,
                               (datapatchPreScript != null && !datapatchPreScript.trim().isEmpty())  ? scriptPrefix + new File(datapatchPreScript).getName() : "null",
                               (datapatchPostScript!= null && !datapatchPostScript.trim().isEmpty()) ? scriptPrefix + new File(datapatchPostScript).getName() : "null",
                               (datapatchOra7445Script != null && !datapatchOra7445Script.trim().isEmpty()) ? datapatchOra7445Script : "null",
                               (datapatchErrorHandlerScript != null && !datapatchErrorHandlerScript.trim().isEmpty()) ? datapatchErrorHandlerScript : "null",
                               (preDatapatchBackgroundCustomScript != null && !preDatapatchBackgroundCustomScript.trim().isEmpty()) ? preDatapatchBackgroundCustomScript : "null",
                               (datapatchMaxWaitTime  != null && !datapatchMaxWaitTime.trim().isEmpty()) ? datapatchMaxWaitTime : "null",
                               (customerProfile!= null && !customerProfile.trim().isEmpty()) ? customerProfile : "null",
                               (patchid  == null) ? "null" : patchid
                               

          };
        
          Trace.out("executing %s %s on %s", cmd, Arrays.asList(cmdArgs), isLocalSIDBMode ? "local node for SIDB" : nodeName);
  
          RemoteFactory rFact = RemoteFactory.getInstance();
          // Remote runs use credentials with a timeout of 36000; local SIDB runs use plain local
          // execution with the listener.
          if (uInfo != null)
          {
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uInfo, username,
                                                         new RemoteListener(m_plsnr));
            execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);
            
          }
          else 
          {
            ExecCommand execcmd = rFact.getExecCommand();
            execcmd.runCmd(cmd, cmdArgs, env, nodeList, m_plsnr);
          }
        }
      } 
      catch (ClusterException | CmdToolUtilException | CompositeOperationException 
             | UtilException | NotExistsException | SoftwareModuleException 
             | InstallException | IOException ce)
      {
        Trace.out("%s: %s", ce.getClass().getSimpleName(), ce.getMessage());
        // Every listed failure becomes EXEC_SQL_FAILED naming the database, destination home and
        // node.
        throw new PatchHomeException(ce, PrGhMsgID.EXEC_SQL_FAILED, 
                               db, dstHome, nodeName);
      }
      finally
      {
        Trace.out("remove the rhpDataDir " + rhpDataDir);
        // Cleanup happens only for remote runs. Under rhpcauth the client node from clientinfo is
        // added in front, as in rollbackSqlPatch.
        if (uInfo != null && rhpDataDir != null && nodeList != null) 
        {
          try
          {
            if(uInfo != null && uInfo.getPluginName() != null && uInfo.getPluginName().equals("rhpcauth") )
            {
                String clientInfo = (String)uInfo.getPluginArgs().get("clientinfo");
                if(clientInfo!=null && ! clientInfo.isEmpty())
                {
                    String cInfoArr[] = clientInfo.split(",");
                    String newNodeList[] = new String[nodeList.length + 1];
                    newNodeList[0] = cInfoArr[0];
                    for(int i = 1; i < newNodeList.length; i++)
                    {
                        newNodeList[i] = nodeList[i-1];
                    }
                                        
                    nodeList = newNodeList;
                    Trace.out("rhpcNode : " + cInfoArr[0] );
                }
            }
                removeDir(username, rhpDataDir, nodeList, uInfo);
          }
          catch (SoftwareHomeException e)
          {
            Trace.out("ignore remove dir exception : " + e.getMessage());
          }
        }
        
      }
  }

  @Override
  public void applySqlPatchChecks(String srcHome, String dstHome,
      RemoteUserInfo uInfo, String owner, Version dbVersion, String node, String db, boolean isEval)
          throws OperationException
  {
    // Delegates without a sid, so one is found from the running instances.
    applySqlPatchChecks(srcHome, dstHome, uInfo, owner, dbVersion, node, db, isEval, null);
  }

  public void applySqlPatchChecks(String srcHome,
		                          String dstHome,
		                          RemoteUserInfo uInfo,
		                          String owner,
		                          Version dbVersion,
		                          String node,
		                          String db,
		                          boolean isEval,
		                          String sid) throws OperationException {
    try {
      boolean runOnSrcHome = false;
      // For releases before 23, the full home version decides whether to skip the checks or where
      // to run them; from 23 on they always run from the destination side. Example: 19.20 runs on
      // the source home, 19.22 with the fix present does not, and 19.15 skips the checks.
      if (Version.isPre23(dbVersion)) {
    	  FullVersion dbFullVer = this.retrieveFullVersion(srcHome, node, owner, uInfo);
    	  Trace.out("Home:"+srcHome+" full version:" + dbFullVer);
  	      boolean lowerThan1916 = BaseOperationImpl.isPre(dbFullVer, FullVersion.parseFullVersion("19.16"));
    	  
    	  //1. If "<" 19.16 return
    	  //2. If = to 21 run on src home
    	  //3. If "<" 19.21 run on src home
    	  //4. Else if "<" 19.23 and patch 36264666 is missing, run on src home
    	  if (lowerThan1916) {
    		  Trace.out("datapatch sanity_checks feature not supported in current version: " + dbFullVer);
    		  Trace.out("skip datapatch sanity_checks");
    		  return;
    	  } else if (dbFullVer.getVSNMAJ() == 21) {
    		  runOnSrcHome = true;
    	  } else if (BaseOperationImpl.isPre(dbFullVer, FullVersion.parseFullVersion("19.21"))) {
    		  runOnSrcHome = true;
    	  } else if (!getBugNumbers(node, srcHome, dbVersion.toString(), owner, false, uInfo).contains("36264666") && BaseOperationImpl.isPre(dbFullVer, FullVersion.parseFullVersion("19.23"))) {
    		  //if this patch is present then do not run on src home
    		  runOnSrcHome = true;
    	  } else {
    		  runOnSrcHome = false;
    	  }
      }
      RHPHELPERUtil rhphelper = null;
      String crsHome = null;
      
      try {
        if (uInfo == null) {
          //local operation
          Trace.out("Local case");
          // Local runs use the admin helper from the CRS home. Without a sid, the first instance
          // whose state is not OFFLINE supplies both the sid and the node.
          crsHome = RHPDeployOptions.getInstance().getCRSHome();
          rhphelper = new RhphelperAdminUtil(crsHome, owner, false, new Version());
          if (sid == null) {
            Database database = DatabaseFactory.getInstance().getDatabase(db, dbVersion);
            Iterator iterator = database.instances().iterator();
            while (iterator.hasNext()) {
              DatabaseInstance inst = (DatabaseInstance)iterator.next();
              if (!inst.getInstState().equals("OFFLINE")) {
                sid = inst.getUserAssignedName();
                node = inst.node().getName();
                break;
              }
            }
          }

        }
        else { //remote operation
        Trace.out("Remote case");
        rhphelper = new RHPHELPERUtil(srcHome, uInfo, owner, true, false, dbVersion);
        RemoteFactory rf = RemoteFactory.getInstance();
          // On a SIHA node the database name serves as the sid.
          if (node != null && !node.trim().isEmpty()) {
            if (rf.isRemoteNodeSIHA(node, uInfo))
              sid = db;
          }
          if (sid == null) {

            // Otherwise the first running instance from the helper supplies the node and the sid.
            Map<String, String> insts = rhphelper.getRunningInstances(db, node);
            Trace.out("online instances of database %s are: %s", new Object[] { db, insts.toString() });
            if (!insts.isEmpty()) {
              Map.Entry<String, String> entry = (Map.Entry)insts.entrySet().iterator().next();
              node = (String)entry.getValue();
              sid = (String)entry.getKey();
            }
          }
        }
        
      } catch (NodeException | NotExistsException e) {
	    Trace.out("Attempt to verify the running instances of the specified database failed with exception %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
	    throw new OperationException(e);
      } 
      // No running instance means the checks are skipped with only a trace line.
      if ((sid == null) || (rhphelper == null)) {
        Trace.out("skip datapatch sanity_checks as there are no running instances of database");
      }
      else {
		Trace.out("Executing datapatch checks at node %s SID: %s using home: %s",
						  new Object[] { node, sid, srcHome });
	
	    //returns the messages reported by datapatch sanity_checks
        String dpCommandResultOutput = rhphelper.applySqlPatchChecks(srcHome, sid, node, dstHome, runOnSrcHome);
        // Empty output gives no progress message at all.
        if (dpCommandResultOutput != null && !dpCommandResultOutput.isEmpty()) {
        	checksResultManager(dpCommandResultOutput, isEval, db, srcHome, sid);
        }
      }
    }
    catch (SoftwareModuleException | SoftwareHomeException | UtilException  | FullVersionException e) {
      Trace.out("%s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
      throw new OperationException(e);
    }
    catch (CmdToolUtilException e) {
      Trace.out("Attempt to run datapatach -sanity_checks failed with exception CmdToolUtilException : %s", e.getMessage());
      throw new OperationException(e);
    }
  }

  /* 
   * Handles the exit code reported at the end of the datapatch sanity_checks output:
   * 1 - error, the operation fails with the reported messages.
   * 2 - warnings, the reported messages are shown as progress.
   * any other code - the checks completed successfully.
   */
  private void checksResultManager(String dpChecksResult, boolean isEval, String db, String srcHome, String sid) throws OperationException {
	  // Splits on the characters \r, ?, \n, [ and ]; split drops trailing empty strings, so the
	  // last element is the final line's text. Example: "msg\n[exit code 2]" ends with "exit code
	  // 2", which is removed from the text, leaving "msg\n[]", and its last word "2" selects the
	  // warning. replaceAll reads that line as a regular expression.
	  String[] lines = dpChecksResult.split("[\\r?\\n\\[\\]]");
      String dpCheksExitCode = lines[lines.length-1];
      dpChecksResult = dpChecksResult.replaceAll(dpCheksExitCode, "");
      dpCheksExitCode = dpCheksExitCode.split(" ")[dpCheksExitCode.split(" ").length - 1];
      if (dpCheksExitCode.equals(DATAPATCH_CHECKS_ERROR_CODE)) {
        throw new OperationException(m_msgBndl.getMessage(PrGhMsgID.DP_SCHECK_ERROR, true, new Object[]{db, sid, srcHome, dpChecksResult}));
      } else if (dpCheksExitCode.equals(DATAPATCH_CHECKS_WARNING_CODE)) {
        this.writeProgress(m_msgBndl.getMessage(PrGhMsgID.DP_SCHECK_WARNING,false, new Object[]{db, sid, srcHome, dpChecksResult}));
      } else {
        this.writeProgress(m_msgBndl.getMessage(PrGhMsgID.DP_SCHECK_OK, false, new Object[]{db, sid, srcHome}));
      }
  }

  @Override
  public void checkPre12cPatches(String srcHome,
                                 String destHome,
                                 String userName,
                                 String dbname,
                                 Version srcVer)
                          throws PatchHomeException {
    String patchList = null;
    try {
      SuperUserCmd sCmd = new SuperUserCmd();
      List<String> localNodeList = new ArrayList();
      String localNode = Cluster.getLocalNode();
      Trace.out("Local Node  is...." + localNode);
      localNodeList.add(localNode);
      Map<String, AdminResult> result;
      if (Version.isPre11204(srcVer)) {
        String[] cmdArgs = {"getDeltaPatchesLsinventory", destHome, srcHome};
        
        Trace.out("execute %s with user: %s through srvmhelper",
                  new Object[] { "getDeltaPatchesLsinventory", userName });
        result = sCmd.submit(userName, localNodeList, "GH_SRVMHELPER", cmdArgs);
      } else {
        String[] cmdArgs = {"getDeltaPatchesLspatches", destHome, srcHome};
      
        Trace.out("execute %s with user: %s through srvmhelper",
                    new Object[] { "getDeltaPatchesLspatches", userName });
        result = sCmd.submit(userName, localNodeList, "GH_SRVMHELPER", cmdArgs);
      }
      // Only the first output line of the local node's result is parsed into the patch list.
      String output = (String)((AdminResult)result.get(localNode)).getOutput().get(0);      
      patchList = parseOutput(output);
    } catch (AdminHelperException | ClusterException | UtilException e) {
      Trace.out("AdminHelperException" + ((CommonBaseException)e).getMessage());
      throw new PatchHomeException(e, PrGhMsgID.GET_DELTA_PATCH_FAILED, new Object[] { destHome, srcHome });
    } catch (ManageableEntityException e) {
      Trace.out("ManageableEntityException" + e.getMessage());
      throw new PatchHomeException(e, PrGhMsgID.GET_DELTA_PATCH_FAILED, new Object[] { destHome, srcHome });
    }
    // A non-empty delta means SQL patching is not supported for these databases, and the method
    // throws EXEC_SQL_NOTSUPPORTED with the cluster name. An empty delta returns normally.
    if (!patchList.isEmpty()) {
      String clusterName = null;
      try {
        CommonFactory commonFactory = CommonFactory.getInstance();
        oracle.cluster.common.Cluster cluster = commonFactory.getCluster();
        clusterName = cluster.getName();
      } catch (ManageableEntityException e) {
        Trace.out("ManageableEntityException" + e.getMessage());
        throw new PatchHomeException(e, PrGhMsgID.GET_CLUSTER_NAME_FAILED, new Object[0]);
      }
      throw new PatchHomeException(PrGhMsgID.EXEC_SQL_NOTSUPPORTED, destHome, clusterName, patchList, dbname);
    }
  }

  @Override
 public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, Version imver)
    throws SoftwareHomeException {
    // The instantiateAndRelinkFiles overloads fill in defaults: shared home true unless given, no
    // groups, not LPM, not read-only. They wrap a single host in an array and keep null as null;
    // the ones with tmpLoc first store a non-blank value in m_tmpLoc for this and later calls.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, true, imver, null);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups, String tmpLoc)
    throws SoftwareHomeException {
	if( tmpLoc != null && !tmpLoc.trim().isEmpty()) {
		m_tmpLoc = tmpLoc; 
		Trace.out("tmp loc " + m_tmpLoc);
	 } else {
		Trace.out("tmp loc is null");
	}
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, imver, dbGroups);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups,
		  String tmpLoc, boolean isRoohome)
    throws SoftwareHomeException {
 	if( tmpLoc != null && !tmpLoc.trim().isEmpty()) {
 		m_tmpLoc = tmpLoc; 
 		Trace.out("tmp loc " + m_tmpLoc);
 	 } else {
 		Trace.out("tmp loc is null");
 	}
     instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, imver, dbGroups, isRoohome);
   }

  @Override
 public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups)
    throws SoftwareHomeException {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, true, imver, dbGroups);
  }

  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups, boolean isRoohome)
	    throws SoftwareHomeException {
	    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, true, imver, dbGroups, isRoohome);
	  }

  @Override
 public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, boolean isSharedHome, Version imver)
    throws SoftwareHomeException {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, isSharedHome, imver, null);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, boolean isSharedHome, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups)
    throws SoftwareHomeException {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost == null ? null : new String[] { destHost }, userName, isSharedHome, imver, dbGroups, false);
  }

  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, boolean isSharedHome,
		  Version imver, EnumMap<OracleGroupsEnum, String> dbGroups, boolean isRoohome)
		  throws SoftwareHomeException {
		  instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost == null ? null : new String[] { destHost }, userName, isSharedHome,
		   imver, dbGroups, false, isRoohome);
	  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, boolean isSharedHome, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups, String tmpLoc)
    throws SoftwareHomeException {
	  
	if( tmpLoc != null && !tmpLoc.trim().isEmpty()) {
		m_tmpLoc = tmpLoc; 
		Trace.out("tmp loc is " + m_tmpLoc);
	} else {
		Trace.out("tmp loc is null");
	}
	    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost == null ? null : new String[] { destHost }, userName, isSharedHome, imver, dbGroups, false);
	  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, boolean isSharedHome,
		  Version imver, EnumMap<OracleGroupsEnum, String> dbGroups, String tmpLoc, boolean isRoohome)
		  throws SoftwareHomeException {
		  
		if( tmpLoc != null && !tmpLoc.trim().isEmpty()) {
			m_tmpLoc = tmpLoc; 
			Trace.out("tmp loc is " + m_tmpLoc);
		} else {
			Trace.out("tmp loc is null");
		}
		    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost == null ? null : new String[] { destHost }, userName, isSharedHome, 
		    imver, dbGroups, false, isRoohome);
		  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String[] destHost, String userName, boolean isSharedHome, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups, boolean isLPM, String tmpLoc)
    throws SoftwareHomeException {
	if( tmpLoc != null && !tmpLoc.trim().isEmpty()) {
		m_tmpLoc = tmpLoc; 
		Trace.out("tmp loc is " + m_tmpLoc);
	} else {
		Trace.out("tmp loc is null");
	}
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, isSharedHome, imver, dbGroups, isLPM);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String[] destHost, String userName, boolean isSharedHome, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups,
		  boolean isLPM, String tmpLoc, boolean isRoohome)
		  throws SoftwareHomeException {
		  
		if( tmpLoc != null && !tmpLoc.trim().isEmpty()) {
			m_tmpLoc = tmpLoc; 
			Trace.out("tmp loc is " + m_tmpLoc);
		} else {
			Trace.out("tmp loc is null");
		}
		    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, isSharedHome, imver, dbGroups, isLPM, isRoohome);
		  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome,
                                        String destHomeName,
                                        String destHomeBase,
                                        String[] destHost,
                                        String userName,
                                        boolean isSharedHome,
                                        Version imver,
                                        EnumMap<OracleGroupsEnum, String> dbGroups,
                                        boolean isLPM) throws SoftwareHomeException {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, isSharedHome, imver, dbGroups,isLPM, false);
  }

  @Override
  public List<String> domainRemove(List<String> nodeList) {
    
    // A null or empty list is returned unchanged. Otherwise each name is cut at the first dot.
    // Example: ["n1.a.b", "n2"] gives ["n1", "n2"].
    if (nodeList == null || nodeList.isEmpty()) {
      return nodeList;
    }
    
    ArrayList<String> updNodeList = new ArrayList<String>();
    
    for(String node : nodeList) {
      updNodeList.add(node.split("\\.")[0]);
    }
    
    return updNodeList; 
  }

	/*
	 *
	 * Public Methods
	 *
	 */

    @Override
    public void instantiateAndRelinkFiles(final String oracleHome, final String destHomeName, final String destHomeBase, final String destHost[], final String userName,
            final boolean isSharedHome, final Version imver, final EnumMap<OracleGroupsEnum, String> dbGroups, final boolean isLPM, final boolean isRoohome)
            throws SoftwareHomeException {
        // Clones and relinks a copied home through the installer on the target nodes. The node
        // list comes from getNodes with domains removed, and the image version from the home's
        // tools. Before 19 it uses the clone tool; from 19 it runs runInstaller or gridSetup.sh as
        // a root script. Inventory lock failures are retried, and the network protocol is relinked
        // unless skipped.
        String [] args = null;
        String nodeList = m_nodelist;
        String [] nodesArr = null;
        String ohOpt = null;
        String relinkOpts = null;
        Version srcImgVer = null;
        List<String> localNodeList = new ArrayList<String>();
        nodesArr = getNodes();
        List<String> allwdNodes = domainRemove(Arrays.asList(nodesArr));
        nodesArr = allwdNodes.toArray(new String[nodesArr.length]);

        nodeList = getClusterNodeStr(nodesArr, false, imver);
        boolean isBigCluster = false;
        // instantiate homes and relinking files for provisioned home


        if (Version.isPre112(imver))
        {
            // Homes before 11.2 get a trailing ":" on the home option.
            ohOpt = oracleHome + ":";
        } else
        {
            ohOpt = oracleHome;
        }

        Trace.out("m_tmpLoc is ", m_tmpLoc);

        // For pre-12c version, don't use force option
        if (Version.isPre12c(imver))
        {
            relinkOpts = " -silent";
            Trace.out("No force option in pre 12c");
        } else
        {
            Trace.out("Force option is >=12c");
            relinkOpts = " -silent -force ";
        }
        Trace.out("Relink optons is..." + relinkOpts);
        ArrayList<String> argsLst = new ArrayList<String>();
        try
        {
            final String toolLoc = oracleHome + File.separator + "bin";
            final ORAVersionUtil versionUtil = new ORAVersionUtil(toolLoc);
            // When the ORA version tool works in the home's bin directory, its base version is
            // used; otherwise the version is read from the home files.
            if (versionUtil.isORAVersionSupported())
            {
                Trace.out("Retrieving version using ORAVersionUtil ");
                srcImgVer = versionUtil.getBaseVersion();
                Trace.out(" Version of image is " + srcImgVer.toString());

            } else
            {
                srcImgVer = Utils.getHomeVer(oracleHome, true);
                Trace.out(" Version of path image is " + srcImgVer.toString());
            }

        } catch (final CmdToolUtilException e)
        {
            Trace.out("Failed to get version using ORAVersionUtil :" + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
        } catch (final InstallException ie)
        {
            Trace.out("Install Exception" + ie.getMessage());
            throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
        }

        // Before 19 the home option leads the arguments and -tmp carries a non-blank m_tmpLoc.
        if (Version.isPre19(srcImgVer))
        {
            argsLst.add(ohOpt);
        }
        if (Version.isPre19(srcImgVer) && m_tmpLoc != null && !m_tmpLoc.trim().isEmpty())
        {
            argsLst.add("-tmp");
            argsLst.add(m_tmpLoc);
        }
        argsLst.add(relinkOpts);
        // specify Oracle Home

        argsLst.add("ORACLE_HOME=" + oracleHome);

        // A home name holding the DEST_HOME_PATH_WC placeholder is left out.
        if (destHomeName != null && !destHomeName.contains("DEST_HOME_PATH_WC"))
        {
            argsLst.add("ORACLE_HOME_NAME=\"" + destHomeName + "\"");
        }
        argsLst.add("ORACLE_BASE=\"" + destHomeBase + "\"");

        // The cluster node string is passed except for standard edition from 19 on.
        if (!m_isStandard || Version.isPre19(srcImgVer))
        {
            argsLst.add(nodeList);
        }

        // OSOPER_GROUP is always passed when groups are given, empty if no OSOPER group exists;
        // the other groups appear only when present.
        if (dbGroups != null)
        {
        	if (dbGroups.containsKey(OracleGroupsEnum.OSDBA))
        	{
        		argsLst.add("OSDBA_GROUP=" + dbGroups.get(OracleGroupsEnum.OSDBA));
        		Trace.out("OSDBA GROUP: " + dbGroups.get(OracleGroupsEnum.OSDBA));
        	}
        	if (dbGroups.containsKey(OracleGroupsEnum.OSOPER))
        	{
        		argsLst.add("OSOPER_GROUP=" + dbGroups.get(OracleGroupsEnum.OSOPER));
        		Trace.out("OSOPER GROUP: " + dbGroups.get(OracleGroupsEnum.OSOPER));
        	}
        	else
        	{
        		argsLst.add("OSOPER_GROUP=");
        		Trace.out("OSOPER GROUP: empty");
        	}
        	if (dbGroups.containsKey(OracleGroupsEnum.OSASM))
        	{
        		argsLst.add("OSASM_GROUP=" + (String)dbGroups.get(OracleGroupsEnum.OSASM));
        		Trace.out("OSASM GROUP: " + (String)dbGroups.get(OracleGroupsEnum.OSASM));
        	}
        	if (dbGroups.containsKey(OracleGroupsEnum.OSBACKUP))
        	{
        		argsLst.add("OSBACKUPDBA_GROUP=" + (String)dbGroups.get(OracleGroupsEnum.OSBACKUP));
        		Trace.out("OSBACKUP GROUP: " + (String)dbGroups.get(OracleGroupsEnum.OSBACKUP));
        	}
        	if (dbGroups.containsKey(OracleGroupsEnum.OSDG))
        	{
        		argsLst.add("OSDGDBA_GROUP=" + (String)dbGroups.get(OracleGroupsEnum.OSDG));
        		Trace.out("OSDG GROUP: " + (String)dbGroups.get(OracleGroupsEnum.OSDG));
        	}
        	if (dbGroups.containsKey(OracleGroupsEnum.OSKM))
        	{
        		argsLst.add("OSKMDBA_GROUP=" + dbGroups.get(OracleGroupsEnum.OSKM));
        		Trace.out("OSKM GROUP: " + (String)dbGroups.get(OracleGroupsEnum.OSKM));
        	}
        	if (dbGroups.containsKey(OracleGroupsEnum.OSRAC))
        	{
        		argsLst.add("OSRACDBA_GROUP=" + (String)dbGroups.get(OracleGroupsEnum.OSRAC));
        		Trace.out("OSRAC GROUP: " + (String)dbGroups.get(OracleGroupsEnum.OSRAC));
        	}
        }

        Trace.out("Checking if prefix required for node list");

        // For shared non-standard homes from 19 on, the node list is passed again as a quoted
        // oracle.install.db property.
        if (!Version.isPre19(srcImgVer) && isSharedHome && !m_isStandard) {
            String nodeListNewParam = getClusterNodeStr(nodesArr, false, srcImgVer);
            nodeListNewParam = "\"oracle.install.db." + nodeListNewParam + "\"";
            Trace.out("Adding new node list param:" + nodeListNewParam);
            argsLst.add(nodeListNewParam);

        }

        if (isSharedHome && Version.isPre19(srcImgVer))
        {
            argsLst.add("-cfs");
            argsLst.add("-local");
        }
        if (DeterminePlatform.getOSName().equals("AIX") && (Version.isPre12102(imver) || !Version.isPre19(imver)))
        {
            argsLst.add("oracle.install.skipRootPre=true");
        }
        if (m_isStandard)
        {
            Trace.out("Standard Edition home is getting provisioned");
            argsLst.add("oracle.install.db.InstallEdition=SE2");
        }

        // The array is frozen here. Later additions to argsLst reach only the runInstaller command
        // string, not the clone retry, which uses args.
        args = argsLst.toArray(new String[argsLst.size()]);
        Map<String, AdminResult> result = null;
        String executionNode = null;
        ResultSet rs = null;
        try
        {

            writeProgress(m_msgBndl.getMessage(PrGhMsgID.STARTING_CLONE_OP, false));

            if (isLPM)
            {
                // LPM runs the begin phase once without nodes and again below with the resolved
                // node list.
                LPMBeginPhase(oracleHome, userName, null, null);
            }
            final SuperUserCmd su = new SuperUserCmd(false, true);
            createDir(userName, destHomeBase);

            final List<String> clusterNodeList = Arrays.asList(nodesArr);
            Trace.out("cluster node list: " + clusterNodeList.toString());

            // A null host means the local node, a blank first host means every cluster node, and
            // otherwise the given hosts are used.
            if (destHost == null)
            {
                final String localNode = Cluster.getLocalNode();
                Trace.out("Local Node  is...."+localNode);
                localNodeList.add(localNode);
                }
            else if (destHost[0].trim().isEmpty())
            {
                localNodeList.addAll(clusterNodeList);
            }
            else
            {
                localNodeList.addAll(Arrays.asList(destHost));
            }

            Trace.out("Before executing clone command...");
            // The marker file is written on the target nodes before cloning starts.
            addWCMarkerFile(destHomeName,oracleHome, null, userName, localNodeList.toArray(new String[localNodeList.size()]), isLPM);

            if (isLPM)
            {
                LPMBeginPhase(oracleHome, userName, localNodeList.toArray(new String[localNodeList.size()]), null);
            }

            final String orclpath = oracleHome + GHCommonUtils.getOracle();
            final String crsdpath = oracleHome + GHCommonUtils.getCrsd();
            executionNode = Cluster.getLocalNode();

            final FileAndDirectoryUtil orclfile = new FileAndDirectoryUtil(orclpath);
            final FileAndDirectoryUtil crsdfile = new FileAndDirectoryUtil(crsdpath);

            Trace.out("oracle file path is " + orclpath);
            Trace.out("crsd file path is " + crsdpath);

            boolean isGIImage = false;
            final String localNode = Cluster.getLocalNode();
            // A home with both the database binary and crsd on the local node is treated as a grid
            // image and set up with gridSetup.sh.
            if (orclfile.exists(localNode) && crsdfile.exists(localNode))
            {
                isGIImage = true;
            }

            if (Version.isPre19(srcImgVer))
            {
                final String argString = String.join(" ", argsLst).toString();
                Trace.out("Args passed to installer " + argString);
                boolean success = false;
                int attempt = 0;
                final long start = System.currentTimeMillis();
                // Up to six attempts within a 1800000 ms budget. Only failures that
                // isInventoryLock recognises are retried, after a pause computed by
                // nextSleepMillis from the attempt number and the remaining time. Example: a lock
                // on attempt 1 sleeps and retries, and a lock on attempt 6 is rethrown.
                final long deadlineTs = start + 1800000L;

                while (!success && ++attempt <= 6)
                {
                    if (attempt > 1)
                    {
                        Trace.out("Retry attempt detected (" + attempt
                                + "), previous attempt failed due to inventory lock or transient issue.");
                        writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY,
                                false, new String[]
                                { Integer.toString(attempt),
                                        Integer.toString(6), oracleHome }));
                        }
                    Trace.out("Invoking clone, attempt " + attempt + "/6");
                    try
                    {
                        su.submit(userName, localNodeList, "GH_Clone", args, m_plsnr);
                        success = true; } 
                    catch (AdminHelperException ahe)
                    {
                        if (!isInventoryLock(ahe))
                        {
                            Trace.out("Non-lock failure from clone; not retrying.");
                            throw ahe;
                        }
                        // retry only if inventory lock inside retry
                        // budget.
                        final long now = System.currentTimeMillis();
                        final long remaining = Math.max(0, deadlineTs - now);
                        if (remaining <= 0 || attempt >= 6)
                        {
                            Trace.out("Inventory lock persists during clone; attempts=" + attempt);
                            throw ahe;
                        }
                        final long sleepMs = nextSleepMillis(attempt, remaining);
                        Trace.out(
                                "Central Inventory lock during clone. Sleeping " + sleepMs + " ms before retry.");
                        try
                        {
                            Thread.sleep(sleepMs);
                        } catch (InterruptedException ie)
                        {
                            // An interrupt during the pause restores the thread's interrupt flag
                            // and fails the operation.
                            Thread.currentThread().interrupt();
                            throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
                        }
                        writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED,
                                false, new String []{oracleHome, ahe.getMessage()}));
                    }
                }

                if (success)
                {
                    Trace.out("Clone succeeded after attempt " + attempt);
                }
            }
             else
            {
                String cloneBinaryFile = "runInstaller";
                if (isGIImage)
                {
                    cloneBinaryFile = "gridSetup.sh";
                    argsLst.add("-J-Doracle.install.grid.validate.CRSInstallLocationUI=false");
                    argsLst.add("oracle.install.option=CRS_SWONLY");
                } else
                {
                    argsLst.add("oracle.install.option=INSTALL_DB_SWONLY");
                }
                if (m_isIgnoreprereq)
                {
                    argsLst.add("-ignorePrereqFailure");
                }
                final String argString = String.join(" ", argsLst).toString();
                Trace.out("Args passed to installer " + argString);
                // From 19 on, the installer runs as one root-script command string built from the
                // home, the binary name and the joined arguments.
                final String cmd = oracleHome + Constants.FILE_SEPARATOR + cloneBinaryFile + argString;
                Trace.out("cmd : " + cmd);
                try
                {
                	boolean success = false;
                    int attempt = 0;
                    final long start = System.currentTimeMillis();
                    final long deadlineTs = start + 1800000L;

                    while (!success && ++attempt <= 6)
                    {
                        if (attempt > 1)
                        {
                            Trace.out("Retry attempt detected (" + attempt
                                    + "), previous attempt failed due to inventory lock or transient issue.");
                            writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY, false,
                                    new String[]
                                    { Integer.toString(attempt),
                                            Integer.toString(6), oracleHome }));
                            }
                        Trace.out("Invoking clone, attempt " + attempt + "/6");
                        try
                        {
                            su.submit(userName, localNodeList, "GH_ExecRootScript", new String[]
                            { cmd }, m_plsnr);
                            success = true; } 
                        catch (AdminHelperException ahe)
                        {
                            if (!isInventoryLock(ahe))
                            {
                                Trace.out("Non-lock failure from clone; not retrying.");
                                throw ahe; }
                            // retry only if inventory lock inside retry
                            // budget.
                            final long now = System.currentTimeMillis();
                            final long remaining = Math.max(0, deadlineTs - now);
                            if (remaining <= 0 || attempt >= 6)
                            {
                                Trace.out("Inventory lock persists during clone; attempts=" + attempt);
                                throw ahe;
                            }
                            final long sleepMs = nextSleepMillis(attempt, remaining);
                            Trace.out(
                                    "Central Inventory lock during clone. Sleeping " + sleepMs + " ms before retry.");
                            try
                            {
                                Thread.sleep(sleepMs);
                            } catch (InterruptedException ie)
                            {
                                Thread.currentThread().interrupt();
                                throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
                            }
                            writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED,
                                    false, new String []{oracleHome, ahe.getMessage()}));
                        }
                    }
                    if (success)
                    {
                        Trace.out("Clone succeeded after attempt " + attempt);
                    }
                }
                catch (AdminHelperException ue)
                {
                    Trace.out("Caught AdminHelperException : " + ue.getMessage());
                    // A supportedOSCheck failure on a 19.x image is retried once through GH_Clone
                    // with the home option prepended, using the same lock-retry loop.
                    if (ue.getMessage().contains("supportedOSCheck") && !Version.isPre19(srcImgVer)
                            && Version.isPre20(srcImgVer))
                    {
                        Trace.out("failure due to supportedOSCheck");
                        final List<String> arrayList = new ArrayList<String>();
                        Collections.addAll(arrayList, args);
                        arrayList.add(0, ohOpt);
                        Trace.out("Args passed to clone : " + arrayList);
                        args = arrayList.toArray(new String[arrayList.size()]);
                        	
                        boolean success = false;
                        int attempt = 0;
                        final long start = System.currentTimeMillis();
                        final long deadlineTs = start + 1800000L;

                        while (!success && ++attempt <= 6)
                        {
                            if (attempt > 1)
                            {
                                Trace.out("Retry attempt detected (" + attempt
                                        + "), previous attempt failed due to inventory lock or transient issue.");
                                writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY, false,
                                        new String[]
                                        { Integer.toString(attempt),
                                                Integer.toString(6), oracleHome }));
                                }
                            Trace.out("Invoking clone, attempt " + attempt + "/6");
                            try
                            {
                                su.submit(userName, localNodeList, "GH_Clone", args, m_plsnr);
                                success = true; } 
                            catch (AdminHelperException ahe)
                            {
                                if (!isInventoryLock(ahe))
                                {
                                    Trace.out("Non-lock failure from clone; not retrying.");
                                    throw ahe; }
                                // retry only if inventory lock inside retry
                                // budget.
                                final long now = System.currentTimeMillis();
                                final long remaining = Math.max(0, deadlineTs - now);
                                if (remaining <= 0 || attempt >= 6)
                                {
                                    Trace.out("Inventory lock persists during clone; attempts=" + attempt);
                                    throw ahe;
                                }
                                final long sleepMs = nextSleepMillis(attempt, remaining);
                                Trace.out("Central Inventory lock during clone. Sleeping " + sleepMs
                                        + " ms before retry.");
                                try
                                {
                                    Thread.sleep(sleepMs);
                                } catch (InterruptedException ie)
                                {
                                    Thread.currentThread().interrupt();
                                    throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED,
                                            oracleHome);
                                }
                                writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED,
                                        false, new String []{oracleHome, ahe.getMessage()}));
                            }
                        }
                        if (success)
                        {
                            Trace.out("Clone succeeded after attempt " + attempt);
                        }
                    } else
                    {
                        // Other failures are judged per node from the error map: exit status 6 is
                        // an ignorable installer warning, and any other non-zero status fails the
                        // operation with the list of failing nodes. When every node reports 0 or
                        // 6, or the map is empty, processing continues.
                        result = ue.getErrorMap();

                        final List<String> partialErrorNodes = new ArrayList<String>();
                        final List<String> partialWarningNodes = new ArrayList<String>();
                        int exitStatus = 0;

                        if (result != null && !result.isEmpty())
                        {
                            for (String node: localNodeList)
                            {

                                final AdminResult ar = result.get(node);
                                if (ar != null)
                                {
                                    exitStatus = ar.getStatus();
                                    Trace.out(" exit status is : " + exitStatus);
                                    // exit status 6 is an ignorable installer warning
                                    if (exitStatus != 6
                                            && exitStatus != 0)
                                    {
                                        partialErrorNodes.add(node);
                                    }
                                    if (exitStatus == 6)
                                    {
                                        partialWarningNodes.add(node);
                                    }
                                }
                            }
                        }
                        if (!partialErrorNodes.isEmpty())
                        {
                            final String errorNodes = Utils.strListToList2(partialErrorNodes);
                            throw new SoftwareHomeException(ue, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome,
                                    errorNodes);
                        }
                        if (!partialWarningNodes.isEmpty())
                        {
                            Trace.out("Skip ignorable warnings on nodes :"
                                    + oracle.ops.util.Utils.getString(partialWarningNodes, ","));
                        }

                    }
                }

            }

            Trace.out("After executing clone command...");

            if(isRoohome)
            {
            	Trace.out("enabling the read only home");
            	// Read-only homes are enabled with roohctl -enable on the same nodes after
            	// cloning.
            	final String cmd = oracleHome + "/bin/roohctl -enable";
            	Trace.out("cmd : " + cmd);
            	su.submit(userName, localNodeList, "GH_ExecRootScript", new String[] {cmd}, m_plsnr);

            }
            writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_CLONE_OP, false));

        }
        catch (UtilException | NotExistsException | ClusterException | FileAndDirectoryException
                | AdminHelperException e)
        {
            // Helper, lookup, cluster and file failures become INST_RELINK_FILES_FAILED naming the
            // home.
            Trace.out("Util Exception" + ((CommonBaseException) e).getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
        } catch (SoftwareModuleException ue)
        {
            Trace.out("Software Modue Exception" + ue.getMessage());
            throw new SoftwareHomeException(ue, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
        }
        Trace.out("is relink network protocol : " + m_isSkipProtocolRelink);
        if (!m_isSkipProtocolRelink)
        {
            // The protocol relink runs after a successful clone on the same node list unless
            // m_isSkipProtocolRelink is set.
            relinkProtocol(oracleHome, isSharedHome, localNodeList.toArray(new String[localNodeList.size()]), null,
                    userName);
        }

    }

    @Override
    public String[] getClusterNodes() throws SoftwareHomeException
    {
        String[] nodesArr = null;
        boolean isBigCluster = false;
        try
        {
            // In a big cluster, only hub nodes are used for a GHS container
            CSSMode cssmode = CSSMode.cssNULL;
            final CommonFactory cf = CommonFactory.getInstance();
            final oracle.cluster.common.Cluster clstr = cf.getCluster();
            cssmode = clstr.getCSSMode();
            // Only the clustered big-cluster CSS mode with a GHS container limits the result to
            // hub nodes; every other case returns all active nodes.
            if(cssmode== CSSMode.cssBCCLUSTERED) {
                isBigCluster = true;
            }

            if (isBigCluster && m_containertype == GHOperationCommonImpl.ContainerType.GHS) {
                nodesArr = new ClusterUtil().getHUBNodes();
            } else{
                nodesArr = new ClusterUtil().getActiveNodes();
            }
            
        } catch (ClusterUtilException | ServerException | oracle.cluster.common.ClusterException e){
            throw new SoftwareHomeException(e, PrGhMsgID.GET_CLUSTER_NODES_FAILED);
        } catch(ManageableEntityException e){
            Trace.out("ManageableEntity Exception" + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.GET_CLUSTER_NODES_FAILED);
        }
    return nodesArr;
    }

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
    // Standalone attaches on the stored nodes with the stored credentials; the cluster path lets
    // the parent find the nodes.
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
    String[] env = new String[0];
    String[] cmdArgs = null;
    List<String> cmdArgsList = new ArrayList<String>();
    String cmd = null;
    int timeout = 5000;

    // Before 12c the script is oui/bin/addNode.sh, run with IGNORE_PREADDNODE_CHECKS=Y in the
    // environment of the remote run; from 12c it is addnode/addnode.sh.
    if (Version.isPre12c(imver)) {
      cmd =
          oracleHome + File.separator + "oui" + File.separator + "bin" + File.separator +
          "addNode.sh";
      env = new String[] { "IGNORE_PREADDNODE_CHECKS=Y" };
    } else {
      cmd =
          oracleHome + File.separator + "addnode" + File.separator + "addnode.sh";
    }

    // The helper path passes the script as its first argument; the remote path runs the script by
    // path.
    if(uinfo==null){//standAloneAddnode
      cmdArgsList.add(cmd);
    }
    cmdArgsList.add("-silent");

    // for release < 12c don't use noCopy or ignorePrereq
    if (!Version.isPre12c(imver)) {
      if (!isCopy) {
        cmdArgsList.add("-noCopy");
      }
      if(isIgnorePrereq){
        cmdArgsList.add("-ignorePrereq");
      }
    }

    // Example: nodes [n3, n4] give CLUSTER_NEW_NODES={n3,n4}, wrapped in quotes for the remote
    // shell.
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
        // The helper runs the script on the target node as the owner; warnings become progress
        // messages.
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
         // The exit code of the target node decides: 1 to 127 is a warning shown with the first
         // output line, and other non-zero codes fail with EXTEND_DBHOME_FAILED.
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
  // Standalone detaches on the stored nodes with the stored credentials; cluster mode lets the
  // parent pick the nodes.
  if (m_isStandAlone){
    Trace.out("detaching home for standalone");
    super.detachHome(oracleHome, wcName, userName, isAddWC,m_nodelist.split(","),detachGlobally, m_uinfo);
  }
  else {
    Trace.out("detaching home for non-standalone");
    super.detachHome(oracleHome, wcName, userName, isAddWC, detachGlobally);
    
  }

  }

  @Override
  public void detachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isAddWC,
                         boolean detachGlobally,
                         String tmpLoc)
                         throws SoftwareHomeException {
    // A non-blank tmpLoc replaces m_tmpLoc for this and later calls before detaching.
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
    // Standalone creates the directory only on the first stored node, with the stored credentials.
    if (m_isStandAlone) {
      String[] nodeList = m_nodelist.split(",");
      super.createDir(userName, directoryPath, new String[] { nodeList[0] },m_uinfo);
      return;
    }

    String[] nodeList;
    try
    {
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


    // Remote credentials on a non-Windows platform use the parent's remote creation; otherwise
    // OSTools creates the directory on each node as the user.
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
                // Without credentials the directory is removed as the user; with credentials the
                // whole tree is removed remotely. Failures use the CREATE_DIR_FAILED message key.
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
    // Deletes every database registered to the home, one at a time; the first failure stops the
    // rest.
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
    deleteDatabase(sourceHome, gdbName, username, dbVer,null);
  }

    @Override
    public void deleteDatabase(String sourceHome, String gdbName, String username, Version dbVer,String sid)
            throws SoftwareHomeException
    {
        Trace.out("Deleting database "+ gdbName);
        // Runs dbca -deleteDatabase for one database. Options follow createDatabase's version
        // rule, and 12.2 and later also skip the SYSDBA password prompt. Example for 19: "
        // -exitWithWarningStatus  -oui_internal -skipSYSDBAPasswordPrompt true ".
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
        
        // Standalone assumes single instance unless the SA11204TC flag asks the helper for the
        // real type; cluster mode reads the type for 11.2 and later, and older releases keep RAC.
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
            // A local single-instance database is deleted by the name of its first instance. The
            // options ride inside the same element as the source name, as in "orcl1 -oui_internal
            // ".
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
              cmdArgs = new String[] {sourceHome,"-deleteDatabase","-silent","-sourceDB",instName+dbOpt};
            } else {
                Trace.out("Standalone SIDB cmdargs setting..");
                // The remote form uses the given sid, or the database name when no sid is given.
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
                // SA11204TC homes before 12c ask the helper for the stop node; other standalone
                // homes use the first stored node.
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

            // Before 11.2 the arguments are rebuilt with -sid for the instance configured on the
            // chosen node.
            if(Version.isPre112(dbVer))
            {
              
              Version pre112dbver=getpre112dbVersion(dbVer);
                 
              ParallelServer ps = Cluster.getParallelServer(gdbName,null, pre112dbver);
              ParallelServerConfig pscfg = ps.getConfiguration();
              instName = pscfg.getInstanceName(nodeName);
              cmdArgs = new String[] {sourceHome,"-deleteDatabase","-silent","-sourceDB",gdbName+dbOpt,"-sid",instName};
            }


            if(!m_isStandAlone)
            {
                ArrayList<String> nodeList = new ArrayList<String>();
                nodeList.add(nodeName);
                    
                writeProgress(m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_DEL, false));
                SuperUserCmd su = new SuperUserCmd();
                Trace.out("using ghpipe");
                // Cluster deletion submits GH_DBCA through the helper daemon on the chosen node.
                su.submit(username, nodeList, "GH_DBCA", cmdArgs, m_plsnr);
            }
            else
            {
                try
                {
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
                    // Standalone deletion with a job id on 12.2 or later runs through
                    // executeCriticalCmd; otherwise dbca runs over remote execution with the
                    // listener attached.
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
                    // processCOEforDB sorts dbca's exit code into a warning or a DELETE_DB_FAILED
                    // error; a warning returns normally.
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
            // A dbca warning from the helper daemon is written as progress and deletion counts as
            // done.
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
        // Generates a response file from the stored options, picks m_dbtemplate or the default
        // template, creates the database with no host, and always deletes the generated file.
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
                             isIgnorePrereq);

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
    // Same as the overload above but passes unlockDBUsers on.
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

    @Override
    public java.lang.String createDatabase(String oracleHome, String dbname, String user, Version dbver,
            boolean isIgnorePrereq, boolean unlockDBUsers, String dbrespfile) throws SoftwareHomeException {
        String templateName = null;
        Trace.out("m_dbtemplate is " + m_dbtemplate);
        Trace.out("Setting m_dontUseRspFile to false. i.e Usingdb response file");
        // A caller-supplied response file turns off both command-line substitution and
        // standard-input passwords for this call and every later call on the instance. The file
        // itself is not deleted here.
        m_dontUseRspFile = false;
        Trace.out("Setting m_stdInPassword to false. i.e Using password from db response file");
        m_stdInPassword = false;
        if (m_dbtemplate != null) {
            templateName = m_dbtemplate;
        } else {
            templateName = oracleHome + File.separator + "assistants" + File.separator + "dbca" + File.separator
                    + "templates" + File.separator + "General_Purpose.dbc";

        }

        return this.createDatabase(oracleHome, dbname, templateName, null, dbrespfile, user, dbver, isIgnorePrereq,
                unlockDBUsers);
    }

    /**
     * Builds "GHS@" plus twenty digits from 0 to 9. The same value is returned twice, or three
     * times when m_pdbprefix is set. It throws
     * NoSuchAlgorithmException if no provider offers SHA1PRNG.
     */
    private String[] generateRandom() throws NoSuchAlgorithmException {
        SecureRandom randomGenerator = SecureRandom.getInstance("SHA1PRNG");
        StringBuilder sb = new StringBuilder("GHS@");

        for (int i = 0; i < 20; i++) {
            int randomInt = randomGenerator.nextInt(10);
            sb.append(randomInt);
        }

        String[] args = null;
        String randomPswd = sb.toString();

        ArrayList<String> argsLst = new ArrayList<String>();
        argsLst.add(randomPswd);
        argsLst.add(randomPswd);

        if (m_pdbprefix != null) {
            argsLst.add(randomPswd);
        }

        args = argsLst.toArray(new String[argsLst.size()]);

        return args;
    }

    private String createdbcaresponseFile(String dbName, Version dbVer) throws SoftwareHomeException {
        File rspFile = null;
        String rspPath = null;
        // The random number only makes the file prefix differ between calls; createTempFile adds
        // its own unique part. Example: "GHDatabase48213" becomes a name such as
        // GHDatabase48213...rsp in m_tmpLoc.
        String rspPrefix = "GHDatabase" + (int) (Math.random() * 999999);

        String srvname = "";
        String numpdb = "";
        String pdbprefix = "";
        String pqpoolname = "";

        StringBuilder cmd4rsp = new StringBuilder();

        String cmd4rspSrvname = "";

        if (Version.isPre122(dbVer)) { // always use responseFile for version < 12.2
            m_dontUseRspFile = false;
        }
        // Pool keywords are prepared here but written only on the policy-managed branch below.
        if (m_serverpool != null) {
            srvname = "SERVERPOOLNAME = \"" + m_serverpool + "\"";
            if (m_dontUseRspFile) {
                cmd4rspSrvname = m_serverpool;
            }
        }

        if (m_newpool != null) {
            srvname = "SERVERPOOLNAME = \"" + m_newpool + "\"";
            if (m_dontUseRspFile) {
                cmd4rspSrvname = m_newpool;
            }
        }

        if (m_existpqpool != null) {
            pqpoolname = "PQPOOLNAME = \"" + m_existpqpool + "\"";
        }

        if (m_newpqpool != null) {
            pqpoolname = "PQPOOLNAME = \"" + m_newpqpool + "\"";
        }

        BufferedWriter writer;
        try {
            // The file is created in m_tmpLoc and made readable by all users, so dbca running as
            // another user can read it.
            rspFile = File.createTempFile(rspPrefix, ".rsp", new File(m_tmpLoc));
            rspFile.setReadable(true, false);
            rspPath = rspFile.getAbsolutePath();
            writer = new BufferedWriter(new FileWriter(rspPath));
            writer.write("#Database Response File");
            writer.newLine();
            writer.write("[GENERAL]");
            writer.newLine();

            if (Version.isPre12c(dbVer)) { // set response file version based on db version of this database
                writer.write("RESPONSEFILE_VERSION = \"11.2.0\"");
            } else {
                writer.write("RESPONSEFILE_VERSION = \"" + dbVer.toString() + "\"");
            }

            writer.newLine();
            writer.write("OPERATION_TYPE = \"createDatabase\"");
            writer.newLine();
            writer.write("[CREATEDATABASE]");
            writer.newLine();

            // A disk group name writes ASM storage and the disk group; an absolute path writes the
            // data file destination. The same choice is mirrored in cmd4rsp when options go on the
            // command line.
            if (m_dbfilepath != null) {
                if (!new File(m_dbfilepath).isAbsolute()) {
                    String stortype = "STORAGETYPE = \"ASM\"";
                    if (m_dontUseRspFile) {
                        cmd4rsp.append(" -storageType ASM");
                    }
                    String dgname = "DISKGROUPNAME = \"" + m_dbfilepath + "\"";
                    if (m_dontUseRspFile) {
                        cmd4rsp.append(" -diskGroupName " + m_dbfilepath);
                    }
                    writer.write(stortype);
                    writer.newLine();
                    writer.write(dgname);
                    writer.newLine();
                } else {
                    String dbfilepath = "DATAFILEDESTINATION = \"" + m_dbfilepath + "\"";
                    if (m_dontUseRspFile) {
                        cmd4rsp.append(" -datafileDestination " + m_dbfilepath);
                    }
                    writer.write(dbfilepath);
                    writer.newLine();
                }

            }
            DatabaseType dbTypeEnum = DatabaseType.RAC; // default is RAC
            // Type keywords are written only when m_dbType is set; otherwise the type stays RAC
            // for the node-list decision below and no type keyword appears. An unknown type name
            // fails as READ_WRITE_FILE_FAILED.
            if (this.m_dbType != null) {
                dbTypeEnum = DatabaseType.getEnumMember(this.m_dbType);
                if (Version.isPre12102(dbVer)) {
                    if (dbTypeEnum == DatabaseType.RACOneNode) {
                        writer.write("RACONENODE = \"true\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -databaseConfigType RACONENODE");
                        }
                        writer.newLine();
                        // RAC One Node gets a service named after the database. Example: "db1"
                        // gives "db1_svc".
                        writer.write("RACOneNodeServiceName = \"" + dbName + "_svc\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -RACOneNodeServiceName " + dbName + "_svc");
                        }
                        writer.newLine();
                    }

                } else { // 12.1.0.2 or later, use the DATABASECONFTYPE keyword
                    

                    if (dbTypeEnum == DatabaseType.RAC) {
                        writer.write("DATABASECONFTYPE = \"RAC\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -databaseConfigType RAC");
                        }
                        writer.newLine();
                    } else if (dbTypeEnum == DatabaseType.RACOneNode) {
                        writer.write("DATABASECONFTYPE = \"RACONENODE\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -databaseConfigType RACONENODE");
                        }
                        writer.newLine();
                        writer.write("RACOneNodeServiceName = \"" + dbName + "_svc\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -RACOneNodeServiceName " + dbName + "_svc");
                        }
                        writer.newLine();
                    } else if (dbTypeEnum == DatabaseType.SIDB) {
                        writer.write("DATABASECONFTYPE = \"SINGLE\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -databaseConfigType SINGLE");
                        }
                        writer.newLine();
                    }
                }

                if (!Version.isPre12101(dbVer)) { // container database and PDB keywords from 12.1 on
                    if (m_containerdb) {
                        writer.write("CREATEASCONTAINERDATABASE = \"true\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -createAsContainerDatabase true");
                        }
                        writer.newLine();
                    }
                    if ((m_numpdb > 0) && (m_pdbprefix != null)) {
                        numpdb = "NUMBEROFPDBS = \"" + m_numpdb + "\"";
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -numberOfPDBs " + m_numpdb);
                        }
                        writer.write(numpdb);
                        writer.newLine();
                        pdbprefix = "PDBNAME = \"" + m_pdbprefix + "\"";
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -pdbName " + m_pdbprefix);
                        }
                        writer.write(pdbprefix);
                        writer.newLine();
                    }
                }
            }

            Trace.out("m_nodelist: " + m_nodelist);
            Trace.out("m_isSA11204TC: " + m_isSA11204TC);
            Trace.out("m_serverpool: " + m_serverpool);
            Trace.out("m_newpool: " + m_newpool);
            // A node list selects admin-managed NODELIST unless SA11204TC mode also names a pool;
            // single-instance databases write no node list. Example: nodes "n1,n2" for RAC write
            // NODELIST = "n1,n2" and " -nodelist n1,n2".
            if (m_nodelist != null && (m_isSA11204TC == false || (m_serverpool == null && m_newpool == null))) {
                if (dbTypeEnum != DatabaseType.SIDB) {
                    String nodes;
                    if (m_dbcaNodes != null) {
                        nodes = "NODELIST = \"" + m_dbcaNodes + "\"";
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -nodelist " + m_dbcaNodes);
                        }
                    } else {
                        nodes = "NODELIST = \"" + m_nodelist + "\"";
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -nodelist " + m_nodelist);
                        }
                    }

                    writer.write(nodes);
                    writer.newLine();
                }
            } else {
                // Otherwise the database is policy managed with the chosen pool; a new pool also
                // writes CREATESERVERPOOL and the cardinality.
                writer.write("POLICYMANAGED = \"true\"");
                if (m_dontUseRspFile) {
                    cmd4rsp.append(" -policyManaged");
                }
                writer.newLine();
                if (m_dontUseRspFile) {
                    cmd4rsp.append(" -serverPoolName " + cmd4rspSrvname);
                }
                writer.write(srvname);
                writer.newLine();
                if (m_newpool != null) {
                    writer.write("CREATESERVERPOOL = \"true\"");
                    if (m_dontUseRspFile) {
                        cmd4rsp.append(" -createServerPool");
                    }
                    writer.newLine();

                    writer.write("CARDINALITY = " + m_cardinality);
                    if (m_dontUseRspFile) {
                        cmd4rsp.append(" -cardinality " + m_cardinality);
                    }

                    writer.newLine();
                }
            }
            writer.close();

        } catch (IOException ie) {
            throw new SoftwareHomeException(ie, PrGhMsgID.READ_WRITE_FILE_FAILED, rspPath);
        } catch (EnumConstNotFoundException ve) {
            throw new SoftwareHomeException(ve, PrGhMsgID.READ_WRITE_FILE_FAILED, rspPath);
        }

        Trace.out("The content of responseFile " + rspPath);
        // The whole file is copied into the trace after writing.
        traceFile(rspPath);

        if (m_dontUseRspFile) {
            // m_rsp2cmd holds the command-line form, which starts with a space, for the next
            // createDatabase call.
            m_rsp2cmd = cmd4rsp.toString();
            Trace.out("The content of the command line options to substitute the reponse file: " + m_rsp2cmd);
        }

        return rspPath;
    }

    @Override
    public List<String> getRunningDBListSA(String dbHome, List<String> dbNameList, String userName) throws SoftwareHomeException {
        List<String> dbRunningList = new ArrayList<String>();
        try {
            // Each database is checked on the first stored node through the helper; the running
            // ones are returned in input order.
            RHPHELPERUtil rhphelper = new RHPHELPERUtil(dbHome, m_uinfo, userName);
            for (String db : dbNameList) {
                if (rhphelper.isDBRunning(db, m_nodelist.split(",")[0])) {
                    dbRunningList.add(db);
                }
            }
            return dbRunningList;
        } catch (CmdToolUtilException | InvalidArgsException e) {
            Trace.out(e);
            throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_RUN_DBHOME_FAILED, dbHome);
        }
    }

    @Override
    public List<String> getRunningDBList(String dbHome, Version dbVer) throws SoftwareHomeException {
        List<String> dbList = new ArrayList<String>();
        List<String> dbNameList = getDatabaseNames(dbHome);

        try {
            // Before 11.2 running state comes from the parallel server configuration for the
            // major-release version; later releases ask the database objects.
            if (Version.isPre112(dbVer)) {
                Version pre112dbver = getpre112dbVersion(dbVer);
                for (String dbName : dbNameList) {
                    ParallelServer ps = Cluster.getParallelServer(dbName, null, pre112dbver);
                    if (ps.isRunning()) {
                        dbList.add(dbName);
                    }
                }
            } else {
                DatabaseFactory dbFact = DatabaseFactory.getInstance();
                for (String dbName : dbNameList) {
                    Database db = dbFact.getDatabase(dbName, dbVer);
                    if (db.isRunning()) {
                        dbList.add(dbName);
                    }
                }
            }

            return dbList;
        } catch (DatabaseException | NotExistsException | ConfigurationException
                | oracle.ops.mgmt.database.DatabaseException de) {
            throw new SoftwareHomeException(de, PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED, dbHome);

        } catch (SoftwareModuleException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED, dbHome);
        }

    }

    @Override
    public List<String> getDatabaseNames(String dbHome) throws SoftwareHomeException {
        return getDatabaseNames(dbHome, null);
    }

    @Override
    public List<String> getDatabaseNames(String dbHome, String userName) throws SoftwareHomeException {
        Path dbHomePath = Paths.get(dbHome);
        // Standalone asks the helper for a name-to-home map on the first stored node. Homes are
        // compared as Path objects, which is a textual comparison without resolving links.
        if (m_isStandAlone) {
            List<String> dbList = new ArrayList<String>();
            try {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(dbHome, m_uinfo, userName);
                Map<String, String> dbInfo = rhphelper.getDBInfo(m_nodelist.split(",")[0]);
                for (String db : dbInfo.keySet()) {
                    Trace.out("Checking home of db %s", db);
                    Path ohPath = Paths.get(dbInfo.get(db));
                    if (dbHomePath.compareTo(ohPath) == 0) {
                        Trace.out("DB %s belongs to %s", db, dbHome);
                        dbList.add(db);
                    }
                }

                return dbList;
            } catch (CmdToolUtilException | InvalidArgsException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_RUN_DBHOME_FAILED, dbHome);
            }
        }
        try {
            DatabaseFactory dbFact = DatabaseFactory.getInstance();
            List<String> dbNames = new ArrayList<String>();
            // Cluster mode reads the registered databases; the first entry of each info list is
            // its home, compared as a Path.
            Map<String, LinkedList> dbInfos = dbFact.getDatabaseInfos();
            for (String dbName : dbInfos.keySet()) {
                LinkedList infos = dbInfos.get(dbName);
                String oh = (String) infos.get(0);
                Path ohPath = Paths.get(oh);
                if (ohPath.compareTo(dbHomePath) == 0) {
                    dbNames.add(dbName);
                }
            }
            return dbNames;
        } catch (DatabaseException e) {
            throw new SoftwareHomeException(e);
        } catch (SoftwareModuleException e) {
            throw new SoftwareHomeException(e);
        }
    }

    @Override
    public String getOracleHome(String dbName) throws SoftwareHomeException {
        String oracleHome = "";

        try {
            DatabaseFactory dbFact = DatabaseFactory.getInstance();
            // A database that does not exist returns an empty string instead of failing.
            Database db = dbFact.getDatabase(dbName, null);
            return db.getOracleHome();
        } catch (NotExistsException e) {
            return oracleHome;
        } catch (DatabaseException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.GET_ORACLE_HOME_FAILED, dbName);
        } catch (SoftwareModuleException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.GET_ORACLE_HOME_FAILED, dbName);
        }
    }

    @Override
    public Map<String, List<String>> getRunningNodes(String dbHome) throws SoftwareHomeException {
        return getRunningNodes(dbHome, null, null, null);
    }

    @Override
    public Map<String, List<String>> getRunningNodes(String dbHome, String node, RemoteUserInfo uinfo, String user) throws SoftwareHomeException {
        Map<String, List<String>> runNodes = new HashMap<String, List<String>>();
        // With credentials the helper returns the map from database to running nodes; otherwise
        // each database of the home reports the nodes where its resource runs.
        if (uinfo != null){
            try {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(dbHome, uinfo, user);
                runNodes = rhphelper.getRunningNodes(node);
            } catch (CmdToolUtilException | InvalidArgsException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED, dbHome);
            }
        }

        else {
            try {
                DatabaseFactory dbFact = DatabaseFactory.getInstance();

                List<Database> dbs = dbFact.getDatabases(dbHome);
                for (Database db : dbs) {
                    List<Node> nodes = db.crsResource().fetchRunningNodes();
                    runNodes.put(db.getUserAssignedName(), Arrays.asList(Utils.nodeList2StringArr(nodes)));
                }
            } catch (CRSException | DatabaseException | NodeException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_RUN_DBHOME_FAILED, dbHome);
            }
            catch (NotExistsException enoent){
                //no database is configured on this home
                Trace.out("No db running on home " + dbHome);
            } catch (SoftwareModuleException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_RUN_DBHOME_FAILED, dbHome);
            }
        }
        return runNodes;
    }

    @Override
    public boolean isDBBelongsToDBHome(String dbHome, String gdbName) throws SoftwareHomeException {
        return isDBBelongsToDBHome(dbHome, gdbName, null);
    }

    @Override
    public boolean isDBBelongsToDBHome(String dbHome, String gdbName, String userName) throws SoftwareHomeException {
        boolean isDBExist = false;
        boolean isDBExistonOH = false;
        // A user name selects the remote check through the helper on the first stored node; a
        // cluster or SIHA node runs the helper from the GI home as the owner of its oracle binary.
        if(userName != null) {
            try {
                if (m_uinfo != null && (m_nodelist == null || m_nodelist.isEmpty())) {
                    Trace.out("nodelist is needed when user info is set");
                    throw new SoftwareHomeException(PrGhMsgID.CHECK_DB_DBHOME_FAILED, gdbName, dbHome);
                }
                String execNode = m_nodelist.split(",")[0];
                RemoteFactory rf = RemoteFactory.getInstance();
                boolean isNodePartOfCluster = rf.isRemoteNodePartOfCluster(execNode, m_uinfo);
                boolean isRemoteNodeSIHA = rf.isRemoteNodeSIHA(execNode, m_uinfo);
                Trace.out("execNode:" + execNode +", isPartOfCluster: " + isNodePartOfCluster + ", isRemoteNode SIHA: " + isRemoteNodeSIHA);
                RHPHELPERUtil rhphelper;
                if (isNodePartOfCluster || isRemoteNodeSIHA) {
                    String crsHome = rf.getCRSHomeOfRemoteCluster(execNode, m_uinfo, false);
                    String crsUser = rf.getFileOwner(crsHome + "/bin/oracle", execNode, m_uinfo);
                    rhphelper = new RHPHELPERUtil(crsHome, m_uinfo, crsUser);
                } else {
                    rhphelper = new RHPHELPERUtil(dbHome, m_uinfo, userName);
                } 
                Map<String,String> dbInfo = rhphelper.getDBInfo(execNode);
                if (dbInfo.containsKey(gdbName)) {
                    // The registered home must equal dbHome exactly as text; a missing database
                    // throws DB_NOT_EXISTS.
                    return dbInfo.get(gdbName).equals(dbHome);
                } else {
                    Trace.out ("%s does not exist", gdbName);
                    throw new SoftwareHomeException(PrGhMsgID.DB_NOT_EXISTS, gdbName);
                }
            } catch (CmdToolUtilException | CompositeOperationException | ExecException
                    | InvalidArgsException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.CHECK_DB_DBHOME_FAILED, gdbName, dbHome);
            }

        }
        
        try {
            DatabaseFactory dbFact = DatabaseFactory.getInstance();
            Map<String, LinkedList> dbInfos = dbFact.getDatabaseInfos();
            @SuppressWarnings("unused")
            List<String> dbNames = new ArrayList<String>();
            Path dbHomePath = Paths.get(dbHome);
            // Names match case-insensitively; the first match ends the search and its home is
            // compared as a Path.
            for (String dbName : dbInfos.keySet()) {
                if (!dbName.equalsIgnoreCase(gdbName)) {
                    continue;
                }
                isDBExist = true;
                LinkedList infos = dbInfos.get(dbName);
                String oh = (String) infos.get(0);
                Path ohPath = Paths.get(oh);
                if (ohPath.compareTo(dbHomePath) == 0) {
                    isDBExistonOH = true;
                }

                break;
            }

            if (isDBExist == false) {
                Trace.out("Database Not Exist...");
                throw new SoftwareHomeException(PrGhMsgID.DB_NOT_EXISTS, gdbName);
            }

            return isDBExistonOH;
        } catch (DatabaseException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.CHECK_DB_DBHOME_FAILED, gdbName, dbHome);
        } catch (SoftwareModuleException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.CHECK_DB_DBHOME_FAILED, gdbName, dbHome);
        }
    }

    /**
     * This method will run the checks needed to ensure DB source home are patched with the required fixes.
     *
     * @param dbVersionStr - version of the database
     * @param userToExecuteTool - user to be used to run the srvmhelper tool
     * @param sourceHome - db source home path
     * @param datbaseName - Name of the database to be added
     * @param siteVersion - site version from inventory
     * @param isImagePath - image path
     * @param bugs - bugs fixed in version of db msb
     * @param rhpboot - path of rhp image in case of standalone
     * @throws SoftwareHomeException
     */
    public void checkPrereqBugs(String dbVersionStr, String userToExecuteTool, String sourceHome,
            String datbaseName, Version siteVersion, Boolean isImagePath,
            String bugs, String rhpboot) throws SoftwareHomeException {
        Version dbVersion = null;
        try {
            dbVersion = Version.getVersion(dbVersionStr);
        } catch (ConfigurationException ce) {
            throw new SoftwareHomeException(ce, PrGhMsgID.CHECK_PREREQ_BUGS_FAILED, datbaseName);
        }
        Trace.out("Site version is: %s", new Object[]{siteVersion != null ? siteVersion.toString() : siteVersion});
        String[] prereqBugs = null;
        // The first row whose minimum site version (index 0) is at or below the site version,
        // whose source version (index 1) equals the database version, with index 2 null, method
        // ADD_DATABASE (index 3) and flag true (index 4), supplies the bug list at index 5.
        for (List lst : NUM_BUG_TABLE) {
            Version sourceVerTable = (Version) lst.get(1);

            if (siteVersion != null
                    && ((siteVersion.toString4().compareTo(((Version) lst.get(0)).toString4())) >= 0)
                    && sourceVerTable != null && dbVersion.equals((sourceVerTable))
                    && (null == lst.get(2))
                    && ((GHOperationType.METHOD) (lst.get(3))).equals(GHOperationType.METHOD.ADD_DATABASE)
                    && (Boolean) (lst.get(4))) {

                String[] tmpPrereqBugs = new String[((List) (lst.get(5))).size()];
                for (int i = 0; i < (((List) (lst.get(5))).size()); ++i) {
                    tmpPrereqBugs[i] = (String) ((((List) (lst.get(5))).get(i)));
                }
                prereqBugs = tmpPrereqBugs;
                break;
            }
        }

        if (null == prereqBugs) {
            Trace.out("No prereq bugs");
            return;
        }
        Trace.out("Bugs required: " + Arrays.toString(prereqBugs));
        // For an image path the check is done in memory: required bugs minus fixed and skipped
        // ones. Example: required [b1, b2] with bugs "b1" and no skips fails naming "b2".
        if (isImagePath) {
            HashSet<String> fixedBugs = (bugs.isEmpty()) ? new HashSet<>()
                    : new HashSet<>(Arrays.asList(bugs.split(",")));
            StringBuilder bugsNeeded = null;
            List<String> skipList = getSkipBugsList(dbVersion);
            for (String bug : prereqBugs) {
                if (!fixedBugs.contains(bug) && !skipList.contains(bug)) {
                    if (bugsNeeded == null) {
                        bugsNeeded = new StringBuilder(bug);
                    } else {
                        bugsNeeded.append(",");
                        bugsNeeded.append(bug);
                    }
                }
            }
            Trace.out("Bugs fixed: " + fixedBugs.toString());
            Trace.out("Bugs needed to be fixed: " + ((bugsNeeded != null) ? bugsNeeded.toString() : ""));
            if (bugsNeeded != null) {
                throw new SoftwareHomeException(PrGhMsgID.NO_PATCHES_APPLIED, datbaseName, sourceHome, bugsNeeded.toString());
            } else {
                return;
            }
        }
        // In standalone mode the helper checks the source home on the first stored node, and the
        // local srvmhelper check below then runs as well.
        if (m_isStandAlone) {
            try {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(rhpboot, m_uinfo, userToExecuteTool, true, true);
                rhphelper.checkPatchedBugs(sourceHome, Utils.strArrToString(prereqBugs, ","),
                        new String[]{m_nodelist.split(",")[0]}, true, dbVersionStr,
                        m_dbfilepath != null ? m_dbfilepath : "#NULL");

            } catch (CmdToolUtilException | InvalidArgsException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                throw new SoftwareHomeException(e, PrGhMsgID.NO_PATCHES_APPLIED, datbaseName,
                        sourceHome, Utils.strArrToString(prereqBugs, ","));
            }
        }
        String[] cmdArgs;
        try {

            List<String> runNodes = new ArrayList<>();
            String localNode = (new Util()).getLocalHostName();
            runNodes.add(localNode);
            // srvmhelper checkPatchedBugs gets the home, the bug list, the local node, true, the
            // version and the data path or "#NULL".
            cmdArgs = new String[]{"checkPatchedBugs", sourceHome,
                Utils.strArrToString(prereqBugs, ","), localNode,
                Boolean.TRUE.toString(), dbVersionStr,
                m_dbfilepath != null ? m_dbfilepath : "#NULL"};
            SuperUserCmd sCmd = new SuperUserCmd();
            sCmd.submit(userToExecuteTool, runNodes, "GH_SRVMHELPER", cmdArgs);
            return;
        } catch (UtilException | SoftwareModuleException | NotExistsException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new SoftwareHomeException(e, PrGhMsgID.NO_PATCHES_APPLIED, datbaseName,
                    sourceHome, Utils.strArrToString(prereqBugs, ","));
        }
    }

    /**
     * Get the database Type-RAC Vs SI
     *
     * @param datbaseName
     * @param dbVer
     * @return database type
     * @throws SoftwareModuleException
     * @throws NotExistsException
     */
    private DatabaseType getDatabaseType(String datbaseName, Version dbVer) throws SoftwareModuleException, NotExistsException {
        Trace.out("Getting database type of %s database", datbaseName);
        DatabaseFactory dbFact = DatabaseFactory.getInstance();
        Database db = dbFact.getDatabase(datbaseName, dbVer);
        DatabaseType dbType = null;
        boolean isPre11202 = Version.isPre11202(dbVer);
        if (!isPre11202) {
            dbType = db.databaseType();
        } else {
            dbType = db.isClusterDatabase() ? DatabaseType.RAC : DatabaseType.SIDB;
        }
        Trace.out("Database type is ..." + dbType);
        return dbType;
    }

    /**
     *
     * This method will return the active node on which database is up and
     * running
     *
     * @param datbaseName
     * @param ver
     * @return node name
     * @throws SoftwareModuleException
     * @throws UtilException
     * @throws NodeException
     * @throws NotExistsException
     * @throws SoftwareHomeException
     */
    protected String getStopDBNode(String datbaseName, Version ver)
            throws SoftwareModuleException, UtilException, NodeException, NotExistsException, SoftwareHomeException {
        return getStopDBNode(null, null, datbaseName, ver);

    }

    /**
     * This method will return the active node on which database is up and
     * running
     *
     * @param dbHome
     * @param runUser
     * @param datbaseName
     * @param ver
     * @return node name
     * @throws SoftwareModuleException
     * @throws UtilException
     * @throws NodeException
     * @throws NotExistsException
     * @throws SoftwareHomeException
     */
    protected String getStopDBNode(String dbHome, String runUser, String datbaseName, Version ver)
            throws SoftwareModuleException, UtilException, NodeException, NotExistsException, SoftwareHomeException {
        // Standalone asks the helper for the stop node, based on the first stored node.
        if (m_isStandAlone) {
            try {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(dbHome, m_uinfo, runUser);
                return rhphelper.getDBStopNode(datbaseName, m_nodelist.split(",")[0]);
            } catch (CmdToolUtilException | InvalidArgsException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_STOP_NODE_FAILED, datbaseName);
            }
        } else {
            boolean isDBExist = false;
            Database db = null;
            Trace.out("Global Database Name is ..." + datbaseName);
            String nodeName = null;
            if (Version.isPre112(ver)) {

                try {
                    Version pre112dbver = getpre112dbVersion(ver);
                    ParallelServer ps = (ParallelServer) (Cluster.getParallelServer(datbaseName, null, pre112dbver));
                    ParallelServerConfig pscfg = (ParallelServerConfig) ps.getConfiguration();
                    Vector vInstances = pscfg.getInstances();
                    Iterator iter = vInstances.iterator();

                    // Before 11.2 the node of the first configured instance is returned, or null
                    // when there is none.
                    if (iter.hasNext()) {

                        Instance inst = (Instance) (iter.next());
                        nodeName = inst.getNode();
                        return nodeName;
                    }

                } catch (ConfigurationException ce) {
                    throw new SoftwareHomeException(ce, PrGhMsgID.GET_DB_STOP_NODE_FAILED, datbaseName);
                }
                return nodeName;
            }
            DatabaseFactory dbFact = DatabaseFactory.getInstance();
            List<Database> dbList = dbFact.getDatabases();
            // Names match case-insensitively and the loop does not break, so the last match is
            // kept.
            for (Database dblocal : dbList) {
                String dbname = dblocal.getUserAssignedName();
                Trace.out("Database Name is ..." + dbname);
                if (dbname.equalsIgnoreCase(datbaseName)) {
                    isDBExist = true;
                    db = dblocal;
                }
            }
            if (!isDBExist) {
                Trace.out("Database Not Exist...");
                throw new SoftwareHomeException(PrGhMsgID.DB_NOT_EXISTS, datbaseName);
            }
            // A running database uses its first instance's node, a stopped one its first
            // configured node, and otherwise the local host.
            if (db.isRunning()) {
                List<DatabaseInstance> dbInstances = db.instances();
                if (dbInstances.size() > 0) {
                    Node dbRunningNode = dbInstances.get(0).node();
                    nodeName = dbRunningNode.getName();
                } else {
                    nodeName = (new Util()).getLocalHostName();
                }
            } else {
                List<Node> dbNodeList = db.nodes();
                if (dbNodeList.size() != 0) {
                    nodeName = dbNodeList.get(0).getName();
                } else {
                    nodeName = (new Util()).getLocalHostName();
                }
            }
            return nodeName;
        }
    }

    private void copyResponseFile(String respFile, String nodeName, String dstPath, String asUser)
            throws SoftwareHomeException {

        // Standalone copies over remote execution as asUser with a timeout of 120; cluster mode
        // uses the cluster copy.
        if (m_isStandAlone) {
            try {
                int timeout = 120;
                RemoteFactory rFact = RemoteFactory.getInstance();
                rFact.copyFileToNodes(respFile, new String[]{nodeName}, dstPath, false, m_uinfo, asUser, timeout);
            } catch (CompositeOperationException | InvalidArgsException | ExecException e) {
                Trace.out(e.getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.COPY_FILE_TO_NODE_FAILED, dstPath, nodeName);
            }
        } else {
            try {
                ClusterCmd cmd = new ClusterCmd();
                cmd.copyFileToNodes(respFile, new String[]{nodeName}, dstPath);
            } catch (ClusterException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                throw new SoftwareHomeException(e, PrGhMsgID.COPY_FILE_TO_NODE_FAILED, dstPath, nodeName);
            }
        }
    }

    /**
     * This method writes the content of the given file to the trace
     *
     * @param filePath
     * @throws SoftwareHomeException
     */
    private void traceFile(String filePath) throws SoftwareHomeException {
        // Reads the whole file line by line into the trace; read and close failures become
        // READ_WRITE_FILE_FAILED.
        StringBuffer sb = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(filePath));
            String line = null;
            sb = new StringBuffer();
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append(System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.READ_WRITE_FILE_FAILED, filePath);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    throw new SoftwareHomeException(e, PrGhMsgID.READ_WRITE_FILE_FAILED, filePath);
                }
            }
        }
        Trace.out(sb.toString());
    }

    /**
     * This method will return the platform id for the given home
     *
     * @param home - home path of the shared home
     * @return platform id
     * @throws SoftwareHomeException
     */
    @Override
    public String getPathPlatform(String home) throws SoftwareHomeException {
        // A missing trailing separator is added, so the properties path joins cleanly.
        if (!home.trim().endsWith(File.separator)) {
            home += File.separator;
        }
        try {
            String homeProps = home + "inventory/ContentsXML/oraclehomeproperties.xml";

            File homePropsFile = new File(homeProps);

            //wait up to 3 minutes, one minute at a time, for oraclehomeproperties.xml to appear
            int retry =0;
            int maxRetries =3;
            java.nio.file.Path path = Paths.get(homeProps);
            boolean isHomeProExist =  ( new File (homeProps)).exists();
            Trace.out("is file exist : " + isHomeProExist);
            
            // Waits up to three one-minute pauses for the file to appear; an interrupt only
            // shortens a pause. If the file is still missing, parsing fails with an IOException,
            // reported as FAILED_GET_PATH_PLATFORM.
            while (!isHomeProExist && (retry<maxRetries))
            {
            try
            {
                TimeUnit.MINUTES.sleep(1);
            }
            catch(InterruptedException ex)
            {
                Trace.out("InterruptedException : " + ex.getMessage());
            }
            isHomeProExist =  (new File (homeProps)).exists();
            retry++;
            Trace.out("is file exist : " + isHomeProExist);
            }


            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

            // Secure processing is enabled and DOCTYPE declarations are refused when the parser
            // supports that feature; if it does not, the failure is ignored.
            dbFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            try {
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                Trace.out("Ignore exception " + e.getMessage());
            }

            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(homePropsFile);
            doc.getDocumentElement().normalize();
            // The platform id is the text of the first ARU_ID element.
            String aruID = doc.getElementsByTagName("ARU_ID").item(0).getTextContent();
            Trace.out("ARU_ID=" + aruID);
            return aruID;
        } catch (IOException e) {
            Trace.out("IOException: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        } catch (ParserConfigurationException e) {
            Trace.out("ParserConfigurationException: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        } catch (SAXException e) {
            Trace.out("SAXException: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        }
    }

    /**
     * This method will return the platform id for the given home
     *
     * @param nodeName - the node to use for running
     * @param home - home path of the shared home
     * @param pathOwner - username to execute the command
     * @return platform id
     * @throws SoftwareHomeException
     */
    @Override
    public String getPathPlatform(String nodeName, String home, String pathOwner) throws SoftwareHomeException {
        try {
            SuperUserCmd sCmd = new SuperUserCmd();
            String cmd = "getPlatformID";
            String[] cmdArgs = new String[]{cmd, home};
            Trace.out("Command is ..." + cmd);
            Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));
            List<String> nodeList = new ArrayList<>();
            nodeList.add(nodeName);
            // srvmhelper getPlatformID reads the id on the given node as the path owner; a
            // non-zero status fails with the parsed output as the cause.
            Map<String, AdminResult> result = sCmd.submit(pathOwner, nodeList, "GH_SRVMHELPER", cmdArgs);
            int status = result.get(nodeName).getStatus();
            Trace.out("Status of getPathPlatform is " + status);
            String output = (String) result.get(nodeName).getOutput().get(0);
            Trace.out("output = " + output);
            String parsedOutput = parseOutput(output);
            if (status != 0) {
                Trace.out("Failed to retrieve the platform ID: " + parsedOutput);
                throw new SoftwareHomeException(new ClusterException(parsedOutput), PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
            }
            Trace.out("ARU_ID= " + parsedOutput);
            return parsedOutput;
        } catch (AdminHelperException | NotExistsException | UtilException e) {
            Trace.out("Exception: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        } catch (SoftwareModuleException e) {
            Trace.out("Software Module Exception" + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        }
    }

    /**
     * This method will process the COE Object thrown by a command line tool
     * run on a node
     *
     * @param e
     * @param warningKey
     * @param errorKey
     * @param node
     * @param datbaseName
     * @param srcHome
     * @param dbVer
     * @throws SoftwareHomeException
     */
    protected void processCOEforDB(
            CompositeOperationException e,
            MessageKey warningKey,
            MessageKey errorKey, String node,
            String datbaseName, String srcHome, Version dbVer) throws SoftwareHomeException {
        Map<Object, NativeResult> errorMap = e.getResultMap();
        NativeResult cr = (NativeResult) errorMap.get(node);
        int exitStatus = cr.getOSErrCode();
        String errormsg;
        Trace.out("exit code : %d", new Object[]{Integer.valueOf(exitStatus)});
        errormsg = cr.getException().getMessage();
        if (errormsg == null) {
            errormsg = "";
        }

        // The first result line, when present, goes into warning and invalid-input messages.
        String relatedMsg = "";
        if (cr.getResultString() != null) {
            relatedMsg = cr.getResultString()[0];
        }
        // exit status between 0 and 127 are warnings
        if (exitStatus > 0 && exitStatus < 128) {
            if (exitStatus == 1 && (dbVer.equals(Version.get11204Version()) || dbVer.equals(Version.get12102Version()))) {
                Trace.out("Exit code 1 for 11204 or 12102 version");
                Trace.out("Exception received on node " + node + " with exitStatus " + exitStatus + " : " + errormsg);
                throw new SoftwareHomeException(e, errorKey, datbaseName, srcHome);

            } else if (exitStatus == 4 && dbVer.equals(Version.get122Version())) {
                Trace.out("Exit code 4 for 122 version, USER_CANCELLED_INSTALL");
                Trace.out("Exception received on node " + node + ":" + errormsg);
                throw new SoftwareHomeException(e, errorKey, datbaseName, srcHome);
            }
            writeProgress(MessageBundle.getMessage(warningKey, true, new Object[]{datbaseName, srcHome, relatedMsg}));
        } else if (exitStatus != 0) {
            // other non-zero exit statuses are errors; -2 and 254 report invalid user input
            if (exitStatus == -2 || exitStatus == 254) {
                // If the cluster name cannot be read, the no-cluster variant of the invalid-input
                // message is thrown instead.
                String clusterName = "";
                try {
                    clusterName = (new ClusterUtil()).getClusterName();
                } catch (ClusterUtilException cue) {
                    Trace.out("Exception received: " + cue.getMessage());
                    throw new SoftwareHomeException(e, PrGhMsgID.DBCA_INVALID_USER_INPUT_NOCLUSTER, datbaseName, srcHome, node, relatedMsg);
                }
                Trace.out("Exception received on node " + node + ":" + errormsg);
                throw new SoftwareHomeException(e, PrGhMsgID.DBCA_INVALID_USER_INPUT, datbaseName, srcHome, node, clusterName, relatedMsg);
            }
            Trace.out("Exception received on node " + node + " with exitStatus " + exitStatus + " : " + errormsg);
            throw new SoftwareHomeException(e, errorKey, datbaseName, srcHome);
        }
    }

    /**
     * This method will process the COE Object thrown by a command line tool
     * run on a node
     *
     * @param e
     * @param warningKey
     * @param errorKey
     * @param node
     * @param pdbName
     * @param cdbName
     * @param dbVer
     * @throws SoftwareHomeException
     */
    protected void processCOEforPDB(
            CompositeOperationException e,
            MessageKey warningKey,
            MessageKey errorKey, String node,
            String pdbName, String cdbName, Version dbVer) throws SoftwareHomeException {
        Map<Object, NativeResult> errorMap = e.getResultMap();
        NativeResult cr = (NativeResult) errorMap.get(node);
        int exitStatus = cr.getOSErrCode();
        String errormsg;
        Trace.out("exit code : %d", new Object[]{Integer.valueOf(exitStatus)});
        errormsg = cr.getException().getMessage();
        if (errormsg == null) {
            errormsg = "";
        }
        // Exit code 1 before 12.2 fails; 1 to 127 otherwise is a warning, falling back to the
        // first result line when the exception has no message; other non-zero codes fail; 0 does
        // nothing.
        if (exitStatus != 0) {
            if (exitStatus == 1 && Version.isPre122(dbVer)) {
                Trace.out("Exception received on node " + node + ":" + errormsg);
                throw new SoftwareHomeException(e, errorKey, pdbName, cdbName);
            } else if (exitStatus > 0 && exitStatus < 128) {
                if (errormsg.isEmpty() && cr.getResultString() != null) {
                    errormsg = cr.getResultString()[0];
                }
                writeProgress(MessageBundle.getMessage(warningKey, true, new Object[]{pdbName, cdbName, errormsg}));
            } else {
                Trace.out("Exception received on node " + node + ":" + errormsg);
                throw new SoftwareHomeException(e, errorKey, pdbName, cdbName);
            }
        }
    }

    /**
     * This method will return pre 11.2 db version given 11.2 db version
     *
     * @param ver 11.2 db version
     * @return pre 11.2 db version
     * @throws ConfigurationException
     */
    private Version getpre112dbVersion(Version ver) throws ConfigurationException {
        Version dbver = null;
        String dbverStr = null;
        if (!Version.isPre112(ver)) {
            return ver;
        }

        String verStr = ver.toString4();
        String[] dbverArr = verStr.split("\\.");

        if (dbverArr[0].equals("11")) {
            dbverStr = dbverArr[0] + ".0.0.0.0";
        } else {
            dbverStr = dbverArr[0] + "." + dbverArr[1] + ".0.0.0";
        }

        Trace.out("Pre 11.2 db version is " + dbverStr);
        dbver = Version.getVersion(dbverStr);
        return dbver;
    }

  private List<String> getDatabaseInfo(String home, String dbName, String owner, String node, RemoteUserInfo uInfo) throws SoftwareHomeException
  {
    Trace.out(
        "executing 'srvctl config database' for db %s in home %s on node %s as user %s ...",
        dbName, home, node, owner);
    try
    {
      RemoteArgs remArgs = new RemoteArgs(uInfo);
      remArgs.setAsUser(owner);
      RemoteFactory rf = RemoteFactory.getInstance();

      ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);

      String cmd = home + "/bin/srvctl";

      // Runs srvctl config database as the owner on one node with ORACLE_HOME set; the first
      // result string holds the whole output, which is split into lines. No output returns an
      // empty list.
      Map<String, CommandResult> resultMap = execCmd.runCmd(cmd, new String[]
      {"config", "database", "-d", dbName}, new String[]
      {"ORACLE_HOME=" + home}, new String[]
      {node}, 36000);

      String[] output = resultMap.get(node).getResultString();
      if (output == null || output.length == 0)
      {
        // No output
        return new ArrayList<String>();
      }

      String tagOutput = output[0].trim();
      Trace.out("output of 'srvctl config database' : %s", tagOutput);
      return new ArrayList<String>(Arrays.asList(tagOutput.split("\n")));
    }
    catch (InvalidArgsException | CompositeOperationException | ExecException e)
    {
      Trace.out("attempt to execute 'srvctl config database' on pre-12.2 cluster failed with exception %s : %s",
              e.getClass().getName(), ((ManageableEntityException)e).getMessage());
    throw new SoftwareHomeException(e,
        PrGhMsgID.GET_CONFIG_DB_FAILED, dbName);
    }
  }

  private List<String> getDBStatus(String home, String dbName, String owner, String node, RemoteUserInfo uInfo) throws SoftwareHomeException
  {
    Trace.out(
        "executing 'srvctl status database' for db %s in home %s on node %s as user %s ...",
        dbName, home, node, owner);
    try
    {
      List<String> retVal = new ArrayList<String>();
      RemoteArgs remArgs = new RemoteArgs(uInfo);
      remArgs.setAsUser(owner);
      RemoteFactory rf = RemoteFactory.getInstance();

      ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);

      String cmd = home + "/bin/srvctl";

      // Runs srvctl status database with -S 1 as the owner on one node; the output is split into
      // lines for getConfiguredInstances.
      Map<String, CommandResult> resultMap = execCmd.runCmd(cmd, new String[]{
          "status", "database", "-d", dbName, "-S", "1"}, 
          new String[]{"ORACLE_HOME=" + home}, new String[]{node}, 36000);

      String[] output = resultMap.get(node).getResultString();
      if (output == null || output.length == 0)
      {
        // No output
        return retVal;
      }

      String tagOutput = output[0].trim();
      Trace.out("output of 'srvctl status database' : %s",
          tagOutput);
      String[] lines = tagOutput.split("\n");

      if (lines.length > 0)
      {
        retVal = new ArrayList<String>(Arrays.asList(lines));
      }      
      return retVal;
    }
    catch (InvalidArgsException | CompositeOperationException | ExecException e)
    {
      Trace.out("attempt to execute 'srvctl status database' on pre-12.2 cluster failed with exception %s : %s",
        e.getClass().getName(), ((ManageableEntityException)e).getMessage());
      throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_STATUS_FAILED, dbName);
    }
  }

  public Map<String, String> getOnlineInstances(String home, String dbName, String owner, String node, RemoteUserInfo uInfo) throws SoftwareHomeException
  {
    return getConfiguredInstances(home, dbName, owner, node, uInfo, true);
  }

  public Map<String, String> getConfiguredInstances(String home, String dbName, String owner, String node, RemoteUserInfo uInfo) throws SoftwareHomeException
  {
    return getConfiguredInstances(home, dbName, owner, node, uInfo, false);
  }

  private Map<String, String> getConfiguredInstances(String home, String dbName, String owner, String node, RemoteUserInfo uInfo, boolean onlineOnly) throws SoftwareHomeException
  {
    Map<String, String> retVal = new HashMap<String, String>();
    // Each status line is split on whitespace and the inst_name and node_name values lose their
    // braces. Example: "inst_name={orcl1} node_name={n1} up={true}" maps orcl1 to n1. In
    // online-only mode a line needs up={true}, matched ignoring case. A repeated sid keeps the
    // last node.
    Pattern pattern = Pattern.compile(".*(up=\\{true\\}).*", Pattern.CASE_INSENSITIVE);
    Matcher matcher = null;
    
    for (String inst : getDBStatus(home, dbName, owner, node, uInfo))
    {
      Trace.out("processing line : %s ...", inst);
      String[] instDetails = inst.split("\\s+");
      String sid = "", onlineNode = "";
      for (String detail : instDetails)
      {
        if (detail.startsWith("inst_name"))
        {
          sid = detail.split("=")[1].replaceAll("\\{|\\}", "");
        }
        else if (detail.startsWith("node_name"))
        {
          onlineNode = detail.split("=")[1].replaceAll("\\{|\\}", "");
        }
      }
      Trace.out("instance %s is mapped to node %s", sid, onlineNode);
      if (onlineOnly)
      {
        matcher = pattern.matcher(inst);
        
        if (matcher.find())
        {
          retVal.put(sid, onlineNode);
        }
      }
      else
      {
        retVal.put(sid, onlineNode);
      }
    }
    return retVal;
  }

  public void modifyOracleHome(String srcHome, String destHome, String dbName,
                               String dbOwner, Version dbVer, String node,
                               RemoteUserInfo uInfo)
    throws SoftwareHomeException
  {
    // Without credentials the helper runs srvctl modify database on the given node, or the local
    // host when none is given. With credentials srvctl runs remotely as the owner with a timeout
    // of 1600.
    if (uInfo == null)
    {
      try
      {
        Trace.out("executing 'srvctl modify db' using Helper ...");
        if (node == null)
        {
          node = new Util().getLocalHostName();
        }
        List<String> nodeList = new ArrayList<>(Arrays.asList(new String[] {node}));
        SuperUserCmd su = new SuperUserCmd();
        // "modify database" travels as one argument element, as the helper command expects.
        String[] cmdArgs = new String[] {srcHome, "modify database", "-d", dbName, "-o", destHome};
        su.submit(dbOwner, nodeList, "GH_SRVCTL", cmdArgs);
      }
      catch (DatabaseException | NotExistsException | UtilException e)
      {
        Trace.out("failed to execute 'srvctl modify db' using Helper due to %s : %s", e.getClass().getName(),
                  e.getMessage());
        throw new SoftwareHomeException(e);
      }
      catch (SoftwareModuleException e)
      {
        Trace.out("failed to execute 'srvctl modify db' using Helper due to SME : %s", e.getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    else
    {
      try
      {
        Trace.out("executing 'srvctl modify db' using jsch ...");
        String cmd = srcHome + "/bin/srvctl";

        String[] cmdArgs;

        cmdArgs = new String[] {"modify database", "-d", dbName, "-o", destHome};

        String[] env = new String[] {"ORACLE_HOME=" + srcHome};

        Trace.out("command being executed : %s %s", cmd,
                  Arrays.asList(cmdArgs).toString());

        int timeout = 1600;

        RemoteArgs remArgs = new RemoteArgs(uInfo);
        remArgs.setAsUser(dbOwner);
        RemoteFactory rFact = RemoteFactory.getInstance();
        ExecCommandNoUserEq execCmd =
          rFact.getExecCommandNoUserEq(remArgs);

        execCmd.runCmd(cmd, cmdArgs, env, new String[]
        {node}, timeout);
      }
      catch (CompositeOperationException | ExecException | InvalidArgsException e)
      {
        Trace.out("failed to execute 'srvctl modify db' using jsch due to %s : %s",
                  e.getClass().getName(), ((ManageableEntityException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
  }

  private List<String> getSkipBugsList(Version dbVers) throws SoftwareHomeException
  {
    List<String> skipList = new ArrayList<>();
    String crsHome = null;
    try
    {
      Version giVers = new Version();
      // Skips apply only when the Version built here is 12.2 or later. One bug is skipped when AFD
      // drivers are not loaded, and another when the disk group's compatible.asm is at or below
      // the database version.
      if (!Version.isPre122(giVers))
      {
        ClusterwareInfo cInfo = new ClusterwareInfo();
        crsHome = cInfo.getCRSHome(giVers);
        boolean isAFDEnabled = new ClusterwareInfo().isAFDDriversLoaded(crsHome);
        if (!isAFDEnabled)
        {
          skipList.add("21780146");
        }
        // check version of ASM
        if (m_dbfilepath != null && !new File(m_dbfilepath).isAbsolute()) //checking ASM linked DB
        {
          String compASM = cInfo.getASMDGAtrribute(m_dbfilepath, "compatible.asm");
          Trace.out("Compatible ASM version for disk group is " + compASM);
          Version asmVer = Version.getVersion(compASM);
          if (Version.isPre(asmVer, dbVers) || (asmVer.equals(dbVers)))
          {
            Trace.out("ASM Compatible with %s skipping 21626377", dbVers.toString());
            skipList.add("21626377");
          }
        }
      }
      return skipList;
    }
    catch (InstallException | ConfigurationException e)
    {
      if (crsHome == null)
      {
        Trace.out("failed to retrieve CRS home, error: " + e.getMessage());
      }
      else
      {
        Trace.out("Failed to determine AFD state or ASM Comp: " + e.getMessage());
      }
      throw new SoftwareHomeException(e);
    }
  }

  public Set<String> retrieveRRPBugsWithRRPUtil(String oraHome, String execNode,
                                                String userName, 
                                                RemoteUserInfo uInfo) throws SoftwareHomeException
  {
    Trace.out("Retrieve the bug numbers from the DB home : " + oraHome);
    Set<String> res = new HashSet<String>();
    // With credentials the helper runs from the home; without them the admin helper runs from the
    // CRS home. Both return the bug numbers reported on the exec node.
    if (uInfo != null)
    {
      try
      {
        Trace.out("uInfo is not null");
        RHPHELPERUtil dbhelper = new RHPHELPERUtil(oraHome, uInfo, userName, true, false, new Version());
        res = dbhelper.retrieveBugNumsWithRRPUtil(execNode, oraHome);
      }
      catch (CmdToolUtilException | InvalidArgsException e)
      {
        Trace.out("Failed to retrieve bug nums due to %s : %s", e.getClass().getSimpleName(),
                  ((ManageableEntityException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    else
    {
      try
      {
        Trace.out("uInfo is null");
        String crsHome = RHPDeployOptions.getInstance().getCRSHome();
        RHPHELPERUtil dbhelper = new RhphelperAdminUtil(crsHome, userName, true, new Version());
        res = dbhelper.retrieveBugNumsWithRRPUtil(execNode, oraHome);
      }
      catch (CmdToolUtilException | SoftwareModuleException | UtilException e)
      {
        Trace.out("Failed to retrieve bug nums due to %s : %s", e.getClass().getSimpleName(),
                  ((CommonBaseException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    Trace.out("res=" + res);
    return res;
  }

  /**
   * Retrieves the bug numbers of the given home by querying the instance
   * identified by the given SID.
   */
  public Set<String> retrieveRRPBugsWithSQL(String oraHome, String execNode, String sid,
                                                String userName,
                                                RemoteUserInfo uInfo) throws SoftwareHomeException
  {
    Trace.out("Attempt to retrieve the bug nums from the DB home : " + oraHome);
    Set<String> res = new HashSet<String>();
    // Same routing as retrieveRRPBugsWithRRPUtil, but the bugs are read through the instance with
    // the given sid.
    if (uInfo != null)
    {
      try
      {
        Trace.out("uInfo is not null");
        RHPHELPERUtil dbhelper = new RHPHELPERUtil(oraHome, uInfo, userName, true, false, new Version());
        res = dbhelper.retrieveBugNumsFromSrcHome(execNode, oraHome, sid);
      }
      catch (CmdToolUtilException | InvalidArgsException e)
      {
        Trace.out("Failed to retrieve bug nums due to %s : %s", e.getClass().getSimpleName(),
                  ((ManageableEntityException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    else
    {
      try
      {
        Trace.out("uInfo is null");
        String crsHome = RHPDeployOptions.getInstance().getCRSHome();
        RHPHELPERUtil dbhelper = new RhphelperAdminUtil(crsHome, userName, true, new Version());
        res = dbhelper.retrieveBugNumsFromSrcHome(execNode, oraHome, sid);
      }
      catch (CmdToolUtilException | SoftwareModuleException | UtilException e)
      {
        Trace.out("Failed to retrieve bug nums due to %s : %s", e.getClass().getSimpleName(),
                  ((CommonBaseException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    return res;
  }

  public void rrpRollbackPatch(String oraHome, String execNode, String sid, String userName,
                               RemoteUserInfo uInfo)
    throws SoftwareHomeException
  {
    Trace.out("RRP: rollback patch");
    // Same routing again; the helper rolls the patch back through the given instance on the exec
    // node.
    if (uInfo != null)
    {
      try
      {
        Trace.out("uInfo is not null");
        RHPHELPERUtil dbhelper = new RHPHELPERUtil(oraHome, uInfo, userName, true, false, new Version());
        dbhelper.rrpRollbackPatch(execNode, oraHome, sid);
      }
      catch (CmdToolUtilException | InvalidArgsException e)
      {
        Trace.out("Failed to rollback patch due to %s : %s",
                  e.getClass().getSimpleName(), ((ManageableEntityException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    else
    {
      try
      {
        Trace.out("uInfo is null");
        String crsHome = RHPDeployOptions.getInstance().getCRSHome();
        RHPHELPERUtil dbhelper = new RhphelperAdminUtil(crsHome, userName, true, new Version());
        dbhelper.rrpRollbackPatch(execNode, oraHome, sid);
      }
      catch (CmdToolUtilException | SoftwareModuleException | UtilException e)
      {
        Trace.out("Failed to rollback patch due to %s : %s",
                  e.getClass().getSimpleName(), ((CommonBaseException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }

  }

  protected String createAutoUpgConfigFile(AutoUpgradeConfig autoUpgCfg) throws SoftwareHomeException
  {    
    File configFile = null;
    String configFileLocalPath = null;
    // The properties are written sorted by key, one key=value per line, to a file in /tmp readable
    // by all users. Example: {b=2, a=1} gives "a=1" then "b=2".
    String configPrefix = "GHDatabaseAutoConfig" + (int)(Math.random()*999999);
    
    try
    {
      configFile = File.createTempFile(configPrefix, ".txt", new File("/tmp/"));
      // Set for everyone
      configFile.setReadable(true, false); 
      configFileLocalPath = configFile.getAbsolutePath();
      
      // Load properties sorted        
      Map<Object, Object> configProperties = new TreeMap<>(autoUpgCfg.getConfigProperties()); 
      BufferedWriter writer = new BufferedWriter(new FileWriter(configFileLocalPath));
      for (Object key : configProperties.keySet())
      {
        writer.write(key + "=" + configProperties.get(key));  
        writer.newLine();
      }
      writer.close();
    }
    catch (IOException ie)
    {
      throw new SoftwareHomeException(ie, PrGhMsgID.READ_WRITE_FILE_FAILED, configFileLocalPath);
    }
    
    Trace.out("The content of responseFile " + configFileLocalPath);
    traceFile(configFileLocalPath);
    
    return configFileLocalPath;
  }

  public void startDatabase(String node, String userName, String srcHome,
                              String dbName)
      throws SoftwareHomeException, InvalidArgsException
  {
    startDatabase(node, userName, srcHome, dbName, null);
  }

  public void startDatabase(String node, String userName, String srcHome, String dbName, RemoteUserInfo uInfo)
           throws SoftwareHomeException, InvalidArgsException
  {
    // Remote starts run srvctl as the user with a timeout of 30000; only exit code 1 fails, other
    // codes are traced and ignored.
    Utils.assertInput(srcHome,
                      "OracleDBHomeImpl-startDatabase-srcHome");

    String[] nodeList = new String[]{node};

    if (uInfo != null)
    {
      RemoteFactory rFact = RemoteFactory.getInstance();
      String srvctlLoc = "/bin/srvctl";
      String srvctlSrc = srcHome + srvctlLoc;
      String[] env = new String[]{"ORACLE_HOME=" + srcHome};

      try
      {
        ExecCommandNoUserEq srvctlCmd = rFact.getExecCommandNoUserEq(uInfo, userName);

        String[] srvctlStartArgs = new String[] {"start", "database", "-d",
                                                 dbName};

        srvctlCmd.runCmd(srvctlSrc, srvctlStartArgs, env, nodeList, 30000);
      }
      catch(CompositeOperationException e)
      {
        Map<Object, NativeResult> errorMap = e.getResultMap();
        NativeResult cr = errorMap.get(node);
        int exitStatus = cr.getOSErrCode();
        Trace.out("exit code : %d", exitStatus);
        Trace.out("failed to start database due to %s : %s", e.getClass().getName(),
                  e.getMessage());

        // Only exit code 1 is treated as a failure
        if (exitStatus == 1)
        {
          throw new SoftwareHomeException(e);
        }
      }
      catch (ExecException | InvalidArgsException e)
      {
        Trace.out("%s: %s", e.getClass().getSimpleName(),
                  ((SoftwareModuleException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    else
    {
      try
      {
        SuperUserCmd su = new SuperUserCmd();
        String[] cmdArgsstart = new String[] {srcHome, "start", "database", "-d", dbName};
        su.submit(userName, Arrays.asList(nodeList), "GH_SRVCTL", cmdArgsstart);
      }
      catch (AdminHelperException ae)
      {
        // CRS-5702 means the database is already started
        String message = ae.getMessage();
        Trace.out("Message: %s", message);
        // A helper failure without a message fails; CRS-5702 in the message is taken as already
        // started.
        if (message == null)
        {
          throw new SoftwareHomeException(ae);
        }
        else if (!message.contains("CRS-5702"))
        {
          throw new SoftwareHomeException(ae);
        }
        else
        {
          Trace.out("Db is already started");
        }
      }
      catch (NotExistsException | SoftwareModuleException | UtilException e)
      {
        Trace.out("failed to start database due to %s : %s", e.getClass().getName(),
                  ((CommonBaseException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
  }

  protected void stopDatabase(String node, String userName, String srcHome,
                              String dbName)
      throws SoftwareHomeException, InvalidArgsException
  {
    stopDatabase(node, userName, srcHome, dbName, null);
  }

  protected void stopDatabase(String node, String userName, String srcHome, String dbName, RemoteUserInfo uInfo)
           throws SoftwareHomeException, InvalidArgsException
  {
    // Remote stops fail only on exit code 1; local stops treat any helper failure as already
    // stopped.
    Utils.assertInput(srcHome,
                      "OracleDBHomeImpl-stopDatabase-srcHome");

    String[] nodeList = new String[]{node};

    Trace.out("Stop database");
    if (uInfo != null)
    {
      RemoteFactory rFact = RemoteFactory.getInstance();
      String srvctlLoc = "/bin/srvctl";
      String srvctlSrc = srcHome + srvctlLoc;
      String[] env = new String[]{"ORACLE_HOME=" + srcHome};

      try
      {
        ExecCommandNoUserEq srvctlCmd = rFact.getExecCommandNoUserEq(uInfo, userName);

        String[] srvctlStopArgs = new String[] {"stop", "database", "-d",
                                                dbName};
        srvctlCmd.runCmd(srvctlSrc, srvctlStopArgs, env, nodeList, 30000);
      }
      catch(CompositeOperationException e)
      {
        Map<Object, NativeResult> errorMap = e.getResultMap();
        NativeResult cr = errorMap.get(node);
        int exitStatus = cr.getOSErrCode();
        Trace.out("exit code : %d", exitStatus);
        Trace.out("failed to stop database due to %s : %s", e.getClass().getName(),
                  e.getMessage());

        // Only exit code 1 is treated as a failure
        if (exitStatus == 1)
        {
          throw new SoftwareHomeException(e);
        }
      }
      catch (ExecException | InvalidArgsException e)
      {
        Trace.out("failed to stop database due to %s : %s", e.getClass().getName(),
                  ((SoftwareModuleException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
    else
    {
      try
      {
        SuperUserCmd su = new SuperUserCmd();
        String[] cmdArgsstop = new String[] {srcHome, "stop", "database", "-d", dbName};
        su.submit(userName, Arrays.asList(nodeList), "GH_SRVCTL", cmdArgsstop);
      }
      catch (AdminHelperException ae)
      {
        // Treated as the database being already stopped
        Trace.out("Db is already stopped : %s", ae.getMessage());
        Throwable cause = ae.getCause();
        if (cause != null)
        {
          Trace.out("Cause: %s, Message: %s", cause, cause.getMessage());
        }
      }
      catch (NotExistsException | SoftwareModuleException | UtilException e)
      {
        Trace.out("failed to stop database due to %s : %s", e.getClass().getName(),
                  ((CommonBaseException)e).getMessage());
        throw new SoftwareHomeException(e);
      }
    }
  }

    protected String getCRSHome(String remoteNode, RemoteUserInfo uInfo) throws SoftwareHomeException
    {
        try
        {
            String crsHome = null;
            RemoteFactory rf = RemoteFactory.getInstance();
            Trace.out ("Checking if node %s belongs to a cluster ...",remoteNode);
            // A cluster node's GI home is looked up with the cluster flag and a SIHA home without
            // it; a node that is neither returns null.
            if (rf.isRemoteNodePartOfCluster(remoteNode, uInfo))
            {
                Trace.out ("Node %s belongs to a cluster",remoteNode);
                crsHome = rf.getCRSHomeOfRemoteCluster(remoteNode, uInfo, true);
                Trace.out ("GI home of cluster : %s", crsHome);
            }
            else if (rf.isRemoteNodeSIHA(remoteNode, uInfo))
            {
                Trace.out ("Node %s is SIHA",remoteNode);
                crsHome = rf.getCRSHomeOfRemoteCluster(remoteNode, uInfo, false);
                Trace.out ("SIHA home is : %s", crsHome);
            }
            return crsHome;

        }
        catch (InvalidArgsException | ExecException e) 
        {
            Trace.out("failed to retrieve cluster home due to %s : %s", 
                          e.getClass().getName(), e.getMessage()) ;
            throw new SoftwareHomeException(e);
        }
    }

    @Override
    public String[] getActiveProcesses(String dbHome,String homeOwner, Version version) throws SoftwareHomeException
    {
        String[] activeProcess = null;
        try
        {
            // Standalone mode returns null without checking. Otherwise the node is the first
            // stored node, or the first active node when running locally without one; with
            // credentials but no stored node, the result stays null.
            if(!m_isStandAlone)
            {  
               Trace.out ("Checking if :"+dbHome+" is in use...");

               String node =null;
               if(m_nodelist!=null)
                  node = m_nodelist.split(",")[0];
               if(m_uinfo == null)
               {
                  if(node ==null)
                     node = new ClusterUtil().getActiveNodes()[0];

                  Trace.out ("Using Helper Admin for home is use check on node:"+node);
                  RHPHELPERUtil helperAd = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), homeOwner, true, new Version()); 
                  activeProcess = helperAd.getRunningProcessFromPath(node, dbHome);
               }
               else if(node!=null)
               {
                  Trace.out ("Using Helper for home is use check on node:"+node);
                  RHPHELPERUtil helper = new RHPHELPERUtil(dbHome, m_uinfo, homeOwner, true, false, version);
                  activeProcess = helper.getRunningProcessFromPath(node, dbHome);
               }

               if(activeProcess!=null && activeProcess.length >0)
               {
                   Trace.out ("Active process on node:"+node+":"+String.valueOf(Arrays.asList(activeProcess)));
               }
               else
               {
                   Trace.out("There are no active process");
               }

               Trace.out ("Completed in use check for:"+dbHome);
            }
            return activeProcess;
        }
        catch( InvalidArgsException | CmdToolUtilException | ClusterUtilException | InstallException  e)
        {
             Trace.out("Error while checking home in use "+e.getClass().getName()+":"+e.getMessage());
             throw new SoftwareHomeException(e);
        }
    }

    @Override
    public String[] stopActiveProcesses(String dbHome,String homeOwner, Version version) throws SoftwareHomeException
    {
        String[] stoppedProcess = null;
        try
        {
           Trace.out ("Stopping active processes from :"+dbHome);

           // Unlike getActiveProcesses, this runs in every mode, defaulting to the first active
           // node when no node list is stored.
           String node =null;
           if(m_nodelist!=null)
              node = m_nodelist.split(",")[0];
           else
              node = new ClusterUtil().getActiveNodes()[0];

           if(m_uinfo == null)
           {
              Trace.out ("Using Helper Admin for stopping active processes");
              RHPHELPERUtil helperAd = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), homeOwner, true, new Version()); 
              stoppedProcess = helperAd.stopRunningProcessFromPath(node, dbHome);
           }
           else
           {
               Trace.out ("Using Helper for stopping active processes");
               RHPHELPERUtil helper = new RHPHELPERUtil(dbHome, m_uinfo, homeOwner, true, false, version);
               stoppedProcess = helper.stopRunningProcessFromPath(node, dbHome);
           }

           if(stoppedProcess!=null && stoppedProcess.length >0)
           {
               Trace.out ("Active processes stopped on node:"+node+":"+String.valueOf(Arrays.asList(stoppedProcess)));
           }
           else
           {
               Trace.out("There are no active processes to stop");
           }
           Trace.out ("Completed stop active processes on :"+dbHome);
           return stoppedProcess;
        }
        catch( InvalidArgsException | CmdToolUtilException | ClusterUtilException | InstallException  e)
        {
            Trace.out("Error while checking home in use "+e.getClass().getName()+":"+e.getMessage());
            throw new SoftwareHomeException(e);
        }
    }

    public Map<String, String> updateAndCopyTnsAdmin(String srcHome, String dstHome, String user, Version version, String dbName, 
              String execNode, RemoteUserInfo uInfo, List<String> nodes) 
                                      throws SoftwareHomeException
    {  
        Map<String, String> tnsAdminMap = null;
        Trace.out("execNode %s", execNode) ;
        ReentrantLock lock = null;
        // Locked by the destination home path alone, while copyWCConfig uses home plus node names,
        // so the two share the map but not a lock.
        if(s_sharedPathMap.get(dstHome) != null)
        {
            Trace.out("operation is in progress for dstDBHome : "+ dstHome);
            lock = s_sharedPathMap.get(dstHome);
        }
        else
        {
            synchronized(OracleDBHomeImpl.class)
            {
                if(s_sharedPathMap.get(dstHome) == null)
                {
                    lock  =  new ReentrantLock();
                    s_sharedPathMap.put(dstHome, lock);
                }
                else
                {
                    lock =  s_sharedPathMap.get(dstHome);
                }
            }
        }

        if (lock!=null)  lock.lock();
        try
        {
            if (uInfo != null)
            {
                RemoteFactory rf = RemoteFactory.getInstance();
                Trace.out ("Checking if node %s belongs to a cluster ...",execNode);
                RHPHELPERUtil dbhelper = null;
                dbhelper  = new RHPHELPERUtil(dstHome, uInfo, user, true, false, version);
                // In a cluster under FPPCS each other node is updated with the flag true and the
                // exec node last with false, and the maps are merged; outside FPPCS one call
                // covers all nodes. Non-cluster nodes use true.
                if (rf.isRemoteNodePartOfCluster(execNode, uInfo))
                {
                    if (RHPDeployOptions.getInstance().isFPPCSEnv())
                    {
                        tnsAdminMap = new HashMap<String,String>();
                        for(String node : nodes)
                        { 
                            if (!node.equalsIgnoreCase(execNode))
                            {
                                tnsAdminMap.putAll(dbhelper.updateTNSAdmin(dbName, srcHome, dstHome, node, Utils.convertStringToList(node), true));      
                            }
                        }
                        tnsAdminMap.putAll(dbhelper.updateTNSAdmin(dbName, srcHome, dstHome, execNode, Utils.convertStringToList(execNode), false));
                    }
                    else
                    {
                        tnsAdminMap =  dbhelper.updateTNSAdmin(dbName, srcHome, dstHome, execNode, nodes, false);
                    }
                }
                else
                {
                    tnsAdminMap =  dbhelper.updateTNSAdmin(dbName, srcHome, dstHome, execNode, nodes, true);
                }
            }
            else
            {
                String crsHome = RHPDeployOptions.getInstance().getCRSHome();
                RHPHELPERUtil dbhelper = null;
                dbhelper  = new RhphelperAdminUtil(crsHome, user, false, new Version());
                // Local runs use the admin helper from the CRS home, with the first node as exec
                // node.
                tnsAdminMap =  dbhelper.updateTNSAdmin(dbName, srcHome, dstHome, nodes.get(0), nodes, false);
            }  
            Trace.out("TNS_ADMIN values: %s", tnsAdminMap.toString());
            return tnsAdminMap; 
        }
        catch ( CmdToolUtilException | InvalidArgsException | UtilException e)
        {
            Trace.out("failed to update TNS_ADMIN due to %s : %s", e.getClass().getName(), e.getMessage()) ;
            throw new SoftwareHomeException (e);
        }
        catch(SoftwareModuleException smEx)
        {
            Trace.out("failed to update TNS_ADMIN due to SoftwareModuleException: %s", smEx.getMessage()) ;
            throw new SoftwareHomeException (smEx);
        }
        finally
        {
            if(lock != null)
            {
                if(lock.isHeldByCurrentThread())
                {
                    lock.unlock(); 
                }
                boolean hasQueueThreadsOnLock = lock.hasQueuedThreads();
                if(!hasQueueThreadsOnLock)
                {
                    Trace.out("removed entry for : "+ dstHome);
                    s_sharedPathMap.remove(dstHome);
                }
            }
        }
 
    }

    public void applyPatch(String oracleHome, RemoteUserInfo uInfo, String user, Version version, List<String> currentNodes, 
            String dbName, String patchLoc, boolean isOnline) throws SoftwareHomeException
    {
        ReentrantLock lock = null;
        // Patch application is serialized per home path; the list of applied patches is written as
        // progress through the PrGt message bundle.
        if(s_sharedPathMap.get(oracleHome) != null)
        {
            Trace.out("operation is in progress for DB home: "+ oracleHome);
            lock = s_sharedPathMap.get(oracleHome);
        }
        else
        {
            synchronized(OracleDBHomeImpl.class)
            {
                if(s_sharedPathMap.get(oracleHome) == null)
                {
                    lock  =  new ReentrantLock();
                    s_sharedPathMap.put(oracleHome, lock);
                }
                else
                {
                    lock =  s_sharedPathMap.get(oracleHome);
                }
            }
        }

        if (lock!=null)  lock.lock();
        try
        {
            List patches;
            if(uInfo != null)
            {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, uInfo, user, true, false, version);
                patches = rhphelper.performChecksAndApplyPatch(oracleHome, currentNodes, dbName, patchLoc, isOnline, false);
            }
            else
            {
                RhphelperAdminUtil rhpHelperAdminUtil = new  RhphelperAdminUtil (new ClusterwareInfo().getCRSHome(new Version()), user, false, new Version());
                patches = rhpHelperAdminUtil.performChecksAndApplyPatch(oracleHome, currentNodes, dbName, patchLoc, isOnline, false);
            }
            MessageBundle mb = MessageBundle.getMessageBundle (MessageBundleList.FacilityList.PrGt);
            writeProgress (mb.getMessage (PrGtMsgID.PATCHES_APPLIED, false, new Object[] 
                            {Utils.strListToList2(patches)}));
        }
        catch(CmdToolUtilException | InvalidArgsException | InstallException e)
        {
             Trace.out("failed to apply patch due to "+e.getClass().getName()+" : "+e.getMessage());
             throw new SoftwareHomeException(e);
        }
        finally
        {
            if(lock != null)
            {
                if(lock.isHeldByCurrentThread())
                {
                    lock.unlock();
                }
                boolean hasQueueThreadsOnLock = lock.hasQueuedThreads();
                if(!hasQueueThreadsOnLock)
                {
                    Trace.out("removed entry for : "+ oracleHome);
                    s_sharedPathMap.remove(oracleHome);
                }
            }
        }
    }

    public void rollbackPatch(String oracleHome, RemoteUserInfo uInfo, String user, Version version, List<String> currentNodes,
            String dbName, String patchId, boolean isOnline) throws SoftwareHomeException
    {
        // Rollback uses the same per-home lock as applyPatch, so the two never run at once on one
        // home in this JVM.
        ReentrantLock lock = null;
        if(s_sharedPathMap.get(oracleHome) != null)
        {
            Trace.out("operation is in progress for DB home: "+ oracleHome);
            lock = s_sharedPathMap.get(oracleHome);
        }
        else
        {
            synchronized(OracleDBHomeImpl.class)
            {
                if(s_sharedPathMap.get(oracleHome) == null)
                {
                    lock  =  new ReentrantLock();
                    s_sharedPathMap.put(oracleHome, lock);
                }
                else
                {
                    lock =  s_sharedPathMap.get(oracleHome);
                }
            }
        }

        if (lock!=null)  lock.lock();
        try
        {
            if(uInfo != null)
            {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, uInfo, user, true, false, version);
                rhphelper.performChecksAndRollbackPatch(oracleHome, currentNodes, dbName, patchId, isOnline, false);
            }
            else
            {
                RhphelperAdminUtil rhpHelperAdminUtil = new  RhphelperAdminUtil (new ClusterwareInfo().getCRSHome(new Version()), user, true, new Version());
                rhpHelperAdminUtil.performChecksAndRollbackPatch(oracleHome, currentNodes, dbName, patchId, isOnline, false);
            }
        }
        catch(CmdToolUtilException | InvalidArgsException | InstallException e)
        {
            Trace.out("failed to rollback patch due to "+e.getClass().getName()+" : "+e.getMessage());
            throw new SoftwareHomeException(e);
        }
        finally
        {
            if(lock != null)
            {
                if(lock.isHeldByCurrentThread())
                {
                    lock.unlock();
                }
                boolean hasQueueThreadsOnLock = lock.hasQueuedThreads();
                if(!hasQueueThreadsOnLock)
                {
                    Trace.out("removed entry for : "+ oracleHome);
                    s_sharedPathMap.remove(oracleHome);
                }
            }
        }
    }

    private List<String> getNodesWhereFileExists(String filePath, RemoteUserInfo uinfo,List<String> nodes) throws SoftwareHomeException
    {
        Trace.out("checking if file %s exists on nodes:%s", filePath, nodes);
        List<String> fileExistsOnNodes = new ArrayList<String>();
        try
        {
            RemoteFactory rfact = RemoteFactory.getInstance();
            ExecCommandNoUserEq exec = rfact.getExecCommandNoUserEq(new RemoteArgs(uinfo));
            // A shell test prints "exists" on every node where the file is present. Nodes whose
            // first output line is exactly "exists" are returned.
            String argStr = "-c \"if [ -f "+filePath +" ]; then echo exists; fi\"";
            String[] args = {argStr};
            Map<String,CommandResult> result = exec.runCmd("/bin/sh",args,nodes.toArray(new String[0]),120);
            for (String node : result.keySet()) 
            {
                CommandResult cr = result.get(node);
                String[] resultStr = cr.getResultString();
                if ( resultStr != null && resultStr.length >= 1 && resultStr[0].equals("exists"))
                    fileExistsOnNodes.add(node);
            }

        }
        catch (InvalidArgsException | ExecException | CompositeOperationException e) 
        {
            Trace.out("%s: %s",e.getClass().getSimpleName(), e.getMessage()) ; 
            throw new SoftwareHomeException(e);
        }
        Trace.out("file %s exists on nodes %s", filePath, fileExistsOnNodes);
        return fileExistsOnNodes;
    }

    public void enableDatabase(String node,String userName, String srcHome, String dbName,  RemoteUserInfo uInfo) throws SoftwareHomeException, InvalidArgsException
    {
        Utils.assertInput(srcHome, "OracleDBHomeImpl-enableDatabase-srcHome");
        String[] nodeList = {node};
        // Remote enable fails only on exit code 1. Locally, PRCR-1002 or PRCC-1010 in the helper
        // message is taken as already enabled, and a null message fails.
        if (uInfo != null)
        {
            RemoteFactory rFact = RemoteFactory.getInstance();
            String srvctlLoc = "/bin/srvctl";
            String srvctlSrc = srcHome+srvctlLoc;
            String[] env =  { "ORACLE_HOME=" + srcHome};
            try {
                ExecCommandNoUserEq srvctlCmd = rFact.getExecCommandNoUserEq(uInfo, userName);
                String[] srvctlStartArgs = {"enable", "database", "-d", dbName};
                srvctlCmd.runCmd(srvctlSrc, srvctlStartArgs, env, nodeList, 30000); 
            } catch (CompositeOperationException e)
            {

                Map<Object, NativeResult> errorMap = e.getResultMap();
                NativeResult cr = errorMap.get(node);
                int exitStatus = cr.getOSErrCode();
                Trace.out("exit code : %d", exitStatus);
                Trace.out("failed to enable database due to %s : %s",
                        e.getClass().getName(), e.getMessage());
                if (exitStatus == 1) // only exit status 1 is treated as a failure, others are ignored
                {
                    throw new SoftwareHomeException(e);
                }

            } 
            catch (ExecException | InvalidArgsException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage()) ; 
                throw new SoftwareHomeException(e);
            }
        }
        else
        {
            try
            {
                SuperUserCmd su = new SuperUserCmd();
                String[] cmdArgsstart = { srcHome, "enable", "database", "-d", dbName};
                String operation = "GH_SRVCTL";

                su.submit( userName, Arrays.asList(nodeList), operation, cmdArgsstart);
            }
            catch ( AdminHelperException ae)
            {
                String message = ae.getMessage();
                Trace.out("Message: %s", message);

                if (message == null)
                    throw new SoftwareHomeException(ae);
                if (message.contains("PRCR-1002") || message.contains("PRCC-1010"))
                    Trace.out("Db is already enabled");
                else
                    throw new SoftwareHomeException(ae);
            }
            catch (NotExistsException | SoftwareModuleException | UtilException e)
            {
                Trace.out("failed to enable database due to %s : %s",
                        e.getClass().getName(), e.getMessage());
                throw new SoftwareHomeException(e);
            }
        }
    }

}
