package oracle.gridhome.impl.operation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl
{
    class DatapatchParallelOp
    {
        private String m_srcHome    = null;     // Source Home for datapatch
        private String m_destHome    = null;     // destination home path
        private List<String> m_dbs       = null;     // List of dbs to be executed
        private String m_dbOwner     = null;     // user owning the database
        private Version m_dbVersion  = null;     // db version
        private RemoteUserInfo m_uInfo = null;    // User credentials for remote execution
        private boolean m_isSkipprereq  = false;
        private String  m_targetHostname = null;
        private StopOptions m_stopOption = null;
        private Map<String, List<String>> m_dbStatus = null;

        private boolean m_isPdbParallelPatch = false;
        private String m_patchid = null;
        List<List<String>> m_cdbRootIDList = new ArrayList<List<String>>();
        List<List<String>> m_dbsIdentifierList = new ArrayList<List<String>>();

        class PDBDatapatchCommand extends Command {
            List<String> m_cdbRootIDList;
            List<String> m_dbsIdentifierList;

            /**
             * Builds the datapatch commands for one database. Index 0 of the result holds the PDB
             * commands and index 1 the CDB$ROOT commands. A database with no entry, or an empty
             * node list, in m_dbStatus yields two empty lists. Any copy or remote failure is
             * rethrown as DATAPATCH_EXECUTION_FAIL.
             */
            private List<List<DatapatchCommand>> distributePDBPatching(String dbname) throws OperationException {
                List<List<DatapatchCommand>> retCmdList = new ArrayList<List<DatapatchCommand>>();
                List<DatapatchCommand> cmdListAll = new ArrayList();
                List<DatapatchCommand> cmdListWithCdbroot = new ArrayList();
                List<String> cdbRootIDList = new ArrayList<String>();

                List<String> dbsIdentifierList = new ArrayList<String>();
                Trace.out("distributePDBPatching m_dbs size : " + m_dbs.size());
                try{
                    List<String> dbNodes = m_dbStatus.get(dbname);
                    if (dbNodes != null && !dbNodes.isEmpty()) {
                        Trace.out("dbname : " + dbname + "  dbnodes : " + dbNodes.toString());

                        HashMap <String, String> instMap = new HashMap<String, String>();

                        Map<String, List<String>> pdbsInfoMap = new HashMap<String, List<String>>(getPDBsDistributionMap(dbname, instMap));
                        Trace.out("PDB patch plan (excluding cdb$root and pdb$seed : %s", pdbsInfoMap.toString());
                        // The per-instance plan is used only when PDBs are mapped and the database
                        // runs on more than one node. Otherwise a single command runs on the first
                        // node with no plan file.
                        if (!pdbsInfoMap.isEmpty() && dbNodes.size() > 1) {
                            // Instance names are taken before the CDBROOT entry is added, so this
                            // list never contains "CDBROOT". Root runs on whichever instance the
                            // HashMap iterates first.
                            List<String> dbInstances = new ArrayList<String>(pdbsInfoMap.keySet());
                            // Outside Windows the dollar sign is escaped with a backslash, so a
                            // shell passes it through unexpanded.
                            pdbsInfoMap.put("CDBROOT", Arrays.asList(GHCommonUtils.isWindows() ? "CDB$ROOT:open" : "CDB\\$ROOT:open"));

                            List<String> pdbList = null;
                            String node = null;
                            String filename = null;
                            // PDB$SEED is added to exactly one plan file: the first non-root
                            // instance reached.
                            boolean isAddPDBSeed = true;

                            for(Map.Entry<String, List<String>> pdbEntry : pdbsInfoMap.entrySet()){
                                boolean isCDBRoot = pdbEntry.getKey().equals("CDBROOT");
                                Trace.out("Is CDB$ROOT session? %s", Boolean.toString(isCDBRoot));
                                // The root entry has no instance of its own, so it borrows the
                                // first PDB instance and that instance's node.
                                String dbInstName = isCDBRoot ? dbInstances.get(0) : pdbEntry.getKey();
                                node = instMap.get(dbInstName);
                                Trace.out("db instance name : %s", dbInstName);

                                if(isCDBRoot){
                                    Trace.out("db identifier : %s", dbname);
                                    cdbRootIDList.add(dbname);
                                } else {
                                    Trace.out("db identifier : %s",  dbname + ":" + dbInstName);
                                    dbsIdentifierList.add(dbname + ":" + dbInstName);
                                }

                                pdbList = pdbEntry.getValue();
                                Trace.out("pdbList : " + pdbList.toString());

                                // The name is unique only to the second. The _CDBROOT suffix keeps
                                // the root file apart from the PDB file of the same instance,
                                // since both share the instance name.
                                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                                // For example, instance "orcl1" gives "/tmp/orcl1_" plus the
                                // 14-digit timestamp, and "_CDBROOT" is appended for the root
                                // session.
                                filename = (GHCommonUtils.isWindows() ? GHConstants.TMP_DIR : "/tmp/") + dbInstName + "_" + timeStamp + (isCDBRoot ? "_CDBROOT" : "");
                                Trace.out("filename : " +filename);

                                String data = "";

                                // Joins the entries with commas and no trailing comma, so
                                // ["A","B"] becomes "A,B".
                                for(int j=0;j<pdbList.size();j++) {
                                    data = data + pdbList.get(j);
                                    if(j+1 != pdbList.size()) {
                                        data = data+",";
                                    }
                                }

                                Trace.out("list of PDBs to be patched on instance %s : %s", dbInstName, data);
                                if(!isCDBRoot && isAddPDBSeed) {
                                    data = data+(GHCommonUtils.isWindows() ? ",PDB$SEED:open" : ",PDB\\$SEED:open");
                                    Trace.out("PDB$SEED will be patched on instance %s", dbInstName);
                                    isAddPDBSeed = false;
                                }
                                Writer writer = null;
                                try {
                                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), "utf-8"));
                                    writer.write(data);
                                } catch (IOException ex) {
                                    Trace.out("Exception " + ex.getMessage());
                                } finally {
                                    try {
                                        writer.close();
                                    } catch (Exception ex) {
                                        Trace.out("Exception " + ex.getMessage());
                                    }
                                }
                                DatapatchCommand cmd = null;
                                // With no remote credentials, the plan file is copied over the
                                // cluster to any node other than this one, and the command targets
                                // the bare node name.
                                if(m_uInfo == null) {
                                    String localnode = Cluster.getLocalNode();
                                    Trace.out(" localnode  " + localnode + "dbNodes.get(i) " + node );
                                    if (node.equalsIgnoreCase(localnode) == false) {
                                        Trace.out("copying plan file %s to %s", filename, node);
                                        ClusterCmd clusterCmd = new ClusterCmd();
                                        clusterCmd.copyFileToNodes(filename, new String[]{node});
                                    }
                                    Trace.out("Executing datapatch in parallel locally ...");
                                    cmd = new DatapatchCommand(m_srcHome, m_destHome, dbname,
                                            m_dbOwner, m_dbVersion, node, filename);
                                    if (isCDBRoot) {
                                        cmdListWithCdbroot.add(cmd);
                                    } else {
                                        cmdListAll.add(cmd);
                                    }

                                } else {
                                    // The domain runs from the first dot of the target host name.
                                    // For example, "h1.a.b" yields ".a.b", so node "n2" becomes
                                    // "n2.a.b". With no dot, the node name is used unchanged.
                                    String domainName = (m_targetHostname != null && m_targetHostname.indexOf('.') != -1) ? m_targetHostname.substring(m_targetHostname.indexOf('.'),
                                            m_targetHostname.length()) : "";
                                    Trace.out("target host domain name : %s", domainName);
                                    String targetHost = node + domainName;
                                    Trace.out("target host : %s", targetHost);
                                    boolean isTargetNodeLocal = false;

                                    RemoteFactory remoteFactory = RemoteFactory.getInstance();

                                    // For ODAEXEC on the local node, the file is already in place.
                                    // It is handed to the database owner instead of being copied.
                                    if (m_uInfo.getPluginName() != null && m_uInfo.getPluginName().equalsIgnoreCase("ODAEXEC")
                                            && oracle.ops.util.Utils.getLocalHost().equalsIgnoreCase(node)) {
                                        Trace.out("Current executing node is same as targetHostCopying of plan file will be skipped");
                                        isTargetNodeLocal = true;
                                        Trace.out("Chown the plan file with user : " + m_dbOwner);
                                        String[] chownCmdArgs = new String[]{m_dbOwner, filename};
                                        ExecCommandNoUserEq execCmd = remoteFactory.getExecCommandNoUserEq(new RemoteArgs(m_uInfo));
                                        execCmd.runCmd("/bin/chown", chownCmdArgs, new String[]{node}, 600);
                                    }
                                    String tmpPath = "/tmp/" + File.separator;
                                    // With restauth no plan file is copied. With ODAEXEC on the
                                    // local node the copy is skipped because the file is already
                                    // here.
                                    if (m_uInfo.getPluginName() != null && m_uInfo.getPluginName().equals("restauth")) {
                                        Trace.out("RestAuth Case Skipping copy of pdb plan files");
                                    } else if(!isTargetNodeLocal) {
                                        Trace.out("copying plan file %s to %s", filename, targetHost);
                                        remoteFactory.copyFileToNode(filename, targetHost, filename, false, m_uInfo, m_dbOwner, 600);
                                    }

                                    Trace.out("Executing datapatch in parallel through jsch ...");
                                    cmd = new DatapatchCommand(m_srcHome, m_destHome, dbname, m_dbOwner, m_dbVersion, targetHost, filename, m_uInfo);
                                    // dbNodes is non-empty in this branch, so the command is
                                    // marked as rolling.
                                    cmd.setNonrolling((dbNodes == null || dbNodes.isEmpty()));
                                    if (isCDBRoot) {
                                        cmdListWithCdbroot.add(cmd);
                                    } else {
                                        cmdListAll.add(cmd);
                                    }

                                }
                                // These settings apply to both the local and the remote command.
                                cmd.setStopOption(m_stopOption);
                                cmd.setskipprereq(m_isSkipprereq);
                                cmd.setisPdbParallelPatch(m_isPdbParallelPatch);
                                cmd.setPatchid(m_patchid);
                            }
                        } else {
                            Trace.out("One node case ");
                            DatapatchCommand cmd = null;
                            Trace.out("db identifier : %s",  dbname);
                            // The single-node identifier is the plain database name, with no
                            // ":instance" part.
                            dbsIdentifierList.add(dbname);
                            if (m_uInfo == null) {
                                Trace.out("Executing datapatch in parallel locally ...");
                                cmd = new DatapatchCommand(m_srcHome, m_destHome, dbname,
                                        m_dbOwner, m_dbVersion, dbNodes.get(0), null);
                                cmdListAll.add(cmd);

                            } else {

                                Trace.out("Executing datapatch in parallel through jsch ...");
                                String domainName = (m_targetHostname != null && m_targetHostname.indexOf('.') != -1) ? m_targetHostname.substring(m_targetHostname.indexOf('.'),
                                        m_targetHostname.length()) : "";
                                Trace.out("target host domain name : %s", domainName);
                                String targetHost = dbNodes.get(0) + domainName;
                                Trace.out("target host : %s", targetHost);

                                cmd = new DatapatchCommand(m_srcHome, m_destHome, dbname, m_dbOwner, m_dbVersion, targetHost, null, m_uInfo);
                                cmd.setNonrolling((dbNodes == null || dbNodes.isEmpty()));
                                cmdListAll.add(cmd);

                            }
                            cmd.setStopOption(m_stopOption);
                            cmd.setskipprereq(m_isSkipprereq);
                            cmd.setisPdbParallelPatch(m_isPdbParallelPatch);
                            cmd.setPatchid(m_patchid);
                        }

                    } else {
                        Trace.out("skipping dbname : " + dbname + "has empty dbnodes list ");
                    }

                } catch(ClusterException | InvalidArgsException | ExecException | CompositeOperationException | UnknownHostException e) {
                    Trace.out("failed to copy datapatch plan file : %s", e.getMessage());
                    throw new OperationException(PrGpMsgID.DATAPATCH_EXECUTION_FAIL, e);
                }
                Trace.out("cmdListAll : " +cmdListAll);
                Trace.out("cmdListWithCdbroot : " +cmdListWithCdbroot);
                retCmdList.add(cmdListAll);
                retCmdList.add(cmdListWithCdbroot);
                // These assign the inner command's List<String> fields, which hide the outer lists
                // of lists of the same name. Each call replaces the identifiers from the previous
                // call.
                m_cdbRootIDList = cdbRootIDList;
                m_dbsIdentifierList = dbsIdentifierList;
                Trace.out("retCmdList.add" +retCmdList);
                return retCmdList;
            }
            /**
             * Splits list into groups of size/n consecutive elements, then deals the leftover tail
             * elements out from group 0. For example, size 8 and n 3 gives [0,1,6], [2,3,7],
             * [4,5].
             */
            private List [] partition (List <String> list, int n) {
                // A null or empty list yields a zero-length array, not n empty groups.
                if (list == null || list.isEmpty()) {
                    Trace.out("nothing to partition");
                    return new ArrayList[0];
                }

                int size = list.size();
                int m = size / n;
                int modulo = size % n;

                List<String> partition[] = null;

                Trace.out("m : " + m + " size : " + size + " modulo : " + modulo + " n : " + n);
                if (m > 0) {
                    partition = (ArrayList<String> []) new ArrayList[n];

                    for (int i = 0, count = 0; i < size - modulo; i += m) {
                        int fromIndex = i;
                        int toIndex = fromIndex + m;
                        Trace.out(" fromIndex : " + fromIndex + " toIndex  : " + toIndex);
                        partition[count++] = new ArrayList<String>(list.subList(fromIndex, toIndex));
                    }
                    if (modulo > 0) {
                        // spread the remaining elements over the partitions
                        for (int j = size - modulo, k = 0; j < size; j++) {
                            if (k == n - 1) {
                                k = 0;
                            }
                            partition[k++].add(list.get(j));
                        }
                    }
                } else {
                    // When the list is shorter than n, every element gets its own group, so the
                    // array has size entries rather than n.
                    partition = new ArrayList[size];
                    for (int i = 0; i < size; i++) {
                        partition[i] = new ArrayList(Arrays.asList(list.get(i)));
                    }
                }

                return partition;
            }

        }
    }
}
