package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * GI home operations. The move keeps the fetched destination working copy in m_wcInfo.
 */
class GIHomeOperationImpl extends BaseOperationImpl implements GIHomeOperation {
    protected WCInfo m_wcInfo = null;

    /**
     * Moves the Grid Infrastructure home from srcHome to dstHome by building a list of node
     * batches and handing them to BatchMoveOpImpl. A pre-12.2 source version takes its own branch
     * that returns early, with exactly one node per batch. Otherwise the batches come from the
     * user, a smart-move plan or the default order. BatchMoveOpImpl is built from
     * parametersToString() and argumentsToString(), so every setArgument and setParameter it
     * depends on must run before it is constructed.
     */
    private String moveGridHome(String srcHome, String dstHome, String dstHomeOwner,
            String srcVer, String clNodes, boolean isGHS, RemoteUserInfo uinfo,
            String hubNodes) throws OperationException, SoftwareHomeException, PatchHomeException,
            GridHomeActionException, GridHomeClientException {

        String targetNode = this.getArgValue(GridHomeOption.TARGETNODE.toString());
        Trace.out("Running move GI home operation");

        boolean isDstShared = false;
        boolean isSrcShared = false;

        String ckptName = null;
        String ckptPropName = null;

        String ghopIntrupt = null;

        Version srcver = null;
        ckptName = this.getParamValue(InternalParameter.CHKPT_NAME.toString());

        SoftwareHomeFactory swfact = null;

        String[] sourcegiNodes = null;

        String[] sourcehubNodes = null;
        String rhpHost = null;

        String swcName = this.getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        String pwcName = this.getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());

        String iplsnr = this.getParamValue(InternalParameter.IPLSNR_INFO.toString());

        String nonRollingArg = this.getArgValue(GridHomeOption.NONROLLING.toString());
        String batches = this.getArgValue(GridHomeOption.BATCHES.toString());
        boolean isSmartmove = this.getArgValue(GridHomeOption.SMARTMOVE.toString()) != null;
        boolean isKeepPlacement = this.getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null;
        int saf = 50;
        boolean isRollback = this.getArgValue(GridHomeOption.ROLLBACK.toString()) != null;
        boolean isCleanPID = this.getArgValue(GridHomeOption.CLEANPIDS.toString()) != null;
        String productToPatchIdPath = this.getArgValue(GridHomeOption.PATCHID.toString());

        List<String> onlyDBs = null;
        if (this.getArgValue(GridHomeOption.DBLIST.toString()) != null) {
            onlyDBs =
                    new ArrayList<String>(Arrays.asList(this
                            .getArgValue(GridHomeOption.DBLIST.toString()).split(",")));
        }

        List<String> exceptDBs = null;
        if (this.getArgValue(GridHomeOption.EXCLUDEDBLIST.toString()) != null) {
            exceptDBs =
                    new ArrayList<String>(Arrays.asList(this.getArgValue(
                            GridHomeOption.EXCLUDEDBLIST.toString()).split(",")));
        }

        OperationException userActionException = null;

        String clusterName =
                this.getParamValue(InternalParameter.CLUSTERNAME.toString());

        String uidstr =
                this.getParamValue(InternalParameter.GHOP_UID.toString());

        Trace.out("UID STR is..." + uidstr);
        // This parse runs outside the try block. A missing or non-numeric GHOP_UID therefore
        // escapes as NumberFormatException rather than being wrapped in message 1710.
        Integer ghuid = Integer.parseInt(uidstr);

        Trace.out("GHUID is...." + ghuid);
        // The operation is registered in the cancel table only when running inside a container.
        if (!m_noContainer) {
            m_cancelOp.insertIntoCancelTable(ghuid);
        }

        // Spread factor passed to SmartMoveOpImpl. It defaults to 50 when the option is absent. A
        // non-numeric value throws NumberFormatException, which is not one of the wrapped
        // exceptions.
        if (this.getArgValue(GridHomeOption.SAF.toString()) != null) {
            saf = Integer.parseInt(this.getArgValue(GridHomeOption.SAF.toString()));
        }
        boolean isNonrolling = (nonRollingArg != null);
        Trace.out("isNonRolling : " + isNonrolling);
        Trace.out("isCleanPIDs : " + isCleanPID);

