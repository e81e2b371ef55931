package oracle.gridhome.impl.swhome;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.giprov.GIResponseFileHandler;
import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;
import oracle.cluster.impl.common.ProgressListenerImpl;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.NodeProgressListener;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.resources.PrCrMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.DynamicCmd;
import oracle.gridhome.impl.common.DynamicCmdException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.GHSRVMHELPERException;
import oracle.gridhome.impl.common.GHSRVMHELPERUtil;
import oracle.gridhome.impl.common.OperationAPIUtil;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.opnapi.OperationAPIException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class OracleGIHomeImpl extends OracleHomeImpl implements OracleGIHome {

    private MessageBundle m_msgBndl;
    private MessageBundle m_msgBndlPrGo;
    private ProgressListener m_plistener = null;
    private boolean m_noContainer = false;
    private BaseImageType m_ImType = null;
    
    /*
     * Constants. 
     */
    private static final String LSEP = GHConstants.LSEP;
    private static final String FSEP = GHConstants.FSEP;
    /**
     * Path constants start with the separator so they can be appended straight to a home path.
     * Where the separator is /, /u01/gi plus RHPDATA_LIB gives /u01/gi/crs/install/rhpdata.
     */
    private static final String CRS_INSTALL_LIB = FSEP + "crs" +
                                          FSEP + "install";
    private static final String RHPDATA_LIB = CRS_INSTALL_LIB + FSEP + "rhpdata";
    private static final String CLUVFY = FSEP + "bin" + FSEP + "cluvfy";
    private static final String DEFAULT_REDUNDANCY = "NORMAL";
    private static final String DEFAULT_AUSIZE = "1";
    private static final String LETTER_Y = "y";

    private static final String NETCA = FSEP + "bin" + FSEP + "netca";
   private static final String ASMCA = FSEP + "bin" + FSEP + "asmca";
    private static final String CONFIG_122 = FSEP + "gridSetup.sh";
    private static final String CONFIG_PRE122 = FSEP + "crs" + FSEP + "config" + FSEP + "config.sh";
    private static final String CFGCMD_122 = FSEP + "cfgtoollogs" + FSEP + "configToolAllCommands";
    private static final String SRVCTL_LOC = FSEP + "bin" + FSEP + "srvctl"; 
    private static final String CRSCTL_LOC = FSEP + "bin" + FSEP + "crsctl";
    private static final String RERUNCFGCMD_122 = FSEP + "oui" +FSEP +"bin" + FSEP + "runConfig.sh";
    private static final String PATCHCMD_PERL = CRS_INSTALL_LIB + FSEP + "rootcrs.pl";
    private static final String PATCHCMD_SIHA_PERL = CRS_INSTALL_LIB + FSEP + "roothas.pl";
    private static final String PERL_LIB = FSEP + "perl" + FSEP + "lib";
    private static final String CRSCONFIG_PARAMS = CRS_INSTALL_LIB + FSEP + "crsconfig_params";
    private static final String UPGRADECMD = FSEP + "rootupgrade.sh";
    private static final String DEINSTALL_CMD = FSEP + "deinstall" + FSEP + "deinstall";
    private static final String ROOT_DEINSTALL_SCRIPT = FSEP + "rootdeinstall.sh";
    private static final String RHPMV_112 = RHPDATA_LIB + FSEP + "rhpmovegi112.pl";
    private static final String RHPMV_121 = RHPDATA_LIB + FSEP + "rhpmovegi.pl";
    private static final String RHPMV_122 = FSEP + "srvm" + FSEP + "admin" + FSEP + "rhpmovegi.pl";
    private static final String ROOTSH_SCRIPT = CRS_INSTALL_LIB + FSEP + "rootcrs.sh";
    private static final String ROOTSH_SIHA_SCRIPT = CRS_INSTALL_LIB + FSEP + "roothas.sh";
    private static final String AIX_ROOTPRESH_SCRIPT =  FSEP + "clone" + FSEP + "rootpre.sh";
    
    
    /**
     * Empty constructor.
     * 
     */
    public OracleGIHomeImpl() {

    }

    /**
     * OracleGIHomeImpl constructor with ProgressListener reference. This
     * constructor will be used when meta information needed. So oracle home
     * path is not needed
     * 
     * @param plistener
     *            ProgressListener
     */

    public OracleGIHomeImpl(ProgressListener plistener) {
        super(plistener);
        m_plistener = plistener;
        m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_msgBndl.setPackage("oracle.gridhome.resources");
        m_msgBndlPrGo = MessageBundle.getMessageBundle("PrGo");
        m_msgBndlPrGo.setPackage("oracle.gridhome.resources");

    }

    /**
     * OracleGIHomeImpl constructor with Oracle home path. Specifying this home
     * path, meta information and other method of this home can be invoked.
     * 
     * @param homePath
     *            oracle home path
     * @throws SoftwareHomeException
     * 
     */
    public OracleGIHomeImpl(String homePath) throws SoftwareHomeException {

        // This constructor sets no listener and no message bundles. Methods that report progress
        // through m_msgBndl, or read m_plistener, need one of the listener constructors.
        super(homePath);

    }

    /**
     * OracleGIHomeImpl constructor with ProgressListener reference and Oracle
     * home path. Specifying this home path, meta information and other method
     * of this home can be invoked.
     * 
     * @param plistener
     *            ProgressListener
     * @param homePath
     *            oracle home path
     * @throws SoftwareHomeException
     * 
     */
    public OracleGIHomeImpl(ProgressListener plistener, String homePath)
            throws SoftwareHomeException {

        super(plistener, homePath);
        m_plistener = plistener;
        m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_msgBndl.setPackage("oracle.gridhome.resources");
        m_msgBndlPrGo = MessageBundle.getMessageBundle("PrGo");
        m_msgBndlPrGo.setPackage("oracle.gridhome.resources");

    }

    public OracleGIHomeImpl(BaseImageType ht, ProgressListener plsnr) {

        super(ht, plsnr);
        m_plistener = plsnr;
        m_ImType = ht;
        m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_msgBndl.setPackage("oracle.gridhome.resources");
        m_msgBndlPrGo = MessageBundle.getMessageBundle("PrGo");
        m_msgBndlPrGo.setPackage("oracle.gridhome.resources");
    }

    public OracleGIHomeImpl(
        BaseImageType ht,
        ProgressListener plistener,
        String homePath
    )
        throws SoftwareHomeException {

        super(ht, plistener, homePath);
        m_plistener = plistener;
        m_ImType = ht;
        m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_msgBndl.setPackage("oracle.gridhome.resources");
        m_msgBndlPrGo = MessageBundle.getMessageBundle("PrGo");
        m_msgBndlPrGo.setPackage("oracle.gridhome.resources");
    }

    /**
     * Provisions the GI home. No owner change is done since no user name
     * is given.
     * 
     * @param oracleHome
     *            Source home of the GI
     * @param destHomeName
     *            Destination home name of the GI
     * @param destHomeBase
     *            Destination oracle base for the GI
     * @throws SoftwareHomeException
     *             If a failure occurs
     */
    @Override
    public void provisionHome(
        String oracleHome,
        String destHomeName,
        String destHomeBase
    ) throws SoftwareHomeException {

        provisionHome(oracleHome, null, destHomeName, destHomeBase, null, null);

    }

    /**
     * Provisions the GI home. The owner for home is changed to the user
     * name provided.
     * 
     * @param oracleHome
     *            Source home of the GI
     * @param destHomeName
     *            Destination home name of the GI
     * @param destHomeBase
     *            Destination oracle base for the GI
     * @param userName
     *            Owner name for the copied home
     * @throws SoftwareHomeException
     *             If a failure occurs
     */
    @Override
    public void provisionHome(
        String oracleHome,
        String destHomeName,
        String destHomeBase,
        String userName
    ) throws SoftwareHomeException {
        provisionHome(oracleHome, null, destHomeName, destHomeBase, userName, null);
    }
    
    @Override
    public void provisionHome(
            String oracleHome,
            String destHomeName,
            String destHomeBase,
            String userName, 
            String dbname
        ) throws SoftwareHomeException {
    	provisionHome(oracleHome, null, destHomeName, destHomeBase, userName, dbname);
        }
    /**
     * Provisions the GI home. If a user name is provided, the owner for
     * the home is changed to that user.
     * 
     * @param oracleHome
     *            Source home of the GI
     * @param destHost
     *            Destination host
     * @param destHomeName
     *            Destination home name of the GI
     * @param destHomeBase
     *            Destination oracle base for the GI
     * @param userName
     *            Owner name for the copied home
     * @param dbname
     *           DB Name
     * @throws SoftwareHomeException
     *             If a failure occurs
     */
    public void provisionHome(
    		String oracleHome,
    		String destHost,
    		String destHomeName,
    		String destHomeBase,
    		String userName,
    		String dbname
    ) throws SoftwareHomeException {
    	// Only the ownership change happens here. destHost, destHomeName, destHomeBase and dbname
    	// are not used, and a blank or whitespace-only userName leaves the home unchanged.
    	if (userName != null && userName.trim().length() > 0 ) {
    		changeOwner(oracleHome, userName);
    	}
    }

    /**
     * Builds the exclude list for a GI scrape by writing the lines of the source home's
     * install.excl, followed by those of install_gi.excl from this host's CRS home. It returns the
     * merged file's path. For a nodeName other than the local node, the source list is fetched
     * from that node, merged here, and the result copied to the same path on that node. When the
     * CRS home has no install_gi.excl, the unmerged source list's path is returned.
     */
    public String getExcludeFile(String sourceHome, String nodeName) throws SoftwareHomeException  {
         String crsHome = null;
         try {
             crsHome = (new Util()).getCRSHome();
         } catch (UtilException e) {
             Trace.out("UtilException : "+ e.getMessage());
             throw new SoftwareHomeException(e, PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE);
         }
        String rhpExcl  = crsHome + "/crs/install/install_gi.excl";
        String installExcl = sourceHome +"/crs/install/install.excl";
        Trace.out("RHP exclude file = " + rhpExcl);
        Trace.out("Install exclude file = " + installExcl);
        
        boolean copyOnRHPNode = true;
        try {
             copyOnRHPNode = Cluster.getLocalNode().equalsIgnoreCase(nodeName);
        } catch (ClusterException ce) {
            Trace.out("Failed to get the local node: " + ce.getMessage());
            throw new SoftwareHomeException(ce, PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE);
        }
        
        // The name is appended straight to m_tmpLoc, so m_tmpLoc has to end with a separator. A
        // trace UID of 42 gives install_merge42.excl.
        String outFile = m_tmpLoc + "install_merge" + Integer.toString(Trace.getUID()) + ".excl";
        File tfile  = null;
        if (!copyOnRHPNode) {
            try {
                // file names are fixed , so keep unique numbers to avoid collision
                String localInstallExcl = m_tmpLoc + Integer.toString(Trace.getUID()) + "install_merge";
                ClusterCmd cc = new ClusterCmd();
                cc.copyFileFromNode(nodeName, installExcl ,localInstallExcl);
                installExcl = localInstallExcl;
                // For a remote node a newly created temporary file replaces the fixed name. The
                // merged file is later copied to that same path on nodeName.
                tfile = File.createTempFile("install_merge", ".excl",new File(m_tmpLoc));
                outFile = tfile.getAbsolutePath();
            } catch (ClusterException | IOException ce) {
                    Trace.out("Failed to copy install exclude file: " + ce.getMessage());
                    throw new SoftwareHomeException(ce, PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE);
            }
        }
        File rfile = new File (rhpExcl);
        if (!rfile.exists()) {
            Trace.out("RHP exclude file does not exist");
            // For a remote node this returns the local copy of the source list, not a path on
            // nodeName.
            return installExcl; 
        }
        
        BufferedReader reader_a =null;
        BufferedReader reader_b =null;
        BufferedWriter writer= null;
        try {

            reader_a = new BufferedReader(new FileReader(installExcl));
            reader_b = new BufferedReader(new FileReader(rhpExcl));
            writer = new BufferedWriter(new FileWriter(outFile));
            String s1 = null;
            String s2 = null;
            // The source list comes first and the RHP list second. An empty file simply
            // contributes no lines.
            while((s1 = reader_a.readLine())!=null){
                writer.write(s1);
                writer.newLine();
            }
            while((s2 = reader_b.readLine())!=null){
                writer.write(s2);
                writer.newLine();
            }
            reader_a.close();
            reader_b.close();
            writer.close();

            if (!copyOnRHPNode) {
                try {
                    ClusterCmd cc = new ClusterCmd();
                    cc.copyFileToNode(outFile, nodeName, outFile);
                } catch (ClusterException ce) {
                    Trace.out("Failed to copy exclude file: " + ce.getMessage());
                    throw new SoftwareHomeException(ce, PrGhMsgID.FAILED_TO_COPY_EXCLUDE_FILE);
                }
                // The local temporary files are removed only when the JVM exits, not here.
                tfile.deleteOnExit();
                File installfile = new File(installExcl);
                installfile.deleteOnExit();
            }

            return outFile;
        } catch (IOException e) {
            Trace.out("Failed to generate exclude file: " + e.getMessage()); 
            throw new SoftwareHomeException(e,PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE);
        } finally {
            closeQuietly(reader_a);
            closeQuietly(reader_b);
            closeQuietly(writer);
        }

    }


    /**
     * Scrapes the files from the source GI home, using an exclude file merged
     * from the install exclude file and the RHP exclude file.
     * 
     * @param oracleHome
     *            location of oracle home
     * @param sourceHome
     *            location of source home
     * @param destHome
     *            location of destination home
     * @param nodeName
     *            Name of the node on which scrape should be performed
     * @param ownerName
     *            Owner name of the home which needs to be scraped
     * @param ver
     *            GI version which needs to be scrapped
     * @throws SoftwareHomeException
     *             If a failure occurs
     */
    @Override
    public void scrapeHome(
        String oracleHome,
        String sourceHome,
        String destHome,
        String nodeName,
        String ownerName,      
        Version ver
    ) throws SoftwareHomeException {
        // GI scrapes always use the merged exclude list and no include list. ver is only traced.
        Trace.out("executing scrape for GI home");
        String includeListFile = null;
        String excludeListFile = null;
        Trace.out("Version is " + ver.toString());
		excludeListFile = getExcludeFile(sourceHome, nodeName);

        Trace.out("exclude file is " + excludeListFile);
        scrapeHome(
            oracleHome,
            sourceHome,
            destHome,
            includeListFile,
            excludeListFile,
            nodeName,
            ownerName
        );
    }

    

	/**
	 * Copies the home on source to the specified destination nodes
	 * 
	 * @param oracleHome -
	 *            Location of Oracle Home (this must exist)
	 * @param sourceHome -
	 *            Location of Source Home on local node.
	 * @param destHome -
	 *            Destination home path on remote nodes
	 * @param ownername -
	 *            If this variable is non-null; it is used as the userid or
	 *            owner name of the files on the destination nodes.
	 * @param remNodes -
	 *            Remote nodes to copy to
	 * @throws SoftwareHomeException -
	 *             If any error occurs.
	 */
	@Override
	public void copyHome(String oracleHome, String sourceHome, String destHome,
			String ownername, String[] remNodes, RemoteUserInfo uinfo) throws SoftwareHomeException {
        // Unlike scrapeHome, this uses only the source home's install.excl, unmerged. remNodes
        // must not be null, because Arrays.asList rejects a null array.
        Trace.out("executing scrape for GI home");
        String includeListFile = null;
        String excludeListFile = sourceHome + "/crs/install/install.excl";
        Trace.out("exclude file is " + excludeListFile);
        
        List<String> nodeList = Arrays.asList(remNodes);        
        internalCopyHome(oracleHome,  sourceHome,  destHome,  includeListFile, 
                      excludeListFile, null, nodeList, ownername, false,remNodes, uinfo, null);
    }
    
	/**
	 * ver is ignored. The path is the unmerged list, the same one the copyHome overloads use by
	 * default.
	 */
	@Override
	public String getExcludeListFile(String srcHome, Version ver) {
		return srcHome + "/crs/install/install.excl";
	}

    /**
     * Copies the home on source to the specified destination nodes
     * 
     * @param oracleHome -
     *          Location of Oracle Home (this must exist)
     * @param sourceHome -
     *          Location of Source Home on local node.
     * @param destHome -
     *          Destination home path on remote nodes
     * @param execNode -
     *          Exec node for  E.g. boxing home for gridhome,  NULL for dbhome
     * @param ownername -
     *          If this variable is non-null; it is used as the userid or
     *          owner name of the files on the destination nodes.
     * @param remNodes -
     *          Remote nodes to copy to.
     * @param uinfo -
     *          RemoteUserInfo.
     * @throws SoftwareHomeException -
     *          If any error occurs.
     */
    @Override
    public void copyHome(
        String oracleHome,
        String sourceHome,
        String destHome,
        String execNode,
        String ownername,
        String[] remNodes,
        RemoteUserInfo uinfo,
        Version wcVer
    )
        throws SoftwareHomeException {
        Trace.out("executing scrape for GI home");
        String includeListFile = null;
        // Same exclude rule as the five-argument copy. execNode and wcVer are passed through.
        String excludeListFile = sourceHome + "/crs/install/install.excl";
        Trace.out("exclude file is " + excludeListFile);
        
        List<String> nodeList = Arrays.asList(remNodes);        
        internalCopyHome(oracleHome,  sourceHome,  destHome,  includeListFile, 
                      excludeListFile, execNode, nodeList, ownername, false,remNodes, uinfo, wcVer);
     }


    /**
     * Copies the home on source to the specified destination nodes
     * 
     * @param oracleHome -
     *          Location of Oracle Home (this must exist)
     * @param sourceHome -
     *          Location of Source Home on local node.
     * @param destHome -
     *          Destination home path on remote nodes
     * @param execNode -
     *          Exec node for  E.g. boxing home for gridhome,  NULL for dbhome
     * @param ownername -
     *          If this variable is non-null; it is used as the userid or
     *          owner name of the files on the destination nodes.
     * @param remNodes -
     *          Remote nodes to copy to.
     * @param uinfo -
     *          RemoteUserInfo.
     * @throws SoftwareHomeException -
     *          If any error occurs.
     */
    @Override
    public void copyHome(
        String oracleHome,
        String sourceHome,
        String destHome,
        String execNode,
        String ownername,
        String[] remNodes,
        RemoteUserInfo uinfo
    )
        throws SoftwareHomeException {
        Trace.out("executing scrape for GI home");
        String includeListFile = null;
        String excludeListFile = sourceHome + "/crs/install/install.excl";
        Trace.out("exclude file is " + excludeListFile);
        
        List<String> nodeList = Arrays.asList(remNodes);        
        internalCopyHome(oracleHome,  sourceHome,  destHome,  includeListFile, 
                      excludeListFile, execNode, nodeList, ownername, false,remNodes, uinfo, null);
    }



	/**
	 * Copies the GI home on source to the specified destination nodes
	 * 
	 * @param oracleHome -
	 *            Location of Oracle Home (this must exist)
	 * @param sourceHome -
	 *            Location of Source Home on local node.
	 * @param destHome -
	 *            Destination home path on remote nodes
	 * @param ownername -
	 *            If this variable is non-null; it is used as the userid or
	 *            owner name of the files on the destination nodes.
	 * @param remNodes -
	 *            Remote nodes to copy to.
	 * @param uinfo -
	 *            RemoteUserInfo.
	 * @param includeListFile -
	 *            include List for file to be copied
	 * @param excludeListFile -
	 *            excludeList file list
	 * @throws SoftwareHomeException -
	 *             If any error occurs.
	 */
	@Override
	public void copyHome(String oracleHome, String sourceHome, String destHome,
			String execNode, String ownername, String[] remNodes,
			RemoteUserInfo uinfo, Version wcVer, String includeListFile,
			String excludeListFile) throws SoftwareHomeException {
		// The caller's include and exclude lists are used as given, without merging.
		Trace.out("executing scrape for GI home");
		Trace.out("include file is : " + includeListFile + "exclude file is :"
				+ excludeListFile);

		List<String> nodeList = Arrays.asList(remNodes);
		internalCopyHome(oracleHome, sourceHome, destHome, includeListFile,
				excludeListFile, execNode, nodeList, ownername, false,
				remNodes, uinfo, wcVer);
	}



    /**
	 * Copies the GI home on source to the specified destination nodes.
	 * 
	 * @param sourceHome -
	 *            Location of Source Home on local node.
	 * @param destHome -
	 *            Destination home path on remote nodes
	 * @param ownername -
	 *            If this variable is non-null; it is used as the userid or
	 *            owner name of the files on the destination nodes.
	 * @param remNodes -
	 *            Remote nodes to copy to.
	 * @param uinfo -
	 *            RemoteUserInfo.
	 * @throws SoftwareHomeException -
	 *             If any error occurs.
	 */
    @Override
    public void remoteCopyGIHome(
        String sourceHome,
        String destHome,
        String ownername,
        String[] remNodes,
        RemoteUserInfo uinfo
    ) throws SoftwareHomeException {
       Trace.out("Copy GI Home to remote nodes");
       try {
            // A null remNodes copies nothing and returns without error. This host's CRS home is
            // passed to Transfer.copy.
            if(null != remNodes) {
                String crsHome = (new Util()).getCRSHome();
                Transfer.copy(crsHome, sourceHome, uinfo, ownername, destHome, remNodes, m_tmpLoc);
            }

       } catch (UtilException | TransferException e) {
        Trace.out("Caught UtilException during rmeote copy with message :" + e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, 
          sourceHome, destHome);
       }
   }


    /**
     * Runs the GI configuration script (config.sh before 12.2, gridSetup.sh
     * otherwise) in silent mode with the given response file on the given nodes.
     * 
     * @param oracleHome
     *            Oracle home path
     * @param wcName
     *            Working copy name
     * @param userName
     * @param responseFile
     *            Response file used by the configuration script
     * @param ignorePrereq
     *            Specifies the option to ignore the prerequisite checks
     * @param wcVer
     *            version of the destination GI home.
     * @param nodeList
     *            Nodes on which gi config has to be run.
     * @throws SoftwareHomeException
     */
    @Override
    public void giConfig(
        String oracleHome,
        String wcName,
        String userName,
        String responseFile,
        String ignorePrereq,
        Version wcVer,
        String[] nodeList,
        RemoteUserInfo uinfo        
    ) throws SoftwareHomeException {
        // No operation object or client is passed, so this runs through the local helper or
        // RemoteUserInfo, never DynamicCmd.
        giConfig(oracleHome, wcName, userName, responseFile, ignorePrereq, wcVer, nodeList, uinfo, null, null);

    }

    /**
     * Overloaded giConfig method
     * Runs the GI configuration script in silent mode with the given
     * response file on the given nodes.
     * 
     * @param oracleHome
     *            Oracle home path
     * @param wcName
     *            Working copy name
     * @param userName
     * @param responseFile
     *            Response file used by the configuration script
     * @param ignorePrereq
     *            Specifies the option to ignore the prerequisite checks
     * @param wcVer
     *            version of the destination GI home.
     * @param nodeList
     *            Nodes on which gi config has to be run.
     * @param uinfo
     *            RemoteUserInfo object.
     * @param additionalArgs
     *            additional arguement list for the command.
     * @throws SoftwareHomeException
     */
    @Override
    public void giConfig(
        String oracleHome,
        String wcName,
        String userName,
        String responseFile,
        String ignorePrereq,
        Version wcVer,
        String[] nodeList,
        RemoteUserInfo uinfo,
        String[] additionalArgs
    )
        throws SoftwareHomeException {
        giConfig(oracleHome, wcName, userName, responseFile, ignorePrereq, wcVer, nodeList, uinfo, null, null, additionalArgs, false);

    }


    /**
     * Overloaded giConfig method
     * Runs the GI configuration script in silent mode with the given
     * response file on the given nodes.
     * 
     * @param oracleHome
     *            Oracle home path
     * @param wcName
     *            Working copy name
     * @param userName
     * @param responseFile
     *            Response file used by the configuration script
     * @param ignorePrereq
     *            Specifies the option to ignore the prerequisite checks
     * @param wcVer
     *            version of the destination GI home.
     * @param nodeList
     *            Nodes on which gi config has to be run.
     * @param uinfo
     *            RemoteUserInfo object.
     * @param pObj
     *            BaseOperationImpl object
     * @param client
     *             Client name
     * @throws SoftwareHomeException
     */
    @Override
    public void giConfig(
            String oracleHome,
            String wcName,
            String userName,
            String responseFile,
            String ignorePrereq,
            Version wcVer,
            String[] nodeList,
            RemoteUserInfo uinfo,
            BaseOperationImpl pObj,
            String client
        ) throws SoftwareHomeException {
            giConfig(oracleHome, wcName, userName, responseFile, ignorePrereq, wcVer, nodeList, uinfo, pObj, client, null, false);
           
        }
    
    /**
     * Overloaded giConfig method
     * Runs the GI configuration script in silent mode with the given
     * response file on the given nodes.
     * 
     * @param oracleHome
     *            Oracle home path
     * @param wcName
     *            Working copy name
     * @param userName
     * @param responseFile
     *            Response file used by the configuration script
     * @param ignorePrereq
     *            Specifies the option to ignore the prerequisite checks
     * @param wcVer
     *            version of the destination GI home.
     * @param nodeList
     *            Nodes on which gi config has to be run.
     * @param uinfo
     *            RemoteUserInfo object.
     * @param pObj
     *            BaseOperationImpl object
     * @param client
     *             Client name
     * @param additionalArgs
     *             Additional arguments of the gridsetup
     * @param upgrade
     *            boolean on upgrade
     * @throws SoftwareHomeException
     */
     public void giConfig(
             String oracleHome,
             String wcName,
             String userName,
             String responseFile,
             String ignorePrereq,
             Version wcVer,
             String[] nodeList,
             RemoteUserInfo uinfo,
             BaseOperationImpl pObj,
             String client,
             String[] additionalArgs,
             boolean upgrade
         ) throws SoftwareHomeException {
             
             // wcName is dropped here; the worker overload does not take a working copy name.
             giConfig(oracleHome, userName, responseFile, ignorePrereq, wcVer, nodeList, uinfo, pObj, client, additionalArgs, upgrade, false, false);
            
         }

         
         /**
          * Overloaded giConfig method
          * Runs the GI configuration script in silent mode with the given
          * response file on the given nodes.
          * 
          * @param oracleHome
          *            Oracle home path
          * @param userName
          * @param responseFile
          *            Response file used by the configuration script
          * @param ignorePrereq
          *            Specifies the option to ignore the prerequisite checks
          * @param wcVer
          *            version of the destination GI home.
          * @param nodeList
          *            Nodes on which gi config has to be run.
          * @param uinfo
          *            RemoteUserInfo object.
          * @param baseOpObj
          *            BaseOperationImpl object
          * @param client
          *             Client name
          * @param additionalArgs
          *             Additional arguments of the gridsetup
          * @param upgrade
          *             boolean on upgrade
          * @param dryRun
          *             run the upgrade in dry run mode
          * @param skipPrereqs
          *             skip the prerequisite checks on upgrade
          * @throws SoftwareHomeException
          *
          */
          public void giConfig(
                  String oracleHome,
                  String userName,
                  String responseFile,
                  String ignorePrereq,
                  Version wcVer,
                  String[] nodeList,
                  RemoteUserInfo uinfo,
                  BaseOperationImpl baseOpObj,
                  String client,
                  String[] additionalArgs,
                  boolean upgrade,
                  boolean dryRun,
                  boolean skipPrereqs
             ) throws SoftwareHomeException {
                 
                String cmd = null;
                String[] cmdArgs;
                String[] env = new String[0];
                int timeout = 4000;
                String outputStr = "";
    
                List<String> clusterNodeList = Arrays.asList(nodeList);
                
                // Only the file name of responseFile is used for the default location.
                // responseFile must not be null.
                String rspFileName = (new File(responseFile)).getName();
                String rspFilePath = null;
                
                
                // The response file path depends on how the target is reached. The restauth plugin
                // and the no-container mode use responseFile as given, because the file already
                // sits on the target. Otherwise the file is expected in the home's
                // crs/install/rhpdata directory, so /tmp/a/gi.rsp with home /u01/gi becomes
                // /u01/gi/crs/install/rhpdata/gi.rsp.
                if (uinfo != null && uinfo.getPluginName() != null && uinfo.getPluginName().equals("restauth")){
                    Trace.out("response file already exists in target cluser in path: %s", responseFile);
                    rspFilePath = responseFile;
                } else if(m_noContainer) {
                     // set the location of the rsp file on target node
                    Trace.out("response file already exists in target node in path: %s", responseFile);
                    rspFilePath =  responseFile;
                } else {
                    rspFilePath = oracleHome + RHPDATA_LIB + FSEP + rspFileName;
                }
    
               
                // Before 12.2 the script is crs/config/config.sh; from 12.2 it is gridSetup.sh at
                // the top of the home. Both take the same options below.
                if (Version.isPre122(wcVer)) {
                    // Pre 12.2
                    cmd = oracleHome + GHCommonUtils.getScript(CONFIG_PRE122);
                    Trace.out("Config Command used for pre 12.2 is " + cmd);
                } else {
                    // 12.2 and above
                    cmd = oracleHome + GHCommonUtils.getScript(CONFIG_122);
                    Trace.out("Config Command used for 12.2 is " + cmd);
                }
                
                
                // For an upgrade, -dryRun and -skipPrereqs take precedence, and -ignorePrereq is
                // then dropped even when ignorePrereq is set. -ignorePrereq is added, always last,
                // only when neither of the other two is requested.
                if (upgrade) {
                    if (dryRun && skipPrereqs) {
                        cmdArgs = new String[]{"-upgrade", "-dryRun", "-skipPrereqs", "-silent", "-responseFile", rspFilePath};
                    } else if (dryRun){
                        cmdArgs = new String[]{"-upgrade", "-dryRun", "-silent", "-responseFile", rspFilePath};
                    } else if (skipPrereqs){
                        cmdArgs = new String[]{"-upgrade", "-skipPrereqs", "-silent", "-responseFile", rspFilePath};
                    } else if (ignorePrereq != null){
                        cmdArgs = new String[]{"-upgrade", "-silent", "-responseFile", rspFilePath, "-ignorePrereq"};
                    } else {
                        cmdArgs = new String[]{"-upgrade", "-silent", "-responseFile", rspFilePath};
                    }
                } else {
                    if (ignorePrereq != null){
                        cmdArgs = new String[] {"-silent", "-responseFile", rspFilePath, "-ignorePrereq"};
                    } else {
                        cmdArgs = new String[] {"-silent", "-responseFile", rspFilePath};
                    }
                }
                
                // From 12c the CVU root checks are skipped through a JVM property appended after
                // the standard options. additionalArgs are appended after that, so they always
                // come last.
                if (!Version.isPre12c(wcVer)){
                    cmdArgs = Arrays.copyOf(cmdArgs, cmdArgs.length+1);
                    cmdArgs[cmdArgs.length-1] = "-J-Dskip.cvu.root.checks=true";
                }

                if (additionalArgs != null && additionalArgs.length > 0) {
                    cmdArgs = Stream.of(cmdArgs, additionalArgs).flatMap(Stream::of).toArray(String[]::new);
                }
                
                writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_CONFIGSH, false,
                        clusterNodeList.toString()));
                try {
                 
                    // There are three ways to run. With no RemoteUserInfo and no operation object,
                    // the command runs through the local privileged helper with the script path as
                    // the first argument. An operation object without RemoteUserInfo runs a
                    // DynamicCmd detached process. RemoteUserInfo runs remote execution as
                    // userName, and that path takes precedence over pObj.
                    if (uinfo == null && baseOpObj == null) {
                      // execute on the local node
                      Trace.out("Execute command on local cluster ");
                      SuperUserCmd suCmd = new SuperUserCmd();
                      ArrayList<String> argList = new ArrayList<>(Arrays.asList(cmd) );
                      argList.addAll(Arrays.asList(cmdArgs));
                      // On AIX the rootpre step is skipped through a JVM property on the two
                      // helper paths. The remote path answers y on standard input instead.
                      if (DeterminePlatform.getOSName().equals("AIX")) {
                          argList.add("-J-Doracle.install.skipRootPre=true");    
                      }
                      suCmd.submit(userName, Arrays.asList(nodeList), 
                          "GH_ExecRootScript", argList.toArray(new String[argList.size()]), m_plistener);
                    } else if (uinfo == null && baseOpObj != null) {
                        // Execute remotely using detached process ...
                        ArrayList<String> argList = new ArrayList<String>();
                        argList.addAll(Arrays.asList(cmdArgs));
                        if (DeterminePlatform.getOSName().equals("AIX")) {
                            argList.add("-J-Doracle.install.skipRootPre=true");
                        }
                        DynamicCmd dynCmd = new DynamicCmd(client, baseOpObj, m_plistener);
                        dynCmd.execCmdAsDetachedProc(cmd, userName, nodeList, argList.toArray(new String[argList.size()]), timeout);
                    } else {
                        // with RemoteUserInfo
                        RemoteFactory rFact = RemoteFactory.getInstance();
                        ExecCommandNoUserEq execcmd = null;
                        if(DeterminePlatform.getOSName().equals("AIX")) {
                            String stdin[] = {"y"};
                            execcmd = rFact.getExecCommandNoUserEq(uinfo, userName, stdin);
                        } else {                
                            execcmd = rFact.getExecCommandNoUserEq(uinfo, userName);
                        }
                        Map<String, CommandResult> resultMap = execcmd
                                .runCmd(cmd, cmdArgs, env, nodeList, timeout);
                        // Before 12c a failure is also detected from text. A [FATAL] marker in the
                        // first node's output fails the call even when the remote execution itself
                        // succeeded.
                        if (Version.isPre12c(wcVer)) {
                          CommandResult result = resultMap.get(nodeList[0]);
                          String[] resultStr = result.getResultString();
                          String resstr = Utils.strArrToString(resultStr, LSEP);
                          if (resstr != null && resstr.contains("[FATAL]")) {
                            throw new SoftwareHomeException(PrGhMsgID.CONFIG_TOOL_FAIL, resstr);
                          } 
                        }
                    }
                    
                } catch (CompositeOperationException e) {
                    // A node whose result has a false status counts as -1. Each node's output is
                    // appended to outputStr, preceded by a line separator.
                    // processGIConfigExceptions decides which of these exit codes count as
                    // failures.
                    Map <String, Integer> resMap = new HashMap<>();
                    Map<Object, NativeResult> errorMap = e.getResultMap();  
                    int exitStatus = 0;
                    for (String node: nodeList) {
                        exitStatus = errorMap.get(node).getStatus() ? errorMap.get(node).getOSErrCode() : -1; 
                        String[] outputArr = errorMap.get(node).getResultString();
                        if (outputArr != null && outputArr.length > 0) {
                            outputStr = outputStr + LSEP + Utils.strArrToString(outputArr, LSEP);
                        }
                        resMap.put(node, exitStatus);
                    }
                    processGIConfigExceptions(resMap, ignorePrereq, wcVer, nodeList,e, outputStr);
                } catch (AdminHelperException e) {
                    Map <String, Integer> resMap = new HashMap<String, Integer>();
                    Map<String, AdminResult> errorMap = e.getErrorMap();
                    int exitStatus = 0;
                    for (String node: nodeList) {
                        // AdminHelperException results carry the exit status directly, with no -1
                        // mapping.
                        exitStatus = errorMap.get(node).getStatus();
                        List<String> outputStrList = errorMap.get(node).getOutput();
                        if (outputStrList != null && outputStrList.size() > 0) {
                            outputStr = outputStr + LSEP + Utils.strArrToString((String[])outputStrList.toArray(new String[outputStrList.size()]), LSEP);
                        }
                        resMap.put(node, exitStatus);
                    }
                    processGIConfigExceptions(resMap, ignorePrereq, wcVer, nodeList,e, outputStr);
                } catch (ExecException | InvalidArgsException | DynamicCmdException | NotExistsException | UtilException e ) {
                    throw new SoftwareHomeException(e, PrGhMsgID.OPT_PREREQ_FAIL,
                            clusterNodeList.toString(), outputStr);
                } catch (SoftwareModuleException e) {
                    throw new SoftwareHomeException(e, PrGhMsgID.OPT_PREREQ_FAIL,
                            clusterNodeList.toString(), outputStr);
                }    
                writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_CONFIGSH, false,
                        clusterNodeList.toString()));
            
        }
    
    /**
     * Method to handle errors of the gi install/upgrade config step.
     * 
     * When ignorePreReq is set and the version is 18 or later, only nodes
     * with an exit status above 127 or below 0 are reported as failed.
     * Otherwise nodes with exit status 6 are reported as partial failures,
     * and if there are none the whole operation is reported as failed.
     *   
     * @param resMap
     * @param ignorePreReq
     * @param wcVer
     * @param nodeList
     * @param e
     * @throws SoftwareHomeException 
     */
    private void processGIConfigExceptions( Map <String, Integer> resMap, String ignorePreReq, 
            Version wcVer, String[] nodeList,Exception  e, String outputStr) throws SoftwareHomeException {

        // Decides which node failures of the configuration script count, using the exit codes in
        // resMap. Every path that does not return throws OPT_PREREQ_FAIL with the collected
        // output.
        List<String> partialFailureNodes = new ArrayList<String>();
        int exitStatus = 0;
        String node;
        // Example for a 19 home with ignorePrereq set: statuses n1=6, n2=255 and n3=-1 report n2
        // and n3. Statuses n1=6 and n2=1 report nothing, and the method returns, so giConfig
        // continues as if the script succeeded. -1 stands for a node whose result carried a false
        // status.
        if (ignorePreReq != null && !Version.isPre18(wcVer)) {
            for (String element: nodeList) {
                node = element;
                // resMap must hold an entry for every node in nodeList, or the unboxing fails with
                // NullPointerException.
                exitStatus = resMap.get(node);
                Trace.out(" Exit status is : "+exitStatus);
                if (exitStatus > 127 || exitStatus < 0) {
                    partialFailureNodes.add(node);
                }
            }
            
            // throw exception for the failed nodes
            if (!partialFailureNodes.isEmpty()) {
                String failureNodesStr = oracle.ops.util.Utils.getString(partialFailureNodes, ",");
                throw new SoftwareHomeException(e, PrGhMsgID.OPT_PREREQ_FAIL,
                        failureNodesStr, outputStr);
            }
            
            // the remaining errors are ignored
            return;
        } 

        // Example without ignorePrereq, or before 18: n1=6 and n2=1 report only n1. n1=1 and n2=2
        // have no 6, so the whole node list is reported.
        for (String element: nodeList) {
            node = element;
            exitStatus = resMap.get(node);
            if (exitStatus == 6) {
                partialFailureNodes.add(node);
            }
        }
        
        // throw partial failure nodes
        if (!partialFailureNodes.isEmpty()) {
            String partialFailureNodesStr = oracle.ops.util.Utils.getString(partialFailureNodes, ",");
            throw new SoftwareHomeException(e, PrGhMsgID.OPT_PREREQ_FAIL,
                    partialFailureNodesStr, outputStr);
        } 
        
        // throw complete operation fail
        throw new SoftwareHomeException(e, PrGhMsgID.OPT_PREREQ_FAIL,
                Arrays.asList(nodeList).toString(), outputStr);        
    }
    
    /**
     * Executes the gridhome root script at the end of installation.
     * 
     * @param oracleHome
     *            Oracle home path
     * @param nodeList
     *            Nodes on which gi config has to be run.
     * @param uinfo
     *          RemoteUserInfo object.
     * @return Map<String, CommandResult>
     * @throws SoftwareHomeException
     */
    @Override
    public Map<String, CommandResult> executeRootScript(String oracleHome, String scriptLoc,
    	                                                String[] nodeList, RemoteUserInfo uinfo) throws SoftwareHomeException{

       return executeRootScript(oracleHome, scriptLoc, nodeList, uinfo, (String[]) null);

    }	                                                
    
    /**
     * Executes the gridhome root script at the end of installation and
     * updates  RHP_PROVISONED attribute in crsconfig_params
     * 
     * @param oracleHome
     *            Oracle home path
     * @param nodeList
     *            Nodes on which gi config has to be run.
     * @param uinfo
     *          RemoteUserInfo object.
     * @param user
     *          grid home install user
     * @return Map<String, CommandResult>
     * @throws SoftwareHomeException
     */
    @Override
    public Map<String, CommandResult> executeRootScript(String oracleHome, String scriptLoc,
                                                        String[] nodeList, RemoteUserInfo uinfo, String user, Version version,
                                                        boolean transparent, boolean isOracleRestart) throws SoftwareHomeException{
       
        boolean isOracleRestartPre122 = isOracleRestart && Version.isPre122(version);
        // For 12.2.0.2 and later, update RHP_PROVISONED attribute before running the root script
        if (transparent && !Version.isPre12202(version)) {
            // Modify RHP_PROVISONED
            String crsconfigParamsFile = oracleHome + CRSCONFIG_PARAMS;
    
            try {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, uinfo, user, true, false, version);
                rhphelper.updateParamFile(nodeList[0], crsconfigParamsFile, crsconfigParamsFile, "RHP_PROVISIONED", "TRUE".toLowerCase());
            } catch (InvalidArgsException e) {
                Trace.out("InvalidArgsException: %s", e.getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.GI_ROOT_SCRIPTS_FAILED);
            } catch (CmdToolUtilException e) {
                Trace.out("CmdToolUtilException: %s", e.getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.GI_ROOT_SCRIPTS_FAILED);
            }
        }
        
        return executeRootScript(oracleHome, scriptLoc, nodeList, uinfo, null, isOracleRestartPre122);
    }

    
    /**
     * Executes the gridhome root script at the end of installation.
     * 
     * @param oracleHome
     *            Oracle home path
     * @param nodeList
     *            Nodes on which gi config has to be run.
     * @param uinfo
     *            RemoteUserInfo object.
     * @param scriptArgs
     *            space delimeted String arguments, passed to root script
     * @return Map<String, CommandResult>
     * @throws SoftwareHomeException
     */
    @Override
    public Map<String, CommandResult> executeRootScript(
    String oracleHome,
    String scriptLoc,
    String[] nodeList,
    RemoteUserInfo uinfo,
    String[] scriptArgs
    ) throws SoftwareHomeException 
    {
           // Defaults to the form that is not Oracle Restart before 12.2.
           return executeRootScript(oracleHome, scriptLoc, nodeList, uinfo, scriptArgs, false);
    }

    /**
     * Executes the gridhome root script at the end of installation.
     * 
     * @param oracleHome
     *            Oracle home path
     * @param nodeList
     *            Nodes on which gi config has to be run.
     * @param uinfo
     *            RemoteUserInfo object.
     * @param scriptArgs
     *            space delimeted String arguments, passed to root script
     * @param isOracleRestartPre122
     *            boolean true for Oracle Restart of version 12.1.0.2 or older     
     * @return Map<String, CommandResult>
     * @throws SoftwareHomeException
     */
    @Override
    public Map<String, CommandResult> executeRootScript(
        String oracleHome,
        String scriptLoc,
        String[] nodeList,
        RemoteUserInfo uinfo,
        String[] scriptArgs,
        boolean isOracleRestartPre122
    )
        throws SoftwareHomeException {
    	
        String cmd = scriptLoc;
        Map<String, CommandResult> resultMap = null;
        ArrayList<String> argsLst;
        String[] args;
        
        // A null node list falls back to getNodes().
        if (nodeList == null){
           nodeList = getNodes();
        }
        
        List<String> clusterNodeList = Arrays.asList(nodeList);
        String[] env;
        int timeout = 6000;
        
        Trace.out("Before executing root script...");
        writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_ROOTSCRIPT, false,
                clusterNodeList.toString()));

        try {

            // The local path submits only the script path to the privileged helper. scriptArgs and
            // the Oracle Restart perl form are not used, and null is returned because no per-node
            // results are collected.
            if (uinfo == null) {
                // execute on the local node
                SuperUserCmd suCmd = new SuperUserCmd();
                suCmd.submit(clusterNodeList, 
                        "GH_ExecRootScript", new String[] { cmd }, m_plistener);

            } else {
                
                argsLst  = new ArrayList<>();
                
                // For Oracle Restart before 12.2, scriptLoc is replaced by perl running the home's
                // roothas.pl. Each -I and its path form one argument, for example "-I
                // /u01/gi/perl/lib", and scriptArgs follow the script.
                if (isOracleRestartPre122) {
                    Trace.out("constructing perl command");
                    cmd = oracleHome + GHCommonUtils.getPerl();
                    Trace.out("cmd is " +cmd);    
                    argsLst.add("-I " + oracleHome + PERL_LIB);
                    argsLst.add("-I " + oracleHome + CRS_INSTALL_LIB);
                    argsLst.add(oracleHome + PATCHCMD_SIHA_PERL);
                }

                // with RemoteUserInfo
                env = new String[0];
                // With the ODAEXEC plugin, HAIP is always marked unsupported, and ACFS too when
                // the first node is an ODA VM. A failure to tell is treated as not a VM.
                if (uinfo.getPluginName() != null && uinfo.getPluginName().equalsIgnoreCase("ODAEXEC")){
                    Trace.out("Adding envs for oda installation");
                    boolean isVM = false;
                    try {
                        isVM = OperationAPIUtil.isNodeODAVM(nodeList[0],uinfo);
                    } catch (OperationAPIException e) {
                        // ignore; treat the node as not being an ODA VM
                        Trace.out("Unable to oda determine platform");           
                    }
                    Trace.out("Is ODAVM : " + isVM);

                    env = isVM ? new String[] {"HAIP_UNSUPPORTED=true","_ORA_ACFS_NOT_SUPPORTED=true"} : 
                        new String[] {"HAIP_UNSUPPORTED=true"};
                }
                if (null != scriptArgs){
                    argsLst.addAll(Arrays.asList(scriptArgs));
                }
                
                args = argsLst.toArray(new String[argsLst.size()]);    
                NodeProgressListener nplsnr = new oracle.cluster.common.RemoteListener(m_plistener);
                RemoteFactory rFact = RemoteFactory.getInstance();
                RemoteArgs remoteArgs = new RemoteArgs(uinfo);
                remoteArgs.setListener(nplsnr);
                ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remoteArgs);
                resultMap = execcmd.runCmd(cmd, args, env, nodeList, timeout);
                
            }

        } catch (AdminHelperException | CompositeOperationException | ExecException | InvalidArgsException | NotExistsException | UtilException e) {
            Trace.out("Exception: %s", ((CommonBaseException) e).getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.GI_ROOT_SCRIPTS_FAILED);
        } catch (SoftwareModuleException e) {
            Trace.out("SoftwareModuleException: %s", e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.GI_ROOT_SCRIPTS_FAILED);
        }

        writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_ROOTSCRIPT, false,
                clusterNodeList.toString()));
        Trace.out("After executing root script...");
        
        return resultMap;
    }
    
    /**
     * Execute the rootpre.sh script on the specified nodes with the given
     * oracle GI home
     * @param oracleHome
     *           Oracle GI home
     * @param nodes
     *           Nodes on which rootpre.sh script is to be run
     * @param uinfo
     *           RemoteUserInfo object
     * @throws SoftwareHomeException
     */
    @Override
    public void executeRootpre(String oracleHome, String[] nodes, RemoteUserInfo uinfo) throws SoftwareHomeException  {

        // Runs the home's clone/rootpre.sh with no arguments on every node.
        String[] env = new String[0];
        int timeout = 500;
        List<String> clusterNodeList = Arrays.asList(nodes);
        RemoteFactory rFact = RemoteFactory.getInstance();
        
        try {
           RemoteArgs remoteArgs = new RemoteArgs(uinfo);
           if (m_plistener != null) {
            NodeProgressListener nplsnr = new oracle.cluster.common.RemoteListener(m_plistener);
            remoteArgs.setListener(nplsnr);
           }
           writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_ROOTPRESCRIPT,
              false, clusterNodeList.toString()));
           
           ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remoteArgs);
           String cmd = oracleHome + AIX_ROOTPRESH_SCRIPT;
           Trace.out("The rootpre.sh command to execute is %s", cmd);
           String cmdArgs[] = new String[] {};
           execcmd.runCmd(cmd, cmdArgs, env, nodes, timeout);
           Trace.out("The rootpre.sh command %s was executed", cmd);

        } catch (CompositeOperationException e) {

          int exitStatus = 0;
          Map<Object, NativeResult> errorMap = e.getResultMap();
          List<String> partialFailureNodes = new ArrayList<String>();

          // Exit status 6 marks a partial failure, and only those nodes are reported; with none,
          // the whole node list is reported. The OS error code is read even when the result status
          // is false, and every node needs an entry in the error map.
          for (String node : nodes) {
                 exitStatus = errorMap.get(node).getOSErrCode();
                    if (exitStatus == 6) {
                        partialFailureNodes.add(node);
                    }
          }
          // Throw exception for the partial failure nodes
          if (!partialFailureNodes.isEmpty()) {
                  String partialFailureNodesStr = oracle.ops.util.Utils.getString(partialFailureNodes, ",");
                throw new SoftwareHomeException(PrGhMsgID.ROOTPRE_EXECUTION_FAILED, partialFailureNodesStr);
          }
              
          // Throw complete operation fail
          throw new SoftwareHomeException(e, PrGhMsgID.ROOTPRE_EXECUTION_FAILED,
                    clusterNodeList.toString());
        } catch (ExecException | InvalidArgsException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.ROOTPRE_EXECUTION_FAILED,
                    clusterNodeList.toString());
        } 
        
        writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_ROOTPRESCRIPT, false,
                clusterNodeList.toString()));
    }

    
    /**
     * Executes the gridhome configToolAllcommands at the post execution of
     * root script.
     * 
     * @param oracleHome
     *            Oracle home path
     * @param nodeList
     *            Nodes on which gi config has to be run.
     * @param rspfile
     *          Response file used for running tool
     * @param asUser
     *          User used to invoke cmd
     * @param uinfo
     *          RemoteUserInfo object.
     * @param isRerun
     *          Rerun or run mode 
     * @param srcVer
     *         clusterware version of the source
     * @param dstVer
     *         clusterware version of the target version 
     * @throws SoftwareHomeException
     */
    @Override
    public void executeConfigToolCommands(
        String oracleHome,
        String[] nodeList,
        String rspfile,
        String asUser,
        RemoteUserInfo uinfo,
        boolean isRerun,
        Version srcVer, 
        Version dstVer
    ) throws SoftwareHomeException {

        executeConfigToolCommands(oracleHome, nodeList, rspfile, asUser, uinfo, isRerun, srcVer, dstVer, null, null);

    }

     /**
     * Executes the gridhome configToolAllcommands at the post execution of 
     * root script
     */
    public void executeConfigToolCommands(
        String oracleHome,
        String[] nodeList,
        String rspfile,
        String asUser,
        RemoteUserInfo uinfo,
        boolean isRerun,
        Version srcVer,
        Version dstVer,
        boolean skipCVU
    ) throws SoftwareHomeException {

        executeConfigToolCommands(oracleHome, nodeList, rspfile, asUser, uinfo, isRerun, srcVer, dstVer, null, null, skipCVU);

    }

    /**
     * Executes the gridhome configToolAllcommands at the post execution of 
     * root script
     */
    @Override
    public void executeConfigToolCommands(
        String oracleHome,
        String[] nodeList,
        String rspfile,
        String asUser,
        RemoteUserInfo uinfo,
        boolean isRerun,
        Version srcVer,
        Version dstVer,
        String[] additionalArgs
    ) throws SoftwareHomeException {

        executeConfigToolCommands(oracleHome, nodeList, rspfile, asUser, uinfo, isRerun, srcVer, dstVer, null, null, additionalArgs);

    }

    /**
     * Executes the gridhome configToolAllcommands at the post execution of 
     * root script
     */
    public void executeConfigToolCommands(
        String oracleHome,
        String[] nodeList,
        String rspfile,
        String asUser,
        RemoteUserInfo uinfo,
        boolean isRerun,
        Version srcVer,
        Version dstVer,
        String[] additionalArgs,
        boolean skipCVU
    ) throws SoftwareHomeException {

        executeConfigToolCommands(oracleHome, nodeList, rspfile, asUser, uinfo, isRerun, srcVer, dstVer, null, null, additionalArgs, skipCVU);

    }
     
     public void executeConfigToolCommands(
             String oracleHome,
             String[] nodeList,
             String rspfile,
             String asUser,
             RemoteUserInfo uinfo,
             boolean isRerun,
             Version srcVer, 
             Version dstVer, 
             BaseOperationImpl baseOb, 
             String client) throws SoftwareHomeException {

        executeConfigToolCommands(oracleHome, nodeList, rspfile, asUser, uinfo, isRerun, srcVer, dstVer, baseOb, client, null);

     }

     public void executeConfigToolCommands(
             String oracleHome,
             String[] nodeList,
             String rspfile,
             String asUser,
             RemoteUserInfo uinfo,
             boolean isRerun,
             Version srcVer, 
             Version dstVer, 
             BaseOperationImpl baseOb, 
             String client,
             boolean skipCVU) throws SoftwareHomeException {

        executeConfigToolCommands(oracleHome, nodeList, rspfile, asUser, uinfo, isRerun, srcVer, dstVer, baseOb, client, null, skipCVU);

     }
     
    /**
     * Executes a downgrade of the GI home
     * @param oracleGIHome
     * @param oldGIHome
     * @param nodeList
     * @param asUser
     * @param uinfo
     * @throws SoftwareHomeException 
     */
    
    public void executeDowngrade(String oracleGIHome, String oldGIHome, String[] nodeList, String asUser, RemoteUserInfo uinfo) throws SoftwareHomeException{
        
        Trace.out("Perform downgrade ...");
        String cmd = oracleGIHome + GHCommonUtils.getScript(CONFIG_122);
        // gridSetup.sh -downgrade runs once, on the first node, with the full list in -nodes, for
        // example n1,n2,n3. Without RemoteUserInfo nothing runs and no error is raised.
        String[] args = new String[] {"-silent", "-downgrade", "-nodes", Utils.strArrToString(nodeList, ","), "-oldHome", oldGIHome};        
        String[] env = new String[0];             
        int timeout = 4000;
        try {
            if (uinfo != null) {
                RemoteFactory rFact = RemoteFactory.getInstance();
                ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, asUser);
                execcmd.runCmd(cmd, args, env, new String[] {nodeList[0]}, timeout);
            }
        } catch (CompositeOperationException | ExecException | InvalidArgsException e) {
            Trace.out("Failure in downgrade..." + ((ManageableEntityException) e).getMessage());
            throw new SoftwareHomeException(e);
        }        
    }
     
     /**
      * Executes the gridhome configToolAllcommands at the post execution of 
      * root script
      */
     public void executeConfigToolCommands(
             String oracleHome,
             String[] nodeList,
             String rspfile,
             String asUser,
             RemoteUserInfo uinfo,
             boolean isRerun,
             Version srcVer, 
             Version dstVer, 
             BaseOperationImpl baseOb, 
             String client,
             String[] additionalArgs
         ) throws SoftwareHomeException {

        // The overload chains end here, with skipCVU false unless a caller sets it.
        executeConfigToolCommands(oracleHome, nodeList, rspfile, asUser, uinfo, isRerun, srcVer, dstVer, baseOb, client, additionalArgs, false);
        
     }
    
        /**
        * Executes the gridhome configToolAllcommands at the post execution of 
        * root script
        */
        public void executeConfigToolCommands(
                String oracleHome,
                String[] nodeList,
                String rspfile,
                String asUser,
                RemoteUserInfo uinfo,
                boolean isRerun,
                Version srcVer,
                Version dstVer,
                BaseOperationImpl baseOb,
                String client,
                String[] additionalArgs,
                boolean skipCVU) throws SoftwareHomeException {
           
                String cmd = null;
                String[] args = null;
                String[] env = new String[0]; 
                String rspFileName = (new File(rspfile)).getName();
                String rspFilePath = "";
    
               // Same response-file rule as giConfig, except the default path gains an extra
               // separator, for example /u01/gi//crs/install/rhpdata/gi.rsp.
               if (uinfo != null && uinfo.getPluginName() != null && uinfo.getPluginName().equals("restauth")){
                   rspFilePath = rspfile;
               } else if(m_noContainer) {
                  // set the location of the rsp file on target node
                 Trace.out("response file already exists in target node in path: %s", rspfile);
                 rspFilePath =  rspfile;
               } else {
                   rspFilePath = oracleHome + FSEP + "/crs/install/rhpdata"+FSEP+ rspFileName;
               }
               String rspArg = null;
              
               // From 18 the tools run as gridSetup.sh -executeConfigTools. The option strings are
               // passed exactly as written, including their surrounding spaces, and "
               // -responseFile <path>" travels as one argument.
               if (!Version.isPre18(dstVer)) {
            	   cmd = oracleHome + GHCommonUtils.getScript(CONFIG_122);
                   rspArg = " -responseFile " + rspFilePath; 
                   if(DeterminePlatform.getOSName().equals("AIX")) {
                	   if (skipCVU) {
                		   args = new String[] {" -executeConfigTools ", rspArg, " -J-Doracle.install.config.cvu=false ",
                                   " -silent ", "-J-Doracle.install.skipRootPre=true"};
                	   } else {
                		   args = new String[] {" -executeConfigTools ", rspArg, " -silent ", "-J-Doracle.install.skipRootPre=true"};
                	   }
                   } else {
                	   if (skipCVU) {
                		   args = new String[] {" -executeConfigTools ", rspArg, " -J-Doracle.install.config.cvu=false ", " -silent "};
                	   } else {
                		   args = new String[] {" -executeConfigTools ", rspArg, " -silent "};
                	   }
                   }

			if (additionalArgs != null && additionalArgs.length > 0) {
				args = Stream.of(args, additionalArgs)
						.flatMap(Stream::of)
						.toArray(String[]::new);
			}

			Trace.out("gi config assistant command : " + Arrays.toString(args));
               } else {
                   // Before 18 the tools take KEY=value arguments. A rerun calls runConfig.sh with
                   // ORACLE_HOME, MODE=perform, ACTION=configure, RERUN=FALSE and RESPONSE_FILE. A
                   // first run calls configToolAllCommands with RESPONSE_FILE only.
                   rspArg =  "RESPONSE_FILE=" + rspFilePath;
                 
                   // Execute the configTollAllcommands
                   if (isRerun) {
                       // Execute runConfigtool
                       cmd =  oracleHome + GHCommonUtils.getScript(RERUNCFGCMD_122);
                       String ohomearg = "ORACLE_HOME=" + oracleHome;
                       String modearg = "MODE=perform";
                       String actarg = "ACTION=configure";
                       String rerunarg = "RERUN=FALSE";
                       args = new String[] {ohomearg, modearg, actarg, rerunarg, rspArg};
                   } else {
                       cmd = oracleHome + CFGCMD_122;
                       args = new String[] {rspArg};
                   }     
               }
    
               // The CVU test flag is forwarded only when this JVM's own environment has
               // CVU_TEST_ENV. env is used only by the RemoteUserInfo branch below.
               if (System.getenv("CVU_TEST_ENV") != null) {
                   env = new String[] { "CVU_TEST_ENV=true"};
               }
            
    
               int timeout = 4000;
    
               List<String> clusterNodeList = Arrays.asList(nodeList);
               Trace.out("Before executing configtoolcommands...");
               writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_CONFIGTOOLCMDS, false,
                       clusterNodeList.toString()));
               try {
                   // The branch order differs from giConfig: RemoteUserInfo takes precedence over
                   // an operation object here, and DynamicCmd runs only when uinfo is null.
                   if (uinfo == null && baseOb == null) {
                       // execute on the local node
                         Trace.out("Execute command on local cluster ");
                         SuperUserCmd suCmd = new SuperUserCmd();
                         ArrayList<String> argList = new ArrayList<String>(Arrays.asList(cmd) );
                         argList.addAll(Arrays.asList(args));
                         if (DeterminePlatform.getOSName().equals("AIX")) {
                             argList.add("-J-Doracle.install.skipRootPre=true");
                         }
                       suCmd.submit(asUser, Arrays.asList(nodeList),
                            "GH_ExecRootScript", argList.toArray(new String[argList.size()]), m_plistener);
               } else if (uinfo != null) {
                        RemoteFactory rFact = RemoteFactory.getInstance();
                        ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, asUser);
                        execcmd.runCmd(cmd, args, env, nodeList, timeout);
               } else {
                        DynamicCmd dynCmd = new DynamicCmd(client, baseOb,m_plistener);
                        dynCmd.execCmdAsDetachedProc(cmd, asUser, nodeList, args, timeout);
                }
           } catch (CompositeOperationException e) {
                    Map<Object, NativeResult> errorMap = e.getResultMap();    
                    List<String> successNodes = new ArrayList<String>();
                    List<String> warningNodes = new ArrayList<String>();
                    List<String> errorNodes = new ArrayList<String>();
                    // Before 18, or with no destination version, any node failure is fatal. From
                    // 18 each node is sorted by exit status: 0 is success, 6 is a warning, and
                    // anything else, including -1 for a false status, is an error. Only errors
                    // throw, so a run with warnings alone still ends with the EXECUTED message.
                    if (dstVer == null || Version.isPre18(dstVer)) {
                        Trace.out("CompositeOperationException: %s", e.getMessage());
                        throw new SoftwareHomeException(e, PrGhMsgID.CONFIG_GI_TOOL_FAILED);
                    } else {

                        
                        Trace.out("Checking for warning..");
                        for (String node : nodeList) {
                            int exitStatus = errorMap.get(node).getStatus() ? errorMap.get(node).getOSErrCode() : -1;
                            // Print the Partial Failure warning if exist 
                            if (exitStatus == 0) {
                                successNodes.add(node);
                            } else if (exitStatus == 6) {
                                warningNodes.add(node);
                            } else {
                                errorNodes.add(node);
                            }
                        }
                        Trace.out("Success nodes " + String.join(",", successNodes));
                        Trace.out("Warning nodes " + String.join(",", warningNodes));
                        Trace.out("failure nodes " + String.join(",", errorNodes));
                        if (!successNodes.isEmpty()) {
                            writeProgress(m_msgBndl.getMessage(PrGhMsgID.CONFIGTOOLCMDS_EXEC_SUCCESS,
                                    false, successNodes.toString()));
                        }
                        if (!warningNodes.isEmpty()) {
                            writeProgress(m_msgBndl.getMessage(PrGhMsgID.CONFIGTOOLCMDS_EXEC_WARNING ,
                                    false, warningNodes.toString(), e.getCompositeMessages()));
                        }
                        if (!errorNodes.isEmpty()) { 
                            writeProgress(m_msgBndl.getMessage(PrGhMsgID.CONFIGTOOLCMDS_EXEC_ERR ,
                                    false, errorNodes.toString()));
                            throw new SoftwareHomeException(e, PrGhMsgID.CONFIG_GI_TOOL_FAILED);
                        }
                    }
          } catch (AdminHelperException e) {

                Map<String, AdminResult> errorMap = e.getErrorMap();
                List<String> successNodes = new ArrayList<String>();
                List<String> warningNodes = new ArrayList<String>();
                List<String> errorNodes = new ArrayList<String>();
                int exitStatus = 0;
                String outputStr = "";
                // Same classification, but applied whatever dstVer is. The warning message carries
                // the collected tool output instead of the composite messages.
                for (String node : nodeList) {
                    exitStatus = errorMap.get(node).getStatus();
                    // Print the Partial Failure warning if exist
                    if (exitStatus == 0) {
                        successNodes.add(node);
                    } else if (exitStatus == 6) {
                        warningNodes.add(node);
                    } else {
                        errorNodes.add(node);
                    }
                    List<String> outputStrList = errorMap.get(node).getOutput();
                    if (outputStrList != null && outputStrList.size() > 0) {
                        outputStr = outputStr + LSEP
                                + Utils.strArrToString((String[]) outputStrList.toArray(new String[outputStrList.size()]), LSEP);
                    }
                }
                Trace.out("Success nodes " + String.join(",", successNodes));
                Trace.out("Warning nodes " + String.join(",", warningNodes));
                Trace.out("failure nodes " + String.join(",", errorNodes));
                if (!successNodes.isEmpty()) {
                    writeProgress(m_msgBndl.getMessage(PrGhMsgID.CONFIGTOOLCMDS_EXEC_SUCCESS,
                            false, successNodes.toString()));
                }
                if (!warningNodes.isEmpty()) {
                    writeProgress(m_msgBndl.getMessage(PrGhMsgID.CONFIGTOOLCMDS_EXEC_WARNING ,
                            false, warningNodes.toString(), outputStr));
                }
                if (!errorNodes.isEmpty()) {
                    writeProgress(m_msgBndl.getMessage(PrGhMsgID.CONFIGTOOLCMDS_EXEC_ERR ,
                            false, errorNodes.toString()));
                    throw new SoftwareHomeException(e, PrGhMsgID.CONFIG_GI_TOOL_FAILED);
                }
           } catch (InvalidArgsException | ExecException | DynamicCmdException | UtilException | NotExistsException e) {
                   Trace.out("Exception: %s", ((CommonBaseException) e).getMessage());
                   throw new SoftwareHomeException(e, PrGhMsgID.CONFIG_GI_TOOL_FAILED);
           } catch (SoftwareModuleException e) {
               Trace.out("Exception: %s", e.getMessage());
               throw new SoftwareHomeException(e, PrGhMsgID.CONFIG_GI_TOOL_FAILED);
           }
           writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_CONFIGTOOLCMDS, false,
                 clusterNodeList.toString()));
           Trace.out("After executing configtoolcommands...");
    
        }

        
     /**
      * Creates the Configuration property file which will be used by
      * configToolAllCommands
      * 
      * @param respFile Response file used for creating the property file
      * @param wcName working copy name, used as prefix of the file name
      * @param isPre122 true for pre 12.2 home
      * @return string path of the created file
      * @throws SoftwareHomeException
      */
     @Override
    public String createConfigPropertyFile(String respFile, String wcName, boolean isPre122)
             throws SoftwareHomeException {
         
            // propFileName is relative, so the file lands in the JVM's working directory. For
            // example, wcName wc1 gives wc1ConfigToolProp.properties.
            String propFileName = wcName +"ConfigToolProp.properties";
            String propPath = null;
            File propFile = null;
            String rspasmpwd  = null;
            String rspasmmonitorpwd = null;

            try {
                  GIResponseFileHandler girsphdlr = new GIResponseFileHandler(respFile, false);
                  rspasmpwd = girsphdlr.getASMpasswd();
                  rspasmmonitorpwd = girsphdlr.getASMMonitorpasswd();

            } catch (GIResponseFileHandlerException e) {
                 throw new SoftwareHomeException(e);
            }

            // Each line has the form <component>|<key>=<value>. From 12.2 the ASM passwords are
            // keyed under oracle.crs, and before 12.2 under oracle.assistants.asm. The BMC
            // password line always uses oracle.crs with an empty value and has no trailing
            // newline. A null password from the handler is written as the text null.
            String propString = "oracle.crs";
            if (isPre122) { // true for pre 12.2
                propString = "oracle.assistants.asm";
            }

            BufferedWriter writer = null;
            try {
               propFile = new File(propFileName);
               propPath = propFile.getAbsolutePath();
               writer = new BufferedWriter(new FileWriter(propPath)) ;
               writer.write(propString+"|S_ASMPASSWORD="+rspasmpwd);
               writer.newLine();
               writer.write(propString+"|S_ASMMONITORPASSWORD="+rspasmmonitorpwd);
               writer.newLine();
               writer.write("oracle.crs"+"|S_BMCPASSWORD=");
               writer.close();
            } catch ( IOException ie) {
                throw new SoftwareHomeException(ie, PrGhMsgID.READ_WRITE_FILE_FAILED, propPath);
             } finally {
                closeQuietly(writer);
             }
            Trace.out("config property file path " + propPath);
            return propPath;      
     }

     /**
      * Deinstall GI home
      * 
      * @param oracleGIHome GI home
      * @param asUser
      * @param wcName
      * @param localNode
      * @param uinfo
      * @param skipDelete - applies to deconfig on the last node
      * @param ver - GI version
      * @throws SoftwareHomeException
      */
    @Override
    public void deinstallGI(String oracleGIHome, String asUser, String wcName, String localNode,
                  RemoteUserInfo uinfo, boolean skipDelete, Version ver) throws SoftwareHomeException {
        // Local deinstall of this node only: isLocal is true, there are no remote nodes, and
        // failures are thrown.
        deinstallGI(oracleGIHome, asUser, wcName, localNode, null, uinfo, true, skipDelete, false, ver);
    }
 
     /**
      * Deinstall GI home
      * 
      * @param oracleGIHome GI home
      * @param asUser
      * @param wcName
      * @param localNode - GI node to be removed
      * @param remoteNodes - remaining nodes in the cluster 
      * @param uinfo
      * @param ignoreFailure
      * @param ver - GI version
      * @throws SoftwareHomeException
      */
    @Override
    public void deinstallGI(String oracleGIHome, String asUser, String wcName, String localNode, 
            String[] remoteNodes, RemoteUserInfo uinfo, boolean ignoreFailure, Version ver) throws SoftwareHomeException {
        // Cluster deinstall: isLocal and skipDelete are false, so home deletion is not skipped.
        deinstallGI(oracleGIHome, asUser, wcName, localNode, remoteNodes, uinfo, false, false, ignoreFailure, ver);  
    }

    /**
     * Removes a GI home through its deinstall tool in stages. First a -checkonly run writes a
     * response file into a fresh temporary directory on localNode. A silent run with that file
     * then prints the root script to use. That script runs on remoteNodes when they are given, and
     * finally rootdeinstall.sh runs on localNode. With ignoreFailure set, failures from every
     * stage are traced and reported as progress instead of thrown.
     */
    @Override
     public void deinstallGI(
         String oracleGIHome,
         String asUser,
         String wcName,
         String localNode,
         String[] remoteNodes,
         RemoteUserInfo uinfo,
         boolean isLocal,
         boolean skipDelete,
         boolean ignoreFailure,
         Version ver
     ) throws SoftwareHomeException {

         String[] env = new String[0];
         int timeout = 2000;
         Map<String, CommandResult> resultMap = null;
         String crsdcFileLoc = null;
         
         String deinstallCmd = oracleGIHome + GHCommonUtils.getScript(DEINSTALL_CMD);
         String[] cmdArgs;
    
         //Create a temp location to maintain deinstall stuff
         DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
         // The directory name ends in a yyyyMMddHHmmss stamp appended straight to m_tmpLoc. Two
         // calls within the same second on one host therefore share one directory.
         String tmpRspDir = m_tmpLoc + "deinstall_" + sdf.format(new Date());

         // now create the temporary directory
         try {        
               Trace.out("Creating temporary path on remote node: " + tmpRspDir);
               FileAndDirectoryUtil dir = new FileAndDirectoryUtil(tmpRspDir);
               dir.createDir(asUser, new String[] { localNode }, uinfo);

               NodeProgressListener nplsnr = new oracle.cluster.common.RemoteListener(m_plistener);
               RemoteFactory rFact = RemoteFactory.getInstance();
               RemoteArgs remoteArgs = new RemoteArgs(uinfo);
               remoteArgs.setListener(nplsnr);
               remoteArgs.setAsUser(asUser);
               ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remoteArgs);
               String[] checkOnlyArgs = null;
               // A local run gets a seventh slot so that -local follows the six fixed check-only
               // options set below.
               if (isLocal) {
                   checkOnlyArgs = new String[7];
                   checkOnlyArgs[6]="-local";
               } else {
                   checkOnlyArgs = new String[6];
               }
               
               checkOnlyArgs[0]="-silent";
               checkOnlyArgs[1]="-checkonly";
               checkOnlyArgs[2]="-o";
               checkOnlyArgs[3]= tmpRspDir;
               checkOnlyArgs[4]="-tmpdir";
               checkOnlyArgs[5]= m_tmpLoc;
               Trace.out("Command being executed is: ");
               for (String cmdStr: checkOnlyArgs) {
                   Trace.out(cmdStr);
               }
               resultMap = execcmd.runCmd(deinstallCmd, checkOnlyArgs, env, new String[] {localNode} , timeout); 

               // verify if we have the template file
               String paramFile = tmpRspDir+ FSEP + "deinstall_" + wcName + ".rsp";
               // The check-only run is expected to write deinstall_<wcName>.rsp into tmpRspDir, so
               // wcName wc1 gives deinstall_wc1.rsp. When that file is absent, a .rsp file found
               // in tmpRspDir is used instead.
               Trace.out("Checking if :" + paramFile + " exists");
               boolean fileExists = false;
               // Without RemoteUserInfo the tool ran on this host, so a plain File check is
               // enough; otherwise the check is made on localNode.
               if(uinfo == null) {
                   File f = new File(paramFile);
                   fileExists = f.exists();
               } else {
                   fileExists = rFact.isFileExists(paramFile, localNode, uinfo);
               } 
    
               if (!fileExists) {
                   Trace.out("Response file:" + paramFile + " does not exist");
                   // identify the response file 
                   Trace.out("Identifying the response file...");
                   RHPHELPERUtil rhphelper = null;
                   // With no RemoteUserInfo the helper is built on this host's CRS home rather
                   // than on the GI home being removed.
                   rhphelper = new RHPHELPERUtil(uinfo == null ? (new Util()).getCRSHome() : oracleGIHome , uinfo, asUser);
                   // The helper yields a bare file name of a .rsp in tmpRspDir, and that name is
                   // joined to the directory next.
                   paramFile = rhphelper.findMatchedPatternFile(localNode, tmpRspDir, ".rsp");
                   // Generate the deinstall command
                   paramFile = tmpRspDir+ FSEP + paramFile;
                   Trace.out("Response file:: " + paramFile);
               }
               
               // now execute the deinstall command
               if (isLocal) {
                   if (skipDelete) {
                       cmdArgs = new String[7];
                       cmdArgs[6] = "-skipLocalHomeDeletion";
                   } else {
                       cmdArgs = new String[6];
                   }
                   
                   cmdArgs[5] = "-local";
               } else {
                    if (skipDelete) {
                        cmdArgs = new String[7];
                        cmdArgs[5] = "-skipLocalHomeDeletion";
                        cmdArgs[6] = "-skipRemoteHomeDeletion";
                    } else {
                        cmdArgs = new String[5];
                    }
               }
               
               
               cmdArgs[0] = "-silent";
               cmdArgs[1] = "-paramfile";
               cmdArgs[2] = paramFile;
               cmdArgs[3] = "-tmpdir";
               cmdArgs[4] = m_tmpLoc;
               Trace.out("Command being executed is: ");
               for (String cmdStr: cmdArgs) {
                   Trace.out(cmdStr);
               }
               resultMap = execcmd.runCmd(deinstallCmd, cmdArgs, env, new String[] {localNode}, timeout);      
               
               // find out the crsdc.run path
               Collection<CommandResult> colCR = resultMap.values();
               
               // The command ran on localNode only, so the first result in the map is that node's.
               CommandResult commandResult = colCR.iterator().next();
               String output[] = commandResult.getOutputString();
              
               // The script path comes from the first output line that holds a double-quoted path,
               // with the quotes stripped. A pre-12.2 cluster deconfig looks for crsdc.run; every
               // other case looks for rootdeinstall.sh. For example, a line holding
               // "/tmp/deinstall_x/rootdeinstall.sh" gives /tmp/deinstall_x/rootdeinstall.sh.
               for (String out: output) {
                  String patternScript1 = null;
                   // pre-12.2 non-local deconfig uses crsdc.run, otherwise rootdeinstall.sh
                   if (!isLocal && Version.isPre122(ver)) {
                      patternScript1 = "\".*crsdc\\.run\"";
                   } else {
                       patternScript1 = "\"[^\"]*rootdeinstall\\.sh\"";
                   }    
                   
                   Pattern r = Pattern.compile(patternScript1);
                   Matcher m = r.matcher(out);                    
     
                   if(m.find()) {
                       crsdcFileLoc = m.group();
                       crsdcFileLoc = crsdcFileLoc.substring(1, crsdcFileLoc.length() -1);
                       break;
                   }
               }
               Trace.out("File path is " + crsdcFileLoc); 
               // When no quoted script path is found, no root script runs on any node and the
               // method ends without an error.
               if (null != crsdcFileLoc) {
                   File f = new File(crsdcFileLoc);
                   String bootstrapDir = f.getParent();
                   // rootdeinstall.sh is always taken from the directory of the script found in
                   // the output, even when that script was crsdc.run.
                   String rootDeinstallCmd = bootstrapDir + ROOT_DEINSTALL_SCRIPT;
               
                   if (null != remoteNodes) {
                       Trace.out("Before executing deintall script...");
                       try {
						// From 12.2 the remaining nodes are deconfigured with rootcrs.sh -force
						// -deconfig. The -paramfile value is the first double-quoted
						// deinstall_*.rsp path in the deinstall output, found the same way as the
						// script path. Before 12.2 the crsdc.run script itself is run on those
						// nodes.
						if (!Version.isPre122(ver)) {
							String paramFileParsed = null;
							for (String out : output) {
								Trace.out("Searching paramater file in the string: " + out);
								String patternScript1 = "\"[^\"]*deinstall_[^\"]*\\.rsp\"";
								Trace.out("Pattern being serached is " + patternScript1);
								Pattern r = Pattern.compile(patternScript1);
								Matcher m = r.matcher(out);

								if (m.find()) {
									paramFileParsed = m.group();
									paramFileParsed = paramFileParsed.substring(1,paramFileParsed.length() - 1);
									break;
								}
							}

							Trace.out("Execute rootcrs.sh on remote nodes with paramfile "+ paramFileParsed);

							String rootScript = oracleGIHome + ROOTSH_SCRIPT;
							String[] deinstArgs = new String[] { "-force","-deconfig", "-paramfile",paramFileParsed };
							executeRootScript(oracleGIHome, rootScript, remoteNodes, uinfo, deinstArgs);
						} else {
							executeRootScript(oracleGIHome, crsdcFileLoc, remoteNodes, uinfo);
						}
                       } catch (SoftwareHomeException se) {
                           if(!ignoreFailure) {
                               throw se;
                           } else {
                               // log a warning
                               Trace.out("Ignore the exception while executing deinstall script: " + se.getMessage());
                               writeProgress(m_msgBndl.getMessage(PrGhMsgID.DEINSTALL_TOOL_FAIL, false, se.getMessage()));
                           }
                       }
                       Trace.out("After executing deinstall script...");
                   } else {
                         /* For a pre-12c local deconfig, drop the -lastnode flag from the deinstall script */
                         if (isLocal && Version.isPre12c(ver)) {
                             String pattern = " -lastnode$";
                             String replacement = "";
                             RemoteFactory.getInstance().replaceTextInFile(localNode, oracleGIHome, rootDeinstallCmd, pattern, replacement, uinfo);
                       }                   
                   }
                  
                   Trace.out("Before executing deinstall script on the last node");
                   try {
                       // The root script on localNode runs after the remaining nodes were handled
                       // above. Its output, not the deinstall tool's output, is what the cleanup
                       // step below parses.
                       resultMap = executeRootScript(oracleGIHome, rootDeinstallCmd, new String[] {localNode}, uinfo);
                       Trace.out("After executing deinstall script...");
                       
                       Trace.out("Attempt to remove the files listed by deinstall script for cleanup");
                       if (resultMap != null) {
                           Collection<CommandResult> colCRD = resultMap.values();
                           commandResult = colCRD.iterator().next();
                           output = commandResult.getOutputString();
                       } else {
                           output = new String[0];
                       }
                     
                       ArrayList<String> filesToDeleteList = new ArrayList<String>();
                       ArrayList<String[]> nodeArrList = new ArrayList<String[]>();
                       
                       //find the files to be deleted
                       String patternScript3 = "Run 'rm [^']+'";
                       // Worked example of the cleanup parsing. The line Run 'rm -r /tmp/x/tpl'
                       // for generating a template file on nodes 'n1,n2' with root privileges
                       // gives the file /tmp/x/tpl, which is the text after the last space inside
                       // the first quotes. It gives the nodes n1 and n2, taken from the first
                       // quoted token without spaces found from the start of the match. The 'rm
                       // ...' token itself contains spaces, so the node token is the one found.
                       String patternScript4 = "'\\S+'";
                       Pattern r = Pattern.compile(patternScript3);
                       Pattern nodePattern = Pattern.compile(patternScript4);
                       for (String out: output) {
                           Trace.out("String is " + out);
                           Matcher m = r.matcher(out);
                           while (m.find()) {            
                            String fileToDelStr = m.group();
                            String fileToDel = fileToDelStr.substring(fileToDelStr.lastIndexOf(" ")+1, fileToDelStr.length() -1) ;
                            Trace.out("Files found to be deleted " + fileToDel); 
                            filesToDeleteList.add(fileToDel);
                            int startIndex  = m.start();
                            Trace.out("Start looking further from current match index " + startIndex); 
                            String[] nodeArr = null;
                            // get the node strings. The format is
                            // Run 'rm -r <path>' for generating a template file on nodes '<node>' with root privileges
                            Matcher nodeMatch = nodePattern.matcher(out);
                            if(nodeMatch.find(startIndex)) {
                                String nodeStr = nodeMatch.group();
                                String nodeString = nodeStr.substring(1, nodeStr.length() -1);
                                Trace.out("Captured nodeString " + nodeString);
                                nodeArr = nodeString.split(",");
                            }    
                            // A null entry is added when no node token follows the match. This
                            // keeps nodeArrList index-aligned with filesToDeleteList, and the
                            // delete loop below relies on that alignment to pair each file with
                            // its nodes.
                            nodeArrList.add(nodeArr);
                           }
                       }
                       
                       // remove the file copied on the remote node 
                       String[] deleteNodes = null;
                       int index = 0;
                       
                       for (String file: filesToDeleteList) {
                           try {
                               Trace.out("Deleting file " + file);
                               FileAndDirectoryUtil dirs = new FileAndDirectoryUtil(file);
                               deleteNodes =  nodeArrList.get(index);
                               index++;
                               // A file with no node list is skipped. Each file is removed as a
                               // directory tree on its own nodes only, and a failed removal is
                               // traced and does not stop the other removals or fail the
                               // deinstall.
                               if (null != deleteNodes) {
                                   Trace.out("Deleting the file on nodes");
                                   dirs.removeDirTree(deleteNodes, uinfo);
                               }
                               
                           } catch (FileAndDirectoryException | CompositeOperationException e) {
                               Trace.out("Ignore the failure to delete the files as part of cleanup. " + ((ManageableEntityException) e).getMessage());
                           }
                       }
            
                   } catch (SoftwareHomeException se) {
                       if(ignoreFailure) {
                           // log a warning
                           Trace.out("Ignore the exception while executing deinstall script: " + se.getMessage());
                           writeProgress(m_msgBndl.getMessage(PrGhMsgID.DEINSTALL_TOOL_FAIL, false, se.getMessage()));
                       } else {
                               throw se;
                       }
                   }
               }
           } catch (FileAndDirectoryException | CompositeOperationException | InvalidArgsException | ExecException | UtilException | CmdToolUtilException e) {
                   // These exceptions also come from the early stages: temporary directory
                   // creation, the check-only run and the response file lookup. With ignoreFailure
                   // set, even a failed check-only run ends the method quietly with only a
                   // progress message.
                   if(!ignoreFailure) {
                       throw new SoftwareHomeException(e, PrGhMsgID.DECONFIG_GI_FAILED);
                   } else {
                       // log a warning
                       Trace.out("Ignore the exception while executing deinstall script: " + ((CommonBaseException) e).getMessage());
                       writeProgress(m_msgBndl.getMessage(PrGhMsgID.DEINSTALL_TOOL_FAIL, false, ((CommonBaseException) e).getMessage()));
                   }
           }
    }
     
    /**
     * Executes the root script with -downgrade on the given nodes.
     * 
     * @param oracleGIHome
     *            Oracle home path
     * @param nodes
     *            Nodes on which the downgrade has to be run.
     * @param uinfo
     *          RemoteUserInfo object.
     * @return the nodes on which the root script failed
     * @throws SoftwareHomeException
     */
    public List<String> execDownGradeRootScript(String oracleGIHome, String[] nodes, RemoteUserInfo uinfo)
            throws SoftwareHomeException{
      
       // Runs rootcrs.sh -downgrade on all nodes as the remote user. Returns the nodes with a
       // non-zero exit, counting a false status as -1; the list is empty when every node
       // succeeded.
       String cmd = oracleGIHome + GHCommonUtils.getScript(ROOTSH_SCRIPT);
       String[] args = new String[] {"-downgrade"};
       String[] env = new String[0];
       int timeout = 10000;
       ArrayList <String> failedNodes =  new ArrayList<String>();
           
       try {                       
           // with RemoteUserInfo
           NodeProgressListener nplsnr = new oracle.cluster.common.RemoteListener(m_plistener);
           RemoteFactory rFact = RemoteFactory.getInstance();
           RemoteArgs remoteArgs = new RemoteArgs(uinfo);
           remoteArgs.setListener(nplsnr);
           ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remoteArgs);
           @SuppressWarnings("unused")
           Map<String, CommandResult> resultMap = execcmd
                   .runCmd(cmd, args, env, nodes, timeout);
       } catch (ExecException | InvalidArgsException e) {
           Trace.out("Exception: %s", ((SoftwareModuleException) e).getMessage());
           throw new SoftwareHomeException(e);
       } catch (CompositeOperationException coe) {
           Map <String, Integer> resMap = new HashMap<>();
           Map<Object, NativeResult> errorMap = coe.getResultMap();  
           int exitStatus = 0;
           for (String node: nodes) {
               exitStatus = errorMap.get(node).getStatus() ? errorMap.get(node).getOSErrCode() : -1; 
               
               if(exitStatus != 0) {
                   failedNodes.add(node);
               }
           }
       }
       return failedNodes;
    
    }
    
    public void shutDownStartupStack(String oracleGIHome, String[] nodes, RemoteUserInfo uinfo, boolean isStart)
            throws SoftwareHomeException{
        
        String cmd = oracleGIHome + GHCommonUtils.getBinary(CRSCTL_LOC);
        String[] cmdArgs = null;
        if (isStart) {
            cmdArgs = new String[2];
            cmdArgs[0] = "start";
        } else {
            cmdArgs = new String[3];
            cmdArgs[0] = "stop";
            cmdArgs[2] = "-f";
        }
        // Filled after the branch, so the two layouts read start crs and stop crs -f.
        cmdArgs[1] = "crs";
        String[] env = new String[0];
        int timeout = 1000;
        
        try {                       
            // with RemoteUserInfo
            NodeProgressListener nplsnr = new oracle.cluster.common.RemoteListener(m_plistener);
            RemoteFactory rFact = RemoteFactory.getInstance();
            RemoteArgs remoteArgs = new RemoteArgs(uinfo);
            remoteArgs.setListener(nplsnr);
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remoteArgs);
            @SuppressWarnings("unused")
            Map<String, CommandResult> resultMap = execcmd
                    .runCmd(cmd, cmdArgs, env, nodes, timeout);
        } catch (ExecException | InvalidArgsException e) {
            Trace.out("Exception: %s", ((SoftwareModuleException) e).getMessage());
            throw new SoftwareHomeException(e);
        } catch (CompositeOperationException coe) {
            
            Map <String, Integer> resMap = new HashMap<>();
            Map<Object, NativeResult> errorMap = coe.getResultMap();  
            int exitStatus = 0;
            String[] outputArr;
            String outputStr = "";
	    /* Ignore the error when the stack is already up or down */
            for (String node: nodes) {
                exitStatus = errorMap.get(node).getStatus() ? errorMap.get(node).getOSErrCode() : -1; 
                outputStr = "";
                outputArr = errorMap.get(node).getResultString();
                if (outputArr != null && outputArr.length > 0) {
                    outputStr = Utils.strArrToString(outputArr, LSEP);
                }
                
                // Any other failure throws at once, and later nodes are not examined.
                if (exitStatus != 0) {
                    Trace.out("Output string is " + outputStr + " for node " + node);
                    if (outputStr.contains("CRS-4640") || outputStr.contains("CRS-4639")) {
                        continue;
                    }
                    throw new SoftwareHomeException(coe);
                }
            }
        }
    }


    /**
     * Unpins the specified nodes
     * @param oracleGIHome
     * @param nodes
     * @param uinfo
     * @throws SoftwareHomeException
     */
    @Override
    public void unPinNodes(String oracleGIHome, String[] nodes, RemoteUserInfo uinfo) throws SoftwareHomeException {

       String cmd = oracleGIHome + GHCommonUtils.getBinary(CRSCTL_LOC);
       String[] env = new String[0];
       int timeout = 300;
      
       try {
           RemoteFactory rFact = RemoteFactory.getInstance();
           ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
           // Each node unpins itself, one command per node as root. The first failure stops the
           // loop, and the error names all requested nodes.
           for(String node: nodes) {
               String[] cmdArgs = new String[] {"unpin", "css", "-n", node};
               execcmd.runCmd(cmd, cmdArgs, env, new String[] {node}, timeout);
           }
       } catch (CompositeOperationException | ExecException | InvalidArgsException e) {
           Trace.out("Exception: %s", ((ManageableEntityException) e).getMessage());
           throw new SoftwareHomeException(e, PrGhMsgID.UNPIN_NODE_FAILED, 
               Utils.strArrToString(nodes, ","));
       }
    }
    
    
    /**
     * Deletes the specified node from cluster
     * @param oracleGIHome
     * @param nodes
     * @param uinfo
     * @throws SoftwareHomeException
     */
    @Override
    public void deleteNode(String oracleGIHome, String execNode, String[] nodes, RemoteUserInfo uinfo) throws SoftwareHomeException {

       String cmd = oracleGIHome + GHCommonUtils.getBinary(CRSCTL_LOC);
       String[] env = new String[0];
       int timeout = 300;
      
       try {
           RemoteFactory rFact = RemoteFactory.getInstance();
           ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
           // Unlike unPinNodes, every delete runs on execNode, one node per command.
           for(String node: nodes) {
               String[] cmdArgs = new String[] {"delete", "node", "-n", node};
               execcmd.runCmd(cmd, cmdArgs, env, new String[] {execNode}, timeout);
           }
        } catch (CompositeOperationException | ExecException | InvalidArgsException e) {
            Trace.out("Exception: %s", ((ManageableEntityException) e).getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.DELETE_NODE_FAILED, 
                    Utils.strArrToString(nodes, ","));
        }
    }

   


    /**
     * Adds the specified client data file for specified nodes to the cluster
     * 
     * @param oracleGIHome
     *          Oracle GI Home directory
     * @param clientFile
     *          Client data file name
     * @param nodeList
     *          Node names
     * @param uinfo
     *          RemoteUserInfo object
     * @param isUpgrade
     *          If true, the existing client is stopped and removed first
     * @param isPre122
     *          If true, nothing is done
     * @throws SoftwareHomeException
     */
    @Override
    public void addRHPC(String oracleGIHome , String clientFile, 
            String[] nodeList, RemoteUserInfo uinfo, boolean isUpgrade, boolean isPre122) throws SoftwareHomeException {
        
        String cmd = oracleGIHome + GHCommonUtils.getScript(SRVCTL_LOC);
        String[] cmdArgs;
        int timeout = 300;
        String[] env = new String[0];      
        
        // The pre-12.2 check comes first, so no cleanup runs on those clusters either.
        if (isPre122) {
            Trace.out("addRHPC is skipped on the pre-12.2 cluster");
            return;
        }
        
        if (isUpgrade) {
            // attempt to remove the previous rhpclient before adding
            Trace.out("Attempting to cleanup the existing RHPclient");
            // Cleanup runs stop, then remove -force. The stop call carries an empty third
            // argument. Failures of either are only traced, so a missing client does not block the
            // add.
            String[] cleanArgs = new String[3];
            cleanArgs[1]= "rhpclient";
            cleanArgs[2] = "";
            // Attempt to cleanup the rhpclient. Ignore if this command fails.
            RemoteFactory rFact = RemoteFactory.getInstance();
            try {
                cleanArgs[0] = "stop";
                ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
                execcmd.runCmd(cmd, cleanArgs, env, nodeList, timeout);
            } catch (ExecException | CompositeOperationException | InvalidArgsException e) {
                Trace.out("Exception: " + ((ManageableEntityException) e).getMessage());
            }
            
            // attempt to remove he client from the cluster
            try {
                cleanArgs[0] = "remove";
                cleanArgs[2] = "-force";
                ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
                execcmd.runCmd(cmd, cleanArgs, env, nodeList,  timeout);
            } catch (ExecException | CompositeOperationException | InvalidArgsException e) {
                Trace.out("Exception: " + ((ManageableEntityException) e).getMessage());
            }
        }
        
        try {
            GridHomeServer m_ghs = GridHomeFactory.getInstance().getGridHomeServer();
            // When this server has TLS enabled, the client is added with -enableTLS YES.
            if(m_ghs.isTLSEnabled()) {
                cmdArgs = new String[6];
                cmdArgs[0] = "add";
                cmdArgs[1] = "rhpclient";
                cmdArgs[2] = "-clientdata";
                cmdArgs[3] = clientFile;
                cmdArgs[4] = "-enableTLS";
                cmdArgs[5] = "YES";
            } else {
                cmdArgs = new String[4];
                cmdArgs[0] = "add";
                cmdArgs[1] = "rhpclient";
                cmdArgs[2] = "-clientdata";
                cmdArgs[3] = clientFile;
            }

        List<String> clusterNodeList = Arrays.asList(nodeList);
        Trace.out("Before executing add rhpclient...");
        writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_ADDGHC, false,
                clusterNodeList.toString()));
        RemoteFactory rFact = RemoteFactory.getInstance();
        ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
        execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);
        
        } catch (CompositeOperationException | NotExistsException | ExecException | InvalidArgsException | GridHomeServerException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), ((ManageableEntityException) e).getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.ADD_RHPCLIENT_FAILED);
        } catch (SoftwareModuleException e) {
            Trace.out("SoftwareModuleException: %s", e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.ADD_RHPCLIENT_FAILED);
        } 
           Trace.out("After executing add client...");
    }
 

    /**
     * Executes the start rhpclient by cluster cmd
     * @param oracleGIHome
     *          Oracle GI Home directory
     * @param nodeList
     *          Node names
     * @param uinfo
     *          RemoteUserInfo object
     * @throws SoftwareHomeException
     */
    @Override
    public void startRHPC(String oracleGIHome, String[] nodeList, RemoteUserInfo uinfo) throws SoftwareHomeException {

        String cmd = oracleGIHome + GHCommonUtils.getScript(SRVCTL_LOC);
        String[] cmdArgs = { "start", "rhpclient"};                        
        String[] env = new String[0];             
        int timeout = 300;
    
        List<String> clusterNodeList = Arrays.asList(nodeList);
        Trace.out("Before executing start rhpclient...");
        writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_STARTGHC, false,
                clusterNodeList.toString()));
        try {
            RemoteFactory rFact = RemoteFactory.getInstance();
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
            execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);  
        } catch (CompositeOperationException | ExecException | InvalidArgsException e) {
            Trace.out("Exception: %s", ((ManageableEntityException) e).getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.START_RHPCLIENT_FAILED);
        }              
        Trace.out("After executing start client...");

    }
    
    /**
     * Runs olsnodes -a -s as root on execnode only and returns its output lines unparsed.
     */
    public String[] getClusterNodesInfo(String oracleGIHome, String execnode, RemoteUserInfo uinfo) throws SoftwareHomeException  {
        String[] outPut = null;

        String cmd = oracleGIHome + FSEP + "bin" + FSEP +  GHCommonUtils.getBinary("olsnodes") ;
        String[] nodeList = new String[] { execnode };
        String[] cmdArgs = { "-a", "-s"};
        String[] env = new String[0];
        int timeout = 600;
        List<String> clusterNodeList = Arrays.asList(nodeList);
        Trace.out("Before executing getClusterNodesInfo...");
        try {
            RemoteFactory rFact = RemoteFactory.getInstance();
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
            Map<String, CommandResult> resultMap = execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);
            outPut = (String[])resultMap.get(nodeList[0]).getOutputString();
        } catch (CompositeOperationException | ExecException | InvalidArgsException e) {
            Trace.out("Exception: %s", ((ManageableEntityException) e).getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.GET_CLUSTER_NODES_FAILED);
        }
        Trace.out("After executing getClusterNodesInfo...");
        return outPut;
    }
    
    /**
     * Executes the Pre/Post Patch Root script on the provided node.
     * @param sourceGIHome
     *           Source GI home path
     * @param destGIHome
     *           Destination GI home path
     * @param srcVer
     *           Source GI version
     * @param isPrePatch
     *           Is it prepatch or postpatch action
     * @param execnode
     *           Executing node
     * @param uinfo
     *           RemoteUserInfo object
     * @param iPlsnrInfo
     *           ProgressListener info for the iplisteners that need to be forwarded                        
     * @throws SoftwareHomeException
     */
    @Override
    public void executePatchRootScript(String sourceGIHome, String destGIHome, String srcVer, boolean isPrePatch, String execnode, RemoteUserInfo uinfo, String iPlsnrInfo, boolean isRolling, boolean isRollback, boolean isBugNumsEq, boolean tgip, boolean noDriverUpdate, boolean isOracleRestart) 
    throws SoftwareHomeException {
        executePatchRootScript(sourceGIHome, destGIHome, srcVer, isPrePatch, execnode, uinfo, iPlsnrInfo, isRolling, isRollback, isBugNumsEq, tgip, noDriverUpdate, isOracleRestart, false);	
    }
    
    public void executePatchRootScript(String sourceGIHome, String destGIHome, String srcVer, boolean isPrePatch, String execnode, RemoteUserInfo uinfo, String iPlsnrInfo, boolean isRolling, boolean isRollback, boolean isBugNumsEq, boolean tgip, boolean noDriverUpdate, boolean isOracleRestart, boolean isExaPatch) 
            throws SoftwareHomeException {
    	
    	// Storage, user and home-name values are passed as null and isCleanPID as false, so only
    	// the plain patch path is taken.
    	executePatchRootScript(sourceGIHome, destGIHome, srcVer, isPrePatch, execnode, uinfo, iPlsnrInfo, null, null, null, null, null, null, isRolling, isRollback, isBugNumsEq, false, tgip, noDriverUpdate, isOracleRestart, isExaPatch);	
    }
    
    public void executePatchRootScript(String sourceGIHome, String destGIHome, String srcVer, boolean isPrePatch, String execnode, RemoteUserInfo uinfo, String iPlsnrInfo, boolean isRolling, boolean isRollback, boolean isBugNumsEq, boolean tgip, boolean noDriverUpdate, boolean isOracleRestart, boolean isExaPatch, String giUser) 
            throws SoftwareHomeException {
    	Trace.out("giUser=" + giUser);
    	    	
    	executePatchRootScript(sourceGIHome, destGIHome, srcVer, isPrePatch, execnode, uinfo, iPlsnrInfo, null, null, null, giUser, null, null, isRolling, isRollback, isBugNumsEq, false, tgip, noDriverUpdate, isOracleRestart, isExaPatch);	
    }

     /**
      * Executes the Pre/Post Patch Root script on the provided node.
      * @param sourceGIHome
      *           Source GI home path
      * @param destGIHome
      *           Destination GI home path
      * @param srcVer
      *           Source GI version
      * @param isPrePatch
      *           Is it prepatch or postpatch action
      * @param execnode
      *           Executing node
      * @param uinfo
      *          RemoteUserInfo object
      * @param iPlsnrInfo
      *           ProgressListener info for the iplisteners that need to be forwarded
      * @param auPath
      *           Mountpath from which the storage has to be mounted
      * @param agPath
      *           Mountpath of the A/g directory
      * @param clusterNodes
      *           Cluster nodes on which the first storage operation will be performed
      * @param isRollback
      *           Should rollback the move operation    
      * @throws SoftwareHomeException
      */
     @Override
    public void executePatchRootScript(String sourceGIHome, String destGIHome, String srcVer, boolean isPrePatch, String execnode, RemoteUserInfo uinfo, String iPlsnrInfo, String auPath, String agPath, String clusterNodes, String giUser, String oracleBase, String oracleHomeName, boolean isRolling, boolean isRollback, boolean isBugNumsEq, boolean isCleanPID, boolean tgip, boolean noDriverUpdate, boolean isOracleRestart) 
    throws SoftwareHomeException {       
         executePatchRootScript(sourceGIHome, destGIHome, srcVer, isPrePatch, execnode, uinfo, iPlsnrInfo, auPath, agPath, clusterNodes, 
     	        giUser, oracleBase, oracleHomeName, isRolling, isRollback, isBugNumsEq, isCleanPID, tgip, noDriverUpdate, isOracleRestart, false); 
     }
     
     @Override
     public void executePatchRootScript(String sourceGIHome, String destGIHome, String srcVer, boolean isPrePatch, String execnode, RemoteUserInfo uinfo, String iPlsnrInfo, String auPath, String agPath, String clusterNodes, String giUser, String oracleBase, String oracleHomeName, boolean isRolling, boolean isRollback, boolean isBugNumsEq, boolean isCleanPID, boolean tgip, boolean noDriverUpdate, boolean isOracleRestart, boolean isExaPatch) 
             throws SoftwareHomeException {       
    	String[] args = null;
		String[] env = new String[0];
		String[] nodeList = new String[] { execnode };
		int timeout = 36000;
		String[] submitargs = null;
		List<String> localNodeList = new ArrayList<String>();
		String cmd = null;
		ArrayList<String> argsLst = new ArrayList<String>();
		ArrayList<String> prepatcharg = new ArrayList<String>();
		ArrayList<String> bpatcharg = new ArrayList<String>();
		ArrayList<String> dsthomearg = new ArrayList<String>();
		String transparentFlag = "";
		String noDriverUpdateFlag = "";
		String patchRHPnode = "false";
		ProgressListener iplsnr = null;
		Version ver = null;

		String rollingFlag = "";
		String helperrollingFlag = null;
		String rollbackOpt = "";
		String helperrollbackOpt = null;
		String helperTransparentFlag = null;
		String helperNoDriverUpdateFlag = null;
		String perlHome = null;
		// Positional helper arguments use the literal text null for an absent value. This flag has
		// no leading space, while the other helper flags below use " null".
		String helperCleanPIDFlag = "null";

		if (isCleanPID) {
			helperCleanPIDFlag = "true";
		}

		try {
			ver = Version.getVersion(srcVer);
		} catch (ConfigurationException ce) {
			Trace.out("Configuration Exception : " + ce.getMessage());
			throw new SoftwareHomeException(ce);
		}

		// -nonrolling is added only when the patch is neither rolling nor a same-bug-set move.
		if (!isRolling && !isBugNumsEq) {
			rollingFlag = "-nonrolling";
		}

		Trace.out("constructing perl command");
		Trace.out("giUser=" + giUser);
		// Oracle Restart never gets -rollback. From 12.2 a same-bug-set rollback gets no rollback
		// option either.
		if (isRollback) {
			if (!isOracleRestart) {
				rollbackOpt = "-rollback";
			}
			if (isBugNumsEq && !Version.isPre122(ver)) {
				rollbackOpt = "";
			}
		}

		// Every script and the perl binary come from the destination home, for prepatch as well as
		// postpatch.
		perlHome = destGIHome;
		if (!Version.isPre12202(ver)) {
		    cmd = perlHome +
		          (isOracleRestart ? GHCommonUtils.getScript(ROOTSH_SIHA_SCRIPT) : GHCommonUtils.getScript(ROOTSH_SCRIPT));
		} else {
			// Pre 12.2.0.2 homes run the perl root script directly
			Trace.out("constructing perl command");
			cmd = perlHome + GHCommonUtils.getPerl();
			Trace.out("cmd is " + cmd);
			argsLst.add("-I");
			argsLst.add(perlHome + PERL_LIB);
			argsLst.add("-I");
			argsLst.add(perlHome + CRS_INSTALL_LIB);
			argsLst.add(perlHome + (isOracleRestart ? PATCHCMD_SIHA_PERL : PATCHCMD_PERL));
		}

		// Before 12c the destination is a single key=value argument. It is spelled -dstcrshome=
		// for Oracle Restart and -destcrshome= otherwise, for example -destcrshome=/u01/gi2.
		if ( Version.isPre12c(ver) ) {
			prepatcharg.add("-unlock");
			bpatcharg.add("-patch");
			dsthomearg.add( isOracleRestart ? "-dstcrshome=" + destGIHome :
			                                  "-destcrshome=" + destGIHome);
		} else {
			if (tgip) {
				transparentFlag = "-transparent";
			}

			if (noDriverUpdate) {
				noDriverUpdateFlag = "-nodriverupdate";
			}

			// Prepatch action for 12c and later with the same bug set: 21 and later use -init, and
			// 12.2 up to 21 use -unlock, both without rolling or rollback flags. Every other case
			// uses -unlock (same bug set before 12.2) or -prepatch, followed by -nonrolling and
			// -rollback when set.
			if (isBugNumsEq && !Version.isPre21(ver) && isPrePatch) {
				prepatcharg.add("-init");
			} else if (isBugNumsEq && !Version.isPre122(ver) && isPrePatch) {
				prepatcharg.add("-unlock");
			} else {
				prepatcharg.add((isBugNumsEq ? "-unlock" : "-prepatch"));
				if (!rollingFlag.isEmpty()) {
					prepatcharg.add(rollingFlag);
				}
				if (!rollbackOpt.isEmpty()) {
					prepatcharg.add(rollbackOpt);
				}
			}

			// On Windows the option and the path are two arguments. Elsewhere they travel as the
			// single argument "-dstcrshome <path>", for example "-dstcrshome /u01/gi2".
			if (GHCommonUtils.isWindows()) {
				dsthomearg.add("-dstcrshome");
				dsthomearg.add(destGIHome);
			} else {
				dsthomearg.add("-dstcrshome " + destGIHome);
			}

			// Postpatch action: the same bug set uses -patch before 12.2 and -move from 12.2, and
			// a different bug set uses -postpatch. -transparent and -nodriverupdate follow only
			// -move or -postpatch. The rolling and rollback flags come last in every case.
			if (isBugNumsEq) {
				if (Version.isPre122(ver)) {
					bpatcharg.add("-patch");
				} else {
					bpatcharg.add("-move");
					if (!transparentFlag.isEmpty()) {
						bpatcharg.add(transparentFlag);
					}
					if (!noDriverUpdateFlag.isEmpty()) {
						bpatcharg.add(noDriverUpdateFlag);
					}
				}
			} else {
				bpatcharg.add("-postpatch");
				if (!transparentFlag.isEmpty()) {
					bpatcharg.add(transparentFlag);
				}
				if (!noDriverUpdateFlag.isEmpty()) {
					bpatcharg.add(noDriverUpdateFlag);
				}
			}

			if (!rollingFlag.isEmpty()) {
				bpatcharg.add(rollingFlag);
			}

			if (!rollbackOpt.isEmpty()) {
				bpatcharg.add(rollbackOpt);
			}
		}

		// -verbose has to lead on Windows, so it is inserted at index 0 once both action lists are
		// complete.
		if (GHCommonUtils.isWindows()) {
			prepatcharg.add(0, "-verbose");
			bpatcharg.add(0, "-verbose");
		}
		/* Populate the argument lists */
		Trace.out("prepatcharg:%s, postpatcharg:%s, isPrePatch:%b", String.join(" ", prepatcharg),
		          String.join(" ", bpatcharg), isPrePatch);
		if (isPrePatch == true) {
			argsLst.addAll(prepatcharg);
			argsLst.addAll(dsthomearg);
		} else {
			argsLst.addAll(bpatcharg);
			argsLst.addAll(dsthomearg);
		}

		// args is fixed here. The later changes to prepatcharg and bpatcharg only feed submitargs
		// and never reach args.
		args = argsLst.toArray(new String[argsLst.size()]);
		List<String> clusterNodeList = Arrays.asList(nodeList);
		if(!Version.isPre122(ver)){
			if(isPrePatch) {
				Trace.out("Executing prepatch actions for node" + execnode);
				// From 12.2 the privileged helper receives the home first, then the action
				// options, then the destination argument. For older homes submitargs stays null.
				prepatcharg.add(0, perlHome);
				prepatcharg.addAll(dsthomearg);
				// prepatch just executes on one node
				submitargs = prepatcharg.toArray(new String[0]);
				writeProgress(m_msgBndl.getMessage(
						PrGhMsgID.EXECUTING_PREPATCHSCRIPT, false,
						clusterNodeList.toString()));
			} else {
				Trace.out("Executing postpatch actions for node" + execnode);
				bpatcharg.add(0, perlHome);
				bpatcharg.addAll(dsthomearg);
				submitargs = bpatcharg.toArray(new String[0]);
				writeProgress(m_msgBndl.getMessage(
						PrGhMsgID.EXECUTING_POSTPATCHSCRIPT, false,
						clusterNodeList.toString()));
			}
		} else {
			writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_ROOTSCRIPT, false,
					clusterNodeList.toString()));
		}

		NodeProgressListener nplsnr = new oracle.cluster.common.RemoteListener(
				m_plistener);
		Trace.out("Before executing root script...");
		String rhpplsnrarg =  null;
	
		if (uinfo == null) {
			// execute on the local node with super user command
			String[] cmdArgs = null;
			// A local postpatch runs as a detached helper that reports to the listener given as
			// host:port, with the operation id appended as a third field when one is set. A local
			// prepatch leaves rhpplsnrarg null.
			if (!isPrePatch) {
				localNodeList.add(execnode);
				if (m_plistener.getListenerOpUID() != null) {
					rhpplsnrarg = m_plistener.getListenerHost() + ":"
					              + Integer.toString(m_plistener.getListenerPort()) + ":" + m_plistener.getListenerOpUID();
				} else {
					rhpplsnrarg = m_plistener.getListenerHost() + ":" + Integer.toString(m_plistener.getListenerPort());
				}

				// A forwarded listener sets the patchRHPnode argument to true and gives the helper
				// iplsnr for its progress. A malformed iPlsnrInfo fails the step before anything
				// runs.
				if (iPlsnrInfo != null) {
					try {
						iplsnr = new ProgressListenerImpl(iPlsnrInfo);
						patchRHPnode = "true";
					} catch (ProgressListenerException pe) {
						throw new SoftwareHomeException(pe);
					}
				}

				// -transparent and -nodriverupdate reach the helper only when no auPath is given.
				// -nodriverupdate additionally requires -transparent; otherwise each is passed as
				// " null".
				if (!transparentFlag.equals("") && auPath == null) {
					helperTransparentFlag = transparentFlag;
				} else {
					helperTransparentFlag = " null";
				}

				if (!noDriverUpdateFlag.equals("") && auPath == null && !transparentFlag.equals("")) {
					helperNoDriverUpdateFlag = noDriverUpdateFlag;
				} else {
					helperNoDriverUpdateFlag = " null";
				}

				if (rollingFlag.equals("")) {
					helperrollingFlag = " null";
				} else {
					helperrollingFlag = rollingFlag;
				}

				if (rollbackOpt.equals("")) {
					helperrollbackOpt = " null";
				} else {
					helperrollbackOpt = rollbackOpt;
				}

				String postPatchOption = null;
				if (isBugNumsEq) {
					postPatchOption = "move";
				} else {
					postPatchOption = "postpatch";
				}

				Trace.out("postPatchOption: " + postPatchOption);

				// The helper argument list is positional, with 17 entries in this order: action,
				// destination home, postpatch option, listener, patchRHPnode, then six storage
				// values (auPath, agPath, clusterNodes, giUser, oracleBase, oracleHomeName, or
				// "null" each). After those come the rolling flag, rollback flag, home, clean-PID
				// flag, transparent flag and no-driver-update flag. Any change has to keep this
				// order in both forms.
				if (auPath == null) {
					cmdArgs = new String[] {
							"execpatchaction",
							destGIHome,
							postPatchOption,
							rhpplsnrarg, patchRHPnode, "null", "null","null","null","null","null", helperrollingFlag,
							helperrollbackOpt, perlHome, helperCleanPIDFlag, helperTransparentFlag, helperNoDriverUpdateFlag};
				} else {
					cmdArgs = new String[] { "execpatchaction", destGIHome, postPatchOption,
							rhpplsnrarg, patchRHPnode, auPath,
							agPath, clusterNodes, giUser, oracleBase, oracleHomeName, helperrollingFlag, helperrollbackOpt,
							destGIHome, helperCleanPIDFlag, helperTransparentFlag, helperNoDriverUpdateFlag};
				}
			}
			
			try {
				SuperUserCmd suUserCmd = new SuperUserCmd();
				if (isPrePatch) {
					
					// With isExaPatch the full command goes through the root helper utility
					// against the source home. The last argument is false here for prepatch and
					// true for postpatch.
					if ( isExaPatch ) {	
						List<String> command = new ArrayList<String>(
								Arrays.asList(cmd));
						command.addAll(Arrays.asList(args));
						Trace.out(" command is : " + command);
						
						GHSRVMHELPERUtil helper = new GHSRVMHELPERUtil("root");
						try {
							helper.executeRHPHelper("-execCmd",
							                        command,
							                        sourceGIHome,
							                        clusterNodeList,
							                        sourceGIHome,
							                        rhpplsnrarg,
							                        srcVer,
							                        false);
						} catch (GHSRVMHELPERException e) {
							Trace.out("GHSRVMHELPERException: " + e.getMessage());
							throw new SoftwareHomeException(e, PrGhMsgID.PATCH_GI_SCRIPT_FAILED);
						}
					} else {
						/*
						 * Execute the prepatch action on the executing node
						 */
					    suUserCmd.submit(SuperUserCmd.GH.EXECPATCHROOTSCRIPT, 
								null, clusterNodeList, submitargs, null, m_plistener);
					}
				} else if (isExaPatch) {
					/*
					 * Invoke the postpatch command through the helper agent
					 */ 
					List<String> command = new ArrayList<String>(Arrays.asList(cmd));
					command.addAll(Arrays.asList(args));
					Trace.out("exapatch :: postpatch command is : " + command);
					Trace.out("exapatch :: postpatch rhpplsnrarg : "+rhpplsnrarg);
					
					GHSRVMHELPERUtil helper = new GHSRVMHELPERUtil("root");
					try {
						helper.executeRHPHelper("-execCmd", command, sourceGIHome, 
								clusterNodeList, sourceGIHome, rhpplsnrarg, srcVer, true);
					} catch (GHSRVMHELPERException e) {
						Trace.out("GHSRVMHELPERException: " + e.getMessage());
						throw new SoftwareHomeException(e, PrGhMsgID.PATCH_GI_SCRIPT_FAILED);
					}					
				} else {
					/*
					 * Launch the postpatch actions as a detached process on the executing node
					 */
					Trace.out("Launching detached process for postpatch");
					// On Windows the postpatch command runs directly with PATH set to the
					// destination home's lib and bin directories. Elsewhere it is submitted as a
					// detached GH_SRVMHELPER action.
					if (GHCommonUtils.isWindows()) {
						env = new String[] { "PATH=" + perlHome + FSEP + "lib;" + perlHome + FSEP + "bin"};
						suUserCmd.exeCmd(localNodeList, cmd, args, env);
					} else {
						suUserCmd.submit(localNodeList, "GH_SRVMHELPER", cmdArgs,
								true, iplsnr);
					}
				} 
			} catch (AdminHelperException | UtilException | NotExistsException e) {
				Trace.out("failed to execute 'srvmhelper -execpatch' due to %s: %s", e.getClass().getName() , ((CommonBaseException) e).getMessage());
				throw new SoftwareHomeException(e, PrGhMsgID.PATCH_GI_SCRIPT_FAILED);
			} catch (SoftwareModuleException e) {
				Trace.out("failed to execute 'srvmhelper -execpatch' due to %s: %s", e.getClass().getName() , e.getMessage());
				throw new SoftwareHomeException(e, PrGhMsgID.PATCH_GI_SCRIPT_FAILED);
			}
		} else {
            // with RemoteUserInfo
            Trace.out("uinfo not null");
            try {
                
                Trace.out ("auPath: " + auPath);
                Trace.out ("agPath: " + agPath);
                Trace.out ("destGIHome: " + destGIHome);
                
                // Unmount old storage and mount the destination gihome
                if (auPath != null && !isPrePatch) {
                
                    // For a postpatch with auPath, storage is switched before the root script
                    // runs. The steps are: unmount the source home, remove the old module, install
                    // and mount the layered file system from auPath and agPath over destGIHome,
                    // then instantiate and relink the new home. clusterNodes must then be a
                    // non-null comma-separated node list, such as n1,n2.
                    Trace.out("Perform unmount of the old home");
                    // Unmount old file system
                    GHStorageFactory storageFact =  GHStorageFactory.getInstance();
                    String[] clusterNodesParam =  clusterNodes.split(",");
                    storageFact.unmountFileSystem(sourceGIHome, clusterNodesParam, uinfo);
                    
                    Trace.out("Remove old olfs module if possible");
                    // Remove OLFS module
                    removeLPM(sourceGIHome, clusterNodesParam, uinfo);
                    
                    Trace.out("Install olfs from new auPath");
                    // install olfs module
                    setupLPM(auPath, agPath, destGIHome, clusterNodesParam, uinfo);
                    
                    Trace.out("Mount new OLFS");
                    // mount new layer file system
                    storageFact.mountLayeredFileSystem(auPath, agPath, destGIHome, clusterNodesParam, uinfo, giUser);
                    
                    Trace.out("Clone the new OLFS home");
                    ClusterwareInfo clwInfo = new ClusterwareInfo();
                    String destGIHomeVer = clwInfo.getCRSVersion(destGIHome);
                    instantiateAndRelinkFiles(destGIHome, oracleHomeName, oracleBase, execnode, giUser,  
                            false, Version.VersionEnum.getEnumMember(destGIHomeVer).toVersion(), clusterNodesParam, uinfo, null, null, true); 

                } 
                    
                if (isPrePatch) {
                    Trace.out("Run prepatch operation");
                } else {
                    Trace.out("Run postpatch operation");
                }
                
                RemoteFactory rFact = RemoteFactory.getInstance();
                RemoteArgs remoteArgs = new RemoteArgs(uinfo);
                remoteArgs.setListener(nplsnr);
                ExecCommandNoUserEq execcmd = rFact
                        .getExecCommandNoUserEq(remoteArgs);
                // The root script itself runs only on execnode, whatever clusterNodes holds.
                @SuppressWarnings("unused")
                Map<String, CommandResult> resultMap = execcmd
                        .runCmd(cmd, args, env, nodeList, timeout);
            } catch (CompositeOperationException | ExecException | InvalidArgsException | GHCommonException | InstallException | ConfigurationException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), 
                        e.getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.PATCH_GI_SCRIPT_FAILED);
            }
	     } // else
	    if(!Version.isPre122(ver)) {
	        if(isPrePatch) {
                writeProgress(m_msgBndl.getMessage(
                        PrGhMsgID.EXECUTED_PREPATCHSCRIPT, false,
                        clusterNodeList.toString()));
            } else {
                writeProgress(m_msgBndl.getMessage(
                        PrGhMsgID.EXECUTED_POSTPATCHSCRIPT, false,
                        clusterNodeList.toString()));
            }
	    } else {
	        writeProgress(m_msgBndl.getMessage(
	                PrGhMsgID.EXECUTED_ROOTSCRIPT, false,
	                clusterNodeList.toString()));
	    }
	    Trace.out("After executing root script...");
	    
	    // listener.ora processing after a prepatch never fails the operation, because
	    // processLsnrOra only traces its own errors.
	    if (isPrePatch) {
            // process the listener.ora file
            Trace.out("Process the listener.ora file after executing root prepatch");
            processLsnrOra(ver, sourceGIHome, destGIHome, execnode, uinfo, giUser);
	    }  
    }
        
    /**
     * Executes the upgrade root script on the provided nodes.
     * @param sourceGIHome
     *           Source GI home path
     * @param destGIHome
     *           Destination GI home path
     * @param srcVer
     *           Source GI version
     * @param isPrePatch
     *           Is it prepatch or postpatch action
     * @param nodeList
     *           Executing nodes
     * @param dstVer
     *           destination version of the operation
     * @param pObj
     *           BaseOperationImpl object
     * @param client
     *           Client name
     * @throws SoftwareHomeException
     */    
    public void executeUpgradeRootScript(String sourceGIHome, String destGIHome,
                String srcVer, boolean isPrePatch, String[] nodeList, Version dstVer, BaseOperationImpl pObj, String client)
    throws SoftwareHomeException{       
        // This form passes no RemoteUserInfo. A non-null pObj selects the DynamicCmd path, and a
        // null pObj selects the local detached helper.
        executeUpgradeRootScript(sourceGIHome, destGIHome, srcVer, isPrePatch, nodeList, null, null, dstVer, false, pObj, client);
    
    }

    /**
     * Executes the exec root script action to complete the configureGhForPatch during upgrade on
     * the provided node and then execute the post configuration actions
     * 
     * @param srcOracleHome
     * @param oracleHome
     * @param responseFilePath
     * @param giUser
     * @throws SoftwareHomeException
     */
    public void execLocalUpgRootScrptPstCfgLastNode( String srcOracleHome, String oracleHome, 
            String responseFilePath, String giUser )
    throws SoftwareHomeException{       

        // Starts the last-node upgrade and the configuration tools through the helper on this
        // node, then waits. The method never returns normally: reaching the end of the wait always
        // throws with Upgrade-RHPS-Error-1.
        try {
            String cmd = "+UPGRADELASTNODERHPS";
            // m_plistener must be set. The constructors that take no listener leave it null.
            String plsnrArg = m_plistener.getListenerHost() + ":" + Integer.toString(m_plistener.getListenerPort());
            // The helper arguments are positional: execCmd, the action, the literal null, listener
            // host:port, the rootupgrade.sh path, giUser, the gridSetup.sh path, then the
            // config-tool options with responseFilePath.
            String [] cmdArgs = new String [] { "execCmd", cmd, "null", plsnrArg, oracleHome + GHCommonUtils.getScript(UPGRADECMD),
                                            giUser, oracleHome +GHCommonUtils.getScript(CONFIG_122), " -executeConfigTools ", 
                                            "-silent", "-responseFile", responseFilePath};
            Trace.out ("Launching detached process for upgrade");
            SuperUserCmd su = new SuperUserCmd();
            su.submit(Arrays.asList(new String[] {Cluster.getLocalNode()}), "GH_SRVMHELPER", cmdArgs);
            int timeout = 1000;
            // Starting from 1000, --timeout > 0 gives 999 one-second sleeps. An interrupt only
            // ends the current sleep early.
            while (--timeout > 0){
                try {
                     Trace.out ("Waiting for rhpserver to go down ...");
                     Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    Trace.out ("Got interrupted exception " + ie.getMessage());
                }
            }
        } catch (AdminHelperException | UtilException | NotExistsException | ClusterException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED);
        } catch (SoftwareModuleException se) {
            Trace.out("SoftwareModule Exception" + se.getMessage());
            throw new SoftwareHomeException(se, PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED);
        } 
        throw new SoftwareHomeException(m_msgBndlPrGo.getMessage("1069", true, "Upgrade-RHPS-Error-1" ));
    }

    /**
     * Executes the upgrade root script on the provided nodes.
     * @param sourceGIHome
     *           Source GI home path
     * @param destGIHome
     *           Destination GI home path
     * @param srcVer
     *           Source GI version
     * @param isPrePatch
     *           Is it prepatch or postpatch action
     * @param nodeList
     *           Executing nodes
     * @param uinfo
     *           Remoteuserinfo
     * @param dstVer
     *           destination version of the operation
     * @param isOracleRestart
     *           Is Oracle Restart             
     * @throws SoftwareHomeException
     */    
    public void executeUpgradeRootScript(String sourceGIHome, String destGIHome,
            String srcVer, boolean isPrePatch, String[] nodeList, RemoteUserInfo uinfo, String iPlsnrInfo, Version dstVer, boolean isOracleRestart)
    throws SoftwareHomeException{       
        executeUpgradeRootScript(sourceGIHome, destGIHome, srcVer, isPrePatch, nodeList, uinfo, iPlsnrInfo, dstVer, isOracleRestart, null, null);
    }
    
    /**
     * Runs rootupgrade.sh from the destination home on every node, or perl roothas.pl -upgrade for
     * Oracle Restart before 12.2. With neither RemoteUserInfo nor an operation object, it is
     * started as a detached helper process and its result comes through an internal listener.
     * Otherwise it runs through remote execution, or through a DynamicCmd detached process when
     * pObj is set.
     */
    private void executeUpgradeRootScript(String sourceGIHome, String destGIHome,
        String srcVer, boolean isPrePatch, String[] nodeList, RemoteUserInfo uinfo, String iPlsnrInfo, Version dstVer, boolean isOracleRestart, BaseOperationImpl pObj, String client)
    throws SoftwareHomeException{       
       
        String[] args = new String[0];
        String[] env = new String[0];
        int timeout = 8000;
        String[] submitargs = new String[0];
        
        String cmd = destGIHome + GHCommonUtils.getScript(UPGRADECMD);
        // Oracle Restart before 12.2 has no rootupgrade.sh form here. The home's perl runs
        // roothas.pl with the perl and crs/install libraries and -upgrade.
        if ( isOracleRestart && Version.isPre122(dstVer) ) {
            cmd = destGIHome + GHCommonUtils.getPerl();
            args = new String[6];
            args[0] = "-I";
            args[1] = destGIHome + PERL_LIB;
            args[2] = "-I";
            args[3] = destGIHome + CRS_INSTALL_LIB;
            args[4] = destGIHome + FSEP + PATCHCMD_SIHA_PERL;
            args[5] = "-upgrade";
        }
        
        String patchRHPnode = "false";
        ProgressListener iplsnr = null;
        List<String> clusterNodeList = Arrays.asList(nodeList);
        NodeProgressListener nplsnr = new oracle.cluster.common.RemoteListener(
                m_plistener);
        Trace.out("Before executing root script...");
        writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_ROOTSCRIPT, false,
                clusterNodeList.toString()));
    
        // In this branch only cmd reaches the helper. args is used only by the remote and
        // DynamicCmd branches, so the Oracle Restart perl form built above applies there.
        if (uinfo == null && pObj == null) {
            // execute on the local nodes with super user command as a
            // detached process, and wait for the results on an internal listener
        	
        	String[] cmdArgs = null;
        	SuperUserCmd su = null;
        	ProgressListener internalPlsnr = null;
        	String plsnrArg = m_plistener.getListenerHost() + ":" + Integer.toString(m_plistener.getListenerPort());
        	        	
            try {        
            
              CommonFactory commonFactory = CommonFactory.getInstance();
              internalPlsnr = commonFactory.getProgressListener(true);
              internalPlsnr.start();
              String intPlsnrArg = internalPlsnr.getListenerHost() + ":"
                  + Integer.toString(internalPlsnr.getListenerPort());
        
              // Helper arguments in order are execCmd, the command, the internal listener that
              // receives the EXITED messages, and the caller's listener for progress. Each
              // listener is given as host:port.
              cmdArgs = new String[] { "execCmd" , cmd, intPlsnrArg, plsnrArg};
              Trace.out("Launching detached process for upgrade");
              su = new SuperUserCmd();
              su.submit(clusterNodeList, "GH_SRVMHELPER", cmdArgs);

            } catch (AdminHelperException | UtilException | NotExistsException | ProgressListenerException e) {
              closeProgressListener(internalPlsnr);
              throw new SoftwareHomeException(e, PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED);
            } catch (SoftwareModuleException se) {
              Trace.out("SoftwareModule Exception" + se.getMessage());
              closeProgressListener(internalPlsnr);
              throw new SoftwareHomeException(se, PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED);
            } catch (ManageableEntityException se) {
              Trace.out("SoftwareModule Exception" + se.getMessage());
              closeProgressListener(internalPlsnr);
              throw new SoftwareHomeException(se, PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED);
            } 
            int loopcount = timeout;
            boolean isDone = false;
            ArrayList<String> finNodes = new ArrayList<String>();
            List<String> waitNodes = new ArrayList<String>();
            for (String n : clusterNodeList)
              waitNodes.add(n.toLowerCase(Locale.ENGLISH));
            String exitVal = null;
            boolean isFailed = false;
            Map<Object, NativeResult> resMap = new HashMap<>();
            
            // Polls the internal listener once per second, up to 8000 times. A message containing
            // EXITED is read as <node>:<field>:<exit code> triples, and the middle field is not
            // used. For example, "n1:EXITED:0:n2:EXITED:3" splits into 6 parts, so 2 triples. n1
            // exits with 0 and n2 with 3, which sets isFailed.
            while ( !isDone && loopcount > 0 ) {
              Trace.out("Inside iplsnr loop");
              Trace.out("loop count is " + loopcount);
              String msgstr = internalPlsnr.getMsgString();
              Trace.out("Message string recvd is " + msgstr);
              if (msgstr != null && msgstr.contains("EXITED")) {
                // each node reports node:status:exit code
                String[] msgArr = msgstr.split(String.valueOf(':'));
                int iter1 = 1;
                // A message of exactly three parts is read as one triple.
                if (msgArr != null && msgArr.length > 3) {
                  iter1 = msgArr.length / 3;
                  Trace.out("we contain result for " + iter1 + " nodes");
                }
                for (int i=0; i < iter1*3; i += 3) {
                  Trace.out("updating result for iter " + i);
                  // Node names are lowercased before being recorded, and so are the requested
                  // names that the completion test below compares them with.
                  String node = msgArr[i].toLowerCase(Locale.ENGLISH);
                  exitVal = msgArr[i + 2];
                  if (!"0".equals(exitVal)) {
                    isFailed = true;
                  }
                  Trace.out("exitVal of detached proc on node %s is %s", node, exitVal);
                  NativeResult nr = new NativeResult();
                  nr.setBooleanResult(true);
                  // A non-numeric exit field ends the method with NumberFormatException.
                  nr.setOSErrCode(Integer.parseInt(exitVal));
                  resMap.put(node, nr);
                  finNodes.add(node);
                }
                // Completion needs every requested node to have reported at least once. Triples
                // from several messages add up across rounds, and a node reported twice still
                // counts once.
                isDone = finNodes.containsAll(waitNodes);
              }

              Trace.out("decrementing wait loop for detached process"); 
              loopcount--;
              try {
                  Thread.sleep(1000);
              } catch (InterruptedException ie) {
                  Trace.out ("Got interrupted exception " + ie.getMessage());
                  Thread.currentThread().interrupt();
                  break;
              }

            }
            closeProgressListener(internalPlsnr);
            // A timeout takes precedence over failures already seen. If any node never reported,
            // EXECUTION_TIMEDOUT is thrown even when another node exited non-zero.
            if (!isDone) {
              Trace.out("timed out waiting for detached process");
              throw new SoftwareHomeException(PrCrMsgID.EXECUTION_TIMEDOUT_EXCEPTION);
            } else if (isFailed) {
              Trace.out("detached process returned non-zero exit code");
              throw new SoftwareHomeException (new CompositeOperationException(
                  PrCrMsgID.EXECUTION_FAILED_EXCEPTION, resMap), PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED);
            }
        } else {
            try {
            	if(pObj == null) {
                    RemoteFactory rFact = RemoteFactory.getInstance();
                    ExecCommandNoUserEq execcmd = null;
                    // the restauth plugin runs the command as root directly
                    if (uinfo.getPluginName() != null && uinfo.getPluginName().equals("restauth")) {
                        execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
                    } else  {
                        // remote execution 
                        RemoteArgs remoteArgs = new RemoteArgs(uinfo);
                        remoteArgs.setListener(nplsnr);
                        execcmd = rFact.getExecCommandNoUserEq(remoteArgs);
                    }
                    // Runs the command on every node in nodeList in one call. A failure on any
                    // node fails the upgrade step.
                    execcmd.runCmd(cmd, args, env, nodeList, timeout);
            	} else {
            	    // Execute remotely using detached process ...
            	    DynamicCmd dynCmd = new DynamicCmd(client, pObj,m_plistener);
            	    // The detached process is started with no user name here, unlike the detached
            	    // path in giConfig.
            	    dynCmd.execCmdAsDetachedProc(cmd, null, nodeList, args, timeout);
            	}
            } catch (CompositeOperationException | ExecException | InvalidArgsException | DynamicCmdException e) {
                Trace.out("Exception: %s", ((ManageableEntityException) e).getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED);
            }
        } // else
       
        writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_ROOTSCRIPT, false,
                clusterNodeList.toString()));
        Trace.out("After executing root script...");
    }


    /**
     * Processes the listener.ora file for the destination home
     * @param wcVer Version
     * @param srcHome String
     * @param dstHome String
     * @param execNode
     * @param uinfo RemoteUserInfo
     * @param user
     */
    public void processLsnrOra(Version wcVer, String srcHome, String dstHome, String execNode, RemoteUserInfo uinfo, String user){
        
        Trace.out("Processing the listerner.ora file ...");

        // Errors are only traced, so the caller cannot tell whether listener.ora was processed.
        // With RemoteUserInfo the helper runs from the destination home; otherwise it runs from
        // the CRS home in the deploy options.
        try {
            
            RHPHELPERUtil gihelper;
            
            // create a RHPHELPER util..
            if(uinfo != null) {
                gihelper = new RHPHELPERUtil(dstHome, uinfo, user, true,false,wcVer);
            } else {
                String crsHome =  RHPDeployOptions.getInstance().getCRSHome();
                gihelper = new RhphelperAdminUtil(crsHome, user, true, wcVer);
            }
            gihelper.processLsnrOraFile(srcHome, dstHome, execNode);  
            
       } catch (CmdToolUtilException|UtilException|SoftwareModuleException e) {
            Trace.out("Failed to process the listerner.ora file due to %s : %s", e.getClass().getName(), ((CommonBaseException) e).getMessage());
       }
    }

    
    /**
     * Moves files from srcHome to dstHome on execnode with the rhpmovegi script that matches
     * giver. Before 12c it runs perl rhpmovegi112.pl src dst restartFlag. From 12.2 without Oracle
     * Restart it runs perl srvm/admin/rhpmovegi.pl src dst true restartFlag, or passes only src
     * dst true restartFlag when run locally through the helper on a non-Windows host. Otherwise it
     * runs perl crs/install/rhpdata/rhpmovegi.pl src dst is122 restartFlag.
     */
    public static void copyGIFiles(Version giver, String srcHome, String dstHome, 
            String execnode, RemoteUserInfo uinfo, String  srcOwner, boolean isOracleRestart) throws SoftwareHomeException {
        // the files are moved using the rhpmovegi.pl script
        int timeout = 200;
        String[] env = new String[0];
        String[] nodeList = new String[] {execnode};
        Trace.out("Entering OOP copy files Action");
        Trace.out("srcHome = " + srcHome);
        Trace.out("dstHome = " + dstHome); 
        String rhpgiscript = null;
        String oracleRestartArg = "false";
        if ( isOracleRestart ) oracleRestartArg = "true";
        List<String> clusterNodeList = Arrays.asList(nodeList);
        rhpgiscript = Version.isPre12c(giver) ? RHPMV_112 : RHPMV_121;
        String cmd = dstHome + GHCommonUtils.getPerl();
        Trace.out("cmd is " + cmd);
        String[] cmdArgs;
        if (Version.isPre12c(giver) ) {
            cmdArgs = new String[]{ "-I",  dstHome + PERL_LIB, 
            "-I", dstHome + CRS_INSTALL_LIB, dstHome + rhpgiscript,       
            srcHome, dstHome, oracleRestartArg};
            } else if (!Version.isPre122(giver) && !isOracleRestart){
                if (uinfo == null && !GHCommonUtils.isWindows()) {
                    cmdArgs = new String[] {srcHome, dstHome, "true", oracleRestartArg};
                } else {
                    cmdArgs = new String[] { "-I",  dstHome + PERL_LIB,
                    "-I", dstHome + CRS_INSTALL_LIB, dstHome + RHPMV_122,       
                    srcHome, dstHome, "true", oracleRestartArg};
                }
        } else {
            String is122;
            if (Version.isPre122(giver)) {
                is122 = "false";
              } else {
                is122 = "true";
              }
        
            cmdArgs = new String[]{ "-I",  dstHome + PERL_LIB, 
            "-I", dstHome + CRS_INSTALL_LIB, dstHome + rhpgiscript,       
            srcHome, dstHome, is122, oracleRestartArg};
            }
            Trace.out("cmd args are");
            for (int i = 0; i < cmdArgs.length ; i++) {
            Trace.out(cmdArgs[i]);
            }
            // execute prepare script on the destination home
            if (Version.isPre122(giver) || isOracleRestart) {
                // Before 12.2, or for Oracle Restart, the destination is prepared through the
                // helper as srcOwner before the move starts.
                try {
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHome, uinfo, srcOwner);
                    rhphelper.setupGIMove(execnode);
                } catch (CmdToolUtilException | InvalidArgsException e) {
                    Trace.out(e);
                    throw new SoftwareHomeException(e, PrGhMsgID.COPY_GI_FILES_FAILED);
                }    
            }
            if (uinfo == null) {
                //Execute rhpmovegi using helper agent.
                Trace.out("Executing rhpmovegi using helper agent");
                try {
                        SuperUserCmd suCmd = new SuperUserCmd();
                        if (GHCommonUtils.isWindows()) {
                            //on windows we need to specify PATH for process spawning
                                env = new String[] { "PATH=" + dstHome + FSEP + "lib;" + 
                                                              dstHome + FSEP + "bin"};
                            suCmd.exeCmd(clusterNodeList, cmd, cmdArgs, env);
                    } else {
                            // The GH_RHPMOVE helper action receives only cmdArgs. cmd is not
                            // passed on this path.
                            suCmd.submit(clusterNodeList, "GH_RHPMOVE",cmdArgs);
                    }
                } catch (AdminHelperException | UtilException | NotExistsException e) {
                    throw new SoftwareHomeException(e, PrGhMsgID.COPY_GI_FILES_FAILED);
                } catch (SoftwareModuleException e) {
                    Trace.out("SoftwareModuleException: %s", e.getMessage());
                    throw new SoftwareHomeException(e, PrGhMsgID.COPY_GI_FILES_FAILED);
                }
                } else {
                 try {
                     RemoteFactory rFact = RemoteFactory.getInstance();
                     ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
                     execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);
                 } catch (CompositeOperationException | ExecException | InvalidArgsException e) {    
                     Trace.out("CompositeOperationException: %s", ((ManageableEntityException) e).getMessage());
                     throw new SoftwareHomeException(e, PrGhMsgID.COPY_GI_FILES_FAILED);
                 } 
        }

    }


    /**
     * Runs addnode.sh in silent mode to instantiate the add node parameters
     * for the nodes to be added, on the local host.
     * 
     * @param node
     *          Name of the executing node
     * @param oHome
     *          Oracle home path
     * @param ver
     *          Version of the GI 
     * @param owner 
     *          Owner of the GI         
     * @param nodes
     *          Name of the nodes to be added
     * @param vips
     *          Name of the vips of the nodes to be added
     * @param roles
     *          Role of the nodes to be added          
     * @throws SoftwareHomeException
     */
    @Override
    public void instantiateAddParams(
            String node,
            String oHome,
            Version ver,
            String owner,
            String[] nodes,
            String[] vips,
            String[] roles)          
    throws SoftwareHomeException {
        // Instantiate for the local host
        instantiateAddParams(node, oHome, ver, owner, null, nodes, vips, roles);
    }

    /**
     * Runs addnode.sh in silent mode to instantiate the add node parameters
     * for the nodes to be added. Before 12c, addNode.sh from oui/bin is used
     * for remote execution.
     * 
     * @param node
     *          Name of the executing node
     * @param oHome
     *          Oracle home path
     * @param ver
     *          Version of the GI 
     * @param owner 
     *          Owner of the GI 
     * @param uinfo
     *          Remote user information
     * @param nodes
     *          Name of the nodes to be added
     * @param vips
     *          Name of the vips of the nodes to be added
     * @param roles
     *          Role of the nodes to be added          
     * @throws SoftwareHomeException
     */
    @Override
    public void instantiateAddParams(
        String node,
        String oHome,
        Version ver,
        String owner, 
        RemoteUserInfo uinfo,
        String[] nodes,
        String[] vips,
        String[] roles
    ) throws SoftwareHomeException {

        
        Trace.out("Instantiating crsconfig_addparams");
        
        // Lists are comma-joined and each is wrapped in literal double quotes inside one argument.
        // For example, nodes n3 and n4 give "CLUSTER_NEW_NODES={n3,n4}".
        String nodeList = Utils.strArrToString(nodes, ",");
        String vipList  = Utils.strArrToString(vips, ",");        

        String silentArg         = "-silent";
        String noCopyArg         = "-noCopy";
        String ignoreArg         = "-ignorePrereq";
        String newNodesArg       = "\"CLUSTER_NEW_NODES={" + nodeList + "}\"";
        String newVipsArg        = "\"CLUSTER_NEW_VIRTUAL_HOSTNAMES={" + vipList + "}\"";

        String[] args = null;
        String script = GHCommonUtils.getScript("addnode.sh");
        
        if (roles == null ) {
             // For the local helper the script path is the first element of args; the remote forms
             // pass it separately as cmd. Before 12c -noCopy is left out of the remote arguments.
             if (uinfo == null) {
                 String cmd = oHome + FSEP + "addnode" + FSEP +  script;
                 args = new String[] { cmd, 
                                   silentArg, noCopyArg, ignoreArg,
                                   newNodesArg, newVipsArg
                                 }; 
             } else {
                 if (!Version.isPre12c(ver)) {
                     args = new String[] { 
                         silentArg, noCopyArg, ignoreArg,
                         newNodesArg, newVipsArg
                       }; 
                 } else {
                     args = new String[] { 
                         silentArg, ignoreArg,
                         newNodesArg, newVipsArg
                       }; 
                 }
           }  
      } else {
          String roleList = Utils.strArrToString(roles, ",");
          String newRolesArg       = "\"CLUSTER_NEW_NODE_ROLES={" + roleList + "}\"";
          if (uinfo == null) {
              String cmd = oHome + FSEP + "addnode" + FSEP +  script;
              args = new String[] { cmd,
                                silentArg, noCopyArg, ignoreArg,
                                newNodesArg, newVipsArg, newRolesArg
                              }; 
          } else {
              if (!Version.isPre12c(ver)) {
                  args = new String[] {
                      silentArg, noCopyArg, ignoreArg,
                      newNodesArg, newVipsArg, newRolesArg
                    }; 
              } else {
                  args = new String[] {
                      silentArg, ignoreArg,
                      newNodesArg, newVipsArg, newRolesArg
                    }; 
              }
        }
     }
     try {
         if (uinfo == null) {
             List<String> execNode = new ArrayList<>();
             execNode.add(node);
             SuperUserCmd suCmd = new SuperUserCmd();
             suCmd.submit(owner, execNode, 
                              "GH_Addnode", args, m_plistener);
         } else {
               String cmd = oHome + FSEP + "addnode" + FSEP +  script;
               String[] env = new String[0];    
               // Before 12c the remote run uses oui/bin/addNode.sh and sets
               // IGNORE_PREADDNODE_CHECKS=Y.
               if (Version.isPre12c(ver)) {
                   cmd = oHome + FSEP + "oui" + FSEP + "bin" + FSEP 
                     + GHCommonUtils.getScript("addNode.sh");
                   env = new String[] {"IGNORE_PREADDNODE_CHECKS=Y"};
               } 
               int timeout = 2000;
             
               RemoteFactory rFact = RemoteFactory.getInstance();
               ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, owner);
               execcmd.runCmd(cmd, args, env, new String[] {node}, timeout); 
             }
        } catch (CompositeOperationException e) {  

               Trace.out(" CompositeOperationException " + e.getMessage());
               Map<Object, NativeResult> errorMap = e.getResultMap();    
               // Exit status 6 on the executing node is taken as warnings only, and the call
               // succeeds. The error map must hold an entry for node.
               int exitStatus = errorMap.get(node).getOSErrCode();    
               Trace.out("Checking for warning exit status  : .."+exitStatus);
               if (exitStatus == 6) {
                 Trace.out (" ignore warnings");
               } else {
                 throw new SoftwareHomeException(e, PrGhMsgID.INSTANTIATE_ADDNODE_PARAM_FAILED);   
               }  
        } catch (AdminHelperException | ExecException | InvalidArgsException
                | NotExistsException | UtilException e) {
             Trace.out("Exception: %s", ((CommonBaseException) e).getMessage());
             throw new SoftwareHomeException(e, PrGhMsgID.INSTANTIATE_ADDNODE_PARAM_FAILED);
        } catch (SoftwareModuleException e) {
             Trace.out("SoftwareModuleException: %s", e.getMessage());
             throw new SoftwareHomeException(e, PrGhMsgID.INSTANTIATE_ADDNODE_PARAM_FAILED);
        }
    }  

    /**
     * Executes deconfig root script on the nodes listed in the nodelist
     * 
     * @param crsHome
     *          Oracle home path
     * @param nodeList
     *          Node list to execute root deconfig script
     * @param uinfo
     *          Remote user information
     * @throws SoftwareHomeException
     */
    @Override
    public void executeDeconfigRootScript(
        String crsHome,
        String[] nodeList,
        RemoteUserInfo uinfo
    ) throws SoftwareHomeException {
        // Always the perl form with rootcrs.pl -deconfig -force, run as root on every listed node,
        // whatever the home's version.
        String cmd = crsHome + GHCommonUtils.getPerl(); 
        Trace.out("cmd is "+ cmd);

        String[] args = new String[7];
        args[0] = "-I";
        args[1] = crsHome + PERL_LIB;
        args[2] = "-I"; 
        args[3] = crsHome + CRS_INSTALL_LIB;
        args[4] = crsHome + PATCHCMD_PERL;           
        args[5] = "-deconfig"; 
        args[6] =  "-force";   
        
        String[] env = new String[0];
        int timeout = 300;

        try {
            RemoteFactory rFact = RemoteFactory.getInstance();
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, "root");
            execcmd.runCmd(cmd, args, env, nodeList, timeout);
        } catch (CompositeOperationException | ExecException | InvalidArgsException e) {
            Trace.out("Exception: %s", ((ManageableEntityException) e).getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.DECONFIG_GI_FAILED);
        }
    }
            
    /**
     * Updates the Inventory Information (For the patch WC) of the Oracle Home. 
     * Also starts and ends the block for the Local Inventory
     * @param oracleHome
     *            Oracle Home for which the globalize has to be done
     * @param userName
     *            Username under which the globalizeOraHomeInvPtrLoc has to
     *            be executed
     * @param nodes
     *            The list of nodes on which the patch WC has to be installed
     * @param updateGlobally
     *          Inventory Information needs to be updated globally or not
     * @param isShared
     *          Is the Home shared or non shared
     * @throws SoftwareHomeException
     */
    public void updateInvCRS(
            String oracleHome,
            String userName,
            String[] nodes,
            boolean updateGlobally,
            boolean isShared, 
            RemoteUserInfo uinfo,
            String setCRS,
            BaseOperationImpl pObj,
            String client) throws SoftwareHomeException
    {
    	internalupdateNodeList(oracleHome, userName, nodes, updateGlobally,
				isShared, uinfo, setCRS,false, pObj, client  );
	}

    /**
     * Updates the Inventory Information (For the patch WC) of the Oracle Home. 
     * Also starts and ends the block for the Local Inventory
     * @param oracleHome
     *            Oracle Home for which the invCRS has to be done
     * @param userName
     *            Username under which the invCRS has to be executed
     * @param nodes
     *            The list of nodes 
     * @param updateGlobally
     *          Inventory Information needs to be updated globally or not
     * @param isShared
     *          Is the Home shared or non shared
     * @throws SoftwareHomeException
     */
    @Override
    public void updateInvCRS(
            String oracleHome,
            String userName,
            String[] nodes,
            boolean updateGlobally,
            boolean isShared, 
            RemoteUserInfo uinfo,
            String setCRS,
            boolean isOracleRestart) throws SoftwareHomeException
    {
        internalupdateNodeList(oracleHome, userName, nodes, updateGlobally,
                                    isShared, uinfo, setCRS, isOracleRestart, null, null );
    }

    /**
     * Updates the Inventory Information (For the patch WC) of the Oracle Home. 
     * Also starts and ends the block for the Local Inventory
     * @param oracleHome
     *            Oracle Home for which the invCRS has to be done
     * @param userName
     *            Username under which the invCRS has to be executed
     * @param nodes
     *            The list of nodes 
     * @param updateGlobally
     *          Inventory Information needs to be updated globally or not
     * @param isShared
     *          Is the Home shared or non shared
     * @param setCRS
     *          Set ORACLE_IN_CRS flag or not  
     * @param uinfo
     *          Remote user information
     * @throws SoftwareHomeException
     */
    @Override
    public void updateInvCRS(
            String oracleHome,
            String userName,
            String[] nodes,
            boolean updateGlobally,
            boolean isShared, 
            RemoteUserInfo uinfo,
            String setCRS
    ) 
    throws SoftwareHomeException {
            internalupdateNodeList(oracleHome, userName, nodes, updateGlobally,
                            isShared, uinfo, setCRS);
    
    }


    @Override
    public void netCA(String oracleHome, String userName, String oHomeName,
                      String nodeName, RemoteUserInfo uinfo) throws SoftwareHomeException {
        String cmd = oracleHome + GHCommonUtils.getScript(NETCA);
        String[] env = new String[0];
        String[] cmdArgs ;
        int timeout = 5000;

        try {            
          List<String> cmdArgsList = new ArrayList<String>();
          cmdArgsList.add("/orahome");
          cmdArgsList.add(oracleHome);
          cmdArgsList.add("/orahnam");
          cmdArgsList.add(oHomeName);
          cmdArgsList.add("/instype");
          cmdArgsList.add("typical");
          cmdArgsList.add("/inscomp");
          cmdArgsList.add("client,oraclenet,javavm,server,ano");
          cmdArgsList.add("/insprtcl");
          cmdArgsList.add("tcp");
          cmdArgsList.add("/cfg");
          cmdArgsList.add("local");
          cmdArgsList.add("/authadp");
          cmdArgsList.add("NO_VALUE");
          cmdArgsList.add("/responseFile");
          cmdArgsList.add(oracleHome + FSEP + "network"+  FSEP + "install"+  FSEP +  "netca_typ.rsp");
          cmdArgsList.add("/silent");
          Trace.out("args being passed  : %s", cmdArgsList);
          cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);

          RemoteFactory rFact = RemoteFactory.getInstance();
          ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, userName);     
          execcmd.runCmd(cmd, cmdArgs, env, new String[] {nodeName}, timeout);
      } catch (CompositeOperationException | ExecException | InvalidArgsException e)  {
             Trace.out("failed to run netca : "+ ((ManageableEntityException) e).getMessage());
             throw new SoftwareHomeException(e);
        }
      }

	/**
	 * Invokes asmca in silent mode to configure ASM with the parameters
	 * taken from the GI response file.
	 * 
	 * @param oracleHome
	 *            Path of oracle home
	 * @param userName
	 *            Name of the os user
	 * @param rsphdlr
	 *            GI response file handler
	 * @param nodeName
	 *            Node on which asmca is run
	 * @param uinfo
	 *            RemoteUserInfo Object be used for remote execution
	 * 
	 */
    @Override
    public void asmCA(String oracleHome, String userName,
            GIResponseFileHandler rsphdlr,
                      String nodeName, RemoteUserInfo uinfo) throws SoftwareHomeException {
        String cmd = oracleHome + GHCommonUtils.getScript(ASMCA);
        String[] env = new String[0];
        String[] cmdArgs ;

        int timeout = 5000;

        try {
                       
           String diskString = rsphdlr.getASMDiscoveryString();
           diskString = "\"" + diskString  + "\"";
           String dgName = rsphdlr.getDiskGroup();
           String diskList = rsphdlr.getDisks();
           String redundancy = rsphdlr.getASMRedundancy();
           if (redundancy == null || redundancy.isEmpty()) {
                redundancy = DEFAULT_REDUNDANCY;
           }
           String auSize = rsphdlr.getAUSize();
           if (auSize == null || auSize.isEmpty()) {
               auSize = DEFAULT_AUSIZE;
           }  
          List<String> cmdArgsList = new ArrayList<String>();
          cmdArgsList.add("-silent");
          cmdArgsList.add("-configureASM");
          cmdArgsList.add("-diskString");
          cmdArgsList.add(diskString);
          cmdArgsList.add("-diskGroupName");
          cmdArgsList.add(dgName);
          cmdArgsList.add("-diskList");
          cmdArgsList.add(diskList);
          cmdArgsList.add("-redundancy");
          cmdArgsList.add(redundancy);
          cmdArgsList.add("-au_size");
          cmdArgsList.add(auSize);
          cmdArgsList.add("-sysAsmPassword");
          cmdArgsList.add(rsphdlr.getASMpasswd());
          cmdArgsList.add("-asmMonitorPassword");
          cmdArgsList.add(rsphdlr.getASMMonitorpasswd());
          cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);
 
          RemoteFactory rFact = RemoteFactory.getInstance();
          ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, userName);
          execcmd.runCmd(cmd, cmdArgs, env, new String[] {nodeName}, timeout); 
        } catch (CompositeOperationException | ExecException | InvalidArgsException e)  {
           Trace.out("error on asm config "+ ((ManageableEntityException) e).getMessage());
           throw new SoftwareHomeException(e);
        }
    }


    /**
     * Run cvu in post cfg mode
     * 
     * @param oracleHome Path of oracle home
     * @param userName Name of the os user
     * @param nodeName Node on which cvu is run
     * @param uinfo Remoteuserinfo object
     * @throws SoftwareHomeException
    */
      
    @Override
    public void cvuORPostCheck(String oracleHome, String userName, String nodeName, RemoteUserInfo uinfo) throws SoftwareHomeException {
        String cmd = oracleHome + GHCommonUtils.getScript(CLUVFY);   
        String[] env = new String[0];
        String[] cmdArgs ;
        int timeout = 5000;
        try {
          List<String> cmdArgsList = new ArrayList<String>();
          cmdArgsList.add("stage");
          cmdArgsList.add("-post");
          cmdArgsList.add("hacfg");

          Trace.out("args being passed  : %s", cmdArgsList);
          cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);
          RemoteFactory rFact = RemoteFactory.getInstance();
          ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, userName);
          execcmd.runCmd(cmd, cmdArgs, env, new String[] {nodeName}, timeout);
        } catch (CompositeOperationException  | ExecException | InvalidArgsException e) {
            Trace.out("CVU error in post stage check "+ ((ManageableEntityException) e).getMessage());
            throw new SoftwareHomeException(e);
        }
      }

    public void checkPrereqBugsUpg(Version giVer, Version giVerUpg, String bugNumbers)
        throws SoftwareHomeException {

        String[] prereqBugs = null;
        // bugNumbers must be non-null. An empty string gives an empty set, because splitting it
        // would yield one empty entry. Entries are compared exactly as written, so a space after a
        // comma prevents a match.
        HashSet<String> fixedBugs =
            bugNumbers.isEmpty() ? new HashSet<String>() : new HashSet<String>(Arrays.asList(bugNumbers.split(",")));
        StringJoiner bugsNeeded = new StringJoiner(",");

        Trace.out("source GI ver is: %s tarvet GI ver is %s", giVer, giVerUpg);
        if (!giVer.equals(Version.get11204Version()) && !giVer.equals(Version.get11203Version())) {
            return;
        }

        // If bugNumbers lists the required bug, nothing is thrown. An empty bugNumbers throws
        // NO_PATCHES_APPLIED_UPG_GI, naming the required bug.
        if (giVerUpg.equals(Version.get122Version())) {
            prereqBugs = "17617807".split(",");
            if (!prereqBugs[0].isEmpty()) {
                for (String rb : prereqBugs) {
                    if (!fixedBugs.contains(rb)) {
                        bugsNeeded.add(rb);
                    }
                }
            }
            Trace.out("Bugs required: " + Arrays.toString(prereqBugs));
            Trace.out("Bugs fixed: " + fixedBugs.toString());
            Trace.out("Bugs needed to be fixed: " + bugsNeeded.toString());
            if (bugsNeeded.length() != 0) {
                throw new SoftwareHomeException(PrGhMsgID.NO_PATCHES_APPLIED_UPG_GI, bugsNeeded.toString());
            }
        }
    }

    /*
     * Prepares the given root config script for an add node operation:
     * if it contains ADDNODE=false, SW_ONLY=true or HA_CONFIG=true, the file
     * is backed up to bkpFile and these are changed to ADDNODE=true,
     * SW_ONLY=false and HA_CONFIG=false. On failure the backup is restored.
     * 
     * Returns true if a backup was made.
     */
    @Override
    public boolean patchScriptForAddnodes(
    		String node, 
    		String oHome,
    		String origFile,
    		String bkpFile,
    		RemoteUserInfo uinfo
    ) throws SoftwareHomeException {
    	// The detection pattern anchors only ADDNODE=false to a whole line. The three replacements
    	// below all require the setting to fill its line.
    	try {
    		boolean backupDone=false;
    		RemoteFactory rf = RemoteFactory.getInstance();
    		String regex = "(^\\s*ADDNODE=false\\s*$|\\s*SW_ONLY=true\\s*|\\s*HA_CONFIG=true\\s*)";
    		if (
    			rf.fileContainsMatch(
    				node, 
    				origFile,
    				regex, 
    				uinfo
    			) == true
    		) {
    			// The backup is taken before any edit, so a true result means bkpFile holds the
    			// unedited script.
    			rf.copyFile(node, origFile, bkpFile, uinfo);
    			backupDone=true;
		    	try {
				   rf.replaceTextInFile(node, 
									oHome, 
									origFile, 
									"^\\s*ADDNODE=false\\s*$", 
									"ADDNODE=true\\n",
									uinfo
								);
				   rf.replaceTextInFile(node, oHome, origFile, "^\\s*SW_ONLY=true\\s*$", "SW_ONLY=false\\n", uinfo);
				   rf.replaceTextInFile(node, oHome, origFile, "^\\s*HA_CONFIG=true\\s*$", "HA_CONFIG=false\\n", uinfo);
		    	} catch (CompositeOperationException | ExecException
						 | InvalidArgsException e) {
		    		Trace.out("%s: %s", e.getClass().getSimpleName(), ((ManageableEntityException) e).getMessage());
					SoftwareHomeException she = new SoftwareHomeException(e, PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "patchScriptForAddnodes-01");
					// When an edit fails, the backup is moved back over origFile, so bkpFile no
					// longer exists afterwards. A failed restore is folded into the thrown
					// exception.
					try {
						rf.moveFile(node, bkpFile, origFile, uinfo);
					} catch (CompositeOperationException | ExecException
							| InvalidArgsException e1) {
						Trace.out("%s: %s", e.getClass().getSimpleName(), ((ManageableEntityException) e).getMessage());
						she = new SoftwareHomeException(she, ((ManageableEntityException) e1).getMessage());
					} 
		    		throw she;
		    	} 
    		}
    		// false means the script held none of the settings and neither file was touched.
    		return backupDone;
    	} catch (CompositeOperationException | ExecException
				| InvalidArgsException e) {
			Trace.out("%s: %s", e.getClass().getSimpleName(), ((ManageableEntityException) e).getMessage());
			throw new SoftwareHomeException(e, PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "patchScriptForAddnodes-02");
		} 
     	
    }

    public void forceRHPCstatus(String home, String client, BaseOperationImpl pObj, ProgressListener plsnr, String user, String node)
            throws SoftwareHomeException {
    /* Run 'crsctl status resource ora.rhpclient -unsupported' as a detached process */
        int timeout = 5000;
        // Any failure of the status command, not only a timeout, is reported as
        // CRITICAL_CMD_EXEC_TIMEDOUT with the command and the timeout.
        String cmd = home + GHCommonUtils.getBinary(CRSCTL_LOC);
        String args[] = {"status", "resource","ora.rhpclient","-unsupported"};

        try {
            DynamicCmd dynCmd = new DynamicCmd(client, pObj,plsnr);
            dynCmd.execCmdAsDetachedProc(cmd, user, new String[] {node}, args, timeout);
        }catch (CompositeOperationException | DynamicCmdException e) {
            Trace.out("Got exception when checking crsctl status");
            throw new SoftwareHomeException(e, PrGhMsgID.CRITICAL_CMD_EXEC_TIMEDOUT, cmd + Arrays.toString(args), timeout);
        }
    }
    
    public void runReposScript(String fppDBOwner, String fppDBHome, String fppDir, String srcGIVer) throws SoftwareHomeException {
        try {
            String node = Cluster.getLocalNode();
  
            // Helper arguments in order are execCmd, the +RUNREPOSSCRIPT action, the literal null,
            // this listener as host:port, then owner, home, source GI version and directory.
            String cmd = "+RUNREPOSSCRIPT";
            String plsnrArg = m_plistener.getListenerHost() + ":" + Integer.toString(m_plistener.getListenerPort());
            String[] cmdArgs = new String[]{"execCmd", cmd, "null", plsnrArg, fppDBOwner, fppDBHome, srcGIVer, fppDir};  
            Trace.out("Launching detached process for running repos script");
            SuperUserCmd su = new SuperUserCmd();
            su.submit(Arrays.asList(new String[] {node}), "GH_SRVMHELPER", cmdArgs);
            int timeout = 5000;
            GridHomeServer ghs  = GridHomeFactory.getInstance().getGridHomeServer();

            // Completion is seen only through the server's upgrade-complete state. It is checked
            // every 500 ms for up to 4999 rounds, and the loop is left as soon as the state is
            // set.
            while (--timeout > 0 && !ghs.isRHPSUpgradeComplete()) {
                // waiting for repos script to be executed
                try {
                     Trace.out ("Waiting for repos script to execute");
                     Thread.sleep(500);
                } catch (InterruptedException ie) {
                    Trace.out ("Got interrupted exception " + ie.getMessage());
                }
            }           

            if(!ghs.isRHPSUpgradeComplete()){
                // means attribute was not modified
                Trace.out("If the attribute is not modified, then reposScript execution failed");
                throw new SoftwareHomeException("ReposScript execution failed");
            } 
        } catch (ClusterException | UtilException | NotExistsException | SoftwareModuleException e) {
            Trace.out("Got exception when execution runReposScript");
            throw new SoftwareHomeException(e);
        }        
    }

    public void relocateContainerNode(String relocateNode, boolean relocateToPatchedHome, String destHome ) throws SoftwareHomeException {

        // With relocateToPatchedHome the helper gets PATCHED_HOME=<destHome> as an extra last
        // argument.
        String plsnrArg = m_plistener.getListenerHost() + ":" + Integer.toString(m_plistener.getListenerPort());
        String cmdArgs[] = null;
        if (relocateToPatchedHome) {
            String patchedHome = "PATCHED_HOME="+destHome;
            cmdArgs = new String[] { "execCmd", "+RELOCATE_CONTAINER", plsnrArg, "null", relocateNode,  patchedHome};
        } else {
            cmdArgs = new String[] { "execCmd", "+RELOCATE_CONTAINER", plsnrArg, "null", relocateNode};
        }

        try{
            SuperUserCmd suCmd = new SuperUserCmd();

            // Submitted as the CRS user, on this node only.
            suCmd.submit(new Util().getCRSUser(), Arrays.asList(new String[] {Cluster.getLocalNode()}),
                     "GH_SRVMHELPER", cmdArgs);  

            // wait for the container to go down
            int timeout = 1000;
            // 999 sleeps of 500 ms, about 500 seconds. The method never returns normally; it
            // throws once the wait ends.
            while (--timeout > 0){
                try {
                     Trace.out ("Waiting for container to go down ...");
                     Thread.sleep(500);
                } catch (InterruptedException ie) {
                    Trace.out ("Got interrupted exception " + ie.getMessage());
                }
            }
            throw new SoftwareHomeException(m_msgBndl.getMessage("1069", true, "Relocate-RHP-Error-1" ));
        }catch (UtilException | SoftwareModuleException | NotExistsException | ClusterException e ) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), ((CommonBaseException) e).getMessage());
            throw new SoftwareHomeException(e);
        }
    } 

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Trace.out("Failed to close stream: " + e.getMessage());
            }
        }
    }

    private static void closeProgressListener(ProgressListener plsnr) {
        if (plsnr != null) {
            plsnr.close();
        }
    }

    @Override
    public void setNoContainer(boolean noContainer) {
        Trace.out("setting noContainer:  " + noContainer);
        // true makes giConfig and executeConfigToolCommands take the response-file path as already
        // present on the target node.
        m_noContainer = noContainer;
    }
    
    /**
     * Executes configsh with appropriate arguments to perform actions 
     * necessary for upgrading
     * @param  oracleHome
     * @param  userName
     * @param  respFile
     * @param  dstVersion
     * @param  nodeList
     * @param  adtArgs comma separated additional arguments
     * @throws SoftwareHomeException
     */
    
    public void giConfigUpgrade(
    		String oracleHome,
    		String userName,
    		String respFile,
    		Version dstVersion,
    		String[] nodeList,
    		RemoteUserInfo uinfo,
    		BaseOperationImpl pObj,
    		String client,
    		String adtArgs,
    		String ignorePreReq, 
    		boolean skipPrereqs) throws SoftwareHomeException {
    	
    	    // This overload never requests a dry run.
    	    giConfigUpgrade(oracleHome, userName, respFile, dstVersion, nodeList, uinfo, pObj, client, adtArgs,false, ignorePreReq, skipPrereqs);
    	
    }
    
    public void giConfigUpgrade(
    		String oracleHome,
    		String userName,
    		String respFile,
    		Version dstVersion,
    		String[] nodeList,
    		RemoteUserInfo uinfo,
    		BaseOperationImpl pObj,
    		String client,
    		String adtArgs,
    		boolean dryRun,
    		String ignorePreReq, 
    		boolean skipPrereqs) throws SoftwareHomeException {
    	
    	    // adtArgs is split on commas without trimming, so "-a,-b x" gives the two arguments -a
    	    // and "-b x". Null or empty adds nothing. The upgrade flag is always true here.
    	    String[] additionalArgs = null; 
    	    if (adtArgs != null && adtArgs.length() > 0) {
    	    	additionalArgs = adtArgs.split(",");
    	    }
    	    
    	    giConfig( oracleHome, userName, respFile, ignorePreReq, dstVersion, nodeList, uinfo, pObj, client, additionalArgs, true, dryRun, skipPrereqs);
    	    
    } 

}
