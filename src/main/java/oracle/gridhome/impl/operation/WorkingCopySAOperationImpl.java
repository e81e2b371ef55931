/*
 * Provisions a software home (a working copy) from a stored image onto standalone nodes,
 * single-node targets and clusters that take the standalone path, and records it in the
 * repository. add() wraps internalAdd() between preOp and postOp. internalAdd() works out the real
 * node list, probing a remote cluster for its Clusterware home, version and members when needed,
 * calls the superclass add(true), copies the image home to the target path by one of several
 * transfer routes, then runs provHome(). updateRepository() creates the WorkingCopy record with
 * site, owner, groups and access list, or on a rerun fills in only the properties whose commit
 * flag is still false. The methods share the inherited fields m_nodeList, m_nodeListStr and m_user
 * and flags read from the IS_SINGLE_NODE_PROV parameter, and checkpoints let a rerun skip a copy
 * that already finished.
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.deployment.ractrans.RACTransfer;
import oracle.cluster.deployment.ractrans.RemoteFileOpException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.repository.ImageTypeImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.impl.swhome.SoftwareHomeImpl;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RemoteNodeTargetType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.storage.MaxSnapReachedException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Overrides add and addInternalRHPC of WorkingCopyOperationImpl and records every home it creates
 * with StorageType.LOCAL. Subclasses in the package can override getRemoteNodeTargetType to change
 * the target type stored before the superclass add runs.
 */
public class WorkingCopySAOperationImpl extends WorkingCopyOperationImpl 
{

