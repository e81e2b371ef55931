package oracle.gridhome.upgrade;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.AuditException;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.CustomerFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.GHSPersistence;
import oracle.gridhome.repository.Holder;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.HolderFactory;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.PersistenceException;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.RepositoryFactory;
import oracle.gridhome.repository.RepositoryFactoryException;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteAccessType;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionFactory;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Copies every object of a repository from an older release into the current repository. The old
 * classes sit in a package named by version, so they are reached only by reflection. All state is
 * static, so each run of doUpgrade overwrites it.
 */
public class UpgradeDriver {

    private static String m_verStr;
    private static String m_pkgStr;
    private static int m_ver;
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

    private static void doUpgrade(String oldRepo, String oldConnDesc)
                                 throws RepositoryException {
        try {
            checkRHPSOffline();
            m_ver = Integer.parseInt(m_verStr);
            // m_ver keeps the full number for every later version test, but the string is cut to
            // two characters above 12201. For example, "19000" becomes "19", giving package
            // "oracle.gridhome.repository19.", while "12201" stays whole. The cut string is also
            // what the old schema name is looked up with.
            if (m_ver > 12201) m_verStr = m_verStr.substring(0,2);
            m_oldSchema = GridHomeFactory.getRHPSSchemaName(Version.getVersion(m_verStr));
            m_schema = GridHomeFactory.getRHPSSchemaName();
            m_pkgStr = "oracle.gridhome.repository" + m_verStr + ".";
            m_implPkgStr = "oracle.gridhome.impl.repository" + m_verStr + ".";
            // The old package is known only at run time, so these classes cannot be referenced
            // directly.
            Class clsGHSPersistence = Class.forName(m_pkgStr + "GHSPersistence");
            Class clsRepositoryFactory = Class.forName(m_pkgStr + "RepositoryFactory");
            m_clsRepository = Class.forName(m_pkgStr + "Repository");
            m_clsRole = Class.forName(m_pkgStr + "Role");
            m_clsOSUser = Class.forName(m_pkgStr + "OSUser");
            m_clsImage = Class.forName(m_pkgStr + "Image");
            m_clsSite = Class.forName(m_pkgStr + "Site");
            Properties props1;
            // With no old repository type given, the old release's own default persistence
            // properties are used.
            if (oldRepo == null) {
                props1 = (Properties)clsGHSPersistence.getMethod("getPersistenceProperties").invoke(null);
            } else {
                RHPPref.RepositoryType oldType = RHPPref.RepositoryType.getEnumMember(oldRepo);
                // For MYSQL the old schema name is appended to the connect descriptor. The
                // lengthened value is also what the DERBY branch below receives.
                if (oldType == RHPPref.RepositoryType.MYSQL) oldConnDesc += m_oldSchema;
                props1 = (Properties)clsGHSPersistence.getMethod("getPersistenceProperties", RHPPref.RepositoryType.class, String.class).invoke(null, oldType, oldConnDesc);
            }
            String puName1 = (String)clsGHSPersistence.getMethod("getPersistenceName").invoke(null);
            Trace.out("puName1: %s", puName1);
            Object repoFact = clsRepositoryFactory.getMethod("getInstance", String.class, Properties.class).invoke(null, puName1, props1);
            m_oldRepos = clsRepositoryFactory.getMethod("getRepository").invoke(repoFact);
            GridHomeServer ghs = GridHomeFactory.getInstance().getGridHomeServer();
            Properties props2;
            // In an RHPS upgrade, the new repository is opened as DERBY using the old connect
            // descriptor.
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
            // Must run before the factories below are created from m_repos.
            m_repos.initRepos();
            Trace.out("repos inited");
            m_rFact = RoleFactory.getInstance(m_repos);
            m_uFact = OSUserFactory.getInstance(m_repos);
            m_iFact = ImageFactory.getInstance(m_repos);
            m_itFact = ImageTypeFactory.getInstance(m_repos);
            m_sFact = SiteFactory.getInstance(m_repos);
            Trace.out("Copying objects");
            copyHolders();
            copySites();
            copyRoles();
            copyUsers();
            copyWorkingCopies();
            // Each gate compares the full source number, so a feature is copied only from
            // repositories newer than the threshold. For example, 19000 passes "> 18000" but not
            // "> 19000".
            if (m_ver > 12102) {
                m_uaFact = UserActionFactory.getInstance(m_repos);
                // m_clsUserAction and m_clsCustomer are loaded only inside their gates and stay
                // null for older sources. Code that uses them must run inside the same gate.
                m_clsUserAction = Class.forName(m_pkgStr + "UserAction");
                copyAudits();
                setIDGenAudit();
                copyUserActions();
                copyImageTypes();
                copyMoveDBStates();
            }
            copyImages();
            copySeries();
            if (m_ver > 19000) {
                m_cFact = CustomerFactory.getInstance(m_repos);
                m_clsCustomer = Class.forName(m_pkgStr + "Customer");
                copyCustomers();
                copyDataGuardConfigs();
            }
            if (m_ver > 12201) {
                copyJobs();
                setIDGenJob();
            }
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
            // Any failure aborts the whole upgrade and is rethrown as the exception
            // processException returns.
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        } finally {
            // Both EMFs are closed whether the copy succeeds or fails. If closing the old one
            // throws, the exception raised in this finally block replaces any exception already
            // leaving the try block.
            if (m_repos != null) m_repos.closeEMF();
            // m_clsRepository is null if loading the old classes failed before it was set. In that
            // case reflection cannot reach closeEMF.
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
        String traceFile = System.getProperty("srvm.rhprepos.tracefile");
        // create the directories for the trace file, if necessary
        int lastSep = traceFile.lastIndexOf(ResourceLiterals.PATHSEP.toString());
        // A separator at index 0 or none at all means there is no directory to create. A failure
        // here is ignored, and opening the file later reports it.
        if (lastSep > 0) {
            try {
                Files.createDirectories(Paths.get(traceFile.substring(0, lastSep)));
            } catch (IOException e) {}     // ignore any exception
        }
        Trace.traceEnabled(true);
        Trace.nativeTraceEnabled(true);
        Trace.JNITraceEnabled(true);
        Trace.setTraceLevel(2);
        Trace.enableLogging(traceFile, true);
        Trace.out("Tracing set to level 2 + Native & JNI tracing");
        // From here on, System.out also goes to the trace file.
        setOut(traceFile);
    }

    private static void setOut(String file) {
        try {
            // Opened in append mode. The PrintStream does not autoflush, so output appears only
            // when the buffer fills or is flushed. If the file cannot be opened, System.out stays
            // as it was.
            System.setOut(new PrintStream(new BufferedOutputStream(new FileOutputStream(file, true))));
        } catch (FileNotFoundException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Refuses to upgrade while the server is running. The check is skipped in NOGI mode.
     * NotExistsException is only traced, so the upgrade then goes ahead.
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
     * A failure to fetch the old holders aborts at once. Failures on single holders are gathered
     * and reported together after all are tried.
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
            hList = (List)clsHolderFactory.getMethod("fetchAllHolders")
                            .invoke(clsHolderFactory.getMethod("getInstance", m_clsRepository).invoke(null,m_oldRepos));
            hFact = HolderFactory.getInstance(m_repos);
        } catch (ClassNotFoundException | HolderException | IllegalAccessException |
                 InvocationTargetException | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        }
        StringBuilder err = new StringBuilder("");
        // Checked exceptions cannot leave the lambda, so each failure is recorded in err and the
        // loop goes on with the next holder. Holders already updated stay written even if a later
        // one fails.
        hList.forEach((h) -> {
            try {
                Trace.out("  Holder %s", h.toString());
                // The old enum is matched to the new one by its string form, so member names must
                // agree across versions.
                HolderType hType = HolderType.getEnumMember(clsHolder.getMethod("getHolderType")
                                                            .invoke(h).toString());
                Holder holder = hFact.buildHolder(hType);
                holder.setCreator((String)clsHolder.getMethod("getCreator")
                                  .invoke(h));
                holder.setHolderType(hType);
                // Old ACE objects are converted to current ones before being stored.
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
        // One exception lists every failed holder, each on its own line with its message.
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED,
                                          "Holder", err.toString());
        }
    }

    /**
     * Works like copyHolders: setup errors abort, and per-site errors are gathered into one
     * exception at the end.
     */
    private static void copySites() throws RepositoryException {
        Trace.out("Copying sites");
        Class clsSiteFactory;
        List<?> sList;
        try {
            clsSiteFactory = Class.forName(m_pkgStr + "SiteFactory");
            sList = (List)clsSiteFactory.getMethod("fetchAllSites")
                            .invoke(clsSiteFactory.getMethod("getInstance", m_clsRepository).invoke(null,m_oldRepos));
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
                Site site = m_sFact.buildSite((String)m_clsSite.getMethod("getSiteName")
                                              .invoke(s));
                site.setCreator((String)m_clsSite.getMethod("getCreator")
                                .invoke(s));
                try {
                    site.setVersion((Version)m_clsSite.getMethod("getVersion")
                                    .invoke(s));
                } catch (InvocationTargetException e) {
                    Trace.out("InvocationTargetException: %s", e.getMessage());
                    // A cause mentioning PRGR-109 is handled by taking the old version instead.
                    // Any other cause is rethrown to the outer catch, which records this site as
                    // failed.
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
                // Sources above 18000 expose host and port through the *Val getters.
                String mthd = m_ver > 18000 ? "getHostNameVal" : "getHostName";
                site.setHostName((String)m_clsSite.getMethod(mthd).invoke(s));
                mthd = m_ver > 18000 ? "getPortVal" : "getPort";
                site.setPort((String)m_clsSite.getMethod(mthd).invoke(s));
                site.setClusterGUID((String)m_clsSite.getMethod("getClusterGUID")
                                    .invoke(s));
                String ver;
                // A GHS site gets the string of a new Version instead of its stored ghc version.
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
                if (m_ver > 12102) {
                    // Above 12102 this stored flag is copied. At 12102 the flag is set only by the
                    // type mapping above.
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
        // One exception lists every failed site, each on its own line with its message.
        if (err.length() > 0) {
            Trace.out("Throwing exception with concatenated errors");
            throw new RepositoryException(PrGrMsgID.UPG_FAILED,
                                          "Site", err.toString());
        }
    }

}