        try {

            Trace.out("swc name is %s and pwc name is %s ...", new Object[]{swcName, pwcName});
            Trace.out("Cluster nodes are %s", clNodes);
            Trace.out("dest home is %s", dstHome);
            Trace.out("hub Nodes are %s", hubNodes);
            srcver = Version.getVersion(srcVer);
            sourcegiNodes = clNodes.split(",");
            swfact = SoftwareHomeFactory.getInstance();
            // With no hub node list, every cluster node counts as a hub node. The first cluster
            // node then goes first in the pre-12.2 and unmanaged default orders.
            if (hubNodes == null) {
                hubNodes = clNodes;
            }
            sourcehubNodes = hubNodes.split(",");
            OracleDBHomeImpl dbhome = new OracleDBHomeImpl(m_plsnr);

            WorkingCopyOperationImpl wcOp =
                    new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                            this.parametersToString(), this.argumentsToString());

            WCInfo wcInfo = wcOp.fetchWCInfo(pwcName);
            // Keeps the destination working copy for later use by this object. It is set before
            // any batch is computed, so it stays set even if the move fails later.
            m_wcInfo = wcInfo;
            isDstShared = wcInfo.isShared();
            String agPath = this.getArgValue(GridHomeOption.AGPATH.toString());
            String auPath = this.getArgValue(GridHomeOption.AUPATH.toString());
            String oracleBase = wcInfo.getOracleBase();
            String srcWCLPM =
                    this.getParamValue(InternalParameter.USE_LPM.toString());
            Trace.out("Before Calling move HOme " + dstHome);

            srcver = Version.getVersion(srcVer);

            String stopOption = this.getArgValue(GridHomeOption.STOPOPTION.toString());
            // Blank options are written back as the literal "NOT_SPECIFIED", so the serialized
            // arguments always carry a value for STOPOPTION, DISCONNECT and NOREPLAY.
            if (stopOption == null || stopOption.trim().isEmpty()) {
                stopOption = "NOT_SPECIFIED";
            }
            this.setArgument(GridHomeOption.STOPOPTION.toString(), stopOption);

            final boolean isDisconnect =
                    this.getArgValue(GridHomeOption.DISCONNECT.toString()) != null;
            this.setArgument(GridHomeOption.DISCONNECT.toString(), isDisconnect ? Boolean.TRUE
                    .toString() : "NOT_SPECIFIED");
            final boolean isNoreplay =
                    this.getArgValue(GridHomeOption.NOREPLAY.toString()) != null;
            this.setArgument(GridHomeOption.NOREPLAY.toString(),
                    isNoreplay ? Boolean.TRUE.toString() : "NOT_SPECIFIED");
            // -1 stands for no drain timeout given. It is always written back as text.
            int drainTimeout = -1;
            if (this.getArgValue(GridHomeOption.DRAINTIMEOUT.toString()) != null) {
                drainTimeout =
                        Integer.parseInt(this.getArgValue(GridHomeOption.DRAINTIMEOUT
                                .toString()));
            }
            this.setArgument(GridHomeOption.DRAINTIMEOUT.toString(),
                    Integer.toString(drainTimeout));

