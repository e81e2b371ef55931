package oracle.gridhome.impl.operation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler122;
import oracle.cluster.gridhome.giprov23.GIResponseFileHandler23;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.gridhome.impl.swhome.OracleHomeImpl;
import oracle.gridhome.operation.UserActionOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Works out where an operation's useractions run and stages their payload there. Root-run
 * useractions get a separate directory and copy.
 */
public class UserActionOperationImpl
  extends BaseOperationImpl
  implements UserActionOperation
{
  private ImageTypeInfo m_imageTypeInfo = null;

  private WCInfo m_wcInfo = null; 

  private String m_client = null;                 // Active client

  private String m_remoteNode = null;             // Remote node

  private String m_nodeList = null;               // Cluster node list

  private String m_target = null;                 // target type

  private String m_uaDirPath = null;              // directory path on client

  private String m_rootuaDirPath = null;          // root useraction dir path on client

  private ExecType m_execType = null;

  private String m_curPhase = null;
  private String m_responseFilePath = null; 

  /**
   * Stays true unless the useraction list for the operation is empty.
   */
  private boolean m_uaConfigured = true;

  private boolean m_isShared = false; 

  private String m_dbcaNode = null;

  private String m_owner = null;              // owner of useraction

  private boolean m_runRHPS = false;        // runs only useractions with scope RHPS

  private boolean m_isExaPatch;

  /**
   * Where the useractions run: on this host, on the registered client, or on a remote node.
   */
  private enum ExecType
  {
    LOCAL("LOCAL"), CLIENT("CLIENT"), REMOTE("REMOTE");
    
    private String m_method;

    private ExecType(String method)
    {
      m_method = method;
    }
    
    public static ExecType getEnumMember(String execType)
    {
      for ( ExecType  otype : values())
      {
        if (otype.m_method.equalsIgnoreCase(execType))
          return otype;
      }
      // Unknown or null names map to LOCAL instead of failing. equalsIgnoreCase(null) is false for
      // every member.
      return LOCAL;
    }
    
    @Override
    public String toString()
    {
      return this.m_method;
    }
  };

  /**
   * Copy the useraction payload to the client
   * @param imageType image type info holding the useractions
   * @param opType operation type the useractions are configured for
   * @param version software version, may be null
   * @param isPre pre or post phase, null for both
   * @throws OperationException
   */
  void copyUserActionFiles(ImageTypeInfo imageType, UserActionOperationType opType, Version version, Boolean isPre) throws OperationException
  {

    m_imageTypeInfo = imageType;
    // Captured before any change so the finally block can restore it. Lines 529, 545, 603 and
    // others overwrite USERNAME.
    String userParamVal = getParamValue(InternalParameter.USERNAME.toString());
    try
    {
      Trace.out("Node list is " + m_nodeList);
      Trace.out("Initializing hooks "
        + "using image type info ...");

      List<UserActionGetter> uaInfoList = null;
      List<UserActionGetter> rootuaList = new ArrayList<UserActionGetter>();
      try 
      {
        boolean isEval = isEvalCMD();
        // A null isPre selects the overload that returns both pre and post useractions.
        if (isPre == null) {
          uaInfoList = imageType.getAllUserActionList(isEval, opType, m_curPhase);
        } else {
          uaInfoList = imageType.getAllUserActionList(opType, m_curPhase, isPre.booleanValue(), isEval);
        }
      }
      catch (OperationException e)
      {
        Trace.out("Error fetching useraction list: " + e);
        throw e;
      }

      // With no useractions, the method returns before any directory or parameter is set, and
      // m_uaConfigured records that nothing was staged.
      if (uaInfoList.size() == 0) 
      {
        Trace.out("No useractions configured. Skipping ...");
        m_uaConfigured = false;
        return;
      }

      m_uaConfigured = true;

      // Create temp location for writing the payload
      int randomNum = ThreadLocalRandom.current().nextInt(100000);
      // Per-run staging directory: the temp location, then "useractions", the first node, the time
      // as HHmmssSSS and a random number in 0..99999, joined by UNDERSCORE. For example, node list
      // "n1,n2" at 14:25:30.123 with random 4821 gives useractions, n1, 142530123 and 4821. The
      // random part keeps two runs in the same millisecond apart in most cases.
      StringBuilder path = new StringBuilder
        (getTempLocation());
      path.append(File.separator);
      path.append("useractions" + UNDERSCORE);

      if (m_nodeList != null && ! m_nodeList.trim().isEmpty()) {
        // Only the first entry of the comma-separated list goes into the name.
        path.append(m_nodeList.split(",")[0] + UNDERSCORE);
      }

      path.append(new SimpleDateFormat("HHmmssSSS").
        format(new Date()) + UNDERSCORE);
      path.append(randomNum);

      m_uaDirPath = path.toString();
      // UA_BASEDIR is published before the privilege check, so it is already set if that check
      // throws.
      setParameter(InternalParameter.UA_BASEDIR.toString(),
        m_uaDirPath);
      //check user privileges using image info.
      try {
        userActionAccess(imageType);
      } catch (OperationException e) {
        Trace.out("Insufficient privileges to run useraction:" +e.getMessage());
        throw e;
      }

      // This stays true only if every useraction has one of the three *ONRHPS run scopes. Any root
      // scope also clears it, because root scopes are not RHPS scopes.
      boolean isOnlyRHPSRunScope = true; 
      for (UserActionGetter uag : uaInfoList)
      {
        if (uag.getRunScope() != UserAction.RunScope.ALLNODESONRHPS
            && uag.getRunScope() != UserAction.RunScope.FIRSTNODEONRHPS
            && uag.getRunScope() != UserAction.RunScope.LASTNODEONRHPS
            )
        {
          // check if other runScope exists
          isOnlyRHPSRunScope = false;
        }
        // if ua is set for root run, add it to different list.
        if (uag.getRunScope() == UserAction.RunScope.ALLNODESROOT 
            || uag.getRunScope() == UserAction.RunScope.ONENODEROOT 
            || uag.getRunScope() == UserAction.RunScope.AUTOROOT )
        {
          Trace.out("ua " + uag.getUserActionName() + " is set for run as root  ");
          rootuaList.add(uag);
        }
      }
      Trace.out("root ua list length " + rootuaList.size());
      // removeAll matches by equals, so afterwards uaInfoList holds only non-root useractions and
      // the two lists never overlap. uaInfoList must be a mutable list.
      uaInfoList.removeAll(rootuaList); // remove rootua list
      // When every useraction runs on the server, nothing is copied. m_runRHPS is set, m_execType
      // is left as it was, and UA_BASEDIR has already been published.
      if (isOnlyRHPSRunScope)
      {
        Trace.out("is server only runscope, copy not needed");
        // copy not needed.. 
        m_runRHPS = true;
        return;

      }

      // Initialize
      if (m_client == null) {
        // Filled from arguments only when no client was set beforehand.
        m_client = getArgValue(
           GridHomeOption.CLIENT.toString());
      }

      if (m_target == null) {
        m_target = getArgValue(
           GridHomeOption.TARGET_CLUSTER_TYPE.toString());
      }

      // Re-read on every call, unlike m_client and m_target, which are kept once set.
      m_responseFilePath = getArgValue(GridHomeOption.RESPONSEFILE.toString());
      Trace.out("Node list is " + m_nodeList);
      switch (opType)
      {
        case MOVE_DATABASE:
        case MOVE_PDB_DATABASE:
        case UPDATE_EXADATA:
        case UPGRADE_DATABASE:
        case ZDTUPGRADE_DATABASE:
        case ZDTUPGRADE_DATABASE_SNAPDB:
        case ZDTUPGRADE_DATABASE_SWITCHBACK:
        case ZDTUPGRADE_DATABASE_DBUA:
            // Files not on the client: the payload is copied from the server (see the copy section
            // below), with the cluster name as client when none is given.
            if (!isUserActionFilesAvailable()) {
              if (m_client == null || m_client.isEmpty()) {
                m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
              }
              m_execType = ExecType.LOCAL;
              
            }
            else if (isRemoteExec()) {
              Trace.out("Node list for remote copy for MOVE is " + m_nodeList);
              if (m_nodeList == null) {
                m_nodeList = getArgValue(GridHomeOption.TARGETNODE.toString());
              }
              // The regex tolerates spaces around commas, so "n1 , n2" gives remote node "n1".
              m_remoteNode = m_nodeList.split("\\s*,\\s*")[0];
              m_execType = ExecType.REMOTE;
            } else if (m_client != null && opType == UserActionOperationType.UPGRADE_DATABASE) {
              m_execType = ExecType.CLIENT;
            } else {
              m_execType = ExecType.LOCAL;
            } 
          break;
        case MIGRATE_DATABASE:
          Trace.out("Node list for remote copy is " + m_nodeList);
          if (m_nodeList == null) {
            m_nodeList = getArgValue(GridHomeOption.TARGETNODE.toString());
          }
          m_remoteNode = m_nodeList.split("\\s*,\\s*")[0];
          m_execType = ExecType.REMOTE;
          break;
        case DELETE_WORKINGCOPY:
        case DELETE_DATABASE:
        case UPGRADE_GIHOME:
          // The copy runs as the working copy's owner, or with a null USER when there is no
          // working copy. Falls through to share the exec-type logic below.
          setArgument(GridHomeOption.USER.toString(),
            m_wcInfo != null ? parseUser(m_wcInfo.getUserName()) : null);
          Trace.out("Useraction will be copied as user " + 
              getArgValue(GridHomeOption.USER.toString()));
          // fall through
        case DELETE_PDB_DATABASE:
        case MOVE_GIHOME:
          if (!isUserActionFilesAvailable()) {
            if (m_client == null || m_client.isEmpty()) {
              m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
            }
            m_execType = ExecType.LOCAL;
          } else if (isRemoteExec()) {
            // Pick the target node, else the first node, as remote client
            if (m_nodeList == null) {
              m_nodeList = getArgValue (GridHomeOption.TARGETNODE.toString());
            }
            // An explicit TARGETNODE wins over the node list. The first node of the list is used
            // only when no TARGETNODE is given.
            m_remoteNode = getArgValue(GridHomeOption.TARGETNODE.toString());
            if (m_remoteNode == null) {
              m_remoteNode = Utils.convertStringToArray(m_nodeList)[0];
            }
            m_execType = ExecType.REMOTE;  
          } else if (m_client != null && (opType != UserActionOperationType.MOVE_GIHOME || isEvalCMD())) {
            m_execType = ExecType.CLIENT;
          } else {
            m_execType = ExecType.LOCAL;
          }
          break;
        case ADD_WORKINGCOPY:
          if (!isUserActionFilesAvailable()) {
            if (m_client == null || m_client.isEmpty()) {
              m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
            }
            m_execType = ExecType.LOCAL;
          } else if (m_target != null && m_target.equals(TargetType.STANDALONE.toString())) {
            m_nodeList = getArgValue(GridHomeOption.NODE.toString());
            m_remoteNode = m_nodeList.split("\\s*,\\s*")[0];
            Trace.out("Remote Node: " + m_remoteNode);
            m_execType = ExecType.REMOTE;
          } else if (imageType.getBaseType() == BaseImageType.SOFTWARE) {
            Trace.out("Initializing useractions for basetype" + " SOFTWARE");
            if (isRemoteExec()) {
              m_execType = ExecType.REMOTE;
              m_nodeList = getArgValue(GridHomeOption.NODE.toString());
              m_remoteNode = m_nodeList.split("\\s*,\\s*")[0];
              Trace.out("Remote Node: " + m_remoteNode);
            } else {
              if (m_client == null) {
                m_execType = ExecType.LOCAL;
              } else {
                m_execType = ExecType.CLIENT;
              }
            }
          } else if (imageType.getBaseType() == BaseImageType.ORACLEDBSOFTWARE) {
            Trace.out("Initializing useractions for basetype"+" ORACLEDBSOFTWARE");
            m_nodeList = getArgValue(GridHomeOption.NODE.toString());
            if (isRemoteExec()) {
              m_execType = ExecType.REMOTE;
            } else if (m_client != null) {
              m_execType = ExecType.CLIENT;
            } else {
              m_execType = ExecType.LOCAL;
            } 
          } else if (imageType.getBaseType() == BaseImageType.ORACLEGISOFTWARE) {
            Trace.out("Initializing useractions for basetype"+" ORACLEGISOFTWARE");
            String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
            // A null version is treated as pre-23, which selects the 12.2 response file handler.
            boolean isPre23 = (version != null)? Version.isPre23(version) : true;
            Trace.out("response file path: %s", m_responseFilePath);
            if (m_responseFilePath != null)
            {
              try
              {
                if (m_nodeList == null)
                {
                  List<String> girspNodeList = null; 
                  if (isPre23)
                  {
                    GIResponseFileHandler122 girspHdl =
                        new GIResponseFileHandler122(m_responseFilePath,
                            false);
                    girspNodeList = girspHdl.getNodeList();
                  }
                  else
                  {
                    GIResponseFileHandler23 hdl =
                      new GIResponseFileHandler23(m_responseFilePath,
                          false);
                    girspNodeList = hdl.getNodeList();
                  }
                  m_nodeList = girspNodeList != null ? Utils.strListToList2(girspNodeList) : null;
                  m_nodeList = girspNodeList != null ? Utils.strListToList2(girspNodeList) : null;
                }
                Trace.out("node list from response file: %s", m_nodeList);
              }
              catch (GIResponseFileHandlerException ghe)
              {
                Trace.out("GIResponseFileHandlerException: " + ghe.getMessage());
                throw new OperationException (ghe);
              }
              // If the response file lists no nodes, TARGETNODE is used instead.
              if ((m_nodeList == null || m_nodeList.isBlank()) && targetNode != null) {
                m_nodeList = targetNode;
                Trace.out("using targetNode %s as node list", m_nodeList);
              }
            }
            else
            {
              if (m_nodeList == null) {
                m_nodeList = getArgValue(GridHomeOption.NODE.toString());
                Trace.out("using node opt %s as node list", m_nodeList);
              }
            }

            if (isRemoteExec()) {
              m_execType = ExecType.REMOTE;
              if (m_nodeList == null) {
                m_nodeList = getArgValue(GridHomeOption.TARGETNODE.toString());
              }
              m_remoteNode = Utils.convertStringToArray(m_nodeList)[0];
              Trace.out("Remote Node: " + m_remoteNode);
            } else if (m_client == null) {
              m_execType = ExecType.LOCAL;
            } else {
              m_execType = ExecType.CLIENT;
            } 
          }
          break;
        case ADD_DATABASE:
        case ADD_PDB_DATABASE:
          if (getArgValue(GridHomeOption.NODE.toString()) != null)
          {
            m_nodeList = getArgValue(GridHomeOption.NODE.toString());
          }
          if (!isUserActionFilesAvailable()) {
            if (m_client == null || m_client.isEmpty()) {
              m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
            }
            m_execType = ExecType.LOCAL;
          } else if (m_target != null && m_target.equals(TargetType.STANDALONE.toString())) {
            m_remoteNode = m_nodeList.split("\\s*,\\s*")[0];
            Trace.out("Remote Node: " + m_remoteNode);
            m_execType = ExecType.REMOTE;
          } else if (isRemoteExec()) {
            m_remoteNode = m_nodeList.split("\\s*,\\s*")[0];
            m_execType = ExecType.REMOTE;
          } else if (m_client != null) {
            m_execType = ExecType.CLIENT;
          } else {
            m_execType = ExecType.LOCAL;
          }
          // Moves the DBCA node to the end of the list. For example, n1,n2,n3 with m_dbcaNode n1
          // becomes n2,n3,n1. If the node is absent, the order is kept, but the list is still
          // rebuilt through strListToList2.
          if (m_dbcaNode != null)
          {
            List<String> ndList = Utils.convertStringToList(m_nodeList);
            if (ndList.contains(m_dbcaNode))
            {
              ndList.remove(m_dbcaNode);
              ndList.add(m_dbcaNode);
            }
            m_nodeList = Utils.strListToList2(ndList);
          }
          break;
        case IMPORT_IMAGE:
          if (!isUserActionFilesAvailable() &&
            ((m_client == null) || m_client.isEmpty())) {
            m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
          }
          m_execType = ExecType.LOCAL;
          break;
        case REGISTER_IMAGE:
          if (!isUserActionFilesAvailable() &&
            ((m_client == null) || m_client.isEmpty())) {
            m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
          }
          m_execType = ExecType.LOCAL;
          break;
        case ADDNODE_GIHOME:
        case DELETENODE_GIHOME:
          if (m_wcInfo == null) {
            // Without a working copy, useractions run as the CRS user. Otherwise they run as the
            // first part of the client ID.
            m_owner = new Util().getCRSUser();
          } else {
            m_owner = splitClientID(m_wcInfo.getUserName())[0];
          }  
          Trace.out("Useraction will be run as user " + m_owner);
          // When the call is not remote, m_execType keeps whatever value it had before, which may
          // be null. In that case none of the LOCAL, CLIENT or REMOTE copy branches below is
          // taken.
          if (isRemoteExec()) {
            Trace.out("Remote ADDNODE_GIHOME/DELETENODE_GIHOME useraction");
            m_remoteNode = Utils.convertStringToArray(m_nodeList)[0];
            m_execType = ExecType.REMOTE;
          }
          break;
        case ADDNODE_WORKINGCOPY:
        case ADDNODE_DATABASE:
        case DELETENODE_DATABASE:
          Trace.out("Node list is " + m_nodeList); 
          if (isRemoteExec()) {
            Trace.out("Remote ADDNODE_DATABASE/DELETENODE_DATABASE/ADDNODE_WORKINCOPY useraction");
            m_execType = ExecType.REMOTE;
          } else {
            if (!isUserActionFilesAvailable() &&
              ((m_client == null) ||
               m_client.isEmpty())) {
              m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
            }
            m_execType = ExecType.LOCAL;
          }
          break;
        // Other operation types keep the current m_execType.
        default:
          break;
      }
      // The client version is checked only when the server drives a CLIENT copy.
      if (isGHS()) {
        if (m_execType == ExecType.CLIENT) {
          validateRHPCVersion();
        }
      }
      if (m_uaConfigured == false) {
         Trace.out("Nothing to be done since useractions not supported for 12.1.0.2.0."); 
         return;
      }


      Trace.out("Copying files ...");
      // CLIENT and LOCAL runs need the full cluster node list. If FETCH_GIINFO reports failure,
      // the node list stays empty.
      if ((m_execType == ExecType.CLIENT) || (m_execType == ExecType.LOCAL)) {
        if (m_nodeList == null || m_nodeList.isEmpty()) {
          Trace.out("Retrieve cluster nodes ...");
          if (isGHS() && m_execType == ExecType.CLIENT) {
            String retVal = invokeRHPC(m_client, ClientProxy.ClientMethod.FETCH_GIINFO);
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            if (result.isSuccess()) {
              Map<String, String> giInfo = result.getReturnValues();
              String clusterNodes = giInfo.get("allClusterNodes");
              Trace.out("cluster nodes : " + clusterNodes);
              m_nodeList = clusterNodes;
            }
          } else {
            m_nodeList = Utils.strArrToList(new OracleHomeImpl().getClusterNodes());
          }
          Trace.out("m_nodeList " +m_nodeList );
        }
      }
 
      String rhpDataDir = null;
      // root useractions get their own staging directory under /opt/rhp
      if (rootuaList.size() > 0)
      {
        String localHost = null;
        String[] nodes = null;
        String giHome = (m_isNOGIModeEnabled) ? RHPDeployOptions.getInstance().getCRSHome() :
                                               new Util().getCRSHome();
        Trace.out("GI home is %s", giHome);
        rhpDataDir = "/opt/rhp/";
        Trace.out("rhpDataDir " + rhpDataDir);
        // The number is redrawn so the root directory name is built independently of the user
        // directory. Its shape is the same, but it sits under /opt/rhp/.
        randomNum = ThreadLocalRandom.current().nextInt(100000);
        path = new StringBuilder
         (rhpDataDir);
        path.append(File.separator);
        path.append("useractions" + UNDERSCORE);
        if (m_nodeList != null && ! m_nodeList.trim().isEmpty()) {
          path.append(m_nodeList.split(",")[0] + UNDERSCORE);
        }
        path.append(new SimpleDateFormat("HHmmssSSS").
          format(new Date()) + UNDERSCORE);
        path.append(randomNum);
  
        m_rootuaDirPath = path.toString();
        // ROOTUA_BASEDIR is set only when at least one root-run useraction exists.
        setParameter(InternalParameter.ROOTUA_BASEDIR.toString(),
             m_rootuaDirPath);
      }

      String retVal = null;
      // When the payload is not already on the client, it is copied from the server whatever
      // m_execType is, including REMOTE. The exec-type branches below apply only when the files
      // are available.
      if (!isUserActionFilesAvailable()) {
          Trace.out("Copying files to GHC from GHS ...");
          String owner = getOwner();
          Trace.out("files will be copied as user %s", owner);
          setParameter(InternalParameter.USERNAME.toString(), owner);
          CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl,
                      this.m_msgBndl, parametersToString(),
                      argumentsToString());
          // Pass the Exadata patch flag to the copy operation
          cpOp.setIsExaPatch(m_isExaPatch);
          if (m_isShared) {
            if (m_nodeList != null && ! m_nodeList.isEmpty()) {
              if (uaInfoList.size() > 0) {
                retVal = cpOp.copyFrom(uaInfoList, 
                    m_uaDirPath, m_client,
                  Utils.convertStringToList(m_nodeList), m_isShared);
              }
              if (rootuaList.size() > 0) {
                Trace.out("copying the useraction files as root for run as root ua");
                // Copy root user actions and rhps payload
                setParameter(InternalParameter.USERNAME.toString(), "root");
                cpOp.setRunAsRoot(true);
                retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                  Utils.convertStringToList(m_nodeList), m_isShared);
              }
            } else {
              if (uaInfoList.size() > 0) {
                retVal = cpOp.copyFrom(uaInfoList, m_uaDirPath, m_client, null, m_isShared);
              }
              if (rootuaList.size() > 0) {
                Trace.out("copying the useraction files as root for run as root ua");
                // Copy root user actions and rhps payload
                setParameter(InternalParameter.USERNAME.toString(), "root");
                cpOp.setRunAsRoot(true);
                retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                      null, m_isShared);
              }
            }
          } else {
            if (m_nodeList != null && ! m_nodeList.isEmpty()) {
              if (uaInfoList.size() > 0)
                retVal = cpOp.copyFrom(uaInfoList,
                                            m_uaDirPath, m_client,
                      Utils.convertStringToList(m_nodeList));
              if (rootuaList.size() >0)
              {  
                Trace.out("copying the useraction files as root for run as root ua");
                // Copy root user actions and rhps payload
                setParameter(InternalParameter.USERNAME.toString(), "root");
                cpOp.setRunAsRoot(true);
                // m_rootuaDirPath is  dir in /opt/rhp.  
                retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                             Utils.convertStringToList(m_nodeList), false);
               }
            }
            else {
              if (uaInfoList.size() > 0) {
                retVal = cpOp.copyFrom(uaInfoList, 
                       m_uaDirPath, m_client, null);
              }
              if (rootuaList.size() > 0 )
              {
                Trace.out("copying the useraction files as root for run as root ua");
                // Copy root user actions and rhps payload
                setParameter(InternalParameter.USERNAME.toString(), "root");
                cpOp.setRunAsRoot(true);
                retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                 null);
              }   
            }
          }
      } else if (m_execType == ExecType.LOCAL) {
        // The useractions are already reachable here, so nothing is copied.
        Trace.out("LOCAL mode for useractions:\nNo actions " + 
           "required since useractions are on shared storage");
      } else if (m_execType == ExecType.CLIENT) {
        Trace.out("CLIENT mode : Copying files to GHC from GHS ...");
        String owner = getOwner();
        Trace.out("files will be copied as user %s", owner);
        setParameter(InternalParameter.USERNAME.toString(), owner);
        CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl,
                    this.m_msgBndl, parametersToString(),
                    argumentsToString());
        if (m_isShared) {
          if (m_nodeList != null && ! m_nodeList.isEmpty()) {
            if (uaInfoList.size() > 0) {
              retVal = cpOp.copyFrom(uaInfoList, 
                  m_uaDirPath, m_client,
                Utils.convertStringToList(m_nodeList), m_isShared);
            }
            if (rootuaList.size() > 0) {
              Trace.out("copying the useraction files as root for run as root ua");
              // Unlike the path above, USERNAME stays the owner here. Only the run-as-root flag
              // marks the root copy.
              cpOp.setRunAsRoot(true);
              retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                Utils.convertStringToList(m_nodeList), m_isShared);
            }
          } else {
            if (uaInfoList.size() > 0) {
              retVal = cpOp.copyFrom(uaInfoList, m_uaDirPath, m_client, null, m_isShared);
            }
            if (rootuaList.size() > 0) {
              Trace.out("copying the useraction files as root for run as root ua");
              cpOp.setRunAsRoot(true);
              retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                    null, m_isShared);
            }
          }
        } else {
          if (m_nodeList != null && ! m_nodeList.isEmpty()) {
            if (uaInfoList.size() > 0)
              retVal = cpOp.copyFrom(uaInfoList,
                  m_uaDirPath, m_client,
                Utils.convertStringToList(m_nodeList));
            if (rootuaList.size() >0)
            {
              Trace.out("copying the useraction files as root for run as root ua");
              cpOp.setRunAsRoot(true);
              retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                Utils.convertStringToList(m_nodeList));
            }
          } else {
            if (uaInfoList.size() > 0) 
              retVal = cpOp.copyFrom(uaInfoList, 
                   m_uaDirPath, m_client, null);
            if (rootuaList.size() > 0) 
            {
              Trace.out("copying the useraction files as root for run as root ua");
              cpOp.setRunAsRoot(true);
              retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                 null);
            }
          }
        }
        Trace.out("Return status for client copies: " +
          retVal);
        // retVal holds the result of the last copy that ran. When both lists are non-empty, that
        // is the root copy.
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (! result.isSuccess()) {
          throw new OperationException (MessageBundle.getMessage(PrGpMsgID.USER_ACTION_COPY_OPERATION_FAILED,
             true, new Object[]{result.getAllOutputs()}));
        }
      } else if (m_execType == ExecType.REMOTE) {
        copyRemote(uaInfoList);
        if (rootuaList.size() >0) {
          // RUN_AS_ROOT is left at "TRUE" after this call. The finally block restores only
          // USERNAME.
          setParameter(InternalParameter.RUN_AS_ROOT.toString(), "TRUE");
          Trace.out("Copying root user actions in REMOTE execType");
          // Copy root user actions and rhps
          copyRemote(rootuaList, true);

        }
      } 
    } catch (ImageTypeException | UtilException |
        SoftwareModuleException | SoftwareHomeException | UserActionException e) {
      // Checked failures are wrapped in OperationException. OperationException itself propagates
      // unchanged.
      Trace.out(e.getClass().getSimpleName() + ": "+ e.getMessage());
      throw new OperationException (e);
    } finally {
      // Restore username; the root copy may have set it to 'root'
      setParameter(InternalParameter.USERNAME.toString(), userParamVal);
    }
  }
}
