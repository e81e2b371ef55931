package oracle.gridhome.impl.swhome;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.common.CSSMode;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.NodeProgressListener;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nativesystem.UnixSystem;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Oracle home operations that run on the local cluster through SuperUserCmd helper commands when
 * no RemoteUserInfo is given, and on remote nodes through ExecCommandNoUserEq when one is.
 */
public class OracleHomeImpl extends SoftwareHomeImpl implements OracleHome
{
  private MessageBundle m_msgBndl;
  private ProgressListener m_plsnr = null;
  private GHOperationCommonImpl.ContainerType m_containertype = null;
  /**
   * Set by the attachHome overloads that take a non-blank tmpLoc and kept for later calls on this
   * object; a blank tmpLoc leaves any earlier value in place.
   */
  protected String m_tmpLoc = null;
  protected String m_remClusterOrNode = null;

  /**
   * Relinks the home for the interconnect protocol: RDS when cellip.ora exists, UDP otherwise. The
   * listed command failures are wrapped in SoftwareHomeException.
   */
  protected void relinkProtocol(final String oracleHome,
                                boolean isSharedHome,
                                final String[] nodes,
                                final RemoteUserInfo uinfo,
                                String userName)
              throws SoftwareHomeException
  {
    //If UDP/RDS protocol switched from interconnect, cellip.ora present on DB nodes
    boolean isExadata= false;
    RemoteFactory rFact = RemoteFactory.getInstance();
    ExecCommand execCmd = null;
    ExecCommandNoUserEq remoteExecCmd = null;
    // ORACLE_HOME and RDBMSLIB both end with a separator, and PATH is fixed rather than inherited.
    String[] envArray = {"PATH=/usr/bin:/usr/sbin:/sbin",
                         "ORACLE_HOME=" + oracleHome + Constants.FILE_SEPARATOR,
                         "RDBMSLIB=" + oracleHome + "/rdbms/lib/"};
    String skgCmd = oracleHome + "/bin/skgxpinfo";
    try
    {
      if (uinfo != null)
      {
        // The remote checks use only the first node, for both the ADBD test and the cellip.ora
        // lookup; an ADBD target returns without relinking.
        if (BaseOperationImpl.isADBDTarget(uinfo,nodes[0]))
        {
          Trace.out("Relink protocol is not needed for ADBD env");
          return;
        }
        if (rFact.isFileExists("/etc/oracle/cell/network-config/cellip.ora",    nodes[0], uinfo)) {
          Trace.out("cellip.ora file present... this is exa env ");
          isExadata = true;
        }
      }
      else
      {
        // A failure to check the file locally is only traced, which leaves isExadata false and so
        // selects UDP.
        try
        {
          FileAndDirectoryUtil cellOraFile = new FileAndDirectoryUtil("/etc/oracle/cell/network-config/cellip.ora");
          if(cellOraFile.exists())
          {
            Trace.out("cellip.ora file present... this is exa env ");
            isExadata= true;
          }
        }catch(FileAndDirectoryException e)
        {
          Trace.out("exception while checking cell ora file - " + e.getMessage());
        }
      }

      //Run the skgx cmd to know the current protocol
      String resultStr;
      Map<String, CommandResult> result;
      // Remotely skgxpinfo runs on all nodes with a timeout of 120; locally it runs on the first
      // node only.
      if (uinfo != null)
      {
        remoteExecCmd = rFact.getExecCommandNoUserEq(uinfo, userName);
        result = remoteExecCmd.runCmd(skgCmd,
                                      new String[]{},
                                      envArray,
                                      nodes,
                                      120);
      }
      else
      {
        execCmd = rFact.getExecCommand();
        result = execCmd.runCmd(skgCmd,
                                     new String[]{},
                                     envArray,
                                     new String[]{nodes[0]});

      }
      // Only the first node's output is read, so nodes must be non-empty and the first node must
      // have a result entry even when the command ran on several nodes.
      resultStr = result.get(nodes[0]).getResultString()[0];

      Trace.out(" Result is :: " + resultStr);
      Trace.out("relink with UDP/RDS is not done correctly.");

      List<String> cmdArgsList = new ArrayList<String>();

      //Execute make relink to re-switch the protocol
      String makeCmd = File.separator + "usr"
                                      + File.separator
                                      + "bin"
                                      + File.separator
                                      + "make";
      cmdArgsList.add("-f");
      cmdArgsList.add(oracleHome + "/rdbms/lib/ins_rdbms.mk");
      //Check which protocol to switch to.
      String protocol = "UDP";
      String protocolArg = null;
      // RDS is paired with the ipc_rds make target and UDP with ipc_g.
      if (isExadata)
      {
        protocol = "RDS";
        protocolArg = "ipc_rds";
      }
      else
      {
        protocolArg = "ipc_g";
      }
      cmdArgsList.add(protocolArg);

      writeProgress(MessageBundle.getMessage(PrGhMsgID.RELINK_PROTOCOL,false, new Object[]{protocol}));
      Trace.out("cmdArgsList : " + cmdArgsList);

      // Remotely the make runs on the first node alone for a shared home, and on every node
      // otherwise.
      if (uinfo != null)
      {
        remoteExecCmd.runCmd(makeCmd,
                             cmdArgsList.toArray(new String[]{}),
                             envArray,
                             isSharedHome ? new String[]{nodes[0]} : nodes,
                             120);
      }
      else
      {
        //We need to make this call as superuser.
        String envStr = this.consolidateWithTags(envArray, "<RHP_ENV>", "</RHP_ENV>");
        // Environment and arguments are packed into tagged strings to fit the helper's flat
        // argument array; the make is submitted to all nodes whatever isSharedHome says.
        String argStr = this.consolidateWithTags(cmdArgsList.toArray(new String[]{}), "<RHP_ARG>", "</RHP_ARG>");
        String[] cmdArguments = { "execCmd", makeCmd, "null", "null", envStr, argStr };
        SuperUserCmd suCmd = new SuperUserCmd();
        suCmd.submit(userName, Arrays.asList(nodes), "GH_SRVMHELPER", cmdArguments);
      }//else
    }//try
    catch (NotExistsException|UtilException|CompositeOperationException|OperationException|SoftwareModuleException e)
    {
      Trace.out("Command failed during execution : " + e.getMessage());
      throw new SoftwareHomeException(e);
    }
  }
  