            List<MoveDBStateInfo.DBInfo> dbInfoList = null;
            if (Version.isPre122(Version.getVersion(srcVer))) {

                Trace.out("target cluster is of version %s", srcVer);

                List<String> sourceGINodes = new ArrayList<String>(Arrays.asList(sourcegiNodes));
                List<String> sourceHUBNodes =
                        new ArrayList<String>(Arrays.asList(sourcehubNodes));
                // Puts the first hub node at the front of the node list so it is moved first. For
                // example, clNodes "n1,n2,n3" with hubNodes "n2" gives movegiNodes [n2, n1, n3].
                String hubNode = sourceHUBNodes.remove(0);
                Trace.out("making HUB Node %s as first node", hubNode);

                sourceGINodes.remove(hubNode);
                sourceGINodes.add(0, hubNode);
                String[] movegiNodes =
                        (String[]) sourceGINodes.toArray(new String[sourceGINodes
                                .size()]);
                boolean bugNumsEq =
                        this.getParamValue(InternalParameter.BUG_NUMS_SAME.toString()) != null;
                Trace.out("bugNumsEq: " + bugNumsEq);

                Trace.out("retrieving batches ...");
                List<List<String>> batchesList = new ArrayList<List<String>>();
                BatchMoveOpImpl batchMove;
                if (batches != null) {
                    Trace.out("user specified batches");
                    List<String> userSpecNodes = new ArrayList<String>();
                    batchMove =
                            new BatchMoveOpImpl(m_ghOpCommonImpl, this.parametersToString(),
                                    this.argumentsToString());
                    // skip zero service check only for default move operation
                    batchesList = batchMove.retrieveUserSpecifiedBatches(targetNode == null);
                    // A batch with more than one node is not rejected on the spot. Each one chains
                    // another OperationException onto m_precheckException, and all of them surface
                    // together at checkAndThrowPrecheckException.
                    for (List<String> batch : batchesList) {
                        if (batch.size() > 1) {
                            Trace.out("ERROR : batch contains more than one node for pre-12.2 target cluster ...");
                            m_precheckException =
                                    new OperationException(m_msgBndl.getMessage("1750", true, new Object[0]), m_precheckException);
                        }
                        userSpecNodes.addAll(batch);
                    }

                    List<String> clusterNodes =
                            new ArrayList<String>(Arrays.asList(movegiNodes));
                    String nodeName;
                    String domainName = null;
                    // User batch names may carry a domain while the cluster node names do not. The
                    // domain is stripped before matching, and domainName keeps the suffix of the
                    // last qualified name, leading dot included. For example, "n1.dom" matches
                    // "n1" and sets domainName to ".dom".
                    for (String userSpecNode : userSpecNodes) {

                        if (userSpecNode.indexOf('.') != -1) {
                            nodeName =
                                    userSpecNode.substring(0, userSpecNode.indexOf('.'));
                            Trace.out("node name : %s", nodeName);
                            clusterNodes.remove(nodeName);
                            domainName =
                                    userSpecNode.substring(userSpecNode.indexOf('.'),
                                            userSpecNode.length());
                            Trace.out("Domain : %s", domainName);
                        } else {
                            clusterNodes.remove(userSpecNode);
                        }
                    }
                    // Cluster nodes the user left out are not skipped. Each one becomes its own
                    // batch after the user's batches, with the last seen domain suffix added back.
                    if (!clusterNodes.isEmpty()) {
                        Trace.out("User-specified batches do not include nodes : %s",
                                clusterNodes.toString());
                        for (String giNode : clusterNodes) {
                            Trace.out("adding node %s as a batch ...", giNode);
                            batchesList.add(new ArrayList(Arrays.asList(domainName != null ? giNode
                                    + domainName : giNode)));
                        }
                    }
                } else { // default move

                    Trace.out("default move ...");
                    this.setParameter(InternalParameter.DEFAULT_MOVE_GI.toString(),
                            "TRUE");

                    // In the pre-12.2 default order, the domain suffix, dot included, comes from
                    // the target node name, and every node becomes its own batch in hub-first
                    // order.
                    String domainName =
                            (targetNode.indexOf('.') != -1 ? targetNode.substring(targetNode
                                    .indexOf('.'), targetNode.length()) : null);
                    for (String node : movegiNodes) {
                        Trace.out("adding node %s as a batch ...", node);
                        batchesList.add(new ArrayList(Arrays.asList(domainName != null ? node
                                + domainName : node)));
                    }
                    // The default order is marked as a smart move so the batch operation treats
                    // the computed batches like a smart-move plan.
                    this.setArgument(GridHomeOption.SMARTMOVE.toString(), "TRUE");
                }

                // The computed batches must be stored as the BATCHES argument before the batch
                // operation is built, because that operation reads them from the serialized
                // arguments.
                this.setArgument(GridHomeOption.BATCHES.toString(),
                        BatchMoveOpImpl.batches2String(batchesList));
                this.setParameter(InternalParameter.SRCHOME.toString(), srcHome);
                this.setParameter(InternalParameter.DESTHOME.toString(), dstHome);
                // Placeholders keep the serialized parameters complete. DB_NAMES is replaced below
                // when auto or keepplacement builds a database plan.
                this.setParameter(InternalParameter.DB_NAMES.toString(),
                        "NOT_SPECIFIED");
                this.setParameter(InternalParameter.DESTHOMEOWNER.toString(),
                        "NOT_SPECIFIED");
                String targetSite =
                        this.getParamValue(InternalParameter.SRCHOME_SITE.toString());

                RHPHELPERUtil rhphelper =
                        new RHPHELPERUtil(srcHome, uinfo, dstHomeOwner);
                if (this.getArgValue(GridHomeOption.AUTO.toString()) != null) {
                    Trace.out("combined GI/DB patching");
                    // Generate the move plan.
                    String execNode = batchesList.get(0).get(0);
                    Map<String, String> dbInfo = rhphelper.getDBInfo(execNode);
                    List<String> dbs = new ArrayList<String>(dbInfo.keySet());

                    if (dbs == null || dbs.isEmpty()) {
                        Trace.out("no db exists on cluster");
                        throw new OperationException(m_msgBndl.getMessage("1734", true,
                                new Object[]{targetSite}));
                    }

                    List<MoveDBStateInfo.DBInfo> dbPlan =
                            getDestHomes4DBs(targetSite, srcHome, dstHomeOwner, dbs,
                                    onlyDBs, exceptDBs, null);

                    List<String> dbPlanStrList = new ArrayList<String>();
                    writeMessage(m_msgBndl.getMessage("1738", false, new Object[0]));
                    List<String> clnodes =
                            new ArrayList<String>(Arrays.asList(movegiNodes));

                    dbs = new ArrayList<String>();
                    for (MoveDBStateInfo.DBInfo db : dbPlan) {
                        Trace.out("processing : %s", db.toString());
                        dbPlanStrList.add(db.toString());
                    }

                    Trace.out("dbs on target cluster : %s", dbs.toString());
                    this.setParameter(InternalParameter.DB_NAMES.toString(),
                            Utils.strListToList2(dbPlanStrList));
                } else if (this.getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null) {
                    Trace.out("Storing DB Info for keepplacement for GI patching ...");
                    String execNode = batchesList.get(0).get(0);
                    Map<String, String> dbInfo = rhphelper.getDBInfo(execNode);
                    List<String> dbs = new ArrayList<String>(dbInfo.keySet());
                    if (dbInfoList == null) {
                        dbInfoList =
                                getDBInfo4AllDBs(targetSite, srcHome, dstHomeOwner);
                    }
                    List<String> dbPlanStrList = new ArrayList<String>();
                    writeMessage(m_msgBndl.getMessage("1738", false, new Object[0]));
                    List<String> clnodes =
                            new ArrayList<String>(Arrays.asList(movegiNodes));

                    dbs = new ArrayList<String>();
                    for (MoveDBStateInfo.DBInfo db : dbInfoList) {
                        Trace.out("processing : %s", db.toString());
                        dbPlanStrList.add(db.toString());
                    }

                    Trace.out("dbs on target cluster : %s", dbs.toString());
                    this.setParameter(InternalParameter.DB_NAMES.toString(),
                            Utils.strListToList2(dbPlanStrList));
                }

                // Precheck errors collected earlier are raised here. That happens before any move
                // state is stored or any node is touched, so a bad batch layout leaves nothing
                // half done.
                checkAndThrowPrecheckException();
                // CONTINUE must be set before the batch operation is built, for the same reason as
                // BATCHES.
                this.setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");
                batchMove =
                        new BatchMoveOpImpl(m_ghOpCommonImpl, this.parametersToString(),
                                this.argumentsToString());

                Trace.out("Storing MoveDBStates in backend repository ...");
                // Move states are stored before continueMove starts, so the move has a recorded
                // state to resume from.
                batchMove.storeMoveDBStates();
                Trace.out("Stored MoveDBStates in backend repository");

                batchMove.continueMove();
                writeMessage(m_msgBndl.getMessage("1469", false, new Object[]{targetSite}));
                return batchMove.getSummary();
            } else {
                Trace.out("target cluster is 12.2+");
                // When the source working copy uses LPM, srvmhelper is copied from the new home
                // into auPath on the cluster nodes. Without a container this goes through
                // RemoteFactory to every node in clNodes; inside a container it goes through
                // FileAndDirectoryUtil.copyCluster.
                if ((null != srcWCLPM) && (srcWCLPM.equals("TRUE"))) {
                    String srcFile = dstHome + "/srvm/admin/srvmhelper";
                    String destFile = auPath + "/srvm/admin/srvmhelper";
                    if (m_noContainer) {
                        RemoteFactory rfact = RemoteFactory.getInstance();
                        rfact.copyFileToNodes(srcFile,
                                clNodes.split(","),
                                destFile,
                                true,
                                getRemoteUserInfo(),
                                3000);
                    } else {
                        FileAndDirectoryUtil helperScript = new FileAndDirectoryUtil(srcFile);
                        helperScript.copyCluster(destFile);
                    }
                }
            }
            boolean isExaDataPatching = false;
            String imgName = this.getArgValue(GridHomeOption.IMAGE.toString());
            String clientNode = this.getParamValue(InternalParameter.CLIENT_NODE.toString());
            // Exadata patching is detected only from an IMAGE whose base type is EXAPATCHSOFTWARE.
            // Without an image, the client-node ordering rules never apply.
            if (imgName != null) {

                ImageOperationImpl imgOp =
                        new ImageOperationImpl(m_ghOpCommonImpl, this.m_msgBndl,
                                this.parametersToString(), this.argumentsToString());

                ImageInfo imgInfo = imgOp.fetchImageInfo(imgName);
                String baseTypeStr = imgInfo.getBaseType();
                BaseImageType baseType = BaseImageType.getEnumMember(baseTypeStr);
                Trace.out(" baseType  " + baseType);
                if (baseType == BaseImageType.EXAPATCHSOFTWARE) {
                    isExaDataPatching = true;
                }
            }

