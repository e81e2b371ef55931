package oracle.gridhome.impl.operation;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.TargetType;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation {

  private static final String HA_CONFIG = "HA_CONFIG";
  private static String NODE_ROLE_HUB = "HUB";
  private static String NODE_ROLE_LEAF = "LEAF";
  private static final String PMON_PROC = "ora_pmon";

  // user input arguments
  String m_imgName = null;
  String m_wcName = null;
  String m_wcCkptBase = null;
  String m_dbName = null;
  String m_user = null;
  String m_nodeListStr = null;
  String[] m_nodeList = null;
  String m_ghcName = null;
  String m_storageType = null;
  String m_isRoot = null;
  String m_sudouser = null;
  String m_sudopath = null;
  String m_authPlugin = null;
  HashMap<String, String> m_authArgs = null;
  String m_target = null;
  String m_groups = null;

  boolean m_isStandalone = false;
  boolean m_isSNPTo12102RHPC = false;
  boolean m_isSNPRHPSToRHPS = false;
  boolean m_isSNPRHPSToRHPC = false;
  boolean m_isSNPRHPCToRHPC = false;
  boolean m_isSNPRHPDirect = false;
  boolean m_isSingleNodeProv = false;
  boolean m_isAttachPerformed = false;
  boolean m_isZipTransfer = false;
  boolean m_isLocalCopy = false;

  protected UserActionOperationImpl m_uaOp = null;
  protected UserActionOperationImpl m_uaOpForDatabase = null;
  protected ImageTypeInfo m_imageTypeInfo = null;

  protected WCInfo m_wcInfo = null;
  protected ImageInfo m_imgInfo = null;

  private String m_zipFile = null;
  /**
   * Shared by all instances. Only the outer map is concurrent; the inner maps get no locking from
   * it.
   */
  protected static ConcurrentHashMap<String, Map<String, WCInfo>> s_UidToWcInfoMap =
      new ConcurrentHashMap<String, Map<String, WCInfo>>();

  WorkingCopyOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params,
      String args) throws OperationException {
    super(ghOpCommImpl, msgBndl, params, args);
    // This must run in the constructor body, not from super: field initializers such as "= null"
    // run after super returns and would reset anything set earlier.
    setMemberVariables();
  }

  /**
   * extract all parameters and put them into variables pertaining working copy.
   */
  void setMemberVariables() {
    m_imgName = getArgValue(GridHomeOption.IMAGE.toString());
    m_storageType = getArgValue(GridHomeOption.STORAGETYPE.toString());
    m_ghcName = getArgValue(GridHomeOption.CLIENT.toString());
    m_dbName = getArgValue(GridHomeOption.DBNAME.toString());
    m_wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
    m_user = getArgValue(GridHomeOption.USER.toString());
    m_nodeListStr = getArgValue(GridHomeOption.NODE.toString());
    m_sudouser = getArgValue(GridHomeOption.SUDOUSER.toString());
    m_sudopath = getArgValue(GridHomeOption.SUDOPATH.toString());
    m_isRoot = getArgValue(GridHomeOption.ROOT.toString());
    // Only the option's presence matters; any value, including empty, turns on zip transfer.
    m_isZipTransfer = (getArgValue(GridHomeOption.TRANSFER_AS_ZIP.toString()) != null);
    m_authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
    m_target = getArgValue(GridHomeOption.TARGET_CLUSTER_TYPE.toString());
    Trace.out("imgName=%s, storageType=%s, ghcName=%s, dbName=%s", m_imgName, m_storageType,
        m_ghcName, m_dbName);
    Trace.out("wcName=%s, user=%s, nodelistStr=%s, sudouser=%s, sudopath=%s auth plugin= %s",
        m_wcName, m_user, m_nodeListStr, m_sudouser, m_sudopath, m_authPlugin);
    Trace.out("isRoot=%s, target=%s", m_isRoot, m_target);

    m_groups = getArgValue(GridHomeOption.GROUPS.toString());
    Trace.out("groups from the command line " + m_groups);

    m_isStandalone = (m_target != null && m_target.equals(TargetType.STANDALONE.toString()));
    Trace.out("is standalone = " + m_isStandalone);

    String isSingleNodeProvStr =
        getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString());
    Trace.out("Single Node Provisioning status is: " + isSingleNodeProvStr);
    // Any present value other than exactly "FALSE" counts as single-node provisioning, even a
    // value matching none of the five mode flags below.
    m_isSingleNodeProv = isSingleNodeProvStr != null && !isSingleNodeProvStr.equals("FALSE");
    // The matches are exact and case-sensitive, so at most one of these mode flags is true.
    m_isSNPRHPSToRHPS = isSingleNodeProvStr != null && isSingleNodeProvStr.equals("RHPS_TO_RHPS");
    m_isSNPRHPSToRHPC = isSingleNodeProvStr != null && isSingleNodeProvStr.equals("RHPS_TO_RHPC");
    m_isSNPRHPCToRHPC = isSingleNodeProvStr != null && isSingleNodeProvStr.equals("RHPC_TO_RHPC");
    m_isSNPRHPDirect = isSingleNodeProvStr != null && isSingleNodeProvStr.equals("RHP_DIRECT_ACCESS");
    m_isSNPTo12102RHPC = isSingleNodeProvStr != null && isSingleNodeProvStr.equals("RHPC_12102");
              
    Trace.out("isSingleNodeProv=%s, isSNPRHPSToRHPS=%s", m_isSingleNodeProv, m_isSNPRHPSToRHPS);
    Trace.out("isSNPRHPSToRHPC=%s, isSNPRHPCToRHPC=%s", m_isSNPRHPSToRHPC, m_isSNPRHPCToRHPC);
    Trace.out("isSNPTo12102RHPC=" + m_isSNPTo12102RHPC );
    Trace.out("isSNPRHPDirect="+ m_isSNPRHPDirect);
    
    if (m_nodeListStr != null) {
      // For "n1, n2" this gives ["n1", "n2"]. Trailing empty entries are dropped by split, but
      // "a,,b" keeps an empty middle entry.
      m_nodeList = m_nodeListStr.split(",");
      for (int i = 0; i < m_nodeList.length; i++) {
        m_nodeList[i] = m_nodeList[i].trim();
      }
    } else {
      m_nodeList = null;
    }

    // This is true only when the parameter is exactly "FALSE"; an absent parameter leaves it
    // false.
    m_isLocalCopy =
        "FALSE".equals(getParamValue(InternalParameter.ADD_WC_CLUSTER_COPY.toString()));
  }

  /**
   * add working copy; unless skipPrePostOp is set, the pre and post operations are performed too
   * 
   * @throws OperationException
   */
  @Override
  public String add(boolean skipPrePostOp) throws OperationException {
    // When skipPrePostOp is true, neither preOp nor postOp runs.
    if (!skipPrePostOp) {
      return add();
    } else {
      Trace.out("add standalone case");
      return internalAdd();
    }
  }

  /**
   * Add working copy, including the pre and post operations
   * 
   * @return the result of the post operation
   * @throws OperationException
   */
  @Override
  public String add() throws OperationException {
    String retval = null;
    try {
      String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

      // Only the "workingcopy" noun uses the no-argument preOp; every other noun goes through
      // preOp(false).
      if (noun.equals("workingcopy"))
        preOp();
      else {
        if (isEvalCMD()) {
          // In evaluation mode a placeholder EVAL_NODE is set before preOp runs.
          setParameter(InternalParameter.EVAL_NODE.toString(), "Node_NA For Move Or Upgrade");
        }
        preOp(false);
      }

      retval = internalAdd();
    } catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
      throw e;
    } finally {
      // postOp always runs, getting either the internalAdd result or the formatted exception text;
      // when an exception was thrown, it still propagates after postOp returns.
      retval = postOp(retval);
    }

    return retval;
  }

}
