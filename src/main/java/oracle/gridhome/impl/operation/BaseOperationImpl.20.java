package oracle.gridhome.impl.operation;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.StringJoiner;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.hanfs.ExportFS;
import oracle.cluster.hanfs.ExportFSException;
import oracle.cluster.hanfs.HANFSFactory;
import oracle.cluster.hanfs.HAVIP;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.FixupException;
import oracle.cluster.verification.FixupOverallStatus;
import oracle.cluster.verification.FixupResultSet;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.operation.ImageReplOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.storage.ACFS;
import oracle.gridhome.storage.MountType;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Base class for all Operation with common functions
 */

public class BaseOperationImpl implements BaseOperation {
    protected Repository m_repository;

    protected MessageBundle m_msgBndl;

    protected ServerCommon m_serverCommon;

    protected GHOperationCommonImpl m_ghOpCommonImpl;

    /**
     * Only the local superuser commands report to this listener. Commands run on a node list do
     * not.
     */
    protected ProgressListener m_plsnr;

    static final String LSEP = System.getProperty("line.separator");

    /**
     * Joins owner and group into the owner:group form that chown takes.
     */
    protected static final String COLON = String.valueOf(':');

    /**
     * Joins the internal image name to the snapshot name in export names, and database names in
     * checkpoint suffixes.
     */
    protected static final String UNDERSCORE = String.valueOf('_');

    void chownDir(String path, String newOwner, String newGroup, List<String> nodes) throws OperationException {
        Trace.out("changing owner of dir %s to %s", new Object[] { path, newOwner });
        if (newGroup != null) {
            Trace.out("changing group of dir %s to %s", new Object[] { path, newGroup });
        }
        try {
            List<String> cmdArgsList = new ArrayList<>();
            cmdArgsList.add("-R");
            String platform = DeterminePlatform.getOSName();
            // Only these platforms get -P, which POSIX defines as not following symbolic links
            // during the -R walk. Other platforms run plain chown -R.
            if (platform.equals("Solaris") || platform.equals("SunOS") || platform.equals("AIX")) {
                cmdArgsList.add("-P");
            }
            if (newGroup == null) {
                cmdArgsList.add(newOwner);
            } else {
                // With a group the argument becomes owner:group, which changes both in one pass.
                cmdArgsList.add(newOwner + COLON + newGroup);
            }
            cmdArgsList.add(path);
            String[] cmdArgs = cmdArgsList.toArray(new String[0]);

            // A null or empty node list runs the helper on the local node and reports to m_plsnr.
            // A node list runs it on those nodes without the listener.
            if (nodes != null && !nodes.isEmpty()) {
                new SuperUserCmd().submit(nodes, "GH_Chowner", cmdArgs);
            } else {
                new SuperUserCmd().submit("GH_Chowner", cmdArgs, m_plsnr);
            }
        } catch (UtilException | AdminHelperException | NotExistsException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHOWN_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        } catch (SoftwareModuleException e) {
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHOWN_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        }
    }

    void chownDir(String path, String newOwner, List<String> tgtNodes, RemoteUserInfo uInfo) throws OperationException {
        // tgtNodes must be non-null, because it is dereferenced for tracing before any work is
        // done.
        Trace.out("changing owner of  %s to %s in nodes %s", new Object[] { path, newOwner, tgtNodes.toString() });
        chownDir(path, newOwner, null, tgtNodes, uInfo);
    }