            List<List<String>> batchesList = new ArrayList<List<String>>();
            BatchMoveOpImpl batchMove;
            Trace.out("retrieving batches ...");
            if (batches != null) {
                Trace.out("user specified batches");
                batchMove =
                        new BatchMoveOpImpl(m_ghOpCommonImpl, this.parametersToString(),
                                this.argumentsToString());
                batchesList = batchMove.retrieveUserSpecifiedBatches(targetNode == null);
                List<String> userSpecNodes = new ArrayList<String>();
                for (List<String> batch : batchesList) {
                    List<String> batchNodesList = new ArrayList<String>();
                    for (String batchNode : batch) {
                        batchNodesList.add(batchNode);
                    }
                    userSpecNodes.addAll(batchNodesList);
                }
                Trace.out("User specified nodes are :" + userSpecNodes);

                // Cluster node names are compared without their domain so that qualified and
                // unqualified user entries both match.
                List<String> clusterNodes = domainRemove(Arrays.asList(sourcegiNodes));
                String domainName = null;
                for (String userSpecNode : userSpecNodes) {

                    if (userSpecNode.indexOf('.') != -1) {
                        String nodeName = userSpecNode.substring(0, userSpecNode.indexOf('.'));
                        Trace.out("node name : %s", nodeName);
                        clusterNodes.remove(nodeName);
                        domainName = userSpecNode.substring(userSpecNode.indexOf('.'),userSpecNode.length());
                        Trace.out("Domain : %s", domainName);
                    } else {
                        clusterNodes.remove(userSpecNode);
                    }
                }
                if (clientNode != null && isExaDataPatching && !isEvalCMD()) {
                    // clientNode must not be part of the first batch
                    List<String> firstBatch = batchesList.get(0);
                    if (firstBatch.contains(domainName != null ? clientNode + domainName : clientNode)) {
                        m_precheckException = new OperationException(MessageBundle.getMessage(
                                PrGpMsgID.DBNODE_UPDATE_INVALID_NODE, true, new Object[]{clientNode}), m_precheckException);
                    }
                }
                // Nodes missing from the user's batches are appended one per batch, after the
                // user's own batches.
                if (!clusterNodes.isEmpty()) {
                    Trace.out("User-specified batches do not include nodes : %s", clusterNodes.toString());
                    for (String giNode : clusterNodes) {
                        Trace.out("adding node %s as a batch ...", giNode);
                        batchesList.add(new ArrayList(Arrays.asList(domainName != null ? giNode
                                + domainName : giNode)));
                    }
                }
            } else {
                if (isSmartmove) {
                    if (targetNode != null) {
                        Trace.out("12.2 target cluster is running from an unmanaged GI home");
                        SmartMoveOpImpl smu =
                                new SmartMoveOpImpl(srcHome, dstHomeOwner, targetNode, uinfo, saf);
                        String domainName =
                                (targetNode.indexOf('.') != -1 ? targetNode.substring(targetNode
                                        .indexOf('.'), targetNode.length()) : null);
                        // The smart-move plan yields short node names, so the target node's domain
                        // suffix is appended to every node in every batch.
                        if (domainName != null) {
                            // create batches without domain name first
                            List<List<String>> batchesListWithoutDomain =
                                    new ArrayList<List<String>>();
                            batchesListWithoutDomain = smu.getPlan(srcVer);
                            for (List<String> batchListWithoutDomain : batchesListWithoutDomain) {
                                // append domain name to the node names within each batch
                                List<String> batchList = new ArrayList<String>();
                                for (String batchNode : batchListWithoutDomain) {
                                    batchList.add(batchNode + domainName);
                                }
                                batchesList.add(batchList);
                            }
                        } else {
                            batchesList = smu.getPlan(srcVer);
                        }
                    } else {
                        Trace.out("creating batches ...");
                        // With no target node the plan is built for the RHP host itself: the
                        // server host name when running as GHS, the client host name otherwise.
                        rhpHost = isGHS ? getGHSHostName() : getGHCHostName();
                        SmartMoveOpImpl smu = new SmartMoveOpImpl(saf, rhpHost);
                        batchesList = smu.getPlan(srcVer);
                    }
                    if (this.getArgValue(GridHomeOption.EVAL.toString()) != null) {
                        writeMessage(m_msgBndl.getMessage("1460", false,
                                new Object[]{BatchMoveOpImpl.batches2String(batchesList)}));
                    }
                } else { // default move
                    Trace.out("default move ...");
                    this.setParameter(InternalParameter.DEFAULT_MOVE_GI.toString(), "TRUE");

                    List<String> sourceGINodes =
                            new ArrayList<String>(Arrays.asList(sourcegiNodes));
                    List<String> sourceHUBNodes =
                            new ArrayList<String>(Arrays.asList(sourcehubNodes));
                    String domainName = null;
                    boolean isCliNodePresent = false;
                    // On a managed target, the RHP host is taken out of the node list so it does
                    // not appear twice. It gets the first single-node batch only when no Exadata
                    // client node was removed. Otherwise no batch is added here and the client
                    // node is appended as the very last batch below.
                    if (targetNode == null) {
                        Trace.out("target cluster is managed ...");
                        rhpHost = isGHS ? getGHSHostName() : getGHCHostName();
                        sourceGINodes.remove(rhpHost);
                        // for exa hub node move clientNode as last batch
                        if(isExaDataPatching && !isEvalCMD()) {
                        	isCliNodePresent = sourceGINodes.remove(clientNode);
                            // If removing the client node leaves no other node to move, the layout
                            // is rejected through the precheck exception.
                            if (sourceGINodes.size() == 0) {
                                m_precheckException = new OperationException(MessageBundle.getMessage(
                                        PrGpMsgID.DBNODE_UPDATE_INVALID_NODE, true, new Object[]{clientNode}), m_precheckException);
                            }
                        }
                        if(!isCliNodePresent)
                            batchesList.add(new ArrayList(Arrays.asList(rhpHost)));
                    } else {
                        Trace.out("target cluster is unmanaged ...");
                        domainName =
                                (targetNode.indexOf('.') != -1 ? targetNode.substring(targetNode
                                        .indexOf('.'), targetNode.length()) : null);
                        Trace.out("domainName = " + domainName);
                        // On an unmanaged target, the first hub node is moved first. The target
                        // node's domain is added only to names that do not already contain it.
                        String hubNode = sourceHUBNodes.remove(0);
                        sourceGINodes.remove(hubNode);
                        batchesList.add(new ArrayList(Arrays.asList((domainName != null && !hubNode.contains(domainName)) ? hubNode
                                + domainName : hubNode)));
                    }

                    for (String node : sourceGINodes) {
                        batchesList.add(new ArrayList(Arrays.asList((domainName != null && !node.contains(domainName)) ? node
                                + domainName : node)));
                    }
                    
                    // add client node last for exa hub
                    if(isCliNodePresent) {
                    	batchesList.add(new ArrayList(Arrays.asList(
                    			(domainName !=null && !clientNode.contains(domainName))?clientNode+domainName:clientNode)));
                	}
                    Trace.out("batchesList: " + BatchMoveOpImpl.batches2String(batchesList));
                    this.setArgument(GridHomeOption.SMARTMOVE.toString(), "TRUE");
                }

            }

