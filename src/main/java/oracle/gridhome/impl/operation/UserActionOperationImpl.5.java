package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.swhome.OracleHomeImpl;
import oracle.gridhome.impl.swhome.UserActionExec;
import oracle.gridhome.operation.UserActionOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs the user actions configured for an image type and operation. Depending on where it is
 * called from, it forwards the run to the client cluster, forwards it to the server, or runs the
 * actions from this node.
 */
public class UserActionOperationImpl extends BaseOperationImpl implements UserActionOperation {

  private ImageTypeInfo m_imageTypeInfo = null;
  private String m_client = null;
  private String m_nodeList = null;
  private String m_instHostList = null;
  private String m_uaDirPath = null;
  private String m_rootuaDirPath = null;
  private ExecType m_execType = null;
  private String m_curPhase = null;
  private boolean m_isShared = false;
  private boolean m_firstInstBatch = false;
  private boolean m_lastInstBatch = false;
  private String m_owner = null;
  private boolean m_runRHPS = false;
  private boolean m_isExaPatch; 

  /**
   * Where user actions run. getEnumMember matches names ignoring case; a null or unknown name
   * yields LOCAL rather than failing.
   */
  private static enum ExecType {
    LOCAL("LOCAL"),
    CLIENT("CLIENT"),
    REMOTE("REMOTE");

    ExecType(String method) {
      this.m_method = method;
    }
    
    public static ExecType getEnumMember(String execType) {
      for (ExecType otype: ExecType.values()) {
        if (otype.m_method.equalsIgnoreCase(execType)) return otype;
      }
      return ExecType.LOCAL;
    }

    @Override
    public String toString() {
      return m_method;
    }
    
    private String m_method;
  }

  /**
   * Returns a GridHomeActionResult output string. When the run is forwarded, it returns the remote
   * side's raw result. Any failure, including a remote result that is not a success, is raised as
   * OperationException.
   */
  public String executeUserActionsInternal(String imageTypeName, String opTypeName, String args, Boolean isPre,
      String nodes, Boolean isFirstNode, Boolean isLastNode) throws OperationException {
    // getting the timeout input from parameters. If user has not supplied anything
    // we will consider default value.

    String customTimeoutStr = getPreference("USER_ACTION_TIMEOUT", null);
    // Zero means USER_ACTION_TIMEOUT was unset or empty, and UserActionExec keeps its own default.
    // A non-numeric value, or one of 0 or less such as "-5", is rejected rather than falling back
    // to the default.
    int customTimeout = 0;
    if ((customTimeoutStr != null) && !customTimeoutStr.isEmpty()) {

      try {
        customTimeout = Integer.parseInt(customTimeoutStr);
      } catch (NumberFormatException e) {
        throw new OperationException(MessageBundle.getMessage(PrGhMsgID.INVALID_PROPERTY_NUM, true,
            new Object[] { customTimeoutStr, "USER_ACTION_TIMEOUT" }));
      }

      if (customTimeout <= 0) {
        throw new OperationException(MessageBundle.getMessage(PrGhMsgID.INVALID_PROPERTY_NUM, true,
            new Object[] { customTimeoutStr, "USER_ACTION_TIMEOUT" }));
      }
    }

    UserActionExec userActionExec = null;
    if (customTimeout == 0) {
      userActionExec = new UserActionExec(m_plsnr);
    } else {
      userActionExec = new UserActionExec(m_plsnr, customTimeout);
    }

    // The UA_* parameters are read only on the first call. Later calls on the same instance reuse
    // the cached fields. UA_ISSHARED counts as shared only when it is exactly "TRUE".
    if (m_execType == null) {
      m_execType = ExecType.getEnumMember(getParamValue(InternalParameter.UA_EXECTYPE.toString()));
      m_client = getParamValue(InternalParameter.UA_CLIENT.toString());
      m_nodeList = getParamValue(InternalParameter.UA_NODELIST.toString());
      String isSharedStr = getParamValue(InternalParameter.UA_ISSHARED.toString());
      m_rootuaDirPath = getParamValue(InternalParameter.ROOTUA_BASEDIR.toString());
      if (isSharedStr != null) {
        m_isShared = isSharedStr.equals("TRUE");
      }
      m_uaDirPath = getParamValue(InternalParameter.UA_BASEDIR.toString());
    }
    String currClusterName = null;
    String owner = null;
    // An owner already set on the instance takes precedence over getOwner().
    if (m_owner != null) {
      owner = m_owner;
    } else {
      owner = getOwner();
    }
    UserActionOperationType opType = null;

    try {

      currClusterName = RHPDeployOptions.getInstance().getClusterName();
      opType = UserActionOperationType.getEnumMember(opTypeName);
    }

    catch (SoftwareModuleException | UserActionException e) {
      Trace.out("UserActionException: " + e);
      throw new OperationException(e);
    } catch (ClusterUtilException e) {
      Trace.out("ClusterUtilException: " + e);
      throw new OperationException(e);
    }

    // If the target client cluster is not the current cluster, the user actions
    // are run through the client (GHC); otherwise they are run from here.
    Trace.out("Current cluster name: " + currClusterName + " and target client cluster is " + m_client
        + " m_runRHPS " + m_runRHPS);
    // Forward to the client cluster only when all of these hold: the run is not REMOTE, the target
    // client is another cluster, this is not the client itself, and the run is not for the server.
    // REMOTE runs are handled here.
    if (m_execType != ExecType.REMOTE && m_client != null && !isTargetCluster(currClusterName, m_client)
        && !isGHC() && !m_runRHPS) {
      // These must be set before parametersToString() below, which serializes them for the client.
      // The client then reads the same values at its own first call. A null first or last node
      // flag is sent as "FALSE".
      setParameter(InternalParameter.UA_EXECTYPE.toString(), m_execType.toString());
      setParameter(InternalParameter.UA_CLIENT.toString(), m_client);
      if (m_nodeList != null) {
        setParameter(InternalParameter.UA_NODELIST.toString(), m_nodeList);
      }
      setParameter(InternalParameter.UA_ISSHARED.toString(), m_isShared ? "TRUE" : "FALSE");

      setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaDirPath);
      setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_rootuaDirPath);

