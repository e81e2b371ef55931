package oracle.gridhome.upgrade;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.cmdtools.ASMCMDUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.SingleInstanceDatabase;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.RHPPrefException;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.crs.ResourceAttribute;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.crs.ResourceType;
import oracle.cluster.install.InstallException;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.scan.ScanFactory;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.repository.CustomerFactory;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.UserActionFactory;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * Command-line driver for the FPP repository export, import, upgrade and upgradeSchema commands.
 * All state is static and shared across one run, and every path ends by calling exit with 0 or 1.
 */
public class UpgradeDriver
{
    private static final String PACKAGE = "oracle.gridhome.repository";
    
    // supported version of old release and schema
    private static String m_verStr;
    private static String m_pkgStr;
    private static final String IMPL_PCKG = "oracle.gridhome.impl.repository";

    private static int m_ver = 0;          // encoded version

    private static String m_implPkgStr;
    private static String m_oldSchema;
    private static String m_schema;

    private static Class m_clsRepository;
    private static Class m_clsRole;
    private static Class m_clsOSUser;
    private static Class m_clsImage;
    private static Class m_clsUserAction;
    private static Class m_clsCustomer;
    private static Class m_clsSite;

    private static Object m_oldRepos;
    private static Repository m_repos;
    private static RoleFactory m_rFact;
    private static OSUserFactory m_uFact;
    private static ImageFactory m_iFact;
    private static ImageTypeFactory m_itFact;
    private static UserActionFactory m_uaFact;
    private static CustomerFactory m_cFact;
    private static SiteFactory m_sFact;

    private static final int V121   = 12102;                    

    private static final int V122   = 12201;                    

    private static final int V18    = 18000;                    

    private static final int V19    = 19000;                    

    private static final int V21    = 21000;                    

    private static final String RHP_DMP_DIR = "rhpdata";
    public static final String DMP_FILE = "rhprepos.dmp";

    private static final MessageBundle msgBndl = MessageBundle.getMessageBundle(PrCgMsgID.facility);

    private static final MessageBundle msgBndlPrGo = MessageBundle.getMessageBundle("PrGo");

    private static final MessageBundle msgBndlPrGr = MessageBundle.getMessageBundle(PrGrMsgID.facility);

    private static final PrintStream m_out = System.out;
    private static final PrintStream m_err = System.err;