  @Override
  public void executeRootScript(String oracleHome) throws SoftwareHomeException
  {
      // Passing no node list or user info selects the local superuser path, which runs root.sh on
      // getNodes().
      executeRootScript(oracleHome,  null, null, null, null);
  }

  @Override
  public void executeRootScript(String oracleHome, String userName, boolean isLPM) throws SoftwareHomeException
  {
    // userName is used only by the LPM end phase, which runs after root.sh finishes; if the root
    // script throws, that phase is skipped.
    executeRootScript(oracleHome, null, null, null, null);
    if (isLPM) {
      Trace.out(" Run the Lpm end phase after the root.sh completion");
      LPMEndPhase(oracleHome, userName, getNodes(), null);
    }
  }
  /**
   * Executes rootsh in a particular home on a set of nodes.
   *
   * @param oracleHome
   *          - oracle home where rootsh resides.
   * @param nodeList
   *          - set of hosts
   * @param ruinfo
   *          - user need to be specified.. root target or non-root@priv target
   * @throws SoftwareHomeException
   *
   */
  @Override
  public void executeRootScript(final String oracleHome, String[] nodeList, final RemoteUserInfo ruinfo, String oracleBase, String invLoc) throws SoftwareHomeException
  {
    Trace.out("Executing root script for home %s on nodes %s", oracleHome, nodeList != null ? Arrays.asList(nodeList).toString() : "null");
    try
    {
      StringBuilder cmd = new StringBuilder(oracleHome);
      cmd.append(File.separator);
      if ( ruinfo != null)
      {
        String[] args = new String[0];
        String[] env = new String[0];
        RemoteFactory rFact = RemoteFactory.getInstance();
        NodeProgressListener nplsnr = new oracle.cluster.common.RemoteListener(m_plsnr);
        ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(ruinfo, "root", nplsnr);
        writeProgress(MessageBundle.getMessage(PrGhMsgID.EXECUTING_ROOTSCRIPT,false, new Object[]{oracle.cluster.impl.util.Utils.strArrToString(nodeList, ",")}));
        UnixSystem system =  (UnixSystem)new SystemFactory().CreateSystem();

        // Only the first node is checked for the inventory pointer file; when it is missing,
        // orainstRoot.sh runs on every listed node, always before root.sh. The remote path needs a
        // non-null, non-empty nodeList.
        if (!rFact.isFileExists(system.getOraInstLoc(), nodeList[0], ruinfo))
        {
          if(null == invLoc)
          {
            Trace.out("Preparing inv location using base location:"+oracleBase);
            // With oracleBase "/u01/app/oracle" this yields "/u01/app/oracle/../oraInventory",
            // which normalize() below reduces to "/u01/app/oraInventory".
            String tmpInvLoc = createPath(oracleBase, "..", "oraInventory");
            invLoc = Paths.get(tmpInvLoc).normalize().toString();
          }
          Trace.out("Executing %s/orainstRoot.sh using root credentials", invLoc);
          execcmd.runCmd(createPath(invLoc, "orainstRoot.sh"), args, env, nodeList, 6000);
        }

        Trace.out("Executing root.sh using root credentials");
        execcmd.runCmd(cmd.toString() + "root.sh" , args, env, nodeList, 6000);
        writeProgress(MessageBundle.getMessage(PrGhMsgID.EXECUTED_ROOTSCRIPT,false, new Object[]{oracle.cluster.impl.util.Utils.strArrToString(nodeList, ",")}));
      }
      else
      {
          cmd.append("root.sh");                    
          // Only the local path falls back to getNodes() when no list is given.
          if (nodeList == null){
            nodeList = getNodes();
          }                          
          SuperUserCmd su = new SuperUserCmd();

          Trace.out("executing root script...");
          writeProgress(MessageBundle.getMessage(PrGhMsgID.EXECUTING_ROOTSCRIPT,false, new Object[]{oracle.cluster.impl.util.Utils.strArrToString(nodeList, ",")}));

          su.submit(Arrays.asList(nodeList),
            "GH_ExecRootScript",
            new String[]{cmd.toString()}, m_plsnr);
          writeProgress(MessageBundle.getMessage(PrGhMsgID.EXECUTED_ROOTSCRIPT,false, new Object[]{oracle.cluster.impl.util.Utils.strArrToString(nodeList, ",")}));

          Trace.out("Completed executing root script");
      }
    }
    catch (NotExistsException | AdminHelperException | UtilException | CompositeOperationException | ExecException | InvalidArgsException ex)
    {
      Trace.out("Exception: " + ex.getMessage());
      throw new SoftwareHomeException(ex, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
    }
    catch (SoftwareModuleException ue)
    {
      Trace.out("Software Modue Exception" + ue.getMessage());
      throw new SoftwareHomeException(ue, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
    }
  }

  public String[] getClusterNodes() throws SoftwareHomeException
  {
    String[] nodesArr;
    boolean isBigCluster = false ;
    try
    {
      //Check if CSSMode is BigCluster
      CSSMode cssmode = CSSMode.cssNULL;
      CommonFactory cf = CommonFactory.getInstance();
      oracle.cluster.common.Cluster clstr = cf.getCluster();
      cssmode = clstr.getCSSMode();

      // Hub nodes are returned only in big-cluster CSS mode with container type GHS; every other
      // case gets the active nodes.
      if (cssmode == CSSMode.cssBCCLUSTERED)
      {
        isBigCluster = true ;
      }

      if (isBigCluster &&
          (m_containertype == GHOperationCommonImpl.ContainerType.GHS))
      {
        nodesArr = new ClusterUtil().getHUBNodes();
      }
      else
      {
        nodesArr = new ClusterUtil().getActiveNodes();
      }
    }
    catch ( ClusterUtilException | ServerException | oracle.cluster.common.ClusterException ex )
    {
      Trace.out("Exception: " + ex.getMessage());
      throw new SoftwareHomeException(ex, PrGhMsgID.GET_CLUSTER_NODES_FAILED);
    }
    catch (ManageableEntityException me)
    {
      Trace.out("ManageableEntity Exception" + me.getMessage());
      throw new SoftwareHomeException(me, PrGhMsgID.GET_CLUSTER_NODES_FAILED);
    }

    return nodesArr;
  }

  String getClusterNodeStr(String[] nodesArr, boolean addQuotes)
  {
    return getClusterNodeStr(nodesArr, addQuotes, null);
  }

  String getClusterNodeStr(String[] nodesArr, boolean addQuotes, Version imVer)
  {
    
    return getClusterNodeStr(nodesArr, addQuotes, false, imVer);
  }

  String getClusterNodeStr(String[] nodesArr, boolean addQuotes, boolean isLocal, Version imVer)
  {
    List<String> nl = Arrays.asList(nodesArr);
    // Turns the list's "[a, b]" form into a brace list with all spaces removed, so {"n1","n2"}
    // becomes "{n1,n2}", giving "CLUSTER_NODES={n1,n2}", or "\"CLUSTER_NODES={n1,n2}\"" when
    // quotes are asked for.
    String nodeList = nl.toString().trim().replace("[","{").replace("]","}").replace(" ", "");
    if (!isLocal)
    {
      nodeList = "CLUSTER_NODES=" + nodeList;
    }
    else
    {
      // Only the first node is used here, so the array must hold at least one entry; the brace
      // list built above is discarded.
      nodeList = "LOCAL_NODE=" + nodesArr[0];
    }
    if (addQuotes)
    {
      nodeList = "\"" + nodeList + "\"";
    }
    Trace.out("Node List is....." + nodeList);

    return nodeList;
  }

  @Override
  public void attachHome(String oracleHome, String wcName, String userName)
    throws SoftwareHomeException
  {
    // Defaults to a shared home, a non-global attach on the target node, nodes from the active
    // cluster and a node-list update.
    attachHome(oracleHome, wcName, userName, true, null, false, null);
  } //attachHome()
  @Override
  public void attachHome(String oracleHome, String wcName, String userName, String tmpLoc)
  throws SoftwareHomeException
  {
    if (tmpLoc != null && !(tmpLoc.trim().isEmpty())){
        Trace.out("tmp loc is " + m_tmpLoc);
    }
    else {
        Trace.out("tmp location is null");
    }
    attachHome(oracleHome, wcName, userName, true, null, false, null);
  } //attachHome()

  @Override
  public void attachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isShared)
   throws SoftwareHomeException
  {
    attachHome(oracleHome, wcName, userName, isShared, null, false, null, true);
  } //attachHome()

  @Override
  public void attachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isShared,
                         boolean updateNodeList)
   throws SoftwareHomeException
  {
    attachHome(oracleHome, wcName, userName, isShared, null, false, null, updateNodeList);
  } //attachHome()
  
