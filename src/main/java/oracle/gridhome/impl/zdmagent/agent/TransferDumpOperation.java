/*
 * Moves Data Pump dump files from a database host's dump directory to somewhere else: to a target
 * host by sftp or rsync, out of an S3 bucket, or to or from an object storage bucket using helper
 * commands, the oci command, or database procedures driven by a pre-authenticated URL. Each entry
 * method splits a comma-separated list of file names into groups of parallelCount. It handles the
 * groups one after another. Within a group it either calls an RHPHELPERUtil helper inside a retry
 * loop or gives each file to a Callable worker on a fixed thread pool sized to the group. Workers
 * report through TransfeWorkerResult, and the caller joins every future and merges the failures
 * into one ExecException, which the entry methods rethrow as ZdmAgentException.
 */
package oracle.gridhome.impl.zdmagent.agent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.zdmagent.model.DatapumpDirDetails;
import oracle.gridhome.zdmagent.model.DatapumpDirOperationResult;
import oracle.gridhome.zdmagent.model.OciUserAuthenticationDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.procedures.oracle.GetDataPumpDumpProcedure;
import oracle.rhp.database.procedures.oracle.PutDataPumpDumpProcedure;
import oracle.rhp.oci.common.SDKConfig;

/**
 * Holds the progress listener, message bundle and data source for one kind of transfer, and offers
 * one entry method per transfer mechanism; callers choose which entry method to call.
 */
public class TransferDumpOperation {
    /* ----------------------- CONSTANTS / FIELDS ----------------------------- */

    private final static String COMMA = ",";
    private static final String SPACE = " ";
    /**
     * Used to join the lines a command wrote to stderr into one exception message.
     */
    private static final String NEW_LINE = System.getProperty("line.separator");

    // One minute as milliseconds for thread sleep routine
    private static final int BACKOFF_MINS = 1 * 60 * 1000;
    /**
     * getSshPluginInfo picks this plugin when the node has a sudo path and DBUSER_PLUGIN
     * otherwise.
     */
    private static final String ZDMAUTH_PLUGIN = "zdmauth";
    private static final String DBUSER_PLUGIN = "dbuser";

    private int MAX_ARGS_SIZE_SSHKEY_PLUGIN = 5;
    /**
     * Passed as the timeout argument to the remote rm and chown calls; the worker classes pass 0
     * instead.
     */
    private final static int UNIX_TIMEOUT = 300;
    private static final int OSS_MAX_TIMEOUT = 0;
    /**
     * Owner read/write/execute, group read/execute, others nothing; applied to the generated
     * transfer script so that /bin/sh can start it.
     */
    private static final String PERM_750 = "rwxr-x---";

    private DatapumpDirDetails.OperationType m_opType = DatapumpDirDetails.OperationType.UPLOAD_OSS;

    private MessageBundle m_msgBndlPrGz;

    /**
     * Short name of the local host. transferDumpsCopy and the oci-command branch of
     * transferDumpsOSS overwrite it on every call, before they compare it with the transfer node.
     */
    private String m_zdmHostName = null;

    /**
     * May be null; progressMsg and every worker check for null before writing to it.
     */
    ProgressListener m_plsnr = null;

    /**
     * Read only by transferParallelNoSsh, which builds one database client from it for each group
     * of files.
     */
    DataSourceDetails m_dataSourceDetails = null;

