/*
 * Runs the grid-infrastructure patch root script on several nodes at once and turns per-node
 * failures into one OperationException. The outer constructor copies the operation's parameters
 * and arguments into fields once. Each move call then builds one GIPatchCommand per node from
 * those fields, choosing the remote-user or listener-info form and the LPM or plain form, and
 * hands the array to parallelExecute. parallelExecute submits all commands together, then reads
 * each command's CommandResult in node order to fill a result map and the caller's failure list.
 * Each command's execute wraps its own move, which picks prepatch, postpatch or a skip and records
 * the outcome in commandResult.
 */
package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.concurrency.ParallelCommand;
import oracle.cluster.concurrency.ParallelCommandFactory;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

class GIPatchParallelOpImpl extends BaseOperationImpl
{

  /**
   * Timeout handed to ParallelCommandFactory for every batch that move submits, in whatever unit
   * that factory expects.
   */
  private static final int TIMEOUT = 6000;

  private String          m_srcGIHome    = null;
  private String          m_destGIHome   = null;

  private List<String>    m_nodes        = null;

  /**
   * Set only by the five-argument constructor. While it is null, move builds commands that carry
   * the IPLSNR_INFO parameter instead of remote user info.
   */
  private RemoteUserInfo  m_uInfo        = null;

  private boolean         m_isLPM        = false;
  private boolean         m_nonRolling   = false;
  private String          m_agPath       = null;
  private String          m_auPath       = null;
  private String          m_pwcName      = null;
  private String          m_clNodes      = null;
  private String          m_dstHomeOwner = null;
  private String          m_oracleBase   = null;
  private String          m_srcVer       = null;
  private boolean         m_rollBack     = false;
  private boolean         m_isCleanPID   = false;
  private boolean         m_isTGIP       = false;
  private boolean         m_isNoDriverUpdate      = false;
  private boolean         m_isOracleRestart       = false;

  
  GIPatchParallelOpImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);

    String srcWCLPM = getParamValue(InternalParameter.USE_LPM.toString());
    // Only the exact, case-sensitive value "TRUE" enables LPM, so "true" or "yes" leave it false.
    m_isLPM = srcWCLPM != null && srcWCLPM.equals("TRUE") ? true : false;

    m_agPath = getArgValue(GridHomeOption.AGPATH.toString());
    m_auPath = getArgValue(GridHomeOption.AUPATH.toString());
    m_pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
    m_clNodes = getParamValue(InternalParameter.CLUSTER_NODES.toString());
    m_dstHomeOwner = getParamValue(InternalParameter.DESTHOMEOWNER.toString());
    m_oracleBase = getParamValue(InternalParameter.ORACLE_BASE.toString());
    m_srcVer = getParamValue(InternalParameter.SRCHOME_VER.toString());
    // These flags test only whether the option is present, so any value, including one the caller
    // meant as false, turns them on.
    m_nonRolling = (getArgValue(GridHomeOption.NONROLLING.toString()) != null);
    m_rollBack = (getArgValue(GridHomeOption.ROLLBACK.toString()) != null);
    m_isCleanPID = (getArgValue(GridHomeOption.CLEANPIDS.toString()) != null);
    m_isTGIP = (getArgValue(GridHomeOption.TGIP.toString()) != null);
    m_isNoDriverUpdate = (getArgValue(GridHomeOption.NO_DRIVER_UPDATE.toString()) != null);
    // Unlike the flags above, this one is read from the internal parameters rather than from the
    // arguments.
    m_isOracleRestart = (getParamValue(InternalParameter.ORACLE_RESTART.toString()) != null);
  }

  GIPatchParallelOpImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, RemoteUserInfo uInfo, String params, String args)
      throws OperationException
  {
    this(ghOpCommImpl, msgBndl, params, args);

    // Assigned after the delegated constructor has read every other field. Whether it is null is
    // what later steers move's choice of command form.
    m_uInfo = uInfo;
  }
  
  String move(String srcPath, String destPath, List<String> nodes, boolean pre122, boolean isPrepatch) throws OperationException
  {
    // Shorthand for a call that keeps its failures in a private list and does not treat the run as
    // an Exadata patch.
    return move(srcPath, destPath, nodes, pre122, isPrepatch, null, false);
  }

  String move(String srcPath, String destPath, List<String> nodes, boolean pre122, boolean isPrepatch, List<String> failedNodes, boolean isExaPatch)
    throws OperationException
  {
    // nodes must be non-null. Slot i of cmdArr always belongs to nodes.get(i), and parallelExecute
    // depends on that order to match results to nodes.
    GIPatchCommand[]       cmdArr     = new GIPatchCommand[nodes.size()];

    // A caller may pass a list that already holds failures from earlier batches. Recording its
    // size lets this call report only the nodes it added itself, while still appending to the
    // caller's list.
    if (failedNodes == null) failedNodes = new ArrayList<String>();
    int priorFailures = failedNodes.size();


    Map<String, CommandResult> resultMap = new HashMap<String, CommandResult>();    
    
    try
    {   
      if(m_uInfo == null)
      {
        // Read once and shared by every node's command. It may be null, because the constructors
        // do not check it.
        String iPlsnrInfo = getParamValue(InternalParameter.IPLSNR_INFO.toString());
        for (int i = 0; i < nodes.size(); i++)
        {
          // The LPM form also requires agPath, auPath, cluster nodes, owner and base. If any of
          // them is missing for any node, the constructor throws OperationException, which the
          // catches below do not handle, so nothing is submitted.
          cmdArr[i] = (m_isLPM)
              ? new GIPatchCommand(srcPath, m_srcVer, m_pwcName, destPath, nodes.get(i), m_agPath, m_auPath, m_clNodes, m_dstHomeOwner, m_oracleBase, iPlsnrInfo,
                  m_nonRolling, m_rollBack, m_isCleanPID,isPrepatch, m_isTGIP, m_isNoDriverUpdate)
              : new GIPatchCommand(srcPath, m_srcVer, destPath, nodes.get(i), iPlsnrInfo, m_nonRolling, m_rollBack, isPrepatch, m_isTGIP, m_isNoDriverUpdate,  m_isOracleRestart, isExaPatch, m_dstHomeOwner);
        }

        Trace.out("Executing 'move gihome' in parallel ...");

        String[] nodesArr = new String[nodes.size()];
        nodesArr = nodes.toArray(nodesArr);

        parallelExecute(cmdArr, TIMEOUT, nodesArr, failedNodes, resultMap);
      }
      else
      {
        for (int i = 0; i < nodes.size(); i++)
        {
          // Unlike the branch above, isExaPatch is not passed here. The remote-user constructors
          // always set it to false.
          cmdArr[i] = (m_isLPM)
              ? new GIPatchCommand(srcPath, m_srcVer, m_pwcName, destPath, nodes.get(i), m_agPath, m_auPath, m_clNodes, m_dstHomeOwner, m_oracleBase, m_uInfo,
                  m_nonRolling, m_rollBack, m_isCleanPID,isPrepatch, m_isTGIP, m_isNoDriverUpdate)
              : new GIPatchCommand(srcPath, m_srcVer, destPath, nodes.get(i), m_uInfo, m_nonRolling, m_rollBack, isPrepatch, m_isTGIP, m_isNoDriverUpdate, m_isOracleRestart, m_dstHomeOwner);
        }

        Trace.out("Executing 'move gihome' in parallel ...");

        String[] nodesArr = new String[nodes.size()];
        nodesArr = nodes.toArray(nodesArr);

        parallelExecute(cmdArr, TIMEOUT, nodesArr, failedNodes, resultMap);
        
      }

      
      // Example: a caller passes ["n1"] and nodes [n2, n3], and n3 fails. failedNodes becomes [n1,
      // n3] and priorFailures is 1, so subList(1, 2) reports n3 alone.
      if(failedNodes.size() > priorFailures)
      {
        StringBuilder errMsg = new StringBuilder();
        for(String failedNode : failedNodes.subList(priorFailures, failedNodes.size()))
        {
          Trace.out("rootcrs patch command failed on node %s", failedNode);
          // The result is looked up by node name. If a node name appears twice, the map keeps only
          // the last result, and that result's error is appended once for each occurrence.
          CommandResult cr = resultMap.get(failedNode);
          Trace.out("exit status for node %s is %s", failedNode, cr.getOSErrCode());
          errMsg.append(cr.getErrorString());
          errMsg.append("\n");
        }
        throw new OperationException(errMsg.toString());
      
      }
      
    }
    catch (ConcurrencyException | ConcurrencyTimeoutException e)
    {
      // The cast relies on both exception types being ManageableEntityException subclasses, which
      // the exception hierarchy of the cluster library provides.
      Trace.out("failed to execute rootcrs command due to %s : %s", e.getClass().getName(), ((ManageableEntityException)e).getMessage());
      throw new OperationException(e);
    }
    catch (CompositeOperationException e)
    {
      Trace.out("failed to execute rootcrs command due to %s : %s", e.getClass().getName(), e.getMessage());
      throw new OperationException(e);
    }

    // This is reached only when no node of this call was added to failedNodes.
    return GridHomeActionResult.genSuccessOutput();
  }

  
  /**
   * Inner, non-static class, so it reads the outer operation's parameters, message bundle and
   * m_plsnr. Its fields shadow the outer fields of the same name, so inside it m_uInfo and m_isLPM
   * refer to this command's own copies.
   */
  class GIPatchCommand extends Command
  {
    private String         m_srcPath    = null;
    private String         m_destPath   = null;
    private String         m_node       = null;
    private RemoteUserInfo m_uInfo      = null;
    private String         m_srcVer     = null;

    private boolean        m_isLPM        = false;
    private boolean        m_nonRolling   = false;
    private String         m_agPath       = null;
    private String         m_auPath       = null;
    private String         m_pwcName      = null;
    private String         m_clNodes      = null;
    private String         m_dstHomeOwner = null;
    private String         m_oracleBase   = null;
    private String         m_iPlsnrInfo   = null;
    private boolean        m_rollBack     = false;
    private boolean        m_isCleanPID   = false;
    private boolean        m_isPrepatch   = false;
    private boolean        m_isTGIP       = false;
    private boolean        m_isNodriverUpdate  = false;
    private boolean        m_isOracleRestart   = false;
    private boolean        m_isExaPatch   = false;

    /**
     * Base constructor for listener-info commands. Source path, source version, destination path
     * and node must each contain a non-blank value, otherwise message 1069 is raised with a tag
     * naming the failed check.
     */
    GIPatchCommand(String srcPath, String srcVer, String destPath, String node, String iPlsnrInfo,boolean nonRolling, boolean rollBack, boolean isPrepatch, boolean tgip, boolean isNodriveupdate, boolean isOracleRestart,  boolean isExaPatch) throws OperationException
    {
      if (srcPath == null || srcPath.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-setSrcPath-1"));
      if (srcVer == null || srcVer.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-setSrcVer-1"));
      if (destPath == null || destPath.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-setDstPath-1"));
      if (node == null || node.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-setNode-1"));

      m_srcPath = srcPath;
      m_srcVer = srcVer;
      m_destPath = destPath;
      m_node = node;
      m_iPlsnrInfo = iPlsnrInfo;
      m_nonRolling = nonRolling;
      m_rollBack = rollBack;
      m_isPrepatch = isPrepatch;
      m_isTGIP = tgip;
      m_isNodriverUpdate = isNodriveupdate;
      m_isOracleRestart = isOracleRestart;
      m_isExaPatch  = isExaPatch;

      // Every other constructor delegates to this one or to the one below, so each command has a
      // fresh CommandResult before execute or parallelExecute touch it.
      commandResult = new CommandResult();
    }

    GIPatchCommand(String srcPath, String srcVer, String destPath, String node, RemoteUserInfo uInfo, boolean nonRolling, boolean rollBack, boolean isPrepatch, boolean tgip, boolean isNoDriverUpdate,  boolean isOracleRestart)
        throws OperationException
    {
      // Delegates with null listener info and isExaPatch forced to false. The null check on uInfo
      // runs only after the path and node checks have passed.
      this(srcPath, srcVer, destPath, node, (String)null, nonRolling, rollBack, isPrepatch, tgip, isNoDriverUpdate,  isOracleRestart, false);

      if (uInfo == null) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-uInfo-1"));

      m_uInfo = uInfo;
    }

    
    
    /**
     * Same checks and assignments as the constructor above, plus the destination home owner, which
     * is stored without validation.
     */
    GIPatchCommand(String srcPath, String srcVer, String destPath, String node, String iPlsnrInfo,boolean nonRolling, boolean rollBack, boolean isPrepatch, boolean tgip, boolean isNodriveupdate, boolean isOracleRestart,  boolean isExaPatch, String dstHomeOwner) throws OperationException
    {
      if (srcPath == null || srcPath.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-setSrcPath-1"));
      if (srcVer == null || srcVer.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-setSrcVer-1"));
      if (destPath == null || destPath.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-setDstPath-1"));
      if (node == null || node.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-setNode-1"));

      m_srcPath = srcPath;
      m_srcVer = srcVer;
      m_destPath = destPath;
      m_node = node;
      m_iPlsnrInfo = iPlsnrInfo;
      m_nonRolling = nonRolling;
      m_rollBack = rollBack;
      m_isPrepatch = isPrepatch;
      m_isTGIP = tgip;
      m_isNodriverUpdate = isNodriveupdate;
      m_isOracleRestart = isOracleRestart;
      m_isExaPatch  = isExaPatch;
      m_dstHomeOwner = dstHomeOwner;

      commandResult = new CommandResult();
    }    

    GIPatchCommand(String srcPath, String srcVer, String destPath, String node, RemoteUserInfo uInfo, boolean nonRolling, boolean rollBack, boolean isPrepatch, boolean tgip, boolean isNoDriverUpdate,  boolean isOracleRestart, String dstHomeOwner)
        throws OperationException
    {
      // Same pattern as the earlier remote-user constructor, but the owner is passed through to
      // the base constructor.
      this(srcPath, srcVer, destPath, node, (String)null, nonRolling, rollBack, isPrepatch, tgip, isNoDriverUpdate,  isOracleRestart, false, dstHomeOwner);

      if (uInfo == null) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-uInfo-1"));

      m_uInfo = uInfo;
    }    
    
    /**
     * LPM form. It validates the extra paths, names and owner after the base checks, and always
     * leaves m_isOracleRestart and m_isExaPatch false.
     */
    GIPatchCommand(String srcPath, String srcVer, String pwcName, String destPath, String node, String agPath, String auPath, String clNodes, String dstHomeOwner, String oracleBase, String iPlsnrInfo, boolean nonRolling, boolean rollBack, boolean cleanpid, boolean isPrepatch, boolean tgip, boolean isNoDriverUpdate)
        throws OperationException
    {
      this(srcPath, srcVer, destPath, node, iPlsnrInfo,nonRolling, rollBack, isPrepatch, tgip, isNoDriverUpdate, false, false);

      if (pwcName == null || pwcName.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-pwcName-1"));
      if (agPath == null || agPath.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-agPath-1"));
      if (auPath == null || auPath.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-auPath-1"));
      if (clNodes == null || clNodes.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-clNodes-1"));
      if (dstHomeOwner == null || dstHomeOwner.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-dstHomeOwner-1"));
      if (oracleBase == null || oracleBase.trim().isEmpty()) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-oracleBase-1"));

      m_isLPM = true;
      m_agPath = agPath;
      m_auPath = auPath;
      m_pwcName = pwcName;
      m_clNodes = clNodes;
      m_dstHomeOwner = dstHomeOwner;
      m_oracleBase = oracleBase;
      m_isCleanPID = cleanpid;
      m_isTGIP = tgip;
      m_isNodriverUpdate = isNoDriverUpdate;
    }

    GIPatchCommand(String srcPath, String srcVer, String pwcName, String destPath, String node, String agPath, String auPath, String clNodes, String dstHomeOwner, String oracleBase, RemoteUserInfo uInfo, boolean nonRolling, boolean rollBack, boolean cleanpid, boolean isPrepatch, boolean tgip, boolean isNoDriverUpdate)
        throws OperationException
    {
      // Delegates with null listener info, then requires uInfo. This keeps the same order of
      // checks as the non-LPM remote-user form.
      this(srcPath, srcVer, pwcName, destPath, node, agPath, auPath, clNodes, dstHomeOwner, oracleBase, (String)null, nonRolling, rollBack, cleanpid, isPrepatch, tgip, isNoDriverUpdate);

      if (uInfo == null) throw new OperationException(m_msgBndl.getMessage("1069", true, "GIPatchCmd-uInfo-1"));

      m_uInfo = uInfo;
    }

    /**
     * Reports the outcome through commandResult instead of throwing. Any OperationException from
     * move becomes status false with the exception attached, which parallelExecute then counts as
     * a failure.
     */
    public boolean execute()
    {
      try
      {
        Trace.out("Performing move operation on node %s ...", m_node);

        String result = move();

        Trace.out("Result of move : %s", result);

        commandResult.setOutputString(new String[] { result });
        commandResult.setStatus(true);

        return true;
      }
      catch (OperationException e)
      {
        Trace.out("failed to execute patching commands due to %s : %s", e.getClass().getName(), e.getMessage());

        commandResult.setException(e);
        commandResult.setStatus(false);

        return false;
      }
    }

    /**
     * Returns the generic success output, or throws OperationException wrapping the
     * SoftwareHomeException from the root script.
     */
    String move() throws OperationException
    {
      try
      {
        Trace.out("Patching node %s ...", m_node);
        OracleGIHomeImpl gihomeImpl = new OracleGIHomeImpl(m_plsnr);
      
        boolean bugNumsEq = false;
        // Bug numbers count as equal whenever the BUG_NUMS_SAME parameter is present, whatever its
        // value.
        if (getParamValue(InternalParameter.BUG_NUMS_SAME.toString()) != null)
        {
          bugNumsEq = true;
        }
        Trace.out("bugNumsEq: " + bugNumsEq);
        // On Windows, a prepatch whose bug numbers already match returns success without running
        // any script.
        if (bugNumsEq && m_isPrepatch && GHCommonUtils.isWindows()) {
          Trace.out("Prepatch phase skipped on Windows: patch level matches destination GI home");
          return GridHomeActionResult.genSuccessOutput(); 
        }
        // Case table: LPM runs the postpatch form unless it is a prepatch without remote user
        // info, and that case falls through every branch and returns success without running a
        // script. An LPM prepatch that has remote user info also takes this branch, with the
        // prepatch argument false. Non-LPM commands take one of the two branches below, depending
        // on m_isPrepatch.
        if (m_isLPM && !(m_isPrepatch && m_uInfo == null) )
        {
          Trace.out("LMP patching: executing 'rootcrs -postpatch' ...");
          gihomeImpl.executePatchRootScript(m_srcPath, m_destPath, m_srcVer, false, m_node, m_uInfo, m_iPlsnrInfo, m_auPath, m_agPath, m_clNodes, m_dstHomeOwner,
              m_oracleBase, m_pwcName, !m_nonRolling, m_rollBack, bugNumsEq, m_isCleanPID, m_isTGIP, m_isNodriverUpdate, m_isOracleRestart);
        }
        else if(!m_isLPM && m_isPrepatch)
        {
          Trace.out("executing 'rootcrs -prepatch' ...");
          // The fourth argument selects prepatch (true) versus postpatch (false). The rolling flag
          // passed on is the inverse of m_nonRolling.
          gihomeImpl.executePatchRootScript(m_srcPath, m_destPath, m_srcVer, true, m_node, m_uInfo, m_iPlsnrInfo, !m_nonRolling, m_rollBack,bugNumsEq, m_isTGIP, m_isNodriverUpdate, m_isOracleRestart, m_isExaPatch, m_dstHomeOwner);
        }
        else if(!m_isLPM && !m_isPrepatch)
        {
          Trace.out("executing 'rootcrs -postpatch' ...");
          gihomeImpl.executePatchRootScript(m_srcPath, m_destPath, m_srcVer, false, m_node, m_uInfo, m_iPlsnrInfo, !m_nonRolling, m_rollBack, bugNumsEq, m_isTGIP, m_isNodriverUpdate, m_isOracleRestart,  m_isExaPatch, m_dstHomeOwner); 
        }
        

        // Reached after any branch, or after none. The success string does not say which script,
        // if any, ran.
        return GridHomeActionResult.genSuccessOutput();
      }
      catch (SoftwareHomeException e)
      {
        Trace.out("failed to execute patching commands due to %s : %s", e.getClass().getName(), e.getMessage());
        // Converted so that execute's single catch can record it on commandResult.
        throw new OperationException(e);
      }
    }
  }

  @SuppressWarnings("rawtypes")
  private void parallelExecute(Command[] cmdArr, int timeout, String[] nodes, List<String> failedNodes, Map resultMap)
      throws ConcurrencyException, CompositeOperationException, ConcurrencyTimeoutException
  {
    // submit is expected to return after all commands have finished. The loop below reads every
    // command's result immediately afterwards.
    ParallelCommand threadExec = ParallelCommandFactory.getParallelCommand(cmdArr, timeout, nodes, new Version());
    threadExec.submit();

    for (int i = 0; i < cmdArr.length; i++)
    {
      CommandResult cr = cmdArr[i].getCommandResult();
      // nodes[i] names the node of cmdArr[i] because move filled both arrays from the same list in
      // the same order.
      resultMap.put(nodes[i], cr);
      Trace.out("OS Error code for node %s : %s", nodes[i], cr.getOSErrCode());
      // A node counts as failed if its command reported false, or if its OS error code is non-zero
      // even though the status is true.
      if(!cr.getStatus() || cr.getOSErrCode() != 0 )
      {
        Trace.out("Command failed for node %s", nodes[i]);
        failedNodes.add(nodes[i]);
      }
    }
  }
  
}