  @Override
  public void attachHome(String oracleHome,
          String wcName,
          String userName,
          boolean isShared,
          boolean updateNodeList,
          String tmpLoc)
throws SoftwareHomeException
{
   
   if (tmpLoc != null && !(tmpLoc.trim().isEmpty())){
       m_tmpLoc = tmpLoc;
       Trace.out("tmp loc is " + m_tmpLoc);
   }
   else {
       Trace.out("tmp loc is null");
   }
   
   attachHome(oracleHome, wcName, userName, isShared, null, false, null, updateNodeList);
}
  @Override
  public void attachHome(String oracleHome,
          String wcName,
          String userName,
          String tmpLoc,
          boolean isShared)
throws SoftwareHomeException
{

   if (tmpLoc != null && !(tmpLoc.trim().isEmpty())){

       m_tmpLoc = tmpLoc;
       Trace.out("tmp loc is " + m_tmpLoc);
   }
   else {
       Trace.out("tmp location is null");
   }
   attachHome(oracleHome, wcName, userName, isShared, null, false, null, true);
} //attachHome()

  @Override
  public void attachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isShared,
                         String[] nodes,
                         RemoteUserInfo uinfo)
    throws SoftwareHomeException
  {
    attachHome(oracleHome, wcName, userName, isShared, null, false, uinfo);
  }

  public void attachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isShared,
                         String[] nodes,
                         boolean attachGlobally,
                         RemoteUserInfo uinfo)
    throws SoftwareHomeException
  {
      attachHome(oracleHome, wcName, userName, isShared, nodes, attachGlobally, uinfo, true);
  }
 
  /**
   * Attaches an Oracle Home into the inventory.
   *
   * @param oracleHome  - Oracle Home to be attached.
   * @param userName    - user name.
   * @param isShared    - if the home is shared or not
   * @param nodes       - nodes for the home
   * @param uinfo       - user need to be specified.. root target or non-root@priv target
   * @throws            SoftwareHomeException
   */
  @Override
  public void attachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isShared,
                         String[] nodes,
                         boolean attachGlobally,
                         RemoteUserInfo uinfo,
                         boolean updateNodeList)
    throws SoftwareHomeException
  {
    Trace.out("Attaching home %s whose wc name is %s and owner is %s", oracleHome, wcName, userName);
    String cmd = oracleHome + "/oui/bin/runInstaller";
    List<String> cmdArgsList = new ArrayList<String>();
    String[] env = new String[0];
    int timeout = 600;
    String tgtNode = null;

    // get target for access if nodes not specified.
    try
    {
     
      // With no nodes given, all active cluster nodes are used and the local host becomes the
      // target node; otherwise the first given node is the target.
      if (nodes == null)
      {
        nodes = new ClusterUtil().getActiveNodes();
        tgtNode = new Util().getLocalHostName();
      }
      else
        tgtNode = nodes[0];
    }
    catch (ClusterUtilException | UtilException cue)
    {
      Trace.out(cue);
      throw new SoftwareHomeException(cue, PrGhMsgID.ATTACH_HOME_FAILED, oracleHome, "null");
    }

    // Quotes wrap the node list only on the remote path; the home and name options below are
    // quoted on both paths.
    String clusterStr = getClusterNodeStr(nodes, (uinfo!=null));
    Trace.out("CLUSTER_NODES arg : %s", clusterStr);
   
    String ohOption="ORACLE_HOME=\"" + oracleHome + "\"";
    String ohName="ORACLE_HOME_NAME=\"" + wcName + "\"";

    // The local helper path receives the home as its first argument; the remote path calls
    // runInstaller by its full path, so the home is left out.
    if (uinfo == null)
    {
      cmdArgsList.add(oracleHome);
    }
   // The -tmp pair goes before -attachHome; the same directory is created on the nodes and, on the
   // remote path, also exported as TMP.
   if (m_tmpLoc != null && !(m_tmpLoc.trim().isEmpty())){
       cmdArgsList.add("-tmp");
       cmdArgsList.add(m_tmpLoc);
   }
   if (m_tmpLoc != null && !(m_tmpLoc.trim().isEmpty())){
      
      Trace.out("tmp loc is " + m_tmpLoc);
   }
      else {
          Trace.out("tmp location is null");
      }
    
    cmdArgsList.add("-attachHome");
    cmdArgsList.add("-silent");
    cmdArgsList.add(ohOption);
    cmdArgsList.add(clusterStr);
    cmdArgsList.add(ohName);
    // A global attach passes -local and no LOCAL_NODE; otherwise LOCAL_NODE names the target node.
    if(attachGlobally)
    {
      cmdArgsList.add("-local");
    }
    else
    {
      String localNodeStr = "LOCAL_NODE=\"" + tgtNode + "\"";
      Trace.out("Local Node string is %s ...", localNodeStr);
      cmdArgsList.add(localNodeStr);
    }
    if (isShared)
    {
      cmdArgsList.add("-cfs");
    }
    if (!updateNodeList)
    {
      cmdArgsList.add("-doNotUpdateNodeList");
    }
    // -force is always the last argument.
    cmdArgsList.add("-force");

    Trace.out("args being passed to runInstaller : %s", cmdArgsList);
    String[] cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);
  
    //Create tmp location if it does not exist.
    if (m_tmpLoc != null && !(m_tmpLoc.trim().isEmpty())){   
        // The directory is created on all of nodes, even when the installer itself runs only on
        // the target node.
        createDir(userName, m_tmpLoc, nodes, uinfo);
    }
    //execute runinstaller
    writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_ATTACH_HOME, false));
    if (uinfo == null)
    {
      try
      {
        // With attachGlobally the installer runs on every node; otherwise it runs only on the
        // target node.
        List<String> nodeList = Arrays.asList(attachGlobally ? nodes : new String[]{tgtNode});
        
        Trace.out("isShared :: "+isShared);
        Trace.out(" nodeList ::"+nodeList);
        SuperUserCmd su = new SuperUserCmd(false, true);
          // A shared home on several nodes gets one submission per node in turn, so a failure on
          // one node stops the nodes after it. A non-shared home goes to all nodes in one
          // submission. Only the single-node case passes the progress listener.
          if(nodeList.size() > 1){
            if(isShared){
              for(String node: nodeList){
                Trace.out("Running RUNINSTALLER on node : "+node);
                su.submit(userName,
                        Arrays.asList(node),
                        "GH_RUNINSTALLER",
                        cmdArgs);
              }
            }
            else{
              su.submit(userName,
                        nodeList,
                        "GH_RUNINSTALLER",
                        cmdArgs);
            }
          }
          else{
              su.submit(userName,
                nodeList,
                "GH_RUNINSTALLER",
                cmdArgs, m_plsnr);
          }
      }
      catch(AdminHelperException | UtilException | NotExistsException ue)
      {
        Trace.out(ue);
        throw new SoftwareHomeException(ue, PrGhMsgID.ATTACH_HOME_FAILED, oracleHome, oracle.cluster.impl.util.Utils.strArrToString(nodes, ","));
      }
      catch(SoftwareModuleException  me)
      {
        Trace.out(me);
        throw new SoftwareHomeException(me, PrGhMsgID.ATTACH_HOME_FAILED, oracleHome, oracle.cluster.impl.util.Utils.strArrToString(nodes, ","));
      }
    }
    else
    { //for root target or non-root@priv target.
       // Without a temp location the remote environment stays empty.
       if (m_tmpLoc != null && !(m_tmpLoc.trim().isEmpty())){
           env = new String[1];
           env[0] = "TMP=" + m_tmpLoc;
       }
       
      try
      {
        RemoteFactory rFact = RemoteFactory.getInstance();
        ExecCommandNoUserEq execcmd;
        if (m_plsnr!= null)
        {
          NodeProgressListener plsnr = new oracle.cluster.common.RemoteListener(m_plsnr);
          execcmd = rFact.getExecCommandNoUserEq(uinfo, userName, plsnr);
        }
        else
        {
          execcmd = rFact.getExecCommandNoUserEq(uinfo, userName);
        }
        execcmd.runCmd(cmd, cmdArgs, env, attachGlobally ? nodes : new String[]{tgtNode}, timeout, true, m_remClusterOrNode);
      }
      catch(CompositeOperationException | ExecException | InvalidArgsException ce)
      {
        Trace.out(ce);
        throw new SoftwareHomeException(ce, PrGhMsgID.ATTACH_HOME_FAILED, oracleHome, oracle.cluster.impl.util.Utils.strArrToString(nodes, ","));
      }
    }

    writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_ATTACH_HOME, false));

  } //attachHome()

  /**
   * Detaches an Oracle Home from the inventory.
   *
   * @param oracleHome  - Oracle Home to be detached.
   * @param userName    - user name.
   * @param isAddWC     - to add home into the workcopy list
   * @param detachGlobally - if detach from local/global
   * @throws            SoftwareHomeException
   */
  @Override
  public void detachHome(String oracleHome,
                         String wcName, 
                         String userName,
                         boolean isAddWC,
                         boolean detachGlobally)
    throws SoftwareHomeException
  {
    detachHome(oracleHome, wcName, userName, isAddWC, null, detachGlobally, null);
  }

  // Delegates with isDBHome defaulted to false.
  @Override
  public void detachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isAddWC,
                         String[] nodes,
                         boolean detachGlobally,
                         RemoteUserInfo uinfo)
    throws SoftwareHomeException
  {
    detachHome(oracleHome, wcName, userName, isAddWC, nodes, detachGlobally, uinfo,false);
  }

}