      setParameter(InternalParameter.IS_FIRST_NODE.toString(),
          (isFirstNode != null && isFirstNode.booleanValue()) ? "TRUE" : "FALSE");
      setParameter(InternalParameter.IS_LAST_NODE.toString(),
          (isLastNode != null && isLastNode.booleanValue()) ? "TRUE" : "FALSE");
      
      ClientProxy proxy = null;

      try {
        Trace.out("Making JMX call to GHC execute useractions...");
        proxy = m_ghOpCommonImpl.connectGHC(m_client);
        String retVal = proxy.invokeAction(ClientProxy.ClientMethod.EXECUTE_USERACTIONS.toString(),
            new Object[] { parametersToString(), argumentsToString(), imageTypeName, opTypeName, args, isPre },
            new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String",
                "java.lang.String", "java.lang.Boolean" });
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (!result.isSuccess()) {
          Trace.out("output " + result.getAllOutputs());
          throw new OperationException(result.getAllOutputs());
        }
        return retVal;
      } catch (GridHomeActionException e) {
        Trace.out("GridHomeActionException: " + e);
        throw new OperationException(e);
      } finally {
        // A failure to close is only traced, so it cannot replace the result or the exception
        // already on its way out.
        if (proxy != null) {
          try {
            proxy.close();
          } catch (OperationException e) {
            Trace.out("OperationException closing ClientProxy: %s", e.getMessage());
          }
        }
      }
    }

    
    // The image type is looked up once and cached. An unknown image type surfaces as
    // OperationException.
    if (m_imageTypeInfo == null) {
      try {
        ImageTypeOperationImpl imgTypeOp = new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl,
            parametersToString(), argumentsToString());
        m_imageTypeInfo = imgTypeOp.fetchImageTypeInfo(imageTypeName);
      } catch (EntityNotExistsException e) {
        Trace.out("EntityNotExistsException: " + e);
        throw new OperationException(e);
      }
    }

    // On the client, user actions meant to run on the server are forwarded
    // to the server (GHS) through a JMX call.
    
    if (isGHC() && m_runRHPS) {
      // Unlike the client call, the server call also carries the node list and the first and last
      // node flags. The server filters on these in its own RHPS pass.
      Trace.out("Invoking the GHS");
      ServerProxy proxy = null;

      try {
        Trace.out("Making JMX call to GHS execute useractions...");
        proxy = m_ghOpCommonImpl.connect();
        String retVal = proxy
            .invokeAction(ServerProxy.ServerMethod.EXECUTE_USERACTIONS.toString(),
                new Object[] { parametersToString(), argumentsToString(), imageTypeName, opTypeName, args, isPre,
                    nodes, isFirstNode, isLastNode },
                new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String",
                    "java.lang.String", "java.lang.Boolean", "java.lang.String", "java.lang.Boolean",
                    "java.lang.Boolean" });

        GridHomeActionResult result = new GridHomeActionResult(retVal);
        Trace.out("Returned from the GHS");


        if (!result.isSuccess()) {
          Trace.out("output " + result.getAllOutputs());
          throw new OperationException(result.getAllOutputs());

        }
        return retVal;
      } catch (GridHomeActionException | GridHomeClientException e) {
        Trace.out("GridHomeActionException: " + e);
        throw new OperationException(e);
      } finally {
        if (proxy != null) {
          try {
            proxy.close();
          } catch (OperationException e) {
            Trace.out("OperationException closing ServerProxy: %s", e.getMessage());
          }
        }
      }
    }

    
    // Building map of selected UserActions.
    Map<UserActionGetter, Boolean> uaInfoMap = new LinkedHashMap<>();
    // The maps are LinkedHashMaps so that actions run in the order returned by
    // getAllUserActionList.
    List<UserActionGetter> uaInfoList = new ArrayList<>();
    // Building map of selected root UserActions.
    Map<UserActionGetter, Boolean> rootuaInfoMap = new LinkedHashMap<>();
    // special case for eval mode

    boolean isEval = getArgValue(GridHomeOption.EVAL.toString()) != null;

    // Eval mode depends only on whether the EVAL argument is present, not on its value.
    if (isPre == null) {
      Trace.out("isPre null case");
      uaInfoList = m_imageTypeInfo.getAllUserActionList(isEval, opType, m_curPhase);

    } else {
      Trace.out("isPre not null case isPre " + isPre.booleanValue());
      uaInfoList = m_imageTypeInfo.getAllUserActionList(opType, m_curPhase, isPre.booleanValue(), isEval);
    }

    Trace.out("uaInfoList length " + uaInfoList.size());
    for (UserActionGetter uaInfo: uaInfoList) {

      try {

        boolean allNodes = getRunOnAllNodes(uaInfo.getRunScope(), opType, isPre, m_isShared);
        Trace.out("allNodes " + allNodes + "m_runRHPS " + m_runRHPS);

        UserAction.RunScope uaInfoRunScope = uaInfo.getRunScope();
        // When running for the server, only the *ONRHPS scopes are kept and every other scope is
        // skipped. For MOVE_DATABASE, MOVE_GIHOME and UPGRADE_GIHOME, the first and last node
        // scopes run only on the matching node. A null flag counts as not first or not last.
        if (m_runRHPS) {
          Trace.out("uaInfoUserActionName " + uaInfo.getUserActionName() + "uaInfoRunScope " + uaInfoRunScope.name()
              + " isFirstNode " + isFirstNode + " isLastNode " + isLastNode);
          switch (uaInfoRunScope) {
          case ALLNODESONRHPS:

            Trace.out("ALLNODESONRHPS case : adding the useraction to the map " + uaInfo.getUserActionName());
            uaInfoMap.put(uaInfo, new Boolean(allNodes));

            break;
          case FIRSTNODEONRHPS:

 
            if (opType != UserActionOperationType.MOVE_DATABASE &&
                opType != UserActionOperationType.MOVE_GIHOME && opType != UserActionOperationType.UPGRADE_GIHOME) {
              Trace.out("FIRSTNODEONRHPS firstnode check not required case : adding the useraction to the map " +
                  uaInfo.getUserActionName());
              uaInfoMap.put(uaInfo, new Boolean(allNodes));
            } else if (isFirstNode != null && isFirstNode) {

              Trace.out("FIRSTNODEONRHPS  firstnode check required  case :  adding the useraction to the map " +
                  uaInfo.getUserActionName());
              uaInfoMap.put(uaInfo, new Boolean(allNodes));
            }
            break;
          case LASTNODEONRHPS:
            if (opType != UserActionOperationType.MOVE_DATABASE &&
                opType != UserActionOperationType.MOVE_GIHOME && opType != UserActionOperationType.UPGRADE_GIHOME) {
              Trace.out("LASTNODEONRHPS lastnode check not required case : adding the useraction to the map "
                  + uaInfo.getUserActionName());
              uaInfoMap.put(uaInfo, new Boolean(allNodes));
            } else if (isLastNode != null && isLastNode) {

              Trace.out("LASTNODEONRHPS lastnode check required case :  adding the useraction to the map " +
                  uaInfo.getUserActionName());
              uaInfoMap.put(uaInfo, new Boolean(allNodes));
            }
            break;
          }
          continue;

        }

        // In every other mode the *ONRHPS scopes are never run here.
        if ((uaInfoRunScope == UserAction.RunScope.ALLNODESONRHPS) ||
            (uaInfoRunScope == UserAction.RunScope.FIRSTNODEONRHPS) ||
            (uaInfoRunScope == UserAction.RunScope.LASTNODEONRHPS)) {
          continue;
        }

        // Root scopes go to a separate map. That map is executed as "root" from the root base
        // directory.
        if (uaInfoRunScope == UserAction.RunScope.ALLNODESROOT ||
            uaInfoRunScope == UserAction.RunScope.ONENODEROOT ||
            uaInfoRunScope == UserAction.RunScope.AUTOROOT) {
          Trace.out("adding the useraction to the root ua map " + uaInfo.getUserActionName());
          rootuaInfoMap.put(uaInfo, new Boolean(allNodes));
        } else {
          Trace.out("adding the useraction to the map default case " + uaInfo.getUserActionName());
          uaInfoMap.put(uaInfo, new Boolean(allNodes));
        }
      }

      catch (UserActionException e) {
        Trace.out("UserActionException: " + e);
        throw new OperationException(e);
      }
    }

    // With nothing selected, the method returns success before resolving nodes, remote user info
    // or directories.
    if (uaInfoMap.isEmpty() && rootuaInfoMap.isEmpty()) {
      Trace.out("No useractions to run for this case");
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    RemoteUserInfo uinfo = null;
    // uinfo stays null unless the run is REMOTE and not for the server. That choice decides the
    // branch taken further down.
    if (m_execType == ExecType.REMOTE && !m_runRHPS) {
      Trace.out("Creating userinfo object..");
      uinfo = getRemoteUInfo();
    }

    if (m_uaDirPath == null || m_uaDirPath.isEmpty()) {
      m_uaDirPath = getParamValue(InternalParameter.UA_BASEDIR.toString());
    }

    if (m_runRHPS) {
      try {
        Trace.out("args : before " + args);
        // When running for the server, the node list passed in is ignored and replaced by this
        // host alone.
        nodes = new Util().getLocalHostName();
        // RHP_CLIENT is filled in only when it is missing or written as "RHP_CLIENT=,", and only
        // if a destination working copy was given. For example, "A=1,RHP_CLIENT=,B=2" with client
        // c1 becomes "A=1,RHP_CLIENT=c1,B=2".
        if (!args.contains("RHP_CLIENT") || args.contains("RHP_CLIENT=,")) {
          WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl,
            parametersToString(), argumentsToString());
          String destWC = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
          Trace.out("dst wc name : " + destWC);
          if (destWC != null && !destWC.isEmpty()) {
            WCInfo wcInfo = wcOp.fetchWCInfo(destWC);
            String up_client = getArgValue(GridHomeOption.CLIENT.toString());
            // An explicit CLIENT argument wins. Otherwise the working copy's site name is used.
            if ((up_client == null || up_client.trim().isEmpty()) && wcInfo != null) {
              up_client = wcInfo.getSiteName();
              
              Trace.out("wcInfo : client " + up_client);
            }
            Trace.out("client  :  " + up_client);
            if (!args.contains("RHP_CLIENT")) {
              args = args + "," + "RHP_CLIENT=" + up_client;

            } else {
              String updateArgs = args.replace("RHP_CLIENT=", "RHP_CLIENT=" + up_client);
              args = updateArgs;
            }
            Trace.out("args : after update client " + args);
          }
        }
        // When running for the server, non-root actions run as the CRS user, overriding the owner
        // chosen above.
        owner = new Util().getCRSUser();
        Trace.out("executing the useractions with user  " + owner);

      } catch (UtilException | EntityNotExistsException e) {
        Trace.out("UtilException: " + e.getMessage());
        throw new OperationException(e);
      }
    }

    Trace.out("executing the useractions. " + nodes);
    // This defaults to UA_BASEDIR. It switches to the secure location only when the user action
    // files are available and the run is either for the server or not REMOTE.
    String baseDir = m_uaDirPath;
    // Set secure tar and secure root tar directories.
    if (isUserActionFilesAvailable() && (m_runRHPS || m_execType != ExecType.REMOTE)) {
      baseDir = getUserActionBaseLocation();
    }
    Trace.out("m_uaDirPath " + m_uaDirPath + " baseDir " + baseDir);
    try {
      // Base directory for the root user actions.
      String rootbaseDir = m_rootuaDirPath;
      if (!rootuaInfoMap.isEmpty()) {
        if (m_rootuaDirPath == null || m_rootuaDirPath.isEmpty()) {
          m_rootuaDirPath = getParamValue(InternalParameter.ROOTUA_BASEDIR.toString());
        }
        Trace.out("m_rootuaDirPath " + m_rootuaDirPath);

        Trace.out("executing the useractions. " + nodes);
        rootbaseDir = m_rootuaDirPath;
        // This uses the same rule as the non-root base directory, but switches to
        // GHConstants.SECUREFILE_DIR.
        if (isUserActionFilesAvailable() && (m_runRHPS || m_execType != ExecType.REMOTE)) {
          Trace.out("setting the root base dir ");
          rootbaseDir = GHConstants.SECUREFILE_DIR;
        }
        Trace.out("m_rootuaDirPath " + m_rootuaDirPath + " rootbaseDir " + rootbaseDir);
      }

      // Execution of user actions.
      if (nodes == null)
       {
        // Node list precedence: first the nodes argument, then UA_NODELIST, then every node of the
        // cluster. An empty string counts as unset only at the last step.
        nodes = m_nodeList;
      }
      if (nodes == null || nodes.isEmpty()) {
        nodes = Utils.strArrToList((new OracleHomeImpl().getClusterNodes()));
      }
      Trace.out("nodes list " + nodes + " m_nodeList" + m_nodeList);
      // For moves with remote user info, non-root actions always use the batch overload, even for
      // ExaPatch. In both branches the non-root actions run before the root ones.
      if ((opType == UserActionOperationType.MOVE_DATABASE || opType == UserActionOperationType.MOVE_GIHOME) &&
          uinfo != null) {

        if (uaInfoMap.size() > 0) {
          Trace.out("Executing user Actions " + uaInfoMap.toString());
          userActionExec.executeUserActions(uaInfoMap, owner, baseDir, Utils.convertStringToArray(args),
              Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, m_firstInstBatch, m_lastInstBatch,
              (m_instHostList == null ? null : Utils.convertStringToArray(m_instHostList)));
        }
        if (rootuaInfoMap.size() > 0) {

          Trace.out("Executing root user Actions " + rootuaInfoMap.toString());
          // The ExaPatch overload takes a trailing true in place of the instance batch flags and
          // the instance host list.
          if (m_isExaPatch) {
            userActionExec.executeUserActions(rootuaInfoMap, "root", rootbaseDir, Utils.convertStringToArray(args),
                Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, true);
          } else {
            userActionExec.executeUserActions(rootuaInfoMap, "root", rootbaseDir, Utils.convertStringToArray(args),
                Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, m_firstInstBatch, m_lastInstBatch,
                (m_instHostList == null ? null : Utils.convertStringToArray(m_instHostList)));
          }
        }

      } else {
        if (!uaInfoMap.isEmpty()) {
          if (m_isExaPatch) {
            userActionExec.executeUserActions(uaInfoMap, owner, baseDir, Utils.convertStringToArray(args),
                Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, true);
          } else {
            Trace.out("Executing user Actions " + uaInfoMap.toString());
            userActionExec.executeUserActions(uaInfoMap, owner, baseDir, Utils.convertStringToArray(args),
                Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, m_firstInstBatch, m_lastInstBatch,
                (m_instHostList == null ? null : Utils.convertStringToArray(m_instHostList)));
          }
        }
        if (!rootuaInfoMap.isEmpty()) {
          Trace.out("Executing root user Actions " + rootuaInfoMap.toString());
          if (m_isExaPatch) {
            userActionExec.executeUserActions(rootuaInfoMap, "root", rootbaseDir, Utils.convertStringToArray(args),
                Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, true);
          } else {
            userActionExec.executeUserActions(rootuaInfoMap, "root", rootbaseDir, Utils.convertStringToArray(args),
                Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, m_firstInstBatch, m_lastInstBatch,
                (m_instHostList == null ? null : Utils.convertStringToArray(m_instHostList)));
          }
        }
      }

      // Reaching this point means every executeUserActions call returned. Failures arrive as
      // SoftwareHomeException.
      return GridHomeActionResult.genSuccessOutput(new String[0]);

    }

    catch (SoftwareHomeException e) {
      Trace.out("SoftwareHomeException: " + e.getMessage());
      throw new OperationException(e);
    }

  }

}