    void chownDir(String path, String newOwner, String newGroup, List<String> tgtNodes, RemoteUserInfo uInfo)
            throws OperationException {
        Trace.out("changing owner of dir %s to %s on %s", new Object[] { path, newOwner, tgtNodes.toString() });
        Trace.out("newGroup = " + newGroup);
        try {
            List<String> cmdArgsList = new ArrayList<>();
            cmdArgsList.add("-R");

            if (newGroup == null) {
                cmdArgsList.add(newOwner);
            } else {
                Trace.out("Changing group to " + newGroup);
                cmdArgsList.add(newOwner + COLON + newGroup);
            }
            cmdArgsList.add(path);
            String[] cmdArgs = cmdArgsList.toArray(new String[0]);
            String[] nodes = tgtNodes.toArray(new String[0]);
            ExecCommandNoUserEq execcmd = RemoteFactory.getInstance().getExecCommandNoUserEq(new RemoteArgs(uInfo));
            // Unlike the superuser variant, this runs /bin/chown as the user in uInfo and never
            // adds -P on any platform.
            execcmd.runCmd("/bin/chown", cmdArgs, new String[0], nodes, 120);
        } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHOWN_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        }
    }

    void chmodDir(String path, String perm, List<String> nodes) throws OperationException {
        Trace.out("changing permission of dir %s to %s", new Object[] { path, perm });
        try {
            List<String> cmdArgsList = new ArrayList<>();
            cmdArgsList.add("-R");

            // perm goes to chmod as given and is applied recursively to everything under path.
            cmdArgsList.add(perm);

            cmdArgsList.add(path);
            String[] cmdArgs = cmdArgsList.toArray(new String[0]);

            if (nodes != null && !nodes.isEmpty()) {
                new SuperUserCmd().submit(nodes, "GH_Chmode", cmdArgs);
            } else {
                new SuperUserCmd().submit("GH_Chmode", cmdArgs, m_plsnr);
            }
        } catch (UtilException | AdminHelperException | NotExistsException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHOWN_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        } catch (SoftwareModuleException e) {
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHOWN_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        }
    }

    void createDir(String path, String owner, Integer mode, List<String> tgtNodes, RemoteUserInfo uInfo)
            throws OperationException {
        // A null node list is rejected with message 1069, and the tag in it names this call site.
        // An empty list is passed through.
        if (tgtNodes == null) {
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "BaseOp-createDir-1" }));
        }
        try {
            String[] nodes = tgtNodes.toArray(new String[0]);
            RemoteFactory.getInstance().createDirOnNodes(nodes, path, owner, uInfo, mode);
        } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MKDIR_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        }
    }

    void removeDir(String path, String owner, List<String> tgtNodes, RemoteUserInfo uInfo) throws OperationException {
        // Same null-list rule as createDir, with its own call-site tag.
        if (tgtNodes == null) {
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "BaseOp-rmDir-1" }));
        }
        try {
            String[] nodes = tgtNodes.toArray(new String[0]);
            RemoteFactory.getInstance().removeDirOnNodes(nodes, path, uInfo, owner, true);
        } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.RMDIR_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        }
    }

    void transferDirOnRemoteNode(String srcDir, String destDir, String node, String home, String homeOwner,
            RemoteUserInfo uInfo) throws OperationException {
        try {
            new RHPHELPERUtil(home, uInfo, homeOwner).transfer(srcDir, new String[] { node }, new String[] { destDir },
                node, 0);
        } catch (InvalidArgsException | CmdToolUtilException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.TRANSFER_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    /**
     * Export the provided path using the name and client
     * 
     * @param path - absolute path of directory to be exported
     * @param name - export resource name
     * @param client - client networks to which it will be exported
     * @param uInfo - remote user info used to look up the client's subnets
     * @param asUser - user to run the subnet lookup as
     * @return address of the HAVIP used for the export
     * @throws OperationException if the export fails
     */
    InetAddress exportFS(String path, String name, String client, RemoteUserInfo uInfo, String asUser)
            throws OperationException {
        // If userInfo provided get subnet of the remote node by running
        // lightweight
        // oifcfg on the remote node
        Trace.out("If userInfo provided get subnet of the remote node by running lightweight oifcfg on the remote node");
        String subnets = client;
        if (uInfo != null) {
            String subnetsStr = getSubnetsAll(client, uInfo, asUser);
            // An empty subnet lookup falls back to the client value the caller gave.
            if (!subnetsStr.isEmpty()) {
                subnets = subnetsStr;
            }
        }
        Trace.out("Exporting to " + subnets);
        return (exportFS(path, name, subnets));
    }

    InetAddress exportFS(String path, String name, String client) throws OperationException {
        Trace.out("exporting path %s to client %s ...", new Object[] { path, client });
        try {
            List<HAVIP> haVips = null;
            haVips = HANFSFactory.getInstance().getHAVIPs();

            // Each export gets a randomly chosen HAVIP; with three HAVIPs randnum is 0, 1 or 2. An
            // empty HAVIP list makes nextInt throw IllegalArgumentException, which is not wrapped
            // in OperationException.
            int randnum = new Random().nextInt(haVips.size());
            Trace.out("random number for vip = %d", new Object[] { Integer.valueOf(randnum) });
            HAVIP havip = haVips.get(randnum);
            // Export options are derived from the client string, which may already be the
            // looked-up subnets.
            String expopt = getExportOptions(client);
            // @formatter:off
            String[] exportArgs =
                new String[] { "addexportfs", havip.getUserAssignedName(), name, path, client, expopt,
                    "GH_EXPORT" };
            // @formatter:on
            Trace.out("Add ExportFS Command is : %s", new Object[] { Arrays.asList(exportArgs) });

            new SuperUserCmd().submit("GH_SRVMHELPER", exportArgs);

            Trace.out("Added Export file system");
            // Callers must mount through this returned address, because the HAVIP is only known
            // after the random pick.
            return havip.address();
        } catch (AsmClusterFileSystemException | NotExistsException | UtilException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            throw new OperationException(e);
        } catch (SoftwareModuleException e) {
            Trace.out(e);
            throw new OperationException(e);
        }
    }

    String pullDir(String srcDir, String srcNode, RemoteUserInfo uInfo, String destDir, IDInfo asUser, boolean allNodes)
            throws CompositeOperationException, OperationException {
        // Each call builds a fresh helper from the current parameters and arguments, so no state
        // is kept between pulls.
        return new PullDirOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString())
                .pullDir(srcDir, srcNode, uInfo, destDir, asUser, allNodes);
    }

    void mount(String havipName, String expPath, String mountPath, MountType mtype, List<String> tgtNodes,
            RemoteUserInfo uInfo) throws OperationException {

        // Mount and unmount build a new helper on every call, so each sees the current parameters
        // and arguments.
        new MountOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).mount(havipName,
            expPath, mountPath, mtype, tgtNodes, uInfo);

    }

    void unmount(String mountPath, List<String> tgtNodes, RemoteUserInfo uInfo) throws OperationException {
        new MountOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).unmount(
            mountPath, tgtNodes, uInfo);

    }

    void removeExportFS(String expName) throws OperationException {
        try {
            Trace.out("stopping export FS %s ...", expName);
            ExportFS expfs = HANFSFactory.getInstance().getExportFS(expName);
            try {
                expfs.stop(true);
            } catch (AlreadyStoppedException ase) {
                Trace.out("ignoring AlreadyStoppedException for %s : %s", new Object[] { expName, ase });
            }
            Trace.out("removing export FS %s ...", expName);
            new SuperUserCmd().submit("GH_RemoveExportFS", new String[] { "-name", expName }, m_plsnr);
            Trace.out("removed export FS %s", expName);
        } catch (ExportFSException | NotExistsException | UtilException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            throw new OperationException(e);
        } catch (SoftwareModuleException e) {
            Trace.out(e);
            throw new OperationException(e);
        }
    }

    void deleteRHPBootSnapandExport(String imgName, String snapName) throws OperationException {
        // A null snapName is a no-op, so neither the export nor a snapshot is touched.
        if (snapName == null) {
            Trace.out("snapName is not provided, no RHPBoot snapshots to be deleted");
            return;
        }
        String expName = snapName;
        // Without an image the export name is the snapshot name alone. With one it is the image's
        // internal name, "_" and the snapshot name, for example "IMG" and "s1" give "IMG_s1".
        if (imgName != null) {
            expName = getInternalName(imgName, true) + UNDERSCORE + snapName;
        }
        Trace.out("export path name is " + expName);
        try {
            // The export is removed before the snapshot, and each step runs only if the one before
            // it did not throw.
            deleteExport(expName);
            String homePath = getRHPBootArea();
            Trace.out("rhp boot path " + homePath);
            AsmClusterFileSystem acfs = findACFS(homePath);
            m_serverCommon.deleteSnapShot(acfs, snapName);
        } catch (NotExistsException e) {
            Trace.out(e.getClass().getName() + " : " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Only the snapshot is deleted here; any export of it is left in place.
     */
    void deleteRHPBootSnap(String snapName) throws OperationException {
        try {
            String homePath = getRHPBootArea();
            Trace.out("rhp boot path : %s", homePath);
            AsmClusterFileSystem acfs = findACFS(homePath);
            m_serverCommon.deleteSnapShot(acfs, snapName);
        } catch (NotExistsException e) {
            Trace.out("failed to delete RHP boot snapshot due to NotExistsException : %s", e.getMessage());
            throw new OperationException(e);
        }
    }

    void deleteSnapandExport(String imgName, String snapName) throws OperationException {
        // The export name here always includes the image's internal name, unlike the RHPBoot
        // variant.
        String expName = getInternalName(imgName, true) + UNDERSCORE + snapName;
        Trace.out("export path name is " + expName);
        try {
            deleteExport(expName);
            ImageFactory ifact = ImageFactory.getInstance(m_repository);
            Image img = ifact.fetchImage(imgName);
            String imgHomePath = img.getHomePath();
            Trace.out("image home path " + imgHomePath);
            // The snapshot is deleted from the ACFS file system that holds the image's home path,
            // not the RHPBoot area.
            AsmClusterFileSystem acfs = findACFS(imgHomePath);
            m_serverCommon.deleteSnapShot(acfs, snapName);
        } catch (ImageException ie) {
            throw new OperationException(ie);
        } catch (RepositoryException ie) {
            throw new OperationException(ie);
        } catch (NotExistsException ie) {
            throw new OperationException(ie);
        } catch (EntityNotExistsException ie) {
            throw new OperationException(ie);
        }

    }

    protected void deleteExport(String expName) throws OperationException {
        Trace.out("export path name is " + expName);
        try {
            HANFSFactory nfsfact = HANFSFactory.getInstance();
            ExportFS expfs = nfsfact.getExportFS(expName);
            try {
                // Stopping before removal is required, and a stopped export is tolerated so
                // removal can be repeated.
                expfs.stop(true);
            } catch (AlreadyStoppedException e) {
                Trace.out("exportfs already stopped for " + expName);
            }
            SuperUserCmd sCmd = new SuperUserCmd();
            sCmd.submit("GH_RemoveExportFS", new String[] { "-name", expName }, m_plsnr);
        } catch (NotExistsException e) {
            Trace.out("Export " + expName + " have already been removed");
        } catch (SoftwareModuleException e) {
            Trace.out("SoftwareModuleException: " + e.getMessage());
            throw new OperationException(e);
        } catch (UtilException e) {
            Trace.out(e.getClass().getName() + " : " + e.getMessage());
            throw new OperationException(e);
        }

    }

    void setupPasswordlessSSH(String[] nodeList, RemoteUserInfo uinfo, String forUser) throws OperationException {
        try {
            ClusterVerification cvu = ClusterVerification.getInstance(getTempLocation(), new Util().getCRSHome());
            Trace.out("User equivalence needs to be set up.");
            FixupResultSet sshResults = null;
            // CVU is given CSS node names, and the converted names also appear in the user
            // messages.
            String[] cssNodeList = new String[nodeList.length];
            for (int i = 0; i < nodeList.length; i++) {
                cssNodeList[i] = Utils.convertToCSSNodeName(nodeList[i]);
            }
            writeMessage(m_msgBndl.getMessage("_033", false, new Object[] { Utils.strArrToList(cssNodeList) }));
            // In ROOT mode equivalence is set up with the root password. In every other mode it
            // goes through sudo with the username, password and sudo location from uinfo.
            if (uinfo.getMode() == ConfigurationSetup.ConfigMethod.ROOT) {
                sshResults = cvu.setupSSHUserEquivalenceUsingRoot(cssNodeList, uinfo.getPassword(), forUser);
            } else {
                sshResults =
                    cvu.setupSSHUserEquivalenceUsingSudo(cssNodeList, uinfo.getUsername(), uinfo.getPassword(),
                        uinfo.getSudoLocation(), forUser);
            }
            cvu.cleanup();
            Trace.out("CVU setup ssh call has completed");

            // A result other than SUCCESSFUL fails the call with every CVU error message, one per
            // line.
            if (sshResults.getFixupOverallStatus() != FixupOverallStatus.SUCCESSFUL) {
                StringJoiner sjoin = new StringJoiner(LSEP);
                for (VerificationError vfe : sshResults.getErrors()) {
                    sjoin.add(vfe.getErrorMessage());
                }
                throw new OperationException(sjoin.toString());
            } else {
                Trace.out("ssh setup successful");
                writeMessage(m_msgBndl.getMessage("_041", false, new Object[] { Utils.strArrToList(cssNodeList) }));
            }
        } catch (VerificationException | UtilException | FixupException e) {
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.SETUP_PWDLESS_SSH_FAILED, true);
            throw new OperationException(errorMsg, e);

        }
    }

    public String replicateImage(ImageReplOperation.FSTYPE fstype, String srcPath, String destMtPath)
            throws OperationException {
        return internalReplicateImage(fstype, null, srcPath, destMtPath);
    }

    public String replicateImage(ImageReplOperation.FSTYPE fstype, String clientName, String srcPath,
            String destMtPath) throws OperationException {
        return internalReplicateImage(fstype, clientName, srcPath, destMtPath);
    }

    public String replicateImageToClient(ImageReplOperation.FSTYPE fstype, String imageName, String clientName)
            throws OperationException {
        ImageReplOperation replOp = null;

        if (fstype == ImageReplOperation.FSTYPE.ACFS)
            replOp =
                new DeltaImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());

        // On a GHS the tree is replicated here; elsewhere the request is forwarded to RHPS as
        // REPL_IMAGE_TREE.
        if (isGHS()) {
            return replOp.replicateImageTree(imageName, clientName);
        } else {
            return invokeRHPS(ServerProxy.ServerMethod.REPL_IMAGE_TREE);
        }
    }

    private String internalReplicateImage(ImageReplOperation.FSTYPE fstype, String clientName, String srcPath,
            String destMtPath) throws OperationException {
        ImageReplOperation replOp = null;
        String imageHomePath = null;

        if (fstype == ImageReplOperation.FSTYPE.ACFS)
            replOp =
                new DeltaImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());

        // On a GHS the image is pushed to clientName. Elsewhere it is pulled from the GHS and
        // clientName is not used.
        if (isGHS()) {
            return replOp.replicateImageToClient(clientName, srcPath, destMtPath);
        } else {
            return replOp.replicateImageFromGHS(srcPath, destMtPath);
        }
    }

    String getCreateWCCKptName(GHOperationType.METHOD action, String swcName, String srcHome, String pwcName) {
        // Any method outside the six listed gets an empty checkpoint name.
        String ckpName = "";
        if (action.equals(GHOperationType.METHOD.MOVE_GIHOME) || action.equals(GHOperationType.METHOD.UPGRADE_GIHOME)
                || action.equals(GHOperationType.METHOD.MOVE_DATABASE)
                || action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)
                || action.equals(GHOperationType.METHOD.APPLY_PATCH)
                || action.equals(GHOperationType.METHOD.ROLLBACK_PATCH)) {
            // swc pwc srchome specific checkpoint for the operations
            String dbnameOpt = getArgValue(GridHomeOption.DBNAME.toString());
            String dbSuffix = "";
            Trace.out("dbnameOpt " + dbnameOpt);
            // Only UPGRADE_DATABASE adds database names to the checkpoint name. The other five
            // methods depend only on the working copy and home.
            if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE) && dbnameOpt != null) {
                // sort the database names so the suffix does not depend on their order
                ArrayList<String> dblist = new ArrayList<>(Arrays.asList(dbnameOpt.split(",")));
                dblist.sort((p1, p2) -> p1.compareTo(p2));
                // For example DBNAME "db2,db1" gives the suffix "db1_db2". The sort is plain
                // case-sensitive String order and duplicate names are kept.
                dbSuffix = String.join(UNDERSCORE, dblist);
                Trace.out("dbSuffix " + dbSuffix);
            }
            // The name is the source working copy name, or the decimal hashCode of srcHome when
            // swcName is null (srcHome must then be non-null), then "+", the patched working copy
            // name and the database suffix with no separator. For example "wc1", "wc2" and suffix
            // "db1_db2" give "wc1+wc2db1_db2".
            ckpName =
                (swcName != null ? swcName : Integer.valueOf(srcHome.hashCode())).toString() + "+" + pwcName
                    + dbSuffix;
        }
        return ckpName;
    }

}