            this.setArgument(GridHomeOption.BATCHES.toString(),
                    BatchMoveOpImpl.batches2String(batchesList));

            // The GI-patch-in-progress flag is set only for a real run, on a managed target,
            // inside a container. Evaluation never sets it.
            if (getArgValue(GridHomeOption.EVAL.toString()) == null) {
                if (targetNode == null && m_containerType != GHOperationCommonImpl.ContainerType.NONE) {
                    Trace.out("START: Setting the GIPatchinProgress to true...");
                    if (isGHS()) {
                        m_ghs.setGIPatchinProgress(true);
                    } else {
                        m_ghc.setGIPatchinProgress(true);
                    }
                    Trace.out("END: Setting the GIPatchinProgress to true...");
                }
                Trace.out("created list of batches ... storing move state");
            }

            this.setParameter(InternalParameter.SRCHOME.toString(), srcHome);
            this.setParameter(InternalParameter.DESTHOME.toString(), dstHome);
            this.setParameter(InternalParameter.DB_NAMES.toString(),
                    "NOT_SPECIFIED");
            this.setParameter(InternalParameter.DESTHOMEOWNER.toString(),
                    dstHomeOwner);
            // A missing patch-id path is recorded as "NOT_SPECIFIED" so the argument is always
            // present.
            this.setArgument(GridHomeOption.PATCHID.toString(),
                    (productToPatchIdPath != null ? productToPatchIdPath : "NOT_SPECIFIED"));
            // In combined GI/DB patching, the database list is read locally only when no target
            // node is given. For an unmanaged target, an empty list is passed on to
            // getDestHomes4DBs.
            if (this.getArgValue(GridHomeOption.AUTO.toString()) != null) {
                // combined patching

                Trace.out("combined GI/DB patching");

                String tgtNode =
                        this.getArgValue(GridHomeOption.TARGETNODE.toString());
                String targetSite =
                        this.getParamValue(InternalParameter.SRCHOME_SITE.toString());

                List<String> dbs = new ArrayList<String>();
                if (tgtNode == null) {
                    DatabaseFactory dbFact = DatabaseFactory.getInstance();
                    Map<String, LinkedList> dbInfo =
                            dbFact.getDatabaseInfos();
                    dbs = new ArrayList<String>(dbInfo.keySet());

                    // A managed cluster with no databases cannot use combined patching, so the
                    // operation fails with message 1734.
                    if (dbs == null || dbs.isEmpty()) {
                        Trace.out("no db exists on cluster");
                        throw new OperationException(m_msgBndl.getMessage("1734",
                                true, new Object[]{targetSite}));
                    }
                }

                Map<String, WCInfo> dbwcMap = new HashMap<String, WCInfo>();
                List<MoveDBStateInfo.DBInfo> dbPlan =
                        getDestHomes4DBs(targetSite, srcHome, dstHomeOwner, dbs,
                                onlyDBs, exceptDBs, dbwcMap);

                List<String> dbPlanStrList = new ArrayList<String>();
                writeMessage(m_msgBndl.getMessage("1738", false, new Object[0]));
                dbs = new ArrayList<String>();
                Map<String, List<MoveDBStateInfo.DBInfo>> dstwcMap =
                        new HashMap<String, List<MoveDBStateInfo.DBInfo>>();
                for (MoveDBStateInfo.DBInfo db : dbPlan) {
                    Trace.out("processing : %s", db.toString());
                    String dbName = db.getDBName();
                    dbs.add(dbName);
                    dbPlanStrList.add(db.toString());
                    // group the planned DBs by destination working copy
                    dstwcMap.putIfAbsent(db.getDestWCName(), new ArrayList<MoveDBStateInfo.DBInfo>());
                    dstwcMap.get(db.getDestWCName()).add(db);
                }
                this.setParameter(InternalParameter.DB_NAMES.toString(),
                        Utils.strListToList2(dbPlanStrList));
                // map each DB to its source version
                if (dbInfoList == null) {
                    dbInfoList = getDBInfo4AllDBs(targetSite, srcHome, dstHomeOwner);
                }
                // Source versions come from the full database list, not the plan. A planned
                // database missing from that list maps to null.
                Map<String, Version> dbverMap = new HashMap<String, Version>();
                for (MoveDBStateInfo.DBInfo dbinfo : dbInfoList) {
                    dbverMap.put(dbinfo.getDBName(), dbinfo.getVersion());
                }
                // Each destination group is validated using the source version, home and owner of
                // its first database as representative of the group. The node used is the first
                // node of the first batch.
                for (String dstwcName : dstwcMap.keySet()) {
                    List<MoveDBStateInfo.DBInfo> list = dstwcMap.get(dstwcName);
                    Version dbSrcVer = dbverMap.get(list.get(0).getDBName());
                    String dbSrcHome = list.get(0).getSrcHome();
                    String dbOwner = list.get(0).getOwner();
                    String node = batchesList.get(0).get(0);
                    List<String> dbList = new ArrayList<String>();
                    for (MoveDBStateInfo.DBInfo dbinfo : list) {
                        dbList.add(dbinfo.getDBName());
                    }
                    validateRRP(dbSrcVer, dbwcMap.get(dstwcName), dbList, dbSrcHome, dbOwner, node);
                }
            } else if (this.getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null || productToPatchIdPath != null) {
                Trace.out("Storing DB Info for keepplacement for GI patching ...");
                Trace.out("Storing DB Info for GI patching, keepplacement: "
                        + this.getArgValue(GridHomeOption.KEEPPLACEMENT.toString())
                        + " patchIdPath: " + (productToPatchIdPath));
                String targetSite =
                        this.getParamValue(InternalParameter.SRCHOME_SITE.toString());
                if (dbInfoList == null) {
                    dbInfoList = getDBInfo4AllDBs(targetSite, srcHome, dstHomeOwner);
                }
                List<String> dbPlanStrList = new ArrayList<String>();
                writeMessage(m_msgBndl.getMessage("1738", false, new Object[0]));

                List<String> dbs = new ArrayList<String>();
                for (MoveDBStateInfo.DBInfo db : dbInfoList) {
                    Trace.out("processing : %s", db.toString());
                    String dbName = db.getDBName();
                    dbs.add(dbName);
                    dbPlanStrList.add(db.toString());
                }
                this.setParameter(InternalParameter.DB_NAMES.toString(),
                        Utils.strListToList2(dbPlanStrList));
            }
            // Evaluation stops here and returns success. No move state is stored and no node is
            // changed, but precheck errors are still raised.
            if (this.getArgValue(GridHomeOption.EVAL.toString()) != null) {

                // Rolling move evaluation
                boolean skipNoOfInstanceCheck = Boolean.valueOf(getPreference("SKIP_NO_OF_INSTANCE_CHECK_FOR_ROLLING_PATCH", null));
                boolean skipRollingMoveNodeCheck =  this.getArgValue(GridHomeOption.SKIPROLLINGMOVENODECHECK.toString()) != null;
                boolean isDualInstance = "YES".equalsIgnoreCase(this.getArgValue(GridHomeOption.DUAL_INSTANCE.toString()));
                
                // The rolling check applies only to RAC databases. It is skipped for a non-rolling
                // move, when the user skips the node check, when the preference disables the
                // instance check, or for a dual-instance move.
                if (!isNonrolling && !skipRollingMoveNodeCheck && !skipNoOfInstanceCheck && !isDualInstance) {
                	String targetSite = this.getParamValue(InternalParameter.SRCHOME_SITE.toString());
	                if (dbInfoList == null) {
	                    dbInfoList = getDBInfo4AllDBs(targetSite, srcHome, dstHomeOwner);
	                }
	                List<String> racDBs = new ArrayList<>();
	                for (MoveDBStateInfo.DBInfo dbInfo : dbInfoList) {
	                    if (dbInfo.getDatabaseType() == DatabaseType.RAC) {
	                        racDBs.add(dbInfo.getDBName());
	                    }
	                }
	                Trace.out("RAC DBs: " + racDBs.toString());
	
	                // Perform the check of rolling move
	                performRACDBRunningNodesCheck(dstHomeOwner, srcHome, srcver.toString(),
	                        racDBs, uinfo);
                }
                checkAndThrowPrecheckException();
                return GridHomeActionResult.genSuccessOutput(new String[0]);
            }
            checkAndThrowPrecheckException();
            this.setArgument(GridHomeOption.AGPATH.toString(), agPath);
            // A missing AGPATH is recorded as "NOT_SPECIFIED" before the arguments are serialized.
            if(agPath == null) {
                this.setArgument(GridHomeOption.AGPATH.toString(), "NOT_SPECIFIED");
            } else {
                this.setArgument(GridHomeOption.AGPATH.toString(), agPath);
            }
            this.setParameter(InternalParameter.CLUSTER_NODES.toString(),
                    clNodes);
            this.setParameter(InternalParameter.ORACLE_BASE.toString(),
                    oracleBase);