 /**
  * Relative path appended to a snapshot home path; internalAdd opens that directory with mode 755
  * after it creates an ACFS snapshot.
  */
 public static final String   RACTRANS_DIR = File.separator + "srvm" +
                                             File.separator + "admin" +
                                             File.separator + "ractrans";
 /**
  * Subdirectory under a created snapshot that holds the home; the snapshot path plus this name
  * becomes the copy source.
  */
 public static final String   SWHOME = "swhome";
 /**
  * Value of RemoteUserInfo.getPluginName() that selects copyHomeForRhpcauth for the copy, supplies
  * the client name from the plugin arguments, and triggers cleanupDynamicOpsSetup in the finally
  * block of internalAdd.
  */
 private final String RHPC_AUTH_PLUGIN = "rhpcauth";
 /**
  * Constructs a new instance of the WorkingCopySAOperationImpl class.
  * 
  * @param ghOpCommImpl An instance of the GHOperationCommomImpl class
  * @param msgBndl An instance that represents the messages in the NLS bundle 
  * @param params The parameters sent as part of the job that are required to
  *        execute the operation
  * @param args The arguments that are stored as part of the databse just before
  *        executing the operation that include some more information needed
  *        for the operation to be executed
  * @throws OperationException thrown if an Exception has occurred in the constructor
  *         of the superclass
  */
  WorkingCopySAOperationImpl(GHOperationCommonImpl ghOpCommImpl, 
                             MessageBundle msgBndl, 
                             String params, String args) 
                            throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
    // Runs after super() so the parameters and arguments handed to the superclass are already in
    // place when the member fields are filled.
    setMemberVariables();
    Trace.out("End Of Constructor of WorkingCopyStandaloneImpl");
  }

  /**
   * Zip file name used when m_isZipTransfer is set. It stays null until the first unzip step reads
   * IMPORT_ZIPFILE_NAME, and later unzip steps in the same run reuse it.
   */
  private String m_zipFile = null;

  /* 
   * Do the necessary initialization and release what is required as part of 
   * preOp() and postOp() methods.
   * (non-Javadoc)
   * @see oracle.gridhome.impl.operation.WorkingCopyOperationImpl#add()
   */
  @Override
  public String add() throws OperationException 
  {
    String retval = null;

    try 
    {
      // Chooses the pre-operation from the command-line noun: "workingcopy" runs preOp(), and any
      // other noun runs preOp(false). A missing noun parameter makes equals throw a
      // NullPointerException before preOp runs.
      String noun = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

      if (noun.equals("workingcopy"))
        preOp();
      else
      {
        // When an evaluation run comes in through another noun, EVAL_NODE gets a fixed placeholder
        // text instead of a node name.
        if (isEvalCMD())
          setParameter(InternalParameter.EVAL_NODE.toString(), 
                       "Node_NA For Move Or Upgrade");

        preOp(false);
      }
                                                 // do the actual work here
      retval = internalAdd();
    }
    catch(OperationException e) 
    {
      Trace.out("OperationException: " + e.getMessage());
      // The exception output is kept in retval so that postOp in the finally block receives it.
      // The OperationException is still rethrown, so the value postOp returns on this path never
      // reaches the caller.
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally 
    {
      // postOp runs on both success and failure; on success its return value is what add()
      // returns.
      retval = postOp(retval);
    }

    return retval;
  }

  /**
   * Internal method to provision a standalone home 
   * @return This command returns the command result String.   
   * @throws OperationException when an exception is encountered while
   *         provisioning the home.  
   */
  private String internalAdd() throws OperationException 
  {
    // -node takes precedence over -targetnode. One of them must be set, because the split below
    // needs a non-null string; for example -node "n1,n2" gives m_nodeList {"n1","n2"}.
    String targetNode = this.getArgValue(GridHomeOption.TARGETNODE.toString());
    // node is the common node option added for all nouns 
    String node = this.getArgValue(GridHomeOption.NODE.toString());
    m_nodeListStr = node;
    if(m_nodeListStr == null)
      m_nodeListStr = targetNode;

    m_nodeList = m_nodeListStr.split(",");
    // Keeps the command-line array. m_nodeList may later be replaced by the cluster's member list,
    // but the cluster-name lookup must still use the node the user named.
    String[] cmdLineNodeList = m_nodeList;
    String wcTarget = this.getArgValue(GridHomeOption.TARGET_CLUSTER_TYPE.
                                       toString());
    // Only the presence of -skipcopy matters; its value is never read.
    boolean skipcopy = this.getArgValue(GridHomeOption.SKIPCOPY.toString()) !=
                       null;

    // Resets the standalone-cluster parameters to their defaults. Only the cluster-version branch
    // below sets them again, so a run that does not reach it records no cluster home and no
    // cluster name.
    setParameter(InternalParameter.IS_STANDALONE_11204_CLUSTER.toString(), 
                 "FALSE");
    setParameter(InternalParameter.STANDALONE_CRSHOME.toString(), null);
    setParameter(InternalParameter.STANDALONE_11204_CLUSTERNAME.toString(), 
                 null);
    setParameter(InternalParameter.IS_CMDLINE_NODE_SET.toString(), "TRUE");
 
    String isSingleNodeProvStr = 
            this.getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString());
    Trace.out("Setting the boolean values... ");
    // Any IS_SINGLE_NODE_PROV value other than null or "FALSE" counts as single-node provisioning,
    // while each narrower flag needs its exact token. For example, "RHPS_TO_RHPC" sets
    // m_isSingleNodeProv and m_isSNPRHPSToRHPC and leaves the other flags false.
    m_isSingleNodeProv = 
            (isSingleNodeProvStr != null && !isSingleNodeProvStr.equals("FALSE")) ?
            true : false;
    m_isSNPRHPSToRHPS = 
            (isSingleNodeProvStr != null &&
             isSingleNodeProvStr.equals("RHPS_TO_RHPS")) ? 
            true : false;
    m_isSNPRHPSToRHPC = 
            (isSingleNodeProvStr != null &&
             isSingleNodeProvStr.equals("RHPS_TO_RHPC")) ? 
            true : false;
    m_isSNPRHPCToRHPC = 
            (isSingleNodeProvStr != null &&
             isSingleNodeProvStr.equals("RHPC_TO_RHPC")) ?
            true : false;
    m_isSNPTo12102RHPC = 
            (isSingleNodeProvStr != null &&
             isSingleNodeProvStr.equals("RHPC_12102")) ?
            true : false;
    m_isSNPRHPDirect = 
            (isSingleNodeProvStr != null &&
             isSingleNodeProvStr.equals("RHP_DIRECT_ACCESS")) ?
            true : false;
    // Here standalone means the target cluster type argument equals "STANDALONE". updateRepository
    // instead recomputes m_isStandalone from IS_STANDALONE_PROVISIONING, which is set in more
    // cases.
    m_isStandalone = (wcTarget != null && wcTarget.equals("STANDALONE")) ?
                     true : false;

    GridHomeActionResult result = null;
    String retval = null;
    String ckptName = null;
    String ghopIntrupt=null;

    String uidstr = this.getParamValue(InternalParameter.GHOP_UID.toString());
    Trace.out("UID STR is..." + uidstr);
    // Integer.parseInt throws NumberFormatException if GHOP_UID is absent or not numeric. The id
    // enters the cancel table so that checkAndInterrupt can later report a cancel request; without
    // a container nothing is registered.
    Integer ghuid = Integer.parseInt(uidstr);
    Trace.out("GHUID is...." + ghuid);
    if(!m_noContainer)
      m_cancelOp.insertIntoCancelTable(ghuid);

    String currUser = getParamValue(InternalParameter.USERNAME.toString());
    // When single-node provisioning has no explicit owner, the requesting user becomes the home
    // owner. Later steps split m_user, so it must not stay null.
    if (m_isSingleNodeProv && m_user == null)
    {
      /* During upgrade for SIHA home, set m_user to current user */
      Trace.out("Setting m_user to current user for Single node " +
                "provisioning: " + currUser);
      m_user = currUser;
    }

    RemoteUserInfo uinfo = null;

    try 
    {
      int cmdLineNodeCount = m_nodeListStr.split(",").length;

      // Only these three modes collect remote user info and mark the request as standalone
      // provisioning. In every other mode uinfo stays null and is passed on as null to the copy
      // helpers.
      if ((m_isStandalone || m_isSNPTo12102RHPC || m_isSNPRHPDirect))
      {
        this.setParameter(InternalParameter.IS_STANDALONE_PROVISIONING.
                          toString(), "TRUE");
        this.getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString());
        RemoteFactory rfact = RemoteFactory.getInstance();
        uinfo = getRemoteUserInfo();
        if(m_isStandalone)
        {
          // Asks the first named node whether it belongs to a cluster. A node outside any cluster
          // skips all cluster checks and keeps the command-line node list.
          boolean isSACluster = rfact.isRemoteNodePartOfCluster(m_nodeList[0], 
                                                             uinfo);
          Version ver11204 = Version.get11204Version();
          Version ver12102 = Version.get12102Version();

          Trace.out("isSACluster:: " + isSACluster);
          /* Check if the user really intends to connect to a SIDB. */
          if (isSACluster)
          {
            // The returned Clusterware home is then used to read the cluster's version, member
            // nodes and cluster name from the same first node.
            String crsHome = rfact.getCRSHomeOfRemoteCluster(m_nodeList[0], 
                                                             uinfo, true);
            
            Trace.out("crsHome on remote SA Cluster: " + crsHome);

            String clusterVerStr = 
                   rfact.getClusterwareVersion(crsHome, m_nodeList[0], uinfo);
            Trace.out("clusterVerStr :: " + clusterVerStr);

            Version clusterVer = Version.getVersion(clusterVerStr);
            // Two cases. If the cluster version matches neither Version.get11204Version() nor
            // Version.get12102Version(), and the request is neither RHP direct access nor
            // container-less, the home goes to one node only: -targetnode is rejected with message
            // 1568, and more than one -node entry is rejected with 1484. Otherwise the cluster is
            // treated as a standalone cluster and its home, version, member list and name are
            // recorded.
            if (!clusterVer.equals(ver11204) && !clusterVer.equals(ver12102) &&
                !m_isSNPRHPDirect && !m_noContainer)
            {
              /* 11.2, 12.2 and standalone node connecting to RHPS on rhpclient */
              // Make sure only target node is specified                                            
              if (targetNode != null)
              {
                //error out 
                Trace.out("-targetnode should be specified only for connecting " +
                          "to pre-12.2 cluster or standalone node or for RHP direct");
                throw new OperationException(m_msgBndl.getMessage("1568",
                                             true));
              }

              // Admin has a choice to specify --targetnode if the target cluster
              // is a standalone cluster
              if (m_nodeList.length > 1)
              {
                Trace.out("More than 1 node was specified fo standalone " +
                          "provisioning.");
                throw new OperationException(m_msgBndl.getMessage("1484", 
                                                                  true));
              }
            }
            else
            {
              /* 11.2 cluster connecting to RHPS through rhpclient or standlone cluster */
              // Set a flag in parameters that we are creating an 11.2 Standalone WC.
              setParameter(InternalParameter.IS_STANDALONE_11204_CLUSTER.toString(),
                           "TRUE");
              // STANDALONE_CRS_VERSION holds the raw version text reported by the remote cluster.
              setParameter(InternalParameter.STANDALONE_CRS_VERSION.toString(),
                           clusterVerStr);

              // String.split always returns at least one element, so the node-list check below
              // runs on every pass through this branch.
              String newNodeListStr = null;
              String newNodeClusterStr = null;
              // If -targetnode is specified or -node has greater than 1 entry
              if (targetNode != null || m_nodeList.length >= 1)
              {
                // Get up nodes of the 11204 cluster
                setParameter(InternalParameter.STANDALONE_CRSHOME.toString(), 
                             crsHome);

                // A single -node entry without -targetnode is taken as the only node and the
                // cluster is not queried, so newNodeClusterStr stays null. In every other case the
                // member list and cluster name come from the cluster through its Clusterware home.
                if (targetNode == null && m_nodeList.length == 1) {
                  // This means the node specified in nodelist is a standalone 
                  // node. Failure in getRemoteClusterNodes will happen if the
                  // 11204 cluster is not running.
                  newNodeListStr = m_nodeList[0];
                }
                else
                {
                  newNodeListStr = getRemoteClusterNodes(crsHome, m_nodeList[0], 
                                                         uinfo);
                  newNodeClusterStr = rfact.getRemoteClusterName(crsHome, 
                                                            m_nodeList[0], uinfo);
                }
                Trace.out("RemoteClusterNodes: " + newNodeListStr);
                Trace.out("RemoteClusterName: " + newNodeClusterStr);

                // Check if the -node contains the node to which target cluster can connect to.
                List<String> newNodeList = new ArrayList<>(Arrays.asList(newNodeListStr.toLowerCase().split(",")));
                // Cluster members are lowercased so that the membership test below ignores case.
                StringBuilder outofclusterNodes = null;
                String nodeDomain = null;
                // -node can have more than one nodename. so validate that all
                // nodenames are part of the cluster
                for (String cmdNode : m_nodeList)
                {
                  Trace.out("CommandLine node(s): " + cmdNode);
                  // A fully qualified name is cut at its first dot for the membership test, and
                  // the suffix is remembered. For example, "n1.dom" gives cmdNode "n1" and
                  // nodeDomain ".dom". When several names are qualified, nodeDomain keeps the
                  // suffix of the last one.
                  if(cmdNode.contains(String.valueOf('.')))
                  {
                    nodeDomain = cmdNode.substring(cmdNode.indexOf('.'), cmdNode.length());
                    Trace.out("Domain name: " + nodeDomain);
                    cmdNode = cmdNode.substring(0, cmdNode.indexOf('.'));
                    Trace.out("CommandLine node(s) witohut domain name: " + cmdNode);
                  }
                  // Collects every named node that is missing from the cluster into one
                  // comma-separated list, such as "n3,n4", so that a single error names them all.
                  if (!newNodeList.contains(cmdNode.toLowerCase()))
                  {
                    if(outofclusterNodes == null)
                    {
                      outofclusterNodes = new StringBuilder(cmdNode);
                    }
                    else
                    {
                      outofclusterNodes.append(",");
                      outofclusterNodes.append(cmdNode);
                    }
                  }
                }
                if(outofclusterNodes != null)
                {
                  // Message 1871 reports the nodes outside the cluster together with the cluster
                  // name.
                  throw new OperationException(m_msgBndl.getMessage("1871",
                                               true,
                                               outofclusterNodes.toString(),
                                               newNodeClusterStr));
                }
                else
                {
                  // Since admin has specified a node list, set the CMD_LINE_NODES
                  // to the specified list and set m_nodeListStr to cluster nodes
                  Trace.out("Setting CMD_LINE_NODES to the node list specified at the command line.");
                  // The original list is saved as CMD_LINE_NODES before m_nodeListStr is
                  // overwritten with all cluster members, so the copy and repository steps then
                  // work on the full cluster.
                  setParameter(InternalParameter.CMD_LINE_NODES.toString(),
                                m_nodeListStr);
                  m_nodeListStr = newNodeListStr;
                  m_nodeList = m_nodeListStr.split(",");
                  // Reattaches the command-line domain to each cluster member and rebuilds the
                  // comma list without a trailing comma: members "a,b" with ".dom" give
                  // "a.dom,b.dom". The rewritten list is also stored back as the -node argument.
                  if(nodeDomain != null)
                  {
                    // append the command line domain name to every cluster node
                    m_nodeListStr = "";
                    for(int i=0; i<m_nodeList.length; i++)
                    {
                      m_nodeList[i] = m_nodeList[i] + nodeDomain;

                      m_nodeListStr = m_nodeListStr + m_nodeList[i] + ",";
                    }
                    if(!m_nodeListStr.isEmpty())
                    {
                      // remove the last comma
                      m_nodeListStr = m_nodeListStr.substring(0, m_nodeListStr.length()-1);
                    }
                  }
                  // set the -node list to the cluster nodes in case someone looks at it.
                  this.setArgument(GridHomeOption.NODE.toString(), m_nodeListStr);
                }
              }

              // Uses the first command-line node rather than m_nodeList[0], which may now be a
              // different cluster member. updateRepository later reads this name as SAClusterName.
              String SAClusterName = rfact.getRemoteClusterName(crsHome,
                                                                cmdLineNodeList[0],
                                                                uinfo);
              Trace.out("SAClusterName: " + SAClusterName);
              // Store the name of the standalone cluster in repository
              setParameter(InternalParameter.STANDALONE_11204_CLUSTERNAME.
                           toString(), SAClusterName);
            }
          }
        } 
      }

      // Record the target type of the remote node
      setParameter(InternalParameter.REMOTE_NODE_TARGET_TYPE.toString(),
                   getRemoteNodeTargetType(m_nodeListStr).toString());

      // super.add(true) runs the shared add logic with REMOTE_NODE_TARGET_TYPE already set from
      // getRemoteNodeTargetType(). Its result string is parsed to decide whether the copy stage
      // below runs.
      retval = super.add(true);

      result = new GridHomeActionResult(retval);
      //if add is not success, is an eval or a single node provisioning
      //between servers and clients, just return
      if(isEvalCMD() || !result.isSuccess() || m_isSNPRHPSToRHPC || 
         m_isSNPRHPCToRHPC || m_isSNPRHPSToRHPS)
      {
        // Evaluation runs, failed adds and the RHPS_TO_RHPC, RHPC_TO_RHPC and RHPS_TO_RHPS
        // single-node modes stop here without copying; the finally block still runs its cleanup.
        Trace.out("Done with WorkingCopySaOperationImpl. Exiting ...");
        return retval;
      }
      this.getArgValue(GridHomeOption.ORACLEBASE.toString());
      String path = this.getArgValue(GridHomeOption.PATH.toString());

      int[] ports;
      // The transfer port range is read only when a container exists, and whatever getPortsInRange
      // returns is used. When ports is null, the copy steps skip port reservation.
      String portRange = !m_noContainer?m_ghs.getTransferPortRange():null;
      ports = getPortsInRange(portRange);
      StorageType stType = StorageType.LOCAL;//for standalone, storage is always local
      ImageType wcImgType = null;
      String imgHomePath = null;
      String imgPlatform = null;
      boolean isSnapCreated = false;
      AsmClusterFileSystem acfs = null;
      String fileSeparator = System.getProperty("file.separator");

      // The image home path comes from one of three sources. Without a container, the repository
      // is updated here and the image is read from it. Under the GHS container the same happens,
      // the platform is read as well, and a snapshot may be taken. Under any other container the
      // repository is taken as already updated, and the image details come from
      // ImageOperationImpl.
      if (m_noContainer)
      {
        Trace.out(" API : update the repository with the necessary information" +
                  " of the workingcopy");
        //update the repository

        updateRepository();
        ImageFactory ifact = ImageFactory.getInstance(m_repository);
        Image img = ifact.fetchImage(m_imgName);
        wcImgType = img.getImageType();
        imgHomePath =  img.getHomePath();

        if ( m_isZipTransfer)
        {
          // For zip transfers, checkForZipFileAndSetHomePath replaces the home path. Later unzip
          // steps build the archive path as this path followed directly by m_zipFile.
          imgHomePath = checkForZipFileAndSetHomePath(imgHomePath);
        }
      }//end nocontainer 
      else if(m_containerType == GHOperationCommonImpl.ContainerType.GHS)
      {

        Trace.out(" RHPS: update the repository with the necessary information" +
                  " of the workingcopy");
        //update the repository

        updateRepository();
 
        ImageFactory ifact = ImageFactory.getInstance(m_repository);
        Image img = ifact.fetchImage(m_imgName);
        wcImgType = img.getImageType();
        imgHomePath =  img.getHomePath();

        if ( m_isZipTransfer)
        {
          imgHomePath = checkForZipFileAndSetHomePath(imgHomePath);
        }
        // The image stores its platform as a number string, which GHValidation.getPlatName turns
        // into the platform name later passed to createDirAsRoot.
        imgPlatform = GHValidation.getPlatName(Integer.parseInt(img.getPlatform()));
        Trace.out("Image platform " + imgPlatform);
        try
        {
          Trace.out("img.getVersionStr() " + img.getVersionStr());
          setParameter(InternalParameter.VERSION.toString(), img.getVersionStr());
          // A snapshot is taken only when the copy is not skipped and the image version satisfies
          // Version.isPre122 but not Version.isPre12c. The snapshot is sized from the image size
          // and base type, and its home lies under SWHOME.
          if(!skipcopy && Version.isPre122(Version.getVersion(img.getVersionStr())) &&
             !Version.isPre12c(Version.getVersion(img.getVersionStr())))
          {
            acfs = findACFS(imgHomePath);
  
            imgHomePath = createSnapShot(acfs, this.getInternalName(m_wcName, false),this.getInternalName(img.getImageName(), true), 
                                         getImageSizeToBeCreated(img.getImageSize(),img.getImageType().getBaseType()));
  
            imgHomePath = imgHomePath + fileSeparator + SWHOME;
         
            SoftwareHomeImpl swhImpl = new SoftwareHomeImpl(this.m_plsnr); 
            Trace.out("imgHomePath set to : " + imgHomePath);
            // Setting isSnapCreated makes the copy stage delete the snapshot afterwards. The
            // ractrans directory inside the snapshot home is then opened to mode 755 for the
            // transfer.
            isSnapCreated = true;
  
            //Open up the ractrans directory of the snapshot home
            swhImpl.changeMode(imgHomePath + RACTRANS_DIR, null, "755");
          }
        }
        catch(NotExistsException | AlreadyExistsException | MaxSnapReachedException |  StoreException e )
        {
          // These four exceptions are logged and ignored. imgHomePath keeps the value it had when
          // the exception occurred, so the copy proceeds from either the image home or the
          // snapshot path, depending on which step failed.
          Trace.out("Ignoring the exception : " + e.getMessage());
        }
      }// end rhps code path 
      else
      {
        Trace.out("Repository already updated.");  
        // Built from this operation's serialized parameters and arguments, so the image lookup
        // sees the same request context.
        ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
        ImageInfo imgInfo = imgOp.fetchImageInfo(m_imgName);

        String imgTypeStr          = imgInfo.getImageType();
        // The image type is rebuilt here from its string form rather than fetched as an ImageType.
        wcImgType = new ImageTypeImpl(imgTypeStr);
        imgHomePath = imgInfo.getHomePath();

        if ( m_isZipTransfer)
        {
          imgHomePath = checkForZipFileAndSetHomePath(imgHomePath);
        }
      }
     
      // With -skipcopy nothing is transferred. ADD_WC_CLUSTER_COPY is set, and the home is
      // provisioned in place, through provLPMHome when -aupath is given and through provHome
      // otherwise. GH_WC_ADD is then marked successful and success is returned. The finally block
      // still runs, but the final checkpoint and the interrupt check at the end of the method are
      // skipped.
      if(skipcopy)
      {
        Trace.out("do provhome and  repo update as skipcopy is supplied");
        setParameter(InternalParameter.ADD_WC_CLUSTER_COPY.toString(), "TRUE");
        String aupath = getArgValue(GridHomeOption.AUPATH.toString()); 
        if(aupath != null)
        {
           Trace.out("provisioning LPM home");
           provLPMHome(m_wcName);
        }
        else
           provHome();
   
        String retVal = GridHomeActionResult.genSuccessOutput();
  
        ckptName=GHOperationType.WC_ADD.GH_WC_ADD.toString();
        writeCkptSuc(ckptName);
  
        return retVal;
      }  

   // version of the image being provisioned, if known
   String imgVerStr =  this.getParamValue(InternalParameter.VERSION.toString());
   // An empty VERSION leaves imver null, meaning the image version is unknown. The pre-12.2
   // cross-platform test and the port helpers then get null. VERSION must not be absent here,
   // since equals is called on it.
   Version imver = null;
   imver =  imgVerStr.equals("")?null:Version.getVersion(imgVerStr);

      Trace.out("Connecting to REMOTE machine...");  
      writeMessage(m_msgBndl.getMessage("_025", false, new Object[]{m_nodeList[0]}));
      
      Trace.out("m_user before split: " + m_user);
      //If the userName was specified to be scoped to the cluster, take only
      //the part up until the first occurrence of the symbol @.
      String[] wcUserArr = m_user.split("@");
      // Drops the cluster scope from the user name, so "oracle@clu1" becomes "oracle". The length
      // test covers names made only of '@' characters: split then returns an empty array, and
      // m_user is left as it is.
      if (wcUserArr.length > 0)
        m_user = wcUserArr[0];

      Trace.out("m_user after split: " + m_user);
      // Last cancel check before the copy. A pending cancel returns its output here, after
      // super.add has already run.
      ghopIntrupt=checkAndInterrupt(ghuid);
      if(ghopIntrupt != null)
      {
        Trace.out("INterrupted ....");
        return ghopIntrupt;
      }

      // This will invoke ractrans to do the copy
      ckptName = GHOperationType.WC_ADD.GH_WC_LOCAL_REMCOPY.toString();
      // A "TRUE" result from writeCkptStart is treated as this copy step having finished in an
      // earlier run. The copy is then skipped, and the else branch only restores
      // ADD_WC_CLUSTER_COPY.
      String ckptState = writeCkptStart(ckptName);

      if(!ckptState.equals("TRUE"))
      {
        String[] nodeArr = {m_nodeList[0]};
        Date dNow = new Date();
        boolean isPortSupported=true;
        // ractrans normally runs from the local Clusterware home. For a cross-platform target it
        // runs from the image home instead, and when the image version is known to be pre-12.2,
        // the port range is not used.
        String crsHome = new Util().getCRSHome();
        String ractransHome=crsHome;
        if(this.isCrossPlatformSite(m_nodeList[0], uinfo))
        {
           ractransHome = imgHomePath;
           if(imver != null && Version.isPre122(imver))
           {
            /*
             * ractrans 12c does not use portrange when source version is pre-122
             */
            isPortSupported =false;
            Trace.out("Transfer by specific port not  supported for pre122 crossplatform"); 
           }
      }
        Trace.out("Ractrans home " + ractransHome);
        OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl();
        SimpleDateFormat ft = new SimpleDateFormat ("E yyyy.MM.dd 'at' hh:mm:ss a zzz");

        Trace.out("Copying from " + imgHomePath + "to " + path + " for m_user " + m_user + " Time starting at: " +
                    ft.format(dNow));

        Trace.out("Image platform " + imgPlatform);

        // With -uselocalmount the software is already reachable on the target. The directory is
        // created on the first node, and the archive at the LOCATION_ON_TARGET location is
        // unzipped there. For several nodes, the first node's directory is then copied to the
        // others with RHPHELPERUtil, and zip transfers are unzipped on those other nodes.
        boolean useLocalMount = this.getArgValue(GridHomeOption.
                                                 USELOCALMOUNT.toString()) !=
                                null;
        String locationOnTarget = this.getArgValue(GridHomeOption.
                                                   LOCATION_ON_TARGET.
                                                   toString());
        if (useLocalMount) 
        {
          dbHomeImpl.createDirAsRoot(m_user, path, nodeArr, uinfo, imgPlatform);
          unzip(m_user, m_nodeList[0], locationOnTarget, path);
          if (m_nodeList.length > 1) 
          {
            setParameter(InternalParameter.ADD_WC_CLUSTER_COPY.toString(), 
                         "TRUE");
            Trace.out("Copy to other nodes from target local dir");
            writeMessage(m_msgBndl.getMessage("1253", false));
            RHPHELPERUtil rhphelper = 
              new RHPHELPERUtil(this.getParamValue(InternalParameter.STANDALONE_CRSHOME.
                                                   toString()), uinfo, m_user);
            List<String> remNodesList =  new ArrayList<>(Arrays.
                                                             asList(m_nodeListStr.
                                                                    split(",")));
            // remove matches by exact string. m_nodeList[0] came from splitting the same list, so
            // the first node is dropped and only the other nodes receive the copy.
            remNodesList.remove(m_nodeList[0]);
            rhphelper.copyDir(path, m_nodeList[0], remNodesList);
            Trace.out("Copy of contents completed");
            if (m_isZipTransfer)
            {
              //Unzip all the zip files in path
              if (m_zipFile == null)
                m_zipFile = this.getParamValue(InternalParameter.IMPORT_ZIPFILE_NAME.
                                                              toString());
              Trace.out("unzip the " + imgHomePath + m_zipFile  + " to " + path);
              checkCksumAndUnzip(m_user,targetNode, imgHomePath + m_zipFile, path, remNodesList.toArray(new String[]{}),m_zipFile);
            }
          }
        }   
        else if((!m_isLocalCopy && !m_isSingleNodeProv) || m_isSNPRHPDirect) 
        {
          // General remote copy, used for multi-node targets and RHP direct access. Directories
          // are created as root on every node, and then the home is pushed to the nodes in
          // parallel.
          dbHomeImpl.createDirAsRoot(m_user, path, m_nodeList, uinfo, imgPlatform);
          boolean sharedPath = false;
          String[] nodesToCopy = m_nodeList;

          // The shared-path test runs only when a standalone cluster home was recorded. If the
          // path is shared, only the first node receives the copy and HOME_SHARED is set;
          // updateRepository reads that parameter to mark the working copy as shared.
          if (this.getParamValue(InternalParameter.STANDALONE_CRSHOME.
                                 toString()) != null) 
          {
            Trace.out("Checking if " + path + " is shared between:" +
                      Arrays.toString(m_nodeList));
            RHPHELPERUtil rhphelper = 
              new RHPHELPERUtil(this.getParamValue(InternalParameter.STANDALONE_CRSHOME.
                                                   toString()), uinfo, m_user);
            sharedPath = rhphelper.isSharedPath(path, m_nodeList[0]);
            Trace.out("Path:" + path + (sharedPath ? "" : " not ") + " shared, between:" +
                      Arrays.toString(m_nodeList));
            if (sharedPath)
            { //Set nodesToCopy to contain only the current node
              nodesToCopy = new String[] { m_nodeList[0] };
            //Cluster wide copy is not needed if shared
              this.setParameter(InternalParameter.HOME_SHARED.toString(), "TRUE");
            }
          }
          
          setParameter(InternalParameter.ADD_WC_CLUSTER_COPY.toString(), "TRUE");
          Trace.out("copying home contents to nodes %s in parallel ...",
                    Arrays.toString(nodesToCopy));

          // Check here for non root user and superuser password
          boolean isRhpcAuth = (uinfo != null) && (uinfo.getPluginName() != null) &&
                               (uinfo.getPluginName().equals(RHPC_AUTH_PLUGIN));
          // With the rhpcauth plugin, copyHomeForRhpcauth handles the whole copy, so no ports are
          // reserved.
          if(isRhpcAuth)
          {
            copyHomeForRhpcauth(imgHomePath, path, uinfo, m_user, imver);
          }

          else
          {
            // Ports are reserved on the first node before the copy and released in the finally
            // block, so they are freed even when Transfer.copy fails. Without ports, or when ports
            // are unsupported, the image home is passed both as the ractrans home and as the
            // source.
            if (ports != null && isPortSupported )
            {
              Trace.out("Try fetching available ports");
              ports =
                  getAvailablePorts(m_nodeList[0], ports, this.getParamValue(InternalParameter.STANDALONE_CRSHOME.
                                     toString()), m_user, imver, uinfo);
              Trace.out("Fetched ports. Starting transfer");
              writeMessage(m_msgBndl.getMessage("1253", false));
              try
              {
                Transfer.copy(ractransHome, imgHomePath,  uinfo,  m_user, path, 
                              nodesToCopy, ports, getTempLocation());
              }
              finally
              {
                Trace.out("Release ports in the final block");
                releaseTransferPorts(m_nodeList[0], ports, this.getParamValue(InternalParameter.STANDALONE_CRSHOME.
                                     toString()), m_user, imver, uinfo);
              }
            }
            else
            {
              writeMessage(m_msgBndl.getMessage("1253", false));
              Transfer.copy(imgHomePath, imgHomePath, uinfo, m_user, path, nodesToCopy, getTempLocation());
            }
          }//End of rhpcauth
          
          // Unzips the archive, found at the image home path followed by the file name, into the
          // target path on every node in m_nodeList.
          if (m_isZipTransfer)
          {
            //Unzip all the zip files in path
            if (m_zipFile == null)
              m_zipFile = this.getParamValue(InternalParameter.IMPORT_ZIPFILE_NAME.
                                                           toString());
            Trace.out("unzip the " + imgHomePath + m_zipFile  + " to " + path);
            checkCksumAndUnzip(m_user,targetNode, imgHomePath + m_zipFile, path, m_nodeList,m_zipFile);
          }
          Trace.out("Copied home contents to nodes %s in parallel",
                    Arrays.toString(nodesToCopy));
        }
        else if (m_isStandalone || m_isSNPTo12102RHPC) 
        {
          // Used for m_isStandalone or m_isSNPTo12102RHPC when neither earlier branch applies.
          // RACTransfer copies to the first node only, passing the first reserved port when ports
          // are in use.
          writeMessage(m_msgBndl.getMessage("1253", false));
          dbHomeImpl.createDirAsRoot(m_user, path, nodeArr, uinfo, imgPlatform);
          RACTransfer rt = new RACTransfer(false);
          if (ports != null && isPortSupported)
            rt.transferDirStructureToNodes(ractransHome, nodeArr, imgHomePath, 
                                            null, false, null, false, getTempLocation(), new String[]{path}, uinfo, 
                                            m_user, ports[0]);
          else
            rt.transferDirStructureToNodes(imgHomePath, nodeArr, imgHomePath, 
                                           null, false, null, false, getTempLocation(), new String[]{path}, uinfo, m_user);

        }
        dNow = new Date();
        Trace.out("Completed the copy to " + path + " for m_user" + m_user +
                  ". Stopping time: " + ft.format(dNow));
        // This unzip runs after whichever copy branch was taken, or after none, and only on the
        // first node.
        if (m_isZipTransfer)
        {
          //Unzip all the zip files in path
          if (m_zipFile == null)
            m_zipFile = this.getParamValue(InternalParameter.IMPORT_ZIPFILE_NAME.
                                                         toString());
          Trace.out("unzip the " + imgHomePath + m_zipFile  + " to " + path);
          checkCksumAndUnzip(m_user,targetNode, imgHomePath + m_zipFile, path, nodeArr,m_zipFile);
        }

      // The snapshot made for the version-limited case above is removed once its contents have
      // been copied.
      if(isSnapCreated)
      {
         Trace.out("deleting the snap");
         m_serverCommon.deleteSnapShot(acfs, this.getInternalName(m_wcName, false));
         Trace.out("successfully deleted the snapshot"); 
      }

       // The copy checkpoint is marked successful only after the copy and the snapshot removal, so
       // a failure above leaves it open for a rerun.
       writeCkptSuc(ckptName);
      }//end of ! ckpt check 
      else
      {
      Trace.out("Check point for WC_ADD.GH_WC_LOCAL_REMCOPY,"  + 
                  " marked sucess TRUE");
        // On a rerun that skips the copy, ADD_WC_CLUSTER_COPY is restored under the same condition
        // that selects the remote-copy branch, so later steps see the value a completed copy would
        // have set.
        if((!m_isLocalCopy && !m_isSingleNodeProv)|| m_isSNPRHPDirect)
        {
        Trace.out("Home contents already copied, set  ADD_WC_CLUSTER_COPY TRUE");
          this.setParameter(InternalParameter.ADD_WC_CLUSTER_COPY.toString(), 
                            "TRUE");
        }
      }

      // provHome will be called from here. which will call GHS source
      provHome();

      // After provHome provisions the copied home, the client site comes from -client, or else
      // from the "client" plugin argument when the rhpcauth plugin is in use. When a site name is
      // found, database entity information is fetched for it and sent as a database-entity update.
      String wcSiteName = this.getArgValue(GridHomeOption.CLIENT.toString());

      //update the rhpc server for a lpm home.
      //wcSiteName is allowed only on rhpc for rhpcauth
      //wcSiteName is given priority as targetnode can be of any version
      if (wcSiteName == null && uinfo != null && uinfo.getPluginName() != null &&
          uinfo.getPluginName().equals(RHPC_AUTH_PLUGIN) )
      {
        HashMap<String, String> pArgs = uinfo.getPluginArgs();
        wcSiteName = pArgs.get("client");
      }

      if ( wcSiteName != null )
        {

          Map<String, Map<String, String>> dbInfo = fetchDBInfoForDBEntity(
                                                      uinfo, targetNode,
                                                      wcSiteName );
          //update rhpc server regarding the deployed LPM wc
          // dbInfo should contain the db entities created so far
          Trace.out("update DB Entity add WC");
          updateDBEntity(dbInfo);

        }

     Trace.out("End of WorkingCopySAOperationImpl: add()");

    } 
    catch(TransferException | SoftwareHomeException | CompositeOperationException | ImageException | RepositoryException| ConfigurationException | EntityNotExistsException | RemoteFileOpException | UtilException | CmdToolUtilException | ClusterException | ExecException | InvalidArgsException e) 
    {
     // Checked exceptions from the remote, repository and transfer layers are traced with their
     // class name and wrapped in OperationException.
     Trace.out("attempt to add a standalone wc failed with exception %s : %s",
               e.getClass().getSimpleName(), e);
      throw new OperationException(e);
    }
    catch (SoftwareModuleException e) 
    {
     Trace.out("attempt to add a standalone wc failed with " + 
               "SoftwareModuleException : %s", e);
      throw new OperationException(e);
    }
    finally 
    {
      Trace.out("final block");
      // Cleanup runs only when -targetnode was given, on success and failure alike. The rhpcauth
      // plugin clears the dynamic-ops setup for its client, and the restauth plugin clears its
      // agent key.
      if (targetNode != null) {
          // For connecting to pre-12.2 pod on rhpclient, clean up DynamicOps
          if (uinfo != null && uinfo.getPluginName() != null &&
            uinfo.getPluginName().equals(RHPC_AUTH_PLUGIN) )
          {
            Trace.out("clearing the client info and dynamic ops");
            HashMap<String, String> pArgs = uinfo.getPluginArgs();
            String ghcName = pArgs.get("client");
            cleanupDynamicOpsSetup(ghcName);
          }
          if (uinfo != null && uinfo.getPluginName() != null &&
              uinfo.getPluginName().equals("restauth") )
          {
            Trace.out("clearing the agent key");
            clearRestauthAgentKey(uinfo);
          }
      }
    }

    //mark provision home as success
    ckptName = GHOperationType.WC_ADD.GH_WC_ADD.toString();
    // Reached only after the try block completes. Marks the whole add as successful; a last cancel
    // check can still replace the success output.
    writeCkptSuc(ckptName);

    ghopIntrupt=checkAndInterrupt(ghuid);
    if(ghopIntrupt != null)
    {
      Trace.out("INterrupted ....");
      return ghopIntrupt;
    }

    retval = GridHomeActionResult.genSuccessOutput();
     
    return retval;
  }
  /**
   * Updates the repository with the metadata of the working copy.
   * @return the success output, or the exception output if the update
   *         failed
   * @throws OperationException
   */
  public String updateRepositoryOnRHPS() throws OperationException
  {
    Trace.out("Method: updateRepositoryOnRHPS..");
    String retVal = null;
    // Three checked exceptions become exception output instead of being thrown, while an
    // OperationException from updateRepository still propagates to the caller.
    try
    {
      updateRepository();
      retVal = GridHomeActionResult.genSuccessOutput();
      Trace.out("retVal: " + retVal);
    }
    catch (ExecException e)
    {
      Trace.out("Exception: " + e.getMessage());
      retVal = GridHomeActionResult.genExceptionOutput(e.getMessage());
    }
    catch (InvalidArgsException e)
    {
      Trace.out("Exception: " + e.getMessage());
      retVal = GridHomeActionResult.genExceptionOutput(e.getMessage());
    }
    catch (CompositeOperationException e)
    {
      Trace.out("Exception: " + e.getMessage());
      retVal = GridHomeActionResult.genExceptionOutput(e.getMessage());
    }

    return retVal;
  }

  /**
   * Records the working copy in the repository and returns it. The provisioning flags are
   * recomputed from the stored parameters, so the method gives the same answers whether
   * internalAdd set them earlier or updateRepositoryOnRHPS calls it on its own. A first call
   * builds and stores the record and then sets its commit flags; a later call for the same name
   * fills in only the properties whose commit flag is still false.
   */
  private WorkingCopy updateRepository()
                    throws OperationException, InvalidArgsException, 
                           CompositeOperationException, ExecException
  {
    Trace.out("MethodName: updateRepository");
                                                               
    getArgValue(GridHomeOption.ORACLEBASE.toString());
    String mtPath     = getArgValue(GridHomeOption.PATH.toString());

    String cmdClient = this.getArgValue(GridHomeOption.CLIENT.toString());
    String userName = this.getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = this.getParamValue(InternalParameter.CLUSTERNAME.
                                            toString());
    String SAClusterName = this.getParamValue(InternalParameter.
                                              STANDALONE_11204_CLUSTERNAME.
                                              toString());
    // Site used for single-node homes by default. The local cluster name replaces it in the
    // RHPS_TO_RHPS and RHPC_TO_RHPC modes; the client or standalone cluster name replaces it in
    // the other single-node modes and for standalone clusters.
    String nodeClusterName = "STANDALONE";
    String isSingleNodeProvStr = 
                      this.getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.
                                         toString());
    String isStandaloneStr     = 
                      this.getParamValue(InternalParameter.
                                         IS_STANDALONE_PROVISIONING.toString());
    String isSA11204ClusterStr = 
                      this.getParamValue(InternalParameter.
                                         IS_STANDALONE_11204_CLUSTER.toString());
    String targetNode = this.getArgValue(GridHomeOption.TARGETNODE.toString());
    this.getParamValue(InternalParameter.CMD_LINE_NODES.toString());
    String homeShared = this.getParamValue(InternalParameter.HOME_SHARED.
                                           toString());

    m_isSingleNodeProv = 
              (isSingleNodeProvStr != null && !isSingleNodeProvStr.equals("FALSE")) ?
              true : false;
    m_isSNPRHPSToRHPS = 
              (isSingleNodeProvStr != null && 
               isSingleNodeProvStr.equals("RHPS_TO_RHPS")) ? 
              true : false;
    m_isSNPRHPSToRHPC = 
              (isSingleNodeProvStr != null &&
               isSingleNodeProvStr.equals("RHPS_TO_RHPC")) ? 
              true : false;
    m_isSNPRHPCToRHPC = 
              (isSingleNodeProvStr != null &&
               isSingleNodeProvStr.equals("RHPC_TO_RHPC")) ?
              true : false;
    m_isSNPTo12102RHPC = 
              (isSingleNodeProvStr != null &&
               isSingleNodeProvStr.equals("RHPC_12102")) ?
              true : false;
    m_isSNPRHPDirect = 
              (isSingleNodeProvStr != null && 
              isSingleNodeProvStr.equals("RHP_DIRECT_ACCESS")) ?
              true : false;

    // m_isStandalone here follows IS_STANDALONE_PROVISIONING, which internalAdd sets to TRUE for
    // standalone targets, for m_isSNPTo12102RHPC and for RHP direct access alike.
    m_isStandalone = (isStandaloneStr != null && isStandaloneStr.equals(
                     "TRUE")) ? true : false;
    boolean isSA11204Cluster = (isSA11204ClusterStr != null && 
                                isSA11204ClusterStr.equals("TRUE")) ? 
                                true : false;
    boolean skipcopy = this.getArgValue(GridHomeOption.SKIPCOPY.toString()) !=
                       null;

    Trace.out("m_isSNPRHPSToRHPS:" + m_isSNPRHPSToRHPS + 
              " m_isSNPRHPSToRHPC:" + m_isSNPRHPSToRHPC + "m_isSNPRHPCToRHPC:"+ 
              m_isSNPRHPCToRHPC + " m_isStandalone: " + 
              m_isStandalone + " m_isSingleNodeProv: " + m_isSingleNodeProv + 
              " m_isSNPTo12102RHPC: " + m_isSNPTo12102RHPC + 
              " m_isSNPRHPDirect: " + m_isSNPRHPDirect);

    // For a detected standalone cluster, its cluster name takes the place of -client when the site
    // is named.
    if (isSA11204Cluster)
    {
      cmdClient = SAClusterName;
    }

    if (m_isSingleNodeProv && m_user == null)
    {
      /* During upgrade for SIHA home, set m_user to current user */
      String currUser = getParamValue(InternalParameter.USERNAME.toString());
      Trace.out("Setting m_user to current user for Single node " +
                "provisioning: " + currUser);
      m_user = currUser;
    }
    // drop the cluster scope from the user name
    m_user = m_user.split("@")[0] ;
    if ((m_isSNPRHPSToRHPS || m_isSNPRHPCToRHPC))
    {
      Trace.out("Setting nodeClusterName to " + clusterName);
      nodeClusterName = clusterName;
    }
    else if(m_isSNPRHPSToRHPC || m_isSNPTo12102RHPC || 
            isSA11204Cluster || m_isSNPRHPDirect)
    {
      Trace.out("Setting nodeClusterName to " + cmdClient);
      nodeClusterName = cmdClient;
    }
    WorkingCopy wc = null;
    try 
    {
     
      WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository); 
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      Trace.out("image name = " + m_imgName);
      Image image = ifact.fetchImage(m_imgName);
      String verStr = image.getVersionStr();

      //if the image is incomplete throw exception.
      if(!image.isComplete())
      {
        // Incomplete images are rejected with message 1203 before any access or path check.
        String errmsg = m_msgBndl.getMessage("1203", true, 
                                              new Object[]{m_imgName});
        throw new OperationException(errmsg);
      }

      OperationAccess opAccess = new OperationAccess(m_repository);
      // The caller must hold the ADD_WC privilege through the image's access list; otherwise
      // message 1136 names the user.
      if (!opAccess.allowOperation(OperationAccess.OperationType.ADD_WC, 
                                   userName, clusterName,
                                   this.getArgumentsMap(), 
                                   HolderType.IMAGE, image.getACEList())) 
      {
        String errmsg =  m_msgBndl.getMessage("1136", true, new Object[]{userName});

        throw new OperationException(errmsg);
      }

      String oracleBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
      image.getImageType();
      
      WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
      List<WorkingCopy> WCList = wcFact.fetchAllWorkingCopies();
      String oracleHomePath = this.getArgValue(GridHomeOption.PATH.toString());

      //If path is specified, then checking for overlapping homes,
      //If manageability operations are permited, then overlapping home checks
      // have to be removed.
      if (oracleHomePath != null)
      {
        // When a path is given, it is checked for overlap against every stored working copy. A
        // copy with the same name is skipped so that a rerun does not collide with itself. A path
        // conflicts when it equals an existing home or lies below it: "/u01/db/x" conflicts with
        // "/u01/db", while "/u01/dbx" does not, because a separator is appended first.
        for(WorkingCopy wcopy: WCList)
        {
          String homePath = wcopy.getHomePath();
          String wcNodeListStr = wcopy.getNodeList();
          String wcTarget = wcopy.getTarget();
          String wcSiteName = wcopy.getSiteName();
          List<String> wcNodes = new ArrayList<>();
          List<String> nodes = new ArrayList<>();
  
          if (wcNodeListStr != null)
            wcNodes = 
               Arrays.asList(wcNodeListStr.split(","));
          if (m_nodeListStr != null)
            nodes = Arrays.asList(m_nodeListStr.split(","));

          /* m_wcName != wcopy.getWorkingCopyName()
           * If an add wc operation is being rerun, the path check for the
           * same wc should be excluded, else it will always fail.
           */
          if (m_isSingleNodeProv)
          {
            Trace.out("m_wcName: " + m_wcName);
            // For single-node homes, a conflict also needs a complete copy on the same site whose
            // node list is missing or contains every requested node.
            if (!m_wcName.equals(wcopy.getWorkingCopyName()) && 
                wcopy.isComplete() &&
                wcSiteName.equalsIgnoreCase(nodeClusterName) &&
                (wcNodeListStr == null || wcNodes.containsAll(nodes)) &&
                (homePath.equals(oracleHomePath) || 
                 oracleHomePath.startsWith(homePath + File.separator)))
            {
              String errmsg = m_msgBndl.getMessage("1371", true, 
                                                    new Object[]{
                                                    oracleHomePath,
                                                    wcopy.getWorkingCopyName(),
                                                    m_nodeListStr});
              throw new OperationException(errmsg);
            }
          }
          else
          {
            String wcClusterName = wcopy.getSiteName();
            
            Image img = getImage(wcopy.getWorkingCopyName());
            BaseImageType baseType = null;
            try
            {
              baseType = img.getImageType().getBaseType();
            }
            catch (ImageTypeException ite)
            {
              Trace.out("Excetpion msg: " + ite.getMessage());
              throw new OperationException(ite);
            }
            
            // For other homes, a conflict needs a complete copy that is either a STANDALONE target
            // covering the requested nodes or on the same standalone cluster, or an image of base
            // type ORACLEGISOFTWARE on that cluster, together with overlapping paths. A working
            // copy whose image type cannot be read stops the add with an OperationException.
            if (!m_wcName.equals(wcopy.getWorkingCopyName()) &&
                wcopy.isComplete() &&
                (((wcTarget != null &&
                    wcTarget.equals(TargetType.STANDALONE.toString()) && 
                    ((wcNodeListStr != null && wcNodes.containsAll(nodes)) || 
                     (wcClusterName != null && SAClusterName != null && 
                      wcClusterName.equalsIgnoreCase(SAClusterName)))) ||
                 (baseType == BaseImageType.ORACLEGISOFTWARE && 
                  wcSiteName.equalsIgnoreCase(SAClusterName))) &&
                (homePath.equals(oracleHomePath) || 
                 oracleHomePath.startsWith(homePath + File.separator))))
            {
              String errmsg = m_msgBndl.getMessage("1371", true, 
                                                    new Object[]{
                                                    oracleHomePath,
                                                    wcopy.getWorkingCopyName(),
                                                    m_nodeListStr});
              throw new OperationException(errmsg);
            }
          }
        }
      }
         
      // The requesting user scoped to the requesting cluster; it is added to the access list as
      // well when it differs from the owner.
      String creator = getClientID(userName, clusterName);
      
      String ckptName=GHOperationType.WC_ADD.GH_WC_ADD.toString();

      String grpStr = this.getParamValue(InternalParameter.GROUPS.toString());
      Trace.out("Groups received: " + grpStr);
            
      try
      {
        // An existing record means a rerun. Each property group whose commit flag is still false
        // is set again and saved separately. A missing record lands in the catch branch, which
        // builds a new one.
        wc = wcfact.fetchWorkingCopy(m_wcName);
        Trace.out("Workingcopy already exists in the repository");
        //If the storagetype property is not committed earlier, then set it.
        if(!wc.isStorageTypeCommitted())
        {
          Trace.out("Setting storagetype again on rerun");
          wc.setStorageType(StorageType.LOCAL);
          wc.setCmdLineStorageType(StorageType.LOCAL);
          wc.setClientOnACFS(false);
          wc.setMntPath(mtPath);
          wc.setHomePath(mtPath);
          wcfact.updateWorkingCopy(wc);
        }
        
        if(!wc.isSiteCommitted())
        {

          Trace.out("Setting site again on rerun");

          if(m_isSingleNodeProv)
          {
           // Site naming on a rerun: a node with no client, outside the RHPS_TO_RHPS and
           // RHPC_TO_RHPC modes, gets "STANDALONE" plus UNDERSCORE plus the first node, and any
           // other case uses nodeClusterName. The image version is passed to registerCluster only
           // for the node-named site.
           if (cmdClient == null && !m_isSNPRHPSToRHPS && !m_isSNPRHPCToRHPC)
           {
              Trace.out("SIDB home is being provisioned on a node that " +
                        "doesn't belong to a cluster.");
              String site = "STANDALONE" + UNDERSCORE + m_nodeList[0];
              Trace.out("Setting site %s ...", site);
              wc.setSiteName(site);
              wc.setCmdLineSite(site);
              registerCluster(site, verStr, true);
            }
            else
            {
              {
                Trace.out("SIDB home is being provisioned on a node in " +
                          "cluster %s", nodeClusterName);
              }
              wc.setSiteName(nodeClusterName);
              wc.setCmdLineSite(nodeClusterName);
              registerCluster(nodeClusterName, null, false);
            }
          }
          else if (m_isStandalone)
          {
            Trace.out("setting site for RAC home on 11.2 cluster ...");
            String sName = "STANDALONE" + UNDERSCORE + targetNode;
            String site = (cmdClient == null) ? sName : cmdClient;
            Trace.out("Setting site %s ...", site);
            wc.setSiteName(site);
            wc.setCmdLineSite(site);
            registerCluster(site, null, false);
          }
          wcfact.updateWorkingCopy(wc);
        }


        if(!wc.isUserCommitted())
        {
          Trace.out("Setting user again on rerun");
          if (cmdClient == null && !m_isSNPRHPSToRHPS && !m_isSNPRHPCToRHPC)
          {
            //This is SIDB home provisioning.
            Trace.out("SIDB home is being provisioned on a node that " +
                      "doesn't belong to a cluster.");
            // The owner is rebuilt as a client id scoped by the same site rule. If it differs from
            // the stored owner, both the access list and the owner are replaced.
            m_user = getClientID(m_user, "STANDALONE" + UNDERSCORE + m_nodeList[0]);
          }
          else
            m_user = getClientID(m_user, nodeClusterName);
          
          wc.setCmdLineUser(m_user);
          wc.setCreator(creator);
          wcfact.updateWorkingCopy(wc);
          if(!wc.getOwner().equals(m_user))
          {
            Trace.out("On rerun of the command, m_user@client changed.");
            setACEListOfWC(wc, m_user, creator);
            setOwnerOfWC(wc, m_user);
          }
        }

        if(!wc.isImageCommitted())
        {

          Trace.out("Setting image again on rerun");
          wc.setImageName(m_imgName);
          wc.setCmdLineImage(m_imgName);
          wcfact.updateWorkingCopy(wc);
        }

        if(!wc.isOracleBaseCommitted())
        {
          Trace.out("Setting oraclebase again on rerun");
          wc.setOBase(oracleBase);
          wcfact.updateWorkingCopy(wc);
        }
      
      }
      catch (EntityNotExistsException e)
      {
        // For a new record, the GH_WC_ADD checkpoint is started before the record is built.
        ckptName=GHOperationType.WC_ADD.GH_WC_ADD.toString();
        this.writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

                
        wc = wcfact.buildWorkingCopy(m_wcName);
        wc.setImageName(m_imgName);
        wc.setCmdLineImage(m_imgName);
        wc.setOBase(oracleBase);
        Trace.out("Set groups");

        EnumMap<OracleGroupsEnum, String> groupMap = null;
        try{
          // An unknown group name in GROUPS aborts the add with message 1069.
          groupMap = OracleProvGroupsImpl.grpStr2EnumMap(grpStr);
        }
        catch (EnumConstNotFoundException ee)
        {
          throw new OperationException(m_msgBndl.
                                       getMessage("1069", true,
                                        new Object[]{"WorkingCopySAOp-getOracleGroupsEnumMember-1"}));
        }

        wc.setGroups(groupMap);
        // Path properties are set only when -path is given.
        if(mtPath != null)
        {
          wc.setMntPath(mtPath);
          wc.setHomePath(mtPath);
          wc.setCmdLinePath(mtPath);
        }

        String auPath = getArgValue(GridHomeOption.AUPATH.toString());
        String agPath = getArgValue(GridHomeOption.AGPATH.toString());
        if(auPath != null)
          wc.setAUPath(auPath);

        if(agPath != null)
          wc.setAGPath(agPath);
        
        // For single-node homes, the node list is recorded only when a container exists.
        if(m_isSingleNodeProv)
        {
          if(!m_noContainer)
          {
            Trace.out("setting node to %s for SIDB home ...", m_nodeListStr);
            wc.setNodeList(m_nodeListStr);
          }
          Trace.out("setting site and owner for SIDB home ...");
          if (cmdClient == null && !m_isSNPRHPSToRHPS && !m_isSNPRHPCToRHPC){
            Trace.out("SIDB home is being provisioned on a node that " +
                      "doesn't belong to a cluster.");
            /*
             * Check whether the node runs Oracle Restart.
             */
            boolean isSIHA = false;
            String site = "";
            // The SIHA probe decides the site prefix: a plain node gets "STANDALONE" and a SIHA
            // node gets "ORACLERESTART", each joined to the first node with UNDERSCORE. A failed
            // probe counts as not SIHA, so the site falls back to the STANDALONE form. The target
            // is STANDALONE in both cases.
            try
            {
              RemoteUserInfo uInfo = getRemoteUserInfo();
              RemoteFactory rf = RemoteFactory.getInstance();
              isSIHA = rf.isRemoteNodeSIHA(m_nodeList[0], uInfo);
            }
            catch (InvalidArgsException | ExecException e1)
            {
              Trace.out("failed to check if remote node is SIHA due to %s : %s", 
                        e1.getClass().getName(), e1.getMessage());
              // swallow this exception as non-fatal
            }
            if(!isSIHA)
            {
              site = "STANDALONE" + UNDERSCORE + m_nodeList[0];
              wc.setTarget(TargetType.STANDALONE.toString());
            }
            else
            {
              site = "ORACLERESTART" + UNDERSCORE + m_nodeList[0];
            }

            wc.setTarget(TargetType.STANDALONE.toString());
            m_user = getClientID(m_user, site);
            Trace.out("siteName is %s", site);
            wc.setSiteName(site);
            wc.setCmdLineSite(site);
            // The third argument is true only for the STANDALONE-prefixed site.
            registerCluster(site, verStr, !isSIHA);
          }
          else
          {
            Trace.out("SIDB home is being provisioned on a node in cluster" +
                      " %s", nodeClusterName);
              
            m_user = getClientID(m_user, nodeClusterName);
            wc.setSiteName(nodeClusterName);
            wc.setCmdLineSite(nodeClusterName);
            if (isSA11204Cluster)
            {
              Trace.out("target cluster is of version 11.2");
              wc.setTarget(TargetType.STANDALONE.toString());
            }

            registerCluster(nodeClusterName, null, false);
          }

          // The stored provisioning type repeats the IS_SINGLE_NODE_PROV token; a single-node
          // value that matches none of these tokens sets no type.
          if(m_isSNPTo12102RHPC)
          {
            wc.setSingleNodeProvisioningType("RHPC_12102");
          }
          else if(m_isSNPRHPSToRHPC)
          {
            wc.setSingleNodeProvisioningType("RHPS_TO_RHPC");
          }
          else if(m_isSNPRHPSToRHPS)
          {
            wc.setSingleNodeProvisioningType("RHPS_TO_RHPS");
          }
          else if(m_isSNPRHPCToRHPC) 
          {
            wc.setSingleNodeProvisioningType("RHPC_TO_RHPC");
          }
          else if(m_isSNPRHPDirect) 
          {
            wc.setSingleNodeProvisioningType("RHP_DIRECT_ACCESS");
          }
          Trace.out("wc.getSingleNodeProvisioningType(): " + 
                     wc.getSingleNodeProvisioningType());
        }
        else if(m_isStandalone)
        {
          Trace.out("setting site and owner for RAC home on 11.2 cluster ...");
          wc.setTarget(TargetType.STANDALONE.toString());
          // Standalone target: the site is -client when given, otherwise "STANDALONE" plus
          // UNDERSCORE plus -targetnode. registerCluster gets true only in the second case.
          String sName  = "STANDALONE" + UNDERSCORE + targetNode;
          String site =  (cmdClient == null) ? sName : cmdClient;
          m_user = getClientID(m_user, site);
          Trace.out("Setting siteName: " + site);
          wc.setSiteName(site);
          wc.setCmdLineSite(site);
          
          if (cmdClient == null)
          {
            registerCluster(site, null, true);
          }
          else
          {
            registerCluster(site, null, false);
          }
        }
        
        //for standalone provisioning storage type is always local.
        wc.setStorageType(StorageType.LOCAL);
        wc.setCmdLineStorageType(StorageType.LOCAL);
        wc.setCreator(creator);
        wc.setCmdLineUser(m_user);

        // The access list grants every Privilege value to the owner, to the creator when it
        // differs from the owner, and to the GH_WC_ADMIN role.
        ACEFactory acefact = ACEFactory.getInstance(m_repository);
        List<ACE> acelist = new ArrayList<ACE>();
        ACE ace = acefact.buildACE(m_user);
        ace.setACEType(ACEType.USER);
        List<Privilege> privs = new ArrayList<Privilege>();
        for (Privilege p : Privilege.values())
          privs.add(p);
        ace.setPrivileges(privs);
        acelist.add(ace);
        if (!creator.equals(m_user)) 
        {
          Trace.out("Adding creator " + creator + " to the access list");
          ace = acefact.buildACE(creator);
          ace.setACEType(ACEType.USER);
          ace.setPrivileges(privs);
          acelist.add(ace);
        }
        ace = acefact.buildACE(BuiltInRoles.GH_WC_ADMIN.toString());
        ace.setACEType(ACEType.ROLE);
        ace.setPrivileges(privs);
        acelist.add(ace);
        Trace.out("Before setting ACEList: " + acelist.toString());
        wc.setACEList(acelist);
        Trace.out("wc.getACEList: " + wc.getACEList().toString());


        OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
        OSUser owner = null;
        try
        {
          // A known owner is reused. Otherwise the owner is built and stored through
          // UserOperationImpl, and a store that finds the user already present is not an error.
          owner = ofact.fetchUser(m_user);
          Trace.out("User already exists in the repository");
        } 
        catch (EntityNotExistsException ene) 
        {
          owner = ofact.buildUser(m_user);
          try 
          {
            (new UserOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(),
                                   this.argumentsToString())).createUser(owner);
          } 
          catch (oracle.gridhome.repository.EntityAlreadyExistsException aee) 
          {
            Trace.out("User already stored in the repository. Not an error");
          }
        }
        Trace.out("Set the owner to " + m_user);
        wc.setOwner(owner);
        // HOME_SHARED is set by the shared-path check in internalAdd; any value other than "TRUE"
        // marks the home as not shared.
        if (homeShared != null && homeShared.equals("TRUE")) {
          Trace.out("Shared home...");
          wc.setShared(true);
        } else {
          wc.setShared(false);
        }
        
        Trace.out("PLSNR: Storing WC metadata in repository for working copy " 
                  + wc.getWorkingCopyName() + "...");
        writeMessage(m_msgBndl.getMessage("_008", false, new Object[]{wc.getWorkingCopyName()}));
        // The commit flags are set and saved only after the first store, and a rerun checks them
        // to decide what to fill in. The target flag is committed only when m_isStandalone is set.
        wcfact.storeWorkingCopy(wc);
        Trace.out("PLSNR: WC metadata stored.");
        if (m_isStandalone)
           wc.setTargetCommitted(true);
         
        wc.setPathCommitted(true);
        wc.setStorageTypeCommitted(true);
        wc.setUserCommitted(true);
        wc.setImageCommitted(true);
        wc.setSiteCommitted(true);
        wcfact.updateWorkingCopy(wc);
      }      
  
      return wc;
    } 
    catch (EntityNotExistsException e) 
    {
      // Repository-layer exceptions are wrapped unchanged in OperationException.
      throw new OperationException(e);
    }
    catch (EntityAlreadyExistsException e) 
    {
      throw new OperationException(e);
    }
    catch (ImageException e) 
    {
      Trace.out("Image Exception: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ACEException e) 
    {
      Trace.out("ACE Exception: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (RepositoryException e) 
    {
      throw new OperationException(e);
    }
    catch (WorkingCopyException e) 
    {
      throw new OperationException(e);
    }
    catch (OSUserException e) 
    {
      throw new OperationException(e);
    }
  }

  //find the target type of the remote node, 
  //will be implemeted by all the extending case
  RemoteNodeTargetType getRemoteNodeTargetType(String node)
  {
    // Default target type for this class. internalAdd stores its string as
    // REMOTE_NODE_TARGET_TYPE, and subclasses in the package can override this method.
    return RemoteNodeTargetType.STANDALONE;
  }
  
  /**
   * Turns the newline-separated member list into a comma list, so "n1\nn2\nn3" gives "n1,n2,n3".
   * Every element except the last gets a trailing comma. String.split drops trailing empty
   * strings, so a final newline adds no empty entry.
   */
  private String getRemoteClusterNodes(String crsHome, String node, RemoteUserInfo uinfo)
                    throws InvalidArgsException, ExecException,
                           CompositeOperationException
  {
    RemoteFactory rfact = RemoteFactory.getInstance();
    String newNodeList = rfact.getRemoteClusterNodes(crsHome, node, uinfo);
    String[] newNodeArr = newNodeList.split("\\n");
    StringBuilder sb = new StringBuilder();

    int index;
    for (index=0; index<newNodeArr.length-1; index++)
    {
      sb.append(newNodeArr[index] + ",");
    } 
    sb.append(newNodeArr[index]);
    return sb.toString();
  }

  /*
   * method to provison a new home on gridhome.
   */
  @Override
  public String addInternalRHPC() throws OperationException
  {
    try {
      Trace.out("Method addInternalRHPC in WorkingCopySAOperationImpl...");
      //chown to the wc owner is done here when the wc owner
      // differs from the current user

      String currUser = this.getParamValue(InternalParameter.USERNAME.toString());
      // When the home owner differs from the requesting user, the home path on the first node is
      // handed to the owner before provHome runs. This uses a superuser GH_Chowner command with
      // the arguments "-RP", the owner and the path, and a failure there stops the operation.
      if(!m_user.equals(currUser))
      {
        try
        {
          Trace.out("Changing the dir owner to user " +m_user);
          String[] cmdArgs = new String[3];
          cmdArgs[0] = "-RP";
          cmdArgs[1] = m_user;
          cmdArgs[2] = this.getArgValue(GridHomeOption.PATH.toString());

          List<String> nodeList = new ArrayList<>();
          nodeList.add(m_nodeList[0]);

          SuperUserCmd su = new SuperUserCmd();
          su.submit(nodeList,
                    "GH_Chowner",
                    cmdArgs, m_plsnr);
        }
        catch(UtilException | NotExistsException e)
        {
          Trace.out("failed to change the path ownership: %s: %s",
                        e.getClass().getSimpleName(), e.getMessage());
          throw new OperationException(e);
        }

      }
      provHome();
          
      //Build the return String as success string
      String retVal = GridHomeActionResult.genSuccessOutput();
        
      Trace.out("retVal: " + retVal);
      return retVal;
    } catch (SoftwareHomeException | SoftwareModuleException e) {
      // Provisioning failures from provHome are traced with their class name and wrapped in
      // OperationException.
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }
}