    /**
     * Entry point for the FPP repository export, import, upgrade and
     * upgradeSchema commands.
     *
     * @param args command followed by its options
     */
    public static void main(String[] args)
    {        
        int retVal = 0;
        try
        {
            setTracing();
            // A sandbox dry run does nothing and exits with 0.
            if (Utils.isSandboxEnv()) {                         
                Trace.out("Using Sandbox for dry run. Make rhprepos a no-op.");
                return;                                         
            }
            // With no arguments, usage is printed and exit 1 is requested before args[0] is read.
            if (args.length == 0)
            {
                Trace.out("Missing command");
                printFullUsage();
            }
            StringBuilder sb = new StringBuilder();
            for (String arg : args)                             
            {                                
                sb.append(arg).append(" ");                     
            }
            Trace.out("Arguments received: %s", sb.toString());

            final String EXPORT = "export";
            final String IMPORT = "import";
            final String UPGRADE = "upgrade";
            final String UPGRADE_SCHEMA = "upgradeSchema";
            final String CRSHOME_OPT = "-crshome";
            final String EXPFILE_OPT = "-expfile";
            final String FROMVERSION_OPT = "-fromversion";
            final String IMPFILE_OPT = "-impfile";
            final String OLDCONNDESC_OPT = "-oldconndesc";
            final String OLDREPOS_OPT = "-oldrepos";
                
            switch (args[0])        
            {
                case EXPORT:
                    String crshome = null;
                    String expfile = null;
                    
                    if (args.length != 3)
                    {
                        Trace.out("Unexpected number of arguments: %d", args.length);
                        printExpUsage();
                    }
                    // Exactly one option pair is accepted. Whichever is given, the other value
                    // stays null.
                    switch (args[1])
                    {
                        case CRSHOME_OPT:
                            crshome = args[2];
                            break;
                        case EXPFILE_OPT:
                            expfile = args[2];
                            break;
                        default:
                            Trace.out("Invalid option: %s", args[1]);
                            printExpUsage();
                    }
                    boolean isLocal = false;
                    try
                    {
                        // Export is skipped for a local RHPS. When -crshome names a pre-18 home,
                        // the local check is not consulted at all and isLocal stays false. A
                        // NotExistsException also leaves isLocal false, so the export still runs.
                        isLocal =
                            (crshome == null
                             || !Version.isPre18(oracle.cluster.impl.util.Utils.getHomeVer(crshome, false)))
                            && GridHomeFactory.getInstance().getGridHomeServer().isLocalRHPS();
                    }
                    catch (NotExistsException e)
                    {
                        Trace.out("NotExistsException: %s", e.getMessage());
                    }
                    catch (GridHomeServerException | InstallException e)
                    {                
                        // The cast serves both caught types, and only the message is kept in the
                        // new exception.
                        Trace.out("%s: %s", e.getClass().getSimpleName(), ((ManageableEntityException)e).getMessage());
                        throw new RepositoryException(((ManageableEntityException)e).getMessage());
                    }
                    catch (SoftwareModuleException e)
                    {
                        Trace.out("SoftwareModuleException: %s", e.getMessage());
                        throw new RepositoryException(e.getMessage());
                    }                                                      
                    if (!isLocal)
                    {
                        doExport(crshome, expfile);
                    }
                    break;
                case IMPORT:
                    if (args.length != 3)
                    {
                        Trace.out("Unexpected number of arguments: %d", args.length);
                        printImpUsage();
                    }
                    if (args[1].equals(IMPFILE_OPT))
                    {
                        doImport(null, args[2]);
                    }
                    else
                    {
                        Trace.out("Invalid option: %s", args[1]);
                        printImpUsage();
                    }
                    break;
                case UPGRADE:
                    // Either one option pair (3 arguments) or three pairs (7 arguments) is
                    // accepted.
                    if (args.length != 3 && args.length != 7)
                    {
                        Trace.out("Unexpected number of arguments: %d", args.length);
                        printUpgUsage();
                    }
                    String oldConnDesc = null;
                    String oldRepos = null;
                    // args[++i] consumes the option value. The length checks keep option names at
                    // odd indexes and values at even ones. A repeated option keeps its last value.
                    for (int i = 1; i < args.length; i++)
                    {
                        switch(args[i])
                        {
                            case FROMVERSION_OPT:
                                m_verStr = args[++i];
                                break;
                            case OLDCONNDESC_OPT:
                                oldConnDesc = args[++i];
                                break;
                            case OLDREPOS_OPT:
                                oldRepos = args[++i];
                                break;
                            default:
                                Trace.out("Invalid option: " + args[i]);
                                printUpgUsage();
                        }
                    }
                    // -fromversion is mandatory. Without it usage is printed and exit 1 is
                    // requested.
                    if (m_verStr == null)
                    {
                        Trace.out("Missing mandatory option %s", FROMVERSION_OPT);
                        printUpgUsage();
                    }
                    doUpgrade(oldRepos, oldConnDesc);
                    break;
                case UPGRADE_SCHEMA: 
                    // Either one option pair (3 arguments) or two pairs (5 arguments) is accepted.
                    if (args.length != 3 && args.length != 5)
                    {
                        Trace.out("Unexpected number of arguments: %d", args.length);
                        printUpgUsage();
                    }
                    String fromVer = null; 
                    String impFile = null; 
                    for (int i = 1; i < args.length; i++)
                    {
                        switch(args[i])
                        {
                            case FROMVERSION_OPT:
                                fromVer = args[++i];
                                break;
                            case IMPFILE_OPT:
                                impFile = args[++i];
                                break;
                            default:
                                Trace.out("Invalid option: " + args[i]);
                                printUpgUsage();
                        }
                    }
                    if (fromVer == null)
                    {
                        Trace.out("Missing mandatory option %s", FROMVERSION_OPT);
                        printUpgUsage();
                    }
                    try
                    {
                        GridHomeFactory ghFact = GridHomeFactory.getInstance();
                        GridHomeServer ghs = ghFact.getGridHomeServer();

                        boolean doFppUpg = true;
            
                        /* No upgrade of the FPP Repos for a local RHPS, in no-GI mode
                           or when the repository upgrade is already done.
                        */
                           
                        if (ghs.isLocalRHPS()
                            || ghFact.isNOGIModeEnabled()
                            || ghs.isReposUpgDone())
                        {
                            doFppUpg = false;
                        }

                        if (doFppUpg)
                        {
                            Trace.out("Going to upgrade FPP Repos");
                            try
                            {
                                // Only probes that the fpprepos database is configured; the
                                // returned object is not used.
                                DatabaseFactory.getInstance().getSingleInstanceDatabase("fpprepos");
                            }
                            catch (NotExistsException e)
                            {
                                Trace.out("No FPPDB to upgrade in yet");
                                
                                // without an FPP DB, proceed only for an RHPS upgrade
                                if (!ghs.isRHPSUpgrade())
                                {
                                    // This break leaves the whole upgradeSchema case. With no
                                    // fpprepos database and no RHPS upgrade, neither the schema
                                    // upgrade nor the FPPS start runs, and main still ends with
                                    // exit code 0.
                                    break;
                                }
                            }
                            
                            Version version = Version.getVersion(fromVer);
                            RHPDeployOptions deployOpt = RHPDeployOptions.getInstance();                            
                            String localNode = deployOpt.getLocalNodeName();

                            // nothing to upgrade from releases before 12.1.0.2
                            if (!(Version.isPre12102(version)))
                            {                                                                
                                Trace.out("Setting the version string");  
                                m_verStr = processVersion(version);
                                
                                try
                                {
                                    // Data is imported only when upgrading from a release before
                                    // 23 and this is not an RHPS upgrade. The source version
                                    // selects the schema name for the import.
                                    if (Version.isPre23(version) && !ghs.isRHPSUpgrade())
                                    {
                                        // m_verStr is static. It is saved and restored around the
                                        // import so that doUpgrade below runs with the value set
                                        // by processVersion.
                                        String verAux = m_verStr;
                                        doImport(version, impFile);
                                        m_verStr = verAux;
                                    }
                                    String connDesc = ghs.getConnDesc();
                                    Trace.out("URL for upgrade: %s", connDesc);   
                                    // A non-blank connect descriptor upgrades through the resolved
                                    // repository type. Otherwise the no-argument doUpgrade is
                                    // used.
                                    if(connDesc != null && !connDesc.trim().isEmpty())
                                    {
                                        RHPPref.RepositoryType repos = null;
                                        try
                                        {
                                            Trace.out("Attempting to get resource attribute");
                                            // The REPOS attribute of the RHPS resource picks the
                                            // repository type. A CRS failure or an unknown value
                                            // falls back to DERBY instead of aborting the upgrade.
                                            ResourceAttribute reposResAttr = ((CRSResourceImpl)ghs.crsResource()).getAttribute(ResourceType.RHPS.REPOS.name());
                                            repos = RHPPref.RepositoryType.getEnumMember(reposResAttr.getValue());
                                        }
                                        catch(CRSException | EnumConstantNotPresentException e)
                                        {                                                           
                                            Trace.out("%s : %s", e.getClass().getSimpleName(), e.getMessage());
                                            Trace.out("ignoring and setting repos type to DERBY...");
                                            repos = RHPPref.RepositoryType.DERBY;
                                        }
                                        Trace.out("Using repos type %s", repos.toString());
                                        doUpgrade(repos.toString(), connDesc);
                                        if(repos == RHPPref.RepositoryType.DERBY)
                                        {
                                            // remove leftover Derby lock files from the repository directory
                                            ClusterwareInfo cwInfo = new ClusterwareInfo();
                                            String rhpDir = "crsdata" + ResourceLiterals.PATHSEP + localNode + ResourceLiterals.PATHSEP + "rhp";
                                            // ORACLE_HOME must be set. A null from getenv fails on
                                            // trim and ends in the outer catch with exit code 1.
                                            String destCRSHome = new File(System.getenv("ORACLE_HOME").trim()).getCanonicalPath();
                                            Trace.out("Dest crs home: %s", destCRSHome);
                                            String destObase =  cwInfo.getOracleBaseLoc(destCRSHome, localNode, Version.get23000Version());
                                            Trace.out("Dest obase: %s", destObase);                
                                            // The rhprepos directory under the Oracle base must
                                            // exist, because the loop uses the array from
                                            // listFiles directly.
                                            for(File f : new File(destObase + ResourceLiterals.PATHSEP + rhpDir + ResourceLiterals.PATHSEP + 
                                                                  "rhp_storage" + ResourceLiterals.PATHSEP  + "repository" + ResourceLiterals.PATHSEP + 
                                                                  "rhprepos").listFiles())
                                            {
                                                if(f.getName().endsWith(".lck"))
                                                {
                                                    // The result of delete is ignored. A lock file that
                                                    // cannot be removed does not stop the upgrade.
                                                    f.delete();
                                                }
                                            }
                                            Trace.out("Deleted all lck files");
                                        }
                                    }
                                    else
                                    {                                                            
                                        doUpgrade();
                                    }
                                }
                                catch (RepositoryException e)
                                {
                                    Trace.out("RepositoryException: %s", e.getMessage());
                                    // Only a PRCW-1006 message counts as "nothing to upgrade" and
                                    // lets the FPPS start go ahead. Any other repository error
                                    // propagates, and main exits with 1.
                                    if (!e.getMessage().contains("PRCW-1006"))
                                    {
                                        throw e;
                                    }
                                    Trace.out("Nothing to upgrade");
                                }
                            }
                            
                            Trace.out("Schema upgrade done. Staring FPPS");                       
                            // Starts FPPS on the local node. An AlreadyRunningException from here
                            // is caught below and ignored.
                            ghs.start(ServerFactory.getInstance().getNode(localNode));
                        }
                    }
                    catch (AlreadyRunningException e)
                    {
                        Trace.out("Ignoring AlreadyRunningException");
                    }
                    catch (NotExistsException e)
                    {
                        Trace.out("No RHPS configured. Nothing to upg.");
                    }
                    catch (ConfigurationException | GridHomeServerException | RHPPrefException e)
                    {
                        // The cast serves all three caught types, and only the message is
                        // rethrown.
                        Trace.out("%s: %s",e.getClass().getSimpleName(), ((CommonBaseException)e).getMessage());
                        throw new RepositoryException(((CommonBaseException)e).getMessage());
                    }
                    catch (SoftwareModuleException e)
                    {
                        Trace.out("SoftwareModuleException: %s", e.getMessage());
                        throw new RepositoryException(e.getMessage());
                    }       
                    break;
                    
                default:
                    printFullUsage();
            }
            Trace.out("Done");
        }
        catch (Throwable t)
        {
            retVal = 1;
            // A null message leaves only the stack trace in the trace output. stderr gets just the
            // message and the cause's message.
            StringBuilder sb = t.getMessage() == null ? new StringBuilder() : new StringBuilder(t.getMessage()).append(ResourceLiterals.LINESEP);
            for(StackTraceElement element : t.getStackTrace())
            {
                sb.append(element.toString()).append(ResourceLiterals.LINESEP);
            }
            Trace.out("%s: %s", t.getClass().getSimpleName(), sb.toString());
            m_err.println(t.getMessage());
            Throwable cause = t.getCause();
            if (cause != null)
            {
                Trace.out("%s: %s", cause.getClass().getSimpleName(), cause.getMessage());
                m_err.println(cause.getMessage());
            }
        }
        finally
        {
            // exit is called from finally, so it also runs after the sandbox return and after the
            // outer catch. retVal stays 0 unless a Throwable reached that catch.
            UpgradeDriver.exit(retVal);
        }
    }
  
