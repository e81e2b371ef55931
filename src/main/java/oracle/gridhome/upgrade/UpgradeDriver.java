package oracle.gridhome.upgrade;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityTransaction;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringJoiner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.stream.Stream;
import java.util.zip.ZipOutputStream;
import oracle.cluster.asm.ASM;
import oracle.cluster.asm.ASMException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.ASMPresence;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.cmdtools.ASMCMDUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.DataPumpUtil;
import oracle.cluster.cmdtools.SQLPLUSUtil;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.crs.CRSException;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.SingleInstanceDatabase;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.RHPPrefException;
import oracle.cluster.gridhome.server.utl.FPPUtils;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.crs.ResourceAttribute;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.crs.ResourceType;
import oracle.cluster.impl.gridhome.GridHomeFactoryImpl;
import oracle.cluster.install.InstallException;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.scan.ScanFactory;
import oracle.cluster.server.Node;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.repository.AuditImpl;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.Audit;
import oracle.gridhome.repository.AuditException;
import oracle.gridhome.repository.AuditFactory;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.Credential;
import oracle.gridhome.repository.CredentialException;
import oracle.gridhome.repository.CredentialFactory;
import oracle.gridhome.repository.Customer;
import oracle.gridhome.repository.CustomerFactory;
import oracle.gridhome.repository.DataGuardConfig;
import oracle.gridhome.repository.DataGuardConfigFactory;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.GHSPersistence;
import oracle.gridhome.repository.Holder;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.HolderFactory;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageSeries;
import oracle.gridhome.repository.ImageSeriesException;
import oracle.gridhome.repository.ImageSeriesFactory;
import oracle.gridhome.repository.ImageState;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.PersistenceException;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.RepositoryFactory;
import oracle.gridhome.repository.RepositoryFactoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteAccessType;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionFactory;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.repository19.JobIdGenerator;
import oracle.gridhome.repository19.JobIdGeneratorFactory;
import oracle.gridhome.repository19.StoreException;
import oracle.gridhome.repository19.UserActionGetter;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * Every member is static. The public entry points are main, doExport(String), doImport(String) and
 * copyToUpdatedRepos; the rest are helpers that read and write the shared static fields below.
 */
public class UpgradeDriver
{
    private static final String PACKAGE = "oracle.gridhome.repository";
    
    // supported version of old release and schema
    private static String m_verStr;
    private static String m_pkgStr;
    private static final String IMPL_PCKG = "oracle.gridhome.impl.repository";

    /**
     * Parsed from m_verStr before that string is shortened, so it keeps all five digits (19000
     * even when m_verStr becomes 19). The copy methods compare it with 12102, 12201, 18000, 19000
     * and 21000 to choose which getters the old classes have.
     */
    private static int m_ver = 0;          // encoded version

    /**
     * Like m_pkgStr but for the old implementation package; copyAudits reads AuditImpl and
     * AuditFactoryImpl from it.
     */
    private static String m_implPkgStr;
    /**
     * Schema names of the old and the current release; copyIDGen reads ID_GEN from m_oldSchema,
     * while setIDGenAudit, setIDGenJob and copyIDGen write ID_GEN in m_schema.
     */
    private static String m_oldSchema;
    private static String m_schema;

    /**
     * Old-release Class objects, loaded in doUpgrade or copyToUpdatedRepos; getMethod on them
     * reads fields of old entities whose types are not known at compile time. m_clsUserAction and
     * m_clsCustomer are loaded only when their copy steps are due.
     */
    private static Class m_clsRepository;
    private static Class m_clsRole;
    private static Class m_clsOSUser;
    private static Class m_clsImage;
    private static Class m_clsUserAction;
    private static Class m_clsCustomer;
    private static Class m_clsSite;

    /**
     * The old repository, held as Object because its class belongs to the old package; it is
     * handed to each old factory's getInstance and closed by a reflective closeEMF.
     */
    private static Object m_oldRepos;
    /**
     * The current repository that receives the copies; doUpgrade and copyToUpdatedRepos close it
     * in their finally blocks.
     */
    private static Repository m_repos;
    /**
     * Factories on m_repos, shared by the copy methods both to build new entities and to fetch, by
     * name, entities an earlier copy step has already stored.
     */
    private static RoleFactory m_rFact;
    private static OSUserFactory m_uFact;
    private static ImageFactory m_iFact;
    private static ImageTypeFactory m_itFact;
    private static UserActionFactory m_uaFact;
    private static CustomerFactory m_cFact;
    private static SiteFactory m_sFact;

    /**
     * Encoded release numbers in the form processVersion produces; the version checks in the copy
     * methods use the same values as literals.
     */
    private static final int V121   = 12102;                    

    private static final int V122   = 12201;                    

    private static final int V18    = 18000;                    

    private static final int V19    = 19000;                    

    private static final int V21    = 21000;                    

    /**
     * Folder and file name of the default dump under the server storage path, which doDerbyImport
     * reads when no file is given.
     */
    private static final String RHP_DMP_DIR = "rhpdata";
    public static final String DMP_FILE = "rhprepos.dmp";

    /**
     * msgBndl supplies usage texts and internal-error messages, msgBndlPrGo the existing-file and
     * database-not-running messages, msgBndlPrGr the progress lines.
     */
    private static final MessageBundle msgBndl = MessageBundle.getMessageBundle(PrCgMsgID.facility);

    private static final MessageBundle msgBndlPrGo = MessageBundle.getMessageBundle("PrGo");

    private static final MessageBundle msgBndlPrGr = MessageBundle.getMessageBundle(PrGrMsgID.facility);