            this.setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");
            // This BatchMoveOpImpl reads a snapshot of the arguments and parameters taken here.
            // Anything set after this line is not seen by storeMoveDBStates or continueMove.
            batchMove =
                    new BatchMoveOpImpl(m_ghOpCommonImpl, this.parametersToString(),
                            this.argumentsToString());

            Trace.out("Storing MoveDBStates in backend repository ...");
            batchMove.storeMoveDBStates();
            Trace.out("Stored MoveDBStates in backend repository");

            batchMove.continueMove();
            // A completion message is written only for user-specified batches. Which message is
            // used depends on both isGHS() and the isGHS argument.
            if (batches != null) {
                if (isGHS()) {
                    if(!isGHS) {
                        writeMessage(MessageBundle.getMessage(PrGpMsgID.END_REMOTE_ACTION_MOVE_GIHOME, false,
                                new Object[]{getParamValue(InternalParameter.SRCHOME_SITE.toString())}));
                    } else {
                        writeMessage(m_msgBndl.getMessage("1471", false, new Object[]{clusterName}));
                    }
                } else {
                    writeMessage(m_msgBndl.getMessage("1469", false, new Object[]{clusterName}));
                }
            }

            return batchMove.getSummary();
        } catch (EntityNotExistsException | ConfigurationException
                | CmdToolUtilException | InvalidArgsException
                | AdminHelperException | FileAndDirectoryException
                | CompositeOperationException
                | ImageTypeException e) {
            Trace.out("failed to move GI home due to %s : %s", new Object[]{e.getClass()
                    .getName(), e.getMessage()});
            throw new OperationException(m_msgBndl.getMessage("1710", true, new Object[]{srcHome, dstHome}), e);
        } catch (SoftwareModuleException e) {
            Trace.out("failed to move GI home due to SoftwareModuleException : %s",
                    new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(m_msgBndl.getMessage("1710", true, new Object[]{srcHome, dstHome}), e);
        }
    }

}
