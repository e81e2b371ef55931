/*
 * Manages OS configuration collections for registered sites: turning periodic collection on and
 * off, collecting now, listing, comparing two collections, restoring one onto a node, and purging
 * old copies. Each public entry point wraps a private dispatcher in preOp and postOp. On a GHC
 * container the dispatcher forwards the request to the server; on a GHS container the matching
 * *InternalRHPS method checks access, validates the site and does the work. A collection picks its
 * transport from the site record and version, stores a zip under <osconfig base>/<site>, updates
 * the site's series and drift metadata, and then applies retention. Steps hand values to each
 * other through the inherited parameter and argument maps (series, backup base, timestamp, working
 * copy list, drift flag, user name). The steps that set those values must therefore run before the
 * steps that read them.
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.DirectoryIteratorException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.bind.DatatypeConverter;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.discover.ConfigurationData;
import oracle.cluster.discover.ConfigurationDiscovery;
import oracle.cluster.discover.DiscoveryType;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.VerificationException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.GHJsonException;
import oracle.gridhome.impl.common.GHJsonUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.common.TimeUtil;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.OsConfigOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Methods share state through the inherited parameter and argument maps. For example,
 * executeOsConfigCollection stores OSC_BKPBASE and OSC_WCDRIFT_WCLIST, and internalBackupOsConfig
 * and createBackupArchive read them later in the same operation.
 */
public class OsConfigOperationImpl extends BaseOperationImpl implements OsConfigOperation {

    // constant for stage
    static final String RESTORE_STAGE_OS = "OS";
    /**
     * Stage values for the restore script. restoreOsConfig passes the literal "ORACLE", equal to
     * this constant, when the caller gives no stage.
     */
    static final String RESTORE_STAGE_ORACLE = "ORACLE";
    /**
     * Multiline pattern that matches a line holding only spaces or tabs, together with its LF or
     * CRLF ending. compareFile removes such lines before diffing, so "a\n  \nb" and "a\nb" give
     * the same line lists.
     */
    private static final String EMPTY_LINE_REGEX = "(?m)^[ \t]*\r?\n";
    private static final String WILDCARD = "*";
    /**
     * Size of the copy buffer used while extracting each zip entry in unzipNodeCollection.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * Turns the collect frequency in days into the scheduler period in seconds. A frequency of 2
     * becomes 2 * 86400 = 172800.
     */
    private static final int SECS_PER_DAY = 86400;
    /**
     * A cluster verification baseline already in CVURES_DIR is reused only if it was modified
     * within this many hours. Otherwise a new baseline is collected.
     */
    private static final int CVURES_LAST_RUN_HRS = 12;
    /**
     * Resolved against the base location that ClusterwareInfo returns for the CRS home.
     * createBackupArchive looks there for existing baseline zips.
     */
    private static final String CVURES_DIR = "crsdata/@global/cvu/baseline/cvures";
    /**
     * Base name of the baseline report. Each collection may carry <REPORT_NAME>.zip, and the
     * compare step checks both extracted collections for that file.
     */
    private static final String REPORT_NAME = "baseline";
    /**
     * Report name handed to the baseline comparison. It also prefixes the compare report directory
     * under the CRS home's data dir.
     */
    private static final String COMPARE_REPORT_NAME = "baselineCompare";
    private static final String OSCBOOT_DIR = "rhpboot_osc";

    /**
     * Runs the periodic collection job. Enable schedules it, and disable and query find it by the
     * attribute string OPCODE=osconfig_job_<site>.
     */
    JobOperation m_jobOperation = null;
    JobSchedulerFactory m_jobSchedulerFac = null;

    /**
     * Constructor - OsConfigOperationImpl
     *
     * @param ghOpCommImpl
     * @param msgBndl
     * @param params
     * @param args
     * @throws OperationException
     */
    OsConfigOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
            throws OperationException {
        // super must run first: it sets m_repository and the other inherited state that the
        // factory calls below depend on.
        super(ghOpCommImpl, msgBndl, params, args);
        try {
            // A GHCommonException from either factory becomes an OperationException carrying only
            // its message, so construction either produces both helpers or fails.
            OperationFactory opFact = OperationFactory.getInstance(ghOpCommImpl, msgBndl);
            m_jobOperation = opFact.getJobOperation(params, args);
            m_jobSchedulerFac = JobSchedulerFactory.getInstance(m_repository);
        } catch (GHCommonException e) {
            Trace.out("GHCommonException: " + e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }

    // /////////////////////////////////////////////////////////////////
    // Public methods
    // /////////////////////////////////////////////////////////////////

    /**
     * RHPCTL ENABLE OSCONFIG No validation is needed for both client and server
     *
     * @return output string
     * @throws OperationException
     */
    @Override
    public String enableOsConfig() throws OperationException {
        // Shared wrapper shape: preOp runs before the work, and an OperationException is turned
        // into exception output and rethrown. postOp in finally runs on both paths; on the failure
        // path its result is discarded because the exception propagates.
        String retval = null;

        try {
            preOp();
            retval = internalEnableOsConfig();
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw (e);
        } finally {
            // postOp post-processes whatever retval holds, which is the success output or the
            // exception output built above.
            retval = postOp(retval);
        }
        return retval;
    }

    /**
     * RHPCTL COLLECT OSCONFIG
     *
     * @return output string
     * @throws OperationException
     */
    @Override
    public String collectOsConfig() throws OperationException {
        // Same preOp/postOp wrapper as enableOsConfig, around the collect dispatcher.
        String retval = null;

        try {
            preOp();
            retval = internalCollectOsConfig();
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw (e);
        } finally {
            retval = postOp(retval);
        }
        return retval;
    }

    /**
     * RHPCTL DISABLE OSCONFIG No validation is needed for both client and server
     *
     * @return output string
     * @throws OperationException
     */
    @Override
    public String disableOsConfig() throws OperationException {
        // Same preOp/postOp wrapper as enableOsConfig, around the disable dispatcher.
        String retval = null;

        try {
            preOp();
            retval = internalDisableOsConfig();
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw (e);
        } finally {
            retval = postOp(retval);
        }
        return retval;
    }

    // /////////////////////////////////////////////////////////////////
    // Private methods
    // /////////////////////////////////////////////////////////////////

    // RHPCTL ENABLE OSCONFIG
    private String internalEnableOsConfig() throws OperationException {
        // On a GHC container the request goes to the server through invokeRHPS; any other
        // container runs the server-side method.
        Trace.out("Executing 'enable osconfig' operation");
        // No validation is needed

        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            // Forward to RHPD
            return invokeRHPS(ServerProxy.ServerMethod.ENABLE_OSCONFIG);
        } else // GHS
        {
            // enableOsConfigInternalRHPS checks the container type again and fails with its own
            // error id if this is not GHS.
            return enableOsConfigInternalRHPS();
        }
    }

    // RHPCTL COLLECT OSCONFIG
    private String internalCollectOsConfig() throws OperationException {
        // Dispatches like internalEnableOsConfig; on the server the collect runs at once rather
        // than being scheduled.
        Trace.out("Executing 'collect osconfig' operation");
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            // Forward to RHPD
            return invokeRHPS(ServerProxy.ServerMethod.COLLECT_OSCONFIG);
        } else // GHS
        {
            return collectOsConfigInternalRHPS();
        }
    }