    /**
     * Captured when the class loads, before setTracing points System.out at the trace file, so
     * progress lines printed through m_out still reach the original standard output;
     * copyToUpdatedRepos also puts this stream back as System.out.
     */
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
        // Exit status handed to exit in the finally block; any Throwable sets it to 1.
        int retVal = 0;
        try
        {
            // Tracing is set up before anything else; setTracing also redirects System.out into
            // the trace file.
            setTracing();
            // In a sandbox dry run nothing is done; the return still passes through the finally
            // block, which exits with status 0.
            if (Utils.isSandboxEnv()) {                         
                Trace.out("Using Sandbox for dry run. Make rhprepos a no-op.");
                return;                                         
            }
            // printFullUsage ends the process with status 1, so args[0] below is never read on an
            // empty array.
            if (args.length == 0)
            {
                Trace.out("Missing command");
                printFullUsage();
            }
            // The joined arguments are only traced.
            StringBuilder sb = new StringBuilder();
            for (String arg : args)                             
            {                                
                sb.append(arg).append(" ");                     
            }
            Trace.out("Arguments received: %s", sb.toString());

            // Command names and options accepted on the command line; a switch on String compares
            // with equals, so they are case sensitive.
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
                    
                    // Export takes exactly one option and its value, for example export -expfile
                    // /tmp/repo.dmp; any other count prints the export usage and exits.
                    if (args.length != 3)
                    {
                        Trace.out("Unexpected number of arguments: %d", args.length);
                        printExpUsage();
                    }
                    // -crshome and -expfile exclude each other here: one fills its variable and
                    // the other stays null.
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
                    // isLocal is true only when the server is a local RHPS and either no old home
                    // was given or that home is release 18 or later; export is skipped in that
                    // case. When a lookup throws NotExistsException the flag stays false, so the
                    // export still runs.
                    boolean isLocal = false;
                    try
                    {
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
                        // Both exception types are cast to ManageableEntityException to reach the
                        // message, which is rewrapped as a RepositoryException.
                        Trace.out("%s: %s", e.getClass().getSimpleName(), ((ManageableEntityException)e).getMessage());
                        throw new RepositoryException(((ManageableEntityException)e).getMessage());
                    }
                    catch (SoftwareModuleException e)
                    {
                        Trace.out("SoftwareModuleException: %s", e.getMessage());
                        throw new RepositoryException(e.getMessage());
                    }                                                      
                    // With -crshome set, doExport(crshome, file) fails with an internal error
                    // before touching anything, so only -expfile reaches the real export, which
                    // first requires the server to be offline.
                    if (!isLocal)
                    {
                        doExport(crshome, expfile);
                    }
                    break;
                case IMPORT:
                    // Import takes exactly -impfile and a path; any other count or option prints
                    // the import usage and exits.
                    if (args.length != 3)
                    {
                        Trace.out("Unexpected number of arguments: %d", args.length);
                        printImpUsage();
                    }
                    if (args[1].equals(IMPFILE_OPT))
                    {
                        // A null version makes the import use the current release for the schema
                        // name, and the two-argument doImport checks that the server is offline
                        // first.
                        doImport(null, args[2]);
                    }
                    else
                    {
                        Trace.out("Invalid option: %s", args[1]);
                        printImpUsage();
                    }
                    break;
                case UPGRADE:
                    // Upgrade takes -fromversion and its value (3 arguments), or that plus
                    // -oldconndesc and -oldrepos with their values (7 arguments); each case
                    // advances i past the value it consumes.
                    if (args.length != 3 && args.length != 7)
                    {
                        Trace.out("Unexpected number of arguments: %d", args.length);
                        printUpgUsage();
                    }
                    String oldConnDesc = null;
                    String oldRepos = null;
                    for (int i = 1; i < args.length; i++)
                    {
                        switch(args[i])
                        {
                            case FROMVERSION_OPT:
                                // The raw value is kept in the shared field; doUpgrade parses it
                                // with Integer.parseInt, so it must be the encoded release such as
                                // 12201 or 19000 rather than a dotted one.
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
                    // -fromversion is required; without -oldrepos doUpgrade reads the old
                    // repository with the old release's default persistence properties.
                    if (m_verStr == null)
                    {
                        Trace.out("Missing mandatory option %s", FROMVERSION_OPT);
                        printUpgUsage();
                    }
                    // oldRepos names a repository type and oldConnDesc its connection descriptor;
                    // both may be null.
                    doUpgrade(oldRepos, oldConnDesc);
                    break;
                case UPGRADE_SCHEMA: 
                    // upgradeSchema takes -fromversion with a dotted release (3 arguments),
                    // optionally followed by -impfile and a dump path (5 arguments).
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
                    // Unlike upgrade, the version here is dotted; it is parsed with
                    // Version.getVersion below.
                    if (fromVer == null)
                    {
                        Trace.out("Missing mandatory option %s", FROMVERSION_OPT);
                        printUpgUsage();
                    }
                    try
                    {
                        // Failures of the server lookups below are caught at the end of this case
                        // and mapped to RepositoryException, except AlreadyRunningException and
                        // NotExistsException, which end the case quietly.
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
                            // doFppUpg stays true only for a server that is not a local RHPS,
                            // outside no-GI mode, whose repository upgrade is not yet done.
                            doFppUpg = false;
                        }

                        if (doFppUpg)
                        {
                            Trace.out("Going to upgrade FPP Repos");
                            try
                            {
                                // Only checks that the fpprepos database is configured; the
                                // returned object is not used.
                                DatabaseFactory.getInstance().getSingleInstanceDatabase("fpprepos");
                            }
                            catch (NotExistsException e)
                            {
                                Trace.out("No FPPDB to upgrade in yet");
                                
                                // without an FPP DB, proceed only for an RHPS upgrade
                                if (!ghs.isRHPSUpgrade())
                                {
                                    // This break leaves the switch, not just the catch, so without
                                    // the database and outside an RHPS upgrade no upgrade runs and
                                    // the server is not started.
                                    break;
                                }
                            }
                            
                            // The dotted release, for example 19.0.0.0.0, both decides whether
                            // there is anything to copy and yields m_verStr.
                            Version version = Version.getVersion(fromVer);
                            RHPDeployOptions deployOpt = RHPDeployOptions.getInstance();                            
                            String localNode = deployOpt.getLocalNodeName();

                            // nothing to upgrade from releases before 12.1.0.2
                            if (!(Version.isPre12102(version)))
                            {                                                                
                                Trace.out("Setting the version string");  
                                // processVersion drops the last component and the dots; a release
                                // printed as 12.2.0.1.0 gives 12201.
                                m_verStr = processVersion(version);
                                
                                try
                                {
                                    // Before release 23 and outside an RHPS upgrade the dump is
                                    // first imported into the old schema. doImport reaches
                                    // doExpImp, which rewrites m_verStr in its shortened form
                                    // (19000 becomes 19), so the full value is saved and restored
                                    // for the doUpgrade call below, which needs the five digits to
                                    // parse.
                                    if (Version.isPre23(version) && !ghs.isRHPSUpgrade())
                                    {
                                        String verAux = m_verStr;
                                        doImport(version, impFile);
                                        m_verStr = verAux;
                                    }
                                    // A non-empty connection descriptor sends the upgrade through
                                    // the repository type held by the server resource; an empty
                                    // one uses the old release's default properties through
                                    // doUpgrade().
                                    String connDesc = ghs.getConnDesc();
                                    Trace.out("URL for upgrade: %s", connDesc);   
                                    if(connDesc != null && !connDesc.trim().isEmpty())
                                    {
                                        RHPPref.RepositoryType repos = null;
                                        try
                                        {
                                            Trace.out("Attempting to get resource attribute");
                                            // Reads the REPOS attribute of the server's CRS
                                            // resource; a missing attribute or an unknown value is
                                            // traced and falls back to DERBY.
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
                                        // The type name goes in as oldRepo, so doUpgrade builds
                                        // the old persistence properties from that type and this
                                        // descriptor.
                                        doUpgrade(repos.toString(), connDesc);
                                        if(repos == RHPPref.RepositoryType.DERBY)
                                        {
                                            // remove leftover Derby lock files from the repository directory
                                            ClusterwareInfo cwInfo = new ClusterwareInfo();
                                            // The lock files sit in <oracle base>/crsdata/<local
                                            // node>/rhp/rhp_storage/repository/rhprepos, where the
                                            // oracle base is looked up for the canonical
                                            // ORACLE_HOME path with the 23 release.
                                            String rhpDir = "crsdata" + ResourceLiterals.PATHSEP + localNode + ResourceLiterals.PATHSEP + "rhp";
                                            String destCRSHome = new File(System.getenv("ORACLE_HOME").trim()).getCanonicalPath();
                                            Trace.out("Dest crs home: %s", destCRSHome);
                                            String destObase =  cwInfo.getOracleBaseLoc(destCRSHome, localNode, Version.get23000Version());
                                            Trace.out("Dest obase: %s", destObase);                
                                            for(File f : new File(destObase + ResourceLiterals.PATHSEP + rhpDir + ResourceLiterals.PATHSEP + 
                                                                  "rhp_storage" + ResourceLiterals.PATHSEP  + "repository" + ResourceLiterals.PATHSEP + 
                                                                  "rhprepos").listFiles())
                                            {
                                                if(f.getName().endsWith(".lck"))
                                                {
                                                    // The result of delete is not checked; a lock file
                                                    // that cannot be removed stays in place.
                                                    f.delete();
                                                }
                                            }
                                            Trace.out("Deleted all lck files");
                                        }
                                    }
                                    else
                                    {                                                            
                                        // No descriptor: the old repository is opened with the old
                                        // release's defaults and no type.
                                        doUpgrade();
                                    }
                                }
                                catch (RepositoryException e)
                                {
                                    Trace.out("RepositoryException: %s", e.getMessage());
                                    // Only a message containing PRCW-1006 is swallowed and traced
                                    // as nothing to upgrade; every other RepositoryException
                                    // reaches main's handler and ends with status 1.
                                    if (!e.getMessage().contains("PRCW-1006"))
                                    {
                                        throw e;
                                    }
                                    Trace.out("Nothing to upgrade");
                                }
                            }
                            
                            Trace.out("Schema upgrade done. Staring FPPS");                       
                            ghs.start(ServerFactory.getInstance().getNode(localNode));
                        }
                    }
                    catch (AlreadyRunningException e)
                    {
                        // An AlreadyRunningException thrown anywhere in the block, including by
                        // the start above, counts as success.
                        Trace.out("Ignoring AlreadyRunningException");
                    }
                    catch (NotExistsException e)
                    {
                        // A NotExistsException from the server lookup or a later call ends the
                        // case without error.
                        Trace.out("No RHPS configured. Nothing to upg.");
                    }
                    catch (ConfigurationException | GridHomeServerException | RHPPrefException e)
                    {
                        // These three types are cast to CommonBaseException to reach the message,
                        // which becomes a RepositoryException.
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
                    // An unknown command prints the short usage and exits with status 1.
                    printFullUsage();
            }
            Trace.out("Done");
        }
        catch (Throwable t)
        {
            // Any failure, including a RuntimeException, ends with status 1; the message and full
            // stack go to the trace, and the message plus the cause's message go to standard
            // error.
            retVal = 1;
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
            // The normal way out of the process; usage errors have already left through
            // System.exit inside the print methods, so this block does not run for them.
            UpgradeDriver.exit(retVal);
        }
    }
  
    /**
     * Prints the export usage to standard error and ends the process with status 1; callers rely
     * on this call not returning.
     */
    private static void printExpUsage()
    {
        m_err.println(msgBndl.getMessage(PrCgMsgID.EXPORT_PURPOSE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.EXPORT_USAGE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.EXPFILE_OPT, false));
        UpgradeDriver.exit(1);
    }
    /**
     * Prints the import usage and ends the process with status 1.
     */
    private static void printImpUsage()
    {
        m_err.println(msgBndl.getMessage(PrCgMsgID.IMPORT_PURPOSE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.IMPORT_USAGE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.IMPFILE_OPTION, false));
        UpgradeDriver.exit(1);
    }
    /**
     * Prints the upgrade usage, shared by upgrade and upgradeSchema, and ends the process with
     * status 1.
     */
    private static void printUpgUsage()
    {
        m_err.println(msgBndl.getMessage(PrCgMsgID.UPG_PURPOSE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.UPG_USAGE, false));
        m_err.println(msgBndl.getMessage(PrCgMsgID.FROMVER_OPTION, false));
        UpgradeDriver.exit(1);
    }
    /**
     * Shows only the export and import usage lines before ending the process with status 1.
     */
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
        // Public export without the offline check, unlike the command-line path.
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
        // Command-line export: same as the public form but fails first if the server is running.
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
            // Export from an old CRS home is not done here; any non-null value fails with an
            // internal error before the file or database is touched.
            if (crshome != null)
            {
                throw new RepositoryException(MessageBundle.getMessage(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true, new Object[]{"UpgDriver-doExport-upg"}));
            }
            
            // An existing dump is never overwritten; this check uses the name as given, before any
            // default extension is added below.
            if (Files.exists(Paths.get(file)))
            {
                Trace.out("File %s already exists", file);
                throw new RepositoryException(msgBndlPrGo.getMessage("1698", true, new Object[]{file}));
            }                                            
            // checkRHPSOffline throws UPG_RHPS_RUNNING when the server is up, unless no-GI mode is
            // on.
            if (checkFPPS)
            {
                checkRHPSOffline();
            }

            // A repository on Derby has no Data Pump: the database backs itself up into the file.
            if (getReposType() == RHPPref.RepositoryType.DERBY)
            {
                doDerbyExport(file);
                return;
            }
                
            // The Grid home is needed for the ASMCMD copies in doExpImp; the parameter is reused
            // because it is known to be null at this point.
            crshome = new Util().getCRSHome();
            
            // Splits at the last path separator: /u01/bkp/repo gives fName repo, later repo.dmp,
            // and fPath /u01/bkp.
            int lastFSep = file.lastIndexOf(ResourceLiterals.PATHSEP.toString());
            String fName = file.substring(lastFSep + 1);
            String fPath = file.substring(0, lastFSep);
            
            if (!fName.contains("."))
            {
                Trace.out("Setting default extension");
                fName += ".dmp";
            }
            Trace.out("Gathering required info. for export");
            m_out.println(msgBndlPrGr.getMessage(PrGrMsgID.GATHERING_INFO, false));
            // The database is started if needed; AlreadyRunningException is the expected case when
            // it is already up.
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
            // Data Pump runs on the node that hosts the database, with the database's home.
            String node = fppDB.getNode().getName();
            String dbHome = fppDB.getOracleHome();
            
            // The connect string uses the SCAN name of the network the SCAN is on and the SCAN
            // port; a null or empty name or a port of zero or less fails before Data Pump runs.
            ScanFactory sf = ScanFactory.getInstance();
            String addr = sf.getScan(sf.getNetworkForScan().getNumber()).getScanName();
            int scanPort = sf.getScan().getPort();
            if (addr == null || addr.isEmpty() || scanPort <= 0)
            {
                throw new RepositoryException(MessageBundle.getMessage(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true, new Object[]{"UpgDriver-doExport-badPort"}));
            }
            String port = String.valueOf(scanPort);      
            // The PDB name, like the SID fpprepos, is fixed.
            String pdb = "fpprepospdb";
            // new Version() is the current release, so this export always reads the current
            // schema.
            Version version = new Version();
            String schema = GridHomeFactory.getRHPSSchemaName(version);
            // The last argument true selects export in doExpImp.
            doExpImp(crshome, dbHome, pdb, schema, version, fName, fPath, node, addr, port, true);
        }
        catch (DatabaseException | ListenerException | NodeException | NotExistsException | RepositoryException | UtilException e)
        {
            // Every listed failure, including a RepositoryException raised above, is rewrapped
            // keeping only its message.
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
        // Public import without the offline check; a null version means the current schema.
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
        // Used by the import command and by upgradeSchema; checks that the server is offline
        // first.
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
            // The offline check comes first, so a running server fails before the dump or database
            // is touched.
            if (checkFPPS)
            {
                checkRHPSOffline();
            }
            // A repository on Derby is restored from the backup in the file.
            if (getReposType() == RHPPref.RepositoryType.DERBY)
            {
                doDerbyImport(version, file);
                return;
            }
            Trace.out("Gathering required info. for import");
            m_out.println(msgBndlPrGr.getMessage(PrGrMsgID.GATHERING_INFO, false));
            // The Grid home feeds the ASMCMD check below and the copies in doExpImp.
            String crshome = new Util().getCRSHome();
            String fPath;
            String fName;
            // Without a file the dump is expected at +<first disk group of the
            // server>/rhpdata/rhprepos.dmp, and ASMCMD checks that it exists before the database
            // is touched; version stays as given in that case.
            if (file == null)
            {
                GridHomeFactory ghFac = GridHomeFactory.getInstance();
                GridHomeServer ghs = ghFac.getGridHomeServer();
                fName = "rhprepos.dmp";
                // For a first disk group named DATA this gives fPath +DATA/rhpdata.
                fPath = String.valueOf(ResourceLiterals.PLUS) + ((DiskGroup) ghs.diskGroups().get(0)).getUserAssignedName() + ResourceLiterals.PATHSEP + "rhpdata";
                new ASMCMDUtil(crshome).checkASMFilePathExists(fPath + ResourceLiterals.PATHSEP + fName);                
            }
            else
            {
                // A local file with no version means the dump holds the current release's schema.
                if (version == null)
                {
                    version = new Version();
                }
                // No default extension is added on import; the name after the last separator is
                // used as given.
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
            // The schema name follows the release of the dump, so an older dump goes into the old
            // schema.
            String schema = GridHomeFactory.getRHPSSchemaName(version);
            // The last argument false selects import in doExpImp.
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

    /**
     * The repository type: the server's, else the one that rhp.pref names, else FPPDB.
     *
     * @throws RepositoryException if the settings cannot be read
     */
    private static RHPPref.RepositoryType getReposType() throws RepositoryException
    {
        // Lookup order: the configured server's type; when there is no server, the repository mode
        // in rhp.pref; when that is null, FPPDB.
        try
        {
            try
            {
                return GridHomeFactory.getInstance().getGridHomeServer().getReposType();
            }
            catch (NotExistsException e)
            {
                Trace.out("No FPPS. Getting repos type from rhp.pref.");
                RHPPref.RepositoryType repoType = RHPPref.getInstance().getRepoMode();
                return repoType == null ? RHPPref.RepositoryType.FPPDB : repoType;
            }
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new RepositoryException(e.getMessage());
        }
    }

    /**
     * The URL of the Derby database that keeps the repository schema of the given release (the
     * connection descriptor, its <DB_NAME> if any standing for the schema), without its attributes.
     *
     * @param version release of the schema; the current one if null
     * @throws RepositoryException if the settings cannot be read
     */
    private static String getDerbyDBURL(Version version) throws RepositoryException
    {
        try
        {
            String schema = version == null ? GridHomeFactory.getRHPSSchemaName()
                                            : GridHomeFactory.getRHPSSchemaName(version);
            // Starts from the configured FPP schema URL for DERBY and fills the schema name into
            // its <DB_NAME> placeholder before getDerbyURL turns it into a JDBC URL.
            String url = GHSPersistence.getFPPSchemaURL(schema, RHPPref.RepositoryType.DERBY);
            url = GHSPersistence.getDerbyURL(url.replaceFirst("<DB_NAME>", schema));
            // Cuts at the first ';', so jdbc:derby:/path/db;create=true becomes
            // jdbc:derby:/path/db and callers can append their own attributes such as
            // ;shutdown=true or ;restoreFrom=.
            int attrs = url.indexOf(';');
            return attrs < 0 ? url : url.substring(0, attrs);
        }
        catch (PersistenceException | GridHomeException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            // Failures keep their cause and report EXP_IMP_FAILED.
            throw new RepositoryException(e, PrGrMsgID.EXP_IMP_FAILED);
        }
    }

    /**
     * Backs the Derby database of the repository up into the file, a zip archive of the backup
     * folder that Derby writes. A name without an extension gets ".dmp"; an existing file is not
     * overwritten. The database is shut down at the end.
     *
     * @param file the dump file to write
     * @throws RepositoryException if the database or the file cannot be read or written
     */
    private static void doDerbyExport(String file) throws RepositoryException
    {
        // The path is made absolute so getParentFile below is not null; a bare name repo becomes
        // <working directory>/repo.dmp.
        File dump = new File(file).getAbsoluteFile();
        if (!dump.getName().contains("."))
        {
            Trace.out("Setting default extension");
            dump = new File(dump.getParentFile(), dump.getName() + ".dmp");
        }
        // Here the existence check runs after the default extension is added, so repo is refused
        // when repo.dmp exists.
        if (dump.exists())
        {
            Trace.out("File %s already exists", dump);
            throw new RepositoryException(msgBndlPrGo.getMessage("1698", true, new Object[]{dump.getPath()}));
        }
        // The current release's database is the one backed up.
        String url = getDerbyDBURL(null);
        Trace.out("Exporting Derby database %s into %s", url, dump);
        m_out.println(msgBndlPrGr.getMessage(PrGrMsgID.EXPORTING, false));
        // Set inside the try so the finally block removes whatever temporary folder was made;
        // deleteTree ignores null.
        Path backupDir = null;
        try
        {
            // Derby writes its backup into this temporary folder as a subfolder named after the
            // database.
            backupDir = Files.createTempDirectory("rhprepos");
            // no create attribute: exporting a repository that does not exist is an error
            try (Connection conn = DriverManager.getConnection(url);
                 CallableStatement cs = conn.prepareCall("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)"))
            {
                // The backup target folder is passed as the only argument of
                // SYSCS_BACKUP_DATABASE.
                cs.setString(1, backupDir.toString());
                cs.execute();
            }
            finally
            {
                // The database is shut down whether or not the backup worked, so its files are
                // closed before they are zipped or reused.
                shutdownDerby(url);
            }
            // Creates the dump's parent folders; the earlier existence check keeps this from
            // overwriting a file.
            Files.createDirectories(dump.getParentFile().toPath());
            try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dump)))
            {
                // Entries are named relative to the backup folder with '/' separators, for example
                // db/sub/file, so the first path element is the database folder that doDerbyImport
                // looks for.
                final Path root = backupDir;
                List<Path> paths = new ArrayList<>();
                // The walk is collected into a list and its stream closed before any file is
                // copied.
                try (Stream<Path> walk = Files.walk(root))
                {
                    walk.forEach(paths::add);
                }
                for (Path p : paths)
                {
                    // Only regular files get entries; folders are implied by the entry names.
                    if (Files.isRegularFile(p))
                    {
                        // Each entry is written in full and closed before the next one starts, as
                        // ZipOutputStream requires.
                        zos.putNextEntry(new ZipEntry(root.relativize(p).toString().replace(File.separatorChar, '/')));
                        Files.copy(p, zos);
                        zos.closeEntry();
                    }
                }
            }
            Trace.out("Exported to %s", dump);
        }
        catch (IOException | SQLException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new RepositoryException(e, PrGrMsgID.EXP_IMP_FAILED);
        }
        finally
        {
            // The temporary backup is removed on success and on failure.
            deleteTree(backupDir);
        }
    }

    /**
     * Replaces the Derby database of the repository schema of the given release with the backup
     * in the file that doDerbyExport wrote. Without a file, the dump rhpdata/rhprepos.dmp under the
     * server's storage folder is read.
     *
     * @param version release of the schema in the dump; the current one if null
     * @param file the dump file, or null
     * @throws RepositoryException if the file or the database cannot be read or written
     */
    private static void doDerbyImport(Version version, String file) throws RepositoryException
    {
        Path restoreDir = null;
        try
        {
            File dump;
            if (file == null)
            {
                // Default dump: <storage path>/rhpdata/rhprepos.dmp; the server must exist,
                // otherwise its NotExistsException is rewrapped with EXP_IMP_FAILED.
                String storage = GridHomeFactory.getInstance().getGridHomeServer().getStoragePath();
                dump = new File(storage + ResourceLiterals.PATHSEP + RHP_DMP_DIR + ResourceLiterals.PATHSEP + DMP_FILE);
            }
            else
            {
                dump = new File(file).getAbsoluteFile();
            }
            // A missing dump or a folder in its place fails with an internal error before the URL
            // is built.
            if (!dump.isFile())
            {
                Trace.out("File %s does not exist", dump);
                throw new RepositoryException(MessageBundle.getMessage(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true, new Object[]{"UpgDriver-doDerbyImport-noFile"}));
            }
            String url = getDerbyDBURL(version);
            Trace.out("Importing %s into Derby database %s", dump, url);
            m_out.println(msgBndlPrGr.getMessage(PrGrMsgID.IMPORTING, false));

            // The zip is unpacked into a new temporary folder, removed by the finally block.
            restoreDir = Files.createTempDirectory("rhprepos");
            Path dbDir = null;
            try (ZipInputStream zis = new ZipInputStream(Files.newInputStream(dump.toPath())))
            {
                for (ZipEntry e = zis.getNextEntry(); e != null; e = zis.getNextEntry())
                {
                    // Each entry name is resolved against the temporary folder and normalized, so
                    // segments like .. are folded before the check below.
                    Path target = restoreDir.resolve(e.getName()).normalize();
                    // an entry may not point outside the folder
                    if (!target.startsWith(restoreDir) || e.isDirectory())
                    {
                        continue;
                    }
                    // Parent folders of an entry are created as needed, since the zip holds no
                    // folder entries.
                    Files.createDirectories(target.getParent());
                    // Files.copy reads only the current entry from the zip stream; it fails if a
                    // target file already exists, for example with two entries of the same name.
                    Files.copy(zis, target);
                    // top is the first path element of the entry under the temporary folder, for
                    // example restoreDir/db for the entry db/sub/file. The first top that is a
                    // folder becomes the database folder; an entry at the top level is a file and
                    // is never chosen.
                    Path top = restoreDir.resolve(restoreDir.relativize(target).getName(0));
                    if (dbDir == null && Files.isDirectory(top))
                    {
                        dbDir = top;
                    }
                }
            }
            // A zip without any nested entry holds no database and fails with an internal error.
            if (dbDir == null)
            {
                Trace.out("No database in %s", dump);
                throw new RepositoryException(MessageBundle.getMessage(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true, new Object[]{"UpgDriver-doDerbyImport-noDB"}));
            }
            // The database path is the URL without its jdbc:derby: prefix; its parent folders are
            // created so the restore can place the database there.
            File dbFile = new File(url.substring("jdbc:derby:".length()));
            Files.createDirectories(dbFile.getAbsoluteFile().getParentFile().toPath());
            // restoreFrom replaces any database at the URL with the backup; a database booted in
            // this process, as the server's is, ignores it until shut down
            shutdownDerby(url);
            // restoreFrom replaces the database at the URL with the content of dbDir when the
            // connection opens, so the body only traces.
            try (Connection conn = DriverManager.getConnection(url + ";restoreFrom=" + dbDir))
            {
                Trace.out("Restored %s from %s", url, dbDir);
            }
            finally
            {
                // Shut down again so the restored files are closed before the temporary folder is
                // deleted and before the server opens them.
                shutdownDerby(url);
            }
        }
        catch (IOException | NotExistsException | SQLException | SoftwareModuleException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new RepositoryException(e, PrGrMsgID.EXP_IMP_FAILED);
        }
        finally
        {
            deleteTree(restoreDir);
        }
    }

    /**
     * Shuts the Derby database down, so its files are complete and free; Derby reports a done
     * shutdown with SQL state 08006.
     */
    private static void shutdownDerby(String url)
    {
        try
        {
            // A completed shutdown always surfaces as an SQLException, so the catch is the normal
            // path; any other state is traced the same way and not rethrown.
            DriverManager.getConnection(url + ";shutdown=true").close();
        }
        catch (SQLException e)
        {
            Trace.out("Derby shutdown of %s: %s %s", url, e.getSQLState(), e.getMessage());
        }
    }

    /**
     * Deletes a folder with its content; a failure is only traced.
     */
    private static void deleteTree(Path dir)
    {
        // A null folder, as left when creating it failed, is ignored.
        if (dir == null)
        {
            return;
        }
        try
        {
            // Files.walk yields each folder before its content, so the whole list is collected,
            // the stream closed, and the list then deleted from its end.
            List<Path> paths = new ArrayList<>();
            try (Stream<Path> walk = Files.walk(dir))
            {
                walk.forEach(paths::add);
            }
            // children before their folders
            for (int i = paths.size() - 1; i >= 0; i--)
            {
                Files.deleteIfExists(paths.get(i));
            }
        }
        catch (IOException e)
        {
            // The first IOException stops the deletion and leaves the rest of the folder in place.
            Trace.out("IOException: %s", e.getMessage());
        }
    }

    /**
     * Export or import the database schema using the Data Pump utility.
     * For an export from an older version the old repository code is
     * used; for an import after upgrade the new schema is used.
     *
     * @param oHome The Grid Home.
     * @param dbHome The DB Home of the FPP Database.
     * @param pdb The PDB name for the FPP Database.
     * @param schema The default schema, with which the connection will be done.
     * @param ver The old version before upgrade.
     * @param fName The dump file name.
     * @param path The dump file directory path.
     * @param node The node where to copy the file back 
     *             (after export) or from (before import).
     * @param addr The scan address to use in connect string.
     * @param port The scan TNS port for the connect string.
     * @param export True for export, False for import.
     * @throws RepositoryException if an error occurs
     */
    private static void doExpImp(String oHome, String dbHome, String pdb, String schema,
        Version ver, String fName, String path, String node, String addr, String port,
        boolean export)
        throws RepositoryException
    {
        // Fixed Data Pump parameters; RHP_DIR is the database directory object whose folder on the
        // database node holds the dump file.
        final String NOLOGFILE_OPT = "NOLOGFILE=YES";
        final String EXCLUDE_OPT = "EXCLUDE=SCHEMA_EXPORT/USER";
        final String SCHEMAS_OPT = "SCHEMAS=";
        final String DUMPFILE_OPT = "DUMPFILE=";
        final String TNS_ADMIN_VAR = "TNS_ADMIN=";
        final String TABLE_EXISTS_ACTION_OPT = "TABLE_EXISTS_ACTION=REPLACE";
        final String DIRECTORY_OPT = "DIRECTORY=";
        final String RHP_DIR = "RHP_DIR";
        final String TNSNAMES_FILE = "tnsnames.ora";
        final String SUCCESS_STR = "successfully completed";
        
        try {
            Trace.out("Setting up Data Pump");
            m_out.println(msgBndlPrGr.getMessage(PrGrMsgID.DATAPMP_SETUP, false));

            // upgrade is true when ver is older than the current release; it selects the old
            // schema's password on export, the current schema as login on import, and the
            // old-schema creation below.
            boolean upgrade = Version.isPreCurrentVersion(ver);

            SQLPLUSUtil sqlplusUtil = new SQLPLUSUtil(dbHome, false);
            String sqlDir = null;
            ClusterCmd clCmd = new ClusterCmd();
            // Recomputes the shared m_verStr and m_pkgStr for ver, so the reflective calls below
            // reach the old GHSPersistence; for 19000 this gives 19 and
            // oracle.gridhome.repository19., for 12201 it stays 12201. Any value set by the caller
            // is overwritten.
            m_verStr = processVersion(ver);
            if (Integer.parseInt(m_verStr) > 12201) {
                m_verStr = m_verStr.substring(0, 2);
            }
            m_pkgStr = "oracle.gridhome.repository" + m_verStr + ".";
            ClusterwareInfo cwInfo = new ClusterwareInfo();
            String sid = "fpprepos";
            
            // For an export from before 18 the directory object is created to point at the
            // caller's path, so Data Pump writes the dump straight there and sqlDir stays null.
            // Otherwise the directory object's existing path is looked up and created on the
            // database node.
            if (export && Version.isPre18(ver)) {
                Trace.out("Exporting for upgrade from pre-18");
                sqlplusUtil.createDir(node, sid, pdb, RHP_DIR, path);
            } else {
                sqlDir = sqlplusUtil.getDirPath(node, sid, pdb, RHP_DIR);
                Trace.out("Creating directory %s in node %s", sqlDir, node);
                clCmd.createDirInNode(node, sqlDir);
                // On a standalone cluster, importing an older dump needs the old schema user: its
                // credentials are reused if stored under GRIDHOME/cred/fpprepos, or created with a
                // random password, and the empty schema is then created with the old release's
                // password.
                if (!export && upgrade
                    && cwInfo.getClusterClassification() == ClusterClassification.STANDALONE_CLUSTER) {
                    // Create the old schema on a standalone cluster during upgrade
                    Trace.out("Creating old schema & creds if missing");
                    CredentialsSet set = CredentialsFactory.getInstance().
                        getDomainByPath("GRIDHOME/cred/fpprepos").
                        getCredentialsSet(CredentialsType.USERPASS);
                    // getUserPassCredentials throws NotExistsException when nothing is stored
                    // under the schema's user ID, which selects the branch that creates
                    // credentials.
                    try {
                        // If creds already exist, we don't need a random pwd
                        set.getUserPassCredentials(GHSPersistence.getUserID(set, schema));
                        Trace.out("Creds already exist");
                    } catch (NotExistsException nee) {
                        Trace.out("Creating random creds for old schema");
                        set.createUserPassCredentials(
                            schema,
                            String.valueOf(FPPUtils.getRandomPwd()));
                    }
                    Trace.out("Creating empty old schema");
                    // The password comes from the old release's GHSPersistence, loaded by
                    // reflection from m_pkgStr.
                    sqlplusUtil.createGHSUSER(
                        node, sid, pdb,
                        (String)Class.forName(m_pkgStr + "GHSPersistence").
                            getMethod("getDBSchemaPassword", new Class<?>[0]).
                            invoke(null, new Object[0]),
                        ver);
                }
            }
            if (export && Version.isPre20(ver)) {
                // Export from pre-20 needs extra permissions
                sqlplusUtil.grantRHPPerms(node, sid, pdb, ver);
            }

            // Prepare command and parameters
            List<String> argList = new ArrayList<>(6);
            // Login user: an import after upgrade logs in as the current schema and loads the old
            // SCHEMAS into it; every other case logs in as the schema itself. An export of the
            // current release gives SCHEMA@fpprepospdb SCHEMAS=SCHEMA DIRECTORY=RHP_DIR
            // DUMPFILE=repo.dmp NOLOGFILE=YES.
            if (upgrade && !export) {
                // Import in new schema
                Trace.out("Importing old schema using new one");
                argList.add(GridHomeFactory.getRHPSSchemaName()
                    + ResourceLiterals.AT + pdb);
            } else {
                argList.add(schema + ResourceLiterals.AT + pdb);
            }
            argList.add(SCHEMAS_OPT + schema);
            argList.add(DIRECTORY_OPT + RHP_DIR);
            argList.add(DUMPFILE_OPT + fName);
            argList.add(NOLOGFILE_OPT);

            DataPumpUtil datapmpUtl;
            // The boolean passed to DataPumpUtil follows export.
            if (export) {
                // Prepare export
                datapmpUtl = new DataPumpUtil(dbHome, true);
                Trace.out("Exporting");
                m_out.println(msgBndlPrGr.getMessage(PrGrMsgID.EXPORTING, false));
            } else {
                // Prepare import
                argList.add(TABLE_EXISTS_ACTION_OPT);
                // Import replaces existing tables and skips the user creation stored in the dump.
                argList.add(EXCLUDE_OPT);

                Trace.out("Copying %s from %s to %s on node %s", fName, path, sqlDir, node);
                // The dump is staged into the directory object's folder on the database node: from
                // a disk group path, which starts with +, through dgCP; from a local folder with a
                // node copy.
                if (path.startsWith(ResourceLiterals.PLUS.toString())) {
                    // Config metadata dump was on dg
                    dgCP(oHome, path, fName, node, sqlDir, false);
                } else {
                    // Config metadata dump was on local fs
                    clCmd.copyFileToNode(path + ResourceLiterals.PATHSEP + fName, node, sqlDir);
                }

                datapmpUtl = new DataPumpUtil(dbHome, false);
                Trace.out("Importing");
                m_out.println(msgBndlPrGr.getMessage(PrGrMsgID.IMPORTING, false));
            }

            // The arguments are fixed here because argList is reused below for the tnsnames line.
            String[] args = argList.toArray(new String[0]);

            // A private tnsnames.ora in a new temporary folder resolves the PDB alias; the
            // TNS_ADMIN variable in the command's environment points at that folder.
            final Path dir = Files.createTempDirectory("");
            final Path tnsnamesFile = Files.createFile(dir.resolve(TNSNAMES_FILE));

            // The file and folder are removed only when the JVM shuts down, so they outlive this
            // call; a failure there is printed to standard error, not thrown.
            Runtime.getRuntime().addShutdownHook(new Thread()
            {
                @Override
                public void run()
                {
                    // Cleanup temporary tnsnames.ora and directory
                    try {
                        Files.delete(tnsnamesFile);
                        Files.delete(dir);
                    } catch (IOException e) {
                        e.printStackTrace(m_err);
                    }
                }
            });

            argList = new ArrayList<>(1);
            // The alias equals the PDB name, for example
            // fpprepospdb=(DESCRIPTION=...(HOST=<scan>)(PORT=<port>)...(SERVICE_NAME=fpprepospdb)),
            // which is what the user@fpprepospdb argument looks up.
            String connStr = pdb + "=" + String.format(
                "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=%s)(PORT=%s)))(CONNECT_DATA=(SERVICE_NAME=%s)))",
                addr, port, pdb);
            Trace.out("Connect string: %s", connStr);
            argList.add(connStr);
            // WRITE alone is enough because the file was just created empty.
            Files.write(tnsnamesFile, argList, Charset.defaultCharset(), StandardOpenOption.WRITE);

            // Prepare environment and run command
            String[] env = new String[] {TNS_ADMIN_VAR + dir.toString()};
            // Only CmdToolUtilException and PersistenceException are handled here; other failures
            // reach the outer catch.
            try {
                String pwd;
                // An export before upgrade logs in with the old release's password, read by
                // reflection; all other cases use the current one.
                if (upgrade && export) {
                    // Using the old schema for export before upgrade
                    pwd = (String)Class.forName(m_pkgStr + "GHSPersistence").
                        getMethod("getDBSchemaPassword", new Class<?>[0]).
                        invoke(null, new Object[0]);
                } else {
                    pwd = GHSPersistence.getDBSchemaPassword();
                }
                // The password is passed separately from the argument array, together with the
                // TNS_ADMIN environment.
                datapmpUtl.runCmd(args, new String[] {pwd}, env);
            } catch (CmdToolUtilException ctue) {
                // A CmdToolUtilException whose message contains successfully completed is treated
                // as success and ignored.
                String msg = ctue.getMessage();
                // The message might be null or the string "null"
                if (msg == null || !msg.contains(SUCCESS_STR)) {
                    Trace.out("CmdToolUtilException: %s", msg);
                    final String UNKNOWN_SERVICE_ERR = "ORA-12514";
                    // A message equal to the text null or containing ORA-12514 leads to a check of
                    // whether fpprepos runs; if it does not, FPPDB_NOT_RUNNING replaces the
                    // generic error. If it runs, or for any other message, EXP_IMP_FAILED is
                    // thrown with the original exception.
                    if (msg != null && (msg.equals("null") || msg.contains(UNKNOWN_SERVICE_ERR))) {
                        try {
                            DatabaseFactory dbFact = DatabaseFactory.getInstance();
                            if (!dbFact.getSingleInstanceDatabase(sid).isRunning()) {
                                throw new RepositoryException(msgBndlPrGo.getMessage(PrGrMsgID.FPPDB_NOT_RUNNING, true));
                            }
                        } catch (DatabaseException de) {
                            Trace.out("DatabaseException: %s", de.getMessage());
                            throw new RepositoryException(de.getMessage());
                        } catch (NotExistsException | SoftwareModuleException e) {
                            Trace.out("%s: %s", e.getClass().getSimpleName(),
                                ((ManageableEntityException)e).getMessage());
                            throw new RepositoryException(((ManageableEntityException)e).getMessage());
                        }
                    }
                    throw new RepositoryException(ctue, PrGrMsgID.EXP_IMP_FAILED);
                } else { // Can get a ctue even if the operation succeeded
                    Trace.out("Output reported success. Ignoring exception.");
                }
            } catch (PersistenceException pe) {
                Trace.out("PersistenceException: %s", pe.getMessage());
                throw new RepositoryException(pe, PrGrMsgID.EXP_IMP_FAILED);
            }

            // After the command the dump is moved; CONF_FORMAT is <oracle
            // base>/crsdata/<node>/rhp/conf for the release ver, with %s filled by a lower-cased
            // node name.
            ClusterInfo cInfo = new ClusterInfo(oHome);
            String oBase = cwInfo.getOracleBaseLoc(oHome, ver);
            String localNode = cInfo.getLocalNodeName().toLowerCase();
            final String CONF_FORMAT = oBase + ResourceLiterals.PATHSEP
                + "crsdata" + ResourceLiterals.PATHSEP
                + "%s" + ResourceLiterals.PATHSEP
                + "rhp" + ResourceLiterals.PATHSEP
                + "conf";
            String cnfDir = String.format(CONF_FORMAT, localNode);
            // sqlDir is null only for an export from before 18, where Data Pump wrote into path;
            // the dump is then copied out of path into the local conf folder through dgCP.
            if (sqlDir == null) {
                // Old version config dir
                Trace.out("Copying %s from %s to %s on local node %s", fName, path, cnfDir, localNode);
                dgCP(oHome, path, fName, localNode, cnfDir, false);
            } else {
                String dumpFile = sqlDir + ResourceLiterals.PATHSEP + fName;
                // On an upgrade export the dump ends up in path through dgCP; when the database
                // node is another node, or the release is before 20, it is first fetched into the
                // local conf folder, which dgCP then reads. A plain export fetches it straight
                // into path.
                if (export) {
                    // Copy from the database node to the local node
                    Trace.out("Copying %s from node %s to %s on local node", dumpFile, node, path);
                    if (upgrade) { // Copy to the dump path on dg
                        String srcPath = sqlDir;
                        if (!node.equalsIgnoreCase(localNode) || Version.isPre20(ver)) {
                            Trace.out("Copying first to %s", cnfDir);
                            clCmd.copyFileFromNode(node, dumpFile, cnfDir);
                            srcPath = cnfDir;
                        }
                        dgCP(oHome, srcPath, fName, localNode, path, true);
                    } else {
                        clCmd.copyFileFromNode(node, dumpFile, path);
                    }
                }
                // Remove from the database node
                Trace.out("Removing %s from node %s", dumpFile, node);
                // The staged dump is removed from the directory object's folder after export and
                // after import alike.
                clCmd.removeFileFromNode(node, dumpFile);
            }
            if (export && Version.isPre20(ver)) {
                // For pre-20 versions copy the dump to the config dir of every node
                String file = cnfDir + ResourceLiterals.PATHSEP + fName;
                Trace.out("Copying %s to each node", file);
                String[] nodes = cInfo.getNodeNames();
                for (String n: nodes) {
                    // Node names are compared ignoring case, and each target folder uses the
                    // lower-cased node name, matching how the local folder was built.
                    if (!n.equalsIgnoreCase(localNode)) { // Already copied to the local node
                        Trace.out("Copying to node %s", n);
                        clCmd.copyFileToNode(file, n, String.format(CONF_FORMAT, n.toLowerCase()));
                    }
                }
            }
        } catch (ClassNotFoundException | ClusterException | ClusterInfoException 
            | CmdToolUtilException | CredentialsException | IllegalAccessException
            | InstallException | InvalidArgsException | InvocationTargetException
            | IOException | NotExistsException | NoSuchMethodException
            | RepositoryException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            // A ClassNotFoundException, meaning no package for m_verStr, becomes UPG_INVALID_VER
            // through processException; every other failure carries EXP_IMP_FAILED.
            throw processException(e, PrGrMsgID.EXP_IMP_FAILED);
        }
    }

    /**
     * Encodes a release as digits: the text up to the last dot, with the dots removed. 19.0.0.0.0
     * gives 19000 and 12.1.0.2.0 gives 12102; a string with no dot makes substring throw.
     */
    private static String processVersion(Version ver)
    {
        String verStr = ver.toString();
        int aux = verStr.lastIndexOf('.');
        return verStr.substring(0, aux).replaceAll("\\.", "");
    }

    /**
     * No message key: a RepositoryException comes back as it is, anything else is wrapped.
     */
    private static RepositoryException processException(Exception e)
    {
        return processException(e, null);
    }

    /**
     * ClassNotFoundException means no package matched m_verStr and becomes UPG_INVALID_VER with
     * that value. For an InvocationTargetException the target's class, message and stack are
     * traced and the target stands in for it, so errors raised inside old-release methods reach
     * the caller. Without a key a RepositoryException is returned unchanged; with one a new
     * exception is built from the key and args.
     */
    private static RepositoryException processException(Exception e, MessageKey key, Object... args)
    {
        if (e instanceof ClassNotFoundException) {
            // Did not match with any of the created repositories
            return new RepositoryException(e, PrGrMsgID.UPG_INVALID_VER, m_verStr);
        }

        Throwable t = e;
        if (e instanceof InvocationTargetException) {
            // Provide additional debug details for reflection based calls
            t = e.getCause();
            StringJoiner origEx = new StringJoiner(ResourceLiterals.LINESEP + "  ");
            origEx.add(t.getClass().getName() + ": " + t.getMessage());
            for (StackTraceElement ste: t.getStackTrace()) {
                origEx.add(ste.toString());
            }
            Trace.out("Original Exception:\n%s", origEx.toString());
        }
        if (key == null) {
            return (t instanceof RepositoryException)
                ? (RepositoryException)t
                : new RepositoryException(t);
        } else {
            return new RepositoryException(t, key, args);
        }
    }

    /**
     * Copies fName between a disk group and a node folder with ASMCMD: copyTo true copies
     * src/fName on node into the disk group path dst, copyTo false copies the disk group path
     * src/fName to dst on node.
     */
    private static void dgCP(String oHome, String src, String fName, String node, String dst, boolean copyTo)
        throws RepositoryException
    {
        try {
            ClusterCmd clCmd = new ClusterCmd();
            ASMCMDUtil asmcmdutil = new ASMCMDUtil(oHome);
            // The ASM resource's status per node decides where ASMCMD can run.
            ASM asm = ASMFactory.getInstance().getASM();
            Map<Node, CRSResource.ResourceStatusOnNode> statusMap =
                asm.crsResource().fetchStatusByNodes();
            String localNode = new ClusterInfo(oHome).getLocalNodeName();
            CRSResource.ResourceStatusOnNode nodeStatus =
                statusMap.get(ServerFactory.getInstance().getNode(localNode));
            // ASM is remote and not running on this node: the copy goes through
            // GHConstants.TMP_DIR on the first node where the ASM resource is running, moving the
            // file between nodes in one step and into or out of the disk group in the other.
            if (asm.getPresence() == ASMPresence.REMOTE
                && (nodeStatus == null
                    || nodeStatus != CRSResource.ResourceStatusOnNode.RUNNING_ON_NODE)) { 
            // Remote ASM that is not running on the local node
                String asmNode = null;
                for (Map.Entry<Node, CRSResource.ResourceStatusOnNode> entry
                    : statusMap.entrySet()
                    ) {
                    if (entry.getValue() == CRSResource.ResourceStatusOnNode.RUNNING_ON_NODE) {
                        asmNode = entry.getKey().getName();
                        break;
                    }
                }
                if (copyTo) {
                    Trace.out("Copying first to tmp on node %s", asmNode);
                    clCmd.copyFileBetweenNodes(
                        node, src + ResourceLiterals.PATHSEP + fName,
                        asmNode, GHConstants.TMP_DIR);
                    asmcmdutil.cp(asmNode, GHConstants.TMP_DIR + ResourceLiterals.PATHSEP + fName, dst);
                } else {
                    Trace.out("Copying first from dg to tmp on node %s", asmNode);
                    asmcmdutil.cp(asmNode, src + ResourceLiterals.PATHSEP + fName, GHConstants.TMP_DIR);
                    clCmd.copyFileBetweenNodes(
                        asmNode, GHConstants.TMP_DIR + ResourceLiterals.PATHSEP + fName,
                        node, dst);
                }
            } else {
                // ASM available on the local node
                if (!copyTo && !node.equalsIgnoreCase(localNode)) {
                    // Reading from the disk group for a node other than this one stops in the
                    // local temporary folder first, then copies to that node; every other case
                    // with local ASM is a single ASMCMD cp.
                    Trace.out("Copying first from dg to tmp on local node");
                    asmcmdutil.cp(src + ResourceLiterals.PATHSEP + fName, GHConstants.TMP_DIR);
                    clCmd.copyFileToNode(GHConstants.TMP_DIR + ResourceLiterals.PATHSEP + fName, node, dst);
                } else {
                    Trace.out("Copying");
                    asmcmdutil.cp(src + ResourceLiterals.PATHSEP + fName, dst);
                }
            }
        } catch (ASMException | ClusterException | ClusterInfoException
            | CmdToolUtilException | CRSException | NodeException
            | NotExistsException | ServerException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            // Failures are rewrapped without a message key.
            throw processException(e);
        } catch (SoftwareModuleException sme) {
            Trace.out("SoftwareModuleException: %s", sme.getMessage());
            throw processException(sme);
        }
    }

    private static void doUpgrade()
        throws RepositoryException
    {
        // Old default persistence properties and no connection descriptor.
        doUpgrade(null, null);
    }

    private static void doUpgrade(String oldRepo, String oldConnDesc)
                                 throws RepositoryException {
        try {
            // The server must be offline unless no-GI mode is on.
            checkRHPSOffline();
            // m_verStr must hold the encoded release, such as 12201 or 19000; m_ver keeps the full
            // number, and above 12201 m_verStr is cut to two digits (19000 becomes 19) to name the
            // package.
            m_ver = Integer.parseInt(m_verStr);
            if (m_ver > 12201) m_verStr = m_verStr.substring(0,2);
            // The old schema name is built from the shortened string, for example
            // Version.getVersion of 19.
            m_oldSchema = GridHomeFactory.getRHPSSchemaName(Version.getVersion(m_verStr));
            m_schema = GridHomeFactory.getRHPSSchemaName();
            m_pkgStr = "oracle.gridhome.repository" + m_verStr + ".";
            m_implPkgStr = "oracle.gridhome.impl.repository" + m_verStr + ".";
            // A ClassNotFoundException here means no package matches the release; processException
            // reports it as an invalid version.
            Class clsGHSPersistence = Class.forName(m_pkgStr + "GHSPersistence");
            Class clsRepositoryFactory = Class.forName(m_pkgStr + "RepositoryFactory");
            m_clsRepository = Class.forName(m_pkgStr + "Repository");
            m_clsRole = Class.forName(m_pkgStr + "Role");
            m_clsOSUser = Class.forName(m_pkgStr + "OSUser");
            m_clsImage = Class.forName(m_pkgStr + "Image");
            m_clsSite = Class.forName(m_pkgStr + "Site");
            Properties props1;
            // Without an old repository type the old release's default persistence properties are
            // used; with one, its properties are built from the type and the connection
            // descriptor. For MYSQL the old schema name is appended to the descriptor first.
            if (oldRepo == null) {
                props1 = (Properties)clsGHSPersistence.getMethod("getPersistenceProperties").invoke(null);
            } else {
                RHPPref.RepositoryType oldType = RHPPref.RepositoryType.getEnumMember(oldRepo);
                if (oldType == RHPPref.RepositoryType.MYSQL) oldConnDesc += m_oldSchema;
                props1 = (Properties)clsGHSPersistence.getMethod("getPersistenceProperties", RHPPref.RepositoryType.class, String.class).invoke(null, oldType, oldConnDesc);
            }
            String puName1 = (String)clsGHSPersistence.getMethod("getPersistenceName").invoke(null);
            Trace.out("puName1: %s", puName1);
            // Opens the old repository through the old factory, as in
            // oracle.gridhome.repository19.RepositoryFactory.getInstance(puName1,
            // props1).getRepository().
            Object repoFact = clsRepositoryFactory.getMethod("getInstance", String.class, Properties.class).invoke(null, puName1, props1);
            m_oldRepos = clsRepositoryFactory.getMethod("getRepository").invoke(repoFact);
            GridHomeServer ghs = GridHomeFactory.getInstance().getGridHomeServer();
            Properties props2;
            // During an RHPS upgrade the new repository is opened as DERBY with the old connection
            // descriptor; otherwise with the current defaults.
            if (ghs.isRHPSUpgrade()) {
                Trace.out("using DERBY and the old conn desc to get persistence props");
                props2 = GHSPersistence.getPersistenceProperties(RHPPref.RepositoryType.DERBY, oldConnDesc);
            } else {
                props2 = GHSPersistence.getPersistenceProperties();
            }
            String puName2 = GHSPersistence.getPersistenceName();
            Trace.out("puName2: %s", puName2);
            m_repos = RepositoryFactory.getInstance(puName2, props2).getRepository();
            Trace.out("Initing repos");
            // The new repository is initialized before any factory is built on it or any entity
            // stored.
            m_repos.initRepos();
            Trace.out("repos inited");
            // Factories shared by the copy methods; m_uaFact and m_cFact are created only when
            // their steps run.
            m_rFact = RoleFactory.getInstance(m_repos);
            m_uFact = OSUserFactory.getInstance(m_repos);
            m_iFact = ImageFactory.getInstance(m_repos);
            m_itFact = ImageTypeFactory.getInstance(m_repos);
            m_sFact = SiteFactory.getInstance(m_repos);
            Trace.out("Copying objects");
            // The order matters because later steps fetch entities stored by earlier ones: users
            // need roles, working copies need users and roles, image types need user actions,
            // images need image types, users and roles, series need images and users, jobs need
            // roles and customers, Data Guard configurations need sites.
            copyHolders();
            copySites();
            copyRoles();
            copyUsers();
            copyWorkingCopies();
            if (m_ver > 12102) {
                m_uaFact = UserActionFactory.getInstance(m_repos);
                m_clsUserAction = Class.forName(m_pkgStr + "UserAction");
                copyAudits();
                setIDGenAudit();
                copyUserActions();
                copyImageTypes();
                copyMoveDBStates();
            }
            copyImages();
            copySeries();
            // Customers and Data Guard configurations are copied only after 19000; copyJobs below
            // reads m_cFact for releases above 19000, so this block must run before it.
            if (m_ver > 19000) {
                m_cFact = CustomerFactory.getInstance(m_repos);
                m_clsCustomer = Class.forName(m_pkgStr + "Customer");
                copyCustomers();
                copyDataGuardConfigs();
            }
            // Jobs are copied from releases after 12201; setIDGenJob then moves the job counter
            // for releases before 21000.
            if (m_ver > 12201) {
                copyJobs();
                setIDGenJob();
            }
            // After 18000 the old ID_GEN values are copied key by key; this runs last, so for each
            // key present in the old table it overrides what setIDGenAudit and setIDGenJob wrote.
            if (m_ver > 18000) {
                copyCredentials();
                copyIDGen();
            }
        } catch (ACEException | AuditException |
                ClassNotFoundException | ConfigurationException | HolderException |
                IllegalAccessException | ImageException | ImageTypeException |
                InvocationTargetException |
                NoSuchMethodException |
                OSUserException |
                PersistenceException |
                RepositoryException |
                RoleException |
                RepositoryFactoryException |
                SiteException |
                UserActionException |
                NotExistsException | SoftwareModuleException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        } finally {
            // Both repositories are closed on every path; the old one through reflection, and a
            // failure there replaces any exception already on its way out.
            if (m_repos != null) m_repos.closeEMF();
            if (m_oldRepos != null && m_clsRepository != null) {
                try {
                    m_clsRepository.getMethod("closeEMF").invoke(m_oldRepos);
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                    Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                    throw  processException(e);
                }
            }
        }
    }

    private static void setTracing() {
        // The trace file comes from the srvm.rhprepos.tracefile system property.
        String traceFile = System.getProperty("srvm.rhprepos.tracefile");
        // create the directories for the trace file, if necessary
        int lastSep = traceFile.lastIndexOf(ResourceLiterals.PATHSEP.toString());
        // A path with no separator, or one only at position 0, needs no folders created.
        if (lastSep > 0) {
            try {
                Files.createDirectories(Paths.get(traceFile.substring(0, lastSep)));
            } catch (IOException e) {}     // ignore any exception
        }
        // Tracing at level 2 with native and JNI tracing into the trace file; the same file then
        // also receives System.out.
        Trace.traceEnabled(true);
        Trace.nativeTraceEnabled(true);
        Trace.JNITraceEnabled(true);
        Trace.setTraceLevel(2);
        Trace.enableLogging(traceFile, true);
        Trace.out("Tracing set to level 2 + Native & JNI tracing");
        setOut(traceFile);
    }

    /**
     * Replaces System.out with a buffered stream appending to file; if the file cannot be opened
     * the current stream stays and the failure is traced.
     */
    private static void setOut(String file) {
        try {
            System.setOut(new PrintStream(new BufferedOutputStream(new FileOutputStream(file, true))));
        } catch (FileNotFoundException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Fails with UPG_RHPS_RUNNING when the server is running; in no-GI mode the check is skipped,
     * and a NotExistsException counts as offline.
     */
    private static void checkRHPSOffline() throws RepositoryException {
        try {
            GridHomeFactory ghFac = GridHomeFactory.getInstance();
            if (!ghFac.isNOGIModeEnabled() && ghFac.getGridHomeServer().isRunning()) {
                throw new RepositoryException(PrGrMsgID.UPG_RHPS_RUNNING);
            }
        } catch (NotExistsException e) {
            Trace.out("NotExistsException: %s", e.getMessage());
        } catch (GridHomeServerException e) {
            Trace.out("GridHomeServerException: %s", e.getMessage());
            throw new RepositoryException(e.getMessage());
        } catch (SoftwareModuleException e) {
            Trace.out("SoftwareModuleException: %s", e.getMessage());
            throw new RepositoryException(e.getMessage());
        }
    }

    /**
     * Copies every holder: lists the old holders through the old HolderFactory, builds a holder of
     * the same type in the new repository, copies its fields with the ACL converted by
     * upgradeACEs, and stores it.
     */
    private static void copyHolders() throws RepositoryException {
        Trace.out("Copying holders");
        Class clsHolderFactory;
        Class clsHolder;
        HolderFactory hFact;
        List<?> hList;
        try {
            clsHolderFactory = Class.forName(m_pkgStr + "HolderFactory");
            clsHolder = Class.forName(m_pkgStr + "Holder");
            // Reflective form of OldHolderFactory.getInstance(oldRepos).fetchAllHolders().
            hList = (List)clsHolderFactory.getMethod("fetchAllHolders")
                            .invoke(clsHolderFactory.getMethod("getInstance", m_clsRepository).invoke(null,m_oldRepos));
            hFact = HolderFactory.getInstance(m_repos);
        } catch (ClassNotFoundException | HolderException | IllegalAccessException |
                 InvocationTargetException | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }
        // Failures per holder are collected instead of stopping the loop, since the lambda cannot
        // throw checked exceptions; the builder is effectively final, so the lambda can append to
        // it.
        StringBuilder err = new StringBuilder("");
        hList.forEach((h) -> {
            try {
                Trace.out("  Holder %s", h.toString());
                // The old enum value is mapped to the new one by its name.
                HolderType hType = HolderType.getEnumMember(clsHolder.getMethod("getHolderType")
                                                            .invoke(h).toString());
                Holder holder = hFact.buildHolder(hType);
                holder.setCreator((String)clsHolder.getMethod("getCreator")
                                  .invoke(h));
                holder.setHolderType(hType);
                holder.setACEList(upgradeACEs((List)clsHolder.getMethod("getACEList")
                                  .invoke(h)));
                holder.setVersion((Version)clsHolder.getMethod("getVersion")
                                  .invoke(h));
                holder.setCreationTime((Date)clsHolder.getMethod("getCreationTime")
                                  .invoke(h));
                hFact.updateHolder(holder);
            } catch (HolderException | IllegalAccessException | InvocationTargetException |
                     NoSuchMethodException | RepositoryException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                err.append(ResourceLiterals.LINESEP)
                   .append(h.toString())
                   .append(": ")
                   .append(processException(e).getMessage());
            }
        });
        // If any holder failed, one UPG_FAILED error lists each failed holder and its message on
        // its own line, after every holder was tried.
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED,
                                          "Holder", err.toString());
        }
    }

    /**
     * Copies every site from the old repository into m_sFact, reading each field by reflection and
     * adding only the fields the old release has.
     */
    private static void copySites() throws RepositoryException {
        Trace.out("Copying sites");
        Class clsSiteFactory;
        List<?> sList;
        try {
            clsSiteFactory = Class.forName(m_pkgStr + "SiteFactory");
            sList = (List)clsSiteFactory.getMethod("fetchAllSites")
                            .invoke(clsSiteFactory.getMethod("getInstance", m_clsRepository).invoke(null,m_oldRepos));
            // The result is not used; the loop below works through m_sFact.
            SiteFactory.getInstance(m_repos);
        } catch (ClassNotFoundException | IllegalAccessException |
                 InvocationTargetException | NoSuchMethodException |
                 SiteException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }
        StringBuilder err = new StringBuilder("");
        sList.forEach((s) -> {
            try {
                Trace.out("  Site %s", s.toString());
                // Sites are keyed by site name in the new repository.
                Site site = m_sFact.buildSite((String)m_clsSite.getMethod("getSiteName")
                                              .invoke(s));
                site.setCreator((String)m_clsSite.getMethod("getCreator")
                                .invoke(s));
                // getVersion on an old site may throw; when the cause's message contains PRGR-109
                // the version comes from getOldVersion, any other cause is rethrown and recorded
                // for the site.
                try {
                    site.setVersion((Version)m_clsSite.getMethod("getVersion")
                                    .invoke(s));
                } catch (InvocationTargetException e) {
                    Trace.out("InvocationTargetException: %s", e.getMessage());
                    if (e.getCause().getMessage().contains("PRGR-109")) {
                        Trace.out("Manually setting the version");
                        site.setVersion(getOldVersion());
                    } else {
                        throw e;
                    }
                }
                site.setCreationTime((Date)m_clsSite.getMethod("getCreationTime")
                                     .invoke(s));
                SiteType sType = SiteType.getEnumMember(m_clsSite.getMethod("getSiteType")
                                                        .invoke(s).toString());
                // for 12102 repositories, map the old GHC type to the
                // NORHP type and mark all other sites as RHP enabled
                if (m_ver == 12102) {
                    if (sType == SiteType.GHC) {
                        sType = SiteType.NORHP;
                    } else {
                        site.setIsRHPEnabled(true);
                    }
                }
                site.setSiteType(sType);
                // give GHC sites the client access role with read, write
                // and execute privileges
                if (sType == SiteType.GHC && m_ver < 21000) {
                    // Only for releases before 21000; for releases after 19000 the ACL set here is
                    // replaced below by the converted old ACL.
                    ACE ace = ACEFactory.getInstance(m_repos).buildACE(BuiltInRoles.GH_CLIENT_ACCESS.toString());
                    ace.setACEType(ACEType.ROLE);
                    List<Privilege> privs = new ArrayList<>(3);
                    privs.add(Privilege.READ);
                    privs.add(Privilege.WRITE);
                    privs.add(Privilege.EXECUTE);
                    ace.setPrivileges(privs);
                    List<ACE> aces = new ArrayList<>(1);
                    aces.add(ace);
                    site.setACEList(aces);
                }
                site.setAuxiliary((Boolean)m_clsSite.getMethod("isAuxiliary")
                                  .invoke(s));
                site.setACFSAvailable((Boolean)m_clsSite.getMethod("isACFSAvailable")
                                      .invoke(s));
                site.setHasNFSServer((Boolean)m_clsSite.getMethod("hasNFSServer")
                                      .invoke(s));
                site.setHasNFSClient((Boolean)m_clsSite.getMethod("hasNFSClient")
                                      .invoke(s));
                site.setEnabled((Boolean)m_clsSite.getMethod("isEnabled")
                                      .invoke(s));
                // Releases after 18000 expose host and port through getHostNameVal and getPortVal;
                // earlier ones through getHostName and getPort.
                String mthd = m_ver > 18000 ? "getHostNameVal" : "getHostName";
                site.setHostName((String)m_clsSite.getMethod(mthd).invoke(s));
                mthd = m_ver > 18000 ? "getPortVal" : "getPort";
                site.setPort((String)m_clsSite.getMethod(mthd).invoke(s));
                site.setClusterGUID((String)m_clsSite.getMethod("getClusterGUID")
                                    .invoke(s));
                String ver;
                // The server's own site, type GHS, gets the current release as its version; other
                // sites keep the old recorded value.
                if (sType == SiteType.GHS) {
                    ver = new Version().toString();
                } else {
                    ver = (String)m_clsSite.getMethod("getghcVersion").invoke(s);
                }
                site.setghcVersion(ver);
                site.setSubnet((String)m_clsSite.getMethod("getSubnet")
                               .invoke(s));
                site.setDiskGroupName((String)m_clsSite.getMethod("getDiskGroupName")
                                      .invoke(s));
                site.setCRSUser((String)m_clsSite.getMethod("getCRSUser")
                                .invoke(s));
                // Fields read only when the old class has them: these after 12102, the next block
                // after 12201, the last after 19000.
                if (m_ver > 12102) {
                    site.setIsRHPEnabled((Boolean)m_clsSite.getMethod("isRHPEnabled").invoke(s));
                    site.setIsStandAlone((Boolean)m_clsSite.getMethod("isStandAlone").invoke(s));
                    site.setIsManaged((Boolean)m_clsSite.getMethod("isManaged").invoke(s));
                }
                if (m_ver > 12201) {
                    site.setImageList((List)m_clsSite.getMethod("getImageList").invoke(s));
                    site.setOsconfigCollectFreq((Integer)m_clsSite.getMethod("getOsconfigCollectFreq").invoke(s));
                    site.setRetainCopies((Integer)m_clsSite.getMethod("getRetainCopies").invoke(s));
                    site.setGNSDiscoveryString((String)m_clsSite.getMethod("getGNSDiscoveryString").invoke(s));
                    site.setImageSeriesList((List)m_clsSite.getMethod("getImageSeriesList").invoke(s));
                    site.setBackupTime((String)m_clsSite.getMethod("getBackupTime").invoke(s));
                    site.setSiteAccessType(SiteAccessType.getEnumMember(m_clsSite.getMethod("getSiteAccessType").invoke(s).toString()));
                    site.setIsBackupEnabled((Boolean)m_clsSite.getMethod("isBackupEnabled").invoke(s));
                    site.setPolicyType((int)m_clsSite.getMethod("getPolicyType").invoke(s));
                    site.setGNSSubdomain((String)m_clsSite.getMethod("getGNSSubdomain").invoke(s));
                    site.setOSCfgID((Long)m_clsSite.getMethod("getOSCfgID").invoke(s));
                    site.setUnregisteredPeer((Boolean)m_clsSite.getMethod("isUnregisteredPeer").invoke(s));
                    site.setImageTypeList((List)m_clsSite.getMethod("getImageTypeList").invoke(s));
                    site.setOsconfigJobID((Long)m_clsSite.getMethod("getOsconfigJobID").invoke(s));
                }
                // After 19000 the site's own ACL is copied, replacing the one set for GHC sites
                // above.
                if (m_ver > 19000) {
                    site.setBuildInfo((String)m_clsSite.getMethod("getBuildInfo").invoke(s));
                    site.setACEList(upgradeACEs((List)m_clsSite.getMethod("getACEList")
                                                .invoke(s)));
                }
                m_sFact.updateSite(site);
            } catch (ACEException | ConfigurationException |
                     EntityNotExistsException | IllegalAccessException
                     | InvocationTargetException
                     | NoSuchMethodException | RepositoryException
                     | SiteException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                err.append(ResourceLiterals.LINESEP)
                   .append(s.toString())
                   .append(": ")
                   .append(processException(e).getMessage());
            }
        });
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED,
                                          "Site", err.toString());
        }
    }

    /**
     * Copies all roles from old repository.
     * <p>
     * @throws RepositoryException, if accessing old roles or building new roles
     * fails.
     */
    private static void copyRoles() throws RepositoryException {
        Trace.out("Copying roles");
        List<?> rList;
        try {
            Class clsRoleFactory = Class.forName(m_pkgStr + "RoleFactory");
            rList = (List)(clsRoleFactory.getMethod("fetchAllRoles").invoke(
              clsRoleFactory.getMethod("getInstance", m_clsRepository).invoke(
                null, m_oldRepos)));
            // The result is not used; the loop works through m_rFact.
            RoleFactory.getInstance(m_repos);
        }
        catch(ClassNotFoundException | IllegalAccessException
        | InvocationTargetException | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }
        StringBuilder err = new StringBuilder("");
        rList.forEach(r -> {
            try {
                Trace.out("  Role %s", r.toString());
                // The new role is built by name before its links are resolved.
                Role role = m_rFact.buildRole(
                  (String)m_clsRole.getMethod("getRoleName").invoke(r));
                role.setCreator(
                  (String)m_clsRole.getMethod("getCreator").invoke(r));
                role.setVersion(
                  (Version)m_clsRole.getMethod("getVersion").invoke(r));
                role.setCreationTime(
                  (Date)m_clsRole.getMethod("getCreationTime").invoke(r));
                // Parent and member roles are resolved by name in the new repository. A role not
                // stored yet is built and stored with its name only, so the list can point at it
                // before its own copy runs.
                List<Object> oldPRoles = (List)m_clsRole.getMethod(
                  "getParentRoles").invoke(r);
                List<Role> pRoles = new ArrayList<Role>(oldPRoles.size());
                for(Object pR : oldPRoles) {
                    String oldName = ((String)m_clsRole.getMethod(
                      "getRoleName").invoke(pR));
                    Role auxRole;
                    try {
                        auxRole = m_rFact.fetchRole(oldName);
                    }
                    catch(EntityNotExistsException e1) {
                        auxRole = m_rFact.buildRole(oldName);
                        m_rFact.storeRole(auxRole);
                    }
                    pRoles.add(auxRole);
                }
                role.setParentRoles(pRoles);
                List<Object> oldRoles = (List)m_clsRole.getMethod("getRoles"
                  ).invoke(r);
                List<Role> roles = new ArrayList<Role>(oldRoles.size());
                for(Object rl : oldRoles) {
                    String oldName = ((String)m_clsRole.getMethod(
                      "getRoleName").invoke(rl));
                    Role auxRole;
                    try {
                        auxRole = m_rFact.fetchRole(oldName);
                    }
                    catch(EntityNotExistsException e1) {
                        auxRole = m_rFact.buildRole(oldName);
                        m_rFact.storeRole(auxRole);
                    }
                    roles.add(auxRole);
                }
                role.setRoles(roles);
                List<Object> oldPrivs = (List)m_clsRole.getMethod(
                  "getPrivileges").invoke(r);
                List<Privilege> privs = new ArrayList<Privilege>(
                  oldPrivs.size());
                // Privileges are mapped by their enum names.
                for(Object p : oldPrivs) {
                    privs.add(Privilege.getEnumMember(p.toString()));
                }
                role.setPrivileges(privs);
                m_rFact.updateRole(role);
            }
            catch(ACEException | EntityAlreadyExistsException
              | IllegalAccessException | InvocationTargetException | NoSuchMethodException
              | RepositoryException | RoleException e1) {
                Trace.out("%s: %s", e1.getClass(), e1.getMessage());
                err.append(ResourceLiterals.LINESEP).append(r.
                  toString()).append(": ").append(processException(e1
                  ).getMessage());
            }
        });
        if(err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(
              PrGrMsgID.UPG_FAILED, "Role", err.toString());
        }
    }

    /**
     * Copies all users from old repository.
     * <p>
     * @throws RepositoryException, if accessing old users or building new users
     * fails.
     */
    private static void copyUsers() throws RepositoryException {
        Trace.out("Copying users");
        List<?> uList;
        try {
            Class clsOSUserFactory = Class.forName(
              m_pkgStr + "OSUserFactory");
            uList = (List)(clsOSUserFactory.getMethod("fetchAllUsers"
              ).invoke(clsOSUserFactory.getMethod("getInstance",
              m_clsRepository).invoke(null, m_oldRepos)));
            // The result is not used; the loop works through m_uFact.
            OSUserFactory.getInstance(m_repos);
        }
        catch(ClassNotFoundException | IllegalAccessException
        | InvocationTargetException | NoSuchMethodException
        | OSUserException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }
        StringBuilder err = new StringBuilder("");
        uList.forEach(u -> {
            try {
                Trace.out("  User %s", u.toString());
                OSUser user = m_uFact.buildUser(
                  (String) m_clsOSUser.getMethod("getUserName").invoke(u));
                user.setCreator(
                  (String) m_clsOSUser.getMethod("getCreator").invoke(u));
                user.setVersion(
                  (Version) m_clsOSUser.getMethod("getVersion").invoke(u));
                user.setCreationTime((Date)m_clsOSUser.getMethod(
                  "getCreationTime").invoke(u));
                user.setBuiltIn(
                  (Boolean) m_clsOSUser.getMethod("isBuiltIn").invoke(u));
                List<Object> oldRoles = (List) m_clsOSUser.getMethod("getRoles"
                  ).invoke(u);
                List<Role> roles = new ArrayList<Role>(oldRoles.size());
                // Roles are fetched by name from the new repository, so copyRoles must have run; a
                // missing role fails this user with EntityNotExistsException.
                for(Object r : oldRoles) {
                    roles.add(m_rFact.fetchRole((String)m_clsRole.
                      getMethod("getRoleName").invoke(r)));
                }
                user.setRoles(roles);
                // Fields added in later releases: email after 12102, REST user data after 12201,
                // lock state and login count after 18000.
                if(m_ver > 12102) {
                    user.setEmailAddress((String) m_clsOSUser.getMethod(
                      "getEmailAddress").invoke(u));
                }
                if(m_ver > 12201) {
                    user.setRHPUserName((String)m_clsOSUser.getMethod(
                      "getRHPUserName").invoke(u));
                    user.setRestUser((Boolean)m_clsOSUser.getMethod(
                      "isRestUser").invoke(u));
                }
                if(m_ver > 18000) {
                    user.setUserLocked((Boolean)m_clsOSUser.getMethod(
                      "isUserLocked").invoke(u));
                    user.setLoginAttemptCount((Integer)m_clsOSUser.getMethod(
                      "getLoginAttemptCount").invoke(u));
                }
                m_uFact.updateUser(user);
            }
            catch(EntityNotExistsException | IllegalAccessException
            | InvocationTargetException | NoSuchMethodException
            | OSUserException | RepositoryException
            | RoleException e1) {
                Trace.out("%s: %s", e1.getClass().getSimpleName(),
                  e1.getMessage());
                err.append(ResourceLiterals.LINESEP).append(u.toString()).
                  append(": ").append(processException(e1).getMessage());
            }
        });
        if(err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(
              PrGrMsgID.UPG_FAILED, "OSUser", err.toString());
        }
    }

    /**
     * Copies all images from old repository.
     * <p>
     * @throws RepositoryException, if accessing old images or building new
     * images fails.
     */
    private static void copyImages() throws RepositoryException {
        Trace.out("Copying images");
        List<?> iList;
        try {
            Class clsImageFactory = Class.forName(
              m_pkgStr + "ImageFactory");
            // Fetch all images
            if(m_ver > 12201) {
                // From releases after 12201, fetchAllImages takes a boolean, passed as true; older
                // releases take no argument.
                iList = (List)(clsImageFactory.getMethod("fetchAllImages",
                  boolean.class).invoke(clsImageFactory.getMethod(
                  "getInstance", m_clsRepository).invoke(null, m_oldRepos),
                  true));
            }
            else {
                iList = (List)(clsImageFactory.getMethod("fetchAllImages"
                  ).invoke(clsImageFactory.getMethod("getInstance",
                  m_clsRepository).invoke(null, m_oldRepos)));
            }
            // The result is not used; the loop works through m_iFact.
            ImageFactory.getInstance(m_repos);
        }
        catch(ClassNotFoundException | IllegalAccessException
          | ImageException | InvocationTargetException
          | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }
        StringBuilder err = new StringBuilder("");
        iList.forEach(i -> {
            // Process every image in the list
            try {
                Trace.out("  Image %s", i.toString());
                Image image = m_iFact.buildImage(
                  (String) m_clsImage.getMethod("getImageName").invoke(i));
                image.setCreator(
                  (String) m_clsImage.getMethod("getCreator").invoke(i));
                image.setVersion((Version) m_clsImage.getMethod(
                  "getVersion").invoke(i));
                image.setCreationTime(
                  (Date) m_clsImage.getMethod("getCreationTime").invoke(i));
                image.setSiteName((String)m_clsImage.getMethod(
                  "getSiteName").invoke(i));
                List<Object> oldRoles = (List)m_clsImage.getMethod("getRoles"
                  ).invoke(i);
                List<Role> roles = new ArrayList<Role>(oldRoles.size());
                // Roles are fetched by name from the new repository.
                for(Object r : oldRoles) {
                    roles.add(m_rFact.fetchRole((String)m_clsRole.getMethod(
                      "getRoleName").invoke(r)));
                }
                image.setRoles(roles);
                image.setACEList(upgradeACEs(
                  (List)m_clsImage.getMethod("getACEList").invoke(i)));
                image.setPatchesList(
                  (List)m_clsImage.getMethod("getPatchesList").invoke(i));
                image.setBugNumbersList(
                  (List)m_clsImage.getMethod("getBugNumbersList").invoke(i));
                image.setIsOnACFS(
                  (Boolean)m_clsImage.getMethod("isOnACFS").invoke(i));
                image.setPrevImage(
                  (String)m_clsImage.getMethod("getPrevImage").invoke(i));
                image.setHomePath(
                  (String)m_clsImage.getMethod("getHomePath").invoke(i));
                Object imageState = m_clsImage.getMethod("getImageState"
                  ).invoke(i);
                if(imageState != null) {
                    image.setImageState(ImageState.getEnumMember(imageState.
                      toString()));
                }
                // The image type is fetched by the old type's name from the new repository, so it
                // must be stored already.
                ImageType imgType = m_itFact.fetchImageType(
                  m_clsImage.getMethod("getImageType").invoke(i).toString());
                image.setImageType(imgType);
                image.setImageSize((Integer)m_clsImage.getMethod("getImageSize"
                  ).invoke(i));
                image.setDiskGroup((String)m_clsImage.getMethod("getDiskGroup"
                  ).invoke(i));
                image.setVolume((String)m_clsImage.getMethod("getVolume"
                  ).invoke(i));
                Version imgVer = (Version)m_clsImage.getMethod("getdbswVersion"
                  ).invoke(i);
                // The old database version is copied only when it is set and the image type is
                // null or not of base type SOFTWARE.
                if(imgVer != null && (imgType == null || imgType.getBaseType()
                  != BaseImageType.SOFTWARE)) {
                    // software images keep their default database version
                    image.setdbswVersion(imgVer);
                }

                // The owner is resolved by the old owner's user name in the new repository, so
                // copyUsers must have run.
                image.setOwner(m_uFact.fetchUser((String)m_clsOSUser.getMethod(
                  "getUserName").invoke(m_clsImage.getMethod("getOwner").
                  invoke(i))));
                image.setComplete((Boolean)m_clsImage.getMethod("isComplete"
                  ).invoke(i));
                image.setPlatform((String)m_clsImage.getMethod("getPlatform"
                  ).invoke(i));
                // Fields added later: groups after 12102, site and delete data after 12201,
                // checksum and target paths after 18000.
                if(m_ver > 12102) {
                    image.setGroups((EnumMap)m_clsImage.getMethod("getGroups"
                      ).invoke(i));
                }

                if(m_ver > 12201) {
                    image.setInstantiatedFromSite((String)
                      m_clsImage.getMethod("getInstantiatedFromSite"
                      ).invoke(i));
                    image.setIsMarkedForDelete((Boolean)
                      m_clsImage.getMethod("isMarkedForDelete"
                      ).invoke(i));
                    image.setImgVersion((String)
                      m_clsImage.getMethod("getImgVersion"
                      ).invoke(i));
                }
                if(m_ver > 18000) {
                    image.setCksum((String)m_clsImage.getMethod("getCksum").
                      invoke(i));
                    image.setLocationOnTarget((String)
                      m_clsImage.getMethod("getLocationOnTarget"
                      ).invoke(i));
                    image.setDeployImgPathOnTgt((List)
                      m_clsImage.getMethod("getDeployImgPathOnTgt"
                      ).invoke(i));
                }
                m_iFact.updateImage(image);
            }
            catch(ACEException | EntityNotExistsException
              | IllegalAccessException | ImageException | ImageTypeException
              | InvocationTargetException | NoSuchMethodException
              | OSUserException | RepositoryException | RoleException e1) {
                Trace.out("%s: %s", e1.getClass().getSimpleName(),
                  e1.getMessage());
                err.append(ResourceLiterals.LINESEP).append(i.toString()).
                  append(": ").append(processException(e1).getMessage());
            }
        });
        if(err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(
              PrGrMsgID.UPG_FAILED, "Image", err.toString());
        }
    }

    /**
     * Copies all image series from old repository.
     *
     * @throws RepositoryException, if accessing old image series or building
     * new image series fails.
     */
    private static void copySeries() throws RepositoryException {
        Trace.out("Copying image series");
        Class clsImageSeries;
        List<?> isList;
        ImageSeriesFactory isFact;
        try {
            Class clsImageSeriesFactory = Class.forName(
              m_pkgStr + "ImageSeriesFactory");
            clsImageSeries = Class.forName(m_pkgStr + "ImageSeries");
            isList = (List)(clsImageSeriesFactory.getMethod(
              "fetchAllImageSeries").invoke(clsImageSeriesFactory.getMethod(
              "getInstance", m_clsRepository).invoke(null, m_oldRepos)));
            // Failures loading the old classes or listing the series stop the whole step.
            isFact = ImageSeriesFactory.getInstance(m_repos);
        }
        catch(ClassNotFoundException| IllegalAccessException
        | ImageSeriesException | InvocationTargetException
        | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }
        StringBuilder err = new StringBuilder("");
        isList.forEach(is -> {
            try {
                Trace.out("  Image series %s", is.toString());
                ImageSeries series = isFact.buildImageSeries(
                  (String)clsImageSeries.getMethod("getSeriesName").
                  invoke(is));
                series.setCreator((String)
                  clsImageSeries.getMethod("getCreator").invoke(is));
                series.setVersion(
                  (Version)clsImageSeries.getMethod("getVersion").invoke(is));
                series.setCreationTime((Date)clsImageSeries.getMethod(
                  "getCreationTime").invoke(is));
                series.setOwner(m_uFact.fetchUser((String)m_clsOSUser.getMethod(
                  "getUserName").invoke(clsImageSeries.getMethod("getOwner"
                  ).invoke(is))));
                List<Object> oldImages = (List)clsImageSeries.getMethod(
                  "getImages").invoke(is);
                List<Image> images = new ArrayList<Image>(oldImages.size());
                // Images and subscribed users are fetched by name from the new repository, so
                // copyImages and copyUsers must have run first.
                for(Object i : oldImages) {
                    images.add(m_iFact.fetchImage((String)m_clsImage.
                      getMethod("getImageName").invoke(i)));
                }
                series.setImages(images);
                List<Object> oldUsers = (List)clsImageSeries.getMethod(
                  "getSubscribedUsers").invoke(is);
                List<OSUser> users = new ArrayList<OSUser>(oldUsers.size());
                for(Object u : oldUsers) {
                    users.add(m_uFact.fetchUser((String)
                      m_clsOSUser.getMethod("getUserName").invoke(u)));
                }
                series.setSubscribedUsers(users);
                // Series ACLs are copied only after 12201.
                if(m_ver > 12201) {
                    series.setACEList(upgradeACEs((List)clsImageSeries.
                      getMethod("getACEList").invoke(is)));
                }
                isFact.updateImageSeries(series);
            }
            catch(EntityNotExistsException | IllegalAccessException
              | ImageException | ImageSeriesException
              | InvocationTargetException | NoSuchMethodException
              | OSUserException | RepositoryException e1) {
                Trace.out("%s: %s", e1.getClass().getSimpleName(),
                  e1.getMessage());
                err.append(ResourceLiterals.LINESEP).append(is.toString()).
                  append(": ").append(processException(e1).getMessage());
            }
        });
        if(err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(
              PrGrMsgID.UPG_FAILED, "ImageSeries", err.toString());
        }
    }

    /**
     * Copies the working copies from the older repository to the current one
     *
     * @throws RepositoryException If an error occurs while copying the working copies
     */
    private static void copyWorkingCopies() throws RepositoryException {
        Trace.out("Copying working copies");
        Class clsWorkingCopy;
        List<?> wcList;
        WorkingCopyFactory wcFact;
        String  rhpsCluName121;
        try {
            // Fetch all working copies from the old repository
            Class clsWorkingCopyFactory = Class.forName(m_pkgStr + "WorkingCopyFactory");
            clsWorkingCopy = Class.forName(m_pkgStr + "WorkingCopy");
            wcList = (List) clsWorkingCopyFactory.getMethod("fetchAllWorkingCopies")
                    .invoke(clsWorkingCopyFactory.getMethod("getInstance", m_clsRepository).invoke(null, m_oldRepos));
            // The local cluster name is read only when the release is 12102, otherwise left null.
            wcFact = WorkingCopyFactory.getInstance(m_repos);
            // The local cluster name is only needed when upgrading from 12102
            rhpsCluName121 = m_ver == 12102 ? new ClusterUtil().getClusterName() : null;
        } catch (ClassNotFoundException | ClusterUtilException | IllegalAccessException | InvocationTargetException
                | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }

        StringBuilder err = new StringBuilder("");
        wcList.forEach(wc -> {
            try {
                // Copy each working copy individually
                Trace.out("  Working copy %s", wc.toString());
                WorkingCopy workingCopy = wcFact.buildWorkingCopy((String) clsWorkingCopy.getMethod("getWorkingCopyName").invoke(wc));
                workingCopy.setCreator((String) clsWorkingCopy.getMethod("getCreator").invoke(wc));
                workingCopy.setVersion((Version) clsWorkingCopy.getMethod("getVersion").invoke(wc));
                workingCopy.setCreationTime((Date) clsWorkingCopy.getMethod("getCreationTime").invoke(wc));
                workingCopy.setOwner(m_uFact.fetchUser((String) m_clsOSUser.getMethod("getUserName")
                        .invoke(clsWorkingCopy.getMethod("getOwner").invoke(wc))));
                String site = (String) clsWorkingCopy.getMethod("getSiteName").invoke(wc);
                workingCopy.setSiteName(site);
                // For a 12102 repository, a working copy on a site other than the local cluster
                // gets target STANDALONE; for later releases the target is copied from the old
                // field below instead.
                if ( rhpsCluName121 != null) {
                    if (!site.equals(rhpsCluName121)) {
                        workingCopy.setTarget(TargetType.STANDALONE.toString());
                    }
                }
                // Roles are fetched by name from the new repository.
                List<Object> oldRoles = (List<Object>) clsWorkingCopy.getMethod("getRoles").invoke(wc);
                List<Role> roles = new ArrayList<>(oldRoles.size());
                for (Object r : oldRoles) {
                    roles.add(m_rFact.fetchRole((String) m_clsRole.getMethod("getRoleName").invoke(r)));
                }
                workingCopy.setRoles(roles);
                workingCopy.setIsOnACFS((Boolean) clsWorkingCopy.getMethod("isOnACFS").invoke(wc));
                workingCopy.setImageName((String) clsWorkingCopy.getMethod("getImageName").invoke(wc));
                workingCopy.setHomePath((String) clsWorkingCopy.getMethod("getHomePath").invoke(wc));
                workingCopy.setServerPath((String) clsWorkingCopy.getMethod("getServerPath").invoke(wc));
                workingCopy.setClientPath((String) clsWorkingCopy.getMethod("getClientPath").invoke(wc));
                workingCopy.setWorkingCopySize((Integer) clsWorkingCopy.getMethod("getWorkingCopySize").invoke(wc));
                workingCopy.setDiskGroup((String) clsWorkingCopy.getMethod("getDiskGroup").invoke(wc));
                workingCopy.setVolume((String) clsWorkingCopy.getMethod("getVolume").invoke(wc));
                workingCopy.setACEList(upgradeACEs((List<?>) clsWorkingCopy.getMethod("getACEList").invoke(wc)));
                workingCopy.setOBase((String) clsWorkingCopy.getMethod("getOBase").invoke(wc));
                workingCopy.setMntPath((String) clsWorkingCopy.getMethod("getMntPath").invoke(wc));
                workingCopy.setComplete((Boolean) clsWorkingCopy.getMethod("isComplete").invoke(wc));
                // getStorageType must return a value, since toString is called on it to map the
                // enum by name.
                workingCopy.setStorageType(StorageType.getEnumMember(
                        clsWorkingCopy.getMethod("getStorageType").invoke(wc).toString()));
                workingCopy.setClientDiskGroup((String)clsWorkingCopy.getMethod("getClientDiskGroup").invoke(wc));
                workingCopy.setClientVolume((String)clsWorkingCopy.getMethod("getClientVolume").invoke(wc));
                workingCopy.setClientOnACFS((Boolean)clsWorkingCopy.getMethod("isClientOnACFS").invoke(wc));
                workingCopy.setShared((Boolean)clsWorkingCopy.getMethod("isShared").invoke(wc));
                // Fields added after 12102, after 12201 and after 19000 are read only when the old
                // class has them.
                if (m_ver > 12102) {
                    workingCopy.setOraInventory((String) clsWorkingCopy.getMethod("getOraInventory").invoke(wc));
                    workingCopy.setCmdLineStorageType(StorageType.getEnumMember(
                            clsWorkingCopy.getMethod("getCmdLineStorageType").invoke(wc).toString()));
                    workingCopy.setStorageTypeCommitted((Boolean) clsWorkingCopy.getMethod("isStorageTypeCommitted").invoke(wc));
                    workingCopy.setCmdLineUser((String) clsWorkingCopy.getMethod("getCmdLineUser").invoke(wc));
                    workingCopy.setUserCommitted((Boolean) clsWorkingCopy.getMethod("isUserCommitted").invoke(wc));
                    workingCopy.setCmdLinePath((String) clsWorkingCopy.getMethod("getCmdLinePath").invoke(wc));
                    workingCopy.setPathCommitted((Boolean) clsWorkingCopy.getMethod("isPathCommitted").invoke(wc));
                    workingCopy.setAUPath((String) clsWorkingCopy.getMethod("getAUPath").invoke(wc));
                    workingCopy.setCmdLineAUPath((String) clsWorkingCopy.getMethod("getCmdLineAUPath").invoke(wc));
                    workingCopy.setCmdLineAGPath((String) clsWorkingCopy.getMethod("getCmdLineAGPath").invoke(wc));
                    workingCopy.setAUPathCommitted((Boolean) clsWorkingCopy.getMethod("isAUPathCommitted").invoke(wc));
                    workingCopy.setAGPathCommitted((Boolean) clsWorkingCopy.getMethod("isAGPathCommitted").invoke(wc));
                    workingCopy.setAGPath((String) clsWorkingCopy.getMethod("getAGPath").invoke(wc));
                    workingCopy.setCmdLineSite((String) clsWorkingCopy.getMethod("getCmdLineSite").invoke(wc));
                    workingCopy.setSiteCommitted((Boolean) clsWorkingCopy.getMethod("isSiteCommitted").invoke(wc));
                    workingCopy.setCmdLineImage((String) clsWorkingCopy.getMethod("getCmdLineImage").invoke(wc));
                    workingCopy.setImageCommitted((Boolean) clsWorkingCopy.getMethod("isImageCommitted").invoke(wc));
                    workingCopy.setClusterType((ClusterType) clsWorkingCopy.getMethod("getClusterType").invoke(wc));
                    workingCopy.setClusterMode((ClusterMode) clsWorkingCopy.getMethod("getClusterMode").invoke(wc));
                    workingCopy.setClusterClassification((ClusterClassification) clsWorkingCopy.getMethod("getClusterClassification").invoke(wc));
                    workingCopy.setlocalnodeCommitted((Boolean) clsWorkingCopy.getMethod("islocalnodeCommitted").invoke(wc));
                    workingCopy.setclusternodesCommitted((Boolean) clsWorkingCopy.getMethod("isclusternodesCommitted").invoke(wc));
                    workingCopy.setrspfileCommitted((Boolean) clsWorkingCopy.getMethod("isrspfileCommitted").invoke(wc));
                    workingCopy.setTarget((String) clsWorkingCopy.getMethod("getTarget").invoke(wc));
                    workingCopy.setNodeList((String) clsWorkingCopy.getMethod("getNodeList").invoke(wc));
                    workingCopy.setTargetCommitted((Boolean) clsWorkingCopy.getMethod("isTargetCommitted").invoke(wc));
                    workingCopy.setOracleBaseCommitted((Boolean) clsWorkingCopy.getMethod("isOracleBaseCommitted").invoke(wc));
                    workingCopy.setSWOnly((Boolean) clsWorkingCopy.getMethod("isSWOnly").invoke(wc));
                    workingCopy.setSingleNodeProvisioningType((String)clsWorkingCopy.getMethod("getSingleNodeProvisioningType").invoke(wc));
                    workingCopy.setGroups((EnumMap)clsWorkingCopy.getMethod("getGroups").invoke(wc));
                }
                if (m_ver > 12201) {
                    workingCopy.setGroupsCommitted((Boolean) clsWorkingCopy.getMethod("isGroupsCommitted").invoke(wc));
                    workingCopy.setSWC((String) clsWorkingCopy.getMethod("getSWC").invoke(wc));
                    workingCopy.setBugFixes((List) clsWorkingCopy.getMethod("getBugFixes").invoke(wc));
                    workingCopy.setFetchedDate((Date) clsWorkingCopy.getMethod("getFetchedDate").invoke(wc));
                }
                if (m_ver > 19000) {
                    workingCopy.setGIMR((Boolean) clsWorkingCopy.getMethod("isGIMR").invoke(wc));
                }
                wcFact.updateWorkingCopy(workingCopy);
            } catch (ACEException | EntityNotExistsException | IllegalAccessException | InvocationTargetException
                    | NoSuchMethodException | OSUserException | RepositoryException | RoleException
                    | WorkingCopyException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                err.append(ResourceLiterals.LINESEP).append(wc.toString()).append(": ")
                        .append(processException(e).getMessage());
            }
        });
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "WorkingCopy", err.toString());
        }
    }

    /**
     * Copies the audit entries from the older repository to the current one
     *
     * @throws RepositoryException If an error occurs while copying the audits
     */
    private static void copyAudits() throws RepositoryException {
        Trace.out("Copying audits");
        Class clsAudit;
        List<Object> aList;
        AuditFactory auFact;
        try {
            // Fetch all audits from the old repository
            Class clsAuditFactory = Class.forName(m_pkgStr + "AuditFactory");
            clsAudit = Class.forName(m_pkgStr + "Audit");
            // The old factory is kept to run two queries: all audits, and the audits of one
            // operation.
            Object oldAFact = clsAuditFactory.getMethod("getInstance", m_clsRepository).invoke(null, m_oldRepos);
            aList = (List<Object>) clsAuditFactory.getMethod("fetchAll").invoke(oldAFact);
            // Save the LIMIT audit
            Class clsAuditFactoryImpl = Class.forName(m_implPkgStr + "AuditFactoryImpl");
            // The operation name comes from the static LIMIT_OPERATION field of the old
            // AuditFactoryImpl; the first audit returned for it is appended to the list, so get(0)
            // needs at least one such audit.
            aList.add(((List<Object>) clsAuditFactory.getMethod("fetchByOperation", String.class)
                    .invoke(oldAFact, clsAuditFactoryImpl.getField("LIMIT_OPERATION").get(null))).get(0));
            // The new factory is shared by every iteration below.
            auFact = AuditFactory.getInstance(m_repos);
        } catch (AuditException | ClassNotFoundException | IllegalAccessException | InvocationTargetException
                | NoSuchFieldException | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }

        StringBuilder err = new StringBuilder("");
        aList.forEach(a -> {
            try {
                // Copy each audit individually
                Trace.out("  Audit %s", a.toString());
                // The new audit is keyed by the old one's internal ID, read through the old
                // AuditImpl class, and its numeric ID is set on the new AuditImpl as well, so both
                // IDs are kept.
                Audit audit = auFact.buildAudit((String) Class.forName(m_implPkgStr + "AuditImpl")
                        .getMethod("getInternalID").invoke(a));
                audit.setCreator((String) clsAudit.getMethod("getCreator").invoke(a));
                audit.setVersion((Version) clsAudit.getMethod("getVersion").invoke(a));
                audit.setCreationTime((Date) clsAudit.getMethod("getCreationTime").invoke(a));
                audit.setOperation((String) clsAudit.getMethod("getOperation").invoke(a));
                audit.setEntity((String) clsAudit.getMethod("getEntity").invoke(a));
                audit.setCli((String) clsAudit.getMethod("getCli").invoke(a));
                audit.setUser((String) clsAudit.getMethod("getUser").invoke(a));
                audit.setNodeName((String) clsAudit.getMethod("getNodeName").invoke(a));
                audit.setClient((String) clsAudit.getMethod("getClient").invoke(a));
                audit.setExitValue((String) clsAudit.getMethod("getExitValue").invoke(a));
                audit.setDateEnd((Date) clsAudit.getMethod("getDateEnd").invoke(a));
                ((AuditImpl) audit).setId((Integer) clsAudit.getMethod("getId").invoke(a));
                // The executing cluster is copied only after 18000.
                if (m_ver > 18000) {
                    audit.setExecCluster((String) clsAudit.getMethod("getExecCluster").invoke(a));
                }
                auFact.update(audit);
            } catch (AuditException | ClassNotFoundException | IllegalAccessException | InvocationTargetException
                    | NoSuchMethodException | RepositoryException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                err.append(ResourceLiterals.LINESEP).append(a.toString()).append(": ")
                        .append(processException(e).getMessage());
            }
        });
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Audit", err.toString());
        }
    }

    /**
     * Copies the user actions from the older repository to the current one
     *
     * @throws RepositoryException If an error occurs while copying the user actions
     */
    private static void copyUserActions() throws RepositoryException {
        Trace.out("Copying user actions");
        List<?> uaList;
        try {
            // Fetch all user actions from the old repository
            Class clsUserActionFactory = Class.forName(m_pkgStr + "UserActionFactory");
            uaList = (List<?>) clsUserActionFactory.getMethod("fetchAllUserActions")
                    .invoke(clsUserActionFactory.getMethod("getInstance", m_clsRepository).invoke(null, m_oldRepos));
            // The result is not used; m_uaFact and m_clsUserAction were set in doUpgrade or
            // copyToUpdatedRepos.
            UserActionFactory.getInstance(m_repos);
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException
                | UserActionException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }

        // Copy each user action individually
        StringBuilder err = new StringBuilder("");
        uaList.forEach(ua -> {
            try {
                Trace.out("  User action %s", ua.toString());
                // User actions are keyed by name.
                UserAction userAction = m_uaFact.buildUserAction((String) m_clsUserAction.getMethod("getUserActionName")
                        .invoke(ua));
                userAction.setCreator((String) m_clsUserAction.getMethod("getCreator").invoke(ua));
                userAction.setVersion((Version) m_clsUserAction.getMethod("getVersion").invoke(ua));
                userAction.setCreationTime((Date) m_clsUserAction.getMethod("getCreationTime").invoke(ua));
                // Enum values are mapped from old to new by name.
                userAction.setOnError(UserAction.OnError.getEnumMember(
                        m_clsUserAction.getMethod("getOnError").invoke(ua).toString()));
                userAction.setRunScope(UserAction.RunScope.getEnumMember(
                        m_clsUserAction.getMethod("getRunScope").invoke(ua).toString()));
                userAction.setActionScript((String) m_clsUserAction.getMethod("getActionScript").invoke(ua));
                userAction.setActionFile((String) m_clsUserAction.getMethod("getActionFile").invoke(ua));
                userAction.setOpType(UserActionOperationType.getEnumMember(m_clsUserAction.getMethod("getOpType")
                        .invoke(ua).toString()));
                userAction.setPreOrPost((Boolean) m_clsUserAction.getMethod("isPre").invoke(ua));
                // Phase and evaluation flag exist only after 18000.
                if (m_ver > 18000) {
                    userAction.setPhase((String) m_clsUserAction.getMethod("getPhase").invoke(ua));
                    userAction.setIsEval((Boolean) m_clsUserAction.getMethod("getIsEval").invoke(ua));
                }
                m_uaFact.updateUserAction(userAction);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException
                    | RepositoryException | UserActionException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                err.append(ResourceLiterals.LINESEP).append(ua.toString()).append(": ")
                        .append(processException(e).getMessage());
            }
        });
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "UserAction", err.toString());
        }
    }

    /**
     * Copies the image types from the older repository to the current one
     *
     * @throws RepositoryException If an error occurs while copying the image types
     */
    private static void copyImageTypes() throws RepositoryException {
        Trace.out("Copying image types");
        Class clsImageType;
        List<?> itList;
        try {
            // Fetch all image types from the old repository
            Class clsImageTypeFactory = Class.forName(m_pkgStr + "ImageTypeFactory");
            clsImageType = Class.forName(m_pkgStr + "ImageType");
            itList = (List<?>) clsImageTypeFactory.getMethod("fetchAllImageTypes")
                    .invoke(clsImageTypeFactory.getMethod("getInstance", m_clsRepository).invoke(null, m_oldRepos));
            // The result is not used; the loop works through m_itFact.
            ImageTypeFactory.getInstance(m_repos);
        } catch (ClassNotFoundException | IllegalAccessException | ImageTypeException | InvocationTargetException
                | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }

        // Copy each image type individually
        StringBuilder err = new StringBuilder("");
        itList.forEach(it -> {
            try {
                Trace.out("  Image type %s", it.toString());
                ImageType imageType = m_itFact.buildImageType((String) clsImageType.getMethod("getImageTypeName")
                        .invoke(it));
                imageType.setCreator((String) clsImageType.getMethod("getCreator").invoke(it));
                imageType.setVersion((Version) clsImageType.getMethod("getVersion").invoke(it));
                imageType.setCreationTime((Date) clsImageType.getMethod("getCreationTime").invoke(it));
                imageType.setACEList(upgradeACEs((List<?>) clsImageType.getMethod("getACEList").invoke(it)));
                BaseImageType base;
                // getBaseImageType may throw. When its cause is an instance of the old release's
                // ImageTypeException, the type is copied without a base type; any other cause is
                // rethrown and recorded for this type.
                try {
                    base = BaseImageType.getEnumMember(clsImageType.getMethod("getBaseImageType").invoke(it).toString());
                } catch (InvocationTargetException e1) {
                    Trace.out("InvocationTargetException: %s", e1.getMessage());
                    Class clsImageTypeException = null;
                    try {
                        // If the old ImageTypeException class cannot be loaded, a note naming
                        // m_verStr is added to the errors and the original exception is rethrown.
                        clsImageTypeException = Class.forName(m_pkgStr + "ImageTypeException");
                    } catch (ClassNotFoundException e2) {
                        Trace.out("ClassNotFoundException: %s", e2.getMessage());
                        err.append(ResourceLiterals.LINESEP).append("invalid version \"")
                                .append(m_verStr).append("\" specified")
                                .append(ResourceLiterals.LINESEP).append(e2.getMessage());
                    }
                    // An ImageTypeException from the old version means the image type has no base type
                    if (clsImageTypeException == null || !clsImageTypeException.isInstance(e1.getCause())) {
                        throw e1;
                    }
                    base = null;
                }
                // Only a known base type is set.
                if (base != null) {
                    imageType.setBaseImageType(base);
                }
                List<Object> oldUserActions = (List<Object>) clsImageType.getMethod("getUserActionList").invoke(it);
                List<UserAction> userActions = new ArrayList<>(oldUserActions.size());
                // User actions are fetched by name from the new repository, so copyUserActions
                // must have run.
                for (Object ua : oldUserActions) {
                    userActions.add(m_uaFact.fetchUserAction((String) m_clsUserAction
                            .getMethod("getUserActionName").invoke(ua)));
                }
                imageType.setUserActionList(userActions);
                m_itFact.updateImageType(imageType);
            } catch (EntityNotExistsException | IllegalAccessException | ImageTypeException | InvocationTargetException
                    | NoSuchMethodException | RepositoryException | UserActionException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                err.append(ResourceLiterals.LINESEP).append(it.toString()).append(": ")
                        .append(processException(e).getMessage());
            }
        });
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "ImageType", err.toString());
        }
    }

  /**
   * Copies every move-DB state by reflection, keyed by the old state's toString, adding fields
   * from later releases only when the old class has them.
   */
  private static void copyMoveDBStates()
    throws RepositoryException {
    Trace.out("Copying move DB states");

    Class clsMoveDBState;
    List<?> mdbsList;
    MoveDBStateFactory mdbsFact;

    try {
      Class clsMoveDBStateFactory =
        Class.forName(m_pkgStr + "MoveDBStateFactory");
      clsMoveDBState = Class.forName(m_pkgStr + "MoveDBState");

      // Reflective form of OldMoveDBStateFactory.getInstance(oldRepos).fetchAllMoveDBStates().
      mdbsList = (List)clsMoveDBStateFactory.getMethod("fetchAllMoveDBStates", 
                                                       new Class[0]).
        invoke(clsMoveDBStateFactory.getMethod("getInstance",
                                               new Class[]{m_clsRepository}).
               invoke(null, new Object[]{m_oldRepos}), new Object[0]);

      // The new factory is shared by every iteration.
      mdbsFact = MoveDBStateFactory.getInstance(m_repos);
    } catch (ClassNotFoundException | IllegalAccessException |
               InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    StringBuilder err = new StringBuilder("");

    mdbsList.forEach(
      mdbs -> {
       try {
        // The string form of the old state is the ID of the new one and the label in errors.
        String id = mdbs.toString();
        Trace.out("  Move DB state %s", id);

        MoveDBState moveDBState = mdbsFact.buildMoveDBState(id);
        moveDBState.setCreator((String)clsMoveDBState.getMethod("getCreator",
                                                                new Class[0]).
                               invoke(mdbs, new Object[0]));

        // The version read may fail with a cause carrying PRGR-109.
        try {
          moveDBState.setVersion((Version)clsMoveDBState.getMethod("getVersion",
                                                                   new Class[0]).
                                 invoke(mdbs, new Object[0]));
          
        } catch (InvocationTargetException e) {
          Trace.out("InvocationTargetException: %s", e.getMessage());

          // On PRGR-109 fall back to the old repository's version,
          // any other failure is rethrown.
          if (e.getCause().getMessage().contains("PRGR-109")) {
            Trace.out("Manually setting the version");
            moveDBState.setVersion(getOldVersion());
          } else {
            throw e;
          }
        }

        moveDBState.setCreationTime((Date)clsMoveDBState.getMethod("getCreationTime",
                                                                   new Class[0]).
                                    invoke(mdbs, new Object[0]));
        moveDBState.setSrcHome((String)clsMoveDBState.getMethod("getSrcHome",
                                                                new Class[0]).
                               invoke(mdbs, new Object[0]));
        moveDBState.setDstHome((String)clsMoveDBState.getMethod("getDstHome",
                                                                new Class[0]).
                               invoke(mdbs, new Object[0]));

        String srcWC = (String)clsMoveDBState.getMethod("getSrcWC",
                                                        new Class[0]).
          invoke(mdbs, new Object[0]);

        // A null or blank source working copy name is not set, leaving the new state's default.
        if ((srcWC != null) && (!srcWC.trim().isEmpty())) {
          moveDBState.setSourceWorkingCopyName(srcWC);
        }

        moveDBState.setDstWC((String)clsMoveDBState.getMethod("getDstWC",
                                                              new Class[0]).
                             invoke(mdbs, new Object[0]));
        moveDBState.setClusterName((String)clsMoveDBState.getMethod("getClusterName",
                                                                    new Class[0]).
                                   invoke(mdbs, new Object[0]));
        moveDBState.setTargetSite((String)clsMoveDBState.getMethod("getTargetSite",
                                                                   new Class[0]).
                                  invoke(mdbs, new Object[0]));

        List<String> dbNames = (List<String>)clsMoveDBState.getMethod("getDBNames",
                                                                      new Class[0]).
          invoke(mdbs, new Object[0]);

        // DB infos are built from the old DB name list only when it has entries.
        if ((dbNames != null) && (!dbNames.isEmpty())) {
          moveDBState.setDBInfos(dbNames);
        }
          
        moveDBState.setBatchList((List)clsMoveDBState.getMethod("getBatchList",
                                                                new Class[0]).
                                 invoke(mdbs, new Object[0]));

        moveDBState.setSmartMove((Boolean)clsMoveDBState.getMethod("isSmartmove",
                                                                   new Class[0]).
                                 invoke(mdbs, new Object[0]));
        moveDBState.setRevert((Boolean)clsMoveDBState.getMethod("isRevert",
                                                                new Class[0]).
                                    invoke(mdbs, new Object[0]));
        moveDBState.setKeepPlacement((Boolean)clsMoveDBState.getMethod("isKeepPlacement",
                                                                       new Class[0]).
                                     invoke(mdbs, new Object[0]));
        moveDBState.setStopOpt((String)clsMoveDBState.getMethod("getStopOpt",
                                                                new Class[0]).
                               invoke(mdbs, new Object[0]));
        moveDBState.setDisconnect((Boolean)clsMoveDBState.getMethod("isDisconnect",
                                                                    new Class[0]).
                                  invoke(mdbs, new Object[0]));
        moveDBState.setNoReplay((Boolean)clsMoveDBState.getMethod("isNoreplay",
                                                                  new Class[0]).
                                invoke(mdbs, new Object[0]));
        moveDBState.setIsDstOHome((Boolean)clsMoveDBState.getMethod("isDestOracleHome",
                                                                    new Class[0]).
                                  invoke(mdbs, new Object[0]));
        moveDBState.setDrainTimeout((Integer)clsMoveDBState.getMethod("getDrainTimeout",
                                                                      new Class[0]).
                                    invoke(mdbs, new Object[0]));
        moveDBState.setInitServiceState((List)clsMoveDBState.getMethod("getInitServiceState",
                                                                       new Class[0]).
                                        invoke(mdbs, new Object[0]));
        moveDBState.setLastBatchDone((Integer)clsMoveDBState.getMethod("getLastBatchDone",
                                                                       new Class[0]).
                                     invoke(mdbs, new Object[0]));
        moveDBState.setSkippedBatches((List)clsMoveDBState.getMethod("getSkippedBatches",
                                                                     new Class[0]).
                                      invoke(mdbs, new Object[0]));
        moveDBState.setIsDefaultGIMove((Boolean)clsMoveDBState.getMethod("isDefaultGIMove",
                                                                         new Class[0]).
                                       invoke(mdbs, new Object[0]));
        moveDBState.setAreBugNumbersSame((Boolean)clsMoveDBState.getMethod("areBugNumbersSame",
                                                                           new Class[0]).
                                         invoke(mdbs, new Object[0]));
        moveDBState.setRollback((Boolean)clsMoveDBState.getMethod("isRollback",
                                                                  new Class[0]).
                                invoke(mdbs, new Object[0]));
        moveDBState.setNonrolling((Boolean)clsMoveDBState.getMethod("isNonrolling",
                                                                    new Class[0]).
                                  invoke(mdbs, new Object[0]));
        moveDBState.setInitialDBState((List)clsMoveDBState.getMethod("getInitDBState",
                                                                     new Class[0]).
                                      invoke(mdbs, new Object[0]));

        // Checkpoint, Exadata and failed-node data exist only after 18000; GIMR and OJVM data only
        // after 19000.
        if (m_ver > 18000) {
          moveDBState.setNodeCkptList((List)clsMoveDBState.getMethod("getNodeCkptList",
                                                                     new Class[0]).
                                      invoke(mdbs, new Object[0]));
          moveDBState.setExadataImageInfo((String)clsMoveDBState.getMethod("getExadataImageInfo",
                                                                           new Class[0]).
                                          invoke(mdbs, new Object[0]));
          moveDBState.setPatchFailedNodes((List)clsMoveDBState.getMethod("getPatchFailedNodes",
                                                                         new Class[0]).
                                          invoke(mdbs, new Object[0]));
        }

        if (m_ver > 19000) {
          moveDBState.setGIMRWCName((String)clsMoveDBState.getMethod("getGIMRWCName",
                                                                     new Class[0]).
                                    invoke(mdbs, new Object[0]));
          moveDBState.setOJVMrolling((Boolean)clsMoveDBState.getMethod("isOJVMrolling",
                                                                       new Class[0]).
                                     invoke(mdbs, new Object[0]));
        }

        mdbsFact.updateMoveDBState(moveDBState);
       } catch (ConfigurationException | IllegalAccessException |
                  InvalidArgsException | InvocationTargetException |
                  NoSuchMethodException | RepositoryException e) {
         Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
         err
           .append(ResourceLiterals.LINESEP)
           .append(mdbs.toString())
           .append(": ")
           .append(processException(e).getMessage());
       }
     }
    );

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "MoveDBState",
                                    err.toString());
    }
  }

  /**
   * Copies every scheduled job by reflection, keeping its job ID, status and history, and linking
   * its roles and customer from the new repository.
   */
  private static void copyJobs()
    throws RepositoryException {
    Trace.out("Copying jobs");

    Class clsJobScheduler;
    List<?> jsList;
    JobSchedulerFactory jsFact;

    try {
      Class clsJobSchedulerFactory =
        Class.forName(m_pkgStr + "JobSchedulerFactory");
      clsJobScheduler = Class.forName(m_pkgStr + "JobScheduler");

      // Reflective form of OldJobSchedulerFactory.getInstance(oldRepos).fetchAllJobsScheduled().
      jsList = (List)clsJobSchedulerFactory.getMethod("fetchAllJobsScheduled",
                                                      new Class[0]).
        invoke(clsJobSchedulerFactory.getMethod("getInstance",
                                                new Class[]{m_clsRepository}).
               invoke(null, new Object[]{m_oldRepos}), new Object[0]);

      jsFact = JobSchedulerFactory.getInstance(m_repos);
    } catch (ClassNotFoundException | IllegalAccessException |
               InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    StringBuilder err = new StringBuilder("");

    jsList.forEach(
      js -> {
        // -1 labels a job whose ID could not be read in the error text.
        int id = -1;

        try {
          id = (Integer)clsJobScheduler.getMethod("getJobId", new Class[0]).
            invoke(js, new Object[0]);

          Trace.out("  Job %s", id);

          // The new job keeps the old job ID.
          JobScheduler job = jsFact.buildJob(id);
          job.setCreator((String)clsJobScheduler.getMethod("getCreator",
                                                           new Class[0]).
                         invoke(js, new Object[0]));
          job.setVersion((Version)clsJobScheduler.getMethod("getVersion",
                                                            new Class[0]).
                         invoke(js, new Object[0]));
          job.setCreationTime((Date)clsJobScheduler.getMethod("getCreationTime",
                                                              new Class[0]).
                              invoke(js, new Object[0]));
          job.setMethodName((String)clsJobScheduler.getMethod("getMethodName",
                                                             new Class[0]).
                            invoke(js, new Object[0]));

          // The status is copied as a string; a null status would fail the equals below.
          String status =
            (String)clsJobScheduler.getMethod("getJobStatusType",
                                              new Class[0]).
            invoke(js, new Object[0]);

          // A TIMER_RUNNING status from an 18000 repository is stored as
          // SCHEDULED.
          job.setJobStatusType
            ((m_ver == 18000 && status.equals("TIMER_RUNNING")) ?
             JobStatusType.SCHEDULED.toString() : status);
          
          job.setResultLocation
            ((String)clsJobScheduler.getMethod("getResultLocation",
                                               new Class[0]).
             invoke(js, new Object[0]));
          job.setCommand((String)clsJobScheduler.getMethod("getCommand",
                                                           new Class[0]).
                         invoke(js, new Object[0]));
          job.setClient((String)clsJobScheduler.getMethod("getClient",
                                                          new Class[0]).
                        invoke(js, new Object[0]));
          job.setUser((String)clsJobScheduler.getMethod("getUser",
                                                        new Class[0]).
                      invoke(js, new Object[0]));

          job.setRESTUser
            ((String)clsJobScheduler.getMethod("getRESTUser",
                                               new Class[0]).
             invoke(js, new Object[0]));

          job.setScheduledTime
            ((Date)clsJobScheduler.getMethod("getScheduledTime",
                                             new Class[0]).
             invoke(js, new Object[0]));
          job.setStartTime
            ((Date)clsJobScheduler.getMethod("getStartTime",
                                             new Class[0]).
             invoke(js, new Object[0]));
          job.setEndTime
            ((Date)clsJobScheduler.getMethod("getEndTime",
                                             new Class[0]).
             invoke(js, new Object[0]));
          job.setExecutionTime
            ((String)clsJobScheduler.getMethod("getExecutionTime",
                                               new Class[0]).
             invoke(js, new Object[0]));
          job.setArgs((String)clsJobScheduler.getMethod("getArgs",
                                                        new Class[0]).
                      invoke(js, new Object[0]));
          job.setParams((String)clsJobScheduler.getMethod("getParams",
                                                          new Class[0]).
                        invoke(js, new Object[0]));
          job.setContainerType
            ((String)clsJobScheduler.getMethod("getContainerType",
                                               new Class[0]).
             invoke(js, new Object[0]));
          job.setParentJobId
            ((Integer)clsJobScheduler.getMethod("getParentJobId",
                                                new Class[0]).
             invoke(js, new Object[0]));

          // Execution is turned off by a call rather than a setter, so an enabled job keeps the
          // new job's default.
          if ((Boolean)clsJobScheduler.getMethod("isExecutionDisabled",
                                                 new Class[0]).
              invoke(js, new Object[0])) {
            job.disableExecution();
          }

          // The key-value list is cast to ArrayList, so the old getter must return that class.
          job.setKeyValueList
            ((ArrayList)clsJobScheduler.
             getMethod("getKeyValueList", new Class[0]).
             invoke(js, new Object[0]));
          job.setJobThreadId
            ((Long)clsJobScheduler.getMethod("getJobThreadId", new Class[0]).
             invoke(js, new Object[0]));
          job.setPeriodicJobResults
            ((List)clsJobScheduler.getMethod("getPeriodicJobResultList",
                                             new Class[0]).
             invoke(js, new Object[0]));
          job.setACEList
            (upgradeACEs((List<?>)clsJobScheduler.getMethod("getACEList",
                                                            new Class[0]).
                         invoke(js, new Object[0])));

          // Roles are fetched by name from the new repository.
          List<Object> oldRoles =
            (List<Object>)clsJobScheduler.getMethod("getRoles", new Class[0]).
            invoke(js, new Object[0]);
          List<Role> roles = new ArrayList<>(oldRoles.size());

          for (Object r : oldRoles) {
            roles.add(m_rFact.fetchRole
                      ((String)m_clsRole.getMethod("getRoleName",
                                                   new Class[0]).
                       invoke(r, new Object[0])));
          }

          job.setRoles(roles);
          job.setSiteName
            ((String)clsJobScheduler.getMethod("getSiteName",
                                               new Class[0]).
             invoke(js, new Object[0]));

          // Pause, phase and tag data exist only after 18000.
          if (m_ver > 18000) {
            job.setPaused
              ((Boolean)clsJobScheduler.getMethod("isPaused",
                                                  new Class[0]).
               invoke(js, new Object[0]));
            job.setPauseAfterPhase
              ((String)clsJobScheduler.getMethod("getPauseAfterPhase",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setStopAfterPhase
              ((String)clsJobScheduler.getMethod("getStopAfterPhase",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setPhase
              ((String)clsJobScheduler.getMethod("getPhase",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setOperationType
              ((String)clsJobScheduler.getMethod("getOperationType",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setPhases
              ((LinkedHashMap)
               clsJobScheduler.getMethod("getPhaseHistoryAsMap",
                                         new Class[0]).
               invoke(js, new Object[0]));
            job.setJobTag
              ((String)clsJobScheduler.getMethod("getJobTag",
                                                 new Class[0]).
               invoke(js, new Object[0]));
          }

          // Metrics, source, target and cloud fields exist only after 19000.
          if (m_ver > 19000) {
            job.setMetricsLocation
              ((String)clsJobScheduler.getMethod("getMetricsLocation",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setElapsedTime
              ((String)clsJobScheduler.getMethod("getElapsedTime",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setJobType
              ((String)clsJobScheduler.getMethod("getJobType",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setSourceNode
              ((String)clsJobScheduler.getMethod("getSourceNode",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setTargetNode
              ((String)clsJobScheduler.getMethod("getTargetNode",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setSourceDB
              ((String)clsJobScheduler.getMethod("getSourceDB",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setSourceSID
              ((String)clsJobScheduler.getMethod("getSourceSID",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setCompartment
              ((String)clsJobScheduler.getMethod("getCompartment",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setRegion
              ((String)clsJobScheduler.getMethod("getRegion",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setDBOCID
              ((String)clsJobScheduler.getMethod("getDBOCID",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setDeploymentOCID
              ((String)clsJobScheduler.getMethod("getDeploymentOCID",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setEval
              ((Boolean)clsJobScheduler.getMethod("isEval",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setExecutePhases
              ((List)clsJobScheduler.getMethod("getExecutePhases",
                                               new Class[0]).
               invoke(js, new Object[0]));

            Object customer = clsJobScheduler.getMethod("getCustomer",
                                                        new Class[0]).
              invoke(js, new Object[0]);

            // The customer is linked by its tenancy OCID from the new repository, filled by
            // copyCustomers, which runs earlier in doUpgrade.
            if (customer != null) {
              job.setCustomer
                (m_cFact.fetch
                 ((String)m_clsCustomer.getMethod("getTenancyOCID").
                  invoke(customer, new Object[0])));
            }
          }

          jsFact.updateJob(job);
        } catch (EntityNotExistsException | IllegalAccessException |
                   InvocationTargetException | NoSuchMethodException |
                   JobSchedulerException | JobStatusException |
                   RepositoryException | RoleException e) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          err
            .append(ResourceLiterals.LINESEP)
            .append(String.valueOf(id))
            .append(": ")
            .append(processException(e).getMessage());
        }
      }
    );

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "JobScheduler",
                                    err.toString());
    }
  }

  /**
   * Copies every credential by reflection, keyed by its credential ID, with roles linked from the
   * new repository.
   */
  private static void copyCredentials()
    throws RepositoryException {
    Trace.out("Copying credentials");

    Class clsCredential;
    List<?> cList;
    CredentialFactory cFact;

    try {
      Class clsCredentialFactory =
        Class.forName(m_pkgStr + "CredentialFactory");
      clsCredential = Class.forName(m_pkgStr + "Credential");
      // Reflective form of OldCredentialFactory.getInstance(oldRepos).fetchAllCredentials().
      cList = (List)clsCredentialFactory.getMethod("fetchAllCredentials",
                                                   new Class[0]).
        invoke(clsCredentialFactory.getMethod("getInstance",
                                              new Class[]{m_clsRepository}).
               invoke(null, new Object[]{m_oldRepos}), new Object[0]);

      cFact = CredentialFactory.getInstance(m_repos);
    } catch (ClassNotFoundException | IllegalAccessException |
               InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    StringBuilder err = new StringBuilder("");

    cList.forEach(
      c -> {
        // Stays null when reading the ID fails, and then appears as the text null in the error
        // line.
        String id = null;

        try {
          id = (String)clsCredential.getMethod("getCredentialId",
                                               new Class[0]).
            invoke(c, new Object[0]);
          Trace.out("  Credential %s", id);

          // The new credential keeps the old credential ID.
          Credential credential = cFact.buildCredential(id);
          credential.setCreator((String)clsCredential.getMethod("getCreator",
                                                                new Class[0]).
                                invoke(c, new Object[0]));
          credential.setVersion((Version)clsCredential.getMethod("getVersion",
                                                                 new Class[0]).
                                invoke(c, new Object[0]));
          credential.setCreationTime((Date)clsCredential.getMethod("getCreationTime",
                                                                   new Class[0]).
                                     invoke(c, new Object[0]));
          credential.setGroupName((String)clsCredential.getMethod("getGroupName",
                                                                  new Class[0]).
                                  invoke(c, new Object[0]));
          credential.setCredentialName((String)clsCredential.getMethod("getCredentialName",
                                                                  new Class[0]).
                                        invoke(c, new Object[0]));
          credential.setGroupPermission((String)clsCredential.getMethod("getGroupPermission",
                                                                  new Class[0]).
                                        invoke(c, new Object[0]));
          credential.setOwner((String)clsCredential.getMethod("getOwner",
                                                              new Class[0]).
                              invoke(c, new Object[0]));
          credential.setRESTUser((String)clsCredential.getMethod("getRESTUser",
                                                                 new Class[0]).
                                 invoke(c, new Object[0]));

          List<Object> oldRoles =
            (List<Object>)clsCredential.getMethod("getRoles", new Class[0]).
            invoke(c, new Object[0]);
          List<Role> roles = new ArrayList<>(oldRoles.size());

          // Roles are fetched by name from the new repository.
          for (Object r : oldRoles) {
            roles.add(m_rFact.fetchRole
                      ((String)m_clsRole.getMethod("getRoleName",
                                                   new Class[0]).
                       invoke(r, new Object[0])));
          }

          credential.setRoles(roles);
          cFact.updateCredential(credential);
        } catch (CredentialException | EntityNotExistsException |
                   IllegalAccessException | InvocationTargetException |
                   NoSuchMethodException | RepositoryException |
                   RoleException e) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          err
            .append(ResourceLiterals.LINESEP)
            .append(id)
            .append(": ")
            .append(processException(e).getMessage());
        }
      }
    );

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Credential",
                                    err.toString());
    }
  }

  /**
   * Copies every customer by reflection, keyed by its tenancy OCID, through m_cFact and
   * m_clsCustomer set by the caller.
   */
  private static void copyCustomers()
    throws RepositoryException {
    Trace.out("Copying customers");

    List<?> cList;

    try {
      Class clsCustomerFactory =
        Class.forName(m_pkgStr + "CustomerFactory");
      // Only the old list is fetched here; no new factory is created.
      cList = (List)clsCustomerFactory.getMethod("fetchAll",
                                                 new Class[0]).
        invoke(clsCustomerFactory.getMethod("getInstance",
                                            new Class[]{m_clsRepository}).
               invoke(null, new Object[]{m_oldRepos}), new Object[0]);
    } catch (ClassNotFoundException | IllegalAccessException |
               InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    StringBuilder err = new StringBuilder("");

    cList.forEach(
      c -> {
        // Stays null when reading the ID fails and then shows as null in the error line.
        String id = null;

        try {
          id = (String)m_clsCustomer.getMethod("getTenancyOCID",
                                               new Class[0]).
            invoke(c, new Object[0]);
          Trace.out("  Customer %s", id);

          // The new customer keeps the tenancy OCID as its key.
          Customer customer = m_cFact.build(id);
          customer.setCreator((String)m_clsCustomer.getMethod("getCreator",
                                                              new Class[0]).
                              invoke(c, new Object[0]));
          customer.setVersion((Version)m_clsCustomer.getMethod("getVersion",
                                                               new Class[0]).
                              invoke(c, new Object[0]));
          customer.setCreationTime((Date)m_clsCustomer.getMethod("getCreationTime",
                                                                 new Class[0]).
                                   invoke(c, new Object[0]));
          customer.setDisplayName((String)m_clsCustomer.getMethod("getDisplayName",
                                                                  new Class[0]).
                                  invoke(c, new Object[0]));
          customer.setUserOCID((String)m_clsCustomer.getMethod("getUserOCID",
                                                               new Class[0]).
                               invoke(c, new Object[0]));
          m_cFact.update(customer);
        } catch (IllegalAccessException |
                   InvocationTargetException | NoSuchMethodException |
                   RepositoryException e) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          err
            .append(ResourceLiterals.LINESEP)
            .append(id)
            .append(": ")
            .append(processException(e).getMessage());
        }
      }
    );

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Customer",
                                    err.toString());
    }
  }

  /**
   * Copies every Data Guard configuration by reflection, keyed by its integer ID, with its sites
   * linked from the new repository.
   */
  private static void copyDataGuardConfigs() throws RepositoryException {
    Trace.out("Copying Data Guard configurations");
    Class clsDataGuardConfigFactory;
    Class clsDataGuardConfig;
    List dgcList;
    DataGuardConfigFactory dgcFact;

    try {
      // get a list of the data guard configurations
      clsDataGuardConfigFactory = Class.forName(m_pkgStr + "DataGuardConfigFactory");
      clsDataGuardConfig = Class.forName(m_pkgStr + "DataGuardConfig");
      // A null Class array and a null Object array mean a call without arguments.
      dgcList = (List) clsDataGuardConfigFactory.getMethod("fetchAll", (Class[]) null)
              .invoke(clsDataGuardConfigFactory.getMethod("getInstance", m_clsRepository).invoke(null, m_oldRepos), (Object[]) null);
      // make a new data guard configuration factory
      dgcFact = DataGuardConfigFactory.getInstance(m_repos);
    } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      throw processException(e);
    }

    // loop over the data guard configurations
    StringBuilder err = new StringBuilder("");
    dgcList.forEach((dgc) -> {
      // -1 labels a configuration whose ID could not be read in the error text.
      int id = -1;
      try {
        // The int cast unboxes the Integer that getID returns.
        id = (int) clsDataGuardConfig.getMethod("getID", (Class[]) null).invoke(dgc, (Object[]) null);
        Trace.out("  Data Guard configuration %s", new Object[]{Integer.valueOf(id)});
        DataGuardConfig dataGuardConfig = dgcFact.build(id);
        dataGuardConfig.setCreator((String) clsDataGuardConfig.getMethod("getCreator", (Class[]) null).invoke(dgc, (Object[]) null));
        dataGuardConfig.setVersion((Version) clsDataGuardConfig.getMethod("getVersion", (Class[]) null).invoke(dgc, (Object[]) null));
        dataGuardConfig.setCreationTime((Date) clsDataGuardConfig.getMethod("getCreationTime", (Class[]) null).invoke(dgc, (Object[]) null));
        dataGuardConfig.setDBName((String) clsDataGuardConfig.getMethod("getDBName", (Class[]) null).invoke(dgc, (Object[]) null));
        Set<Object> oldSites = (Set<Object>) clsDataGuardConfig.getMethod("getSites", (Class[]) null).invoke(dgc, (Object[]) null);
        // Sites are fetched by name from the new repository, so copySites must have run; the set
        // holds each site once.
        Set<Site> sites = new HashSet(oldSites.size());
        for (Object s : oldSites) {
          sites.add(m_sFact.fetchSite((String) m_clsSite.getMethod("getSiteName", (Class[]) null).invoke(s, (Object[]) null)));
        }
        dataGuardConfig.setSites(sites);
        dgcFact.update(dataGuardConfig);
      } catch (EntityNotExistsException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | RepositoryException | SiteException e) {
        Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
        err.append(ResourceLiterals.LINESEP).append(String.valueOf(id)).append(": ").append(processException(e).getMessage());
      }
    });

    // Failed configurations are reported together after every one was tried.
    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "DataGuardConfig", err.toString());
    }
  }

  /**
   * Moves the AUDIT_ID counter of the new ID_GEN table to the ID of an audit already copied.
   */
  private static void setIDGenAudit() throws RepositoryException {
    // Only for releases before 19000; doUpgrade calls it only above 12102.
    if (m_ver < 19000) {
      Trace.out("Setting the Audit value in the ID generator table");
      int auditID;
      try {
        // get current id so we know where to set id in new id gen
        List<Audit> lastAudit = AuditFactory.getInstance(m_repos).fetchByNumberOfRecords(1, false);
        // fetchByNumberOfRecords(1, false) returns at most one audit from the new repository; its
        // ID becomes the counter, or 1 when the list is empty.
        auditID = lastAudit.isEmpty() ? (int) 1 : lastAudit.get(0).getId();
      } catch (AuditException e) {
        Trace.out("AuditException: %s", e.getMessage());
        throw processException(e);
      }

      // The update runs in its own transaction on a fresh entity manager, which is closed in every
      // case.
      EntityManager em = m_repos.getEntityManager();
      try {
        // The value is an int built into the SQL text; the schema comes from m_schema.
        EntityTransaction et = em.getTransaction();
        et.begin();
        // set the new audit id in the id gen table
        em.createNativeQuery("update " + m_schema + ".ID_GEN set GEN_VALUE=" + auditID + " where GEN_KEY='AUDIT_ID'")
                .executeUpdate();
        et.commit();
      } finally {
        m_repos.closeEM(em);
      }
    }
  }

  /**
   * Moves the JOB_ID counter of the new ID_GEN table to the old repository's current job ID.
   */
  private static void setIDGenJob() throws RepositoryException {
    // Only for releases before 21000.
    if (m_ver < 21000) {
      Trace.out("Setting the Job value in the ID generator table");
      int jobID;
      try {
        // get the last job id gen
        Class clsJobIdGenerator = Class.forName(m_pkgStr + "JobIdGenerator");
        Class clsJobIdGeneratorFactory = Class.forName(m_pkgStr + "JobIdGeneratorFactory");
        // The job ID generators are read from the old repository through its own factory classes.
        List jigList = (List) clsJobIdGeneratorFactory.getMethod("fetchAllJobIdGenerators", (Class[]) null)
                .invoke(clsJobIdGeneratorFactory.getMethod("getInstance", m_clsRepository).invoke(null, m_oldRepos), (Object[]) null);

        Object jobIDGen = null;

        // The last generator in the returned list is taken as the current one.
        if (jigList != null && !jigList.isEmpty()) {
          jobIDGen = jigList.get(jigList.size() - 1);
        }
        // With no generator the ID is 0, and nothing is written below.
        jobID = (jobIDGen == null ? (int) 0 : (int) clsJobIdGenerator.getMethod("getCurrentJobId", (Class[]) null).invoke(jobIDGen, (Object[]) null));
      } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
        Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
        throw processException(e);
      }

      // A zero ID leaves the new counter as it is.
      if (jobID != 0) {
        EntityManager em = m_repos.getEntityManager();
        try {
          EntityTransaction et = em.getTransaction();
          et.begin();
          // write last job id to new id gen
          em.createNativeQuery("update " + m_schema + ".ID_GEN set GEN_VALUE=" + jobID + " where GEN_KEY='JOB_ID'")
                  .executeUpdate();
          et.commit();
        } finally {
          m_repos.closeEM(em);
        }
      }
    }
  }

  /**
   * Copies each ID_GEN value from the old schema to the same key in the new schema.
   */
  private static void copyIDGen() throws RepositoryException {
    Trace.out("Copying ID generators");
    EntityManager em = m_repos.getEntityManager();
    try {
      // get an entity manager of the old repository to read the old entries
      EntityManager oldEM = (EntityManager) m_clsRepository.getMethod("getEntityManager", (Class[]) null).invoke(m_oldRepos, (Object[]) null);
      try {
        // get a list of the old id gen keys
        List<String> keys = oldEM.createNativeQuery("select GEN_KEY from " + m_oldSchema + ".ID_GEN").getResultList();

        // start a transaction to update the new id gen
        EntityTransaction et = em.getTransaction();
        // All keys are updated in one transaction on the new manager; each value is read with its
        // own query and written into the row with the same key. A key missing from the new table
        // updates no row.
        et.begin();
        // loop over the old keys to copy the values
        keys.forEach((key) -> {
          Trace.out("  Generator: %s", key);
          // write old value to new id gen
          em.createNativeQuery("update " + m_schema + ".ID_GEN set GEN_VALUE="
                  + oldEM.createNativeQuery("select GEN_VALUE from " + m_oldSchema + ".ID_GEN where GEN_KEY='" + key + "'").getSingleResult() + " where GEN_KEY='"
                  + key + "'").executeUpdate();
        });
        et.commit();
      } finally {
        // The old manager is closed through the old class's closeEM(EntityManager), and the new
        // one in the outer finally.
        m_clsRepository.getMethod("closeEM", EntityManager.class).invoke(m_oldRepos, oldEM);
      }
    } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      throw processException(e);
    } finally {
      // The new repository's manager is closed on every path.
      m_repos.closeEM(em);
    }
  }

  /**
   * Converts old ACE objects to new ones, copying the name and mapping the type and each privilege
   * by enum name. An empty list gives an empty list; a failure on any ACE fails the whole list.
   */
  private static List<ACE> upgradeACEs(List<?> oldAces) throws RepositoryException {
    try {
      Class clsACE = Class.forName(m_pkgStr + "ACE");
      List<ACE> aces = new ArrayList(oldAces.size());
      for (Object a : oldAces) {
        // Each ACE is built through a factory on the new repository.
        ACE ace = ACEFactory.getInstance(m_repos).buildACE((String) clsACE.getMethod("getName", (Class[]) null).invoke(a, (Object[]) null));
        // The type is mapped by its enum name.
        ace.setACEType(ACEType.getEnumMember(clsACE.getMethod("getACEType", (Class[]) null).invoke(a, (Object[]) null).toString()));
        List oldPrivs = (List) clsACE.getMethod("getPrivileges", (Class[]) null).invoke(a, (Object[]) null);
        List<Privilege> privs = new ArrayList(oldPrivs.size());
        for (Object p : oldPrivs) {
          privs.add(Privilege.getEnumMember(p.toString()));
        }
        ace.setPrivileges(privs);
        aces.add(ace);
      }

      return aces;
    } catch (ACEException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      throw processException(e);
    }
  }

  /**
   * Fallback version for old entities whose getVersion fails: 12102 and 12201 map to their dotted
   * releases, anything else to Version.getVersion of the shortened m_verStr, such as 19.
   */
  private static Version getOldVersion() throws ConfigurationException {
    switch (m_ver) {
      case 12102:
        return Version.getVersion("12.1.0.2");
      case 12201:
        return Version.getVersion("12.2.0.1");
    }
    return Version.getVersion(m_verStr);
  }

  // this copies the objects from the old repository to an updated repository
  public static void copyToUpdatedRepos(String newConnDesc, RHPPref.RepositoryType newRepoType,
          String oldConnDesc, RHPPref.RepositoryType oldRepoType, String version)
          throws RepositoryException {
    // The trace file is Trace's current one, else the srvm.ghctl.tracefile property, else
    // rhprepos.trc under <oracle base>/crsdata/<node>/rhp, and if that lookup fails rhprepos.trc
    // in GHConstants.TMP_DIR.
    String traceFile = Trace.getTraceFile();
    if (traceFile == null) {
      Trace.out("Checking srvm.ghctl.tracefile");
      traceFile = System.getProperty("srvm.ghctl.tracefile");
    }

    if (traceFile == null) {
      Trace.out("Using default trace file location");
      try {
        RHPDeployOptions rhpDepOpts = RHPDeployOptions.getInstance();
        String node = rhpDepOpts.getLocalNodeName();
        // The oracle base is looked up for the CRS home and local node with the 23 release.
        traceFile = new ClusterwareInfo().getOracleBaseLoc(rhpDepOpts.getCRSHome(),
                node, Version.get23000Version()) + ResourceLiterals.PATHSEP + "crsdata" + ResourceLiterals.PATHSEP + node
                + ResourceLiterals.PATHSEP + "rhp" + ResourceLiterals.PATHSEP + "rhprepos.trc";
      } catch (InstallException | SoftwareModuleException | UtilException e) {
        Trace.out("Failed to get default trace file loc with %s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
        traceFile = GHConstants.TMP_DIR + ResourceLiterals.PATHSEP + "rhprepos.trc";
      }
    }

    Trace.out("Redirecting stdout to %s", traceFile);
    // System.out goes to the trace file for the copy and is put back in the finally block; prevOut
    // tells whether setOut replaced it.
    PrintStream prevOut = System.out;
    setOut(traceFile);

    oracle.gridhome.repository19.Repository oldRepos = null;
    oracle.gridhome.repository19.Repository newRepos = null;
    // The shared fields are cleared, so the finally block closes only repositories opened by this
    // call.
    m_oldRepos = null;
    m_repos = null;
    try {
      // Encoded as in processVersion; 19.0.0.0.0 gives m_ver 19000 and m_verStr 19.
      m_verStr = processVersion(Version.getVersion(version));
      m_ver = Integer.parseInt(m_verStr);
      if (m_ver > 12201) {
        m_verStr = m_verStr.substring(0, 2);
      }
      // Release 19 uses the typed repository19 classes: the old repository opens with the old type
      // and descriptor, the server's conn_desc attribute is set to the new descriptor, and the new
      // repository opens with the same persistence unit and the new type and descriptor.
      if (m_ver == 19000) {
        Trace.out("calling copy to derby");

        String puName = oracle.gridhome.repository19.GHSPersistence.getPersistenceName();
        Trace.out("puName: %s", puName);
        // The third argument true is passed to both repository19 factories.
        oldRepos = oracle.gridhome.repository19.RepositoryFactory.getInstance(puName,
                oracle.gridhome.repository19.GHSPersistence.getPersistenceProperties(oldRepoType, oldConnDesc), true).getRepository();
        Trace.out("Got the old repos");

        // change the conn_desc attribute of the ghs resource to the new conn_desc
        GridHomeServer ghs = GridHomeFactoryImpl.getInstance().getGridHomeServer();
        CRSResourceImpl crsResource = (CRSResourceImpl) ghs.crsResource();
        Trace.out("Changing the conn_desc ghs resource attribute from %s to %s",
                new Object[]{crsResource.getAttributeValue(ResourceType.RHPS.CONN_DESC.name()), newConnDesc});
        // The resource attribute is changed before the new repository is opened.
        ghs.setConnDesc(newConnDesc);

        newRepos = oracle.gridhome.repository19.RepositoryFactory.getInstance(puName,
                oracle.gridhome.repository19.GHSPersistence.getPersistenceProperties(newRepoType, newConnDesc), true).getRepository();
        Trace.out("Initing repos");

        // The new repository is initialized before anything is stored in it.
        newRepos.initRepos();
        Trace.out("Repos inited");

        Trace.out("Copying objects");
        // The order lets later steps fetch earlier copies: user actions before image types, images
        // before series, roles before jobs and credentials; copyJobId19 follows copyJobs19.
        copyHolders19(oldRepos, newRepos);
        copySites19(oldRepos, newRepos);
        copyRoles19(oldRepos, newRepos);
        copyUsers19(oldRepos, newRepos);
        copyWorkingCopies19(oldRepos, newRepos);
        copyAudits19(oldRepos, newRepos);
        copyIDGen19(oldRepos, newRepos);
        copyUserActions19(oldRepos, newRepos);
        copyImageTypes19(oldRepos, newRepos);
        copyImages19(oldRepos, newRepos);
        copySeries19(oldRepos, newRepos);
        copyMoveDBStates19(oldRepos, newRepos);
        copyJobs19(oldRepos, newRepos);
        copyJobId19(oldRepos, newRepos);
        copyCredentials19(oldRepos, newRepos);
      } else {
        // For any other release the reflective copy methods run with m_pkgStr set to the current
        // package, so both sides use the current classes with different persistence properties.
        m_oldSchema = GridHomeFactory.getRHPSSchemaName(Version.getVersion(m_verStr));
        m_schema = GridHomeFactory.getRHPSSchemaName();

        // package strings used to access the old repository classes by reflection
        m_pkgStr = "oracle.gridhome.repository.";
        // copyAudits reads AuditImpl and AuditFactoryImpl from this package.
        m_implPkgStr = "oracle.gridhome.impl.repository.";
        // load the old repository classes by reflection
        Class clsGHSPersistence = Class.forName(m_pkgStr + "GHSPersistence");
        Class clsRepositoryFactory = Class.forName(m_pkgStr + "RepositoryFactory");
        m_clsRepository = Class.forName(m_pkgStr + "Repository");
        m_clsRole = Class.forName(m_pkgStr + "Role");
        m_clsOSUser = Class.forName(m_pkgStr + "OSUser");
        m_clsImage = Class.forName(m_pkgStr + "Image");
        m_clsSite = Class.forName(m_pkgStr + "Site");
        m_clsUserAction = Class.forName(m_pkgStr + "UserAction");
        // turn off the security manager
        System.setSecurityManager(null);
        // get the old repository
        String puName1 = (String) clsGHSPersistence.getMethod("getPersistenceName", (Class[]) null).invoke(null);
        Trace.out("puName1: %s", puName1);
        // Old repository: factory getInstance with the persistence name and the properties for the
        // old type and descriptor, then getRepository.
        m_oldRepos = clsRepositoryFactory.getMethod("getRepository", (Class[]) null).invoke(
                clsRepositoryFactory.getMethod("getInstance", String.class, Properties.class).invoke(
                        null, puName1, clsGHSPersistence.getMethod(
                                "getPersistenceProperties", RHPPref.RepositoryType.class, String.class).invoke(
                                        null, oldRepoType, oldConnDesc)));

        // get the new repository
        String puName2 = GHSPersistence.getPersistenceName();
        Trace.out("puName2: %s", puName2);
        // The new repository is opened with the new type and a null descriptor.
        m_repos = RepositoryFactory.getInstance(puName2, GHSPersistence.getPersistenceProperties(newRepoType, null)).getRepository();
        Trace.out("Got new repos");
        m_repos.initRepos();
        Trace.out("repos inited");

        // make the factories for the new repository
        m_rFact = RoleFactory.getInstance(m_repos);
        m_uFact = OSUserFactory.getInstance(m_repos);
        m_iFact = ImageFactory.getInstance(m_repos);
        m_itFact = ImageTypeFactory.getInstance(m_repos);
        m_sFact = SiteFactory.getInstance(m_repos);
        // Unlike doUpgrade, all factories and the UserAction and Customer classes are set up
        // front, since every step below runs whatever the release; the version checks inside each
        // copy method still use m_ver.
        m_uaFact = UserActionFactory.getInstance(m_repos);
        m_cFact = CustomerFactory.getInstance(m_repos);
        m_clsCustomer = Class.forName(m_pkgStr + "Customer");

        Trace.out("Copying objects");
        // The same copy methods as doUpgrade; copyIDGen runs last, so it overrides what
        // setIDGenJob wrote for keys present in the old table.
        copyHolders();
        copySites();
        copyRoles();
        copyUsers();
        copyWorkingCopies();
        copyAudits();
        copyUserActions();
        copyImageTypes();
        copyMoveDBStates();
        copyImages();
        copySeries();
        copyJobs();
        // setIDGenJob writes only for releases before 21000.
        setIDGenJob();
        copyCredentials();
        copyIDGen();
      }
    } catch (ACEException | AuditException | ClassNotFoundException | HolderException
            | IllegalAccessException | ImageException | ImageTypeException
            | InvocationTargetException | NoSuchMethodException | OSUserException
            | PersistenceException | RepositoryFactoryException
            | RoleException | SiteException | UserActionException
            | NotExistsException | CRSException | SoftwareModuleException
            | oracle.gridhome.repository19.ACEException
            | oracle.gridhome.repository19.AuditException
            | oracle.gridhome.repository19.HolderException
            | oracle.gridhome.repository19.ImageException
            | oracle.gridhome.repository19.ImageTypeException
            | oracle.gridhome.repository19.OSUserException
            | oracle.gridhome.repository19.PersistenceException
            | oracle.gridhome.repository19.RepositoryException
            | oracle.gridhome.repository19.RepositoryFactoryException
            | oracle.gridhome.repository19.RoleException
            | oracle.gridhome.repository19.SiteException e) {
      Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      throw processException(e);
    } catch (ConfigurationException e) {
      Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      // A ConfigurationException keeps only its message.
      throw new RepositoryException(e.getMessage());
    } finally {
      Trace.out("resetting the std out");
      // The trace stream is closed only when setOut replaced System.out; m_out becomes System.out
      // again in every case.
      PrintStream traceOut = System.out;
      System.setOut(m_out);
      if (traceOut != prevOut) {
        traceOut.close();
      }
      // The repository19 instances and the repositories of the other path are closed here. Any
      // one may still be null if the failure happened before it was opened.
      if (oldRepos != null) {
        oldRepos.closeEMF();
      }
      if (newRepos != null) {
        newRepos.closeEMF();
      }
      // m_repos and m_oldRepos are non-null only on the non-19 path, because they were cleared at
      // the start.
      if (m_repos != null) {
        m_repos.closeEMF();
      }
      // A failure closing the old repository replaces any exception already on its way out.
      if (m_oldRepos != null) {
        try {
          m_clsRepository.getMethod("closeEMF").invoke(m_oldRepos);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          throw processException(e);
        }
      }
    }
  }

  /**
   * Typed copy of every holder between two release 19 repositories; the type and the ACE list are
   * passed on as they are.
   */
  private static void copyHolders19(oracle.gridhome.repository19.Repository oldRepos,
          oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying holders");
    List<oracle.gridhome.repository19.Holder> hList;
    oracle.gridhome.repository19.HolderFactory hFact;
    try {
      // Listing the old holders and creating the new factory fail the whole step.
      hList = oracle.gridhome.repository19.HolderFactory.getInstance(oldRepos).fetchAllHolders();
      hFact = oracle.gridhome.repository19.HolderFactory.getInstance(newRepos);

    } catch (oracle.gridhome.repository19.HolderException | oracle.gridhome.repository19.RepositoryException e1) {
      Trace.out("%s: %s", new Object[]{e1.getClass().getSimpleName(), e1.getMessage()});
      throw processException(e1);
    }

    StringBuilder err = new StringBuilder("");
    // Failures per holder are collected and reported together after the loop.
    hList.forEach((h) -> {
      try {
        Trace.out("  Holder %s", h.toString());
        oracle.gridhome.repository19.HolderType hType = h.getHolderType();
        oracle.gridhome.repository19.Holder holder = hFact.buildHolder(hType);
        holder.setCreator(h.getCreator());
        holder.setHolderType(hType);
        holder.setACEList(h.getACEList());
        holder.setVersion(h.getVersion());
        holder.setCreationTime(h.getCreationTime());
        hFact.updateHolder(holder);
      } catch (StoreException e) {
        Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
        err.append(ResourceLiterals.LINESEP).append(h.toString()).append(": ").append(processException(e).getMessage());
      }
    });

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Holder", err.toString());
    }
  }

    /**
     * Typed copy of every site between two release 19 repositories, including host and port by
     * their raw values.
     */
    private static void copySites19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying sites");
        List<oracle.gridhome.repository19.Site> sList;
        oracle.gridhome.repository19.SiteFactory sFact;
        try {
            sList = oracle.gridhome.repository19.SiteFactory.getInstance(oldRepos).fetchAllSites();
            sFact = oracle.gridhome.repository19.SiteFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.SiteException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            // A listing failure is wrapped directly, keeping the cause.
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        sList.forEach(s -> {
            try {
                Trace.out("  Site %s", s.toString());
                oracle.gridhome.repository19.Site site = sFact.buildSite(s.getSiteName());
                site.setCreator(s.getCreator());
                site.setVersion(s.getVersion());
                site.setCreationTime(s.getCreationTime());
                site.setSiteType(s.getSiteType());
                site.setAuxiliary(s.isAuxiliary());
                site.setACFSAvailable(s.isACFSAvailable());
                site.setHasNFSServer(s.hasNFSServer());
                site.setHasNFSClient(s.hasNFSClient());
                site.setEnabled(s.isEnabled());
                // The raw host and port values are copied, not computed ones.
                site.setHostName(s.getHostNameVal());
                site.setPort(s.getPortVal());
                site.setClusterGUID(s.getClusterGUID());
                site.setghcVersion(s.getghcVersion());
                site.setSubnet(s.getSubnet());
                site.setDiskGroupName(s.getDiskGroupName());
                site.setCRSUser(s.getCRSUser());
                site.setIsRHPEnabled(s.isRHPEnabled());
                site.setIsStandAlone(s.isStandAlone());
                site.setIsManaged(s.isManaged());
                site.setImageList(s.getImageList());
                site.setOsconfigCollectFreq(s.getOsconfigCollectFreq());
                site.setRetainCopies(s.getRetainCopies());
                site.setGNSDiscoveryString(s.getGNSDiscoveryString());
                site.setImageSeriesList(s.getImageSeriesList());
                site.setBackupTime(s.getBackupTime());
                site.setSiteAccessType(s.getSiteAccessType());
                site.setIsBackupEnabled(s.isBackupEnabled());
                site.setPolicyType(s.getPolicyType());
                site.setGNSSubdomain(s.getGNSSubdomain());
                site.setOSCfgID(s.getOSCfgID());
                site.setUnregisteredPeer(s.isUnregisteredPeer());
                site.setImageTypeList(s.getImageTypeList());
                site.setOsconfigJobID(s.getOsconfigJobID());
                sFact.updateSite(site);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                // The raw exception message is recorded for the failed site.
                err.append(ResourceLiterals.LINESEP).append(s.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Site", err.toString());
        }
    }

    /**
     * Typed copy of every role between two release 19 repositories.
     */
    private static void copyRoles19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying roles");
        List<oracle.gridhome.repository19.Role> rList;
        oracle.gridhome.repository19.RoleFactory rFact;
        try {
            rList = oracle.gridhome.repository19.RoleFactory.getInstance(oldRepos).fetchAllRoles();
            rFact = oracle.gridhome.repository19.RoleFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.RoleException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        rList.forEach(r -> {
            try {
                Trace.out("  Role %s", r.toString());
                oracle.gridhome.repository19.Role role = rFact.buildRole(r.getRoleName());
                role.setCreator(r.getCreator());
                role.setVersion(r.getVersion());
                role.setCreationTime(r.getCreationTime());
                List<oracle.gridhome.repository19.Role> oldPRoles = r.getParentRoles();
                List<oracle.gridhome.repository19.Role> pRoles = new ArrayList<>(oldPRoles.size());
                for (oracle.gridhome.repository19.Role pR : oldPRoles) {
                    String oldName = pR.getRoleName();
                    oracle.gridhome.repository19.Role auxRole;
                    // A StoreException from fetchRole means the linked role is not stored yet; it
                    // is built and stored by name so the link can point at it.
                    try {
                        auxRole = rFact.fetchRole(oldName);
                    } catch (StoreException e) {
                        auxRole = rFact.buildRole(oldName);
                        rFact.storeRole(auxRole);
                    }
                    pRoles.add(auxRole);
                }
                role.setParentRoles(pRoles);

                List<oracle.gridhome.repository19.Role> oldRoles = r.getRoles();
                List<oracle.gridhome.repository19.Role> roles = new ArrayList<>(oldRoles.size());
                for (oracle.gridhome.repository19.Role rl : oldRoles) {
                    String oldName = rl.getRoleName();
                    oracle.gridhome.repository19.Role auxRole;
                    try {
                        auxRole = rFact.fetchRole(oldName);
                    } catch (StoreException e) {
                        auxRole = rFact.buildRole(oldName);
                        rFact.storeRole(auxRole);
                    }
                    roles.add(auxRole);
                }
                role.setRoles(roles);

                // Privileges are passed on as they are.
                role.setPrivileges(r.getPrivileges());

                rFact.updateRole(role);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(r.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Role", err.toString());
        }
    }

    /**
     * Typed copy of every user between two release 19 repositories.
     */
    private static void copyUsers19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying users");
        List<oracle.gridhome.repository19.OSUser> uList;
        oracle.gridhome.repository19.OSUserFactory uFact;
        try {
            uList = oracle.gridhome.repository19.OSUserFactory.getInstance(oldRepos).fetchAllUsers();
            uFact = oracle.gridhome.repository19.OSUserFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.OSUserException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        uList.forEach(u -> {
            try {
                Trace.out("  User %s", u.toString());
                oracle.gridhome.repository19.OSUser user = uFact.buildUser(u.getUserName());
                user.setCreator(u.getCreator());
                user.setVersion(u.getVersion());
                user.setCreationTime(u.getCreationTime());
                user.setBuiltIn(u.isBuiltIn());
                // The role list is passed on as it is, not fetched from the new repository.
                user.setRoles(u.getRoles());
                user.setEmailAddress(u.getEmailAddress());
                user.setRHPUserName(u.getRHPUserName());
                user.setRestUser(u.isRestUser());
                user.setLoginAttemptCount(u.getLoginAttemptCount());
                user.setUserLocked(u.isUserLocked());

                uFact.updateUser(user);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(u.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "OSUser", err.toString());
        }
    }

    /**
     * Typed copy of every working copy between two release 19 repositories; owner, roles and ACL
     * are passed on as they are.
     */
    private static void copyWorkingCopies19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying working copies");
        List<oracle.gridhome.repository19.WorkingCopy> wcList;
        oracle.gridhome.repository19.WorkingCopyFactory wcFact;
        try {
            wcList = oracle.gridhome.repository19.WorkingCopyFactory.getInstance(oldRepos).fetchAllWorkingCopies();
            wcFact = oracle.gridhome.repository19.WorkingCopyFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.WorkingCopyException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        wcList.forEach(wc -> {
            try {
                Trace.out("  Working copy %s", wc.toString());
                // Working copies are keyed by name.
                oracle.gridhome.repository19.WorkingCopy workingCopy = wcFact.buildWorkingCopy(wc.getWorkingCopyName());
                workingCopy.setCreator(wc.getCreator());
                workingCopy.setVersion(wc.getVersion());
                workingCopy.setCreationTime(wc.getCreationTime());
                workingCopy.setOwner(wc.getOwner());
                workingCopy.setSiteName(wc.getSiteName());
                workingCopy.setRoles(wc.getRoles());
                workingCopy.setIsOnACFS(wc.isOnACFS());
                workingCopy.setImageName(wc.getImageName());
                workingCopy.setHomePath(wc.getHomePath());
                workingCopy.setServerPath(wc.getServerPath());
                workingCopy.setClientPath(wc.getClientPath());
                workingCopy.setWorkingCopySize(wc.getWorkingCopySize());
                workingCopy.setDiskGroup(wc.getDiskGroup());
                workingCopy.setVolume(wc.getVolume());
                workingCopy.setACEList(wc.getACEList());
                workingCopy.setOBase(wc.getOBase());
                workingCopy.setMntPath(wc.getMntPath());
                workingCopy.setComplete(wc.isComplete());
                workingCopy.setStorageType(wc.getStorageType());
                workingCopy.setClientDiskGroup(wc.getClientDiskGroup());
                workingCopy.setClientVolume(wc.getClientVolume());
                workingCopy.setClientOnACFS(wc.isClientOnACFS());
                workingCopy.setShared(wc.isShared());
                workingCopy.setOraInventory(wc.getOraInventory());
                workingCopy.setCmdLineStorageType(wc.getCmdLineStorageType());
                workingCopy.setStorageTypeCommitted(wc.isStorageTypeCommitted());
                workingCopy.setCmdLineUser(wc.getCmdLineUser());
                workingCopy.setUserCommitted(wc.isUserCommitted());
                workingCopy.setCmdLinePath(wc.getCmdLinePath());
                workingCopy.setPathCommitted(wc.isPathCommitted());
                workingCopy.setAUPath(wc.getAUPath());
                workingCopy.setCmdLineAUPath(wc.getCmdLineAUPath());
                workingCopy.setCmdLineAGPath(wc.getCmdLineAGPath());
                workingCopy.setAUPathCommitted(wc.isAUPathCommitted());
                workingCopy.setAGPathCommitted(wc.isAGPathCommitted());
                workingCopy.setAGPath(wc.getAGPath());
                workingCopy.setCmdLineSite(wc.getCmdLineSite());
                workingCopy.setSiteCommitted(wc.isSiteCommitted());
                workingCopy.setCmdLineImage(wc.getCmdLineImage());
                workingCopy.setImageCommitted(wc.isImageCommitted());
                workingCopy.setClusterType(wc.getClusterType());
                workingCopy.setClusterMode(wc.getClusterMode());
                workingCopy.setClusterClassification(wc.getClusterClassification());
                workingCopy.setlocalnodeCommitted(wc.islocalnodeCommitted());
                workingCopy.setclusternodesCommitted(wc.isclusternodesCommitted());
                workingCopy.setrspfileCommitted(wc.isrspfileCommitted());
                workingCopy.setTarget(wc.getTarget());
                workingCopy.setNodeList(wc.getNodeList());
                workingCopy.setTargetCommitted(wc.isTargetCommitted());
                workingCopy.setOracleBaseCommitted(wc.isOracleBaseCommitted());
                workingCopy.setSWOnly(wc.isSWOnly());
                workingCopy.setSingleNodeProvisioningType(wc.getSingleNodeProvisioningType());
                workingCopy.setGroups(wc.getGroups());
                workingCopy.setGroupsCommitted(wc.isGroupsCommitted());
                workingCopy.setSWC(wc.getSWC());
                workingCopy.setBugFixes(wc.getBugFixes());
                workingCopy.setFetchedDate(wc.getFetchedDate());

                wcFact.updateWorkingCopy(workingCopy);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(wc.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "WorkingCopy", err.toString());
        }
    }

    /**
     * Typed copy of every audit between two release 19 repositories.
     */
    private static void copyAudits19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying audits");
        List<oracle.gridhome.repository19.Audit> aList;
        oracle.gridhome.repository19.AuditFactory auFact;
        try {
            aList = oracle.gridhome.repository19.AuditFactory.getInstance(oldRepos).fetchAll();
            // also copy the first audit recorded for the "limit" operation
            List<oracle.gridhome.repository19.Audit> audit = oracle.gridhome.repository19.AuditFactory.getInstance(oldRepos).fetchByOperation("limit");
            // The first audit recorded for the operation limit is appended to the list; get(0)
            // needs at least one such audit.
            aList.add(audit.get(0));
            auFact = oracle.gridhome.repository19.AuditFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.AuditException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        aList.forEach(a -> {
            try {
                Trace.out("  Audit %s", a.toString());
                // The new audit keeps the old internal ID and, through the impl class, the old
                // numeric ID.
                oracle.gridhome.repository19.Audit audit = auFact.buildAudit(((oracle.gridhome.impl.repository19.AuditImpl) a).getInternalID());
                audit.setCreator(a.getCreator());
                audit.setVersion(a.getVersion());
                audit.setCreationTime(a.getCreationTime());
                audit.setOperation(a.getOperation());
                audit.setEntity(a.getEntity());
                audit.setCli(a.getCli());
                audit.setUser(a.getUser());
                audit.setNodeName(a.getNodeName());
                audit.setClient(a.getClient());
                audit.setExitValue(a.getExitValue());
                audit.setDateEnd(a.getDateEnd());
                ((oracle.gridhome.impl.repository19.AuditImpl) audit).setId(a.getId());
                audit.setExecCluster(a.getExecCluster());

                auFact.update(audit);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(a.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Audit", err.toString());
        }
    }

    /**
     * Typed copy of every user action between two release 19 repositories.
     */
    private static void copyUserActions19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying user actions");
        List<oracle.gridhome.repository19.UserAction> uaList;
        oracle.gridhome.repository19.UserActionFactory uaFact;
        try {
            uaList = oracle.gridhome.repository19.UserActionFactory.getInstance(oldRepos).fetchAllUserActions();
            uaFact = oracle.gridhome.repository19.UserActionFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.UserActionException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        uaList.forEach(ua -> {
            try {
                Trace.out("  User action %s", ua.toString());
                oracle.gridhome.repository19.UserAction userAction = uaFact.buildUserAction(ua.getUserActionName());
                userAction.setCreator(ua.getCreator());
                userAction.setVersion(ua.getVersion());
                userAction.setCreationTime(ua.getCreationTime());
                userAction.setOnError(ua.getOnError());
                userAction.setRunScope(ua.getRunScope());
                userAction.setActionScript(ua.getActionScript());
                userAction.setActionFile(ua.getActionFile());
                userAction.setOpType(ua.getOpType());
                userAction.setPreOrPost(ua.isPre());
                // The evaluation flag is not among the copied fields on this path.
                userAction.setPhase(ua.getPhase());
                uaFact.updateUserAction(userAction);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(ua.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "UserAction", err.toString());
        }
    }

    /**
     * Typed copy of every image type between two release 19 repositories.
     */
    private static void copyImageTypes19(oracle.gridhome.repository19.Repository oldRepos,
            oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
        Trace.out("Copying image types");
        List<oracle.gridhome.repository19.ImageType> itList;
        oracle.gridhome.repository19.ImageTypeFactory itFact;
        try {
            itList = oracle.gridhome.repository19.ImageTypeFactory.getInstance(oldRepos).fetchAllImageTypes();
            itFact = oracle.gridhome.repository19.ImageTypeFactory.getInstance(newRepos);
        } catch (oracle.gridhome.repository19.ImageTypeException | oracle.gridhome.repository19.RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new RepositoryException(e);
        }

        StringBuilder err = new StringBuilder("");
        itList.forEach(it -> {
            try {
                Trace.out("  Image type %s", it.toString());
                oracle.gridhome.repository19.ImageType imageType = itFact.buildImageType(it.getImageTypeName());
                imageType.setCreator(it.getCreator());
                imageType.setVersion(it.getVersion());
                imageType.setCreationTime(it.getCreationTime());
                imageType.setACEList(it.getACEList());
                oracle.gridhome.repository19.BaseImageType base = null;
                // An ImageTypeException from getBaseImageType leaves the base type unset.
                try {
                    base = it.getBaseImageType();
                } catch (oracle.gridhome.repository19.ImageTypeException e) { /* do nothing */ }
                if (base != null) {
                    imageType.setBaseImageType(base);
                }

                List<UserActionGetter> oldUserActions = it.getUserActionList();
                List<oracle.gridhome.repository19.UserAction> userActions = new ArrayList<>(oldUserActions.size());
                // User actions are fetched by name from the new repository, so copyUserActions19
                // must have run.
                oracle.gridhome.repository19.UserActionFactory uaFact = oracle.gridhome.repository19.UserActionFactory.getInstance(newRepos);
                for (UserActionGetter ua : oldUserActions) {
                    userActions.add(uaFact.fetchUserAction(ua.getUserActionName()));
                }
                imageType.setUserActionList(userActions);

                itFact.updateImageType(imageType);
            } catch (StoreException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                err.append(ResourceLiterals.LINESEP).append(it.toString()).append(": ").append(e.getMessage());
            }
        });

        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED, "ImageType", err.toString());
        }
    }

  /**
   * Typed copy of every image between two release 19 repositories; fetchAllImages(true) lists the
   * old images.
   */
  private static void copyImages19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying images");

    // Get all original records
    List<oracle.gridhome.repository19.Image> iList;
    oracle.gridhome.repository19.ImageFactory iFact;

    try {
      // Listing the old images and creating the new factory fail the whole step.
      iList = oracle.gridhome.repository19.ImageFactory.getInstance(oldRepos).fetchAllImages(true);
      iFact = oracle.gridhome.repository19.ImageFactory.getInstance(newRepos);
    } catch (oracle.gridhome.repository19.ImageException|oracle.gridhome.repository19.RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new RepositoryException(e);
    }

    // Errors are collected while copying and reported together afterwards
    StringBuilder err = new StringBuilder("");

    // Recreate each and store it
    iList.forEach(i -> {
      try {
        Trace.out("  Image %s", i.toString());

        oracle.gridhome.repository19.Image image = iFact.buildImage(i.getImageName());

        image.setCreator(i.getCreator());
        image.setVersion(i.getVersion());
        image.setCreationTime(i.getCreationTime());
        // Copy site name
        image.setSiteName(i.getSiteName());
        image.setRoles(i.getRoles());
        // Copy ACE list
        image.setACEList(i.getACEList());
        image.setPatchesList(i.getPatchesList());
        // Resets the deploy path list on the source image; the new image's list is not set here.
        i.resetDeployImgPathOnTargetList();
        image.setBugNumbersList(i.getBugNumbersList());
        image.setIsOnACFS(i.isOnACFS());
        image.setPrevImage(i.getPrevImage());
        image.setHomePath(i.getHomePath());

        if (null != i.getImageState()) {
          image.setImageState(i.getImageState());
        }

        image.setImageType(i.getImageType());
        image.setImageSize(i.getImageSize());
        image.setDiskGroup(i.getDiskGroup());
        image.setVolume(i.getVolume());

        if (null != i.getdbswVersion()) {
          image.setdbswVersion(i.getdbswVersion());
        }

        image.setOwner(i.getOwner());
        image.setComplete(i.isComplete());
        image.setPlatform(i.getPlatform());
        image.setGroups(i.getGroups());
        image.setInstantiatedFromSite(i.getInstantiatedFromSite());
        image.setIsMarkedForDelete(i.isMarkedForDelete());
        image.setImgVersion(i.getImgVersion());
        image.setCksum(i.getCksum());
        image.setLocationOnTarget(i.getLocationOnTarget());

        iFact.updateImage(image);
      } catch (StoreException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        err.append(ResourceLiterals.LINESEP).append(i.toString()).append(": ").append(e.getMessage());
      }
    });

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Image", err.toString());
    }
  }

  /**
   * Typed copy of every move-DB state between two release 19 repositories, keyed by the old
   * state's toString.
   */
  private static void copyMoveDBStates19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying move DB states");

    // Get all original records
    List<oracle.gridhome.repository19.MoveDBState> mdbsList;
    oracle.gridhome.repository19.MoveDBStateFactory mdbsFact;

    try {
      mdbsList = oracle.gridhome.repository19.MoveDBStateFactory.getInstance(oldRepos).fetchAllMoveDBStates();
      mdbsFact = oracle.gridhome.repository19.MoveDBStateFactory.getInstance(newRepos);
    } catch (oracle.gridhome.repository19.RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new RepositoryException(e);
    }

    StringBuilder err = new StringBuilder("");

    // Recreate each and store it
    mdbsList.forEach(mdbs -> {
      try {
        String id = mdbs.toString();

        Trace.out("  Move DB state %s", id);

        oracle.gridhome.repository19.MoveDBState moveDBState = mdbsFact.buildMoveDBState(id);

        moveDBState.setCreator(mdbs.getCreator());
        // When the old version cannot be read, the state gets the 19 release.
        try {
          moveDBState.setVersion(mdbs.getVersion());
        } catch (StoreException exc) {
          // Fallback for a StoreException from getVersion.
          moveDBState.setVersion(Version.get19000Version());
        }
        moveDBState.setCreationTime(mdbs.getCreationTime());

        moveDBState.setSrcHome(mdbs.getSrcHome());
        moveDBState.setDstHome(mdbs.getDstHome());

        // Only set the source working copy when one is present
        String srcWC = mdbs.getSrcWC();
        if (srcWC != null && !srcWC.trim().isEmpty()) {
          moveDBState.setSourceWorkingCopyName(srcWC);
        }

        moveDBState.setDstWC(mdbs.getDstWC());
        moveDBState.setClusterName(mdbs.getClusterName());
        moveDBState.setTargetSite(mdbs.getTargetSite());

        // Build the database infos from the database names
        List<String> dbNames = mdbs.getDBNames();

        if (dbNames != null && !dbNames.isEmpty()) {
          moveDBState.setDBInfos(dbNames);
        }

        moveDBState.setBatchList(mdbs.getBatchList());
        moveDBState.setSmartMove(mdbs.isSmartmove());
        moveDBState.setRevert(mdbs.isRevert());
        moveDBState.setKeepPlacement(mdbs.isKeepPlacement());
        moveDBState.setStopOpt(mdbs.getStopOpt());
        moveDBState.setDisconnect(mdbs.isDisconnect());
        moveDBState.setNoReplay(mdbs.isNoreplay());
        moveDBState.setIsDstOHome(mdbs.isDestOracleHome());
        moveDBState.setDrainTimeout(mdbs.getDrainTimeout());
        moveDBState.setInitServiceState(mdbs.getInitServiceState());
        moveDBState.setLastBatchDone(mdbs.getLastBatchDone());
        moveDBState.setSkippedBatches(mdbs.getSkippedBatches());
        moveDBState.setIsDefaultGIMove(mdbs.isDefaultGIMove());
        moveDBState.setAreBugNumbersSame(mdbs.areBugNumbersSame());
        moveDBState.setRollback(mdbs.isRollback());
        moveDBState.setNonrolling(mdbs.isNonrolling());

        moveDBState.setInitialDBState(mdbs.getInitDBState());
        moveDBState.setNodeCkptList(mdbs.getNodeCkptList());
        moveDBState.setExadataImageInfo(mdbs.getExadataImageInfo());
        moveDBState.setPatchFailedNodes(mdbs.getPatchFailedNodes());

        mdbsFact.updateMoveDBState(moveDBState);
      } catch (StoreException|InvalidArgsException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        err.append(ResourceLiterals.LINESEP).append(mdbs.toString()).append(": ").append(e.getMessage());
      }
    });

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "MoveDBState", err.toString());
    }
  }

  /**
   * Copies each ID_GEN value of the old repository into the row with the same key in the new one,
   * in one transaction.
   */
  private static void copyIDGen19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying ID generators");

    try {
      // Get handles
      EntityManager oldEM = oldRepos.getEntityManager();
      // Both managers are closed in the finally block, the old one first.
      EntityManager em = newRepos.getEntityManager();

      // Schema of the 19 repository
      String oldSchema = GridHomeFactory.getRHPSSchemaName(Version.get19000Version());

      try {
        // Get all generator keys
        List<String> keys = oldEM.createNativeQuery("select GEN_KEY from " + oldSchema + ".ID_GEN").getResultList();
        // Both queries name the 19 schema, and each key is bound as the parameter ?1 rather than
        // placed in the SQL text.
        EntityTransaction et = em.getTransaction();

        et.begin();

        // Each value is read with its own query and written into the new repository's row with the
        // same key.
        keys.forEach(key -> {
          Trace.out("  Generator: %s", key);

          // Get id value
          Object value = oldEM.createNativeQuery("select GEN_VALUE from " + oldSchema + ".ID_GEN where GEN_KEY=?1")
              .setParameter(1, key).getSingleResult();

          // Update value
          em.createNativeQuery("update " + oldSchema + ".ID_GEN set GEN_VALUE="
              + value + " where GEN_KEY=?1").setParameter(1, key).executeUpdate();
        });

        et.commit();
      } finally {
        // A failure closing either manager replaces any exception already on its way out.
        try {
          // Close entity managers
          if (oldEM != null) oldRepos.closeEM(oldEM);
          if (em != null) newRepos.closeEM(em);
        } catch (oracle.gridhome.repository19.RepositoryException e) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          throw processException(e);
        }
      }
    } catch (oracle.gridhome.repository19.RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }
  }

  /**
   * Typed copy of every image series between two release 19 repositories.
   */
  private static void copySeries19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying image series");

    // Get all original records
    List<oracle.gridhome.repository19.ImageSeries> isList;
    oracle.gridhome.repository19.ImageSeriesFactory isFact;

    try {
      isList = oracle.gridhome.repository19.ImageSeriesFactory.getInstance(oldRepos).fetchAllImageSeries();
      isFact = oracle.gridhome.repository19.ImageSeriesFactory.getInstance(newRepos);
    } catch (oracle.gridhome.repository19.RepositoryException|oracle.gridhome.repository19.ImageSeriesException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    // Errors are collected while copying and reported together afterwards
    StringBuilder err = new StringBuilder("");

    // Recreate each and store it
    isList.forEach(i -> {
      try {
        Trace.out("  Image series %s", i.toString());

        oracle.gridhome.repository19.ImageSeries series = isFact.buildImageSeries(i.getSeriesName());

        series.setCreator(i.getCreator());
        series.setVersion(i.getVersion());
        series.setCreationTime(i.getCreationTime());
        series.setOwner(i.getOwner());

        // Link the images stored in the new repository
        List<oracle.gridhome.repository19.Image> oldImages = i.getImages();
        List<oracle.gridhome.repository19.Image> images = new ArrayList<>(oldImages.size());
        // Images and subscribed users are fetched by name from the new repository, so copyImages19
        // and copyUsers19 must have run.
        oracle.gridhome.repository19.ImageFactory iFact = oracle.gridhome.repository19.ImageFactory.getInstance(newRepos);

        for (oracle.gridhome.repository19.Image image : oldImages) {
          images.add(iFact.fetchImage(image.getImageName()));
        }

        series.setImages(images);

        // Link the users stored in the new repository
        List<oracle.gridhome.repository19.OSUser> oldUsers = i.getSubscribedUsers();
        List<oracle.gridhome.repository19.OSUser> users = new ArrayList<>(oldUsers.size());
        // A user missing from the new repository fails this series with a StoreException.
        oracle.gridhome.repository19.OSUserFactory uFact = oracle.gridhome.repository19.OSUserFactory.getInstance(newRepos);

        for (oracle.gridhome.repository19.OSUser user : oldUsers) {
          users.add(uFact.fetchUser(user.getUserName()));
        }

        series.setSubscribedUsers(users);

        // Store the ACE list
        series.setACEList(i.getACEList());

        isFact.updateImageSeries(series);
      } catch (StoreException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        err.append(ResourceLiterals.LINESEP).append(i.toString()).append(": ").append(processException(e).getMessage());
      }
    });

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "ImageSeries", err.toString());
    }
  }

  /**
   * Copies only the last job ID generator in the old list, keeping its ID and current job ID; with
   * no generator nothing is done.
   */
  private static void copyJobId19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying job Id");

    // Get all original records
    List<JobIdGenerator> jigList;
    JobIdGeneratorFactory jigFact;

    try {
      // Listing the old generators fails the whole step.
      jigList = JobIdGeneratorFactory.getInstance(oldRepos).fetchAllJobIdGenerators();
      jigFact = JobIdGeneratorFactory.getInstance(newRepos);
    } catch (oracle.gridhome.repository19.RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    // Obtain latest
    JobIdGenerator jobIDGen = null;

    // The last entry in the list is taken as the current generator.
    if (jigList != null && !jigList.isEmpty()) {
      jobIDGen = jigList.get(jigList.size() - 1);
    }

    // Recreate it and store it
    if (jobIDGen != null) {
      // The new generator keeps the old generator's ID.
      int id = jobIDGen.getId();
      int currid = jobIDGen.getCurrentJobId();

      Trace.out("  Curr Job Id: %s", currid);

      try {
        JobIdGenerator jobId = jigFact.buildJobIdGenerator(id);

        // Update current Job Id
        jobId.setCurrentJobId(currid);

        jigFact.updateJobIdGenerator(jobId);
      } catch (StoreException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        String err = String.valueOf(id) + ": " + processException(e).getMessage();
        Trace.out("Throwing exception with error");
        throw new RepositoryException(PrGrMsgID.UPG_FAILED, "JobIdGenerator", err);
      }
    }
  }

  /**
   * Typed copy of every scheduled job between two release 19 repositories, keeping job IDs and
   * history.
   */
  private static void copyJobs19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying jobs");

    // Get all original records
    List<oracle.gridhome.repository19.JobScheduler> jsList;
    oracle.gridhome.repository19.JobSchedulerFactory jsFact;

    try {
      jsList = oracle.gridhome.repository19.JobSchedulerFactory.getInstance(oldRepos).fetchAllJobsScheduled();
      jsFact = oracle.gridhome.repository19.JobSchedulerFactory.getInstance(newRepos);
    } catch (oracle.gridhome.repository19.RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    StringBuilder err = new StringBuilder("");

    // Recreate each and store it
    jsList.forEach(js -> {
      // Job Id
      int id = -1;

      try {
        // For printing in case of error
        id = js.getJobId();

        Trace.out("  Job %s", id);

        // The new job keeps the old job ID.
        oracle.gridhome.repository19.JobScheduler job = jsFact.buildJob(id);

        job.setCreator(js.getCreator());
        job.setVersion(js.getVersion());
        job.setCreationTime(js.getCreationTime());
        job.setMethodName(js.getMethodName());
        job.setJobStatusType(js.getJobStatusType());
        job.setResultLocation(js.getResultLocation());
        job.setCommand(js.getCommand());
        job.setClient(js.getClient());
        job.setUser(js.getUser());
        job.setRESTUser(js.getRESTUser());
        job.setScheduledTime(js.getScheduledTime());
        job.setStartTime(js.getStartTime());
        job.setEndTime(js.getEndTime());
        job.setExecutionTime(js.getExecutionTime());
        job.setArgs(js.getArgs());
        job.setParams(js.getParams());

        // Set container type
        job.setContainerType(js.getContainerType());

        job.setParentJobId(js.getParentJobId());

        if (js.isExecutionDisabled()) {
          job.disableExecution();
        }

        // Copy the key/value list
        job.setKeyValueList(js.getKeyValueList());

        job.setJobThreadId(js.getJobThreadId());

        job.setPeriodicJobResults(js.getPeriodicJobResultList());

        job.setACEList(js.getACEList());

        // Link the roles stored in the new repository
        List<oracle.gridhome.repository19.Role> oldRoles = js.getRoles();
        List<oracle.gridhome.repository19.Role> roles = new ArrayList<>(oldRoles.size());
        // Roles are fetched by name from the new repository, so copyRoles19 must have run.
        oracle.gridhome.repository19.RoleFactory rFact = oracle.gridhome.repository19.RoleFactory.getInstance(newRepos);

        for (oracle.gridhome.repository19.Role r : oldRoles) {
          roles.add(rFact.fetchRole(r.getRoleName()));
        }

        job.setRoles(roles);

        job.setSiteName(js.getSiteName());

        job.setPaused(js.isPaused());
        job.setPauseAfterPhase(js.getPauseAfterPhase());
        job.setStopAfterPhase(js.getStopAfterPhase());
        job.setPhase(js.getPhase());
        job.setOperationType(js.getOperationType());
        job.setPhases(js.getPhaseHistoryAsMap());

        // Job tag
        job.setJobTag(js.getJobTag());

        jsFact.updateJob(job);
      } catch (StoreException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        // Print job Id as well
        err.append(ResourceLiterals.LINESEP).append(String.valueOf(id)).append(": ").append(processException(e).getMessage());
      }
    });

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "JobScheduler", err.toString());
    }
  }

  /**
   * Typed copy of every credential between two release 19 repositories, keyed by credential ID.
   */
  private static void copyCredentials19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying credentials");

    // Get all original records
    List<oracle.gridhome.repository19.Credential> cList;
    oracle.gridhome.repository19.CredentialFactory cFact;

    try {
      cList = oracle.gridhome.repository19.CredentialFactory.getInstance(oldRepos).fetchAllCredentials();
      cFact = oracle.gridhome.repository19.CredentialFactory.getInstance(newRepos);
    } catch (oracle.gridhome.repository19.RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    // Errors are collected while copying and reported together afterwards
    StringBuilder err = new StringBuilder("");

    // Recreate each and store it
    cList.forEach(c -> {
      // Keep credential Id
      String id = null;

      try {
        // For printing in case of error
        id = c.getCredentialId();

        Trace.out("  Credential %s", id);

        // The new credential keeps the old credential ID.
        oracle.gridhome.repository19.Credential credential = cFact.buildCredential(id);

        credential.setCreator(c.getCreator());
        credential.setVersion(c.getVersion());
        credential.setCreationTime(c.getCreationTime());
        credential.setGroupName(c.getGroupName());
        credential.setCredentialName(c.getCredentialName());
        credential.setGroupPermission(c.getGroupPermission());
        credential.setOwner(c.getOwner());
        credential.setRESTUser(c.getRESTUser());

        // Link the roles stored in the new repository
        List<oracle.gridhome.repository19.Role> oldRoles = c.getRoles();
        List<oracle.gridhome.repository19.Role> roles = new ArrayList<>(oldRoles.size());
        oracle.gridhome.repository19.RoleFactory rFact = oracle.gridhome.repository19.RoleFactory.getInstance(newRepos);

        for (oracle.gridhome.repository19.Role r : oldRoles) {
          roles.add(rFact.fetchRole(r.getRoleName()));
        }

        credential.setRoles(roles);

        // Stored with storeCredential rather than an update call.
        cFact.storeCredential(credential);
      } catch (StoreException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        err.append(ResourceLiterals.LINESEP).append(id).append(": ").append(processException(e).getMessage());
      }
    });

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Credential", err.toString());
    }

  }

  /**
   * Traces the status, closes the trace and ends the JVM with that status; it does not return.
   */
  private static void exit(int status) {
    Trace.out("Exiting with status %d", status);
    Trace.close();
    System.exit(status);
  }

}