    protected TransferDumpOperation(DatapumpDirDetails.OperationType opType, ProgressListener plsnr,
            DataSourceDetails dataSourceDetails) {
        m_opType = opType;
        m_plsnr = plsnr;
        m_msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);
        m_dataSourceDetails = dataSourceDetails;
    }

    /**
     * Copies dumps to the target host given by transferInfo. When a transfer node is given and its
     * short name is the local host, each group is chowned to the local user and then copied by
     * TransferWorkerCopy threads on this host. When the transfer node equals hostname it is
     * ignored, and any other node is rejected. Without a usable transfer node, the helper's
     * transferDumpFiles runs on the database host. The result lists every requested file name.
     */
    protected DatapumpDirOperationResult transferDumpsCopy(DatapumpDirDetails.DumpTransferDetails transferInfo,
            String dbOwner, String dumpsListStr, RHPHELPERUtil rhphelper, String hostname, String dumpDir,
            RemoteArgs remArgs) throws ZdmAgentException {

        String execHost = hostname;
        boolean isZdmNode = false;
        String srcDir = dumpDir;
        try {
            m_zdmHostName = getLocalNodeName();

            DatapumpDirDetails.NodeAccessDetails transferNode = transferInfo.getTransferNode();
            if (transferNode != null && (transferNode.getHost() != null)) {
                Trace.out("zdm node " + m_zdmHostName);
                // Only the first DNS label of the transfer node is compared, case-insensitively,
                // so "nodeA.lab.local" matches a local short name of "nodeA".
                if (m_zdmHostName.equalsIgnoreCase(transferNode.getHost().trim().split("\\.")[0])) {
                    Trace.out("executing copy in node " + transferNode.getHost());
                    isZdmNode = true;
                    execHost = m_zdmHostName;
                } else if (transferNode.getHost().equalsIgnoreCase(hostname)) {
                    // ignore
                    Trace.out("Ignoring Transfer node " + transferNode.getHost());
                } else {
                    Trace.out("Transfer node " + transferNode.getHost() + "unsupported case");
                    // A transfer node that is neither this host nor the database host is not
                    // supported by the copy path.
                    throw new ZdmAgentException(PrGzMsgID.ZDM_TRANSFERNODE_UNSUPPORTED, transferNode.getHost());
                }
                // The transfer node's own dump path, if set, replaces dumpDir as the directory
                // that files are read from.
                if (transferNode.getDumpDirPath() != null) {
                    srcDir = transferNode.getDumpDirPath();
                    Trace.out("Dump dir to transfer from " + srcDir);
                }
            }
            Trace.out("transferring dumps via copy ");
            String remoteUser = transferInfo.getTransferTarget().getUser();
            String remoteHost = transferInfo.getTransferTarget().getHost();
            String remoteUserKey = transferInfo.getTransferTarget().getUserKey();
            String remoteDirPath = transferInfo.getTransferTarget().getDumpDirPath();
            Integer retryCount = transferInfo.getRetryCount();
            Integer parallelCount = transferInfo.getParallelCount();
            // A missing useRsync flag means sftp is used.
            Boolean useRsync = (transferInfo.getUseRsync() == null) ? false : transferInfo.getUseRsync();
            Trace.out("user %s, host %s, path %s", remoteUser, remoteHost, remoteDirPath);
            Trace.out("Transfering dump files in dir %s on host %s", srcDir, execHost);
            Trace.out("Files " + dumpsListStr);
            // No trimming is done, so spaces around the commas stay part of the names, and an
            // empty list string yields one empty name.
            List<String> dumpFiles = Arrays.asList(dumpsListStr.split(COMMA));
            final int chunk = parallelCount;
            final AtomicInteger counter = new AtomicInteger();
            // The counter increases once per element, and index / chunk becomes the group key. For
            // example, five files with a parallel count of 2 get keys 0,0,1,1,2, giving groups of
            // 2, 2 and 1. The parallel count must be set and non-zero: null fails on unboxing and
            // zero throws ArithmeticException in the division.
            Collection<List<String>> dumpsInParallel = dumpFiles.stream()
                    .collect(Collectors.groupingBy(it -> counter.getAndIncrement() / chunk)).values();
            Trace.out("parallel list " + dumpsInParallel);
            for (List<String> subList : dumpsInParallel) {
                Trace.out(" transferring %s , retry %d", subList, retryCount);
                if (isZdmNode) {
                    Trace.out("transfer from ZDM node");
                    String user = System.getProperty("user.name");
                    // With isZdmNode true and no fileOwner, the UID of the JVM user is looked up
                    // on this host, and the files are chowned on the database host through
                    // remArgs. The chown uses dumpDir, while the copy reads from srcDir, which the
                    // transfer node's path may have replaced.
                    chownDumpsToCopy(isZdmNode, user, m_zdmHostName, null, remArgs, hostname, dumpDir, subList, null);
                    // Blocks until every file in the group has ended; one failed file raises an
                    // ExecException after the others finish, and later groups are not started.
                    transferParallelCopyFromZdm(subList, srcDir, retryCount, useRsync, remoteUser, remoteHost,
                            remoteDirPath, remoteUserKey);

                } else {
                    progressMsg(PrGzMsgID.ZDM_DUMPS_TRF_BEGIN, new Object[] { String.join(COMMA, subList) });
                    // The helper gets both the retry count and the full parallel count and handles
                    // them itself; this class adds no retry around it.
                    rhphelper.transferDumpFiles(execHost, srcDir, String.join(COMMA, subList), remoteUser, remoteUserKey,
                            remoteHost, remoteDirPath, retryCount, parallelCount, useRsync);
                    progressMsg(PrGzMsgID.ZDM_DUMPS_TRF_COMPLETE, new Object[] { String.join(COMMA, subList) });
                }

            }
            // Copies the list because Arrays.asList returns a fixed-size view over the split
            // array.
            return DatapumpDirOperationResult.builder().dumpFiles(new ArrayList<String>(dumpFiles)).build();
        } catch (InvalidArgsException | CmdToolUtilException | ExecException e1) {
            Trace.out("Data Pump dump file transfer failed : %s : %s", e1.getClass().getName(),
                    ((ManageableEntityException) e1).getMessage());
            // Every helper or copy failure is reported as ZDM_DUMPS_TRF_FAIL, with the execution
            // host and source directory as message arguments.
            throw new ZdmAgentException(PrGzMsgID.ZDM_DUMPS_TRF_FAIL, e1, new Object[] { execHost, srcDir });
        }
    }

    /**
     * Starts one thread per file in the group, so the pool size equals the group size. The futures
     * are read in submission order, and each get blocks, so the method returns only after all
     * workers are done.
     */
    private void transferParallelCopyFromZdm(List<String> dumpFiles, String srcDir, Integer retryCount, boolean useRsync,
            String tgtUser, String tgtHost, String tgtPath, String privateKeyPath) throws ExecException {
        try {
            ExecutorService service = Executors.newFixedThreadPool(dumpFiles.size());
            List<Future<TransfeWorkerResult>> futures = new ArrayList<Future<TransfeWorkerResult>>();

            for (String dumpFile : dumpFiles) {
                Trace.out("Transferring dump file " + dumpFile);
                futures.add(service.submit(new TransferWorkerCopy(dumpFile, srcDir, retryCount, useRsync, tgtUser,
                        tgtHost, tgtPath, privateKeyPath, m_plsnr)));
            }

            Trace.out("processing result");
            StringBuilder error = new StringBuilder();

            for (int i = 0; i < dumpFiles.size(); i++) {
                // Every worker catches Exception inside call, so only an Error thrown in a worker
                // can surface here as ExecutionException.
                TransfeWorkerResult result = futures.get(i).get();
                Trace.out("result of transfer  %s to/from %s  : %s", result.getDumpName(), result.getBucketName(),
                        Boolean.toString(result.isSuccess()));
                if (!result.isSuccess()) {
                    // Builds one "name : message" line per failed file; successful files stay
                    // transferred.
                    error.append(result.getDumpName()).append(" : ").append(result.getError().getMessage()).append("\n");
                }
            }

            if (error.length() > 0) {
                Trace.out("transfer error : %s", error.toString());
                // A single ExecException lists every failed file of the group.
                throw new ExecException(error.toString());
            }
        } catch (InterruptedException | ExecutionException e) {
            Trace.out("transfer interrupted : %s  : %s", e.getClass().getName(), e.getMessage());
            throw new ExecException(e);
        }

    }

    /**
     * method to perform download /upload operation for s3 dump transfer
     **/

    protected DatapumpDirOperationResult transferDumpsS3(DatapumpDirDetails.DumpTransferDetails transferInfo,
            String dbOwner, final boolean isUpload, String dumpsListStr, RHPHELPERUtil rhphelper, String hostname,
            String dumpDir, RemoteArgs remArgs) throws ZdmAgentException {

        // execHost is never changed in this method, so S3 downloads run on the database host in
        // dumpDir.
        String execHost = hostname;
        RHPHELPERUtil helper = rhphelper;
        String srcDir = dumpDir;
        try {
            Trace.out("dump files " + dumpsListStr);
            Integer retryCount = transferInfo.getRetryCount();
            Integer parallelCount = transferInfo.getParallelCount();
            Integer chunkSizeMB = transferInfo.getUploadParallelSizeMb();
            DatapumpDirDetails.S3DumpTransferDetails s3TransferInfo = transferInfo.getS3DumpTransferDetails();
            String bucketName = s3TransferInfo.getBucketName();
            String region = s3TransferInfo.getRegion();
            String accessKey = s3TransferInfo.getAccessKey();
            String secretKey = s3TransferInfo.getSecretKey();
            // With no proxy configured, the helper gets the literal text "null" instead of
            // "host:port".
            String proxyHostName = "";
            String proxyPort = "";

            if (isUpload)
                Trace.out("dump files will be uploaded to s3 bucket %s", bucketName);
            else
                Trace.out("dump files will be downloaded from s3 bucket %s", bucketName);

            if (s3TransferInfo.getS3Proxy() != null) {
                proxyHostName = s3TransferInfo.getS3Proxy().getHostName();
                proxyPort = String.valueOf(s3TransferInfo.getS3Proxy().getPort());
            }

            List<String> dumpFiles = Arrays.asList(dumpsListStr.split(COMMA));
            List<String> dumpFileUris = new ArrayList<String>();
            for (String dumpFile : dumpFiles) {
                if (isUpload)
                    Trace.out("will transfer %s to bucket %s", dumpFile, bucketName);
                else
                    Trace.out("will download %s to bucket %s", dumpFile, bucketName);
                // The object location is built as bucket name, ".s3.", region, the amazonaws.com
                // suffix, a slash and the file name, with no scheme; it is only returned in the
                // result.
                String dumpfileUri = bucketName + ".s3." + region + ".amazonaws.com" + "/" + dumpFile;
                Trace.out("object %s  URI %s", dumpFile, dumpfileUri);
                dumpFileUris.add(dumpfileUri);
            }
            Trace.out("transfer limit " + parallelCount);
            // Reports the parallel count so the user sees how many files make up each group.
            progressMsg(PrGzMsgID.ZDM_DUMPS_TRF_PARALLEL, new Object[] { parallelCount });
            List<String> cliArgsList = new ArrayList<String>();
            String cmd = null;

            // get the dump files in parallel chunks
            final int chunk = parallelCount;
            final AtomicInteger counter = new AtomicInteger();
            Collection<List<String>> dumpsInParallel = dumpFiles.stream()
                    .collect(Collectors.groupingBy(it -> counter.getAndIncrement() / chunk)).values();
            Trace.out("parallel list " + dumpsInParallel);

            // authArgs is the caller's object, not a copy: setAsUser changes the RemoteArgs the
            // caller passed in. A null remArgs fails here with NullPointerException.
            RemoteArgs authArgs = remArgs;

            authArgs.setAsUser(dbOwner);
            boolean isChowned = false;
            for (List<String> subList : dumpsInParallel) {

                Exception execException = null;
                // Each group starts with the full retry budget.
                Integer retry = retryCount;
                Trace.out(" transferring %s , retry %d", subList, retryCount);

                progressMsg(PrGzMsgID.ZDM_DUMPS_TRF_BEGIN, new Object[] { String.join(COMMA, subList) });

                // Runs at most retryCount attempts. With retryCount 3, failures leave retry at 2,
                // then 1, then 0, and the loop stops after the third attempt; a count of 0 or 1
                // still gives one attempt.
                do {
                    // backoff
                    if (execException != null) {
                        // A retry message is sent, but the next attempt starts without waiting.
                        progressMsg(PrGzMsgID.ZDM_DUMPS_TRF_RETRY, new Object[] { String.join(COMMA, subList) });
                    }
                    // Cleared before each attempt so that a successful attempt ends the loop.
                    execException = null;
                    // execute the command
                    try {

                        if (!isUpload)
                            helper.downloadS3DumpFiles(execHost, srcDir, subList, bucketName, region, accessKey,
                                    secretKey,
                                    (s3TransferInfo.getS3Proxy() != null ? proxyHostName + ":" + proxyPort : "null"));

                    } catch (CmdToolUtilException e) {
                        Trace.out("retry count " + retry);
                        Trace.out("Data Pump dump file transfer failed : %s : %s", e.getClass().getName(),
                                e.getMessage());
                        execException = e;
                    }
                } while ((execException != null) && (--retry > 0));

                // After the last failed attempt the group's error is rethrown, the outer catch
                // turns it into ZdmAgentException, and the remaining groups are skipped.
                if (execException != null) {
                    throw new ExecException(execException);
                }

                progressMsg(PrGzMsgID.ZDM_DUMPS_TRF_COMPLETE, new Object[] { String.join(COMMA, subList) });
                Trace.out("transferred sublist " + subList);

            }

            DatapumpDirOperationResult rsbody = DatapumpDirOperationResult.builder().dumpFiles(dumpFiles)
                    .uris(dumpFileUris).build();
            return rsbody;

        } catch (InvalidArgsException | ExecException e1) {
            Trace.out("Data Pump dump file transfer failed : %s : %s", e1.getClass().getName(),
                    ((SoftwareModuleException) e1).getMessage());
            throw new ZdmAgentException(PrGzMsgID.ZDM_DUMPS_TRF_FAIL, e1, new Object[] { execHost, srcDir });
        }

    }

    /**
     * Transfers dumps for an object storage bucket using one of three mechanisms, checked in this
     * order: the oci command through TransferWorkerOci threads when useOciCli is set, database
     * procedures through TransferWorkerNoSsh threads when isNoSsh is set, and otherwise the
     * helper's uploadDumpFiles with a retry loop. The helper authenticates with the
     * pre-authenticated URL if one is given, or with the user's API key details. dumpDirObj is
     * used only on the database-procedure path.
     */
    protected DatapumpDirOperationResult transferDumpsOSS(DatapumpDirDetails.DumpTransferDetails transferInfo,
            String dbOwner, final boolean isUpload, String dumpsListStr, RHPHELPERUtil rhphelper, String hostname,
            String dumpDir, RemoteArgs remArgs, boolean isNoSsh, String dumpDirObj) throws ZdmAgentException {

        String execHost = hostname;
        RHPHELPERUtil helper = rhphelper;
        String srcDir = dumpDir;
        try {
            // A missing useOciCli flag selects the non-CLI paths.
            Boolean isUseOciCli = (transferInfo.getUseOciCli() == null) ? false
                    : (transferInfo.getUseOciCli()).booleanValue();
            Trace.out("dump files " + dumpsListStr);
            // The authentication details must be an OciUserAuthenticationDetails and must be
            // present even on the URL-based paths, because the private key and region are read
            // from them here.
            OciUserAuthenticationDetails ociAuthDetails = (OciUserAuthenticationDetails) transferInfo
                    .getOciAuthenticationDetails();
            String privateKeyFile = ociAuthDetails.getPrivateKey();
            Integer retryCount = transferInfo.getRetryCount();
            Integer parallelCount = transferInfo.getParallelCount();
            Integer partSizeMB = transferInfo.getUploadParallelSizeMb();
            String bucketName = transferInfo.getBucketName();
            String bucketNamespace = transferInfo.getBucketNamespace();
            String bucketUri = transferInfo.getBucketUri();
            String regionId = ociAuthDetails.getRegion();
            String ociHome = transferInfo.getOciHome();
            String ociWalletLoc = transferInfo.getOciWalletLoc();

            Trace.out("dump files will be transfered to bucket %s at %s", bucketName, bucketUri);
            // This default is kept unless both the bucket URI and the region are known.
            String domainName = "oraclecloud.com";
            // obtain domain
            if (bucketUri != null && regionId != null) {
                URL url;
                try {
                    url = new URL(bucketUri);
                    domainName = url.getHost();
                } catch (MalformedURLException me) {
                    Trace.out("Data Pump dump file transfer failed : %s : %s", me.getClass().getName(), me.getMessage());
                    throw new ZdmAgentException(PrGzMsgID.ZDM_DUMPS_TRF_FAIL, me, new Object[] { execHost, srcDir });
                }
                Trace.out("domain identified " + domainName);
                // Keeps the part of the host after the region and the dot that follows it. For
                // host "objectstorage.r1.dom.net" with region "r1", indexOf gives 14, the cut
                // starts at 14+2+1=17, and the result is "dom.net". If the region does not occur
                // in the host, indexOf is -1 and the cut starts at the region's length instead.
                domainName = domainName.substring(domainName.indexOf(regionId) + regionId.length() + 1,
                        domainName.length());
            }
            Trace.out("damain Name " + domainName);

            SDKConfig.ProxyDetails ociProxy = null;
            // The proxy is passed on as ociProxy.toString() to the helper and to the database
            // procedures.
            if (transferInfo.getOciProxy() != null) {
                ociProxy = SDKConfig.ProxyDetails.builder().hostname(transferInfo.getOciProxy().getHostname())
                        .port(transferInfo.getOciProxy().getPort()).build();
            }
            List<String> dumpFiles = Arrays.asList(dumpsListStr.split(COMMA));
            List<String> dumpFileUris = new ArrayList<String>();
            for (String dumpFile : dumpFiles) {
                Trace.out("will transfer %s to bucket %s", dumpFile, bucketName);
                // Object URI is the bucket URI plus "/o/" plus the file name; it is only returned
                // in the result.
                String dumpfileUri = bucketUri + "/o" + "/" + dumpFile;
                Trace.out("object %s  URI %s", dumpFile, dumpfileUri);
                dumpFileUris.add(dumpfileUri);
            }
            Trace.out("transfer limit " + parallelCount);
            progressMsg(PrGzMsgID.ZDM_DUMPS_TRF_PARALLEL, new Object[] { parallelCount });
            // cmd and cliArgsList are filled in only on the oci-command path below.
            String OciHome = null;
            List<String> cliArgsList = new ArrayList<String>();
            String cmd = null;

            // get the dump files in parallel chunks
            final int chunk = parallelCount;
            final AtomicInteger counter = new AtomicInteger();
            Collection<List<String>> dumpsInParallel = dumpFiles.stream()
                    .collect(Collectors.groupingBy(it -> counter.getAndIncrement() / chunk)).values();
            Trace.out("parallel list " + dumpsInParallel);

            RemoteArgs authArgs = remArgs;

            // Unlike transferDumpsS3, a null remArgs is allowed here; authArgs then stays null
            // unless a remote transfer node replaces it.
            if (remArgs != null) {
                authArgs.setAsUser(dbOwner);
            }
            boolean isChowned = false;
            // Decides where the oci command runs: on the database host, on this host, or on a
            // separate transfer node reached with that node's own credentials.
            if (isUseOciCli) {

                Trace.out("db host :" + hostname);
                m_zdmHostName = getLocalNodeName();
                boolean isZdmNode = false;
                RemoteUserInfo transferUinfo = null;
                DatapumpDirDetails.NodeAccessDetails ociCliNode = transferInfo.getTransferNode();
                // Names that contain letters are cut to their first label. An IPv4 literal has no
                // letters, so it is kept whole rather than cut at its first dot.
                String dbhost = (hostname.matches(".*[a-zA-Z]+.*")) ? hostname.trim().split("\\.")[0] : hostname;
                String transferNode = (ociCliNode != null) && (ociCliNode.getHost() != null) ? ociCliNode.getHost()
                        : null;
                if (transferNode != null) {
                    transferNode = (transferNode.matches(".*[a-zA-Z]+.*")) ? transferNode.trim().split("\\.")[0]
                            : transferNode;
                    Trace.out("transfer node:  %s, dbhost: %s", transferNode, dbhost);
                    // A transfer node equal to the database host leaves execHost, authArgs
                    // (running as dbOwner) and srcDir unchanged.
                    if (transferNode.equalsIgnoreCase(dbhost)) {
                        // do nothing
                    } else {
                        String user = null;
                        // On this host the command runs as the JVM user. TransferWorkerOci later
                        // sees that execHost equals its own local name and runs the command
                        // locally.
                        if (m_zdmHostName.equalsIgnoreCase(transferNode)) {
                            Trace.out("executing oci cli in ZDM node");
                            isZdmNode = true;
                            execHost = m_zdmHostName;
                            user = System.getProperty("user.name");
                        } else {
                            Trace.out("executing ocicli in node " + ociCliNode.getHost());
                            // A remote transfer node gets fresh RemoteArgs built from its user,
                            // key and sudo path, and runs as that node's user rather than as
                            // dbOwner.
                            transferUinfo = getSshPluginInfo(ociCliNode);
                            authArgs = new RemoteArgs(transferUinfo);
                            authArgs.setAsUser(ociCliNode.getUser());
                            execHost = ociCliNode.getHost();
                            user = ociCliNode.getUser();
                        }
                        // The node's dump path, if set, replaces dumpDir; it applies to both the
                        // local and the remote transfer node cases.
                        if (ociCliNode.getDumpDirPath() != null) {
                            srcDir = ociCliNode.getDumpDirPath();
                            Trace.out("Dump dir to transfer from " + srcDir);
                        }

                    }
                }
                // The part size becomes one string such as "--part-size 128". Empty strings for
                // part size, parallelism and the download-side --force slot stay in the list as
                // they are.
                String partSizeArg = (partSizeMB != null) ? "--part-size " + partSizeMB : "";
                String parallelArg = "";
                // Upload uses "put" with --force, and download uses "get"; namespace and bucket
                // are fixed here, and each worker appends its own --file and --name.
                cliArgsList = Arrays.asList(new String[] { "os", "object", (isUpload ? "put" : "get"), "-ns",
                        bucketNamespace, "-bn", bucketName, (isUpload ? "--force" : ""), partSizeArg, parallelArg });

                // Uses ociHome/bin/oci when an oci home is given, otherwise the bare command name
                // oci.
                cmd = ((ociHome != null) ? ociHome + File.separator + "bin" + File.separator + "oci" : "oci");

            }

            // Groups run one after another; each mechanism finishes a whole group, or throws,
            // before the next group starts.
            for (List<String> subList : dumpsInParallel) {
                Exception execException = null;
                Integer retry = retryCount;
                Trace.out(" transferring %s , retry %d", subList, retryCount);
                if (isUseOciCli) {
                    // Each file in the group gets its own thread that runs the oci command with
                    // its own retries and one-minute backoff.
                    transferParallelOci(cmd, cliArgsList, authArgs, srcDir, bucketName, bucketNamespace, subList,
                            execHost, retryCount);
                } else if (isNoSsh) {
                    // The database itself moves the files through its procedures, using the
                    // wallet, the directory object name and the pre-authenticated URL; no host
                    // login is needed.
                    transferParallelNoSsh(ociWalletLoc, dumpDirObj, transferInfo.getUploadParUrl(), subList,
                            (ociProxy != null ? ociProxy.toString() : null), retryCount, isUpload, bucketName);
                } else {

                    progressMsg(PrGzMsgID.ZDM_DUMPS_TRF_BEGIN, new Object[] { String.join(COMMA, subList) });

                    do {
                        // backoff
                        if (execException != null) {
                            progressMsg(PrGzMsgID.ZDM_DUMPS_TRF_RETRY, new Object[] { String.join(COMMA, subList) });
                        }
                        execException = null;
                        // execute the command
                        try {
                            // A pre-authenticated upload URL takes precedence over the user,
                            // tenancy, fingerprint and key credentials.
                            if (transferInfo.getUploadParUrl() != null) {
                                helper.uploadDumpFiles(execHost, srcDir, subList, bucketName, bucketNamespace,
                                        transferInfo.getUploadParUrl(), (ociProxy != null ? ociProxy.toString() : null),
                                        false, domainName);
                            } else {
                                helper.uploadDumpFiles(execHost, srcDir, subList, bucketName, bucketNamespace,
                                        ociAuthDetails.getUserOcid(), ociAuthDetails.getTenancyOcid(),
                                        ociAuthDetails.getFingerprint(), privateKeyFile, ociAuthDetails.getRegion(),
                                        (ociProxy != null ? ociProxy.toString() : null), false, domainName);
                            }

                        } catch (CmdToolUtilException e) {
                            Trace.out("retry count " + retry);
                            Trace.out("Data Pump dump file transfer failed : %s : %s", e.getClass().getName(),
                                    e.getMessage());
                            execException = e;
                        }
                    } while ((execException != null) && (--retry > 0));

                    // Same retry rule as in transferDumpsS3: once the attempts are used up, the
                    // error ends the whole operation and later groups are skipped.
                    if (execException != null) {
                        throw new ExecException(execException);
                    }

                    progressMsg(PrGzMsgID.ZDM_DUMPS_TRF_COMPLETE, new Object[] { String.join(COMMA, subList) });
                    Trace.out("transferred sublist " + subList);

                }

            }

            DatapumpDirOperationResult rsbody = DatapumpDirOperationResult.builder().dumpFiles(dumpFiles)
                    .uris(dumpFileUris).build();
            return rsbody;

        } catch (InvalidArgsException | ExecException e1) {
            Trace.out("Data Pump dump file transfer failed : %s : %s", e1.getClass().getName(),
                    ((SoftwareModuleException) e1).getMessage());
            throw new ZdmAgentException(PrGzMsgID.ZDM_DUMPS_TRF_FAIL, e1, new Object[] { execHost, srcDir });
        }

    }

    /**
     * All workers of the group share one database client built from m_dataSourceDetails. The
     * method waits for each future in order and merges failures just as
     * transferParallelCopyFromZdm does.
     */
    private void transferParallelNoSsh(String sslWalletDir, String dumpDir, String parUrl, List<String> dumpFiles,
            String proxy, Integer retryCount, boolean isUpload, String bucketName) throws ExecException {
        try {
            OracleDbClient dbClient = OracleDbClient.builder().dataSourceDetails(m_dataSourceDetails).build();
            ExecutorService service = Executors.newFixedThreadPool(dumpFiles.size());
            List<Future<TransfeWorkerResult>> futures = new ArrayList<Future<TransfeWorkerResult>>();

            for (String dumpFile : dumpFiles) {
                futures.add(service.submit(new TransferWorkerNoSsh(sslWalletDir, dumpFile, dumpDir, parUrl, retryCount,
                        dbClient, proxy, m_plsnr, isUpload, bucketName)));
            }

            StringBuilder error = new StringBuilder();

            for (int i = 0; i < dumpFiles.size(); i++) {
                TransfeWorkerResult result = futures.get(i).get();
                Trace.out("result of transfer  %s to/from %s  : %s", result.getDumpName(), result.getBucketName(),
                        Boolean.toString(result.isSuccess()));
                if (!result.isSuccess()) {
                    error.append(result.getDumpName()).append(" : ").append(result.getError().getMessage()).append("\n");
                }
            }

            if (error.length() > 0) {
                Trace.out("transfer error : %s", error.toString());
                throw new ExecException(error.toString());
            }
        } catch (InterruptedException | ExecutionException e) {
            Trace.out("transfer interrupted : %s  : %s", e.getClass().getName(), e.getMessage());
            throw new ExecException(e);
        }

    }

    /**
     * All workers of the group share the same RemoteArgs and argument list. Each worker copies the
     * list before adding its own file arguments, so the shared list is never changed.
     */
    private void transferParallelOci(String cmd, List<String> cliArgsList, RemoteArgs remArgs, String srcDir,
            String bucketName, String bucketNamespace, List<String> dumpFiles, String hostname, Integer retryCount)
            throws ExecException {
        try {
            ExecutorService service = Executors.newFixedThreadPool(dumpFiles.size());
            List<Future<TransfeWorkerResult>> futures = new ArrayList<Future<TransfeWorkerResult>>();

            for (String dumpFile : dumpFiles) {
                futures.add(service.submit(new TransferWorkerOci(cmd, cliArgsList, remArgs, srcDir, dumpFile,
                        bucketName, bucketNamespace, hostname, retryCount, m_plsnr)));
            }

            StringBuilder error = new StringBuilder();

            for (int i = 0; i < dumpFiles.size(); i++) {
                TransfeWorkerResult result = futures.get(i).get();
                Trace.out("result of transfer  %s to/from %s  : %s", result.getDumpName(), result.getBucketName(),
                        Boolean.toString(result.isSuccess()));
                if (!result.isSuccess()) {
                    error.append(result.getDumpName()).append(" : ").append(result.getError().getMessage()).append("\n");
                }
            }

            if (error.length() > 0) {
                Trace.out("transfer error : %s", error.toString());
                throw new ExecException(error.toString());
            }
        } catch (InterruptedException | ExecutionException e) {
            Trace.out("transfer interrupted : %s  : %s", e.getClass().getName(), e.getMessage());
            throw new ExecException(e);
        }

    }

    /**
     * Transfers one dump with the oci command. It runs locally when this JVM's host short name
     * equals the target hostname, and through RemoteFactory otherwise. Attempts are separated by
     * BACKOFF_MINS, and call never throws an Exception: every failure becomes a failed result.
     */
    class TransferWorkerOci implements Callable<TransfeWorkerResult> {
        private String dumpName;
        private String srcDir;
        private String bucketName;
        private String bucketNamespace;
        private List<String> cliArgsList;
        private String cmd;
        private String hostname;
        private RemoteArgs remArgs;
        private Integer retryCount;

        /**
         * Separate from the outer field of the same name; set on each call so that the thread
         * compares against the current local name.
         */
        private String m_zdmHostName = null;
        ProgressListener plsnr = null;
        private MessageBundle msgBndlPrGz;

        TransferWorkerOci(String cmd, List<String> cliArgsList, RemoteArgs remArgs, String srcDir, String dumpName,
                String bucketName, String bucketNamespace, String hostname, Integer retryCount,
                ProgressListener plsnr) {
            this.dumpName = dumpName;
            this.srcDir = srcDir;
            this.bucketName = bucketName;
            this.bucketNamespace = bucketNamespace;
            this.remArgs = remArgs;
            this.cmd = cmd;
            this.cliArgsList = cliArgsList;
            this.hostname = hostname;
            this.retryCount = retryCount;
            this.plsnr = plsnr;
            msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);
        }

        @Override
        public TransfeWorkerResult call() throws Exception {
            try {
                // A failure to resolve the local host name also ends as a failed result for this
                // file.
                m_zdmHostName = getLocalNodeName();
                parallelActionOci();
                return new TransfeWorkerResult(dumpName, bucketName, true, null);

            } catch (Exception e) {
                e.printStackTrace();
                Trace.out("failed : " + e.getMessage());
                return new TransfeWorkerResult(dumpName, bucketName, false, e);
            }
        }

        private void parallelActionOci() throws Exception {
            Trace.out("executing oci-cli on host " + hostname);
            String dumpFile = dumpName;

            Trace.out("will transfer %s to bucket %s", dumpFile, bucketName);
            // Works on a copy because cliArgsList is shared by all threads of the group.
            List<String> args = new ArrayList<String>();
            args.addAll(cliArgsList);
            args.add("--file");
            // The local file is srcDir/file, and the object gets the bare file name.
            args.add(srcDir + File.separator + dumpFile);
            args.add("--name");
            args.add(dumpFile);
            String[] env = {};

            Exception execException = null;
            Integer retry = retryCount;
            if (this.plsnr != null) {
                this.plsnr.write(this.msgBndlPrGz.getMessage(PrGzMsgID.ZDM_DUMPS_TRF_BEGIN, false, dumpFile));
            }
            do {

                // backoff
                if (execException != null) {
                    Trace.out("transfer failed for %s, retrying...", dumpFile);
                    if (this.plsnr != null) {
                        this.plsnr.write(this.msgBndlPrGz.getMessage(PrGzMsgID.ZDM_DUMPS_TRF_RETRY, false, dumpFile));
                    }
                    execException = null;
                    // Sleeps only before a retry, never before the first attempt. An interrupt
                    // during the sleep leaves the method and becomes a failed result in call.
                    Thread.sleep(BACKOFF_MINS);
                }

                // execute the command
                try {
                    Trace.out("ZDM node " + m_zdmHostName);
                    // Case-insensitive exact match: hostname is the execHost chosen by
                    // transferDumpsOSS, which is the local short name when this host was picked.
                    if ((this.m_zdmHostName != null) && (this.m_zdmHostName.equalsIgnoreCase(this.hostname))) {
                        Trace.out("Executing oci cli in ZDM host");
                        String cliCmd = cmd + " " + String.join(SPACE, args);
                        // The command line is split on single spaces, so any argument value that
                        // contains a space becomes several tokens.
                        RuntimeExec runtime = new RuntimeExec(cliCmd.split(SPACE), null, null);
                        Integer retVal = runtime.runCommand();
                        String[] cmdError = runtime.getError();
                        // A non-zero exit status or any stderr output counts as a failure and is
                        // retried.
                        if (retVal != 0 || (cmdError.length > 0)) {
                            throw new ExecException(PrGzMsgID.ZDM_OCICLI_FAIL,
                                    cmdError.length > 0 ? String.join(NEW_LINE, cmdError) : "unexpected error");
                        }
                    } else {
                        Trace.out("Executing oci cli in host " + this.hostname);
                        RemoteFactory rf = RemoteFactory.getInstance();
                        // On a remote host the arguments are passed as an array, so they are not
                        // split on spaces.
                        rf.getExecCommandNoUserEq(remArgs).runCmd(cmd,
                                args.stream().toArray(String[]::new), env, new String[] { hostname }, 0);
                    }
                } catch (ExecException | CompositeOperationException e) {
                    Trace.out("retry count " + retry);
                    Trace.out("Data Pump dump file transfer failed : %s : %s", e.getClass().getName(),
                            ((ManageableEntityException) e).getMessage());
                    // Any error is wrapped in a plain Exception and rethrown once the attempts are
                    // used up.
                    execException = new Exception(e);
                }
            } while ((execException != null) && (--retry > 0));

            if (execException != null) {
                throw execException;
            }
            if (this.plsnr != null) {
                this.plsnr.write(this.msgBndlPrGz.getMessage(PrGzMsgID.ZDM_DUMPS_TRF_COMPLETE, false, dumpFile));
            }

            Trace.out("transferred %s to bucket %s", dumpFile, bucketName);
        }
    }

    /**
     * Per-file outcome of a worker: the error is null on success, and bucketName is null for copy
     * workers, which use the three-argument constructor.
     */
    class TransfeWorkerResult {
        private String dumpName;
        private String bucketName;
        private boolean isSuccess;
        private Exception error;

        TransfeWorkerResult(String dumpName, String bucketName, boolean isSuccess, Exception error) {
            this.dumpName = dumpName;
            this.bucketName = bucketName;
            this.isSuccess = isSuccess;
            this.error = error;
        }

        TransfeWorkerResult(String dumpName, boolean isSuccess, Exception error) {
            this.dumpName = dumpName;
            this.isSuccess = isSuccess;
            this.error = error;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public String getDumpName() {
            return dumpName;
        }

        public String getBucketName() {
            return bucketName;
        }

    }

    /**
     * Copies one dump file to the target host with sftp, or with rsync when useRsync is set. It
     * writes the command into a script under the fpp.base directory and runs it with /bin/sh.
     * Attempts are separated by BACKOFF_MINS, and failures are returned as a failed
     * TransfeWorkerResult.
     */
    class TransferWorkerCopy implements Callable<TransfeWorkerResult> {
        private String dumpFile;
        private String srcDir;
        private Integer retryCount;
        private boolean useRsync = false;
        private String tgtUser;
        private String tgtHost;
        private String tgtPath;
        private String privateKeyPath;

        ProgressListener plsnr = null;
        private MessageBundle msgBndlPrGz;

        TransferWorkerCopy(String dumpFile, String srcDir, Integer retryCount, boolean useRsync, String tgtUser,
                String tgtHost, String tgtPath, String privateKeyPath, ProgressListener plsnr) {
            this.dumpFile = dumpFile;
            this.srcDir = srcDir;
            this.retryCount = retryCount;
            this.useRsync = useRsync;
            this.tgtUser = tgtUser;
            this.tgtHost = tgtHost;
            this.tgtPath = tgtPath;
            this.privateKeyPath = privateKeyPath;
            this.plsnr = plsnr;
            msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);
        }

        @Override
        public TransfeWorkerResult call() throws Exception {
            try {
                parallelActionCopy();
                return new TransfeWorkerResult(dumpFile, true, null);

            } catch (Exception e) {
                Trace.out("failed : " + e.getMessage());
                return new TransfeWorkerResult(dumpFile, false, e);
            }
        }

        private void parallelActionCopy() throws Exception {
            final String FSEP = File.separator;
            try {
                Integer retry = retryCount;
                IOException error = null;
                String dumpFilePath = srcDir + File.separator + dumpFile;
                // Single-quoting the key and user@host keeps the shell from expanding them, and
                // "--" stops sftp from reading a value that begins with "-" as an option. The
                // quoted 'EOF' delimiter keeps the here-document free of shell expansion, so the
                // put line reaches sftp as written.
                String cmd = "/usr/bin/sftp -i " + shellQuote(privateKeyPath.trim()) + " -- "
                        + shellQuote(tgtUser + "@" + tgtHost) + " <<'EOF'" + "\n" + "put " + sftpQuote(dumpFilePath)
                        + " " + sftpQuote(tgtPath) + "\n" + "EOF" + "\n";
                if (useRsync) {
                    Trace.out("using rsync");
                    // -a keeps file attributes, -z compresses, and --partial keeps a partly sent
                    // file for the next attempt. The whole ssh command is one quoted -e value, and
                    // the trailing separator makes the target a directory.
                    cmd = "/usr/bin/rsync -az -e "
                            + shellQuote("ssh -o StrictHostKeyChecking=no  -i " + privateKeyPath)
                            + " -q --partial --perms -- " + shellQuote(dumpFilePath) + " "
                            + shellQuote(tgtUser + "@" + tgtHost + ":" + tgtPath + FSEP);
                }
                // If fpp.base is unset, File(null, name) resolves to a name relative to the
                // working directory.
                String fppBase = System.getProperty("fpp.base");
                Trace.out("FPP base: %s", fppBase);
                Trace.out("executing command " + cmd);
                // The millisecond timestamp keeps scripts from different runs apart, and
                // deleteOnExit removes the script only when the JVM exits.
                File transferExec = new File(fppBase, "execFile" + Long.toString(System.currentTimeMillis()));
                transferExec.deleteOnExit();
                FileWriter fileWriter = new FileWriter(transferExec);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(cmd);
                // The writer must be closed so that the whole command is on disk before the shell
                // reads it.
                bufferedWriter.close();
                String execFilePath = transferExec.getCanonicalPath();

                Set<PosixFilePermission> ownerWritable = PosixFilePermissions.fromString(PERM_750);
                // Needs a POSIX file system; on other file systems this call throws
                // UnsupportedOperationException. The execute bit is what lets /bin/sh -c start the
                // script.
                Files.setPosixFilePermissions(transferExec.toPath(), ownerWritable);
                Trace.out("exec file: " + execFilePath);
                if (this.plsnr != null) {
                    this.plsnr.write(this.msgBndlPrGz.getMessage(PrGzMsgID.ZDM_DUMPS_TRF_BEGIN, false, dumpFile));
                }
                Exception execException = null;
                do {

                    // backoff
                    if (execException != null) {
                        execException = null;
                        Trace.out("transfer failed for %s, retrying...", dumpFile);
                        if (this.plsnr != null) {
                            this.plsnr.write(this.msgBndlPrGz.getMessage(PrGzMsgID.ZDM_DUMPS_TRF_RETRY, false, dumpFile));
                        }
                        Thread.sleep(BACKOFF_MINS);
                    }
                    Trace.out("transferring : " + dumpFile);
                    Trace.out("retry : " + retry);

                    // The same script is run on every attempt; it is written only once.
                    String cmdarray[] = { "/bin/sh", "-c", execFilePath };
                    try {
                        // Create a new Process to run the program
                        RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
                        Integer rc = runtime.runCommand();
                        int exitVal = runtime.getExitValue();
                        String[] cmdOutput = runtime.getOutput();
                        String[] cmdError = runtime.getError();

                        Trace.out(" exit value: + " + exitVal);
                        // A non-zero exit or any stderr line, warnings included, counts as a
                        // failed attempt.
                        if (exitVal != 0 || (cmdError.length > 0)) {
                            throw new ExecException(PrGzMsgID.ZDM_COPY_DUMP_FAIL,
                                    cmdError.length > 0 ? String.join(NEW_LINE, cmdError) : "unexpected error");
                        }

                    } catch (ExecException e) {
                        Trace.out("retry count " + retry);
                        Trace.out("Data Pump dump file transfer failed : %s : %s", e.getClass().getName(),
                                e.getMessage());
                        execException = new Exception(e);
                    }
                } while ((execException != null) && (--retry > 0));

                if (execException != null) {
                    throw execException;
                }
                if (this.plsnr != null) {
                    this.plsnr.write(this.msgBndlPrGz.getMessage(PrGzMsgID.ZDM_DUMPS_TRF_COMPLETE, false, dumpFile));
                }

                Trace.out("transferred " + dumpFile);
                return;
            }

            catch (IOException ie) {
                // Errors from writing the script, setting its permissions or resolving its path
                // are not retried; call turns them into a failed result.
                Trace.out("failed to write exec file " + ie.getMessage());

                throw ie;
            } finally {
                Trace.out("deleting created private key");
                String cmdarray[] = { "/bin/rm", "-f", privateKeyPath };
                RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
            }

        }

        /**
         * Wraps the value in single quotes and turns each embedded quote into '\'' so that the
         * shell rejoins the pieces. For example, it's becomes 'it'\''s'.
         */
        private String shellQuote(String value) {
            return "'" + value.replace("'", "'\\''") + "'";
        }

        /**
         * Line breaks are rejected because they would end the sftp command inside the
         * here-document. Backslashes are doubled before quotes are escaped, so the backslashes
         * added for quotes are not doubled again.
         */
        private String sftpQuote(String value) {
            if (value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0) {
                throw new IllegalArgumentException("invalid path: line break not allowed");
            }
            return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
    }

    /**
     * local method to delete dump files
     *
     **/
    private void deleteDumps(ProgressListener plsnr, String dumpFile, String hostname, RemoteArgs remArgs)
            throws ExecException {

        // The progress message shows only the last path element, while the command itself receives
        // the full path.
        if (plsnr != null && dumpFile != null) {
            Path p = Paths.get(dumpFile);
            String fileName = p.getFileName().toString();
            plsnr.write(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_DIR_OPS_DEL_1, false, fileName, hostname));
        }
        // local case
        if (remArgs == null) {
            Trace.out("deleting  : " + dumpFile);

            // Deletes on this host when no remote arguments are given. -f means a missing file is
            // not an error for rm itself.
            String cmdarray[] = { "/bin/rm", "-f", dumpFile };
            // Create a new Process to run the program
            RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
            Integer rc = runtime.runCommand();
            int exitVal = runtime.getExitValue();
            String[] cmdOutput = runtime.getOutput();
            String[] cmdError = runtime.getError();

            Trace.out(" exit value: + " + exitVal);
            // A non-zero exit or any stderr output is reported as ZDM_DEL_DUMP_FAIL.
            if (exitVal != 0 || (cmdError.length > 0)) {
                throw new ExecException(PrGzMsgID.ZDM_DEL_DUMP_FAIL,
                        cmdError.length > 0 ? String.join(NEW_LINE, cmdError) : "");

            }
        } else {
            // Runs /bin/rm -f on the given host through the remote layer, with UNIX_TIMEOUT as its
            // timeout.
            Trace.out("Executing remove in host " + hostname);
            RemoteFactory rf = RemoteFactory.getInstance();
            String[] cmdarray = new String[2];
            cmdarray[0] = "-f";
            cmdarray[1] = dumpFile;
            String[] env = {};
            try {
                rf.getExecCommandNoUserEq(remArgs).runCmd("/bin/rm", cmdarray, env, new String[] { hostname },
                        UNIX_TIMEOUT);
            } catch (CompositeOperationException | InvalidArgsException e) {
                Trace.out("hit CompositeOperationException " + ((ManageableEntityException) e).getMessage());
                throw new ExecException(e);
            }

        }
        Trace.out("deleted " + dumpFile);
    }

    /**
     *
     * local method to chown dump files to be dumped
     **/

    private void chownDumpsToCopy(boolean isZDMNode, String transferUser, String transferNode,
            RemoteUserInfo transferUserInfo, RemoteArgs dbUserArgs, String dbHost, String srcDir,
            List<String> dumpFiles, String fileOwner) throws ExecException {

        // Used only when fileOwner is null, and in that case it is replaced by the looked-up UID.
        int transferUID = 0;
        try {
            RemoteFactory rfact = RemoteFactory.getInstance();

            if (fileOwner == null) {
                Trace.out("obtaining user ID for " + transferUser + " in host " + transferNode);
                IDInfo idInfo = null;
                // On this host the UID is looked up without credentials; on another node the
                // lookup uses transferUserInfo.
                if (isZDMNode) {
                    idInfo = rfact.getIDInfo(transferUser, transferNode);
                } else {
                    idInfo = rfact.getIDInfo(transferUser, transferNode, transferUserInfo);
                }
                transferUID = idInfo.getUserIDInfo().getID();
                Trace.out("Transfer User ID: " + transferUID);
            }

            // chown gets either the numeric UID of the transfer user or the owner given by the
            // caller.
            String chownOwner = (fileOwner == null) ? String.valueOf(transferUID) : fileOwner;
            final String chownOwnerFinal = chownOwner;
            final String path = srcDir + File.separator;

            String allFiles = dumpFiles.stream().collect(Collectors.joining(" ", path, ""));

            Trace.out("chowning dumps on host %s to %s", dbHost, chownOwnerFinal);
            // chown the files
            String[] cargs = new String[2];
            cargs[0] = chownOwnerFinal;
            cargs[1] = allFiles;
            String[] env = {};
            // Runs chown on the database host with the caller's RemoteArgs, so those arguments
            // must have the right to change ownership there.
            rfact.getExecCommandNoUserEq(dbUserArgs).runCmd("/bin/chown", cargs, env, new String[] { dbHost },
                    UNIX_TIMEOUT);

            Trace.out("chowned dumps on host " + dbHost);
        } catch (InvalidArgsException | CompositeOperationException e) {
            Trace.out("Exception: " + ((ManageableEntityException) e).getMessage());
            throw new ExecException(e);
        }

    }

    /**
     * Builds the login details for a transfer node: user and identity_file always, plus
     * sudo_location only when a sudo path is set. A null node gives null.
     */
    private RemoteUserInfo getSshPluginInfo(DatapumpDirDetails.NodeAccessDetails nInfo) {
        if (nInfo == null) {
            return null;
        }
        Trace.out("obtaining remote user info for " + nInfo.getUser());
        String authPlugin = nInfo.getSudoPath() != null ? ZDMAUTH_PLUGIN : DBUSER_PLUGIN;
        Trace.out("user %s, key %s, sudo %s", nInfo.getUser(), nInfo.getUserKey(), nInfo.getSudoPath());

        // DB Node details
        HashMap<String, String> authArgsMap = new HashMap<String, String>();
        authArgsMap.put("user", nInfo.getUser());
        authArgsMap.put("identity_file", nInfo.getUserKey());
        if (nInfo.getSudoPath() != null) {
            authArgsMap.put("sudo_location", nInfo.getSudoPath());
        }

        RemoteUserInfo rinfo = new RemoteUserInfo(authPlugin, authArgsMap);
        return rinfo;

    }

    /**
     * Formats the message once and sends it both to the trace and, when present, to the progress
     * listener.
     */
    private void progressMsg(MessageKey key, Object[] args) {
        String message = m_msgBndlPrGz.getMessage(key, false, args);
        Trace.out(message);
        if (m_plsnr != null) {
            m_plsnr.write(message);
        }
    }

    /**
     * Returns the local host name up to its first dot, so "nodeA.lab" gives "nodeA". A host name
     * of just "." splits into an empty array, and the resulting index error is rethrown as
     * ExecException.
     */
    private String getLocalNodeName() throws ExecException {
        String localNodeName;
        try {
            localNodeName = InetAddress.getLocalHost().getHostName();

            if ((localNodeName.indexOf(".")) > -1) {
                localNodeName = localNodeName.split("\\.")[0];
            }

            Trace.out("returning nodename " + localNodeName);

        } catch (ArrayIndexOutOfBoundsException | UnknownHostException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new ExecException(e);
        }
        return localNodeName;
    }

    /**
     * Moves one dump through database procedures with the shared database client. Upload passes
     * the pre-authenticated URL as the object URL. Download appends the dump name to that URL, so
     * for downloads parUrl works as a prefix. Attempts are separated by BACKOFF_MINS.
     */
    class TransferWorkerNoSsh implements Callable<TransfeWorkerResult> {
        private String dumpName;
        private String sslWalletDir;
        private Integer retryCount;

        ProgressListener plsnr = null;
        /**
         * Shared by every worker of the group.
         */
        OracleDbClient dbClient = null;
        private MessageBundle msgBndlPrGz;
        String proxy = null;
        String parUrl = null;
        boolean isUpload = true;
        String dumpDir = null;
        String bucketName = null;

        TransferWorkerNoSsh(String sslWalletDir, String dumpName, String dumpDir, String parUrl, Integer retryCount,
                OracleDbClient dbClient, String proxy, ProgressListener plsnr, boolean isUpload, String bucketName) {
            this.dumpName = dumpName;
            this.sslWalletDir = sslWalletDir;
            this.retryCount = retryCount;
            this.plsnr = plsnr;
            this.dumpDir = dumpDir;
            this.parUrl = parUrl;
            this.dbClient = dbClient;
            this.proxy = proxy;
            this.bucketName = bucketName;
            this.isUpload = isUpload;
            msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);
        }

        @Override
        public TransfeWorkerResult call() throws Exception {
            try {
                parallelActionNoSsh();
                return new TransfeWorkerResult(dumpName, bucketName, true, null);

            } catch (Exception e) {
                e.printStackTrace();
                Trace.out("failed : " + e.getMessage());
                return new TransfeWorkerResult(dumpName, bucketName, false, e);
            }
        }

        private void parallelActionNoSsh() throws Exception {

            String dumpFile = dumpName;

            Trace.out("will transfer %s to bucket", dumpName);

            Integer retry = retryCount;
            if (this.plsnr != null) {
                this.plsnr.write(this.msgBndlPrGz.getMessage(PrGzMsgID.ZDM_DUMPS_TRF_BEGIN, false, dumpFile));
            }
            Exception execException = null;
            do {

                // backoff
                if (execException != null) {
                    Trace.out("transfer failed for %s, retrying...", dumpFile);
                    if (this.plsnr != null) {
                        this.plsnr.write(this.msgBndlPrGz.getMessage(PrGzMsgID.ZDM_DUMPS_TRF_RETRY, false, dumpFile));
                    }
                    execException = null;
                    // Sleeps one minute only between attempts; an interrupt ends the transfer as a
                    // failed result.
                    Thread.sleep(BACKOFF_MINS);
                }

                // execute the command
                try {
                    if (isUpload) {
                        Trace.out("Uploading Datapump dump %s", dumpName);
                        // The upload names the file and the directory object; the procedure reads
                        // the file from that directory and sends it to parUrl.
                        dbClient.putDataPumpDumps(PutDataPumpDumpProcedure.builder().fileName(dumpName)
                                .sslWallet(sslWalletDir).directoryName(dumpDir).proxy(proxy).objectParUrl(parUrl)
                                .build());
                        Trace.out("Uploaded Datapump dump %s", dumpName);
                    }

                    else {
                        Trace.out("get Datapump dump %s", dumpName);
                        // For example, a parUrl ending in "/" plus "d1.dmp" gives the URL of
                        // object d1.dmp.
                        dbClient.getDataPumpDumps(GetDataPumpDumpProcedure.builder().sslWallet(sslWalletDir)
                                .directoryName(dumpDir).proxy(proxy).objectParUrl(parUrl + dumpName).build());
                        Trace.out("get Datapump dump %s", dumpName);
                    }
                } catch (DbClientException e) {
                    Trace.out("retry count " + retry);
                    Trace.out("Data Pump dump file transfer failed : %s : %s", e.getClass().getName(), e.getMessage());
                    // Only DbClientException is retried; any other exception leaves the loop at
                    // once and becomes a failed result in call.
                    execException = new Exception(e);
                }
            } while ((execException != null) && (--retry > 0));

            if (execException != null) {
                throw execException;
            }
            if (this.plsnr != null) {
                this.plsnr.write(this.msgBndlPrGz.getMessage(PrGzMsgID.ZDM_DUMPS_TRF_COMPLETE, false, dumpName));
            }

            Trace.out("transferred %s to bucket", dumpName);
        }
    }

}