    // rhpctl disable osconfig
    private String internalDisableOsConfig() throws OperationException {
        // Dispatches like internalEnableOsConfig, to the server-side disable.
        Trace.out("Executing 'disable osconfig' operation");

        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            // Forward to RHPD
            return invokeRHPS(ServerProxy.ServerMethod.DISABLE_OSCONFIG);
        } else // GHS
        {
            return disableOsConfigInternalRHPS();
        }
    }

    /**
     * This is the InternalRHP call for the client osconfig add operation.
     *
     * @return
     * @throws OperationException
     */
    String enableOsConfigInternalRHPS() throws OperationException {

        // validate the container type
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "osOI_enableInternalRHPS-01");

        // get the parameters
        String userName = getParamValue(InternalParameter.USERNAME.toString());

        // get the args
        String retainCount = getArgValue(GridHomeOption.RETAIN_COPIES.toString());
        // The collect frequency is in days, as the multiplication by SECS_PER_DAY when scheduling
        // shows. The backup time is the first run of the periodic job.
        String interval = getArgValue(GridHomeOption.OSC_COLLECT_FREQ.toString());
        String startDateTime = getArgValue(GridHomeOption.BACKUP_TIME.toString());
        String collectNow = getArgValue(GridHomeOption.COLLECT_NOW.toString());
        // The client site name. It keys the site record, the job attribute and the site's
        // collection directory.
        String siteStr = getArgValue(GridHomeOption.CLIENT.toString());
        getArgValue(GridHomeOption.FORCE.toString());

        // validate site
        validateClusterForOsconfig(siteStr, true, true);
        // Site validation comes before the permission check. validateClusterForOsconfig with
        // isEnable set rejects a disabled site, a site that already has osconfig enabled unless
        // force is given, and an RHP-enabled client with no known host. The caller's permission is
        // then checked against the CLUSTERNAME parameter.
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        Trace.out("Check permission for " + userName + "@" + clusterName);
        if (!(new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.ENABLE_OSCONFIG, userName, clusterName, getArgumentsMap()))) {
            throw new OperationException(m_msgBndl.getMessage("1730", true, new Object[] { userName }));
        }

        // validate that the client version supports an osconfig collect method
        getSupportedCollectMethod(siteStr);

        // Defaults: 37 retained copies. The frequency is 0 when collect-now is requested and 1 day
        // otherwise. getSupportedCollectMethod has just run only for its checks, failing early for
        // an unsupported client version.
        int retainCountNumber = 37;
        int collectFreq = (collectNow != null ? 0 : 1);
        // With neither a start time nor collect-now, the first run is today's midnight. A plain
        // enable therefore schedules a daily collection from midnight.
        if (startDateTime == null && collectNow == null) {
            startDateTime = TimeUtil.getTodayMidnight().toString();
            Trace.out("Setting start time " + startDateTime);
        }

        // A non-numeric retain count or interval is reported as an unexpected internal error
        // tagged osOp-parse-error_1, not as a usage message.
        try {
            retainCountNumber = (retainCount != null ? Integer.parseInt(retainCount) : retainCountNumber);
            collectFreq = (interval != null ? Integer.parseInt(interval) : collectFreq);
        } catch (NumberFormatException e) {
            throw new OperationException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "osOp-parse-error_1");
        }

        String statusOutput = null;

        // A periodic job is created only when a start time exists. Collect-now without an explicit
        // time skips scheduling and only performs the immediate collection.
        if (startDateTime != null) {
            // The job replays this operation, so the method the job calls
            // (scheduleCollectOsConfig) and the audit command are set before the maps are
            // serialized into it.
            setParameter(InternalParameter.METHOD_NAME.toString(), "scheduleCollectOsConfig");
            Trace.out("Enabling scheduler for start time %s with freq %d", startDateTime, collectFreq);

            try {
                // Builds OPCODE=osconfig_job_<site>, for example OPCODE=osconfig_job_clus1.
                // Disable and query rebuild the same string to find the job, so the three places
                // must stay identical.
                StringBuilder jobKeyValue = new StringBuilder();
                jobKeyValue.append("OPCODE");
                jobKeyValue.append("=");
                jobKeyValue.append("osconfig_job_");
                jobKeyValue.append(siteStr);
                Trace.out("Key-Value attribute set for this period id job is: " + jobKeyValue.toString());
                // These three options are removed from the arguments serialized into the job;
                // enableSiteOsConfig records the retain count, frequency and backup time on the
                // site.
                removeArgument(GridHomeOption.RETAIN_COPIES.toString());
                removeArgument(GridHomeOption.OSC_COLLECT_FREQ.toString());
                removeArgument(GridHomeOption.BACKUP_TIME.toString());
                setParameter(InternalParameter.AUDIT_CLI.toString(), "rhpctl collect osconfig -client " + siteStr);
                // The period is collectFreq days in seconds. The cast to long makes the product
                // use long arithmetic, so 30 days gives 2592000 without int overflow.
                statusOutput = m_jobOperation.schedulePeriodicJob(getParametersMap().toString(), argumentsToString(), startDateTime,
                        collectFreq * (long) SECS_PER_DAY, jobKeyValue.toString());
                Trace.out("Scheduler returned " + statusOutput);
                GridHomeActionResult result = new GridHomeActionResult(statusOutput);
                // An unsuccessful scheduler result is returned unchanged before the site record is
                // touched, so the site stays as it was.
                if (!result.isSuccess()) {
                    Trace.out("periodic job result : " + statusOutput);
                    return statusOutput;
                }
            } catch (GridHomeActionException | GHException e) {
                Trace.out("Failed to schedule periodic job " + e.getMessage());
                throw new OperationException(e);
            }
        }

        // Runs only after scheduling succeeded or was skipped. It marks the site enabled and
        // stores the retain count, and the frequency and start time when present.
        enableSiteOsConfig(siteStr, retainCountNumber, startDateTime, collectFreq);

        // The site directory must exist before any collection is copied into <osconfig
        // base>/<site>.
        createSiteDataDir(siteStr);

        // With collect-now the collection output is returned, and any scheduler output is not.
        if (collectNow != null) {
            return executeOsConfigCollection(siteStr);
        }

        // The scheduler's output if a job was scheduled, otherwise a bare success output.
        return (statusOutput != null ? statusOutput : GridHomeActionResult.genSuccessOutput(new String[] {}));
    }

    /**
     * This is the InternalRHP call for the client osconfig disable operation.
     *
     * @return
     * @throws OperationException
     */
    String disableOsConfigInternalRHPS() throws OperationException {

        // Runs only on GHS; any other container fails with the given error id.
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "osOI_disableInternalRHPS-01");

        String userName = getParamValue(InternalParameter.USERNAME.toString());
        // Clean is on when the clean-copies argument is present at all, whatever its value.
        boolean clean = (getArgValue(GridHomeOption.CLEAN_COPIES.toString()) != null);
        String siteStr = getArgValue(GridHomeOption.CLIENT.toString());

        // validate site
        try {
            // Only confirms that the site exists, without the enabled or osconfig-state checks
            // that enable and collect apply.
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            sfact.fetchSite(siteStr);
        } catch (EntityNotExistsException | SiteException | RepositoryException e) {
            Trace.out("Exception encountered when validating if site is valid " + e.getClass().getSimpleName() + " : " + e.getMessage());
            throw new OperationException(e);
        }

        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        Trace.out("Check permission for " + userName + "@" + clusterName);
        if (!(new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.DISABLE_OSCONFIG, userName, clusterName, getArgumentsMap()))) {
            throw new OperationException(m_msgBndl.getMessage("1731", true, new Object[] { userName }));
        }

        // Rebuilds the same OPCODE=osconfig_job_<site> attribute used when the job was scheduled.
        try {
            StringBuilder jobKeyValue = new StringBuilder();
            jobKeyValue.append("OPCODE");
            jobKeyValue.append("=");
            jobKeyValue.append("osconfig_job_");
            jobKeyValue.append(siteStr);
            String jobKeyValueString = jobKeyValue.toString();

            Trace.out("Key-Value attribute set for this periodid job is: " + jobKeyValueString);
            // The lookup only decides whether removal is attempted. removePeriodicJobsByAttributes
            // then removes by attribute, so every job carrying this string is affected.
            String[] oscJobID = m_jobOperation.fetchJobIdsByAttributes(new String[] { jobKeyValueString });
            if (oscJobID != null && oscJobID.length > 0) {
                Trace.out("Disabling periodic osconfig job " + oscJobID[0]);
                m_jobOperation.removePeriodicJobsByAttributes(jobKeyValueString);
            }
        } catch (GHException e) {
            Trace.out("Ignoring scheduler exception to remove job " + e.getMessage());
            throw new OperationException(e);
        }

        Trace.out("Disabling OS Config for cluster " + siteStr);
        // Job removal has already happened here. A site whose osconfig was not enabled makes
        // disableSiteOsConfig return false, which becomes message 1860.
        if (!disableSiteOsConfig(siteStr, clean)) {
            throw new OperationException(m_msgBndl.getMessage("1860", true));
        }

        return GridHomeActionResult.genSuccessOutput(new String[] {});
    }

    /**
     * This is the InternalRHP call for the client osconfig collect operation.
     *
     * @return
     * @throws OperationException
     */
    String collectOsConfigInternalRHPS() throws OperationException {

        // Server-side collect: optional site validation, a permission check, then
        // executeOsConfigCollection.
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "osOI_collectInternalRHPS-01");

        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String siteStr = getArgValue(GridHomeOption.CLIENT.toString());

        // With no client (a collect aimed at a target node only) the site checks are skipped. With
        // a client, the isCollect checks require the site to be enabled and to have osconfig
        // enabled.
        if (siteStr != null) {
            validateClusterForOsconfig(siteStr, false, true);
        }

        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        Trace.out("Check permission for " + userName + "@" + clusterName);
        if (!(new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.COLLECT_OSCONFIG, userName, clusterName, getArgumentsMap()))) {
            throw new OperationException(m_msgBndl.getMessage("1939", true, new Object[] { userName }));
        }
        // Returns the collection output or the failure output as a string;
        // executeOsConfigCollection reports most failures in its return value rather than by
        // throwing.
        return executeOsConfigCollection(siteStr);
    }

    /**
     * This creates a site wide OS config directory structure.
     *
     * @param site
     * @throws OperationException
     */
    private void createSiteDataDir(String site) throws OperationException {
        // Path is <osconfig base>/<site> joined with the platform file separator. Every per-site
        // path in this class is built the same way.
        String siteOsConfigDir = getOsConfigBase() + File.separator + site;
        Trace.out("Creating site osconfig directory " + siteOsConfigDir);

        try {
            Util util = new Util();
            String localHost = util.getLocalHostName();
            FileAndDirectoryUtil siteDir = new FileAndDirectoryUtil(siteOsConfigDir);

            // ignore if directory already exists. future inserts need to reside over existing;
            File dataDir = new File(siteOsConfigDir);

            // An existing directory is left as it is, so collections already stored under it are
            // kept when osconfig is enabled again.
            if (dataDir.exists()) {
                Trace.out("Site Data directory already exists. Continue...");
                return;
            }
            // Created on the local host only, as the CRS user.
            siteDir.createDir(util.getCRSUser(), new String[] { localHost });
        } catch (FileAndDirectoryException | UtilException e) {
            Trace.out("Failed to remove %s : %s : %s", siteOsConfigDir, e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * This removes the site wide OS config directory structure.
     *
     * @param site
     * @throws OperationException
     */
    private void removeSiteData(String site) throws OperationException {
        // Same <osconfig base>/<site> path as createSiteDataDir.
        String siteOsConfigDir = getOsConfigBase() + File.separator + site;
        Trace.out("Deleting site osconfig directory " + siteOsConfigDir);

        try {
            Util util = new Util();
            String localHost = util.getLocalHostName();
            FileAndDirectoryUtil siteDir = new FileAndDirectoryUtil(siteOsConfigDir);
            // Removes the whole site directory, with every stored collection, on the local host as
            // the CRS user.
            siteDir.removeDir(util.getCRSUser(), new String[] { localHost });
        } catch (FileAndDirectoryException | UtilException e) {
            Trace.out("Failed to remove %s : %s : %s", siteOsConfigDir, e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Retain count from the site record; executeOsConfigRetention passes it to OsconfigRetainer.
     */
    private int getSiteRetainCopies(String clientName) throws OperationException {

        try {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            Site site = sfact.fetchSite(clientName);
            return site.getRetainCopies();
        } catch (EntityNotExistsException | RepositoryException | SiteException e) {
            throw new OperationException(e);
        }
    }

    private void setSiteRetainCopies(String clientName, int retainCopies) throws OperationException {

        try {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            Site site = sfact.fetchSite(clientName);
            site.setRetainCopies(retainCopies);
        } catch (EntityNotExistsException | RepositoryException | SiteException e) {
            throw new OperationException(e);
        }
    }

    private String getSiteBackupTime(String clientName) throws OperationException {
        try {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            Site site = sfact.fetchSite(clientName);
            return site.getBackupTime();
        } catch (EntityNotExistsException | RepositoryException | SiteException e) {
            throw new OperationException(e);
        }
    }

    /**
     * Returns the names of sites that have backup enabled, taken from Site.toString and
     * lower-cased, or an empty list when there are none.
     */
    public List<String> fetchOsConfigEnabledSites() throws OperationException {

        List<Site> sites = null;

        try {
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            sites = sFact.fetchBackupEnabledSites();
            List<String> enabledSites = new ArrayList<String>();
            if (sites.size() > 0) {
                for (Site s : sites) {
                    // GHS-type sites are left out, so only client sites are listed.
                    if (s.getSiteType() == SiteType.GHS) {
                        continue;
                    }
                    Trace.out("Listing site :" + s.toString());
                    enabledSites.add(s.toString().toLowerCase());
                }
            }
            return enabledSites;
        } catch (RepositoryException | SiteException e) {
            Trace.out("failed to retrieve site Names %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * The transport a collection uses: a JMX call to the client, dynamic ops through a boot
     * snapshot, the RHP helper against a target node, or a local backup on the GHS.
     */
    private enum OSCONFIG_MODE {
        OSC_OVER_JMX, OSC_OVER_DYNAMICOPS, OSC_OVER_RHPHELPER, OSC_GHS
    };

    /**
     * Chooses the transport in a fixed order. No client but a target node means the helper; a GHS
     * site is local; a missing version, or an RHP-enabled site without a host, means
     * GHC_NOT_RUNNING. After that the version decides: no-RHPC mode with a version that is not
     * pre-12c uses the helper; not isPre12202 uses JMX; isPre12202 but not isPre122 uses dynamic
     * ops; isPre12c fails with 1859; anything else uses the helper.
     */
    private OSCONFIG_MODE getSupportedCollectMethod(String client) throws OperationException {

        Version clientVersion = null;
        Site site = null;
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());

        // The target-node case returns before any site lookup, so client may be null here without
        // a repository call.
        if (client == null && targetNode != null) {
            Trace.out("osconfig through RHPHelper for target node");
            return OSCONFIG_MODE.OSC_OVER_RHPHELPER;
        }

        try {
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            site = sFact.fetchSite(client);
            clientVersion = site.getClusterVersion();
            boolean isRHPEnabled = site.isRHPEnabled();
            // GHS sites return before the version is read, so they need no version or host.
            if (site.getSiteType() == SiteType.GHS) {
                Trace.out("Collect osconfig for GHS");
                return OSCONFIG_MODE.OSC_GHS;
            }
            // Checked before any version test, so clientVersion is non-null from here on.
            if (clientVersion == null || (isRHPEnabled && site.getHostName() == null)) {
                Trace.out("clientVersion :" + clientVersion);
                Trace.out("isRHPEnabled : " + isRHPEnabled);
                throw new OperationException(PrCgMsgID.GHC_NOT_RUNNING);
            }
            Trace.out("client version : %s", clientVersion.toString());
            // Stores the version as SITE_VERSION. OsConfigCollectViaDynamicOps parses it back, so
            // mode selection must run before that transport.
            setParameter(InternalParameter.SITE_VERSION.toString(), clientVersion.toString());
            Trace.out("SiteName: " + client);
            Trace.out("SiteVersion: " + clientVersion.toString());
            // m_isNoRHPC is tested before the JMX rule, so in that mode even a version that would
            // qualify for JMX goes through the helper.
            if (m_isNoRHPC && !Version.isPre12c(clientVersion)) {
                Trace.out("osconfig must go over RHPHelper for RHP Direct");
                return OSCONFIG_MODE.OSC_OVER_RHPHELPER;
            } else if (!Version.isPre12202(clientVersion)) {
                Trace.out("osconfig can go over JMX");
                return OSCONFIG_MODE.OSC_OVER_JMX;
            } else if (Version.isPre12202(clientVersion) && !Version.isPre122(clientVersion)) {
                Trace.out("osconfig ops should go over dynamic ops or helper");
                return OSCONFIG_MODE.OSC_OVER_DYNAMICOPS;
            } else if (Version.isPre12c(clientVersion)) {
                throw new OperationException(m_msgBndl.getMessage("1859", true, new Object[] { clientVersion.toString() }));
            } else {
                Trace.out("osconfig can go over RHPHelper");
                return OSCONFIG_MODE.OSC_OVER_RHPHELPER;
            }

        } catch (RepositoryException | EntityNotExistsException | SiteException e) {
            Trace.out("failed to retrieve site version %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Fetches the site, updates its osconfig fields and persists them with updateSite in one step.
     */
    private void enableSiteOsConfig(String clientName, int retainCount, String bkpTime, int collectFreq) throws OperationException {

        try {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            Site site = sfact.fetchSite(clientName);
            site.setIsBackupEnabled(true);
            site.setRetainCopies(retainCount);
            // A frequency of 0 (the collect-now default) leaves the stored frequency as it was.
            if (collectFreq > 0) {
                site.setOsconfigCollectFreq(collectFreq);
            }
            if (bkpTime != null) {
                site.setBackupTime(bkpTime);
                Trace.out("Osconfig will be scheduled for time %s freq %d", bkpTime, collectFreq);
            }
            // Nothing reaches the repository until this call; a failure here leaves the site
            // unchanged.
            sfact.updateSite(site);
            Trace.out("Updated Site repos for " + clientName);
        } catch (EntityNotExistsException | RepositoryException | SiteException e) {
            throw new OperationException(e);
        }
    }

    /**
     * Returns false without changes when osconfig is already off, even when clean is requested.
     */
    private boolean disableSiteOsConfig(String clientName, boolean clean) throws OperationException {

        try {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            Site site = sfact.fetchSite(clientName);
            // Collections are kept in this case, because the clean branch is never reached.
            if (!site.isBackupEnabled()) {
                return false;
            }
            site.setIsBackupEnabled(false);
            // With clean, the series is reset and the directory deleted before the record is
            // saved. If removeSiteData throws, updateSite is not called and the record stays
            // enabled.
            if (clean) {
                // clears the series
                site.resetOsconfigSeries();
                Trace.out("Removing OS Config data");
                removeSiteData(clientName);
            }
            sfact.updateSite(site);
            return true;
        } catch (EntityNotExistsException | RepositoryException | SiteException e) {
            Trace.out("Attempt to disable osconfig resulted in exception " + e.getClass().getSimpleName() + " : " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Root for every site's collection directory, read from the GridHomeServer. Every failure is
     * rewrapped as an OperationException.
     */
    private String getOsConfigBase() throws OperationException {

        try {
            GridHomeFactory ghFac = GridHomeFactory.getInstance();
            GridHomeServer ghs = ghFac.getGridHomeServer();
            String base = ghs.getOsConfigBase();
            Trace.out("osConfigbase is " + base);
            return base;
        } catch (GridHomeServerException e) {
            throw new OperationException(e);
        } catch (SoftwareModuleException | NotExistsException e) {
            throw new OperationException(e);
        }
    }

    /**
     * Unlike the other wrappers there is no preOp here. This is the method the client side runs
     * for a JMX collection.
     */
    @Override
    public String backupOsConfig() throws OperationException {
        String retval = null;

        try {
            Trace.out("backupOsConfig invoked");
            retval = internalBackupOsConfig();
        } catch (OperationException e) {
            // An exception whose trimmed message already starts with <STATUS> is treated as
            // finished result output. It is returned after postOp instead of being rethrown.
            retval = e.getMessage().trim();
            Trace.out("OperationException: " + retval);
            // Any other message is wrapped as exception output and the exception propagates.
            if (!retval.startsWith("<STATUS>")) {
                retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
                throw (e);
            }
        } finally {
            retval = postOp(retval);
        }
        return retval;
    }

    /**
     * This updates the metadata of the cluster os config series.
     *
     * @param client
     * @param series
     * @throws OperationException
     */
    private void updateClientOscSeries(String client, String series) throws OperationException {

        // Writes the given series to the site record and saves it.
        Site site = null;
        try {
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            site = sFact.fetchSite(client);
            // The null check comes after the fetch, so a missing site is reported before a missing
            // series; a null series fails with 1069 tagged Osc-client-001.
            if (series == null) {
                throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "Osc-client-001" }));
            }
            Trace.out("Updating client osc series " + series);
            site.setOsconfigSeries(series);
            Trace.out("Updated client osc series ");
            sFact.updateSite(site);

            return;
        } catch (RepositoryException | EntityNotExistsException | SiteException e) {
            Trace.out("failed to update osc series %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Unpacks the newest matching collection into a scratch dir and reads wcdrift_<client>.txt.
     * Returns null when drift data was applied or none was found. Returns an empty list when
     * extraction fails, the file's lines when collection failed, or a one-element list with the
     * repository error. The caller warns only on a non-empty list.
     */
    private List<String> updateClientMetaData(String client, String rhpnode, String series, boolean isSuccess, boolean noRhpc)
            throws OperationException {

        Trace.out("RHP Node " + rhpnode);
        Trace.out("client " + client);
        Trace.out("Series " + series);
        // Scratch dir <site dir>/<n> with n from 0 to 9998. Every return path below removes it.
        int randomNum = (int) (Math.random() * 9999);
        String siteOsConfigDir = getOsConfigBase() + File.separator + client;
        String workDir = siteOsConfigDir + GHConstants.FSEP + randomNum;
        String id1ExtractedDir = workDir + GHConstants.FSEP + series;
        // The drift file sits at the top of the extracted collection and is named after the
        // cluster.
        String driftFile = id1ExtractedDir + GHConstants.FSEP + "wcdrift_" + client + ".txt";
        List<String> lines = null;
        File id1ZipFile = null;

        try {
            new File(workDir).mkdir();
            // The id is the series with "osc" removed. For a client, series osc12 matches
            // osc12_*.zip; in the target-node case the series is the cluster name and the pattern
            // is <cluster>_*.zip. When several match, the newest is used.
            id1ZipFile = getZipFileMatching(siteOsConfigDir, series.replaceAll("osc", ""), noRhpc);
            // Because an extension is passed, every entry is extracted into the series directory
            // and also unpacked as a nested archive.
            unzipNodeCollection(id1ZipFile.getAbsolutePath(), id1ExtractedDir, rhpnode, series, ".txt");

            Path filePath = Paths.get(driftFile);
            lines = Files.readAllLines(filePath);

        } catch (IOException | SecurityException | OperationException e) {
            Trace.out("Exception encountered while extracting the osconfig collection " + e.getClass().getSimpleName() + " : " + e.getMessage());
            Trace.out("Deleting work dir " + workDir);
            FileAndDirectoryUtil.cleanupDirRecurseQuiet(workDir);
            return new ArrayList<String>();
        }

        List<String> partialWCFailures = new ArrayList<String>();
        List<String> wcDriftList = new ArrayList<String>();
        if (lines != null && lines.size() > 0) {
            Trace.out("Identified drift file " + driftFile);
            // On a failed collection the drift file's lines are returned as warning text instead
            // of being applied.
            if (!isSuccess) {
                Trace.out("Failure " + lines);
                FileAndDirectoryUtil.cleanupDirRecurseQuiet(workDir);
                return lines;
            }
            Trace.out("Processing metadata");
            try {
                boolean isErrMsg = false;
                for (String line : lines) {
                    // Error text is wrapped in " ::WCDRIFT_ERR:: " markers. A marker line while
                    // not in an error opens one, a marker line inside one closes it, and lines in
                    // between belong to the same error. For "x ::WCDRIFT_ERR:: a", "b", "c
                    // ::WCDRIFT_ERR:: " all three go to partialWCFailures and the state ends
                    // closed.
                    if (line.contains(" ::WCDRIFT_ERR:: ") || isErrMsg) {
                        String outMsg = line.replace(" ::WCDRIFT_ERR:: ", LSEP);
                        if (isErrMsg && line.contains(" ::WCDRIFT_ERR:: ")) {
                            isErrMsg = false;
                        } else {
                            isErrMsg = true;
                        }
                        Trace.out("Processing err " + outMsg);
                        partialWCFailures.add(outMsg);
                    } else {
                        // Lines mentioning DRIFT_COLLECTING_NODE are left out of the drift data
                        // passed to the repository.
                        if (line.contains("DRIFT_COLLECTING_NODE")) {
                            continue;
                        }
                        wcDriftList.add(line);
                    }
                }
                // Replaces the client's working copy drift data in the repository with the
                // collected lines. An OperationException becomes the single returned warning.
                new WCDrift().updateWCDriftFromFileToRepos(client, wcDriftList, m_repository);
            } catch (OperationException oe) {
                FileAndDirectoryUtil.cleanupDirRecurseQuiet(workDir);
                return new ArrayList<String>(Arrays.asList(oe.getMessage()));
            }
        } else {
            Trace.out("No valid drift data found");
        }

        Trace.out("Deleting work dir " + workDir);
        FileAndDirectoryUtil.cleanupDirRecurseQuiet(workDir);
        // Null (no warning) is also returned when the drift file was empty.
        return null;
    }

    /**
     * The method the periodic job calls, as set in METHOD_NAME when the job is scheduled. It runs
     * only on GHS.
     */
    @Override
    public String scheduleCollectOsConfig() throws OperationException {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "osOI_NotAllowedONGHC-01");
        String siteStr = getArgValue(GridHomeOption.CLIENT.toString());
        return executeOsConfigCollection(siteStr);
    }

    /**
     * Returns success output or failure output as a string. Only mode selection and the site
     * lookup throw; every later failure is folded into the returned text.
     */
    private String executeOsConfigCollection(String client) throws OperationException {

        String retVal = null;
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
        // OSC_BKPBASE is read by internalBackupOsConfig to build the store path
        // <base>/<cluster>/<zip>.
        String osConfigBase = getBkpBase();
        setParameter(InternalParameter.OSC_BKPBASE.toString(), osConfigBase);
        // The failure text starts as exception output naming the client (message 1862). Error
        // details are appended as OUTPUT elements further down.
        StringBuilder failMsg = new StringBuilder(
                GridHomeActionResult.genExceptionOutput(new String[] { m_msgBndl.getMessage("1862", true, new Object[] { client }) }));
        // Also stores SITE_VERSION for the dynamic ops path, so this call must precede the
        // transports.
        OSCONFIG_MODE mode = getSupportedCollectMethod(client);
        String rhpnode = null;
        String series = null;
        // The site record is read only for transports other than the helper; in the helper case
        // with just a target node there may be no client to fetch.
        boolean isMetaCollectionSupported = (mode != OSCONFIG_MODE.OSC_OVER_RHPHELPER);
        try {
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            if (isMetaCollectionSupported) {
                Site site = sFact.fetchSite(client);
                series = site.getOsconfigSeries();
                if (site.getSiteType() == SiteType.GHS) {
                    rhpnode = new Util().getLocalHostName();
                } else {
                    rhpnode = site.getHostName();
                    if (rhpnode != null) {
                        // Only the first label of the host name is kept, so node1.a.b becomes
                        // node1, presumably to match the short node names used in archive entries.
                        rhpnode = rhpnode.split("\\.")[0];
                    }
                }

            }
        } catch (RepositoryException | EntityNotExistsException | SiteException | UtilException e) {
            Trace.out("failed to retrieve site info  %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }

        try {

            setParameter(InternalParameter.OSC_CLIENT_SERIES.toString(), series);
            // The drift flag starts as FALSE in the parameters, and each transport can raise it to
            // TRUE.
            setParameter(InternalParameter.OSC_WCDRIFT_COLLECTED.toString(), "FALSE");
            String isDriftCollected = "FALSE";
            boolean fetchWcInfo = isMetaCollectionSupported;
            String wcNode = rhpnode;
            String wcClusterName = client;

            // For target node drift in RHPs, first find WC related info
            if (mode == OSCONFIG_MODE.OSC_OVER_RHPHELPER && targetNode != null) {
                // For a helper collect against a target node, the cluster name is read from that
                // node so working copy data can be fetched. A failure here is only traced, and the
                // working copy list is then not set.
                try {
                    RemoteUserInfo uInfo = getRemoteUserInfo();
                    RemoteFactory rFact = RemoteFactory.getInstance();
                    Trace.out("Fetching remote cluster info from target node:" + targetNode);
                    String crsHome = rFact.getCRSHomeOfRemoteCluster(targetNode, uInfo, true);
                    wcClusterName = rFact.getRemoteClusterName(crsHome, targetNode, uInfo);
                    wcNode = targetNode;
                    fetchWcInfo = true;
                } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
                    Trace.out("Error while fetching remote cluster info from target node:" + targetNode);
                }
            }

            // Passes the working copy list for the cluster to the collection step through
            // OSC_WCDRIFT_WCLIST. Null from WCDrift becomes an empty string.
            if (fetchWcInfo) {
                Trace.out("RHP Node " + wcNode);
                String allWcsForSite = new WCDrift().getWCDataForSite(wcClusterName, wcNode, m_repository);
                if (allWcsForSite == null) {
                    Trace.out("No working copy info found. Setting OSC_WCDRIFT_WCLIST to empty");
                    allWcsForSite = "";
                }
                setParameter(InternalParameter.OSC_WCDRIFT_WCLIST.toString(), allWcsForSite);
            }

            // The JMX call makes the client run backupOsConfig. The drift flag then comes back
            // inside the result's return values, not through this operation's parameters.
            if (mode == OSCONFIG_MODE.OSC_OVER_JMX) {
                // set the auditId and execClusterName to be used for the op
                String auditId = getParamValue(InternalParameter.AUDIT_ID.toString());
                String execClusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
                // Marks this server operation as the originator, so the client-side work is
                // attributed to the audit id and cluster running it.
                m_ghOpCommonImpl.setOriginatingCluster(auditId, execClusterName);

                Trace.out("Attempting osconfig backup over JMX");
                retVal = invokeRHPC(client, ClientProxy.ClientMethod.BACKUP_OSCONFIG);
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                if (result.isSuccess()) {
                    // Read only when the client call succeeded; otherwise isDriftCollected stays
                    // "FALSE".
                    isDriftCollected = (String) result.getReturnValues().get(InternalParameter.OSC_WCDRIFT_COLLECTED.toString());
                    Trace.out("Obtained drift status from result " + isDriftCollected);
                    Trace.out("retVal " + retVal);
                }
            } else if (mode == OSCONFIG_MODE.OSC_OVER_DYNAMICOPS) {
                Trace.out("Attempting osconfig backup over dynamic ops");
                // The dynamic ops and helper transports set OSC_WCDRIFT_COLLECTED on this
                // operation itself, so the flag is read back from the parameters.
                retVal = OsConfigCollectViaDynamicOps(client);
                isDriftCollected = this.getParamValue(InternalParameter.OSC_WCDRIFT_COLLECTED.toString());
            } else if (mode == OSCONFIG_MODE.OSC_OVER_RHPHELPER) {
                isDriftCollected = "FALSE";
                Trace.out("Attempting osconfig over RHPHelper");
                // The assignment of "FALSE" before this call is overwritten by the parameter value
                // read right after it.
                retVal = OsConfigCollectViaHelper(client);
                isDriftCollected = this.getParamValue(InternalParameter.OSC_WCDRIFT_COLLECTED.toString());
                Trace.out("Obtained drift status for local collection " + isDriftCollected);
            } else if (mode == OSCONFIG_MODE.OSC_GHS) {
                // A GHS site backs itself up directly with the same routine the client runs for
                // JMX.
                retVal = internalBackupOsConfig();
                isDriftCollected = this.getParamValue(InternalParameter.OSC_WCDRIFT_COLLECTED.toString());
                Trace.out("Obtained drift status for local collection " + isDriftCollected);
            }

            // Parses whichever transport output was produced; a failed result skips the success
            // block and falls through to the failure text.
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            // noRhpc marks a target-node collect with no client. Metadata then goes under the
            // remote cluster name, and the series falls back to that name; client null and cluster
            // clusB give seriesVal clusB.
            boolean noRhpc = (client == null ? true : false);
            String clusterName = (client != null ? client : wcClusterName);
            String seriesVal = (series != null ? series : clusterName);
            if (result.isSuccess()) {
                if (!noRhpc) {
                    Trace.out("Updating metadata for client :" + client);
                    if (series != null) {
                        updateClientOscSeries(client, series);
                    }
                } else {
                    Trace.out("Skipping client metadata update for target node case");
                }

                List<String> warnMsgs = null;
                // Drift metadata is processed whenever a flag value exists. "TRUE" applies the
                // drift data; anything else makes updateClientMetaData return the drift file's
                // lines as warnings.
                if (isDriftCollected != null) {
                    Trace.out("Updating drift metadata for site");
                    warnMsgs = updateClientMetaData(clusterName, getParamValue(InternalParameter.CLIENT_NODE.toString()), seriesVal,
                            isDriftCollected.equals("TRUE"), noRhpc);
                }

                List<String> retList = new ArrayList<String>();
                retList.add(GridHomeActionResult.genSuccessOutput(new String[] {}));

                if (noRhpc) {
                    retList.add(GridHomeActionResult.generateOutput(PrGtMsgID.facility.toString(), PrGtMsgID.OSC_COLLECTED.ID, false,
                            new String[] { targetNode }));
                } else {
                    // Message 1852 shows the id without its "osc" prefix, so series osc7 is shown
                    // as 7.
                    retList.add(GridHomeActionResult.generateOutput("PrGo", "1852", false,
                            new String[] { (series != null ? series.substring("osc".length()) : seriesVal), client }));
                }

                if (warnMsgs != null && warnMsgs.size() > 0) {
                    // All warning lines are joined with LSEP into one 2253 message.
                    retList.add(GridHomeActionResult.generateOutput("PrGo", "2253", true,
                            new String[] { String.join(LSEP, warnMsgs) }));
                }
                if (!noRhpc) {
                    Trace.out("Imposing retention plan");
                    // Retention runs after the success list is built but before it is returned. An
                    // OperationException from it reaches the catch below, and the method then
                    // returns failure output for a collection that was stored.
                    String retention = executeOsConfigRetention(client);
                    Trace.out("Osconfig retention " + retention);
                }

                // The audit record receives the same text that is returned: the list's toString,
                // bracketed and comma-separated.
                writeAuditRecord(retList.toString());
                return retList.toString();
            }

        } catch (OperationException | GridHomeActionException e) {
            // Collects the failure text from any step after mode selection; an unsuccessful
            // transport result reaches the code below with retVal already set.
            retVal = e.getMessage();
            Trace.out("osconfig collect hit exception " + retVal);
        }

        // Normalizes the error text. Full status output keeps everything from its first <OUTPUT>,
        // text already starting with <OUTPUT> is kept whole, and plain text is wrapped, so "disk
        // full" becomes <OUTPUT>disk full</OUTPUT>.
        if (retVal != null) {
            Trace.out("Error output " + retVal);
            if (retVal.contains("</STATUS>")) {
                int index = retVal.indexOf("<OUTPUT>");
                failMsg.append(retVal.substring(index));
            } else if (retVal.startsWith("<OUTPUT>")) {
                failMsg.append(retVal);
            } else {
                failMsg.append("<OUTPUT>" + retVal + "</OUTPUT>");
            }
        }
        Trace.out("Error output 2" + failMsg.toString());
        // Failure is returned, not thrown, so callers must inspect the status inside the text.
        return failMsg.toString();
    } // end method

    /**
     * This preserves the erros of OS configs backuped via scheduler.
     *
     * @param site/cluster name
     * @param error
     * @throws OperationException
     */
    private void preserveOsconfigScheduleFailure(String site, String error) throws OperationException {

        // Writes <backup base>/<site>/<OSC_TIMESTAMP>.err holding message 1851 followed by the
        // error. Write failures are only traced.
        String err = ".err";
        String siteStore = getBkpBase() + GHConstants.FSEP + site;
        String failedBackupTimeStamp = getParamValue(InternalParameter.OSC_TIMESTAMP.toString());
        try (PrintWriter out = new PrintWriter(new FileOutputStream(siteStore + GHConstants.FSEP + failedBackupTimeStamp + err))) {
            out.print(m_msgBndl.getMessage("1851", true, new Object[] { failedBackupTimeStamp, site }));
            out.print(error);
        } catch (IOException ie) {
            Trace.out("Failed to preserve the error for client %s : %s", site, error);
        }
    } // end method

    /**
     * This method backups OS config on server and downloads to the GH store for centralized access.
     *
     * @return success output carrying the drift collection status
     */
    String internalBackupOsConfig() throws OperationException {
        // Backs up the local cluster, copies the zip into the store and deletes the local copy.
        // The return values carry OSC_WCDRIFT_COLLECTED=<flag>, which the JMX path in
        // executeOsConfigCollection reads.
        Trace.out("Executing 'backup osconfig' operation");
        String outZip = null;
        String clusterName = null;
        // ISO local date-time truncated to milliseconds. It names the archive and is published as
        // OSC_TIMESTAMP.
        String timestamp = LocalDateTime.now().truncatedTo(ChronoUnit.MILLIS).toString();
        setParameter(InternalParameter.OSC_TIMESTAMP.toString(), timestamp);
        String crsHome = null;
        String crsUser = null;
        // The caller's user name is kept aside because USERNAME is switched to the CRS user for
        // the file work. It is restored just before the success result is built.
        String cmdUser = getParamValue(InternalParameter.USERNAME.toString());
        Trace.out("Preserving Cmd user " + cmdUser);
        try {
            ClusterUtil cluUtil = new ClusterUtil();
            List<String> nodeList = Arrays.asList(cluUtil.getActiveNodes());
            clusterName = cluUtil.getClusterName();
            Util utl = new Util();
            crsHome = utl.getCRSHome();
            crsUser = utl.getCRSUser();
            Trace.out("Create Backup archive for ClusterName: %s", clusterName);
            Trace.out("cluster nodes = " + nodeList.toString());
            Trace.out("Setting user to " + crsUser);
            // Set before createBackupArchive, so the helper and cluster commands run as the CRS
            // user.
            setParameter(InternalParameter.USERNAME.toString(), crsUser);
            outZip = createBackupArchive(clusterName, nodeList, crsHome, timestamp);
        } catch (ClusterUtilException | UtilException e) {
            Trace.out("OsConfig Cluster operation hit %s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
        String rhpDataDir = crsHome + GHConstants.FSEP + GHConstants.RHPDATA_DIR;
        // GH Store
        String ghsBkpBase = getParamValue(InternalParameter.OSC_BKPBASE.toString());
        // Destination in the store is <OSC_BKPBASE>/<cluster>/<zip>; OSC_BKPBASE comes from
        // executeOsConfigCollection.
        String siteStore = ghsBkpBase + GHConstants.FSEP + clusterName + GHConstants.FSEP + outZip;
        String siteBkp = rhpDataDir + outZip;
        // On a client the archive is pushed to the server; on GHS it is a local copy into the
        // store.
        if (isGHC()) {
            Trace.out("Setting user to " + crsUser);
            setParameter(InternalParameter.USERNAME.toString(), crsUser);
            copyGHCToGHS(siteBkp, siteStore);
        } else { // GHS

            try {
                // Copy Site backup to GH store
                FileAndDirectoryUtil bkpFile = new FileAndDirectoryUtil(siteBkp);
                bkpFile.copyLocal(siteStore);
            } catch (FileAndDirectoryException e) {
                Trace.out("attempt to copy osconfig to store hit %s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(e);
            }
        }

        Trace.out("Stored site backup to GHS : " + siteStore);
        try {
            // Delete Site backup
            Trace.out("Deleting site backup " + siteBkp);
            File file = new File(siteBkp);
            // Only the local archive is removed; the stored copy at siteStore remains.
            file.delete();
        } catch (SecurityException e) {
            Trace.out("OsConfig delete attempt hit %s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

        String isDriftCollected = this.getParamValue(InternalParameter.OSC_WCDRIFT_COLLECTED.toString());
        Trace.out("Is drift collected " + isDriftCollected);
        Trace.out("Setting user to cmduser " + cmdUser);
        setParameter(InternalParameter.USERNAME.toString(), cmdUser);
        // The flag set during createBackupArchive is reported in the return values, as a
        // name=value pair.
        return GridHomeActionResult.genSuccessRetValue(
                new String[] { InternalParameter.OSC_WCDRIFT_COLLECTED.toString() + "=" + isDriftCollected });
    }

    private String createBackupArchive(String clusterName, List<String> nodeList, String crsHome, String timestamp) throws OperationException {

        // OSC_CLIENT_SERIES comes from executeOsConfigCollection and prefixes both the work dir
        // and the final zip name.
        String oscSeries = getParamValue(InternalParameter.OSC_CLIENT_SERIES.toString());
        String archive = timestamp + ".zip";
        String rhpDataDir = crsHome + GHConstants.FSEP + GHConstants.RHPDATA_DIR;
        String[] nodesArr = new String[nodeList.size()];
        nodesArr = nodeList.toArray(nodesArr);
        // Work dir is <rhp data dir><series>_<timestamp>, the parts joined by UNDERSCORE. With
        // series osc3 the directory name starts osc3 followed by UNDERSCORE and the timestamp.
        String bkpDir = rhpDataDir + oscSeries + UNDERSCORE + timestamp;
        Trace.out("backup directory " + bkpDir);
        String baselineDir = rhpDataDir + REPORT_NAME;
        String baselineZip = baselineDir + GHConstants.FSEP + REPORT_NAME + ".zip";
        Trace.out("baseline report " + baselineZip);
        String driftFile = null;
        try {
            Util util = new Util();
            // local node
            String rhpnode = util.getLocalHostName();
            List<String> curNode = new ArrayList<String>(Arrays.asList(rhpnode));
            ClusterwareInfo clwInfo = new ClusterwareInfo();
            String oraBase = null;
            // The work dir and baseline dir are created on the local node only, with mode 750.
            ClusterCmd clusterCmd = new ClusterCmd();
            // create directoy path on nodes
            clusterCmd.createDirWithPermissionsOnNodes(curNode.toArray(new String[curNode.size()]), bkpDir, "750");
            Trace.out("created directory %s on nodes %s", bkpDir, rhpnode);
            clusterCmd.createDirWithPermissionsOnNodes(curNode.toArray(new String[curNode.size()]), baselineDir, "750");
            Trace.out("created directory %s on nodes %s", baselineDir, rhpnode);

            boolean isBaselineCollected = false;
            try {
                oraBase = clwInfo.getOracleBaseLoc(crsHome, Version.getCurrentVersion());
                Trace.out("Orabase identified " + oraBase);
                ClusterVerification cv = ClusterVerification.getInstance();
                String cvuResDir = oraBase + GHConstants.FSEP + CVURES_DIR;

                // Lists the baseline zips already present, newest first.
                List<Path> resBaselines = sortZipByLastModified(cvuResDir);
                if (resBaselines != null && resBaselines.size() > 0) {
                    // check if latest res baseline is collected in last 12 hrs

                    Instant lastHrs = Instant.now().minus(CVURES_LAST_RUN_HRS, ChronoUnit.HOURS);
                    // Only the newest baseline is checked. One modified 3 hours ago is copied in
                    // as baseline.zip; one modified 13 hours ago fails the 12-hour test and a new
                    // collection runs.
                    Path cvuResBaseline = resBaselines.get(0);
                    Trace.out("Identfied %s out of %d res baselines", cvuResBaseline.getFileName(), resBaselines.size());

                    // Compared against now minus CVURES_LAST_RUN_HRS.
                    if (Files.getLastModifiedTime(cvuResBaseline).toInstant().isAfter(lastHrs)) {
                        String baseline = baselineDir + GHConstants.FSEP + REPORT_NAME + ".zip";
                        Trace.out("Copy cvures baseline to " + baseline);
                        FileAndDirectoryUtil fops = new FileAndDirectoryUtil(cvuResBaseline.toAbsolutePath().toString());
                        fops.copyLocal(baseline);
                        isBaselineCollected = true;
                    } else {
                        Trace.out("res baseline timestamp %s older than %s", Files.getLastModifiedTime(cvuResBaseline).toInstant(), lastHrs);
                    }
                } else {
                    Trace.out("No cvu res baselines at %s ", cvuResDir);
                }

                // A new baseline covers all active nodes. Any failure in this block aborts the
                // whole backup as an OperationException.
                if (!isBaselineCollected) {
                    // CVU baseline data collection
                    Trace.out("Collecting Baseline data");
                    // Writes the report named REPORT_NAME into baselineDir, the same path added to
                    // the addon list.
                    cv.collectBaseline(nodesArr, ClusterVerification.CollectionType.ALL, baselineDir, REPORT_NAME);
                    isBaselineCollected = true;
                }
                // cleanup temp files
                cv.cleanup();

            } catch (IOException | FileAndDirectoryException | InstallException | VerificationException e) {
                Trace.out("OsConfig collect baseline operation hit %s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(e);
            }
            // The addon list is comma-separated: the baseline zip, then the drift file, then the
            // cluster config JSON, each added only when present.
            String addonArg = "-addon";
            StringBuilder addonVal = new StringBuilder("");
            if (!isBaselineCollected) {
                Trace.out("Baseline not collected");
            } else {
                addonVal.append(baselineZip);
            }
            // Generate WC drift metadata report & update repository
            driftFile = baselineDir + GHConstants.FSEP + "wcdrift_" + clusterName + ".txt";
            String driftWcInfo = getParamValue(InternalParameter.OSC_WCDRIFT_WCLIST.toString());
            try {
                // A drift collection failure is not fatal. The flag is set to FALSE and the backup
                // continues.
                new WCDrift().collectWCDriftMetadata(clusterName, rhpnode, driftFile, driftWcInfo);
            } catch (OperationException e) {
                setParameter(InternalParameter.OSC_WCDRIFT_COLLECTED.toString(), "FALSE");
                Trace.out("Failed to collect drift " + e.getMessage());
            }

            // The flag becomes TRUE only for a non-empty drift file. A missing file has length 0
            // under File.length, so it counts as not collected.
            if (new File(driftFile).length() != 0) {
                setParameter(InternalParameter.OSC_WCDRIFT_COLLECTED.toString(), "TRUE");
                Trace.out("Collected Drift metadata " + driftFile);
                if (addonVal.length() > 0) {
                    addonVal.append(",");
                }
                addonVal.append(driftFile);
            } else {
                Trace.out("No Drift metadata found in" + driftFile);
            }
            // Fetch cluster config
            ConfigurationDiscovery discover = ConfigurationDiscovery.getInstance();

            // Discovered cluster configuration is written as clusterconfig.json in the work dir
            // only when discovery returns lines.
            ConfigurationData clusterData = discover.discover(DiscoveryType.CLUSTER);

            String jsonFile = bkpDir + GHConstants.FSEP + "clusterconfig.json";
            List<String> cfgDataList = clusterData.dataText();
            if (cfgDataList != null && cfgDataList.size() > 0) {
                Trace.out("String cfgDataList ");
                for (String data : cfgDataList) {
                    Trace.out("Data " + data);
                }
                GHJsonUtil.toJsonFile(cfgDataList, jsonFile);
                if (addonVal.length() > 0) {
                    addonVal.append(",");
                }
                addonVal.append(jsonFile);
            }
            Trace.out("addonVal: %s", addonVal.toString());

            new SuperUserCmd();
            Trace.out("Executing the backup as root user using helper agent");
            // Runs rhposconfig.pl -backup as root through the admin helper on every active node,
            // with the same timestamp, site, work dir, series, local node and addon list.
            String[] cmdArgs = { (crsHome + GHConstants.ADMIN_DIR + "rhposconfig.pl"), "-backup",
                    "-timestamp", timestamp, "-site", clusterName, "-workDir", bkpDir, "-series", oscSeries, "-rhpcnode", rhpnode, addonArg,
                    addonVal.toString() };
            try {
                SuperUserCmd suCmd = new SuperUserCmd();
                // A failure on any node arrives as an AdminHelperException.
                suCmd.submit(nodeList, "GH_ExecRootScript", cmdArgs);

            } catch (AdminHelperException ae) {
                String errMsg = ae.getMessage();
                Trace.out("Failed to execute perl script " + errMsg);
                // Builds exception output from the key message. For each failing node it appends a
                // node-name OUTPUT element, then that node's message, wrapped unless it already
                // starts with <OUTPUT>. executeOsConfigCollection later folds the thrown text into
                // its failure output.
                StringBuilder retVal = new StringBuilder(GridHomeActionResult.genExceptionOutput(new String[] { ae.getKeyMessage() }));

                Map<String, AdminResult> errMap = ae.getErrorMap();
                if (errMap.size() != 0) {
                    for (String node : errMap.keySet()) {
                        retVal.append("<OUTPUT>" + node + " :</OUTPUT>");
                        Trace.out(node + " : " + errMap.get(node).getStatus() + " : " + errMap.get(node).getMsg());
                        String nodeMsg = errMap.get(node).getMsg();
                        if (nodeMsg.startsWith("<OUTPUT>")) {
                            retVal.append(nodeMsg);
                        } else {
                            retVal.append("<OUTPUT>" + nodeMsg + "</OUTPUT>");
                        }
                    }
                }
                throw new OperationException(retVal.toString());
            }

            // Nodes whose work dir must be removed afterwards, starting with the local node.
            List<String> deleteList = new ArrayList<String>();
            deleteList.add(rhpnode);
            // transfer all node backups to local
            for (String node : nodeList) {
                // Per-node archive path: series, cluster, node and the timestamped archive name
                // joined by UNDERSCORE, inside the work dir.
                String fileArchive = bkpDir + GHConstants.FSEP + oscSeries + UNDERSCORE + clusterName + UNDERSCORE + node + UNDERSCORE
                        + archive;
                // No copy is needed when the node is the local node or the file is already visible
                // locally. Otherwise the archive is copied from that node to the same path here,
                // and the node is added to the cleanup list.
                File zip = new File(fileArchive);
                // if node is not local, copy back to local node
                if (rhpnode.equals(node) || zip.exists()) {
                    Trace.out("Skipping backup transfer for node " + node);
                } else {
                    Trace.out("Transfer node backups to rhp node path " + bkpDir);
                    this.copyLocalToRHPNode(node, fileArchive, fileArchive);
                    deleteList.add(node);
                }
            }
            // Final name <series>_<timestamp>.zip. executeOsConfigCollection later finds it
            // through getZipFileMatching with the series as id.
            String outZip = oscSeries + UNDERSCORE + archive;
            Trace.out("Archive the site backup");
            // zip the site archive
            FileAndDirectoryUtil archiveDir = new FileAndDirectoryUtil(bkpDir);
            // Packs the whole work dir, including node archives and addons, into rhpDataDir.
            archiveDir.packZip(bkpDir, rhpDataDir, outZip);
            // delete osconfig archive for this iteration on each nodes
            Trace.out("Delete Archive dir on nodes");
            // Removes the work dir on the local node and on each node its archive was copied from.
            archiveDir.removeDir(null, deleteList.toArray(new String[deleteList.size()]));
            // cleanup baseline report from local node
            clusterCmd.removeDirectory(new String[] { rhpnode }, baselineDir, true);
            // Only the file name is returned; callers rebuild the full path under the rhp data
            // dir.
            return outZip;

        } catch (NotExistsException | ClusterException | GHJsonException | FileAndDirectoryException | UtilException e) {
            Trace.out("OsConfig backup operation hit %s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        } catch (SoftwareModuleException e) {
            Trace.out("OsConfig backup operation hit %s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

    } // end method

    /**
     * Finds the archive for an id by glob: <id>_*.zip when noRhpc, else osc<id>_*.zip. No match
     * throws 1843, and several matches return the newest. Id 5 matches osc5_x.zip but not
     * osc51_x.zip, because UNDERSCORE must follow the id directly.
     */
    private File getZipFileMatching(String dirPath, String id, boolean noRhpc) throws OperationException, IOException, DirectoryIteratorException,
            NoSuchFileException {
        List<File> files = new ArrayList<File>();
        // The list of files can also be retrieved as File objects
        String fileNamePattern = null;
        // noRhpc covers target-node collections, whose zip names carry no osc prefix.
        if (noRhpc) {
            fileNamePattern = id + UNDERSCORE + "*.zip";
        } else {
            fileNamePattern = "osc" + id + UNDERSCORE + "*.zip";
        }
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(Paths.get(dirPath), fileNamePattern)) {
            Trace.out("Files identified for id " + id);
            for (Path entry : stream) {
                Trace.out("File " + entry.getFileName());
                files.add(entry.toFile());
            }

            // An empty directory listing is reported as an unknown id, not as an I/O error.
            if (files.size() < 1) {
                throw new OperationException(m_msgBndl.getMessage("1843", true, new Object[] { id }));
            } else if (files.size() > 1) {
                File[] fileArr = files.toArray(new File[0]);
                Arrays.sort(fileArr, Comparator.comparingLong(File::lastModified).reversed());
                return fileArr[0];
            }

            return files.get(0);
        } catch (IOException | DirectoryIteratorException ex) {
            Trace.out("Exception encountered while listing the osconfig collection " + ex.getClass().getSimpleName() + " : " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * No prefix, so every *.zip in the directory is included.
     */
    private static List<Path> sortZipByLastModified(String dirPath) throws IOException, DirectoryIteratorException, NoSuchFileException {
        return sortZipByLastModified(dirPath, "");
    }

    /**
     * Returns the zips whose names start with prefix, newest first. Listing errors are traced and
     * rethrown; a missing directory surfaces as NoSuchFileException.
     */
    private static List<Path> sortZipByLastModified(String dirPath, String prefix) throws IOException, DirectoryIteratorException, NoSuchFileException {
        Trace.out("Sorting under %s with prefix %s", dirPath, prefix);
        List<Path> files = new ArrayList<Path>();
        // The list of files can also be retrieved as File objects
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(Paths.get(dirPath), prefix + WILDCARD + ".zip")) {
            for (Path entry : stream) {
                files.add(entry);
            }
        } catch (IOException | DirectoryIteratorException ex) {
            Trace.out("Exception encountered while listing the osconfig collection " + ex.getClass().getSimpleName() + " : " + ex.getMessage());
            throw ex;
        }

        // Comparing f2 to f1 gives descending order. A file whose time cannot be read compares as
        // equal and keeps no defined position.
        Collections.sort(files, new Comparator<Path>() {
            @Override
            public int compare(Path f1, Path f2) {
                try {
                    return Files.getLastModifiedTime(f2).compareTo(Files.getLastModifiedTime(f1));
                } catch (IOException ie) {
                    Trace.out("Failed to comapre " + ie.getMessage());
                    return 0;
                }
            }
        });

        return files;
    }

    /**
     * This method restores snapshot on server machine.
     *
     * @param site/cluster name, node on which osconfig needs to be restores, file path where files to be restored, work directory to be used for
     *            restore, osconfig
     * @return
     */
    public String restoreOsConfig(String site, String node, String extDir, String workDir, String id, String stage) throws OperationException {

        // Resolves which collection to restore, then hands the work to OsConfigRestoreDynamicOps.
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "restoreOsConfig_NotAllowedONGHC-01");

        String siteOsConfigDir = getOsConfigBase() + File.separator + site;
        String oscFilePath = null;
        Trace.out("Obtaining collection from " + siteOsConfigDir);
        try {

            // Without an id, the newest zip that contains the node is chosen. The id becomes its
            // file name without the extension, so osc4_<time>.zip gives osc4_<time>.
            if (id == null) {
                List<Path> files = sortZipByLastModified(siteOsConfigDir);
                Trace.out("OSC found " + files.size());
                for (Path osConfigFile : files) {
                    oscFilePath = osConfigFile.toAbsolutePath().toString();
                    if (isNodePartOfCollection(oscFilePath, node)) {
                        String fname = osConfigFile.getFileName().toString();
                        // Everything before the last dot, so the id here keeps its prefix and
                        // time, unlike a user-supplied id.
                        id = fname.substring(0, fname.lastIndexOf('.'));
                        break;
                    }
                }

                Trace.out("Latest collection that node " + node + " is part of :" + id);
                // No collection containing the node gives 1835.
                if (id == null) {
                    throw new OperationException(m_msgBndl.getMessage("1835", true));
                }

            } else {
                String oscID = "osc" + id;
                // A user-supplied id is given without "osc" and resolves to the newest
                // osc<id>_*.zip.
                File osConfFile = getZipFileMatching(siteOsConfigDir, id, false);
                if (!osConfFile.exists()) {
                    throw new OperationException(m_msgBndl.getMessage("1843", true, new Object[] { id }));
                }

                // The chosen collection must hold an entry for the node, otherwise 1844 names the
                // id and node.
                boolean osConfZip_fail = !isNodePartOfCollection(osConfFile.getAbsolutePath(), node);
                if (osConfZip_fail) {
                    throw new OperationException(m_msgBndl.getMessage("1844", true, new Object[] { id, node }));

                }

                // The canonical path is passed on, resolving any links in the store path.
                oscFilePath = osConfFile.getCanonicalPath();
            }
        } catch (NoSuchFileException | SecurityException | DirectoryIteratorException e) {
            Trace.out("Exception encountered while listing the osconfig collection " + e.getClass().getSimpleName() + " : " + e.getMessage());
            // Every listing failure is reported as 1850 for the site, with the cause attached.
            throw new OperationException(m_msgBndl.getMessage("1850", true, new Object[] { site }), e);
        } catch (IOException e) {
            Trace.out("Exception encountered while listing the osconfig collection " + e.getClass().getSimpleName() + " : " + e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1850", true, new Object[] { site }), e);
        }

        // Invoke dynamic ops
        return OsConfigRestoreDynamicOps(site, node, extDir, workDir, oscFilePath, id, (stage == null ? "ORACLE" : stage));
    }

    /**
     * This method performs backup of os config and archive on server.
     *
     * @param site
     * @return OperationOutput
     */
    private String OsConfigCollectViaDynamicOps(String site) throws OperationException {

        // A one-unit RHP boot snapshot carrying rhposconfig.pl is exported and transferred to the
        // client. backupOsConfig then runs there through dynamic ops, and the archive it names is
        // pulled from the client host into <store>/<site>. The script copy and the
        // snapshot are removed in finally, whatever the outcome.
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "OsConfigBackupDynamicOps1");

        Trace.out("Backup osconfig on remote node on site " + site);

        // These flags record what has been created, so finally undoes only that.
        boolean isCleanup = false, isRHPBootSnapExists = false;
        String snapName = null;
        String destPath = null;
        String expPath = null;
        String owner = null;
        String oscSeries = getParamValue(InternalParameter.OSC_CLIENT_SERIES.toString());

        // Check version is compatible or not
        Version clientVersion = null;
        try {
            // SITE_VERSION was stored by getSupportedCollectMethod; a null or unparsable value
            // surfaces here as a ConfigurationException.
            clientVersion = Version.getVersion(getParamValue(InternalParameter.SITE_VERSION.toString()));
        } catch (ConfigurationException ce) {
            Trace.out("failed due to %s : %s", ce.getClass().getName(), ce.getMessage());
            throw new OperationException(ce);
        }
        // Pre-122 clients are rejected with 1859 before any snapshot is created.
        if (Version.isPre122(clientVersion)) {
            throw new OperationException(m_msgBndl.getMessage("1859", true, new Object[] { clientVersion.toString() }));
        }

        removeArgument(GridHomeOption.COLLECT_NOW.toString());

        try {
            int randomNum = (int) (Math.random() * 9999);
            // Snapshot name is osc, site and a seconds timestamp joined by UNDERSCORE.
            snapName = "osc" + UNDERSCORE + site + UNDERSCORE + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            Integer snapSize = 1;
            expPath = createRHPBootSnapshot(snapName, snapSize, clientVersion);
            Trace.out("created RHP boot snapshot");
            isRHPBootSnapExists = true;
            // The fixed rhpboot name under the temp location is where the snapshot lands on the
            // client and where the dynamic call runs.
            destPath = getTempLocation() + "rhpboot";

            // fetch client metadata
            Trace.out("retrieving Site metdata for %s ...", site);
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            Site siteName = sFact.fetchSite(site);
            String rhpcHost = siteName.getHostName();
            Trace.out("rhpc host is : " + rhpcHost);
            // The site's CRS user becomes the owner of the transferred snapshot.
            owner = siteName.getCRSUser();

            String crsHome;
            try {
                crsHome = new Util().getCRSHome();

                Trace.out("Copy rhposconfig perl to " + expPath);
                FileAndDirectoryUtil fops = new FileAndDirectoryUtil(crsHome + GHConstants.ADMIN_DIR + "rhposconfig.pl");
                fops.copyLocal(expPath);
            } catch (UtilException | FileAndDirectoryException e) {
                Trace.out("OsConfig restore operation hit %s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(e);
            }

            Trace.out("transfer snapshot to client " + site + " snapshort : " + expPath);
            // From here on, the script copy exists in the export path and is removed in finally.
            transferSnapShot(site, destPath, null, expPath, owner);
            isCleanup = true;
            String driftWcInfo = getParamValue(InternalParameter.OSC_WCDRIFT_WCLIST.toString());
            // Argument order must match the client-side backupOsConfig: destination, site, series,
            // then working copy list.
            List<String> args = Arrays.asList(destPath, site, oscSeries, driftWcInfo);
            GridHomeActionResult result = dynamicOps(site, destPath, "backupOsConfig", args);
            Trace.out("Result of backupOsConfig: " + result.toString());

            if (!result.isSuccess()) {
                throw new OperationException(result.getAllOutputs());
            }

            // On success, the joined outputs of the result are taken as the archive's file name
            // inside destPath on the client.
            String archive = result.getAllOutputs();
            String siteStore = getOsConfigBase() + GHConstants.FSEP + site;
            // Copy backup from client host to the site store
            FileAndDirectoryUtil fops = new FileAndDirectoryUtil(destPath + GHConstants.FSEP + archive);
            // Pulls the archive from the client host into <osconfig base>/<site>.
            fops.copyFrom(rhpcHost, siteStore);
            // On this path the drift flag is set to TRUE whenever the dynamic call succeeded.
            setParameter(InternalParameter.OSC_WCDRIFT_COLLECTED.toString(), "TRUE");
            Trace.out("Debug " + this.getParamValue(InternalParameter.OSC_WCDRIFT_COLLECTED.toString()));

            return GridHomeActionResult.genSuccessOutput(new String[] {});
        } catch (OperationException | FileAndDirectoryException | SiteException | RepositoryException | EntityNotExistsException e) {
            Trace.out("failed due to %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        } finally {
            // The snapshot is deleted whether the collection succeeded or failed.
            if (isCleanup) {
                FileAndDirectoryUtil.cleanupDirRecurseQuiet(expPath + GHConstants.FSEP + "rhposconfig.pl");
            }
            if (isRHPBootSnapExists) {
                deleteRHPBootSnap(snapName);
            }
        }
    } // end method

    /**
     * This method performs restore of os config and archive on server.
     *
     * @param site
     * @param node
     * @param extDir
     * @param workDir
     * @param oscFile
     * @param osconfigID
     * @param stage
     * @return OperationOutput
     */
    private String OsConfigRestoreDynamicOps(String site, String node, String extDir, String workDir, String oscFile, String osconfigID,
            String stage) throws OperationException {

        // Checks the client version, packs the node's collection and the script into a one-unit
        // boot snapshot, ships it, and runs restoreOsConfig on the client. The result string is
        // returned whatever its status.
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "OsConfigRestoreDynamicOps1");

        // get site version
        Version clientVersion = null;
        String oscSeries = getParamValue(InternalParameter.OSC_CLIENT_SERIES.toString());
        Trace.out("Restore osconfig on remote node on site " + site);
        try {
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            Site siteObj = sFact.fetchSite(site);
            clientVersion = siteObj.getClusterVersion();
            // A null version skips the check, and null is then passed to createRHPBootSnapshot.
            if (clientVersion != null) {
                boolean unsupported = Version.isPre122(clientVersion);
                if (unsupported) {
                    throw new OperationException(m_msgBndl.getMessage("1859", true, new Object[] { clientVersion.toString() }));
                }
            }
            Trace.out("Client version : %s", String.valueOf(clientVersion));
        } catch (RepositoryException | EntityNotExistsException | SiteException e) {
            Trace.out("failed to retrieve site metadata due to %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }

        boolean isRHPBootSnapExists = false;
        String snapName = null;
        String destDir = null;
        String osconfigDir = null;
        try {
            // get snapshot name
            snapName = "osc" + site + UNDERSCORE + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            Integer snapSize = 1;
            // Snapshot name is "osc" plus the site and a seconds timestamp.
            String expPath = createRHPBootSnapshot(snapName, snapSize, clientVersion);
            Trace.out("created RHP boot snapshot");
            isRHPBootSnapExists = true;

            int randomNum = (int) (Math.random() * 9999);
            // The same fixed rhpboot directory under the temp location as in the collect path.
            destDir = getTempLocation() + "rhpboot";

            // Copy rhposconfpig.pl to backup location.
            List<String> args = Arrays.asList(site);

            String crsHome = null;
            try {
                crsHome = new Util().getCRSHome();

                // The collection goes into <export path>/<id> inside the snapshot, so it travels
                // to the client with the script.
                osconfigDir = expPath + GHConstants.FSEP + osconfigID;
                try {
                    new File(osconfigDir).mkdir();
                    // With no id and no extension, every top-level entry is extracted and the
                    // nested archives stay packed.
                    unzipNodeCollection(oscFile, osconfigDir, node, null);
                } catch (IOException | SecurityException e) {
                    Trace.out("Exception encountered while listing the osconfig collection " + e.getClass().getSimpleName() + " : " + e.getMessage());
                    throw new OperationException(m_msgBndl.getMessage("1833", true), e);
                }

                Trace.out("Copy rhposconfig perl to " + osconfigDir);
                FileAndDirectoryUtil fops = new FileAndDirectoryUtil(crsHome + GHConstants.ADMIN_DIR + "rhposconfig.pl");
                fops.copyLocal(osconfigDir);
            } catch (UtilException | FileAndDirectoryException e) {
                Trace.out("OsConfig restore operation hit %s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(e);
            }
            Trace.out("transfer snapshot to client " + site + " snapshort : " + expPath);
            // No owner is passed here, unlike the collect path.
            transferSnapShot(site, destDir, null, expPath, null);

            // Without an extraction dir, files are restored relative to the root.
            String rootDir = "/";

            // Argument order must match the client-side restoreOsConfig: destination, id, site,
            // node, series, work dir, stage, extraction dir.
            args = Arrays.asList(destDir, osconfigID, site, node, oscSeries, workDir, stage, (extDir != null ? extDir : rootDir));
            GridHomeActionResult result = dynamicOps(site, destDir, "restoreOsConfig", args);
            Trace.out("Result of restoreOsConfig: " + result.toString());

            // Returns the result string, which may be a failure status.
            return result.toString();
        } catch (OperationException e) {
            Trace.out("failed due to %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        } finally {
            // The snapshot is deleted on every path once created.
            if (isRHPBootSnapExists) {
                deleteRHPBootSnap(snapName);
            }
        }
    } // end method

    /**
     * RHPCTL QUERY OSCONFIG No validation is needed for both client and server
     *
     * @return output string
     * @throws OperationException
     */
    @Override
    public String queryOsConfig() throws OperationException {
        // Same preOp/postOp wrapper as enableOsConfig, around the query dispatcher.
        String retval = null;

        try {
            preOp();
            retval = internalQueryOsConfig();
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw (e);
        } finally {
            retval = postOp(retval);
        }
        return retval;
    }

    /**
     * This is the InternalRHP call for the client osconfig query operation.
     *
     * @return
     * @throws OperationException
     */
    private String internalQueryOsConfig() throws OperationException {

        // A GHC forwards the query; GHS answers from its store and repository.
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            // Forward to RHPD
            return invokeRHPS(ServerProxy.ServerMethod.QUERY_OSCONFIG);
        } else { // GHS
            return queryOsConfigInternalRHPS();
        }

    }

    /**
     * Checks permission first, then requires a client and validates the site without the enable,
     * collect or GHC checks.
     */
    String queryOsConfigInternalRHPS() throws OperationException {

        // validate the container type

        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "COI_queryInternalRHPS-01");
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        // Denial is reported with message 1833.
        if (!(new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.QUERY_OSCONFIG, userName, clusterName, getArgumentsMap()))) {
            throw new OperationException(m_msgBndl.getMessage("1833", true, new Object[] { userName }));
        }

        // get the args
        String client = getArgValue(GridHomeOption.CLIENT.toString());
        String node = getArgValue(GridHomeOption.NODE.toString());

        // A missing client is an internal error, tagged osop_query_client_empty.
        if (client == null) {
            throw new OperationException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "osop_query_client_empty");
        }

        // validate site
        validateClusterForOsconfig(client, false, false);
        // An optional node narrows the listed collections to those that contain it.
        return this.listOsConfigCollection(client, node);
    }

    // Lists the osconfig settings and the collections of a site, optionally only those containing the given node
    private String listOsConfigCollection(String site, String node) throws OperationException {

        // Output is a success header followed by one message per item.
        StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[] {}));
        String siteOsConfigDir = getOsConfigBase() + File.separator + site;
        // hasFootprint (whether the site directory exists) gates both the schedule details and the
        // collection listing.
        boolean hasFootprint = new File(siteOsConfigDir).exists();
        boolean found = false;
        Trace.out("Listing from " + siteOsConfigDir);

        // Fetch osconfig options for this client
        try {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            Site siteRepos = sfact.fetchSite(site);
            siteRepos.isBackupEnabled();
            retVal.append(GridHomeActionResult.generateOutput("PrGo", "1861", false, new String[] { Boolean.toString(siteRepos.isBackupEnabled()) }));
            String bkpTime = siteRepos.getBackupTime();
            int freq = siteRepos.getOsconfigCollectFreq();
            // Schedule details appear only when the stored frequency is not -1 and the site
            // directory exists.
            if (freq != -1 && hasFootprint) {
                if (bkpTime != null) {
                    // Only the part after "T" is shown, so a stored <date>T00:00 is shown as
                    // 00:00.
                    retVal.append(GridHomeActionResult.generateOutput("PrGo", "2075", false, new String[] { bkpTime.substring(bkpTime.indexOf("T") + 1) }));
                }
                retVal.append(GridHomeActionResult.generateOutput("PrGo", "2074", false, new String[] { String.valueOf(freq) }));
                retVal.append(GridHomeActionResult.generateOutput("PrGo", "2073", false, new String[] { String.valueOf(siteRepos.getRetainCopies()) }));
            }

            StringBuilder jobKeyValue = new StringBuilder();
            jobKeyValue.append("OPCODE");
            jobKeyValue.append("=");
            jobKeyValue.append("osconfig_job_");
            jobKeyValue.append(site);
            String jobKeyValueString = jobKeyValue.toString();

            Trace.out("Key-Value attribute set for this periodid job is: " + jobKeyValueString);
            // The job id is found by the same OPCODE=osconfig_job_<site> attribute used when
            // scheduling.
            String[] oscJobID = m_jobOperation.fetchJobIdsByAttributes(new String[] { jobKeyValueString });
            if (oscJobID != null && oscJobID.length > 0) {
                Trace.out("periodic Job ID " + oscJobID[0]);
                retVal.append(GridHomeActionResult.generateOutput("PrGo", "2070", false, new String[] { oscJobID[0] }));
            }

        } catch (EntityNotExistsException | RepositoryException | SiteException | GHException e) {
            throw new OperationException(e);
        }
        if (hasFootprint) {
            try {
                // Only osc-prefixed zips are listed, newest first.
                List<Path> files = sortZipByLastModified(siteOsConfigDir, "osc");
                Trace.out("OSC found " + files.size());
                if (files.size() > 0) {
                    Path osConfPath = (Path) files.get(0);
                    String recentCollection = osConfPath.toAbsolutePath().toString();
                    retVal.append(GridHomeActionResult.generateOutput("PrGo", "2072", false, new String[] { siteOsConfigDir }));
                    // The store path and the nodes in the newest collection are reported once,
                    // before the per-collection lines.
                    retVal.append(GridHomeActionResult.generateOutput("PrGo", "2076", false, new String[] { getNodesPartOfCollection(recentCollection, site) }));

                }
                for (Path entry : files) {
                    String fName = entry.getFileName().toString();

                    if (fName.startsWith("osc")) {
                        String oscId = getOsconfigDisplayID(fName);
                        // The time is the part between the first UNDERSCORE and the last dot of
                        // the file name.
                        String time = fName.substring(fName.indexOf(UNDERSCORE) + 1, fName.lastIndexOf('.'));

                        // With a node filter, collections without that node are left out.
                        if (node != null && !isNodePartOfCollection(entry.toAbsolutePath().toString(), node)) {
                            continue;
                        }
                        found = true;
                        retVal.append(GridHomeActionResult.generateOutput("PrGo", "1834", false, new String[] { oscId, TimeUtil.getTimeStrLocalized(time) }));
                    }
                }
            } catch (IOException | DirectoryIteratorException | GHCommonException ex) {
                Trace.out("Exception encountered while listing the osconfig collection " + ex.getClass().getSimpleName() + " : " + ex.getMessage());
                throw new OperationException(m_msgBndl.getMessage("1850", true, new Object[] { site }), ex);
            }
        }

        // 1835 is added when nothing was listed, which includes a missing site directory.
        if (!found) {
            retVal.append(GridHomeActionResult.generateOutput("PrGo", "1835", false, new String[] {}));
        }

        return retVal.toString();
    }

    /**
     * RHPCTL COMPARE OSCONFIG
     *
     * @return output string
     * @throws OperationException
     */
    @Override
    public String compareOsConfig() throws OperationException {
        // Same preOp/postOp wrapper as enableOsConfig, around the compare dispatcher.
        String retval = null;

        try {
            preOp();
            retval = internalCompareOsConfig();
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw (e);
        } finally {
            retval = postOp(retval);
        }
        return retval;
    }

    /**
     * This is the InternalRHP call for the client osconfig compare operation.
     *
     * @return
     * @throws OperationException
     */
    private String internalCompareOsConfig() throws OperationException {

        // A GHC forwards the compare; GHS runs it.
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            // Forward to RHPD
            return invokeRHPS(ServerProxy.ServerMethod.COMPARE_OSCONFIG);
        } else { // GHS
            return compareOsConfigInternalRHPS();
        }
    }

    /**
     * Resolves two user ids to archives, extracts the node's part of each, diffs the trees, and
     * compares baselines when both have one. The work dir is always removed.
     */
    String compareOsConfigInternalRHPS() throws OperationException {

        // validate the container type
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "COI_compareInternalRHPS-01");
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        if (!(new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.QUERY_OSCONFIG, userName, clusterName, getArgumentsMap()))) {
            throw new OperationException(m_msgBndl.getMessage("1833", true, new Object[] { userName }));
        }

        String site = getArgValue(GridHomeOption.CLIENT.toString());
        if (site == null) {
            throw new OperationException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "osop_compare_client_empty");
        }

        // validate site
        validateClusterForOsconfig(site, false, false);
        String siteOsConfigDir = getOsConfigBase() + File.separator + site;
        Trace.out("Obtaining collection from " + siteOsConfigDir);
        // Ids are given without the "osc" prefix, which is added when the extraction dirs are
        // named.
        String id1 = getArgValue(GridHomeOption.OSC_COMPARE_ID1.toString());
        String id2 = getArgValue(GridHomeOption.OSC_COMPARE_ID2.toString());

        // Name of each extracted directory; the node's unpacked tree sits in
        // <workDir>/<oscID>/<oscID>.
        String oscID1 = "osc" + id1;
        String oscID2 = "osc" + id2;
        String node = getArgValue(GridHomeOption.NODE.toString());

        File id1ZipFile = null, id2ZipFile = null;
        try {

            // A missing match already throws 1843 inside getZipFileMatching. Here an I/O failure
            // names id1 if the first lookup failed, otherwise id2.
            id1ZipFile = getZipFileMatching(siteOsConfigDir, id1, false);
            id2ZipFile = getZipFileMatching(siteOsConfigDir, id2, false);

        } catch (IOException | DirectoryIteratorException e) {
            // id1ZipFile is still null only when the first lookup threw.
            throw new OperationException(m_msgBndl.getMessage("1843", true, new Object[] { (id1ZipFile == null ? id1 : id2) }));
        }

        // Both collections must contain the node; the id named in 1844 is the first that lacks it.
        boolean id1fail = !isNodePartOfCollection(id1ZipFile.getAbsolutePath(), node);
        if (id1fail || !isNodePartOfCollection(id2ZipFile.getAbsolutePath(), node)) {
            throw new OperationException(m_msgBndl.getMessage("1844", true, new Object[] { (id1fail ? id1 : id2), node }));
        }

        // Scratch dir <site dir>/<n> with n from 0 to 9998, also reused in the report directory
        // name.
        int randomNum = (int) (Math.random() * 9999);
        String workDir = siteOsConfigDir + GHConstants.FSEP + randomNum;
        String id1ExtractedDir = workDir + GHConstants.FSEP + oscID1;
        String id2ExtractedDir = workDir + GHConstants.FSEP + oscID2;

        try {

            new File(workDir).mkdir();
            // Extracts all entries into <workDir>/<oscID>. The node's archive for that id is then
            // unpacked one level deeper, into <workDir>/<oscID>/<oscID>.
            unzipNodeCollection(id1ZipFile.getAbsolutePath(), id1ExtractedDir, node, oscID1);
            unzipNodeCollection(id2ZipFile.getAbsolutePath(), id2ExtractedDir, node, oscID2);

        } catch (IOException | SecurityException e) {
            Trace.out("Exception encountered while listing the osconfig collection " + e.getClass().getSimpleName() + " : " + e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1833", true), e);
        }

        List<String> resultSet = new ArrayList<String>();
        List<String> retVal = new ArrayList<String>();
        retVal.add(GridHomeActionResult.genSuccessOutput(new String[] {}));

        String osconfig1 = id1ExtractedDir + GHConstants.FSEP + oscID1;
        String osconfig2 = id2ExtractedDir + GHConstants.FSEP + oscID2;

        try {
            // Root path lengths are passed so differences are reported relative to each root;
            // <root>/etc/hosts is reported as /etc/hosts.
            resultSet = compareDir(osconfig1, osconfig1.length(), osconfig2, osconfig2.length(), workDir);
            // 1842 heads the per-file mismatch messages; 1845 means no differences.
            if (resultSet.size() > 0) {
                retVal.add(GridHomeActionResult.generateOutput("PrGo", "1842", false, new String[] { id1, id2 }));
                retVal.addAll(resultSet);
                Trace.out("Mismatch details " + Arrays.toString(resultSet.toArray()));

            } else {
                retVal.add(GridHomeActionResult.generateOutput("PrGo", "1845", false, new String[] { id1, id2 }));
            }

            // If both the osconfigs has baseline then compare it.
            String reportDir = null;
            boolean reportBaselineResult = true;
            try {
                String crsHome = new Util().getCRSHome();

                reportDir = crsHome + GHConstants.FSEP + GHConstants.RHPDATA_DIR + COMPARE_REPORT_NAME + UNDERSCORE + site + UNDERSCORE
                        + randomNum;
                // A baseline exists when <extracted dir>/baseline.zip is present at the top of the
                // collection.
                boolean id1HasBaseline = (new File(id1ExtractedDir + GHConstants.FSEP + REPORT_NAME + ".zip")).exists();
                boolean id2HasBaseline = (new File(id2ExtractedDir + GHConstants.FSEP + REPORT_NAME + ".zip")).exists();
                if (reportBaselineResult) {
                    // 1857 names the ids without a baseline: both ids joined by a comma, or just
                    // the one missing.
                    if (!id1HasBaseline && !id2HasBaseline) {
                        retVal.add(GridHomeActionResult.generateOutput("PrGo", "1857", false, new String[] { id1 + "," + id2 }));
                    } else if (!id1HasBaseline) {
                        retVal.add(GridHomeActionResult.generateOutput("PrGo", "1857", false, new String[] { id1 }));
                    } else if (!id2HasBaseline) {
                        retVal.add(GridHomeActionResult.generateOutput("PrGo", "1857", false, new String[] { id2 }));
                    }
                }

                // Baselines are compared only when both exist. The report is written under the CRS
                // home's data dir and its directory is announced with 1858.
                if (id1HasBaseline && id2HasBaseline) {
                    String baselines = id1ExtractedDir + GHConstants.FSEP + REPORT_NAME + ".zip," + id2ExtractedDir + GHConstants.FSEP + REPORT_NAME + ".zip";
                    ClusterVerification cv = ClusterVerification.getInstance();

                    File saveDir = new File(reportDir);
                    if (!saveDir.exists()) {
                        Trace.out("Creating dir " + reportDir);
                        saveDir.mkdirs();
                    }
                    Trace.out("Comparing baselines for id1 and id2");
                    // Limited to the node being compared.
                    String report = cv.compareBaseline(baselines, reportDir, false, new String[] { node }, COMPARE_REPORT_NAME);
                    if (reportBaselineResult) {
                        retVal.add(GridHomeActionResult.generateOutput("PrGo", "1858", false, new String[] { reportDir }));
                    }
                    // cleanup temp files
                    cv.cleanup();
                    Trace.out("Compare baseline output stored in %s", report);
                }
            } catch (VerificationException | UtilException e) {
                Trace.out("OsConfig compare baseline operation hit %s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(e);
            } catch (SecurityException e) {
                Trace.out("Exception encountered creating" + reportDir + " the osconfig collection " + e.getClass().getSimpleName() + " : " + e.getMessage());
                throw new OperationException(m_msgBndl.getMessage("1833", true), e);
            }

        } catch (IOException e) {
            Trace.out("Exception encountered while comparing the osconfig collection " + e.getClass().getSimpleName() + " : " + e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1846", true), e);
        } finally {
            Trace.out("Deleting compare work dir " + workDir);
            // The work dir goes on every path; the baseline report directory is outside it and
            // stays.
            FileAndDirectoryUtil.cleanupDirRecurseQuiet(workDir);
        }

        return retVal.toString();

    }

    /**
     * Lists node names from entries that start with osc, end with .zip and contain _<site in lower
     * case>_. The node is the text between the site key and the last UNDERSCORE, so
     * osc3_clus1_nodeA_<time>.zip with site CLUS1 gives nodeA. Names are joined by commas; no
     * match gives an empty string.
     */
    private String getNodesPartOfCollection(String zip, String site) throws OperationException {
        Trace.out("Examining " + zip + "for site " + site);
        // Only the site is lower-cased; entry names are matched as they are.
        String siteKey = UNDERSCORE + site.toLowerCase() + UNDERSCORE;
        int siteLen = siteKey.length();
        try (ZipFile zipFile = new ZipFile(zip)) {

            Predicate<ZipEntry> isSiteZip = ze -> ze.getName().contains(siteKey) && ze.getName().startsWith("osc") && ze.getName().endsWith(".zip");

            // The timestamp must contain no UNDERSCORE, otherwise the node name would take part of
            // it.
            return zipFile.stream().filter(isSiteZip).map(ze -> ze.getName().substring(ze.getName().indexOf(siteKey) + siteLen, ze.getName().lastIndexOf(UNDERSCORE))).collect(Collectors.joining(","));
        } catch (IOException e) {
            Trace.out("Exception encountered while listing the osconfig collection " + e.getClass().getSimpleName() + " : " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * True when any entry name in the zip contains the node name between underscores.
     */
    private boolean isNodePartOfCollection(String zip, String node) throws OperationException {
        Trace.out("Examining " + zip + " for node " + node);
        try (ZipFile zipFile = new ZipFile(zip)) {

            // Case-sensitive match on node names, unlike the lower-cased site key in
            // getNodesPartOfCollection.
            Predicate<ZipEntry> hasNodeZip = ze -> ze.getName().contains(UNDERSCORE + node + UNDERSCORE);

            return zipFile.stream().anyMatch(hasNodeZip);
        } catch (IOException e) {
            Trace.out("Exception encountered while listing the osconfig collection " + e.getClass().getSimpleName() + " : " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Overload with no extension filter.
     */
    private void unzipNodeCollection(String zipName, String targetDir, String node, String id) throws IOException {
        unzipNodeCollection(zipName, targetDir, node, id, null);
    }

    /**
     * Writes entries under targetDir. An entry that is the node's archive for the given id is also
     * unpacked, into <targetDir>/<id>; when an extension is given every entry is unpacked into
     * targetDir or <targetDir>/<id>. Nested calls pass no id or extension, so unpacking stops one
     * level down.
     */
    private void unzipNodeCollection(String zipName, String targetDir, String node, String id, String fileExtn) throws IOException {

        byte[] buffer = new byte[BUFFER_SIZE];
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipName))) {

            ZipEntry zipEntry = zis.getNextEntry();
            while (zipEntry != null) {
                String fileName = zipEntry.getName();

                if (id == null && fileExtn != null && !fileName.endsWith(fileExtn)) {
                    continue;
                }

                // Entry paths go through resolveZipEntry, and parent directories are created
                // before the file is written.
                File newFile = resolveZipEntry(targetDir, fileName);
                new File(newFile.getParent()).mkdirs();
                try (FileOutputStream fos = new FileOutputStream(newFile)) {
                    int len;
                    // read returns only the bytes of the current entry, up to BUFFER_SIZE at a
                    // time, until that entry ends.
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                }

                // unzip only the node collection zip file. Ignore node collections metadata
                if ((id != null && fileName.contains(UNDERSCORE + node + UNDERSCORE) && fileName.contains(id)) || fileExtn != null) {
                    String target = targetDir + GHConstants.FSEP + fileName;
                    unzipNodeCollection(target, (id != null ? targetDir + GHConstants.FSEP + id : targetDir), node, null);
                }

                zis.closeEntry();
                zipEntry = zis.getNextEntry();
            }

            zis.closeEntry();
        }
    }

    /**
     * Accepts an entry only if its canonical path stays under the canonical target dir. An entry
     * named ../x throws an IOException instead of being written.
     */
    private static File resolveZipEntry(String targetDir, String entryName) throws IOException {
        Path base = new File(targetDir).getCanonicalFile().toPath();
        File entryFile = new File(targetDir + GHConstants.FSEP + entryName);
        // Both sides are canonicalized, so "..", "." and symbolic links in either path are
        // resolved before the prefix test.
        if (!entryFile.getCanonicalFile().toPath().startsWith(base)) {
            throw new IOException("Zip entry " + entryName + " is outside of the target directory " + targetDir);
        }
        return entryFile;
    }

    /**
     * Recursively compares two trees. 1836/1837 mark a dir/file found only in the first, 1838/1840
     * one found only in the second, and changed files contribute compareFile output. Paths are
     * reported with the root prefix (index1 or index2 characters) removed.
     */
    private List<String> compareDir(String dir1, int index1, String dir2, int index2, String workDir) throws OperationException, IOException {

        List<String> resultList = new ArrayList<String>();
        // skip comparing the maps directory
        String skip = "/etc/oracle/maps";
        // A directory whose path contains the skip path is not compared at all, including entries
        // present only in the second tree.
        if (dir1.contains(skip)) {
            Trace.out("Skipping dir %s based on skip list ", dir1);
            return new ArrayList<String>(0);
        }

        Trace.out("Listing entries in %s and %s", dir1, dir2);
        File[] filesArr1 = new File(dir1).listFiles();
        File[] filesArr2 = new File(dir2).listFiles();
        Arrays.sort(filesArr1);
        Arrays.sort(filesArr2);

        // Maps names in the second tree. Each match is removed, so whatever remains afterwards
        // exists only in the second tree.
        HashMap<String, File> map = new HashMap<String, File>();
        for (File file2 : filesArr2) {
            map.put(file2.getName(), file2);
        }

        String filesToSkipLC = ".json";

        for (File src : filesArr1) {
            String srcFile = src.getName();
            File fileToComp = map.get(srcFile);
            // Removal comes before the .json check, so a skipped JSON file is not reported as
            // missing from either side.
            map.remove(srcFile);

            // Any name containing .json in any case is left out of the comparison.
            if (srcFile.toLowerCase().contains(filesToSkipLC)) {
                Trace.out("Skipping file " + srcFile);
                continue;
            }

            if (fileToComp != null) {
                // The second tree's entry decides between recursing and comparing files.
                if (fileToComp.isDirectory()) {
                    List<String> res = compareDir(src.getCanonicalPath(), index1, fileToComp.getCanonicalPath(), index2, workDir);
                    if (res.size() > 0) {
                        Trace.out("Adding entries " + res.size());
                        resultList.addAll(res);
                    }
                } else {
                    List<String> res = compareFile(src.getCanonicalPath(), index1, fileToComp.getCanonicalPath(), index2, workDir);
                    if (res.size() > 0) {
                        Trace.out(src.getCanonicalPath().substring(index1) + " is different");
                        resultList.addAll(res);
                    }
                }
            } else {
                Trace.out(src.getCanonicalPath().substring(index1) + " is only in " + src.getParent());

                Trace.out("File not found " + src.getCanonicalPath());
                resultList.add(GridHomeActionResult.generateOutput("PrGo", (src.isDirectory() ? "1836" : "1837"), false,
                        new String[] { src.getCanonicalPath().substring(index1) }));

            }
        }

        // Leftovers exist only in the second tree and are reported relative to its root.
        Set<String> set = map.keySet();
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String n = it.next();
            File fileInId2 = map.get(n);
            it.remove();
            resultList.add(GridHomeActionResult.generateOutput("PrGo", (fileInId2.isDirectory() ? "1838" : "1840"), false,
                    new String[] { fileInId2.getCanonicalPath().substring(index2) }));
            Trace.out(fileInId2.getName() + " is present only in " + fileInId2.getParent());
        }

        if (resultList.size() > 0) {
            Trace.out("Mismatch details " + Arrays.toString(resultList.toArray()));
            return resultList;
        }

        return new ArrayList<String>(0);
    }

    /**
     * Equal when the SHA-256 hex digests match. A missing algorithm returns false, so the files
     * are then diffed line by line.
     */
    private boolean isHashMatch(byte[] bytes1, byte[] bytes2) throws OperationException {

        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(bytes1);
            String f1Hash = DatatypeConverter.printHexBinary(hash);
            hash = MessageDigest.getInstance("SHA-256").digest(bytes2);
            String f2Hash = DatatypeConverter.printHexBinary(hash);
            return f1Hash.equals(f2Hash);
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    /**
     * Returns nothing for identical bytes. Otherwise blank lines are stripped, an LCS over lines
     * is computed, and a 1839 header naming the second file comes back with the hunk. The hunk is
     * never null, so files differing only in blank lines still give a header with an empty hunk.
     */
    private List<String> compareFile(String fileAtId1, int index1, String fileAtId2, int index2, String workDir) throws OperationException {

        String f1Name = fileAtId1.substring(index1);
        String f2Name = fileAtId2.substring(index2);
        List<String> diff = new ArrayList<String>();
        String hunk = null;
        try {
            byte[] f1Bytes = Files.readAllBytes(Paths.get(fileAtId1));
            byte[] f2Bytes = Files.readAllBytes(Paths.get(fileAtId2));

            // Fast path: identical content needs no text decoding.
            if (isHashMatch(f1Bytes, f2Bytes)) {
                return new ArrayList<String>(0);
            }

            Trace.out("File " + f2Name + "differ");
            // Decoded with the platform default charset.
            String str1 = new String(f1Bytes, Charset.defaultCharset());
            String str2 = new String(f2Bytes, Charset.defaultCharset());
            str1 = str1.replaceAll(EMPTY_LINE_REGEX, "");
            str2 = str2.replaceAll(EMPTY_LINE_REGEX, "");

            // Both the LCS and the hunk split lines on LSEP, so the line breaks in these files
            // must match it.
            ArrayList<String> lcs = getLCSList(str1, str2, LSEP);
            hunk = getDiffHunk(str1, str2, lcs);
        } catch (IOException e) {
            Trace.out(e.getClass().getSimpleName() + " : " + e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1841", true, new Object[] { fileAtId1 }));
        }

        // Reached only when the diff ran; a read failure has already thrown 1841 naming the first
        // file.
        if (hunk != null) {
            diff.add(GridHomeActionResult.generateOutput("PrGo", "1839", false, new String[] { f2Name }));
            diff.add(hunk);
            return diff;
        }

        return new ArrayList<String>(0);
    }

    /**
     * Builds a PrGo message with the line number and the line text as arguments.
     */
    private String diffMsg(String msgNumber, Integer lineno, String s) {
        return GridHomeActionResult.generateOutput("PrGo", msgNumber, false, new String[] { Integer.toString(lineno), s });
    }

    /**
     * Dynamic programming over lines. lcsMatrix[i][j] holds the LCS length of text1 lines from i
     * and text2 lines from j, filled from the end; a walk from (0,0) then takes equal lines and
     * otherwise moves along the larger suffix. [a,b,c] against [a,c] gives [a,c]. The delimiter is
     * used as a regular expression in split.
     */
    private ArrayList<String> getLCSList(String text1, String text2, String delim) {
        // get the length of the two Strings
        String[] text1Lines = text1.split(delim);
        String[] text2Lines = text2.split(delim);

        int text1LineCount = text1Lines.length;
        int text2LineCount = text2Lines.length;

        // Initialize a matrix to hold the count of matches of characters
        int[][] lcsMatrix = new int[text1LineCount + 1][text2LineCount + 1];

        // Begin comparing the two Strings
        for (int i = text1LineCount - 1; i >= 0; i--) {
            for (int j = text2LineCount - 1; j >= 0; j--) {
                if (text1Lines[i].equals(text2Lines[j])) {
                    // Row and column text1LineCount and text2LineCount stay 0 from array
                    // initialization and act as the empty-suffix base case.
                    lcsMatrix[i][j] = lcsMatrix[i + 1][j + 1] + 1;
                } else {
                    lcsMatrix[i][j] = Math.max(lcsMatrix[i + 1][j], lcsMatrix[i][j + 1]);
                }
            }
        }

        // generate LCS string list
        int i = 0, j = 0;
        ArrayList<String> seqList = new ArrayList<String>();

        // On a tie, moving in text1 is preferred. In the example, at b against c lcsMatrix[2][1]=1
        // beats lcsMatrix[1][2]=0, so b is skipped and c is matched next.
        while (i < text1LineCount && j < text2LineCount) {
            if (text1Lines[i].equals(text2Lines[j])) {
                seqList.add(text2Lines[j]);
                i++;
                j++;
            } else if (lcsMatrix[i + 1][j] >= lcsMatrix[i][j + 1]) {
                i++;
            } else {
                j++;
            }
        }

        return seqList;
    }

    // Get the diff messages
    private String getDiffHunk(String text1, String text2, ArrayList<String> lcsList) throws OperationException {

        StringBuffer sb = new StringBuffer();
        Integer f1LineNo = 0;
        Integer f2LineNo = 0;
        if (text1 != null && lcsList != null && text2 != null) {
            String[] text1Lines = text1.split(LSEP);
            String[] text2Lines = text2.split(LSEP);

            int i = 0, j = 0;
            int file1Index = 0, file2Index = 0;

            // compare line by line
            for (int k = 0; k < lcsList.size(); k++) {

                // Each LCS line is searched from just after the previous match in both texts.
                i = file1Index;
                j = file2Index;
                while (i < text1Lines.length && j < text2Lines.length) {
                    if (text1Lines[i].equals(lcsList.get(k)) && text2Lines[j].equals(lcsList.get(k))) {
                        f1LineNo++;
                        f2LineNo++;
                        file1Index = i + 1;
                        file2Index = j + 1;
                        break;
                    }

                    // text1 is drained up to the match first; text2 is drained only once text1
                    // already sits on the LCS line.
                    if (!text1Lines[i].equals(lcsList.get(k))) // there is a diff that needs to be captured
                    {

                        for (; i < text1Lines.length; i++) {
                            if (text1Lines[i].equals(lcsList.get(k))) {
                                break;
                            }

                            f1LineNo++;
                            sb.append(diffMsg("1847", f1LineNo, text1Lines[i]));
                        }

                    } else if (!text2Lines[j].equals(lcsList.get(k))) // there is a diff that needs to be captured
                    {
                        for (; j < text2Lines.length; j++) {
                            if (text2Lines[j].equals(lcsList.get(k))) {
                                break;
                            }
                            f2LineNo++;
                            sb.append(diffMsg("1848", f2LineNo, text2Lines[j]));
                        }

                    }
                }
            }

            // Unmatched trailing lines of text1, then of text2.
            for (; file1Index < text1Lines.length; file1Index++) {
                f1LineNo++;
                sb.append(diffMsg("1847", f1LineNo, text1Lines[file1Index]));
            }

            for (; file2Index < text2Lines.length; file2Index++) {
                f2LineNo++;
                sb.append(diffMsg("1848", f2LineNo, text2Lines[file2Index]));
            }

            return sb.toString();
        } else {
            // Null texts or a null LCS list are an internal error.
            throw new OperationException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "osop_compare_null-1");
        }
    }

    /**
     * Callers pass (true,true) for enable, (false,true) for collect and (false,false) for query
     * and compare; isCollect is derived from the last two. Fails for a disabled site (1073), an
     * enable on an already enabled site without force (1832), a collect on a site without osconfig
     * (1853), or an RHP-enabled site with no host when a GHC is needed.
     */
    private void validateClusterForOsconfig(String siteStr, boolean isEnable, boolean isGHCNeeded) throws OperationException {

        String targetNode = null;
        boolean force = (getArgValue(GridHomeOption.FORCE.toString()) != null ? true : false);
        // Only the collect call pattern sets isCollect.
        boolean isCollect = (!isEnable && isGHCNeeded ? true : false);
        Version clientVersion = null;
        Site site = null;

        try {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            site = sfact.fetchSite(siteStr);
            boolean isRHPEnabled = site.isRHPEnabled();
            // Checked for every call pattern, including query and compare.
            if (!site.isEnabled()) {
                throw new OperationException(m_msgBndl.getMessage("1073", true, new Object[] { siteStr }));
            }

            // Force lets enable run again on an already enabled site.
            if (isEnable && site.isBackupEnabled() && !force) {
                throw new OperationException(m_msgBndl.getMessage("1832", true));
            }

            if (isCollect && !site.isBackupEnabled()) {
                throw new OperationException(m_msgBndl.getMessage("1853", true, new Object[] { siteStr }));
            }

            // GHS sites skip the host and version checks.
            if (site.getSiteType() == SiteType.GHS) {
                Trace.out("Validated GHS site");
                return;
            }

            // Query and compare pass isGHCNeeded false, so they work while the client is down.
            if (isRHPEnabled && site.getHostName() == null && isGHCNeeded) {
                throw new OperationException(PrCgMsgID.GHC_NOT_RUNNING);
            }

            clientVersion = site.getClusterVersion();
            Trace.out("client version : %s", String.valueOf(clientVersion));
        } catch (EntityNotExistsException | SiteException | RepositoryException e) {
            Trace.out("Exception encountered when validating if site is valid " + e.getClass().getSimpleName() + " : " + e.getMessage());
            throw new OperationException(e);
        }

        // For enable or collect on a pre-122 client, the supplied credentials must reach the
        // target node, and the cluster found there must match the site name, ignoring case.
        // Otherwise 1679 names the node and site.
        if ((isCollect || isEnable) && clientVersion != null && Version.isPre122(clientVersion)) {

            Trace.out("Validating supplied credentials");
            RemoteUserInfo uInfo = getRemoteUserInfo();

            // validate node
            targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
            RemoteFactory rFact = RemoteFactory.getInstance();
            Trace.out("Fetching remote cluster info from target node");
            try {

                String crsHome = rFact.getCRSHomeOfRemoteCluster(targetNode, uInfo, true);
                String remoteClName = rFact.getRemoteClusterName(crsHome, targetNode, uInfo);
                Trace.out("name of remote cluster : %s", remoteClName);

                // A connection failure is also reported as 1679, with the cause attached.
                if (!siteStr.equalsIgnoreCase(remoteClName)) {
                    throw new OperationException(m_msgBndl.getMessage("1679", true, new Object[] { targetNode, siteStr }));
                }
            } catch (ExecException | CompositeOperationException | InvalidArgsException e) {
                Trace.out("Exception encountered when validating if target node is valid " + e.getClass().getSimpleName() + " : " + e.getMessage());
                throw new OperationException(m_msgBndl.getMessage("1679", true, new Object[] { targetNode, siteStr }), e);
            }
        }

    }

    /**
     * Returns the text before the first UNDERSCORE without a leading "osc", so osc12_<time>.zip
     * gives 12. Callers pass names containing UNDERSCORE.
     */
    private String getOsconfigDisplayID(String name) {
        String oscId = name.substring(0, name.indexOf(UNDERSCORE));
        if (oscId.startsWith("osc")) {
            return oscId.substring("osc".length());
        } else {
            return oscId;
        }
    }

    /**
     * Collects from a target node through the RHP helper into <backup base>/<cluster>/<dir>, adds
     * drift metadata, and zips the dir beside itself. The unzipped dir is removed in finally.
     */
    private String OsConfigCollectViaHelper(String client) throws OperationException {

        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "OsConfigCollectViaHelper1");
        String user = (getArgValue(GridHomeOption.USER.toString()) != null ? getArgValue(GridHomeOption.USER.toString())
                : getParamValue(InternalParameter.USERNAME.toString()));
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
        String bkpDirGHS = null;
        String crsHome = null;
        RemoteUserInfo userInfo = null;
        Trace.out("retrieving remote cluster details from target node " + targetNode);
        try {
            userInfo = getRemoteUserInfo();
            RemoteFactory rFact = RemoteFactory.getInstance();
            Trace.out("Fetching remote cluster info from target node");
            // The remote CRS home, cluster name and the owner of the file at crsHome + getOracle()
            // are all read through the target node with the supplied credentials.
            crsHome = rFact.getCRSHomeOfRemoteCluster(targetNode, userInfo, true);
            String remoteClName = rFact.getRemoteClusterName(crsHome, targetNode, userInfo);
            Trace.out("name of remote cluster : %s", remoteClName);
            // The helper utility is built with this owner together with the remote home and user
            // info.
            String crsHomeUsr = rFact.getFileOwner(crsHome + GHCommonUtils.getOracle(), targetNode, userInfo);
            Trace.out("CRS home:" + crsHome + " CRS home user:" + crsHomeUsr);

            // When a client is named, the target node must belong to it (ignoring case); otherwise
            // 1679.
            if (client != null && !(client.equalsIgnoreCase(remoteClName))) {
                throw new OperationException(m_msgBndl.getMessage("1679", true, new Object[] { targetNode, client }));
            }

            String clusterName = (client != null ? client : remoteClName);
            // Without a client, the store path uses the remote cluster's own name.
            String osConfigBase = getBkpBase() + GHConstants.FSEP + clusterName;

            String oscSeries = getParamValue(InternalParameter.OSC_CLIENT_SERIES.toString());
            RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, userInfo, crsHomeUsr);
            // The helper returns the name of the collected directory under osConfigBase.
            String archiveDir = rhphelper.collectSiteOsconfig(clusterName, targetNode, oscSeries, osConfigBase);
            Trace.out("Archive collected for site %s: %s", clusterName, archiveDir);

            bkpDirGHS = osConfigBase + GHConstants.FSEP + archiveDir;
            Trace.out("Osc preserved under " + bkpDirGHS);
            // The drift file is named after the remote cluster name and written inside the
            // collected directory, so it is included in the zip.
            String driftFile = bkpDirGHS + GHConstants.FSEP + "wcdrift_" + remoteClName + ".txt";
            Trace.out("Drift file " + driftFile + " node:" + targetNode);
            String driftWcInfo = getParamValue(InternalParameter.OSC_WCDRIFT_WCLIST.toString());
            // Generate WC drift metadata report & update local file
            try {
                Trace.out("Collecting WC drift metadata on:" + targetNode);
                // Uses the remote user info so drift metadata is gathered on the target node.
                WCDrift wcDriftCol = new WCDrift(userInfo);
                wcDriftCol.collectWCDriftMetadata(remoteClName, targetNode, driftFile, driftWcInfo);

            } catch (OperationException e) {
                setParameter(InternalParameter.OSC_WCDRIFT_COLLECTED.toString(), "FALSE");
                Trace.out("Failed to collect drift " + e.getMessage());
            }

            // As in the local backup, TRUE needs a non-empty drift file.
            if (new File(driftFile).length() != 0) {
                setParameter(InternalParameter.OSC_WCDRIFT_COLLECTED.toString(), "TRUE");
                Trace.out("Collected Drift metadata " + driftFile);
            }

            String outZip = archiveDir + ".zip";
            Trace.out("Archive the site backup as " + outZip);
            // zip the site archive
            FileAndDirectoryUtil archive = new FileAndDirectoryUtil(bkpDirGHS);
            // Creates <archiveDir>.zip next to the directory in the cluster's store.
            archive.packZip(bkpDirGHS, osConfigBase, outZip);

            return GridHomeActionResult.genSuccessOutput(new String[] {});
        } catch (ExecException | CmdToolUtilException | InvalidArgsException | FileAndDirectoryException
                | CompositeOperationException e) {
            // Without a client the error names the node (OSC_COLLECT_FAILED); with one it names
            // the client (1862).
            if (client == null) {
                Trace.out("Failed to collect os config for node:" + targetNode, new Object[] { e });
                // The PrGt facility bundle is obtained before the static getMessage call that uses
                // a PrGt id.
                MessageBundle.getMessageBundle(PrGtMsgID.facility);
                throw new OperationException(MessageBundle.getMessage(PrGtMsgID.OSC_COLLECT_FAILED, true, new Object[] { targetNode }), e);
            } else {
                Trace.out("Failed to retrieve client info: %s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(m_msgBndl.getMessage("1862", true, new Object[] { client }), e);
            }
        } finally {
            // The unzipped dir is removed whether zipping succeeded or not, but only once its path
            // was computed.
            if (bkpDirGHS != null) {
                FileAndDirectoryUtil.cleanupDirRecurseQuiet(bkpDirGHS);
            }
        }
    } // end method

    /**
     * This method executes according to the retention logic
     *
     * @param client
     * @return
     * @throws OperationException
     */

    public String executeOsConfigRetention(String client) throws OperationException {
        // Lists osc zips newest first and asks OsconfigRetainer which ones exceed the site's
        // retain count. Those files are deleted and their ids reported in message 2071.
        String retVal = null;
        int retainCopies = getSiteRetainCopies(client);
        String siteOsConfigDir = getOsConfigBase() + File.separator + client;
        boolean found = false;
        Trace.out("Listing from " + siteOsConfigDir);
        try {
            // Sort should be done because the retention criteria is linked to last modified date in descending order
            List<Path> oscFiles = sortZipByLastModified(siteOsConfigDir, "osc");
            List<Path> oscPurgeList = null;
            // No collections is an error (1835), which reaches the caller as an
            // OperationException.
            if (oscFiles.size() <= 0) {
                throw new OperationException(m_msgBndl.getMessage("1835", true));
            }
            // The retainer receives the list in newest-first order.
            OsconfigRetainer retainer = new OsconfigRetainer(retainCopies, oscFiles);
            // Obtain each files retention properties and identify which one needs to be purged
            // based on the retain count
            retainer.inspectFilesForRetention();
            oscPurgeList = retainer.getPurgeList();
            // delete the files in the purge list
            StringBuilder sb = new StringBuilder();
            // Ids are joined with commas; purging osc3_<t>.zip and osc4_<t>.zip reports "3,4".
            // File.delete failures are not reported.
            for (Path entry : oscPurgeList) {
                String fName = entry.getFileName().toString();
                Trace.out("Purging " + fName);
                String ID = getOsconfigDisplayID(fName);
                // A comma goes before every id except the first.
                sb.append((sb.length() == 0 ? ID : "," + ID));
                File oscFile = entry.toFile();
                oscFile.delete();
            }
            List<String> retList = new ArrayList<String>();

            if (sb.length() > 0) {
                retList.add(GridHomeActionResult.generateOutput("PrGo", "2071", false, new String[] { sb.toString(), client }));
            }
            // Returns "[]" when nothing was purged.
            return retList.toString();
        } catch (IOException | DirectoryIteratorException ex) {
            Trace.out("Exception encountered while listing the osconfig collection " + ex.getClass().getSimpleName() + " : " + ex.getMessage());
            throw new OperationException(m_msgBndl.getMessage("2069", true, new Object[] { client }), ex);
        }
    }

    /**
     * Chooses the newest collection, or the newest containing nodeFromArg, and unpacks it into a
     * scratch dir. OsconfigParser then renders the configuration data, as HTML when isHtml is set.
     * The scratch dir is removed on every path.
     */
    public String getClusterConfigDataList(String client, String nodeFromArg, boolean isHtml) throws OperationException {
        Path oscPath = null;
        List<Path> files = null;
        String siteOsConfigDir = getOsConfigBase() + File.separator + client;
        // A missing site directory is reported as having no collections (1835).
        if (!(new File(siteOsConfigDir)).exists()) {
            throw new OperationException(m_msgBndl.getMessage("1835", true));
        }
        // Scratch dir <site dir>/<n> with n from 0 to 999998.
        String workDir = siteOsConfigDir + GHConstants.FSEP + (int) (Math.random() * 999999);
        try {
            files = sortZipByLastModified(siteOsConfigDir, "osc");
            if (files.size() <= 0) {
                throw new OperationException(m_msgBndl.getMessage("1835", true));
            }
            // With a node, the newest collection containing it is used, and 1835 is thrown when
            // none does.
            if (nodeFromArg != null) {
                for (Path osConfigFile : files) {
                    String oscFilePath = osConfigFile.toAbsolutePath().toString();
                    if (isNodePartOfCollection(oscFilePath, nodeFromArg)) {
                        oscPath = osConfigFile;
                        break;
                    }
                }
                if (oscPath == null) {
                    throw new OperationException(m_msgBndl.getMessage("1835", true));
                }
            } else {
                oscPath = files.get(0);
            }
            String fName = oscPath.getFileName().toString();
            // Keeps the "osc" prefix, for example osc5, which is also the subdirectory the nested
            // archives are unpacked into.
            String oscId = fName.substring(0, fName.indexOf(UNDERSCORE));
            String collection = oscPath.toAbsolutePath().toString();
            // Node names come from the entries of the chosen collection.
            String nodeArr[] = getNodesPartOfCollection(collection, client).split(",");
            new File(workDir).mkdir();
            for (String host : nodeArr) {
                // Each call unpacks the archive into workDir and, because an extension is passed,
                // also unpacks each entry into <workDir>/<oscId>.
                unzipNodeCollection(collection, workDir, host, oscId, ".json");
            }
            // The time part between the first UNDERSCORE and the last dot is localized for
            // display.
            String time = fName.substring(fName.indexOf(UNDERSCORE) + 1, fName.lastIndexOf('.'));
            // The parser gets the extracted tree, the node list and the optional node filter.
            OsconfigParser oscNode = new OsconfigParser(client, Arrays.asList(nodeArr), TimeUtil.getTimeStrLocalized(time), workDir, oscId, isHtml,
                    nodeFromArg);
            return oscNode.getAllNodesConfigData();
        } catch (IOException | DirectoryIteratorException | GHCommonException | FileAndDirectoryException ex) {
            Trace.out("Exception while listing the osconfig collection " + ex.getClass().getSimpleName() + " : "
                    + ex.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1850", true, new Object[] { client }), ex);
        } finally {
            FileAndDirectoryUtil.cleanupDirRecurseQuiet(workDir);
        }
    }

} // END Class