    private static void printExpUsage()
    {
        m_err.println(msgBndl.getMessage(PrCgMsgID.EXPORT_PURPOSE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.EXPORT_USAGE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.EXPFILE_OPT, false));
        UpgradeDriver.exit(1);
    }
    private static void printImpUsage()
    {
        m_err.println(msgBndl.getMessage(PrCgMsgID.IMPORT_PURPOSE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.IMPORT_USAGE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.IMPFILE_OPTION, false));
        UpgradeDriver.exit(1);
    }
    private static void printUpgUsage()
    {
        m_err.println(msgBndl.getMessage(PrCgMsgID.UPG_PURPOSE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.UPG_USAGE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.FROMVER_OPTION, false));
        UpgradeDriver.exit(1);
    }
    private static void printFullUsage()
    {
        m_err.println(msgBndl.getMessage(PrCgMsgID.EXPORT_USAGE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.IMPORT_USAGE, false));
        UpgradeDriver.exit(1);
    }

    /**
     * Backup the FPP Repository for import in RHPCTL later on
     *
     * @param file name of the DMP file to export contents of FPP Repository into
     *
     * @throws RepositoryException
     *
     * @ignore
     */
    public static void doExport(String file) throws RepositoryException
    {
        doExport(null, file, false);
    }
    
    
    /**
     * Backup the FPP Repository after checking that FPPS is offline
     *
     * @param crshome   String old CRS home; must be null
     * @param file      String name of the DMP file to export contents of FPP Repository into
     *
     * @throws RepositoryException
     * 
     * @ignore
     */
    private static void doExport(String crshome, String file) throws RepositoryException
    {
        doExport(crshome, file, true);
    }
    
    
    /**
     * Backup the FPP Repository for import in RHPCTL later on
     *
     * @param crshome   String old CRS home; must be null
     * @param file      String name of the DMP file to export contents of FPP Repository into
     * @param checkFPPS boolean   if to perform offline check of fpps
     *
     * @throws RepositoryException
     * 
     * @ignore
     */
    private static void doExport(String crshome, String file, boolean checkFPPS) throws RepositoryException
    {
        try
        {
            if (crshome != null)
            {
                // A non-null crshome is always rejected with an internal error, before any file
                // check or database work.
                throw new RepositoryException(MessageBundle.getMessage(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true, new Object[]{"UpgDriver-doExport-upg"}));
            }
            
            // An existing file is never overwritten. The check uses the path exactly as passed in.
            if (Files.exists(Paths.get(file)))
            {
                Trace.out("File %s already exists", file);
                throw new RepositoryException(msgBndlPrGo.getMessage("1698", true, new Object[]{file}));
            }                                            
            if (checkFPPS)
            {
                checkRHPSOffline();
            }
                
            // The crshome argument is replaced by the CRS home of this environment for the actual
            // export.
            crshome = new Util().getCRSHome();
            
            // The file must contain PATHSEP. With none, lastFSep is -1 and substring(0, -1)
            // throws. For "/backup/fpp" with "/" as separator, fPath is "/backup" and fName is
            // "fpp".
            int lastFSep = file.lastIndexOf(ResourceLiterals.PATHSEP.toString());
            String fName = file.substring(lastFSep + 1);
            String fPath = file.substring(0, lastFSep);
            
            // A default extension is added only when the name part has no dot, so "fpp" becomes
            // "fpp.dmp" while "fpp.bak" is kept as given.
            if (!fName.contains("."))
            {
                Trace.out("Setting default extension");
                fName += ".dmp";
            }
            Trace.out("Gathering required info. for export");
            m_out.println(msgBndlPrGr.getMessage(PrGrMsgID.GATHERING_INFO, false));
            SingleInstanceDatabase fppDB = 
                DatabaseFactory.getInstance().getSingleInstanceDatabase("fpprepos");
            try
            {       
                // The database must be up for the dump. An already running instance is fine.
                fppDB.start();
                Trace.out("FPP DB started");
            }
            catch (AlreadyRunningException e)
            {
                Trace.out("Ignoring error for FPP DB already running");
            }
            String node = fppDB.getNode().getName();
            String dbHome = fppDB.getOracleHome();
            
            ScanFactory sf = ScanFactory.getInstance();
            // The SCAN name comes from the network used for SCAN, and the port from the default
            // SCAN. A missing name or a non-positive port aborts before the dump.
            String addr = sf.getScan(sf.getNetworkForScan().getNumber()).getScanName();
            int scanPort = sf.getScan().getPort();
            if (addr == null || addr.isEmpty() || scanPort <= 0)
            {
                throw new RepositoryException(MessageBundle.getMessage(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true, new Object[]{"UpgDriver-doExport-badPort"}));
            }
            String port = String.valueOf(scanPort);      
            String pdb = "fpprepospdb";
            // Export always uses the current release for the schema name.
            Version version = new Version();
            String schema = GridHomeFactory.getRHPSSchemaName(version);
            // The last argument selects the direction: true here for export, false in doImport.
            doExpImp(crshome, dbHome, pdb, schema, version, fName, fPath, node, addr, port, true);
        }
        catch (DatabaseException | ListenerException | NodeException | NotExistsException | RepositoryException | UtilException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new RepositoryException(e.getMessage());
        }        
        catch (SoftwareModuleException e)
        {
            Trace.out("SoftwareModuleException: %s", e.getMessage());
            throw new RepositoryException(e.getMessage());
        }
    }

    
    /**
     * Import the FPP Repository from another backup
     *
     * @param file name of the DMP file to import contents of FPP Repository from.
     *
     * @throws RepositoryException
     * 
     * @ignore
     */
    public static void doImport(String file) throws RepositoryException
    {
        doImport(null, file, false);
    }
    
    
    /**
     * Import the FPP Repository from another backup after checking that FPPS is offline
     *
     * @param version version used for the schema name; current version if null
     * @param file name of the DMP file to import contents of FPP Repository from.
     *
     * @throws RepositoryException
     * 
     * @ignore
     */
    private static void doImport(Version version, String file) throws RepositoryException
    {
        doImport(version, file, true);
    }
    
    
    /**
     * Import the FPP Repository from another backup
     *
     * @param version version used for the schema name; current version if null
     * @param file name of the DMP file to import contents of FPP Repository from,
     *             or null for the default dump in the RHPS disk group
     * @param checkFPPS if to perform offline check of fpps
     *
     * @throws RepositoryException
     * 
     * @ignore
     */
    private static void doImport(Version version, String file, boolean checkFPPS) throws RepositoryException
    {
        try
        {
            if (checkFPPS)
            {
                checkRHPSOffline();
            }
            Trace.out("Gathering required info. for import");
            m_out.println(msgBndlPrGr.getMessage(PrGrMsgID.GATHERING_INFO, false));
            String crshome = new Util().getCRSHome();
            String fPath;
            String fName;
            // Without a file, the default dump is read from the first disk group of the RHPS, e.g.
            // disk group DATA gives "+DATA", PATHSEP, "rhpdata", PATHSEP, "rhprepos.dmp". On this
            // path version is passed on as received, not defaulted.
            if (file == null)
            {
                GridHomeFactory ghFac = GridHomeFactory.getInstance();
                GridHomeServer ghs = ghFac.getGridHomeServer();
                // These literals match DMP_FILE and RHP_DMP_DIR but do not use them, so changing
                // the constants does not change this path.
                fName = "rhprepos.dmp";
                fPath = String.valueOf(ResourceLiterals.PLUS) + ((DiskGroup) ghs.diskGroups().get(0)).getUserAssignedName() + ResourceLiterals.PATHSEP + "rhpdata";
                // The dump must exist in ASM before the database is started. A failure here
                // arrives as CmdToolUtilException and is rethrown as RepositoryException.
                new ASMCMDUtil(crshome).checkASMFilePathExists(fPath + ResourceLiterals.PATHSEP + fName);                
            }
            else
            {
                // With an explicit file, a null version means the current release, which also
                // selects the schema name below.
                if (version == null)
                {
                    version = new Version();
                }
                int lastFSep = file.lastIndexOf(ResourceLiterals.PATHSEP.toString());
                fName = file.substring(lastFSep + 1);
                fPath = file.substring(0, lastFSep);
            }
            
            SingleInstanceDatabase fppDB = 
                DatabaseFactory.getInstance().getSingleInstanceDatabase("fpprepos");
            try
            {       
                fppDB.start();
                Trace.out("FPP DB started");
            }
            catch (AlreadyRunningException e)
            {
                Trace.out("Ignoring error for FPP DB already running");
            }
            String node = fppDB.getNode().getName();
            String dbHome = fppDB.getOracleHome();
            ScanFactory sf = ScanFactory.getInstance();
            String addr = sf.getScan(sf.getNetworkForScan().getNumber()).getScanName();
            int scanPort = sf.getScan().getPort();
            if (addr == null || addr.isEmpty() || scanPort <= 0)
            {
                throw new RepositoryException(MessageBundle.getMessage(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true, new Object[]{"UpgDriver-doImport-badPort"}));
            }
            String port = String.valueOf(scanPort);
            String pdb = "fpprepospdb";
            String schema = GridHomeFactory.getRHPSSchemaName(version);
            doExpImp(crshome, dbHome, pdb, schema, version, fName, fPath, node, addr, port, false);
        }
        catch (CmdToolUtilException | DatabaseException | GridHomeServerException | ListenerException | NodeException | NotExistsException | RepositoryException | UtilException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new RepositoryException(e.getMessage());
        }        
        catch (SoftwareModuleException e)
        {
            Trace.out("SoftwareModuleException: %s", e.getMessage());
            throw new RepositoryException(e.getMessage());
        }        
    }

}
