package oracle.gridhome.impl.operation;

import java.util.EnumMap;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.common.GHOperationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class DBPatchUpgradeOperationImpl extends BaseOperationImpl
{
  private void valUpgSiteVer(Version siteVer, String dstVer) throws OperationException
  {
    Version dstVersion = null;
    try
    {
      // A destination version that cannot be parsed becomes an OperationException that keeps the
      // ConfigurationException as its cause.
      dstVersion = Version.getVersion(dstVer);
    }
    catch (ConfigurationException ce)
    {
      Trace.out("Got Configuration Exception " + ce.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_VERSION_INFO_FAILED, true);
      throw new OperationException(errorMsg, ce);
    }

    // An older site version does not throw at once. The failure is chained onto
    // m_precheckException, so several precheck failures build up and are reported together.
    if (Version.isPre(siteVer, dstVersion))
    {
      m_precheckException = new OperationException(
        m_msgBndl.getMessage("1716", true, new Object[]{siteVer, dstVer}), m_precheckException);
    }
  }

  /*
   * This method is used for SI DB patch upgrade/downgrade operation.
   */
  private String moveSIDB(WCInfo swc, GHOperationType.METHOD action) throws OperationException
  {
    // Each required input fails with message 1069 and its own tag, so the trace shows which check
    // failed.
    if (swc == null)
      throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{"dbpatchUpgrade-SIDBMove1-error1"}));

    if (action == null)
      throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{"dbpatchUpgrade-SIDBMove1-error2"}));

    String srcNode = swc.getNode();
    if ((srcNode == null) || (srcNode.trim().isEmpty()))
      throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{"dbpatchUpgrade-SIDBMove1-error3"}));

    // Unless m_isNoRHPC is set, an explicit -targetnode is rejected because the node comes from
    // the working copy.
    if (!m_isNoRHPC && getArgValue(GridHomeOption.TARGETNODE.toString()) != null)
    {
      Trace.out("-targetnode is not required");
      throw new OperationException(m_msgBndl.getMessage("1596", true, new Object[]{swc.getName()}));  //swc name
    }

    boolean ignoregroupcheck = (getArgValue(GridHomeOption.IGNOREGROUPCHECK.toString()) != null);
    String srcHome = swc.getHomePath();

    String wcbase = swc.getOracleBase();
    // Values from the working copy overwrite any ORACLEBASE, USER or CLIENT argument given by the
    // caller.
    setArgument(GridHomeOption.ORACLEBASE.toString(), wcbase);

    String srcUser = swc.getUserName();

    ServerCommon m_serverCommon = this.m_serverCommon;
    String userarr[] = ServerCommon.splitClientID(srcUser);
    // Only the first part of the split client ID is used, both as the user and as the destination
    // home owner.
    setArgument(GridHomeOption.USER.toString(), userarr[0]);
    String dstHomeOwner = userarr[0];

    String srcVer = swc.getVersion();
    setParameter(InternalParameter.SRCHOME_VER.toString(), srcVer);

    String srcSite = swc.getSiteName();
    setArgument(GridHomeOption.CLIENT.toString(), srcSite);

    boolean isSiteRHPEnabled = swc.isSiteRHPEnabled();
    Trace.out("working copy exists on %sRHP cluster", (isSiteRHPEnabled ? "" : "non-"));

    // Only an RHP-enabled site stores its version on the working copy. Otherwise the remote
    // cluster is queried through the source node.
    Version siteVersion = isSiteRHPEnabled ? swc.getSiteVersion() : getRemoteClusterVersion(srcNode,
        this.getRemoteUserInfo());

    String srcImgName = swc.getImageName();
    String srcImgtype = swc.getImageType();
    String srcBaseImgtype = swc.getBaseType();
    String srcBugNums = swc.getWCBugNumbers();

    EnumMap<OracleGroupsEnum, String> srcGroups = swc.getGroups();

    validateSrcimgtype(srcBaseImgtype, action);

    // oraBase is passed as null.
    String opname = moveSIDBHelper(srcHome, srcNode, srcBaseImgtype, null, siteVersion, srcGroups, srcBugNums, 
            isSiteRHPEnabled, action);

    return opname;
  }

  // Delegates to the overload that takes a leading boolean flag, passing true
  private String moveSIDBHelper(String srcHome, String srcNode, String srcBaseImgtype, String oraBase, Version siteVer,
                                EnumMap<OracleGroupsEnum, String> srcGroups, String srcBugNums, boolean isSiteRHPEnabled,
                                GHOperationType.METHOD action)
    throws OperationException
  {
    String opname = moveSIDBHelper(true, srcHome, srcNode, srcBaseImgtype, oraBase, siteVer, srcGroups, srcBugNums,
        isSiteRHPEnabled, action);

    return opname;
  }
}
