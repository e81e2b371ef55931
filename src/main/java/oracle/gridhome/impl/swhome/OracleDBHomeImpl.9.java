package oracle.gridhome.impl.swhome;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.ORAVersionUtil;
import oracle.cluster.common.CSSMode;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.ResultSet;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Provisions database homes: builds the installer arguments for a cloned home, runs the clone on
 * the target nodes with retries on central inventory locks, and reports the cluster nodes to use.
 */
public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome
    {
    protected MessageBundle m_msgBndl;
    private String m_nodelist = null;
    protected ProgressListener m_plsnr = null;
    private GHOperationCommonImpl.ContainerType m_containertype = null;

	/*
	 *
	 * Public Methods
	 *
	 */

    @Override
    public void instantiateAndRelinkFiles(final String oracleHome, final String destHomeName, final String destHomeBase, final String destHost[], final String userName,
            final boolean isSharedHome, final Version imver, final EnumMap<OracleGroupsEnum, String> dbGroups, final boolean isLPM, final boolean isRoohome)
            throws SoftwareHomeException {
        String [] args = null;
        String nodeList = m_nodelist;
        String [] nodesArr = null;
        String ohOpt = null;
        String relinkOpts = null;
        Version srcImgVer = null;
        List<String> localNodeList = new ArrayList<String>();
        nodesArr = getNodes();
        List<String> allwdNodes = domainRemove(Arrays.asList(nodesArr));
        // Nodes dropped by domainRemove take no part in the node lists or in the all-nodes target
        // choice below.
        nodesArr = allwdNodes.toArray(new String[nodesArr.length]);

        // The node list is formatted for imver here. The shared-home parameter for 19 and later
        // images below is formatted for the version read from the home itself.
        nodeList = getClusterNodeStr(nodesArr, false, imver);
        boolean isBigCluster = false;
        // instantiate homes and relinking files for provisioned home


        if (Version.isPre112(imver))
        {
            // Pre-11.2 images get the home option with a trailing colon.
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
            // The force option is only passed for 12c and later, judged by imver rather than by
            // the version read from the home.
            relinkOpts = " -silent -force ";
        }
        Trace.out("Relink optons is..." + relinkOpts);
        ArrayList<String> argsLst = new ArrayList<String>();
        try
        {
            // The version that steers the argument layout is read through ORAVersionUtil from the
            // home's bin directory when that is supported, else from Utils.getHomeVer. Either
            // failure ends the call before any directory, marker or clone step.
            final String toolLoc = oracleHome + File.separator + "bin";
            final ORAVersionUtil versionUtil = new ORAVersionUtil(toolLoc);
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

        // Pre-19 installers take the home option as the leading argument, and -tmp only when
        // m_tmpLoc is non-blank.
        if (Version.isPre19(srcImgVer))
        {
            argsLst.add(ohOpt);
        }
        if (Version.isPre19(srcImgVer) && m_tmpLoc != null && !m_tmpLoc.trim().isEmpty())
        {
            argsLst.add("-tmp");
            argsLst.add(m_tmpLoc);
        }
        // relinkOpts carries its own leading space, which the command for 19 and later images
        // relies on.
        argsLst.add(relinkOpts);
        // specify Oracle Home

        argsLst.add("ORACLE_HOME=" + oracleHome);

        // The home name is omitted when null or when it contains DEST_HOME_PATH_WC; otherwise it
        // is passed in double quotes.
        if (destHomeName != null && !destHomeName.contains("DEST_HOME_PATH_WC"))
        {
            argsLst.add("ORACLE_HOME_NAME=\"" + destHomeName + "\"");
        }
        argsLst.add("ORACLE_BASE=\"" + destHomeBase + "\"");

        // Standard Edition homes of 19 and later get no plain node list.
        if (!m_isStandard || Version.isPre19(srcImgVer))
        {
            argsLst.add(nodeList);
        }

        // A null map adds no group settings. OSOPER is the only group written even when absent, as
        // an empty OSOPER_GROUP=; other missing groups are left out.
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

        // For 19 and later shared homes that are not Standard Edition, the node list is also
        // passed as a quoted oracle.install.db. parameter. Since m_isStandard is false, the plain
        // list above is added as well.
        if (!Version.isPre19(srcImgVer) && isSharedHome && !m_isStandard) {
            String nodeListNewParam = getClusterNodeStr(nodesArr, false, srcImgVer);
            nodeListNewParam = "\"oracle.install.db." + nodeListNewParam + "\"";
            Trace.out("Adding new node list param:" + nodeListNewParam);
            argsLst.add(nodeListNewParam);

        }

        // Only pre-19 shared homes get -cfs and -local.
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

        // args is a snapshot of argsLst at this point. Options appended to argsLst later (the
        // gridSetup.sh options and -ignorePrereqFailure) reach only the command string for 19 and
        // later images, never args. The GH_Clone fallback below therefore runs without them.
        args = argsLst.toArray(new String[argsLst.size()]);
        Map<String, AdminResult> result = null;
        String executionNode = null;
        ResultSet rs = null;
        try
        {

            writeProgress(m_msgBndl.getMessage(PrGhMsgID.STARTING_CLONE_OP, false));

            // LPMBeginPhase runs twice: once with no nodes before the base directory is created,
            // and again with the target nodes after the marker file is written.
            if (isLPM)
            {
                LPMBeginPhase(oracleHome, userName, null, null);
            }
            final SuperUserCmd su = new SuperUserCmd(false, true);
            createDir(userName, destHomeBase);

            final List<String> clusterNodeList = Arrays.asList(nodesArr);
            Trace.out("cluster node list: " + clusterNodeList.toString());

            // A null destHost targets only the local node. A blank first element targets every
            // allowed cluster node. Otherwise the given hosts are used as they are. destHost must
            // not be an empty array, since its first element is read.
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
            // The marker file is placed on every target node before the clone runs.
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
            // The home counts as a GI image only when both the oracle and crsd binaries exist,
            // checked on the local node alone. For 19 and later images this picks gridSetup.sh
            // over runInstaller.
            if (orclfile.exists(localNode) && crsdfile.exists(localNode))
            {
                isGIImage = true;
            }

            // Pre-19 images go through GH_Clone with the args array. 19 and later images run the
            // whole installer command line through GH_ExecRootScript.
            if (Version.isPre19(srcImgVer))
            {
                // argString is only traced here; GH_Clone receives args.
                final String argString = String.join(" ", argsLst).toString();
                Trace.out("Args passed to installer " + argString);
                boolean success = false;
                int attempt = 0;
                final long start = System.currentTimeMillis();
                final long deadlineTs = start + 1800000L;

                // There are up to 6 attempts within a 30 minute budget (1800000 ms from the first
                // attempt). Only central inventory lock failures are retried; any other
                // AdminHelperException is rethrown at once. The two loops below follow the same
                // rules.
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
                        // The sixth failed attempt is rethrown here, so the loop never ends on its
                        // count alone. It exits only with success set or with an exception, so the
                        // success check after it always holds.
                        if (remaining <= 0 || attempt >= 6)
                        {
                            Trace.out("Inventory lock persists during clone; attempts=" + attempt);
                            throw ahe;
                        }
                        // The wait depends on the attempt number and on the time left in the
                        // budget.
                        final long sleepMs = nextSleepMillis(attempt, remaining);
                        Trace.out(
                                "Central Inventory lock during clone. Sleeping " + sleepMs + " ms before retry.");
                        try
                        {
                            // An interrupt during the wait restores the thread's interrupt flag
                            // and aborts with INST_RELINK_FILES_FAILED instead of retrying.
                            Thread.sleep(sleepMs);
                        } catch (InterruptedException ie)
                        {
                            Thread.currentThread().interrupt();
                            throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
                        }
                        // This is reported after the wait, just before the next attempt.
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
                    // GI images are set up in CRS_SWONLY mode through gridSetup.sh; database
                    // images use INSTALL_DB_SWONLY.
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
                // No space is inserted after the binary name. The separator comes from the leading
                // space of relinkOpts, which is the first entry of argsLst for 19 and later images
                // because the home option is only added before 19. For example, "/u01/db" + "/" +
                // "runInstaller" + " -silent -force  ORACLE_HOME=/u01/db ...".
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
                    // This applies only to images from 19 up to but not including 20. A failure
                    // whose message mentions supportedOSCheck falls back to the GH_Clone path used
                    // for pre-19 images, with a fresh attempt count and its own 30 minute budget.
                    if (ue.getMessage().contains("supportedOSCheck") && !Version.isPre19(srcImgVer)
                            && Version.isPre20(srcImgVer))
                    {
                        Trace.out("failure due to supportedOSCheck");
                        final List<String> arrayList = new ArrayList<String>();
                        Collections.addAll(arrayList, args);
                        // Argument lists for 19 and later images lack the home option, which
                        // GH_Clone expects first, so it is prepended here.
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
                        // For every other failure, per-node exit statuses decide: 6 counts as a
                        // warning, and any other non-zero status fails the call naming those
                        // nodes. If the error map is null or empty, or every listed node ended
                        // with 0 or 6, nothing is thrown. The method then carries on as after a
                        // successful clone, including the read-only home and protocol relink
                        // steps.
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

            // The read-only home is enabled only once the clone step has not thrown, on the same
            // target nodes and through the same GH_ExecRootScript channel.
            if(isRoohome)
            {
            	Trace.out("enabling the read only home");
            	final String cmd = oracleHome + "/bin/roohctl -enable";
            	Trace.out("cmd : " + cmd);
            	su.submit(userName, localNodeList, "GH_ExecRootScript", new String[] {cmd}, m_plsnr);

            }
            writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_CLONE_OP, false));

        }
        catch (UtilException | NotExistsException | ClusterException | FileAndDirectoryException
                | AdminHelperException e)
        {
            Trace.out("Util Exception" + ((CommonBaseException) e).getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
        } catch (SoftwareModuleException ue)
        {
            Trace.out("Software Modue Exception" + ue.getMessage());
            throw new SoftwareHomeException(ue, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
        }
        Trace.out("is relink network protocol : " + m_isSkipProtocolRelink);
        // Protocol relink runs after the clone on the same target nodes unless
        // m_isSkipProtocolRelink is set. It sits outside the try block above, so none of the catch
        // clauses there apply to it.
        if (!m_isSkipProtocolRelink)
        {
            relinkProtocol(oracleHome, isSharedHome, localNodeList.toArray(new String[localNodeList.size()]), null,
                    userName);
        }

    }

    /**
     * Only hub nodes are returned when the CSS mode is cssBCCLUSTERED and the container type is
     * GHS; every other case returns the active nodes. Any lookup failure becomes
     * GET_CLUSTER_NODES_FAILED.
     */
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

}
