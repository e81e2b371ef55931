package oracle.gridhome.impl.operation;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.credentials.ASMProperties;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gns.GNS;
import oracle.cluster.gns.GNSException;
import oracle.cluster.gns.GNSFactory;
import oracle.cluster.gns.GNSVIP;
import oracle.cluster.gns.GNSVIPException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.giprov.GIResponseFileHandler;
import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler112;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler12102;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler122;
import oracle.cluster.gridhome.giprov23.GIResponseFileHandler23;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCnMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.impl.util.OSTools;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.gridhome.resources.PrGsMsgID;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.storage.MountType;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.has.VIPNotFoundException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.InvalidOUIInventoryDataException;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Operations on working copies.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation {

  /**
   * Name of the image being provisioned. The special name DEST_HOME_PATH_IMAGE makes the add read
   * image details through ImageOperationImpl instead of the repository, and then only imgInfo is
   * populated, not img.
   */
  String m_imgName = null;
  String m_wcName = null;
  /**
   * Per-working-copy directory under the checkpoint base, named from the working copy's internal
   * name. It keeps copies of the committed response and property files for reruns.
   */
  String m_wcCkptBase = null;
  String m_user = null;
  /**
   * Target nodes for software images. Only the first entry becomes the initial node array, while
   * the whole list is used for SSH setup, path checks and the REMOTENODE_ client name.
   */
  String[] m_nodeList = null;
  String m_ghcName = null;
  String m_groups = null;
  /**
   * When true, every image home path is passed through checkForZipFileAndSetHomePath before it is
   * used as a copy source or template location.
   */
  boolean m_isZipTransfer = false;
  /**
   * UserActionOperation implementation reference
   */
  protected UserActionOperationImpl m_uaOp = null;

  /**
   * ImageTypeInfo reference for main image currently being processed.
   */
  protected ImageTypeInfo m_imageTypeInfo = null;

  /**
   * Quotes a value as a single shell word for a script that is itself
   * enclosed in double quotes.
   */
  private static String quoteShellArgInDoubleQuotes(String value) {
    // Single-quote first so the inner shell takes the value literally. Each ' becomes '\'' (close,
    // escaped quote, reopen), so a'b becomes 'a'\''b'.
    String singleQuoted = "'" + value.replace("'", "'\\''") + "'";
    // Escape the four characters that stay special inside the outer double quotes. Without this
    // step the outer shell would expand $ and backquotes and drop backslashes before the inner sh
    // sees them. For example, '/u01/$x' is sent as '/u01/\$x', and 'a'\''b' as 'a'\\''b'; the
    // outer shell turns each back into the plain single-quoted form.
    StringBuilder sb = new StringBuilder();
    for (char c : singleQuoted.toCharArray()) {
      if (c == '\\' || c == '"' || c == '$' || c == '`') {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Provisions a working copy for a GI, software or GG software image and returns a
   * GridHomeActionResult string. The flow is a chain of named checkpoints: each step writes
   * CKPTSTART, skips its work when the checkpoint already reads "TRUE", and writes CKPTSUC on
   * success, so a rerun with the same working copy name resumes after the last finished step. Some
   * failures come back as an EXCEPTION result string rather than a thrown OperationException.
   * swOnly selects a software-only install with no cluster configuration.
   */
  private String internalAddGI(String imgTypeStr, String verstr, boolean swOnly) throws OperationException {
    Trace.out("Running add workingcopy operation for GI");

    String retVal = null;
    GridHomeActionResult result = null;

    //Declare all the variables which will 
    //substitued later depending on if GHC exists or not
    String remoteClName = m_ghcName;
    String giresponsefile = getArgValue(GridHomeOption.RESPONSEFILE.toString());
    String tmplResponseFilePath = null;
    
    String giuser = m_user;
    String ginodelistopt = getArgValue(GridHomeOption.CLUSTERNODES.toString());
    String gihomePath = getArgValue(GridHomeOption.PATH.toString());
    String ignorePreReq = getArgValue(GridHomeOption.IGNOREPREREQ.toString());
    String appuser = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String targetnodeName = getArgValue(GridHomeOption.TARGETNODE.toString());
    String scanName = getArgValue(GridHomeOption.SCAN.toString());
    String diskDiscoveryStr = getArgValue(GridHomeOption.DISKDISCOVERYSTR.toString());
    String havipName = "";
    String expPath = "";
    String oraclebase = getArgValue(GridHomeOption.ORACLEBASE.toString());
    boolean ignorecvucheck = getArgValue(GridHomeOption.IGNORECVUCHECK.toString()) != null;
    
    List<String> rspnodeList = null;
    List<String> ginodeList = null;
    LinkedHashMap<String, String> giNodeRoleMap = null;
    List<String> giHubNodelist = null;
    List<String> giLeafNodelist = null;
    String giLocalHubNode = null;
    String ghcNode = null;
    String[] giRemHubNodes = null;
    String[] clusterNodesNoInventory = null;
    boolean executeRootScript = false;
    BaseImageType baseType = null;
    String rspHomePath = null;
    String rspclName = null;
    RemoteUserInfo uinfo = null;
    GHStorageFactory storageFact = null;
    SoftwareHomeFactory swfact = null;
    OracleGIHome gihome = null;
    Version imver = null;
    String propPath = null;
    String scriptLoc = null;
    String tmpSnapName = null;
    ClusterType clusterType = null;
    ClusterMode clusterMode = null;
    ClusterClassification clusterClass = null;
    String srcgiNodes = getParamValue(InternalParameter.CLUSTER_NODES.toString());
    String ckptName = null;
    WorkingCopy wc = null;
    String ghopIntrupt = null;
    String localnodefirstrun = null;
    boolean isLocalnodeexist = false;
    String[] ginodeArray = null;
    String remoteClusterHome = null;

    String asmClientData = getArgValue(GridHomeOption.ASMCLIENTDATA.toString());
    String gnsClientData = getArgValue(GridHomeOption.GNSCLIENTDATA.toString());
    String clusterManifestFile = getArgValue(GridHomeOption.CLUSTERMANIFEST.toString());
    String local = getArgValue(GridHomeOption.LOCAL.toString());
    String inventoryLoc = getArgValue(GridHomeOption.INVENTORY.toString());

    Object rspHandler = null;
    boolean isPre122 = false;
    boolean isPre12c = false;
    boolean isPre12202 = false;
    boolean isPre18 = false;
    boolean isPre19 = false;
    boolean isPre23 = false;
    String gilocalnode = null;
    String[] clusterNodes = null;
    String[] remNodeList = null;
    String[] nodeList = null;
    String mntPath = null;
    String temppath = null;
    String tmpLoc = null;
    String blobLocation = null;
    boolean isSwOnlyNoGHC = false;
    boolean isSwOnlyGHC = false;
    boolean isDirectTransfer = false;
    boolean isSwOnlyGHS = false;
    String committedRspFile = null;
    String remoteClusterNodesNoGHCStr = null;
    String versionStrNoGHC = null;
    Version siteVer = null;
    boolean isOpMoveorUpg = false;
    boolean isOpUpg = false;
    Image img = null;
    int imageSizeGB = 0;
    String destPath = null;

    boolean useLocalMount = getArgValue(GridHomeOption.USELOCALMOUNT.toString()) != null;
    String loc_on_target = getArgValue(GridHomeOption.LOCATION_ON_TARGET.toString());

    boolean isLPMEnabled = false;
    boolean isSrcWCLPM = false;
    String aupath = getArgValue(GridHomeOption.AUPATH.toString());
    String agpath = getArgValue(GridHomeOption.AGPATH.toString());
    boolean isSoftwareType = false;
    boolean isGGSoftwareOnly = false;
    boolean isNonrollingGIMove = false;
    boolean skipcopy = getArgValue(GridHomeOption.SKIPCOPY.toString()) != null;
    String manifestFile = null;
    boolean isOracleRestart = false;
    boolean isExportFSCreated = false;
    boolean isFastGIDeploy = getArgValue(GridHomeOption.FAST_GI_DEPLOYMENT.toString()) != null;

    String fullVersion = "";
    ImageInfo imgInfo = null;

    //getVersion(ver) -  If 12.2, isPre122 and 12.1.0.2 is false
    //getVersion(ver) -  If 12.1.0.2, isPre122 is true,
    //getVersion(ver) - if 11.2 isPre122 and 12.1.0.2 is true
    if (verstr != null && !verstr.isEmpty()) {
      // With no version string every isPre flag stays false. The image is then handled as the
      // newest release: the 23 response file handler, no config property file, and parallel root
      // scripts.
      try {
        imver = Version.getVersion(verstr);
        isPre12202 = Version.isPre12202(imver);
        isPre122 = Version.isPre122(imver);
        isPre18 = Version.isPre18(imver);
        isPre12c = Version.isPre12c(imver);
        isPre19 = Version.isPre19(imver);
        isPre23 = Version.isPre23(imver);
      } catch (ConfigurationException e) {
        Trace.out("ConfigurationException: " + e.getMessage());
        throw new OperationException(e);
      }
    }

    ImageTypeInfo imgType = null;
    try {
      ImageTypeOperationImpl imgTypeOp = new ImageTypeOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, parametersToString(), argumentsToString());
      imgType = imgTypeOp.fetchImageTypeInfo(imgTypeStr);
      baseType = imgType.getBaseType();
      // ORACLEGGSOFTWARE sets both flags, so every isSoftwareType check also covers GG software.
      // isGGSoftwareOnly only adds the exceptions for a GG image handled through a client.
      if (baseType == BaseImageType.SOFTWARE) {
        isSoftwareType = true;
      }
      if (baseType == BaseImageType.ORACLEGGSOFTWARE) {
        isGGSoftwareOnly = true;
        isSoftwareType = true;
      }
    } catch (EntityNotExistsException | ImageTypeException e) {
      Trace.out(e.getClass().getName() + " : " + e);
      throw new OperationException(e);
    }

    // An AU path switches on the layered (LPM) layout. It is rejected before 12.2. It then drives
    // creation of the AU and AG directories, the OLFS driver setup and the layered mount.
    if (aupath != null) {
      Trace.out("aupath = " + aupath);
      if (isPre122) {
        //lpm is supported only on 12.2 onwards grid
        throw new OperationException(this.m_msgBndl.getMessage("1589", true));
      }
      isLPMEnabled = true;
    }
    
    if (swOnly) {
      //check if the source working copy is lpm enabled
      String srcWCLPM = getParamValue(InternalParameter.USE_LPM.toString());
      if (null != srcWCLPM && srcWCLPM.equals("TRUE")) {
        isSrcWCLPM = true;
      }
    } else {
      if (giresponsefile == null && !isSoftwareType) {
        throw new OperationException(this.m_msgBndl.getMessage("1615", true));
      } else if (!isPre12202 && (giresponsefile != null && gihomePath == null)) {
        throw new OperationException(this.m_msgBndl.getMessage("2196", true));
      }
    }

    GHOperationType.METHOD action = GHOperationType.METHOD.ADD_WORKINGCOPY;
    String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
    String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
    Trace.out("noun is " + noun);
    Trace.out("verb is " + verb);
    // noun is dereferenced, so RHPCTL_CMDLINE_NOUN must be set. Only "gihome move" and "gihome
    // upgrade" change the action; any other pair keeps ADD_WORKINGCOPY.
    if (noun.equals("gihome")) {
      if (verb.equals("move")) {
        action = GHOperationType.METHOD.MOVE_GIHOME;
      } else if (verb.equals("upgrade")) {
        action = GHOperationType.METHOD.UPGRADE_GIHOME;
      }
    }

    // The nonrolling flag is read only for move and upgrade. It is what allows a target node
    // together with a 12.2+ client.
    if (action.equals(GHOperationType.METHOD.MOVE_GIHOME) || action.equals(GHOperationType.METHOD.UPGRADE_GIHOME)) {
      isOpMoveorUpg = true;
      String nonRollingArg = getArgValue(GridHomeOption.NONROLLING.toString());
      isNonrollingGIMove = nonRollingArg != null;
      Trace.out("isNonRolling : " + isNonrollingGIMove);
    }
    if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME)) {
      isOpUpg = true;
    }
    
    setParameter(InternalParameter.IMAGE_TYPE.toString(), imgTypeStr);
    // A software-only GI install ends in exactly one of three modes unless it throws. NoGHC covers
    // a pre-12.2 client, no-RHPC mode, a client site missing on move or upgrade, or a target node
    // without a client. GHC means a 12.2+ client whose RHPC performs the add. GHS means no client
    // and no target node, so the server cluster itself. Full GI and software images leave all
    // three false.
    if (swOnly && !isSoftwareType) {
      Trace.out("remote cluster name:%s", remoteClName);
      if (null != remoteClName) {
        try {
          SiteFactory sFact = SiteFactory.getInstance(m_repository);
          Site site = sFact.fetchSite(remoteClName);
          siteVer = Version.getVersion(site.getghcVersion());
          // Pre-12.2 clients and no-RHPC mode are reached node by node, so a target node is
          // mandatory there. A 12.2+ client rejects a target node except for a nonrolling move.
          if (Version.isPre122(siteVer) || m_isNoRHPC) {
            if (null == targetnodeName) {
              throw new OperationException(this.m_msgBndl.getMessage("1560", true));
            } else {
              isSwOnlyNoGHC = true;
            }
          } else {
            if (null != targetnodeName && !isNonrollingGIMove) {
              //If the version is 12.2 and targetnodeName is supplied
              throw new OperationException(this.m_msgBndl.getMessage("1561", true));
            } else {
              isSwOnlyGHC = true;
              //In this case remote cluster name is resolved to GHC
              ghcNode = site.getHostName();
              if (ghcNode != null) {
                // Keep only the short host name, e.g. "host.domain" becomes "host".
                ghcNode = ghcNode.split("\\.")[0];
              }
              // The decision is published as the literal "TRUE" or "FALSE". When it is true, no
              // snapshot is exported and SOURCE_DIR is set from the image home below.
              isDirectTransfer = isDirectTransferPossible(remoteClName, ghcNode, getArgValue(GridHomeOption.NODE.toString()), siteVer);
              setParameter(InternalParameter.IS_DIRECT_TRANSFER.toString(), (isDirectTransfer ? "TRUE" : "FALSE"));
            }
          }
        } catch (ConfigurationException e) {
          Trace.out("ConfigurationException: " + e.getMessage());
          throw new OperationException(e);
        } catch (EntityNotExistsException e) {
          Trace.out("EntityNotExistsException :" + e.getMessage());
          // A missing site is tolerated only for move and upgrade; the run then continues as
          // NoGHC.
          if (!isOpMoveorUpg) {
            throw new OperationException(e);
          } else {
            Trace.out("Ignoring EntityNotExistsException for move or upgrade case");
            isSwOnlyNoGHC = true;
          }
        } catch (SiteException e) {
          Trace.out("SiteException :" + e.getMessage());
          throw new OperationException(e);
        } catch (RepositoryException e) {
          Trace.out("RepositoryException :" + e.getMessage());
          throw new OperationException(e);
        }
      } else {
        //In this case client is not supplied and hence it is treated as local client
        if (null != targetnodeName) {
          isSwOnlyNoGHC = true;
        } else {
          isSwOnlyGHS = true;
        }
      }
      Trace.out("Is software only , GHS : " + isSwOnlyGHS);
      Trace.out("Is software only , GHC : " + isSwOnlyGHC);
      Trace.out("Is software only , No GHC : " + isSwOnlyNoGHC);
      Trace.out("Is Source WC based on LPM for move operation " + isSrcWCLPM);
    }
    try {
      setParameter(InternalParameter.IMAGE_TYPE.toString(), imgType.toString());
      setParameter(InternalParameter.BASE_TYPE.toString(), imgType.getBaseType().toString());
      String imageTypeName = imgType.getImageTypeName();
      setImageTypeForUserAction(imageTypeName);

      // Pre-useractions run once per operation, and an existing m_uaOp means they already ran.
      // NoGHC skips them here because it runs them after the remote node list is known. Evaluation
      // commands skip them at this point.
      if (!isSwOnlyNoGHC) {
        if (!isEvalCMD()) {
          if (!m_imageTypeInfo.getAllUserActionList(UserActionOperationType.ADD_WORKINGCOPY).isEmpty() && m_uaOp == null) {
            Trace.out("Executing pre-useraction for ADD_WORKINGCOPY ...");
            createUserActionHandler();
            m_uaOp.setSoftwareOnly(swOnly);
            m_uaOp.setNodeList(srcgiNodes);
            m_uaOp.copyUserActionFiles(m_imageTypeInfo, UserActionOperationType.ADD_WORKINGCOPY, imver);
            m_uaOp.execute(m_imageTypeInfo, UserActionOperationType.ADD_WORKINGCOPY, true);
            setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
            setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());
          }
        }
      }

    } catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      //In case image is not found it is being ignored here
      Trace.out("Image does not exist. Exception will be caught later ...");
    } catch (ImageTypeException e) {
      Trace.out("ImageTypeException: " + e.getMessage());
      throw new OperationException(e);
    }

    // GHOP_UID must hold an integer or parseInt throws. The value keys the cancel table and every
    // checkAndInterrupt call.
    String uidstr = getParamValue(InternalParameter.GHOP_UID.toString());
    Trace.out("UID STR is..." + uidstr);
    Integer ghuid = Integer.parseInt(uidstr);
    Trace.out("GHUID is...." + ghuid);

    // Only container runs register for cancellation; API mode gets no cancel table entry.
    if (!m_noContainer) {
      m_cancelOp.insertIntoCancelTable(ghuid);
    }
    //Resolve remote user for non-software types, unless it is a software-only case with a GHC
    if (!swOnly || isSwOnlyNoGHC) {
      if (!isSoftwareType) {
        uinfo = getRemoteUserInfo();
      }
    }
    //Resolve remote user for software and gg-software when nodes are given
    if (isSoftwareType && m_nodeList != null) {
      // Software images with explicit nodes start with just the first node as the node array.
      ginodeArray = new String[] {m_nodeList[0]};
      ginodeList = Arrays.asList(m_nodeList);
      // A GG image bound to a client gets no remote credentials, since that client performs the
      // copy.
      if ((isGGSoftwareOnly && m_ghcName == null) || !isGGSoftwareOnly) {
        uinfo = getRemoteUserInfo();
      }
    }

    // Software-only runs fall back to the CLUSTER_NODES parameter, split on commas, when no node
    // list exists yet.
    if (swOnly && srcgiNodes != null && ginodeList == null) {
      Trace.out("Creating giNodeList from " + srcgiNodes);
      String[] tmpArray = srcgiNodes.split(",");
      ginodeList = new ArrayList<String>();
      for (int i = 0; i < tmpArray.length; i++) {
        ginodeList.add(tmpArray[i]);
      }
    }
    //Get image details
    try {
      if (m_imgName.equals("DEST_HOME_PATH_IMAGE")) {
        ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, parametersToString(), argumentsToString());
        imgInfo = imgOp.fetchImageInfo(m_imgName);
        // Dividing by 1024*1024 and adding one gives the size logged as GB, and it always adds
        // one. 3,000,000 gives 2 + 1 = 3, and an exact 2,097,152 also gives 3. IMAGE_SIZE keeps
        // the raw value for the space checks that follow.
        imageSizeGB = (imgInfo.getImageSize() / (1024 * 1024)) + 1;
        setParameter(InternalParameter.IMAGE_SIZE.toString(), (new Integer(imgInfo.getImageSize())).toString());
      } else {
        ImageFactory ifact = ImageFactory.getInstance(m_repository);
        img = ifact.fetchImage(m_imgName);
        imageSizeGB = (img.getImageSize() / (1024 * 1024)) + 1;
        Trace.out("Size of image is " + imageSizeGB + " GB");
        setParameter(InternalParameter.IMAGE_SIZE.toString(), (new Integer(img.getImageSize())).toString());
        fullVersion = img.getFullVersion();
        Trace.out("Full version of the image:" + fullVersion);
        // A direct transfer copies straight from the image home, or from the image zip, so
        // SOURCE_DIR is set here instead of exporting a snapshot.
        if (isDirectTransfer) {
          String imgHomePath = img.getHomePath();
          if (m_isZipTransfer) {
            imgHomePath = checkForZipFileAndSetHomePath(imgHomePath);
          }
          setArgument(GridHomeOption.SOURCE_DIR.toString(), imgHomePath);
        }
      }
    } catch (ImageException e) {
      Trace.out("ImageException: " + e.getMessage());
      throw new OperationException(e);
    } catch (RepositoryException e) {
      Trace.out("RepositoryException: " + e.getMessage());
      throw new OperationException(e);
    } catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(e);
    }
    EnumMap<OracleGroupsEnum, String> giGroups = null;
    // Full GI provisioning: parse and rewrite the response file, then settle groups, client name,
    // cluster type and node order.
    if (!swOnly && !isSoftwareType) {
      Trace.out("Processing response file " + giresponsefile);
      try {
        //validate if the RSP file passed corresponds to the selected type
        String giTmplRspFileSrc = null;
        // The template grid_install.rsp is taken from one of three places. In API mode it comes
        // from the target home, or the AU path with LPM. In no-GI mode it comes from the local CRS
        // home. Otherwise it comes from the image home.
        if (m_noContainer) {
          if (isLPMEnabled) {
            giTmplRspFileSrc = aupath;
          } else {
            giTmplRspFileSrc = gihomePath;
          }
        } else if (m_rhpDeployOptions.isNoGI()) {
          giTmplRspFileSrc = m_rhpDeployOptions.getCRSHome();
        } else {
          String imgHomePath = img.getHomePath();
          if (m_isZipTransfer) {
            imgHomePath = checkForZipFileAndSetHomePath(imgHomePath);
          }
          giTmplRspFileSrc = imgHomePath;
        }
        // e.g. a source of /img/home gives /img/home/inventory/response/grid_install.rsp.
        tmplResponseFilePath = giTmplRspFileSrc + File.separator + "inventory" + File.separator + "response" + File.separator + "grid_install.rsp";
        // A fast GI deployment uses the supplied file as its own template and forces ignorePreReq.
        // That also skips the validate-and-discover step and stops prerequisites from forcing an
        // NFS transfer.
        if (isFastGIDeploy) {
          //In case it is fastgi deploy -- point to use the responsefile which is supplied
          tmplResponseFilePath = giresponsefile;
          //The responsefile supplied is fully baked, so prerequisite checks are skipped
          ignorePreReq = "TRUE";
        }
        Trace.out("Template response file is at " + tmplResponseFilePath);
        if (isPre12c) {
          rspHandler = new GIResponseFileHandler112(giresponsefile, tmplResponseFilePath);
        } else if (isPre122) {
          rspHandler = new GIResponseFileHandler12102(giresponsefile, tmplResponseFilePath);
        } else if (isPre23) {
          rspHandler = new GIResponseFileHandler122(giresponsefile, tmplResponseFilePath);
        } else {
          rspHandler = new GIResponseFileHandler23(giresponsefile, tmplResponseFilePath);
        }
        if ("HA_CONFIG".equals(((GIResponseFileHandler) rspHandler).getInstallOption())) {
          isOracleRestart = true;
        }
        Trace.out("Is Oracle Restart: " + isOracleRestart);
        // Oracle Restart installs on a single node, so a target node is required. The client, node
        // list and SCAN overrides are skipped for it.
        if (isOracleRestart && (null == targetnodeName)) {
          Trace.out("Target node is missing for SIHA provisioning");
          throw new OperationException(this.m_msgBndl.getMessage("2471", true));
        }
        //override the responsefile
        if (!isOracleRestart) {
          ((GIResponseFileHandler) rspHandler).overrideClient(remoteClName);
          ((GIResponseFileHandler) rspHandler).overrideNodeList(ginodelistopt);
          ((GIResponseFileHandler) rspHandler).overrideScan(scanName);
        }
        if (isPre12202) {
          ((GIResponseFileHandler) rspHandler).overrideOracleHome(gihomePath);
        }
        ((GIResponseFileHandler) rspHandler).overrideOracleBase(oraclebase);
        ((GIResponseFileHandler) rspHandler).overrideASMDiscoveryString(diskDiscoveryStr);
        // executeRootScript is never set true in this method, so 12.2+ response files are always
        // told not to run root scripts. root.sh and orainstRoot.sh are run by the checkpointed
        // steps further down.
        if (rspHandler instanceof GIResponseFileHandler122) {
          Trace.out("overirde root script params :" + " gihomePath : " + gihomePath + " oraclebase : " + oraclebase + " remoteClName : " + remoteClName + " ginodelistopt:" + ginodelistopt + " scan name : " + scanName + " diskDiscoveryStr" + diskDiscoveryStr);
          ((GIResponseFileHandler122) rspHandler).overrideExecuteRootScript(executeRootScript);
        } else if (rspHandler instanceof GIResponseFileHandler23) {
          Trace.out("overirde root script params :" + " gihomePath : " + gihomePath + " oraclebase : " + oraclebase + " remoteClName : " + remoteClName + " ginodelistopt:" + ginodelistopt + " scan name : " + scanName + " diskDiscoveryStr" + diskDiscoveryStr);
          ((GIResponseFileHandler23) rspHandler).overrideExecuteRootScript(executeRootScript);
        }
        // The checkpoint base is per working copy and holds the committed response and property
        // files across reruns.
        try {
          if (m_noContainer) {
            m_wcCkptBase = m_ghOpCommonImpl.getRHPPref().getCheckpointDir() + File.separator + getInternalName(m_wcName, false);
          } else {
            GridHomeFactory ghFac = GridHomeFactory.getInstance();
            GridHomeServer ghs = ghFac.getGridHomeServer();
            m_wcCkptBase = ghs.getCkptBase() + File.separator + getInternalName(m_wcName, false);
          }
          Trace.out("Checkpoint FS base is " + m_wcCkptBase);
        } catch (SoftwareModuleException | NotExistsException e) {
          Trace.out(e.getClass().getSimpleName() + " : " + ((ManageableEntityException) e).getMessage());
          throw new OperationException(e);
        }

        if (asmClientData != null && asmClientData.length() > 0) {
          ((GIResponseFileHandler) rspHandler).overrideASMClientData(asmClientData);
        }
        if (gnsClientData != null && gnsClientData.length() > 0) {
          ((GIResponseFileHandler) rspHandler).overrideGNSClientData(gnsClientData);
        }
        if (!isPre122) {
          if (clusterManifestFile != null && !clusterManifestFile.trim().isEmpty()) {
            ((GIResponseFileHandler122) rspHandler).overrideClusterManifestFile(clusterManifestFile);
          }
        }

        // Groups from -groups win over the response file. OSDBA and OSASM are always filled in,
        // from the response file when not given. OSOPER is added only when the response file
        // defines one.
        try {
          //get groups from image
          giGroups = getGIGroups(m_groups, img.getVersion());
          if (giGroups.containsKey(OracleGroupsEnum.OSDBA)) {
            ((GIResponseFileHandler) rspHandler).overrideOSDbaGroup(giGroups.get(OracleGroupsEnum.OSDBA));
          } else {
            giGroups.put(OracleGroupsEnum.OSDBA, ((GIResponseFileHandler) rspHandler).getDBAGroup());
          }
          if (giGroups.containsKey(OracleGroupsEnum.OSOPER)) {
            ((GIResponseFileHandler) rspHandler).overrideOSOperGroup((giGroups.get(OracleGroupsEnum.OSOPER)).toString());
          } else if (((GIResponseFileHandler) rspHandler).getOPERGroup() != null) {
            giGroups.put(OracleGroupsEnum.OSOPER, ((GIResponseFileHandler) rspHandler).getOPERGroup());
          }
          if (giGroups.containsKey(OracleGroupsEnum.OSASM)) {
            ((GIResponseFileHandler) rspHandler).overrideOSAsmGroup((giGroups.get(OracleGroupsEnum.OSASM)).toString());
          } else {
            giGroups.put(OracleGroupsEnum.OSASM, ((GIResponseFileHandler) rspHandler).getASMGroup());
          }
        } catch (SoftwareHomeException se) {
          Trace.out("SoftwareHomeException " + se.getMessage());
          throw new OperationException(se);
        } catch (InvalidArgsException ie) {
          Trace.out("InvalidArgsException " + ie.getMessage());
          throw new OperationException(ie);
        } catch (StoreException ce) {
          Trace.out("StoreException " + ce.getMessage());
          throw new OperationException(ce);
        } catch (SoftwareModuleException me) {
          Trace.out("SoftwareModuleException " + me.getMessage());
          throw new OperationException(me);
        }
        // Validate responseFile
        try {
          ((GIResponseFileHandler) rspHandler).isValidResponseFile();
        } catch (GIResponseFileHandlerException e) {
          // Only fast GI deployments ignore validation errors, since their response file is taken
          // as final.
          if (!isFastGIDeploy) {
            throw (e);
          }
          Trace.out("Ingnoring Response file error:");
        }
        // GROUPS is stored as a string and parsed back with grpStr2EnumMap when the working copy
        // record is written, so both must agree on the format.
        String grpStr = Utils.enumMap2String(giGroups);
        Trace.out("Oracle groups: " + grpStr);
        setParameter(InternalParameter.GROUPS.toString(), grpStr);
        //Set other parameters

        oraclebase = ((GIResponseFileHandler) rspHandler).getOracleBase();
        if (isPre12202) {
          gihomePath = ((GIResponseFileHandler) rspHandler).getOracleHome();
          if (gihomePath == null || gihomePath.trim().isEmpty()) {
            throw new OperationException(this.m_msgBndl.getMessage("4105", true));
          }
        }
        inventoryLoc = ((GIResponseFileHandler) rspHandler).getInventoryLoc();
        // Cluster type, mode and classification are read only from 12.2+ handlers. Older releases
        // and Oracle Restart leave them null.
        if (!isOracleRestart) {
          if (rspHandler instanceof GIResponseFileHandler122) {
            clusterType = ((GIResponseFileHandler122) rspHandler).getClusterType();
            clusterMode = ClusterMode.getEnumMember(((GIResponseFileHandler122) rspHandler).getClusterMode());
            clusterClass = ((GIResponseFileHandler122) rspHandler).getClusterClassification();
          } else if (rspHandler instanceof GIResponseFileHandler23) {
            clusterType = ((GIResponseFileHandler23) rspHandler).getClusterType();
            clusterMode = ClusterMode.getEnumMember(((GIResponseFileHandler23) rspHandler).getClusterMode());
            clusterClass = ((GIResponseFileHandler23) rspHandler).getClusterClassification();
          }
        } else {
          if (!isOracleRestart && rspHandler instanceof GIResponseFileHandler12102) {
            clusterMode = ClusterMode.getEnumMember(((GIResponseFileHandler12102) rspHandler).getClusterMode());
          }
        }

        // Remove cluster nodes with no-roles
        if (!isPre19 && clusterType != null && clusterType.equals(ClusterType.FLEX)) {
          // From 19 on, flex clusters drop nodes with no role before the node list is read.
          if (rspHandler instanceof GIResponseFileHandler122) {
            ((GIResponseFileHandler122) rspHandler).sanitizeClusterNodes();
          } else if (rspHandler instanceof GIResponseFileHandler23) {
            ((GIResponseFileHandler23) rspHandler).sanitizeClusterNodes();
          }
        }
        // Oracle Restart has no cluster client, so its name is built from "ORACLERESTART",
        // UNDERSCORE and the target node. This gives each single-node target its own site.
        if (!isOracleRestart) {
          ginodeList = ((GIResponseFileHandler) rspHandler).getNodeList();
          remoteClName = ((GIResponseFileHandler) rspHandler).getClient();
        } else {
          remoteClName = "ORACLERESTART" + UNDERSCORE + targetnodeName;
        }

        // An ASM client is marked either by client data on the command line or by
        // CLIENT_ASM_STORAGE in the response file. Such a client may reuse an existing site.
        boolean isASMClient = false;
        if (((asmClientData != null) && (asmClientData.length() > 0)) || (((GIResponseFileHandler) rspHandler).getASMStorageOption() != null && (((GIResponseFileHandler) rspHandler).getASMStorageOption().equals("CLIENT_ASM_STORAGE")))) {
          isASMClient = true;
        }
        Trace.out("Is ASM Client?: " + isASMClient);

        if ((!isPre122 && !isOracleRestart)) {
          //Validate manifest file
          if (rspHandler instanceof GIResponseFileHandler122) {
            manifestFile = ((GIResponseFileHandler122) rspHandler).getClusterManifestFile();
          } else if (rspHandler instanceof GIResponseFileHandler23) {
            manifestFile = ((GIResponseFileHandler23) rspHandler).getClusterManifestFile();
          }
          //check for application cluster type and manifest file if it is empty ERROR case.
          if (clusterType != null && clusterType.equals(ClusterType.APPLICATION)) {
            // Application clusters cannot be built without a manifest file.
            if (manifestFile == null || manifestFile.trim().length() == 0) {
              throw new OperationException(this.m_msgBndl.getMessage("1688", true));
            }
          }
          //Verify manifest only if the file is supplied.
          if (manifestFile != null && m_containerType != GHOperationCommonImpl.ContainerType.API) {
            Trace.out("Verifying cluster manifest file ...");
            try {
              ASMProperties asmProp = CredentialsFactory.getInstance().getASMProperties(manifestFile);
              if (!remoteClName.equalsIgnoreCase(asmProp.getClientClusterNames())) {
                throw new OperationException(this.m_msgBndl.getMessage("1777", true, new Object[] {manifestFile, remoteClName}));
              }
            } catch (CredentialsException e) {
              Trace.out("%s while validating manifest file: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
              throw new OperationException(this.m_msgBndl.getMessage("1778", true, new Object[] {manifestFile, remoteClName}), e);
            }
          }

        }
        //In case site exists and not in re-run mode throw exception.
        try {

          // In container mode the client name must differ from the server's own cluster name. An
          // existing site is an error unless the client is an ASM client, this is a rerun of the
          // same working copy, or a manifest was supplied.
          if (!m_noContainer && (remoteClName != null && remoteClName.equalsIgnoreCase(clusterName))) {
            throw new OperationException(MessageBundle.getMessage(PrGrMsgID.CLIENT_NAME_EQ_GHS, true, new Object[] {
                remoteClName
            }));
          }
          SiteFactory sfact = SiteFactory.getInstance(m_repository);
          sfact.fetchSite(remoteClName);
          boolean rerun = false;
          try {
            WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
            wc = wcfact.fetchWorkingCopy(m_wcName);
            rerun = true;
            Trace.out("wc does exist - rerun");
          } catch (EntityNotExistsException e) {
            Trace.out("wc does not exist - expected");
          } catch (WorkingCopyException we) {
            throw new OperationException(we);
          }
          if (!isASMClient && !rerun && clusterManifestFile == null) {
            throw new OperationException(MessageBundle.getMessage(PrGrMsgID.SITE_ALREADY_EXISTS, true, new Object[] {remoteClName}));
          }
        } catch (EntityNotExistsException e) {
          //expected for newly added sites.
          //Throw an exception to stop the operation in case GNS is not setup correctly.
          Trace.out("Expected: Site does not exist, will have to be created :" + e.getMessage());
          // A new site requires GNS on the server. The exceptions are API mode, software-only,
          // pre-12.2, no-RHPC, Oracle Restart, a supplied manifest, or a server registered in
          // no-GNS mode. Any failure to look GNS up counts as not configured and stops the run.
          if (!m_noContainer && !swOnly && !isPre122 && !m_isNoRHPC && !isOracleRestart && (manifestFile == null || manifestFile.trim().isEmpty())) {
            boolean isNOGNSModeEnabled = false;
            try {
              GridHomeFactory ghFact = GridHomeFactory.getInstance();
              isNOGNSModeEnabled = ghFact.isNoGNSModeEnabled();
            } catch (SoftwareModuleException ex) {
              Trace.out("%s: %s", new Object[] {ex.getClass().getSimpleName(), ex.getMessage()});
            }
            //Skip the GNS check if RHPS has registered with the flag.
            if (!isNOGNSModeEnabled) {
              boolean isGNSConfigured = false;
              try {
                GNSFactory gnsfact = GNSFactory.getInstance();
                GNS gns = gnsfact.getGNS();
                isGNSConfigured = gns.isGNSConfigured(false);
              } catch (SoftwareModuleException | VIPNotFoundException | NotExistsException e1) {
                Trace.out("%s: %s", new Object[] {e1.getClass().getSimpleName(), e1.getMessage()});
                Trace.out("Could not resolve GNS on this cluster");
              }
              if (!isGNSConfigured) {
                throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(PrGpMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR, true));
              }
            }
          } else {
            Trace.out("Skip gns check for norhpc scenario...");
          }
        } catch (SiteException | RepositoryException e) {
          Trace.out("Exception hit while accessing site info: " + e.getMessage());
          throw new OperationException(e);
        }
        //Set atleast the default cluster nodes
        if (ginodelistopt == null) {
          // Without -clusternodes, the list comes from the response file; for Oracle Restart it is
          // just the target node. CLUSTER_NODES is published only for a real cluster.
          if (isOracleRestart) {
            ginodelistopt = targetnodeName;
            ginodeList = new ArrayList<String>();
            ginodeList.add(ginodelistopt);
          } else {
            ginodelistopt = ((GIResponseFileHandler) rspHandler).getClusterNodesStr();
          }
          if (ginodelistopt != null && !isOracleRestart) {
            setParameter(InternalParameter.CLUSTER_NODES.toString(), ginodelistopt);
          }
        }
        if (!isOracleRestart) {
          setArgument(GridHomeOption.CLIENT.toString(), remoteClName);
        }
        setArgument(GridHomeOption.ORACLEBASE.toString(), oraclebase);
        Trace.out("Params: CLUSTER_NODES: " + ginodelistopt);
        if (!isSoftwareType) {
          setParameter(InternalParameter.IMAGE_VERSION.toString(), verstr);
        }
        setParameter(InternalParameter.CLUSTER_TYPE.toString(), ((clusterType != null) ? clusterType.toString() : null));
        setParameter(InternalParameter.CLUSTER_MODE.toString(), ((clusterMode != null) ? clusterMode.toString() : null));
        setParameter(InternalParameter.CLUSTER_CLASS.toString(), ((clusterClass != null) ? clusterClass.toString() : null));
        if (!m_noContainer) {
          validateArgsForWC();
        }
        // Extract Hub & Leaf node details
        if ((!isPre122 && clusterType != null && clusterType.equals(ClusterType.FLEX)) || (!isPre12c && isPre122 && clusterMode != null && clusterMode.equals(ClusterMode.FLEX))) {
          giNodeRoleMap = ((GIResponseFileHandler) rspHandler).getClusterNodeRoles();
          giHubNodelist = getHubNodes(giNodeRoleMap);
          giLeafNodelist = getLeafNodes(giNodeRoleMap);
          giLocalHubNode = getFirstNodeGI(giHubNodelist);
          giRemHubNodes = getRemNodesGI(giHubNodelist);
          ginodeList = new ArrayList<String>();
          ginodeList.add(giLocalHubNode);
          Trace.out("GI local HUB node = " + giLocalHubNode);
          if (giRemHubNodes != null && giRemHubNodes.length > 0) {
            Trace.out("Remote HUB nodes are:");
            for (String hNode : giRemHubNodes) {
              ginodeList.add(hNode);
              Trace.out("HUB node: " + hNode);
            }
          }
          if (giLeafNodelist != null && giLeafNodelist.size() > 0) {
            Trace.out("LEAF nodes are:");
            for (String lNode : giLeafNodelist) {
              ginodeList.add(lNode);
              Trace.out("LEAF node: " + lNode);
            }
          }
          Trace.out("GI node list = " + ginodeList.toString());
        }
      } catch (GIResponseFileHandlerException | UtilException | ImageException | GHValidationException e) {
        Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
        throw new OperationException(e);
      }
      ginodeArray = ginodeList.toArray(new String[ginodeList.size()]);
      for (int i = 0; i < ginodeArray.length; i++) {
        Trace.out(ginodeArray[i]);
      }
      Trace.out("Client Name is " + remoteClName);
      Trace.out("GI Home Path is " + gihomePath);
      Trace.out("oracle base is " + oraclebase);
      Trace.out("Cluster Type is " + clusterType);
    } else if (!isSoftwareType) {
      EnumMap<OracleGroupsEnum, String> imgGroups = null;
      try {
        if (m_imgName.equals("DEST_HOME_PATH_IMAGE")) {
          imgGroups = imgInfo.getGroups();
        } else {
          imgGroups = img.getGroups();
        }
      } catch (ImageException ie) {
        Trace.out(ie);
        throw new OperationException(ie);
      }
      Trace.out("imgGroups: " + Utils.enumMap2String(imgGroups));
      boolean filterInput = true;
      // Input groups are not filtered against the image for -local runs, or when -skipcopy comes
      // with -groups.
      if (null != getArgValue(GridHomeOption.LOCAL.toString()) || (null != getArgValue(GridHomeOption.SKIPCOPY.toString()) && null != getArgValue(GridHomeOption.GROUPS.toString()))) {
        filterInput = false;
      }
      Trace.out("filterInput: " + filterInput);
      Trace.out("m_groups before calling getGISWGroups " + m_groups);
      try {
        if (m_imgName.equals("DEST_HOME_PATH_IMAGE")) {
          giGroups = getGISWGroups(m_groups, imgGroups, Version.getVersion(imgInfo.getVersion()), filterInput);
        } else {
          giGroups = getGISWGroups(m_groups, imgGroups, img.getVersion(), filterInput);
        }
      } catch (SoftwareHomeException se) {
        Trace.out("SoftwareHomeException " + se.getMessage());
        throw new OperationException(se);
      } catch (InvalidArgsException ie) {
        Trace.out("InvalidArgsException " + ie.getMessage());
        throw new OperationException(ie);
      } catch (StoreException ce) {
        Trace.out("StoreException " + ce.getMessage());
        throw new OperationException(ce);
      } catch (SoftwareModuleException me) {
        Trace.out("SoftwareModuleException " + me.getMessage());
        throw new OperationException(me);
      } catch (ConfigurationException ce) {
        Trace.out("ConfigurationException " + ce.getMessage());
        throw new OperationException(ce);
      }
      String grpStr = Utils.enumMap2String(giGroups);
      Trace.out("Oracle groups: " + grpStr);
      setParameter(InternalParameter.GROUPS.toString(), grpStr);
    }
    Trace.out("Inventory Location is  " + inventoryLoc);

    // NoGHC starts with only the target node. The full list is rebuilt from the remote cluster
    // later. Move and upgrade keep the list they already have.
    if (isSwOnlyNoGHC && !isOpMoveorUpg) {
      Trace.out("Setting ginodeList for swonlyNoGHC");
      ginodeArray = new String[] {targetnodeName};
      ginodeList = Arrays.asList(ginodeArray);
    }

    // Verify whether oraclebase path doesn't coincide with gridhome path
    if (!isOpMoveorUpg && !isSoftwareType && gihomePath != null && oraclebase != null) {
      // Both paths are normalized and made absolute before the prefix test, so
      // /u01/app/../app/grid is caught as lying under /u01/app. A home equal to the base is also
      // rejected.
      String obPath = FileSystems.getDefault().getPath(oraclebase).normalize().toAbsolutePath().toString();
      String ohPath = FileSystems.getDefault().getPath(gihomePath).normalize().toAbsolutePath().toString();
      // The message names the response file when the base came from it rather than from
      // -oraclebase. The PrGt bundle is loaded before the static lookup.
      if (ohPath.startsWith(obPath)) {
        // generate an error message consistent with what was provided by the user
        if (getArgValue(GridHomeOption.ORACLEBASE.toString()) != null) {
          // both home path and base provided as arguments
          MessageBundle.getMessageBundle("PrGt");
          throw new OperationException(MessageBundle.getMessage(PrGtMsgID.GRID_HOME_LOCATION_UNDER_OBASE, true, new Object[] {
              gihomePath, oraclebase
          }));
        } else {
          // grid home path argument, oracle base from response file
          MessageBundle.getMessageBundle("PrGt");
          throw new OperationException(MessageBundle.getMessage(PrGtMsgID.GRID_HOME_LOCATION_UNDER_OBASE_RSP, true, new Object[] {
              gihomePath, oraclebase, giresponsefile
          }));
        }
      }
    }

    //If info is still missing populate it
    boolean isPre21 = true;
    // isPre21 starts true, so every space check below is skipped when the active version cannot be
    // found. In GHS mode the client is the server cluster itself, and naming it after the cluster
    // avoids resolving it again on rerun.
    if (isSwOnlyGHS) {
      //change the client name to clustername.
      //so that in case of rerun it need not resolve the client again.
      remoteClName = clusterName;
      if (null == inventoryLoc) {
        String inventoryFile = null;
        try {
          inventoryFile = VerificationUtil.getInventoryFileLocation();
        } catch (InvalidOUIInventoryDataException e) {
          Trace.out("InvalidOUIInventoryDataException caught " + e.getMessage());
          throw new OperationException(e);
        }
        // The inventory location is taken two levels above the returned file: /a/b/c/f gives /a/b.
        // Without such a parent, inventoryLoc stays null.
        if (inventoryFile != null && inventoryFile.length() > 0) {
          Trace.out("VerificationUtil returned inventory:" + inventoryFile);
          File invFile = new File(inventoryFile);
          String parentDir = invFile.getParent();
          if (parentDir != null) {
            invFile = new File(parentDir);
            inventoryLoc = invFile.getParent();
          }
          Trace.out("OraInventory Path: " + inventoryLoc);
        }

        String[] clusterNodesArr = new String[0];
        // Version and active-node lookups are best effort. On failure the node string is empty and
        // no space check runs.
        try {
          String currActiveVersion = getFullVersionStr(m_rhpDeployOptions.getCRSHome());
          isPre21 = Version.isPre21(Version.getVersion(currActiveVersion));
        } catch (UtilException | ConfigurationException e) {
          Trace.out("cannot get current active version for GI");
        }
        try {
          clusterNodesArr = m_rhpDeployOptions.getActiveNodes();
        } catch (ClusterUtilException | UtilException e) {
          Trace.out("cannot retrieve active nodes");
        }
        String clusterNodesStr = Utils.strArrToString(clusterNodesArr, ",");
        String path = getArgValue(GridHomeOption.PATH.toString());
        // Space checks run only from 21 on and only with -path. FPPCS environments also check
        // /acfs01.
        if (!isPre21 && path != null) {
          try {
            GHValidation ghv = new GHValidation(m_containerType, getParametersMap(), getArgumentsMap());
            ghv.checkEnoughSpace(clusterNodesStr, path);
            if (isFPPCSEnv()) {
              ghv.checkEnoughSpace(clusterNodesStr, "/acfs01");
            }
          } catch (GHValidationException e) {
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHECK_ENOUGH_SPACE_FAILED, true);
            throw new OperationException(errorMsg, e);
          }
        }
      }
    } else if (isSwOnlyNoGHC) {
      // NoGHC asks the remote CRS home for whatever was not given: inventory, cluster name, node
      // list and owner. That home is recorded as SOURCEHOME_PATH.
      if (null == inventoryLoc || null == remoteClName || srcgiNodes == null) {
        try {
          RemoteFactory rfact = RemoteFactory.getInstance();
          remoteClusterHome = rfact.getCRSHomeOfRemoteCluster(targetnodeName, uinfo, false);
          setArgument(GridHomeOption.SOURCEHOME_PATH.toString(), remoteClusterHome);
          Map<String, String> srcInfo = fetchRemoteSRCHomeInfo(remoteClusterHome, uinfo, targetnodeName, true, false, "oraInventory srcHomeClusterName srcHomeClusterNodes srcHomeUser");

          if (inventoryLoc == null) {
            inventoryLoc = srcInfo.get("oraInventory");
          }
          if (remoteClName == null) {
            remoteClName = srcInfo.get("srcHomeClusterName");
          }
          Trace.out("Remote cluster name is set to " + remoteClName);
          setArgument(GridHomeOption.CLIENT.toString(), remoteClName);

          versionStrNoGHC = srcInfo.get("srcHomeVer");

          if (srcgiNodes == null) {
            String hostNames = null;
            remoteClusterNodesNoGHCStr = srcInfo.get("srcHomeClusterNodes");
            if (targetnodeName != null) {
              // The domain is everything from the first dot of the target node, dot included:
              // "n1.d.com" gives ".d.com", and a short name gives "".
              String domainName = (targetnodeName.indexOf('.') != -1) ? targetnodeName.substring(targetnodeName.indexOf('.'), targetnodeName.length()) : "";
              Trace.out("Domain name : %s", domainName);
              hostNames = Utils.strListToList2(domainUpdate(Utils.convertStringToList(remoteClusterNodesNoGHCStr), domainName));
              Trace.out("host names are : %s", hostNames);
              // Move the target node to the front so it acts as the local node. With "a,b,t,c" and
              // target "t" the result is "t,a,b,c". When the target is last, "a,b,t" becomes
              // "t,a,b", because the prefix is cut one character early to drop its trailing comma.
              // A target that is already first, or absent, leaves the list unchanged.
              int targetnodeIndex = hostNames.indexOf(targetnodeName);
              if (targetnodeIndex > 0) {
                int targetnodeEndIndex = hostNames.indexOf(",", targetnodeIndex + 1);
                if (targetnodeEndIndex > 0) {
                  hostNames = targetnodeName + "," + hostNames.substring(0, targetnodeIndex) + hostNames.substring(targetnodeEndIndex + 1);
                } else {
                  hostNames = targetnodeName + "," + hostNames.substring(0, targetnodeIndex - 1);
                }

              }
            }
            Trace.out("Remote cluster nodes retrieved are " + hostNames);
            setParameter(InternalParameter.CLUSTERNODES.toString(), hostNames);
            String[] tmpArray = hostNames.split(",");
            ginodeList = new ArrayList<String>();
            for (int i = 0; i < tmpArray.length; i++) {
              ginodeList.add(tmpArray[i]);
            }
          }

          String clusterNodesStr = null;
          if (srcgiNodes != null) {
            clusterNodesStr = srcgiNodes;
          } else {
            clusterNodesStr = getParamValue(InternalParameter.CLUSTERNODES.toString());
          }
          String path = getArgValue(GridHomeOption.PATH.toString());
          String imgSizeStr = getParamValue(InternalParameter.IMAGE_SIZE.toString());
          // Same rounding as for the image size: raw IMAGE_SIZE / (1024*1024) + 1.
          int imgSize = new Integer(imgSizeStr);
          int imgSizeGB = (imgSize / (1024 * 1024)) + 1;
          String remoteUser = srcInfo.get("srcHomeUser");
          try {
            RHPHELPERUtil rhphelper = new RHPHELPERUtil(remoteClusterHome, getRemoteUserInfo(), remoteUser, true, false);
            if (path != null) {
              rhphelper.checkEnoughSpace(clusterNodesStr.split(","), path, imgSizeGB);
            }
            if (isFPPCSEnv()) {
              rhphelper.checkEnoughSpace(clusterNodesStr.split(","), "/acfs01", imgSizeGB);
            }
          } catch (CmdToolUtilException e) {
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHECK_ENOUGH_SPACE_FAILED, true);
            // PRVG-9021 is passed over because the path may not exist yet. Other failures surface
            // their cause when there is one.
            if ((e.getMessage() != null) && (e.getMessage().contains("PRVG-9021"))) {
              Trace.out("ignoring No such file or directory error as path may not exists");
            } else if (e.getCause() != null) {
              throw new OperationException(errorMsg, e.getCause());
            } else {
              throw new OperationException(errorMsg, e);
            }
          }

        } catch (InvalidArgsException | ExecException e) {
          Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
          throw new OperationException(e);
        }
      }

      // For NoGHC, Oracle Restart is detected on the target node itself.
      try {
        RemoteFactory rfact = RemoteFactory.getInstance();
        isOracleRestart = rfact.isRemoteNodeSIHA(targetnodeName, uinfo);
      } catch (InvalidArgsException | ExecException e) {
        Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
        throw new OperationException(e);
      }
      // NoGHC pre-useractions run here, once the source or remote node list is known.
      if (!m_imageTypeInfo.getAllUserActionList(isEvalCMD(), UserActionOperationType.ADD_WORKINGCOPY, null).isEmpty() && m_uaOp == null) {
        Trace.out("Executing pre-useraction for ADD_WORKINGCOPY ...");
        createUserActionHandler();
        m_uaOp.setSoftwareOnly(swOnly);
        m_uaOp.setNodeList(srcgiNodes != null ? srcgiNodes : remoteClusterNodesNoGHCStr);
        m_uaOp.copyUserActionFiles(m_imageTypeInfo, UserActionOperationType.ADD_WORKINGCOPY, imver);
        m_uaOp.execute(m_imageTypeInfo, UserActionOperationType.ADD_WORKINGCOPY, true);
        setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
        setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());
      }
    } else if (isSwOnlyGHC) {
      // GHC mode fetches missing inventory and node data from the client's RHPC, and a failed
      // fetch result is returned as is. The version fetch is best effort. If it fails, or nothing
      // had to be fetched, isPre21 stays true and no space check runs.
      String clusterNodesStr = getParamValue(InternalParameter.CLUSTERNODES.toString());
      if (inventoryLoc == null || clusterNodesStr == null) {
        try {
          Trace.out("Fetching the info from GHC");
          retVal = invokeRHPC(remoteClName, ClientProxy.ClientMethod.FETCH_SRCHOMEINFO);
          result = new GridHomeActionResult(retVal);
          if (!result.isSuccess()) { return retVal; }
          Map<String, String> srcInfo = result.getReturnValues();
          inventoryLoc = srcInfo.get("oraInventory");
          clusterNodesStr = srcInfo.get("srcHomeClusterNodes");
        } catch (GridHomeActionException ghe) {
          throw new OperationException(ghe);
        }
        try {
          Trace.out("Fetching the info from GHC");
          retVal = invokeRHPC(remoteClName, ClientProxy.ClientMethod.FETCH_GIINFO);
          result = new GridHomeActionResult(retVal);
          String ghcFullVersionStr = "";
          if (result.isSuccess()) {
            Map<String, String> retArgs = result.getReturnValues();
            ghcFullVersionStr = retArgs.get("clientFullVers");
            Trace.out(" GHC full Version : " + ghcFullVersionStr);
            try {
              isPre21 = Version.isPre21(Version.getVersion(ghcFullVersionStr));
            } catch (ConfigurationException e) {
              Trace.out("cannot find active version for GI on RHPC");
            }
          }
        } catch (GridHomeActionException ghe) {
          Trace.out("cannot fetch gi version of RHPC");
        }
      }
      String path = getArgValue(GridHomeOption.PATH.toString());
      if (!isPre21 && path != null) {
        try {
          GHValidation ghv = new GHValidation(m_containerType, getParametersMap(), getArgumentsMap());
          ghv.checkEnoughSpace(clusterNodesStr, path);
          if (isFPPCSEnv()) {
            ghv.checkEnoughSpace(clusterNodesStr, "/acfs01");
          }
        } catch (GHValidationException e) {
          throw new OperationException(e);
        }

      }
    }
    Trace.out("Inventory location is : " + inventoryLoc + " , client name is : " + remoteClName);
    //Now store the information in the Repository
    //First check if the working copy exists or not
    try {
      // An existing working copy is either a duplicate name (complete) or a rerun (incomplete). A
      // duplicate is thrown in API mode but returned as an EXCEPTION result in container mode.
      wc = getWorkingCopy(m_wcName);
      if (wc.isComplete()) {
        Trace.out("Throwing wc name exists exception");
        if (m_noContainer) {
          throw new OperationException(this.m_msgBndl.getMessage("1022", true, new Object[] {
              m_wcName
          }));
        } else {
          String wcExistsErrMsg = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION) + GridHomeActionResult.generateOutput("PrGo", "1022", true, new String[] {
              m_wcName
          });
          Trace.out("Throwing wc name exists exception: " + wcExistsErrMsg);
          return wcExistsErrMsg;
        }
      }
      // The run is flagged as a rerun so later steps validate committed arguments instead of
      // recomputing them.
      setParameter(InternalParameter.ADD_WC_RERUN.toString(), "TRUE");
      verifyRerunCommandOptions(wc);
      // On rerun, the response file must match the one committed on the first run. A stored value
      // of "FALSE" is treated as nothing committed.
      if (!swOnly) {
        //check if the response file being used is exactly the same as that of the first instance
        ckptName = GHOperationType.WC_GI_ADD.GH_GI_RSLOCAL.toString();
        committedRspFile = readGHCheckpointProperty(ckptName, GHOperationType.WC_GI_ADD.GH_GI_RSPFILE.toString(), false);
        if (null != committedRspFile && !committedRspFile.equals("FALSE")) {
          Trace.out("Committed responsefile : " + committedRspFile);
          Trace.out("ckpt base : " + m_wcCkptBase);
          ((GIResponseFileHandler) rspHandler).isModifiedResponseFile(committedRspFile, m_wcCkptBase);
          Trace.out("On re-run the response file was found same as original");
        } else {
          committedRspFile = null;
          Trace.out("No response file committed yet, setup one later");
        }
      }

    } catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      //Verify that no cluster home exists on the GI nodes
      if (!swOnly && !isSoftwareType) {
        // First run: no node may already host a cluster home. An ExecException from the lookup
        // means none was found and is the expected outcome; finding a home throws.
        RemoteFactory rfact = RemoteFactory.getInstance();
        for (String node : ginodeArray) {
          Trace.out("Executing remote factory to check and get if there is cluster home on node " + node);
          try {
            remoteClusterHome = rfact.getCRSHomeOfRemoteCluster(node, uinfo, false);
            Trace.out("Error : CRS Home on node " + node + " is at " + remoteClusterHome);
            throw new OperationException(this.m_msgBndl.getMessage("1562", true, new Object[] {
                node, remoteClusterHome
            }));
          } catch (InvalidArgsException ie) {
            Trace.out("Invalid Args exception :" + ie.getMessage());
            throw new OperationException(ie);
          } catch (ExecException ee) {
            //Expected in this case
            Trace.out("Exec Exception, expected here :" + e.getMessage());
          }
        }
        //Do this only in case of non-lpm enabled source
        if (!isSrcWCLPM) {
          // Unless the source uses LPM or -skipcopy is given, the home path must be absent or
          // empty on every node and must not be a symbolic link.
          if (gihomePath != null && !skipcopy) {
            ArrayList<String> nodes = new ArrayList<String>();
            try {
              RemoteArgs rArgs = new RemoteArgs(uinfo);
              for (String node : ginodeArray) {
                Trace.out("Executing remote factory to check and get if gihomePath is empty on " + node);
                if (rfact.isDirExists(gihomePath, node, rArgs)) {
                  Trace.out("Checking if the specified directory %s is not  empty on node %s", new Object[] {gihomePath, node});
                  if (!rfact.isDirEmpty(gihomePath, node, rArgs)) {
                    nodes.add(node);
                  }
                }
              }
              if (!nodes.isEmpty()) { throw new OperationException(this.m_msgBndl.getMessage("1277", true, new Object[] {
                  gihomePath, Utils.strListToList2(nodes)
              })); }

            } catch (InvalidArgsException | ExecException | CompositeOperationException e1) {
              Trace.out("exception occured while checking isDirExists  :" + ((ManageableEntityException) e1).getMessage());
              throw new OperationException(e1);
            }
            //Check if a symlink exists on any of the nodes for the path.
            try {
              ArrayList<String> failedNodes = new ArrayList<String>();
              // The test runs through sh -c with the path quoted for the double-quoted script, so
              // spaces or shell characters in the path reach the test as one literal word.
              String cmd = "/bin/sh";
              String argStr = " -c \"if [ -h " + quoteShellArgInDoubleQuotes(gihomePath) + " ]; then echo exists; fi\"";
              String[] args = {
                  argStr
              };
              String[] env = {};

              RemoteArgs rArgs = new RemoteArgs(uinfo);
              ExecCommandNoUserEq execcmd = RemoteFactory.getInstance().getExecCommandNoUserEq(rArgs);
              for (String node : ginodeArray) {
                Trace.out("Executing remote factory to check and get if gihomePath is symlink on " + node);

                Map<String, CommandResult> resultMap = execcmd.runCmd(cmd, args, env, new String[] {
                    node
                }, 120);
                CommandResult res = resultMap.get(node);
                String[] resultStr = res.getResultString();
                // Only a first output line of "exists" marks the node.
                if (resultStr != null && resultStr[0].trim().equals("exists")) {
                  Trace.out("symlink path exists on node : " + node);
                  failedNodes.add(node);
                }
              }
              if (!failedNodes.isEmpty()) { throw new OperationException(MessageBundle.getMessage(PrGhMsgID.INVALID_SLINK_PATH, true, new Object[] {
                  gihomePath, Utils.strListToList2(failedNodes)
              })); }

            } catch (CompositeOperationException | ExecException | InvalidArgsException e1) {
              throw new OperationException(e1);
            }
          }
        }
        // Fast deployment checks oraInst.loc on every node before going on.
        if (isFastGIDeploy) {
          Trace.out("Checking if oraInst.loc exists on %s nodes", Utils.strArrToString(ginodeArray, ","));
          checkOraInstFile(ginodeArray, uinfo);
        }

      }
    } catch (WorkingCopyException e) {
      Trace.out("WorkingCopy Exception: " + e.getMessage());
      throw new OperationException(e);
    } catch (RepositoryException re) {
      Trace.out("Repository Exception: " + re.getMessage());
      throw new OperationException(re);
    } catch (GIResponseFileHandlerException e) {
      Trace.out("GIResponseFileHandlerException: " + e.getMessage());
      throw new OperationException(e);
    }
    // GH_GI_ADD spans the whole operation and is marked successful only near the end.
    ckptName = GHOperationType.WC_GI_ADD.GH_GI_ADD.toString();
    writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
    WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);

    // The site defaults to the server's cluster. Software pushed to bare nodes gets "REMOTENODE_"
    // plus the node list, so path ownership is scoped to that node set.
    String giClient = (remoteClName == null) ? clusterName : remoteClName;
    /* support software-only operation provisioning using remote nodes.*/
    if (remoteClName == null && isSoftwareType && m_nodeList != null && uinfo != null) {
      giClient = "REMOTENODE_" + Utils.strArrToList(m_nodeList);
      Trace.out("Software provisioned to remote nodes: " + giClient);
    }
    //one path can be used only by one working copy.
    try {
      // A path belongs to one working copy per site. Non-empty directories on the nodes are
      // rejected unless -skipcopy is given. Another working copy on the same site blocks the path
      // when its home equals the path or is a parent of it. Because a separator is appended before
      // the prefix test, an existing /u01/grid blocks /u01/grid and /u01/grid/x but not
      // /u01/grid2.
      Trace.out("gi home path is " + gihomePath);
      if (!isSrcWCLPM && gihomePath != null) {
        if (m_nodeList != null && (!isGGSoftwareOnly || m_ghcName == null)) {
          RemoteFactory rfact = RemoteFactory.getInstance();
          ArrayList<String> nodes = new ArrayList<String>();
          RemoteArgs rArgs = new RemoteArgs(getRemoteUserInfo());
          for (String node : m_nodeList) {
            if (rfact.isDirExists(gihomePath, node, rArgs)) {
              Trace.out("Checking if the specified directory %s is not  empty on node %s", new Object[] {gihomePath, node});
              if (!rfact.isDirEmpty(gihomePath, node, rArgs)) {
                nodes.add(node);
              }
            }
          }
          if (!nodes.isEmpty() && !skipcopy) { throw new OperationException(this.m_msgBndl.getMessage("1277", true, new Object[] {
              gihomePath, Utils.strListToList2(nodes)
          })); }
        }
        Trace.out("Checking if path %s is used by another wc on giclient %s", new Object[] {gihomePath, giClient});
        WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
        List<WorkingCopy> WCList = wcFact.fetchAllWorkingCopies();
        for (WorkingCopy wcopy : WCList) {
          Trace.out("wc: %s", wcopy.getWorkingCopyName());
          String homePath = wcopy.getHomePath();
          Trace.out("wc home path: %s, wc site: %s", new Object[] {homePath, wcopy.getSiteName()});
          if (!m_wcName.equals(wcopy.getWorkingCopyName()) && (giClient.equalsIgnoreCase(wcopy.getSiteName()))) {
            if ((homePath != null) && (homePath.equals(gihomePath) || (gihomePath.startsWith(homePath + File.separator)))) { throw new OperationException(this.m_msgBndl.getMessage("1273", true, new Object[] {
                gihomePath, wcopy.getWorkingCopyName(), giClient
            })); }
          }

        }

      }

      // try to fetch the working copy now .. 
      wc = wcfact.fetchWorkingCopy(m_wcName);
      // The fetch decides between updating the rerun record and building a new one in the catch
      // below.
      if (isEvalCMD()) {
        Trace.out("During evaluation, workingcopy metadata updates are skipped.");
      } else {
        Trace.out("Workingcopy already exists in the repository");
        // On rerun, only fields whose committed flag is still false are rewritten. Committed
        // fields keep their first-run values and are validated against the command line later.
        boolean updateWC = false;
        if (!wc.isImageCommitted()) {
          Trace.out("Setting image again on rerun");
          wc.setImageName(m_imgName);
          wc.setCmdLineImage(m_imgName);
          updateWC = true;
        }
        if (!wc.isSiteCommitted()) {
          Trace.out("Setting site again on rerun");
          wc.setSiteName(remoteClName);
          wc.setCmdLineSite(remoteClName);
          updateWC = true;
        }

        if (!wc.isPathCommitted() && gihomePath != null) {
          Trace.out("Setting path again on rerun");
          wc.setHomePath(gihomePath);
          wc.setCmdLinePath(gihomePath);
          updateWC = true;
        }
        if (!wc.isOracleBaseCommitted()) {
          Trace.out("Setting oraclebase again on rerun");
          wc.setOBase(oraclebase);
          wc.setOraInventory(inventoryLoc);
          wcfact.updateWorkingCopy(wc);
        }
        if (!wc.isAUPathCommitted()) {
          Trace.out("Setting AU path again on rerun");
          wc.setAUPath(aupath);
          wc.setCmdLineAUPath(aupath);
          wcfact.updateWorkingCopy(wc);
        }
        if (!wc.isAGPathCommitted()) {
          Trace.out("Setting AG path again on rerun");
          wc.setAGPath(agpath);
          wc.setCmdLineAGPath(agpath);
          wcfact.updateWorkingCopy(wc);
        }
        // The owner is user@client, using the GI user or the application user when none is given.
        // If the owner changed since the first run, the ACL and owner are replaced.
        if (!wc.isUserCommitted()) {
          Trace.out("Setting user again on rerun");
          String user = null;
          if (giuser != null) {
            user = getClientID(giuser, giClient);
          } else {
            user = getClientID(appuser, giClient);
            giuser = appuser;
          }
          wc.setCmdLineUser(user);
          //Set the creator of the workingcopy user.
          String creator = getClientID(appuser, clusterName);
          wc.setCreator(creator);
          updateWC = true;
          //If the gi owner has changed.
          if (!wc.getOwner().equals(user)) {
            Trace.out("On rerun of the command, user@client changed.");
            setACEListOfWC(wc, user, creator);
            setOwnerOfWC(wc, user);
          }
        }
        // The node list is refreshed on every rerun, committed or not.
        if ((ginodeList != null) && (ginodeList.size() > 0)) {
          Trace.out("GI node list = " + ginodeList.toString());
          String ginodeArr[] = ginodeList.toArray(new String[ginodeList.size()]);
          String ginodesStr = arrToStr(ginodeArr);
          Trace.out("Set the node list to " + ginodesStr);
          wc.setNodeList(ginodesStr);
          updateWC = true;
        }
        if (!wc.isGroupsCommitted()) {
          //set the groups again.
          String grpStr = getParamValue(InternalParameter.GROUPS.toString());
          EnumMap<OracleGroupsEnum, String> groupMap;
          try {
            groupMap = OracleProvGroupsImpl.grpStr2EnumMap(grpStr);
          } catch (EnumConstNotFoundException ee) {
            throw new OperationException(this.m_msgBndl.getMessage("1069", true, new Object[] {
                "WorkingCopyOp-getOracleGroupsEnumMember-3"
            }));
          }
          wc.setGroups(groupMap);
        }
        if (updateWC) {
          wcfact.updateWorkingCopy(wc);
        }
      }
    } catch (WorkingCopyException we) {
      throw new OperationException(we);
    } catch (ACEException ae) {
      throw new OperationException(ae);
    } catch (RepositoryException re) {
      throw new OperationException(re);
    } catch (EntityNotExistsException e) {
      // New working copy: build the full record, ACL and owner, then store it.
      try {
        if (isEvalCMD()) {
          Trace.out("During evaluation, workingcopy metadata updates are skipped.");
        } else {
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
          // Prepare all the data.. 
          wc = wcfact.buildWorkingCopy(m_wcName);
          wc.setCmdLinePath(gihomePath);
          wc.setHomePath(gihomePath);
          wc.setAUPath(aupath);
          wc.setCmdLineAUPath(aupath);
          wc.setAGPath(agpath);
          wc.setCmdLineAGPath(agpath);
          wc.setCmdLineSite(giClient);
          wc.setSiteName(giClient);
          wc.setCmdLineImage(m_imgName);
          wc.setImageName(m_imgName);
          wc.setOBase(oraclebase);
          wc.setOraInventory(inventoryLoc);
          // if software-only is specified during WC creation then cluster type and cluster 
          // mode are not inserted into repo.
          if (!swOnly && !isPre12c && isPre122) { //12.1.0.2 supports only cluster mode
            wc.setClusterMode(clusterMode);
          } else if (!swOnly && !isPre122) {
            // From 12.2, type, mode and classification are stored. Software-only clears all three
            // and sets the SW-only flag. Pre-12c full installs store none.
            wc.setClusterType(clusterType);
            wc.setClusterMode(clusterMode);
            wc.setClusterClassification(clusterClass);
          } else if (swOnly) {
            wc.setSWOnly(true);
            wc.setClusterType(null);
            wc.setClusterMode(null);
            wc.setClusterClassification(null);
          }
          Trace.out("Set groups");
          String grpStr = getParamValue(InternalParameter.GROUPS.toString());
          Trace.out("groups: " + grpStr);
          EnumMap<OracleGroupsEnum, String> groupMap;
          try {
            groupMap = OracleProvGroupsImpl.grpStr2EnumMap(grpStr);
          } catch (EnumConstNotFoundException ee) {
            throw new OperationException(this.m_msgBndl.getMessage("1069", true, new Object[] {
                "WorkingCopyOp-getOracleGroupsEnumMember-3"
            }));
          }

          wc.setGroups(groupMap);
          //if GI user is not present set it to the application user.
          StorageType stType = StorageType.LOCAL;
          // RHP-managed storage is used only for software-only with -local, no path and no LPM;
          // everything else is local.
          if (swOnly && (null != local) && gihomePath == null && !isLPMEnabled) {
            stType = StorageType.RHP_MANAGED;
          }
          wc.setStorageType(stType);

          String user = null;
          if (giuser != null) {
            user = getClientID(giuser, giClient);
          } else {
            user = getClientID(appuser, giClient);
            giuser = appuser;
          }
          wc.setCmdLineUser(user);
          String giowner = getClientID(giuser, giClient);
          String creator = getClientID(appuser, clusterName);
          Trace.out("GI Owner of the workingcopy is" + giowner);
          Trace.out("Creator of the GI workingcopy is" + creator);
          wc.setCreator(creator);
          //Give the user all privileges on the working copy.
          ACEFactory acefact = ACEFactory.getInstance(m_repository);
          List<ACE> acelist = new ArrayList<ACE>();
          ACE ace = acefact.buildACE(user);
          ace.setACEType(ACEType.USER);
          List<Privilege> privs = new ArrayList<Privilege>();
          // The owner and, when different, the creator get every Privilege. The GH_WC_ADMIN role
          // always gets the same set.
          for (Privilege p : Privilege.values()) {
            privs.add(p);
          }
          ace.setPrivileges(privs);
          acelist.add(ace);
          // Add the user creating the work copy as an ACE if the user running the GI
          // and user creating the work copy are different 
          if (!creator.equals(user)) {
            Trace.out("Adding creator " + creator + " to the access list");
            ace = acefact.buildACE(creator);
            ace.setACEType(ACEType.USER);
            ace.setPrivileges(privs);
            acelist.add(ace);
          }

          // Add GH_WC_ADMIN also as a default ACE for the working copy
          ace = acefact.buildACE(BuiltInRoles.GH_WC_ADMIN.toString());
          ace.setACEType(ACEType.ROLE);
          ace.setPrivileges(privs);
          acelist.add(ace);
          wc.setACEList(acelist);
          // The owner OSUser is created when missing.
          OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
          OSUser owner = null;
          try {
            owner = ofact.fetchUser(giowner);
            Trace.out("User already exists in the repository");
          } catch (EntityNotExistsException ene) {
            owner = ofact.buildUser(giowner);
            //For software-only, register the site before creating the user if it is missing.
            if (swOnly) {
              try {
                Trace.out("Check if site  exists, if not register it below");
                SiteFactory sfact = SiteFactory.getInstance(m_repository);
                sfact.fetchSite(giClient);
              } catch (EntityNotExistsException | SiteException ee) {
                Trace.out("Site does not exist, register site now . Fetch caused " + ee.getMessage());
                registerCluster(giClient, null, false);
              }
            }
            try {
              // An "already exists" from createUser is taken as success.
              new UserOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, parametersToString(), argumentsToString()).createUser(owner);
            } catch (EntityAlreadyExistsException aee) {
              Trace.out("User already stored in the repository. Not an error");
            }

          }
          Trace.out("Set the owner to " + giowner);
          wc.setOwner(owner);
          if ((ginodeList != null) && (ginodeList.size() > 0)) {
            Trace.out("GI node list = " + ginodeList.toString());
            String ginodeArr[] = ginodeList.toArray(new String[ginodeList.size()]);
            String ginodesStr = arrToStr(ginodeArr);
            Trace.out("Set the node list to " + ginodesStr);
            wc.setNodeList(ginodesStr);
          }
          //store it in the repository
          Trace.out("PLSNR: Storing WC metadata in repository for working copy " + wc.getWorkingCopyName() + "..." + m_msgBndl + wc.getWorkingCopyName());
          writeMessage(m_msgBndl.getMessage("_008", false, new Object[] {
              wc.getWorkingCopyName()
          }));
          wcfact.storeWorkingCopy(wc);
          Trace.out("PLSNR: WC metadata stored.");
        }

      } catch (RepositoryException re) {
        throw new OperationException(re);
      } catch (WorkingCopyException we) {
        throw new OperationException(we);
      } catch (ACEException ae) {
        throw new OperationException(ae);
      } catch (OSUserException oe) {
        throw new OperationException(oe);
      } catch (EntityAlreadyExistsException eae) {
        throw new OperationException(eae);
      }
    } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
      Trace.out(e.getClass().getName() + ": " + ((ManageableEntityException) e).getMessage());
      throw new OperationException(e);
    }

    /* During evaluation of SW-only GI installation or source with no
     * Client, RHPDATA dir provisioning is skipped.
     */
    if (isEvalCMD() && (isSoftwareType || swOnly || skipcopy)) {
      // Evaluation of software, software-only or skip-copy requests stops here after the
      // evaluation useractions, and nothing is copied. m_uaOp is cleaned up and cleared so later
      // runs create a fresh handler.
      if (!m_imageTypeInfo.getAllUserActionList(true, UserActionOperationType.ADD_WORKINGCOPY, null).isEmpty() && m_uaOp == null) {
        Trace.out("Executing useraction in eval for ADD_WORKINGCOPY ...");
        createUserActionHandler();
        m_uaOp.setSoftwareOnly(swOnly);
        m_uaOp.setNodeList(srcgiNodes != null ? srcgiNodes : remoteClusterNodesNoGHCStr);
        m_uaOp.copyUserActionFiles(m_imageTypeInfo, UserActionOperationType.ADD_WORKINGCOPY, imver);
        m_uaOp.execute(m_imageTypeInfo, UserActionOperationType.ADD_WORKINGCOPY, true);
        m_uaOp.cleanup();
        m_uaOp = null;
      }

      Trace.out("Evaluation of 'add workingcopy' for SW-only GI or SOFTWARE or skip-copy workingcopy finished.");
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }

    //set up passwordless SSH if requested.
    boolean isSetupSSH = getArgValue(GridHomeOption.SETUPSSH.toString()) != null;
    // SSH equivalence is set up only when files will be copied. The GI node list takes precedence
    // over m_nodeList.
    if (!skipcopy && isSetupSSH) {
      if (ginodeList != null) {
        Trace.out("Setting up SSH for nodes " + Utils.strListToList(ginodeList));
        setupPasswordlessSSH(Utils.convertListToStringArray(ginodeList), uinfo, giuser);
        Trace.out("Done setting up SSH.");
      } else if (m_nodeList != null) {
        Trace.out("Setting up SSH for nodes " + Utils.strArrToList(m_nodeList));
        setupPasswordlessSSH(m_nodeList, uinfo, giuser);
        Trace.out("Done setting up SSH.");
      }
    }

    // A GG image for a client from 12.2 up to before 18 is sent straight to that client when
    // direct transfer is possible, with no nodes or credentials. Other software images with nodes
    // go to addSoftware on the first node. Both paths return here.
    if (isGGSoftwareOnly && m_containerType == GHOperationCommonImpl.ContainerType.GHS && m_ghcName != null) {
      try {
        Trace.out("retrieving version of RHPC %s", m_ghcName);
        SiteFactory sFact = SiteFactory.getInstance(m_repository);
        Site site = sFact.fetchSite(m_ghcName);
        Version siteVersion = site.getClusterVersion();
        String rhpcNode = site.getHostName();
        Trace.out("RHPC version : %s", siteVersion.toString());
        //Try direct transfer for GGSOFTWARE workingcopy
        if (!Version.isPre122(siteVersion) && Version.isPre18(siteVersion)) {
          if (isDirectTransferPossible(m_ghcName, rhpcNode, null, siteVersion)) {
            Trace.out("provisioning OGGSOFTWARE WC to 12.2 RHPC using direct-transfer ...");
            setParameter(InternalParameter.IS_DIRECT_TRANSFER.toString(), "TRUE");
            return addSoftware(imgType, null, null, gihomePath, giuser, null);
          }
        }
      } catch (EntityNotExistsException | SiteException | RepositoryException siteerr) {
        Trace.out("failed to retrieve RHPC info due to %s: %s", new Object[] {siteerr.getClass().getName(), siteerr.getMessage()});
        throw new OperationException(siteerr);
      }
    } else if ((isSoftwareType || isGGSoftwareOnly) && m_nodeList != null) {
      return addSoftware(imgType, m_nodeList, m_nodeList[0], gihomePath, giuser, uinfo);
    }

    //Extract node list
    if (!swOnly || isSwOnlyNoGHC) {
      // Installs driven from the server split the nodes here: the first is local and the rest are
      // remote. ginodeList must be set for them.
      gilocalnode = getFirstNodeGI(ginodeList);
      clusterNodes = new String[ginodeList.size()];
      ginodeList.toArray(clusterNodes);
      remNodeList = getRemNodesGI(ginodeList);
      Trace.out("GI Local node is " + gilocalnode);
      if (null != remNodeList) {
        Trace.out("Remote nodes are ");
        for (int i = 0; i < remNodeList.length; i++) {
          Trace.out(remNodeList[i]);
        }
      }
    }
    // GHS software-only is delegated to addInternalRHPS. Post-useractions then use the home path
    // stored in the working copy.
    if (isSwOnlyGHS) {
      retVal = addInternalRHPS();
      ckptName = GHOperationType.WC_GI_ADD.GH_GI_ADD.toString();
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
      if (!m_imageTypeInfo.getAllUserActionList(UserActionOperationType.ADD_WORKINGCOPY).isEmpty() && m_uaOp != null) {
        try {
          WCInfo wcinfo = fetchWCInfo(m_wcName);
          Trace.out("bug 26817995 : %s", wcinfo.getHomePath());
          m_uaOp.setArgument(GridHomeOption.PATH.toString(), wcinfo.getHomePath());
          m_uaOp.execute(wcinfo, UserActionOperationType.ADD_WORKINGCOPY, false);
          m_uaOp.cleanup();
          m_uaOp = null;
        } catch (EntityNotExistsException enee) {
          throw new OperationException(enee);
        }
      }

      if (isFPPCSEnv()) {
        MessageBundle.getMessageBundle("PrGt");
        writeMessage(MessageBundle.getMessage(PrGtMsgID.WC_CREATED, false, new Object[] {
            gihomePath, fullVersion, m_wcName
        }));
      }
      setWCComplete();
      writeMessage(m_msgBndl.getMessage("_031", false));
      return retVal;
    }
    // Snapshot and export step. Its checkpoint lets a rerun reuse the stored snapshot, export path
    // and HA VIP.
    ckptName = GHOperationType.WC_GI_ADD.GH_GI_SNAPEXP.toString();
    writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
    ghopIntrupt = checkAndInterrupt(ghuid);
    if (ghopIntrupt != null) {
      Trace.out("Interrupted ....");
      throw new OperationException(ghopIntrupt);
    }
    boolean isRerun = readGHCheckpoint(ckptName).equals("TRUE");
    // An NFS transfer is used when copying and either NFS copy is configured or prerequisites are
    // not ignored.
    boolean isNFSTransfer = !skipcopy && (isNFSCopy() || (ignorePreReq == null));

    // Every working copy mounts at its own /mnt/<working copy name>.
    mntPath = "/mnt" + File.separator + m_wcName;
    // Direct transfer needs no snapshot. The GHC node is stored for rerun, and image, site and
    // local node are committed at once.
    if (isDirectTransfer) {
      isNFSTransfer = false;
      if (!isRerun) {
        String ckpt = GHOperationType.WC_GI_ADD.GH_GI_ADD.toString();
        writeGHCheckpointProperty(ckpt, "GHCNODE", ghcNode);
        writeGHCheckpoint(ckpt, GHCheckPointState.CKPTSTART, false);
        try {
          wc.setImageCommitted(true);
          wc.setSiteCommitted(true);
          wc.setlocalnodeCommitted(true);
          wcfact.updateWorkingCopy(wc);
        } catch (WorkingCopyException | ACEException | RepositoryException we) {
          Trace.out("failed to update wc in repos " + we.getClass().getSimpleName() + " : " + we.getMessage());
          throw new OperationException(we);
        }
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
      }
    } else if (isNFSTransfer || (!isSwOnlyNoGHC && !skipcopy)) {
      // The temporary snapshot name combines image and working copy names, so concurrent adds from
      // one image do not collide.
      tmpSnapName = "tmp" + m_imgName + m_wcName;
      if (!isRerun) {
        // Local GI node must be remembered so that we could use it on re-run,
        // because we don't know what node will be local in consequent request calls.
        writeGHCheckpointProperty(ckptName, "GILOCALNODE", gilocalnode);
        if (isEvalCMD()) {
          setParameter(InternalParameter.EVAL_NODE.toString(), gilocalnode);
        }

        // create snapshot on HS 
        Trace.out("Creating temporary snapshot and exporting it");
        retVal = "";
        if (isSwOnlyGHC) {
          retVal = createSnapandExport(m_imgName, tmpSnapName, true, gilocalnode, uinfo, giuser);
          isExportFSCreated = true;
        } else {
          Trace.out("Creating temporary snapshot and exporting it isSwOnlyGHC else case");
          retVal = createSnapandExport(m_imgName, tmpSnapName, false, gilocalnode, uinfo, giuser, false);
        }
        try {
          result = new GridHomeActionResult(retVal);
        } catch (GridHomeActionException e) {
          Trace.out("GridHomeActionException: " + e.getMessage());
          throw new OperationException(e);
        }

        // On failure the snapshot name is still recorded so a rerun or cleanup can find it, and
        // the failing result is returned.
        if (!result.isSuccess()) {
          writeGHCheckpointProperty(ckptName, "TMPSNAP", tmpSnapName);
          Trace.out("retVal = " + retVal);
          return retVal;
        }

        Map<String, String> retArgs = result.getReturnValues();
        havipName = retArgs.get("havipname");
        expPath = retArgs.get("tmplPath");
        tmpSnapName = retArgs.get("snapName");
        if (isEvalCMD()) {
          Trace.out("During evaluation, updating of imageCommitted skipped.");
        } else {
          writeGHCheckpointProperty(ckptName, "TMPSNAP", tmpSnapName);
          writeGHCheckpointProperty(ckptName, "EXPPATH", expPath);
          writeGHCheckpointProperty(ckptName, "HAVIP", havipName);
          try {
            wc.setImageCommitted(true);
            wc.setSiteCommitted(true);
            wc.setlocalnodeCommitted(true);
            wcfact.updateWorkingCopy(wc);
          } catch (WorkingCopyException we) {
            Trace.out("WorkingCopyException: " + we.getMessage());
            throw new OperationException(we);
          } catch (ACEException ae) {
            Trace.out("ACEException: " + ae.getMessage());
            throw new OperationException(ae);
          } catch (RepositoryException re) {
            Trace.out("RepositoryException: " + re.getMessage());
            throw new OperationException(re);
          }
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
        }

      } else {
        // if rerun read the parameters from checkpoint
        havipName = readGHCheckpointProperty(ckptName, "HAVIP", false);
        expPath = readGHCheckpointProperty(ckptName, "EXPPATH", false);
        tmpSnapName = readGHCheckpointProperty(ckptName, "TMPSNAP", false);
        if (!isSwOnlyGHC) {
          localnodefirstrun = readGHCheckpointProperty(ckptName, "GILOCALNODE", false);
          if (null == ginodeArray) {
            ginodeArray = clusterNodes;
          }
          for (int i = 0; i < ginodeArray.length; i++) {
            Trace.out("node is " + ginodeArray[i].trim());
            Trace.out("localnode in first run is" + localnodefirstrun);
            if (ginodeArray[i].trim().equals(localnodefirstrun)) {
              Trace.out("local node exists on rerun " + localnodefirstrun);
              isLocalnodeexist = true;
            }

          }
          // A rerun must still include the first run's local node; otherwise a PrGo 1340 result is
          // returned.
          if (!isLocalnodeexist) {
            String wcExistsErrMsg = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION) + GridHomeActionResult.generateOutput("PrGo", "1340", true, new String[] {
                localnodefirstrun
            });
            Trace.out("local node does not exist exception: " + wcExistsErrMsg);
            return wcExistsErrMsg;
          }
        }
      }
    }
    // The remote target is the client cluster when -client is set, otherwise the target node.
    try {
      swfact = SoftwareHomeFactory.getInstance();
      gihome = (OracleGIHome) swfact.getSoftwareHome(imgType.getBaseType(), m_plsnr);
      String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
      String client = getArgValue(GridHomeOption.CLIENT.toString());
      if (client != null) {
        gihome.setRemClusterOrNode(client, true);
      } else {
        gihome.setRemClusterOrNode(targetNode, false);
      }
      if (getArgValue(GridHomeOption.ODA_IS_IB_ENABLED_ENV.toString()) != null && getArgValue(GridHomeOption.ODA_IS_IB_ENABLED_ENV.toString()).equals("TRUE")) {
        Trace.out("Setting IB enabled env to true");
        gihome.setIBEnabledEnv(true);
      }

      //Set image size param
      setParameter(InternalParameter.IMAGE_SIZE.toString(), (new Integer(img.getImageSize())).toString());

      //if not api mode                         
      if (!m_noContainer && (isNFSTransfer || (!isSwOnlyNoGHC && !isDirectTransfer))) {
        //in case of rerun expPath may be unavailable, fetch for temppath
        String expPathTmp = expPath;
        // No-GI mode always takes the server's temp location, even when an export path exists.
        if (m_isNOGIModeEnabled || ((expPathTmp == null) || (expPathTmp.isEmpty()))) {
          // Get the temp location from RHP server
          expPathTmp = getTempLocation();
          Trace.out("Temp location is :" + expPathTmp);
        }
        temppath = expPathTmp + File.separator + "/crs/install/rhpdata";
        DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The blob directory is unique per run through a yyyyMMddHHmmss stamp after "rhptemp_".
        blobLocation = getTempLocation() + "rhptemp_" + sdf.format(new Date());
        Trace.out("creating temporary directory as RHPS gi user " + temppath);
        /* Create the temp directory dir as gi user
         */
        String crsUser = m_rhpDeployOptions.getCRSUser();
        Trace.out("crs User of the RHPS: " + crsUser);
        List<String> nList = new ArrayList<String>();
        // The rhpdata and blob directories are created as the CRS user. In no-GI mode this happens
        // on the local node, otherwise on the first running server node, and not at all if none is
        // running.
        if (m_isNOGIModeEnabled) {
          nList.add(m_rhpDeployOptions.getLocalNodeName());
        } else {
          // add rhps node also
          GridHomeFactory ghFact = GridHomeFactory.getInstance();
          GridHomeServer ghs = ghFact.getGridHomeServer();
          List<Node> ghsNodes = ghs.crsResource().fetchRunningNodes();
          if (!ghsNodes.isEmpty()) {
            String nodeName = ghsNodes.get(0).getName();
            Trace.out("RHPS running node: " + nodeName);
            nList.add(nodeName);
          }
        }

        if (nList.size() > 0) {
          String[] nArray = nList.toArray(new String[nList.size()]);
          FileAndDirectoryUtil dir = new FileAndDirectoryUtil(temppath);
          dir.createDir(crsUser, nArray);
          FileAndDirectoryUtil blobDir = new FileAndDirectoryUtil(blobLocation);
          blobDir.createDir(crsUser, nArray);
        }
        Trace.out("havip value = " + havipName);
        Trace.out("export path is  = " + expPath);
        Trace.out("snap name is  = " + tmpSnapName);
      }
    } catch (UtilException | SoftwareHomeException e) {
      Trace.out("SoftwareHomeException: " + e.getMessage());
      throw new OperationException(e);
    } catch (SoftwareModuleException e) {
      Trace.out("SoftwareModuleException: " + e.getMessage());
      throw new OperationException(e);
    } catch (ImageTypeException e) {
      Trace.out("ImageTypeException: " + e.getMessage());
      throw new OperationException(e);
    } catch (ImageException e) {
      Trace.out("ImageException: " + e.getMessage());
      throw new OperationException(e);
    } catch (NotExistsException nee) {
      Trace.out("NotExistsException: " + nee.getMessage());
      throw new OperationException(nee);
    } catch (FileAndDirectoryException fade) {
      Trace.out("NodeException: " + fade.getMessage());
      throw new OperationException(fade);
    } catch (NodeException ne) {
      Trace.out("NodeException: " + ne.getMessage());
      throw new OperationException(ne);
    } catch (CRSException ce) {
      Trace.out("CRSException: " + ce.getMessage());
      throw new OperationException(ce);
    }
    List<String> dataFiles = new ArrayList<String>();

    // GHC mode hands the whole add to the client RHPC with the HA VIP, export path and effective
    // user. A failed result is returned unchanged.
    if (isSwOnlyGHC) {
      setParameter(InternalParameter.HAVIPNAME.toString(), havipName);
      setParameter(InternalParameter.EXPORTPATH.toString(), expPath);
      setParameter(InternalParameter.EFFECTIVE_USER.toString(), getEffectiveUser());
      Trace.out("Connecting to GHC...");
      writeMessage(m_msgBndl.getMessage("_014", false));
      writeMessage(m_msgBndl.getMessage("_015", false));
      //Invoke remote client to add the working copy. 
      retVal = invokeRHPC(remoteClName, ClientProxy.ClientMethod.ADD_WORKINGCOPY);
      try {
        result = new GridHomeActionResult(retVal);
      } catch (GridHomeActionException e) {
        Trace.out("GridHomeActionException: " + e.getMessage());
        throw new OperationException(e);
      }
      if (!result.isSuccess()) { return retVal; }
      writeMessage(m_msgBndl.getMessage("_002", false));

    } else if (!isSwOnlyNoGHC) {
      try {
        // On the first run, the response file's client data and manifest paths are pointed at
        // rhpdata under the mount path, and every file is queued for copying. On rerun, the
        // committed response file from the checkpoint base is used instead.
        if (null == committedRspFile) {
          if (asmClientData != null && asmClientData.length() > 0) {
            ((GIResponseFileHandler) rspHandler).overrideASMClientData(mntPath + "/crs/install/rhpdata" + File.separator + "asmclientdata.txt");
            Trace.out("copying asm client data " + asmClientData);
            dataFiles.add(asmClientData);
          }
          if (gnsClientData != null && gnsClientData.length() > 0) {
            ((GIResponseFileHandler) rspHandler).overrideGNSClientData(mntPath + "/crs/install/rhpdata" + File.separator + "gnsclientdata.txt");
            Trace.out("copying gns client data " + gnsClientData);
            dataFiles.add(gnsClientData);
          }
          if (!isPre122) {
            if (clusterManifestFile != null && !clusterManifestFile.trim().isEmpty()) {
              String overrideFilePath = mntPath + "/crs/install/rhpdata" + File.separator + Paths.get(clusterManifestFile).getFileName().toString();
              if (rspHandler instanceof GIResponseFileHandler122) {
                ((GIResponseFileHandler122) rspHandler).overrideClusterManifestFile(overrideFilePath);
              } else if (rspHandler instanceof GIResponseFileHandler23) {
                ((GIResponseFileHandler23) rspHandler).overrideClusterManifestFile(overrideFilePath);
              }
              Trace.out("overwrote clusterManifest param in response file with : %s", overrideFilePath);
              Trace.out("copying cluster manifest file %s ...", clusterManifestFile);
              dataFiles.add(clusterManifestFile);
            }
          }
          giresponsefile = ((GIResponseFileHandler) rspHandler).generateResponseFile(getRHPTempDir() + File.separator + new File(giresponsefile).getName());
          Trace.out("Responsefile generated is " + giresponsefile);
          dataFiles.add(giresponsefile);
        } else {
          giresponsefile = temppath + File.separator + committedRspFile;
          String rspFileAtFirst = m_wcCkptBase + File.separator + committedRspFile;
          Trace.out("copying responsefile " + rspFileAtFirst);
          dataFiles.add(rspFileAtFirst);
        }
        // Before 18, the config tools need a separate property file; later releases read the
        // response file directly.
        if (isPre18) {
          propPath = gihome.createConfigPropertyFile(giresponsefile, m_wcName, isPre122);
          Trace.out("copying propfile " + propPath);
          dataFiles.add(propPath);
        } else {
          propPath = giresponsefile;
        }
        // API mode has no export. rhpdata is created directly under the target home (or AU path)
        // as the GI user on all nodes.
        if (m_noContainer) {
          expPath = gihomePath;
          //Create the rhpdata directory as gi user
          try {
            String crsUser = giuser;
            Trace.out("crs User of the RHPS: " + crsUser);
            if (isLPMEnabled) {
              temppath = aupath + File.separator + "/crs/install/rhpdata";
            } else {
              temppath = gihomePath + File.separator + "/crs/install/rhpdata";
            }
            Trace.out("Node list is " + ginodeArray);
            RemoteFactory rfact = RemoteFactory.getInstance();
            rfact.createDirOnNodes(ginodeArray, temppath, crsUser, getRemoteUserInfo());
            Trace.out("Created temppath " + temppath);
          } catch (ExecException | InvalidArgsException | CompositeOperationException e) {
            Trace.out("%s : %s ", new Object[] {e.getClass().getCanonicalName(), e.getMessage()});
            throw (new OperationException(e));
          }
        }
        // On a rerun over NFS, files are copied through the root helper and given the GI user's
        // numeric uid and primary gid. First runs copy each file plainly: to the nodes in API
        // mode, or locally into the export otherwise.
        if (null != committedRspFile && !committedRspFile.equals("FALSE")) {
          if (!m_noContainer && isNFSCopy()) {
            Trace.out("First chown step is already done");
            int uid = 0;
            int groupid = 0;
            try {

              RemoteFactory rfact = RemoteFactory.getInstance();
              IDInfo idInfo = rfact.getIDInfo(giuser, gilocalnode, uinfo);
              uid = idInfo.getUserIDInfo().getID();
              groupid = idInfo.getPrimaryGroupIDInfo().getID();

              Trace.out("User ID: " + uid + " Group ID: " + groupid);
              String cmd = "copyAndChown";

              String[] cmdArgs = new String[] {
                  cmd, String.valueOf(uid), String.valueOf(groupid), Utils.strListToList2(dataFiles), temppath
              };

              SuperUserCmd sCmd = new SuperUserCmd();
              sCmd.submit("GH_SRVMHELPER", cmdArgs);

            } catch (NotExistsException | UtilException | InvalidArgsException | AdminHelperException | ExecException e) {
              Trace.out("Exception: " + e);
              throw new OperationException(this.m_msgBndl.getMessage("1703", true, new Object[] {
                  m_wcName
              }), e);
            } catch (SoftwareModuleException e) {
              Trace.out("Exception: " + e);
              throw new OperationException(this.m_msgBndl.getMessage("1703", true, new Object[] {
                  m_wcName
              }), e);
            }

          }
        } else {
          for (String copyFile : dataFiles) {
            if (m_noContainer) {
              try {
                RemoteFactory rfact = RemoteFactory.getInstance();
                rfact.copyFileToNodes(copyFile, ginodeArray, temppath, true, getRemoteUserInfo(), giuser, 3000);
              } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
                Trace.out("%s : %s ", new Object[] {e.getClass().getCanonicalName(), e.getMessage()});
                throw (new OperationException(e));
              }
            } else {
              gihome.copyLocal(copyFile, temppath);
            }
          }
        }
      } catch (SoftwareHomeException e) {
        Trace.out("SoftwareHomeException: " + e.getMessage());
        throw new OperationException(e);
      } catch (GIResponseFileHandlerException e) {
        Trace.out("GIResponseFileHandlerException: " + e.getMessage());
        throw new OperationException(e);
      }
    }
    // nodeList holds only the local node, which the mount, the mount directory and giConfig use.
    if (!swOnly || isSwOnlyNoGHC) {
      nodeList = new String[1];
      nodeList[0] = gilocalnode;

      MountType mnttype = MountType.RW;

      ghopIntrupt = checkAndInterrupt(ghuid);
      if (ghopIntrupt != null) {
        Trace.out("Interrupted ....");
        throw new OperationException(ghopIntrupt);
      }

      if (!m_noContainer) {
        writeMessage(MessageBundle.getMessage(PrGhMsgID.CHANGING_OWNER, false, new Object[] {
            giuser
        }));
      }

      // The exported snapshot is handed to the GI user's uid and gid once. The step is skipped
      // when copying without NFS.
      ckptName = GHOperationType.WC_GI_ADD.GH_GI_CHOWN.toString();
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
      if (!readGHCheckpoint(ckptName).equals("TRUE") && !skipcopy && isNFSCopy()) {
        int uid = 0;
        int groupid = 0;
        try {

          RemoteFactory rfact = RemoteFactory.getInstance();
          IDInfo idInfo = rfact.getIDInfo(giuser, gilocalnode, uinfo);
          uid = idInfo.getUserIDInfo().getID();
          groupid = idInfo.getPrimaryGroupIDInfo().getID();

          Trace.out("User ID: " + uid + " Group ID: " + groupid);
          Trace.out("Changing owner of the snapshot...");
          String snapExportedAt = expPath;
          new Transfer();
          Transfer.changeOwnerAndGroupId(snapExportedAt, String.valueOf(uid), String.valueOf(groupid), null, null);
        } catch (ExecException | TransferException | InvalidArgsException e) {
          Trace.out("Exception: " + ((ManageableEntityException) e).getMessage());
          throw new OperationException(this.m_msgBndl.getMessage("1703", true, new Object[] {
              m_wcName
          }), e);
        }
      }
      // Validate the user commited at first state
      if (!readGHCheckpoint(ckptName).equals("TRUE")) {
        try {
          if (isEvalCMD()) {
            Trace.out("During evaluation, updating of userCommited is skipped.");
          } else {
            wc.setUserCommitted(true);
            wcfact.updateWorkingCopy(wc);
          }
        } catch (WorkingCopyException we) {
          Trace.out("WorkingCopyException: " + we.getMessage());
          throw new OperationException(we);
        } catch (ACEException ae) {
          Trace.out("ACEException: " + ae.getMessage());
          throw new OperationException(ae);
        } catch (RepositoryException re) {
          Trace.out("RepositoryException: " + re.getMessage());
          throw new OperationException(re);
        }
        // NoGHC without source nodes stores the remote cluster details so a rerun can restore them
        // instead of querying the remote cluster again.
        if (isSwOnlyNoGHC && srcgiNodes == null) {
          writeGHCheckpointProperty(ckptName, "CLUSTERNODESTR", remoteClusterNodesNoGHCStr);
          writeGHCheckpointProperty(ckptName, "CLUSTERNAME", remoteClName);
          writeGHCheckpointProperty(ckptName, "REMOTE_CRS_HOME", remoteClusterHome);
          writeGHCheckpointProperty(ckptName, "REMOTE_CRS_HOME_VER", versionStrNoGHC);
        }
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
      } else {
        // Rerun: restore what the first pass stored.
        if (isSwOnlyNoGHC && srcgiNodes == null) {
          remoteClusterNodesNoGHCStr = readGHCheckpointProperty(ckptName, "CLUSTERNODESTR", false);
          remoteClName = readGHCheckpointProperty(ckptName, "CLUSTERNAME", false);
          remoteClusterHome = readGHCheckpointProperty(ckptName, "REMOTE_CRS_HOME", false);
          versionStrNoGHC = readGHCheckpointProperty(ckptName, "REMOTE_CRS_HOME_VER", false);

          Trace.out("Extracted cluster nodes stirng " + remoteClusterNodesNoGHCStr);
          Trace.out("Extracted cluster name is " + remoteClName);
          Trace.out("Extracted remote cluster home is " + remoteClusterHome);
          Trace.out("Extracted remote cluster home version is " + versionStrNoGHC);

        }
      }
      ghopIntrupt = checkAndInterrupt(ghuid);
      if (ghopIntrupt != null) {
        Trace.out("Interrupted ....");
        throw new OperationException(ghopIntrupt);
      }

      // Mount FS
      if (isNFSCopy()) {
        ckptName = GHOperationType.WC_GI_ADD.GH_GI_MNT.toString();
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
        // The mount directory is created as root on the local node, once.
        if (!skipcopy && !readGHCheckpoint(ckptName).equals("TRUE")) {
          try {
            Trace.out("Creating mount path: " + mntPath);
            FileAndDirectoryUtil dir = new FileAndDirectoryUtil(mntPath);
            dir.createDir("root", nodeList, uinfo);

          } catch (FileAndDirectoryException | CompositeOperationException e) {
            Trace.out("FileAndDirectoryException: " + ((ManageableEntityException) e).getMessage());
            throw new OperationException(this.m_msgBndl.getMessage("1703", true, new Object[] {
                m_wcName
            }), e);
          }
        }
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
      }
      if (!skipcopy && isNFSCopy()) {
        writeMessage(m_msgBndl.getMessage("_004", false));
        try {
          Trace.out("Mounting snapshot " + tmpSnapName);
          // A mount that succeeded on an earlier run is remounted with busy errors ignored.
          boolean isIgnoreMountBusyError = readGHCheckpointProperty(ckptName, "MOUNT_SUCCESS", false).equals("TRUE");
          Trace.out("isIgnoreMountBusyError " + isIgnoreMountBusyError);
          storageFact = GHStorageFactory.getInstance();
          storageFact.mountFileSystem(havipName, expPath, mntPath, mnttype, nodeList, uinfo, isIgnoreMountBusyError);
          writeGHCheckpointProperty(ckptName, "MOUNT_SUCCESS", "TRUE");
          Trace.out("writing mount success ");

        } catch (GHCommonException e) {
          Trace.out("GHCommException: " + e.getMessage());
          throw new OperationException(e);
        }
      }

      // if SW-Only and no RHPC then update WC metadata
      if (isSwOnlyNoGHC) {
        try {
          // NoGHC builds its final node list either from the remote cluster, with the target's
          // domain suffix, or from the source working copy. It then records the real site name.
          if (srcgiNodes == null) {
            Trace.out("setup the clusterNodes for the noGHC cluster");
            ginodeArray = remoteClusterNodesNoGHCStr.split(",");
            /* resolve the domain names for nodes if targetnode is supplied */
            if (targetnodeName != null) {
              String domainName = (targetnodeName.indexOf('.') != -1) ? targetnodeName.substring(targetnodeName.indexOf('.'), targetnodeName.length()) : "";
              Trace.out("Domain name : %s", domainName);
              List<String> clusterNodesTemp = domainUpdate(Arrays.asList(ginodeArray), domainName);
              clusterNodes = clusterNodesTemp.toArray(new String[0]);
              ginodeArray = clusterNodesTemp.toArray(new String[0]);
            } else {
              clusterNodes = ginodeArray;
            }
            Trace.out("cluster nodes: " + Arrays.toString(clusterNodes));
            wc.setNodeList(remoteClusterNodesNoGHCStr);
            Version ver = Version.getVersion(versionStrNoGHC);
            isPre12c = Version.isPre12c(ver);
          } else {
            remoteClName = this.getParamValue(InternalParameter.SRCHOME_SITE.toString());
            remoteClusterHome = this.getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
            String versionStr = this.getParamValue(InternalParameter.SRCHOME_VER.toString());
            Version ver = Version.getVersion(versionStr);
            isPre12c = Version.isPre12c(ver);
            ginodeArray = ginodeList.toArray(new String[ginodeList.size()]);
          }
          wc.setSiteName(remoteClName);
          wcfact.updateWorkingCopy(wc);
          setArgument(GridHomeOption.CLIENT.toString(), remoteClName);
        } catch (WorkingCopyException we) {
          Trace.out("WorkingCopyException: " + we.getMessage());
          throw new OperationException(we);
        } catch (ACEException ae) {
          Trace.out("ACEException: " + ae.getMessage());
          throw new OperationException(ae);
        } catch (RepositoryException re) {
          Trace.out("RepositoryException: " + re.getMessage());
          throw new OperationException(re);
        } catch (ConfigurationException ce) {
          Trace.out("ConfigurationException: " + ce.getMessage());
          throw new OperationException(ce);
        }
      }
      ghopIntrupt = checkAndInterrupt(ghuid);
      if (ghopIntrupt != null) {
        Trace.out("Interrupted ....");
        throw new OperationException(ghopIntrupt);
      }
      // Create CRS home, Inventory, Oracle base, etc directories
      ckptName = GHOperationType.WC_GI_ADD.GH_GI_COPYLOCALNODE.toString();
      // Directory creation is skipped once the copy step has succeeded. The home is created as
      // root for the target platform; base and inventory are created as the GI user.
      boolean isDirCreated = readGHCheckpoint(ckptName).equals("TRUE");
      Trace.out("isDirCreated :" + isDirCreated);
      if (!isDirCreated && (!skipcopy || m_noContainer)) {
        try {
          if (gihomePath != null) {
            if (uinfo != null) {
              RemoteFactory rf = RemoteFactory.getInstance();
              String remoteNode = (targetnodeName != null) ? targetnodeName : clusterNodes[0];
              String targetPlatform = rf.getPlatform(remoteNode, uinfo);
              Trace.out("targetPlatform before createDirAsRoot" + targetPlatform);
              Trace.out("Creating oracle home path: " + gihomePath);
              OracleGIHomeImpl giHomeImpl = new OracleGIHomeImpl();
              FileAndDirectoryUtil dir = new FileAndDirectoryUtil(gihomePath);
              giHomeImpl.createDirAsRoot(giuser, gihomePath, clusterNodes, uinfo, targetPlatform);
            } else {
              Trace.out("Creating oracle home path: " + gihomePath);
              OracleGIHomeImpl giHomeImpl = new OracleGIHomeImpl();
              FileAndDirectoryUtil dir = new FileAndDirectoryUtil(gihomePath);
              giHomeImpl.createDirAsRoot(giuser, gihomePath, clusterNodes, uinfo);
            }
          }
          if (oraclebase != null) {
            Trace.out("Creating oracle base path: " + oraclebase);
            FileAndDirectoryUtil dir = new FileAndDirectoryUtil(oraclebase);
            dir.createDir(giuser, clusterNodes, uinfo);
          }
          if (inventoryLoc != null) {
            Trace.out("Creating inventory path loc: " + inventoryLoc);
            FileAndDirectoryUtil dir = new FileAndDirectoryUtil(inventoryLoc);
            dir.createDir(giuser, clusterNodes, uinfo);
          }
          if (isLPMEnabled) {
            if (!swOnly) {
              try {
                Trace.out("Creating directory " + agpath + " for silver image, AG");
                FileAndDirectoryUtil dir = new FileAndDirectoryUtil(agpath);
                dir.createDir(giuser, clusterNodes, uinfo);
              } catch (FileAndDirectoryException e) {
                Trace.out("FileAndDirectoryException: " + e.getMessage());
                throw new OperationException("1566", e);
              }
              try {
                Trace.out("Creating directory " + aupath + " for gold  image, AU");
                // With LPM, the AU path is derived from the AG path when not given.
                if (aupath == null) {
                  aupath = getGoldImagePath(agpath);
                }
                FileAndDirectoryUtil dir = new FileAndDirectoryUtil(aupath);
                dir.createDir(giuser, clusterNodes, uinfo);
              } catch (FileAndDirectoryException e) {
                Trace.out("FileAndDirectoryException: " + e.getMessage());
                throw new OperationException("1565", e);
              }
            } else {//swonly, verify if the AU path is not empty
              // Software-only LPM in API mode expects the AU content to be present already, so an
              // empty AU path on any node is an error.
              if (swOnly && m_noContainer) {
                Trace.out("Validating dirs on API mode, swonly case");
                RemoteFactory rFact = RemoteFactory.getInstance();
                RemoteArgs remArgs = new RemoteArgs(uinfo);
                for (String node : clusterNodes) {
                  boolean isAuPathEmpty = rFact.isDirEmpty(aupath, node, remArgs);
                  if (isAuPathEmpty) { throw new OperationException(MessageBundle.getMessage(PrGpMsgID.AUPATH_IS_EMPTY, true, new Object[] {
                      aupath, node
                  })); }
                }
              }
            }
          }
        } catch (FileAndDirectoryException | CompositeOperationException | SoftwareHomeException | InvalidArgsException | ExecException e) {
          Trace.out(e.getClass().getSimpleName() + " : " + ((ManageableEntityException) e).getMessage());
          throw new OperationException(this.m_msgBndl.getMessage("1703", true, new Object[] {
              m_wcName
          }), e);
        }
      }
      // Committing the oracle base makes reruns validate base and inventory against the first run.
      try {
        if (isEvalCMD()) {
          Trace.out("During evaluation, workingcopy metadata updates are skipped.");
        } else {
          Trace.out("Comitting oracle base");
          wc.setOracleBaseCommitted(true);
          wcfact.updateWorkingCopy(wc);
        }
      } catch (WorkingCopyException | RepositoryException | ACEException ae) {
        Trace.out(ae.getClass().getSimpleName() + " : " + ae.getMessage());
        throw new OperationException(ae);
      }

      // Copy files to the GI nodes
      ghopIntrupt = checkAndInterrupt(ghuid);
      if (ghopIntrupt != null) {
        Trace.out("Interrupted ....");
        throw new OperationException(ghopIntrupt);
      }

      ckptName = GHOperationType.WC_GI_ADD.GH_GI_COPYLOCALNODE.toString();
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
      // Nodes set up with the rhpcauth plugin are copied through copyHomeForRhpcauth instead of
      // the transfer tool.
      boolean isRhpcAuth = (uinfo != null) && (uinfo.getPluginName() != null) && uinfo.getPluginName().equals("rhpcauth");
      // A finished copy step means a rerun. Committed path, base, inventory and nodes are checked
      // against the command line, and only rhpdata is resynced.
      if (!skipcopy && readGHCheckpoint(ckptName).equals("TRUE")) {
        /* On re-run validate the committed values against the command line args.
         */
        String isWCRerun = getParamValue(InternalParameter.ADD_WC_RERUN.toString());
        if (isWCRerun != null && isWCRerun.equals("TRUE")) {
          //check for oracle base and committed parameters
          String obaseAtFirst = wc.getOBase();
          String obaseAtRerun = getArgValue(GridHomeOption.ORACLEBASE.toString());
          boolean isObaseCommitted = wc.isOracleBaseCommitted();
          String inventoryAtFirst = wc.getOraInventory();

          if (isObaseCommitted) {
            validateCommittedArg(GridHomeOption.INVENTORY.toString(), inventoryAtFirst, inventoryLoc);
            validateCommittedArg(GridHomeOption.ORACLEBASE.toString(), obaseAtFirst, obaseAtRerun);
          }
          String pathAtFirst = wc.getCmdLinePath();
          boolean isPathCommitted = wc.isPathCommitted();
          if (isPathCommitted) {
            validateCommittedArg(GridHomeOption.PATH.toString(), pathAtFirst, gihomePath);
          }
          boolean isNodesCommitted = wc.isclusternodesCommitted();
          String clusterNodesStr = readGHCheckpointProperty(ckptName, "CLUSTERNODES", false);
          Trace.out("Cluster nodes extracted from checkpoint is :" + clusterNodesStr);
          if (isNodesCommitted) {
            validateCommittedArg(GridHomeOption.CLUSTERNODES.toString(), clusterNodesStr, list2String(ginodeList));
          }

          // Re-sync the rhpdata directory on re-run
          try {
            boolean isCrossPlatform = false;

            //calculate cross platform .. 
            if ((targetnodeName != null) && (!targetnodeName.isEmpty()) && (uinfo != null)) {
              RemoteFactory rf = RemoteFactory.getInstance();
              String targetPlatform = rf.getPlatform(targetnodeName, uinfo);
              String localPlatform = DeterminePlatform.getOSName();
              Trace.out("localPlatform " + localPlatform);
              Trace.out("targetPlatform " + targetPlatform);
              // When local and target platforms differ, the image home rather than the local CRS
              // home serves as the tool home for the transfer.
              isCrossPlatform = !localPlatform.equals(targetPlatform);
            }
            Transfer transfer = new Transfer();
            String srcPath = mntPath + File.separator + "/crs/install/rhpdata";
            String syncPath = (isLPMEnabled ? aupath : gihomePath) + File.separator + "/crs/install/rhpdata";
            Trace.out("syncing rhpdata dir " + syncPath);
            if (isNFSCopy()) {
              Trace.out("Rerun : Performing copy using rhphelper over NFS");
              transfer.copy(expPath, mntPath, uinfo, giuser, srcPath, syncPath, clusterNodes, gilocalnode, imver);
            } else {
              Trace.out("Performing copy directly without NFS");
              String oracleHome = m_rhpDeployOptions.getCRSHome();
              if (isCrossPlatform) {
                Trace.out("isCrossPlatform = true");
                String imgHomePath = img.getHomePath();
                if (m_isZipTransfer) {
                  imgHomePath = checkForZipFileAndSetHomePath(imgHomePath);
                }
                oracleHome = imgHomePath;
              }
              srcPath = expPath + File.separator + "/crs/install/rhpdata";

              if (isRhpcAuth) {
                copyHomeForRhpcauth(srcPath, syncPath, uinfo, giuser, imver);
              } else {
                String portRange = m_ghs.getTransferPortRange();
                int[] ports = getPortsInRange(portRange);
                if (ports != null) {
                  transfer.copy(oracleHome, srcPath, uinfo, giuser, syncPath, clusterNodes, ports, getTempLocation());
                } else {
                  transfer.copy(oracleHome, srcPath, uinfo, giuser, syncPath, clusterNodes, getTempLocation());
                }
              }
            }
          } catch (TransferException | ExecException | InvalidArgsException | ImageException | UtilException | GridHomeServerException e) {
            Trace.out(e.getClass().getName() + ": " + e.getMessage());
            throw new OperationException(this.m_msgBndl.getMessage("1703", true, new Object[] {
                m_wcName
            }), e);
          }
        }
      } else if (!skipcopy) {
        writeMessage(m_msgBndl.getMessage("_022", false));
        // The node list is stored before copying so a rerun can validate it.
        writeGHCheckpointProperty(ckptName, "CLUSTERNODES", arrToStr(clusterNodes));
        try {
          Trace.out("mnt Path :" + mntPath);
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(mntPath, uinfo, giuser, false, false, imver);
          setParameter(InternalParameter.CLUSTERNODES.toString(), list2String(ginodeList));
          boolean isCrossPlatform = false;
          //calculate cross platform .. 
          if ((targetnodeName != null) && (!targetnodeName.isEmpty()) && (uinfo != null)) {
            RemoteFactory rf = RemoteFactory.getInstance();
            String targetPlatform = rf.getPlatform(targetnodeName, uinfo);
            String localPlatform = DeterminePlatform.getOSName();
            Trace.out("localPlatform " + localPlatform);
            Trace.out("targetPlatform " + targetPlatform);
            isCrossPlatform = !localPlatform.equals(targetPlatform);
          }

          // Space checks apply only to NFS copies. With LPM, the image size is checked on both the
          // AU and the AG path. A plain home needs 1.5 times the size plus one: 10 GB asks for 16,
          // and 7 GB asks for 11 after truncation.
          if (isLPMEnabled) {
            destPath = aupath;
            if (isNFSCopy()) {
              Trace.out("Check if there is enough space " + imageSizeGB + " on AU and AG path filesystems");
              rhphelper.checkEnoughSpace(clusterNodes, aupath, imageSizeGB);
              rhphelper.checkEnoughSpace(clusterNodes, agpath, imageSizeGB);
            }
          } else {
            destPath = gihomePath;
            if (isNFSCopy()) {
              Trace.out("Check on nodes " + clusterNodes + " if sufficient space is available on path " + gihomePath);
              rhphelper.checkEnoughSpace(clusterNodes, gihomePath, (int) (imageSizeGB * 1.5) + 1);
            }
          }

          if (isNFSCopy()) {
            Trace.out("Performing copy using rhphelper over NFS");
            Transfer.copy(expPath, mntPath, uinfo, giuser, mntPath, destPath, clusterNodes, gilocalnode, imver);
          } else {
            String imgHomePath = img.getHomePath();
            if (m_isZipTransfer) {
              imgHomePath = checkForZipFileAndSetHomePath(imgHomePath);
            }
            String srcHome = imgHomePath;
            String oracleHome = m_rhpDeployOptions.getCRSHome();
            if (isCrossPlatform) {
              oracleHome = imgHomePath;
              Trace.out("Cross platform = true");
            }
            // Installs driven from the server copy from the export; NoGHC copies from the image
            // home itself.
            if (!isSwOnlyNoGHC) {
              srcHome = expPath;
            }
            Trace.out("Performing copy directly without NFS");
            if (isRhpcAuth) {
              copyHomeForRhpcauth(srcHome, destPath, uinfo, giuser, imver);
            } else {
              CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, parametersToString(), argumentsToString());
              cpOp.remoteCopyDir(oracleHome, srcHome, uinfo, giuser, destPath, clusterNodes, null, false);
            }
          }
        } catch (TransferException | UtilException | ImageException | InvalidArgsException | CmdToolUtilException | ExecException e) {
          Trace.out(e.getClass().getName() + ": " + e.getMessage());
          throw new OperationException(this.m_msgBndl.getMessage("1703", true, new Object[] {
              m_wcName
          }), e);
        }

        try {
          if (isEvalCMD()) {
            Trace.out("During evaluation, workingcopy metadata updates are skipped.");
          } else {
            // Path, AU path and nodes are committed only after a successful copy.
            wc.setPathCommitted(true);
            wc.setAUPathCommitted(true);
            wc.setclusternodesCommitted(true);
            wcfact.updateWorkingCopy(wc);
          }
        } catch (WorkingCopyException we) {
          Trace.out("WorkingCopyException: " + we.getMessage());
          throw new OperationException(we);
        } catch (ACEException ae) {
          Trace.out("ACEException: " + ae.getMessage());
          throw new OperationException(ae);
        } catch (RepositoryException re) {
          Trace.out("RepositoryException: " + re.getMessage());
          throw new OperationException(re);
        }
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
      }

      // API mode marks the copy step done even with -skipcopy.
      if (m_noContainer) {
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
      }

      ghopIntrupt = checkAndInterrupt(ghuid);
      if (ghopIntrupt != null) {
        Trace.out("Interrupted ....");
        throw new OperationException(ghopIntrupt);
      }

      ckptName = GHOperationType.WC_GI_ADD.GH_GI_LPMSETUP.toString();
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
      // Setup OLFS driver
      if (!skipcopy || m_noContainer) {
        // A step with FAILED_NODES recorded is repeated on just those nodes; otherwise it runs
        // once.
        if (!readGHCheckpoint(ckptName).equals("TRUE") || readGHCheckpointProperty(ckptName, "FAILED_NODES", false).equals("TRUE")) {
          if (readGHCheckpointProperty(ckptName, "FAILED_NODES", false).equals("TRUE")) {
            String list = readGHCheckpointProperty(ckptName, "FAILED_NODES", true);
            Trace.out("Re-running on failed nodes " + list);
            clusterNodes = Utils.convertStringToArray(list);
          }

          if (isLPMEnabled && !swOnly) {
            try {
              // A leftover driver from an earlier attempt is removed first, and failures there are
              // only traced.
              Trace.out("Remove residual olfs driver...");
              gihome.removeLPM(aupath, clusterNodes, uinfo);
            } catch (SoftwareHomeException e) {
              Trace.out("Hit %s while performing a precautionary cleanup of olfsdriver with %s. Exception Ignored...", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
            }
            try {
              Trace.out("Install new olfs driver...");
              gihome.setNoContainer(m_noContainer);
              gihome.setupLPM(aupath, agpath, gihomePath, clusterNodes, uinfo);
            } catch (SoftwareHomeException e) {
              Trace.out("SoftwareHomeException: " + e.getMessage());
              throw new OperationException(e);
            }
          }
          // Only API-mode full installs mark this step done; in container mode it is repeated on
          // rerun.
          if (m_noContainer && !swOnly) {
            writeGHCheckpointProperty(ckptName, "LPMSETUP", "TRUE");
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
          }
        }
      }
      ckptName = GHOperationType.WC_GI_ADD.GH_GI_LPMMOUNT.toString();
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
      //LPM OLFS mount
      if ((!skipcopy) || m_noContainer) {
        if (!readGHCheckpoint(ckptName).equals("TRUE") || readGHCheckpointProperty(ckptName, "FAILED_NODES", false).equals("TRUE")) {
          if (readGHCheckpointProperty(ckptName, "FAILED_NODES", false).equals("TRUE")) {
            String list = readGHCheckpointProperty(ckptName, "FAILED_NODES", true);
            Trace.out("Re-running on failed nodes " + list);
            clusterNodes = Utils.convertStringToArray(list);
          }
          if (isLPMEnabled && !swOnly) {
            try {
              Trace.out("Mounting OLFS...");
              storageFact = GHStorageFactory.getInstance();
              storageFact.mountLayeredFileSystem(aupath, agpath, gihomePath, clusterNodes, uinfo, giuser);
              Trace.out("Finished mounting OLFS...");
            } catch (GHCommonException e) {
              Trace.out("SoftwareHomeException: " + e.getMessage());
              throw new OperationException(e);
            } catch (CompositeOperationException e) {
              //Remember the failed nodes so that a re-run retries only them.
              List<String> failedNodes = processCompOpException(e);
              // Failed nodes are stored so a rerun retries only them. If no node can be taken from
              // the exception, it is not rethrown.
              if (failedNodes.size() > 0) {
                String failNodeList = Utils.strArrToString(failedNodes.toArray(new String[failedNodes.size()]), ",");
                writeGHCheckpointProperty(ckptName, "FAILED_NODES", failNodeList);
                throw new OperationException(PrGsMsgID.MOUNT_OLFS_FAILED_NODES, e, aupath, agpath, gihomePath, failNodeList);
              }
            }
          }
          if (isEvalCMD()) {
            Trace.out("During evaluation, workingcopy metadata updates are skipped.");
          } else {
            try {
              wc.setAGPathCommitted(true);
              wcfact.updateWorkingCopy(wc);
            } catch (WorkingCopyException we) {
              Trace.out("WorkingCopyException: " + we.getMessage());
              throw new OperationException(we);
            } catch (ACEException ae) {
              Trace.out("ACEException: " + ae.getMessage());
              throw new OperationException(ae);
            } catch (RepositoryException re) {
              Trace.out("RepositoryException: " + re.getMessage());
              throw new OperationException(re);
            }
          }
          if (m_noContainer && !swOnly) {
            writeGHCheckpointProperty(ckptName, "LPMMOUNT", "TRUE");
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
          }
        }
      }

      ghopIntrupt = checkAndInterrupt(ghuid);
      if (ghopIntrupt != null) {
        Trace.out("Interrupted ....");
        throw new OperationException(ghopIntrupt);
      }
      // responsefile Validation on all remote nodes, only on the first run
      if ((null == ignorePreReq) && (null == committedRspFile)) {
        // Validate-and-discover runs only on the first run and when prerequisites are not ignored.
        // It reads the response file from rhpdata inside the copied home.
        if (!isSwOnlyNoGHC) {
          try {
            if (isLPMEnabled) {
              destPath = aupath;
            } else {
              destPath = gihomePath;
            }
            validateArgsForVerifyDiscover();
            String mntResponseFile = destPath + "/crs/install/rhpdata" + File.separator + new File(giresponsefile).getName();
            Trace.out("Mounted resposneFile path is :" + mntResponseFile);
            Trace.out("destination path : " + destPath);
            setArgument(GridHomeOption.RESPONSEFILE.toString(), mntResponseFile);
            setParameter(InternalParameter.MOUNT_PATH.toString(), destPath);
            setParameter(InternalParameter.EXPORTPATH.toString(), expPath);
            setParameter(InternalParameter.CLUSTERNODES.toString(), list2String(ginodeList));
            SiteOperationImpl siteOp = new SiteOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, parametersToString(), argumentsToString());
            retVal = siteOp.RHPSValidateDiscover();
            GridHomeActionResult ghr = new GridHomeActionResult(retVal);

            // An evaluation ends here after checking that the home can be created on the first
            // node. The finally block then removes the trial home on all nodes.
            if (!ghr.isSuccess()) { return retVal; } else if (isEvalCMD()) {
              // Check if destination location can be created
              if ((gihomePath != null) && (uinfo != null)) {
                RemoteFactory rfact = RemoteFactory.getInstance();
                if (ginodeList != null && ginodeList.size() > 0 && !rfact.isDirExistsAndWritable(gihomePath, (String) (ginodeList.get(0)), uinfo, giuser)) { throw new OperationException(MessageBundle.getMessage(PrCnMsgID.DEST_LOC_NO_PERMISSION, true, new Object[] {
                    gihomePath, GridHomeOption.PATH
                })); }
              }
              Trace.out("Evaluation of 'add workingcopy' for client GI provisioning finished.");
              return GridHomeActionResult.genSuccessOutput(new String[0]);
            }
          } catch (CompositeOperationException | ExecException | GridHomeActionException | GHValidationException | InvalidArgsException e) {
            Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
            throw new OperationException(e);
          } finally {
            if (isEvalCMD()) {
              Trace.out("clean up removing home dir");
              try {
                FileAndDirectoryUtil dir = new FileAndDirectoryUtil(gihomePath);
                dir.removeDirTree(ginodeArray, uinfo);
              } catch (FileAndDirectoryException | CompositeOperationException e) {
                Trace.out("ignore exception" + ((ManageableEntityException) e).getMessage());
              }
            }
          }
        }
      }

      // In an FPPCS environment the home path is changed to the staged location.
      if (isFPPCSEnv()) {
        // FPPCS stages a separate home as root through the remote CRS helper. The staged path
        // replaces gihomePath for all later steps, and a rerun reads it back from the working
        // copy.
        ckptName = GHOperationType.WC_GI_ADD.GH_GI_STAGE_HOME.toString();
        try {
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
          if (!readGHCheckpoint(ckptName).equals("TRUE")) {
            Trace.out("FPPCS env, staging software only home");
            String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());

            RHPHELPERUtil rhphelper;
            RemoteFactory rfact = RemoteFactory.getInstance();
            remoteClusterHome = rfact.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
            Trace.out("Remote CRS home is " + remoteClusterHome);

            ImageFactory ifact = ImageFactory.getInstance(m_repository);
            img = ifact.fetchImage(m_imgName);
            Trace.out("Fetched image");
            rhphelper = new RHPHELPERUtil(remoteClusterHome, uinfo, "root", false, false, imver);
            Trace.out("Calling stage home on version" + img.getFullVersion());
            gihomePath = rhphelper.stageHome(img.getFullVersion(), targetNode);
            MessageBundle.getMessageBundle("PrGt");
            writeMessage(MessageBundle.getMessage(PrGtMsgID.GI_HOME_STAGED, false, new Object[] {
                gihomePath
            }));
            try {
              Trace.out("Setting home path in repository as well");
              wc.setHomePath(gihomePath);
              wc.setPathCommitted(true);
              wcfact.updateWorkingCopy(wc);
            } catch (WorkingCopyException we) {
              Trace.out("WorkingCopyException: " + we.getMessage());
              throw new OperationException(we);
            } catch (ACEException ae) {
              Trace.out("ACEException: " + ae.getMessage());
              throw new OperationException(ae);
            } catch (RepositoryException re) {
              Trace.out("RepositoryException: " + re.getMessage());
              throw new OperationException(re);
            }
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
          } else {
            gihomePath = wc.getHomePath();
            Trace.out("Re-run, read, home path from repository");
          }
        } catch (ImageException | WorkingCopyException | RepositoryException | EntityNotExistsException | ExecException | InvalidArgsException | CmdToolUtilException e) {
          Trace.out("Exeption in staging home");
          throw new OperationException(e);
        }
      }

      if (isFastGIDeploy) {
        Trace.out("Fast GI Deployment...");
        try {
          if (!skipcopy) {
            String zipPath = img.getHomePath();
            int index = zipPath.lastIndexOf(File.separator);
            String zipFile = expPath + File.separator + zipPath.substring(index + 1);
            OSTools ort = new OSTools();
            // Zip entries are relative, so the leading separator is dropped: /u01/grid gives
            // u01/grid/bin/oracle. The RPATH check requires the image to have been built for this
            // same home path.
            String fileToCheck = gihomePath.substring(1) + File.separator + "bin/oracle";
            Trace.out("Checking RPATH for :" + fileToCheck + " in:" + zipFile);
            if (!ort.isRPathValid(zipPath, gihomePath, fileToCheck, null)) {
              MessageBundle.getMessageBundle("PrGt");
              throw new OperationException(MessageBundle.getMessage(PrGtMsgID.FAST_DEPLOYMENT_HOME_PATH_MISMATCH, true, new Object[] {
                  gihomePath
              }));
            }
          }
          GIFastDeployOperationImpl fastDepOp = new GIFastDeployOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, parametersToString(), argumentsToString());
          fastDepOp.setMountPath(mntPath)
              .setGIHomePath(gihomePath)
              .setUserInfo(uinfo)
              .setGIUser(giuser)
              .setFirstNode(gilocalnode)
              .setRemainingNodes((remNodeList != null) ? Arrays.asList(remNodeList) : null)
              .setClusterNodes(ginodeList)
              .setImage(img)
              .setResponseFile(new File(giresponsefile).getName());
          Trace.out("Starting fast deployment steps");
          retVal = fastDepOp.deploy();
          Trace.out("Completed fast deployment steps");
        } catch (ImageException ie) {
          Trace.out("Fast deployment failed with error: " + ie.getMessage());
          throw new OperationException(ie);
        }
      } else {
        // Clone runs here
        try {
          // A temp location is requested from the server only in container mode with a GI server.
          if ((!m_noContainer) && (!m_isNOGIModeEnabled) && (m_containerType != GHOperationCommonImpl.ContainerType.NONE)) {
            tmpLoc = m_ghs.getTempLocation();
            Trace.out("temp location is " + tmpLoc);
          } else {
            Trace.out("temp location is null");
          }
        } catch (GridHomeServerException e) {
          Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_GRIDHOME_SERVER_INFO_FAILED, true);
          throw new OperationException(errorMsg, e);
        }

        ckptName = GHOperationType.WC_GI_ADD.GH_GI_CLONE.toString();
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
        if (!readGHCheckpoint(ckptName).equals("TRUE")) {
          try {
            // CLUSTERNODES in the clone checkpoint holds the nodes that failed last time; "FALSE"
            // or empty means clone on all nodes.
            String failNodes = readGHCheckpointProperty(ckptName, "CLUSTERNODES", false);
            String[] execNode;
            boolean isIgnorePrereq = getArgValue(GridHomeOption.IGNOREPREREQ.toString()) != null;
            if (!failNodes.isEmpty() && !failNodes.equals("FALSE")) {
              execNode = strToArr(failNodes);
            } else {
              execNode = ginodeArray;
            }
            Trace.out("Executing clone in nodes: " + Arrays.toString(execNode));
            // Software-only LPM installs skip cloning. Full installs pass the response file;
            // software-only installs pass the merged groups.
            if (!swOnly) {
              gihome.instantiateAndRelinkFiles(gihomePath, m_wcName, oraclebase, null, giuser, false, imver, execNode, uinfo, inventoryLoc, giresponsefile, tmplResponseFilePath, null, isLPMEnabled, isOracleRestart, false, isIgnorePrereq, tmpLoc);
            } else if (!isLPMEnabled) {
              Trace.out("swonly clone action");

              gihome.instantiateAndRelinkFiles(gihomePath, m_wcName, oraclebase, null, giuser, false, imver, execNode, uinfo, inventoryLoc,
                  null, null, giGroups, false, isOracleRestart, false,
                  isIgnorePrereq, tmpLoc);
            }
          } catch (SoftwareHomeException e) {
            // Nodes that failed inside a composite error are stored for the next run.
            if (e.getCause() instanceof CompositeOperationException) {
              Trace.out("need to save the fail nodes to rerun");
              CompositeOperationException coe = (CompositeOperationException) (e.getCause());
              Set<Object> failNode = coe.getFailures();
              String[] failNodeArr = failNode.toArray(new String[0]);
              Trace.out("fail nodes are: %s", failNode.toString());
              writeGHCheckpointProperty(ckptName, "CLUSTERNODES", arrToStr(failNodeArr));
            }
            Trace.out("SoftwareHomeException: " + e.getMessage());
            throw new OperationException(e);
          }
          try {
            Trace.out("Setting committed flag for groups");
            wc.setGroupsCommitted(true);
            wcfact.updateWorkingCopy(wc);
          } catch (WorkingCopyException we) {
            Trace.out("WorkingCopyException: " + we.getMessage());
            throw new OperationException(we);
          } catch (ACEException ae) {
            Trace.out("ACEException: " + ae.getMessage());
            throw new OperationException(ae);
          } catch (RepositoryException re) {
            Trace.out("RepositoryException: " + re.getMessage());
            throw new OperationException(re);
          }
          // Only full non-LPM installs mark the clone done; the others repeat it on rerun.
          if (!swOnly && !isLPMEnabled) {
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
          }

        }

      }
    }
    //Execute root scripts remotely
    if (!isFastGIDeploy) {
      // Root scripts for NoGHC without LPM, and for pre-12.2 Oracle Restart, run on all nodes
      // here. The later steps are for full installs.
      if ((isSwOnlyNoGHC && !isLPMEnabled) || (isOracleRestart && Version.isPre122(imver))) {
        try {
          scriptLoc = gihomePath + File.separator + "root.sh";
          Trace.out("Executing root script");
          gihome.executeRootScript(gihomePath, scriptLoc, ginodeArray, uinfo);
        } catch (SoftwareHomeException e) {
          Trace.out("SoftwareHomeException: " + e.getMessage());
          throw new OperationException(e);
        }
      }

      Trace.out("isOracleRestart :" + isOracleRestart);
      if (!swOnly) {
        ghopIntrupt = checkAndInterrupt(ghuid);
        if (ghopIntrupt != null) {
          Trace.out("Interrupted ....");
          throw new OperationException(ghopIntrupt);
        }
        // Execute the root script from inventory
        try {
          // orainstRoot.sh from the inventory runs on every node before any configuration.
          scriptLoc = inventoryLoc + File.separator + "orainstRoot.sh";
          gihome.executeRootScript(gihomePath, scriptLoc, ginodeArray, uinfo);
        } catch (SoftwareHomeException e) {
          Trace.out("SoftwareHomeException: " + e.getMessage());
          throw new OperationException(e);
        }

        // Pre-12.2 Oracle Restart skips giConfig and uses the explicit inventory, netca, asmca and
        // verification steps below.
        if (!isOracleRestart || !Version.isPre122(imver)) {
          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("Interrupted ....");
            throw new OperationException(ghopIntrupt);
          }

          ckptName = GHOperationType.WC_GI_ADD.GH_GI_CONFIG.toString();
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
          if (!readGHCheckpoint(ckptName).equals("TRUE")) {
            try {
              String additionalArgs = getArgValue(GridHomeOption.ODA_GRIDSETUP_ADDITIONAL_ARGS.toString());
              if ((additionalArgs != null) && (additionalArgs.length() > 0)) {
                String[] addnArgs = additionalArgs.split(",");
                gihome.giConfig(gihomePath, m_wcName, giuser, giresponsefile, ignorePreReq, imver, nodeList, uinfo, addnArgs);
              } else {
                gihome.giConfig(gihomePath, m_wcName, giuser, giresponsefile, ignorePreReq, imver, nodeList, uinfo);
              }
            } catch (SoftwareHomeException e) {
              Trace.out("SoftwareHomeException: " + e.getMessage());
              throw new OperationException(e);
            }
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
          }
        }

        // From 23 on, root.sh runs on all nodes at once under the remote root script checkpoint,
        // and the response file is committed first. The local and remote steps below then find
        // that checkpoint done and do nothing.
        if (!isPre23) {
          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("Interrupted ....");
            throw new OperationException(ghopIntrupt);
          }
          ckptName = GHOperationType.WC_GI_ADD.GH_GI_RSREMOTE.toString();
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
          if (!readGHCheckpoint(ckptName).equals("TRUE")) {
            committedRspFile = readGHCheckpointProperty(ckptName, GHOperationType.WC_GI_ADD.GH_GI_RSPFILE.toString(), false);
            if (null == committedRspFile || committedRspFile.equals("FALSE")) {
              String rspFile = new File(giresponsefile).getName();
              Trace.out("Committing response file " + rspFile);
              writeGHCheckpointProperty(ckptName, GHOperationType.WC_GI_ADD.GH_GI_RSPFILE.toString(), rspFile);
              // Copy property and response files to the checkpoint base. 
              for (String copyFile : dataFiles) {
                try {
                  gihome.copyLocal(copyFile, m_wcCkptBase);
                } catch (SoftwareHomeException se) {
                  Trace.out(se.getClass().getSimpleName() + " : " + se.getMessage());
                  throw new OperationException(se);
                }
              }
            }
          }

          // Execute the root script on all nodes in parallel
          try {
            scriptLoc = gihomePath + File.separator + "root.sh";
            if (ginodeList != null) {
              Trace.out("Executing root script in parallel on all nodes");
              gihome.executeRootScript(gihomePath, scriptLoc, ginodeList.toArray(new String[0]), uinfo);
            }
          } catch (SoftwareHomeException e) {
            Trace.out("SoftwareHomeException: " + e.getMessage());
            throw new OperationException(e);
          }
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
        }

        ghopIntrupt = checkAndInterrupt(ghuid);
        if (ghopIntrupt != null) {
          Trace.out("Interrupted ....");
          throw new OperationException(ghopIntrupt);
        }

        ckptName = GHOperationType.WC_GI_ADD.GH_GI_RSLOCAL.toString();
        String rsRemoteChkpt = GHOperationType.WC_GI_ADD.GH_GI_RSREMOTE.toString();
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
        // Before 23, root.sh runs on the local node first, then on the rest. The response file
        // name and data files are committed first so a rerun can compare them.
        if (!readGHCheckpoint(ckptName).equals("TRUE") && !readGHCheckpoint(rsRemoteChkpt).equals("TRUE")) {
          committedRspFile = readGHCheckpointProperty(ckptName, GHOperationType.WC_GI_ADD.GH_GI_RSPFILE.toString(), false);
          if (null == committedRspFile || committedRspFile.equals("FALSE")) {
            String rspFile = new File(giresponsefile).getName();
            Trace.out("Committing response file " + rspFile);
            writeGHCheckpointProperty(ckptName, GHOperationType.WC_GI_ADD.GH_GI_RSPFILE.toString(), rspFile);
            // Copy property and response files to the checkpoint base. 
            for (String copyFile : dataFiles) {
              try {
                gihome.copyLocal(copyFile, m_wcCkptBase);
              } catch (SoftwareHomeException se) {
                Trace.out(se.getClass().getSimpleName() + " : " + se.getMessage());
                throw new OperationException(se);
              }
            }
          }

          // Execute the root script on the localnode 
          try {
            // API mode does not update CRS parameters through root.sh.
            boolean updateCRSParam = true;
            if (m_noContainer) {
              updateCRSParam = false;
            }
            scriptLoc = gihomePath + File.separator + "root.sh";
            // Flex clusters start with the local hub node.
            if (giLocalHubNode != null) {
              Trace.out("Executing root script on HUB node %s", giLocalHubNode);
              gihome.executeRootScript(gihomePath, scriptLoc, new String[] {
                  giLocalHubNode
              }, uinfo, giuser, imver, updateCRSParam, isOracleRestart);
            } else {
              Trace.out("Executing root script on node %s", gilocalnode);
              gihome.executeRootScript(gihomePath, scriptLoc, new String[] {
                  gilocalnode
              }, uinfo, giuser, imver, updateCRSParam, isOracleRestart);
            }

          } catch (SoftwareHomeException e) {
            Trace.out("SoftwareHomeException: " + e.getMessage());
            throw new OperationException(e);
          }
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
        }

        if (null != remNodeList) {
          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("Interrupted ....");
            throw new OperationException(ghopIntrupt);
          }
          ckptName = GHOperationType.WC_GI_ADD.GH_GI_RSREMOTE.toString();
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
          if (!readGHCheckpoint(ckptName).equals("TRUE")) {
            //Execute the root script on all other nodes - excluding localnode
            try {
              scriptLoc = gihomePath + File.separator + "root.sh";
              // Flex clusters finish the hubs before any leaf node.
              if (giRemHubNodes != null) {
                Trace.out("Executing root script on remaining HUB nodes");
                gihome.executeRootScript(gihomePath, scriptLoc, giRemHubNodes, uinfo);
                // Execute remaining Leaf scripts if the extracted node list is of Hub & Leaf
                if (giLeafNodelist != null && giLeafNodelist.size() > 0) {
                  Trace.out("Executing root script on remaining LEAF nodes");
                  String[] giLeafNodesArr = giLeafNodelist.toArray(new String[0]);
                  gihome.executeRootScript(gihomePath, scriptLoc, giLeafNodesArr, uinfo);
                }
              } else {
                Trace.out("Executing root script on remaining nodes");
                gihome.executeRootScript(gihomePath, scriptLoc, remNodeList, uinfo);
              }
            } catch (SoftwareHomeException e) {
              Trace.out("SoftwareHomeException: " + e.getMessage());
              throw new OperationException(e);
            }
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
          }

        }
        ghopIntrupt = checkAndInterrupt(ghuid);
        if (ghopIntrupt != null) {
          Trace.out("Interrupted ....");
          throw new OperationException(ghopIntrupt);
        }

        ckptName = GHOperationType.WC_GI_ADD.GH_GI_CFGTOOLCMD.toString();
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
        if (!readGHCheckpoint(ckptName).equals("TRUE")) {
          // After a failed config tool pass, a rerun tells the tools to resume. CFGTOOLRUNONCE
          // marks that an attempt was made.
          boolean iscfgRerun = false;
          String isWCRerun = getParamValue(InternalParameter.ADD_WC_RERUN.toString());
          String iscfgtoolRerun = readGHCheckpointProperty(ckptName, "CFGTOOLRUNONCE", false);
          if ((isWCRerun != null) && (isWCRerun.equals("TRUE")) && (iscfgtoolRerun != null) && (iscfgtoolRerun.equals("TRUE"))) {
            iscfgRerun = true;
          }
          try {
            if (isOracleRestart && Version.isPre122(imver)) {
              ckptName = GHOperationType.WC_GI_ADD.GH_GI_OR_UPD_INV.toString();
              writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
              if (!readGHCheckpoint(ckptName).equals("TRUE")) {
                gihome.updateInvCRS(gihomePath, giuser, new String[] {
                    gilocalnode
                }, true, false, uinfo, "true", true);
                writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
              }

              ghopIntrupt = checkAndInterrupt(ghuid);
              if (ghopIntrupt != null) {
                Trace.out("Interrupted ....");
                throw new OperationException(ghopIntrupt);
              }
              ckptName = GHOperationType.WC_GI_ADD.GH_GI_OR_NETCA.toString();
              writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
              if (!readGHCheckpoint(ckptName).equals("TRUE")) {
                gihome.netCA(gihomePath, giuser, m_wcName, gilocalnode, uinfo);
                writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
              }

              ghopIntrupt = checkAndInterrupt(ghuid);
              if (ghopIntrupt != null) {
                Trace.out("Interrupted ....");
                throw new OperationException(ghopIntrupt);
              }
              ckptName = GHOperationType.WC_GI_ADD.GH_GI_OR_ASMCA.toString();
              writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
              if (!readGHCheckpoint(ckptName).equals("TRUE")) {
                gihome.asmCA(gihomePath, giuser, ((GIResponseFileHandler) rspHandler), gilocalnode, uinfo);
                writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
              }

              ghopIntrupt = checkAndInterrupt(ghuid);
              if (ghopIntrupt != null) {
                Trace.out("Interrupted ....");
                throw new OperationException(ghopIntrupt);
              }

              ckptName = GHOperationType.WC_GI_ADD.GH_GI_OR_POSTCHECK_CVU.toString();
              writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
              if (!readGHCheckpoint(ckptName).equals("TRUE")) {
                Trace.out("Starting cvuORPostCheck for gi home " + gihomePath);
                gihome.cvuORPostCheck(gihomePath, giuser, gilocalnode, uinfo);
                writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
              }

              ghopIntrupt = checkAndInterrupt(ghuid);
              if (ghopIntrupt != null) {
                Trace.out("Interrupted ....");
                throw new OperationException(ghopIntrupt);
              }

            } else {
              String additionalArgs = getArgValue(GridHomeOption.ODA_CONFIG_ASSISTANT_ADDITIONAL_ARGS.toString());
              if ((additionalArgs != null) && (additionalArgs.length() > 0)) {
                String[] addnArgs = additionalArgs.split(",");
                gihome.executeConfigToolCommands(gihomePath, new String[] {
                    gilocalnode
                }, propPath, giuser, uinfo, iscfgRerun, imver, imver, addnArgs);
              } else {
                gihome.executeConfigToolCommands(gihomePath, new String[] {
                    gilocalnode
                }, propPath, giuser, uinfo, iscfgRerun, imver, imver);
              }
            }
          } catch (SoftwareHomeException e) {
            Trace.out("SoftwareHomeException: " + e.getMessage());
            writeGHCheckpointProperty(ckptName, "CFGTOOLRUNONCE", "TRUE");
            // With -ignorecvucheck the failure is traced and the step is still marked done.
            if (!ignorecvucheck) {
              throw new OperationException(e);
            } else {
              Trace.out("Ignoring the cvu or post config tool exception");
            }

          }

          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
        }

      }
    }

    //Delete the cluster manifest file
    if (clusterManifestFile != null) {
      // The manifest copy in rhpdata is removed as root; failures are only traced.
      try {
        String clusterManifestFileName = Paths.get(clusterManifestFile).getFileName().toString();
        Trace.out("path " + temppath + File.separator + clusterManifestFileName);
        String cmd = "removeFiles";
        String[] cmdArgs = new String[] {
            cmd, temppath + File.separator + clusterManifestFileName, "NOT_SPECIFIED"
        };
        SuperUserCmd sCmd = new SuperUserCmd();
        sCmd.submit("GH_SRVMHELPER", cmdArgs);
        Trace.out("Deleted file " + temppath + File.separator + clusterManifestFileName);
      } catch (NotExistsException | UtilException | SoftwareModuleException e) {
        Trace.out("During delete of clusterManifestFile, Ignoring %s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
      }
    }

    boolean siteExists = true;

    if (isSwOnlyNoGHC) {
      try {
        SiteFactory sfact = SiteFactory.getInstance(m_repository);
        sfact.fetchSite(remoteClName);
      } catch (EntityNotExistsException e) {
        Trace.out("Site does not exist, will have to be created :" + e.getMessage());
        siteExists = false;
      } catch (SiteException e) {
        Trace.out("Site Exception:" + e.getMessage());
        throw new OperationException(e);
      } catch (RepositoryException e) {
        Trace.out("Repository Exception:" + e.getMessage());
        throw new OperationException(e);
      }
    }

    // register remote cluster
    if (!swOnly && !isOracleRestart && !m_noContainer) {
      // Container full installs register the client. 12c+ with RHPC builds the client blob and
      // gives the owner the GH_CA role; older or no-RHPC clusters use the pre-12c path. The
      // cluster mode is then read from the live cluster and the node list is cleared.
      if (!isPre12c && !m_isNoRHPC) {
        String clientXmlName = remoteClName + ".xml";
        String clientblobFile = blobLocation + File.separator + clientXmlName;
        Trace.out("configuring GHC with client blob file " + clientblobFile);
        ghopIntrupt = checkAndInterrupt(ghuid);
        if (ghopIntrupt != null) {
          Trace.out("Interrupted ....");
          throw new OperationException(ghopIntrupt);
        }
        ckptName = GHOperationType.WC_GI_ADD.GH_GI_GHCCONFIG.toString();
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
        if (!readGHCheckpoint(ckptName).equals("TRUE")) {
          setParameter(InternalParameter.CLIENTCRED_VERSION.toString(), verstr);
          configureGHC(blobLocation, clientXmlName);
        }
        try {
          OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
          OSUser owner = wc.getOwner();
          RoleFactory rfact = RoleFactory.getInstance(m_repository);
          Role caRole = rfact.fetchRole(BuiltInRoles.GH_CA.toString());
          List<Role> rolelist = owner.getRoles();
          Trace.out("Setting GH_CA role for owner " + owner.toString());
          if (!rolelist.contains(caRole)) {
            rolelist.add(caRole);
            owner.setRoles(rolelist);
            ofact.updateUser(owner);
          }
        } catch (EntityNotExistsException e) {
          throw new OperationException(e);
        } catch (OSUserException e) {
          throw new OperationException(e);
        } catch (RepositoryException e) {
          throw new OperationException(e);
        } catch (RoleException e) {
          throw new OperationException(e);
        } catch (WorkingCopyException e) {
          throw new OperationException(e);
        }
      } else {
        registerPre12cCluster(gihomePath, giuser, gilocalnode, uinfo);
      }
      try {
        wc.setClusterMode(getClusterMode(gilocalnode, imver, gihomePath));
        wc.setNodeList(null);
        wcfact.updateWorkingCopy(wc);
      } catch (WorkingCopyException | ACEException | RepositoryException we) {
        Trace.out("%s: %s", new Object[] {we.getClass().getSimpleName(), we.getMessage()});
        throw new OperationException(we);
      }

    } else if ((isSwOnlyNoGHC) || (isOracleRestart)) {
      // NoGHC and Oracle Restart register the site directly.
      registerCluster(remoteClName, versionStrNoGHC, false);
    }
    // The whole operation is marked successful before the RHPC steps. From here on, an interrupt
    // returns instead of throwing.
    retVal = GridHomeActionResult.genSuccessOutput(new String[0]);
    ckptName = GHOperationType.WC_GI_ADD.GH_GI_ADD.toString();
    writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
    ghopIntrupt = checkAndInterrupt(ghuid);
    if (ghopIntrupt != null) {
      Trace.out("Interrrupted...");
      return ghopIntrupt;
    }

    Trace.out("ManifestFile value is " + manifestFile);
    // Same conditions as the GNS precheck for a new site. The RHPC add waits for the server's GNS
    // record first.
    if (!m_noContainer && !swOnly && !isPre122 && !m_isNoRHPC && !isOracleRestart && (manifestFile == null || manifestFile.trim().isEmpty())) {
      //Resolve GNS here and if present - wait for resolution before proceeding
      ckptName = GHOperationType.WC_GI_ADD.GH_GI_RHPC_ADD.toString();
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
      if (!readGHCheckpoint(ckptName).equals("TRUE")) {
        try {
          GNSFactory gnsfact = GNSFactory.getInstance();
          GNS gns = gnsfact.getGNS();
          String vipAddr = null;
          String subdomain = null;
          boolean isgnsResExists = gns.isGNSConfigured();
          Trace.out("Going to query GNS before adding client");

          if (isgnsResExists) {
            Trace.out("GNS Server Cluster");
            GNSVIP vip = gnsfact.getVIP();
            vipAddr = vip.getIPAddress();

            Trace.out("GNS Server Cluster VIP address " + vipAddr);
            subdomain = gns.getSubdomain();
            Trace.out("Subdomain is :" + subdomain);
            String svcName = "._OraGhs._tcp";
            String hostPortArr[] = null;
            Trace.out("svcName: " + svcName + ", clusterName: " + clusterName);
            long beginTime = System.currentTimeMillis();
            long currentTime = beginTime;
            GNSException gnsException = null;
            boolean gnsQuerySuccess = false;
            // Wait for the server's GNS record: up to 30 seconds, one query every 3 seconds, so
            // about ten attempts. The loop always runs at least once, so gnsException is set
            // whenever no query succeeded. An interrupted sleep is only traced and the loop goes
            // on.
            while ((currentTime - beginTime) < 30000) {
              try {
                hostPortArr = gnsfact.executeDNSQueryForHostPort(vipAddr, subdomain, svcName, clusterName);
                Trace.out("Host is...." + hostPortArr[0] + "  port is...." + hostPortArr[1]);
                gnsQuerySuccess = true;
                break;
              } catch (GNSException e) {
                Trace.out("GNSException OK: " + e.getMessage());
                gnsException = e;
              }
              try {
                Thread.sleep(3 * 1000);
              } catch (InterruptedException e) {
                Trace.out("InterruptedException: " + e.getMessage());
              }
              currentTime = System.currentTimeMillis();
            }

            if (!gnsQuerySuccess) {
              Trace.out("OperationException: " + gnsException.getMessage());
              throw new OperationException(this.m_msgBndl.getMessage("1555", true), gnsException);
            }
            Trace.out("Now can continue with adding client...");
          } else {
            Trace.out("No GNS resource");
          }
        } catch (GNSVIPException | VIPNotFoundException | NotExistsException e) {
          Trace.out("Exception: " + e.getMessage());
          throw new OperationException(this.m_msgBndl.getMessage("1703", true, new Object[] {
              m_wcName
          }), e);
        } catch (GNSException e) {
          Trace.out("Exception: " + e.getMessage());
          throw new OperationException(this.m_msgBndl.getMessage("1703", true, new Object[] {
              m_wcName
          }), e);
        } catch (SoftwareModuleException e) {
          Trace.out("SoftwareModuleException: " + e.getMessage());
          throw new OperationException(this.m_msgBndl.getMessage("1703", true, new Object[] {
              m_wcName
          }), e);
        }

        if (!isSwOnlyNoGHC) {
          //Copy blob file to the temporary data dir.
          Trace.out("Copying blob file to : " + blobLocation);
          try {
            String portRange = m_ghs.getTransferPortRange();
            Trace.out("port range :" + portRange);

            // Port fallback: each failed copy drops the first port and retries with the rest, e.g.
            // p1,p2,p3, then p2,p3, then p3. When the list runs out, the last error is thrown.
            int[] ports = getPortsInRange(portRange);
            if (ports != null) {
              List<Integer> portList = new ArrayList<>();
              for (int port : ports) {
                portList.add(port);
              }
              Exception lastException = null;
              while (!portList.isEmpty()) {
                try {
                  int[] portArray = portList.stream().mapToInt(i -> i).toArray();
                  Transfer.copy(m_rhpDeployOptions.getCRSHome(), blobLocation, uinfo, giuser, blobLocation, clusterNodes, portArray, getTempLocation());
                  break;
                } catch (TransferException e) {
                  lastException = e;
                  Trace.out(e.getClass().getName() + ": " + e.getMessage());
                  portList.remove(0);
                }
              }
              if (portList.isEmpty() && lastException != null) { throw new OperationException(this.m_msgBndl.getMessage("1703", true, new Object[] {
                  m_wcName
              }), lastException); }
            } else {
              Transfer.copy(m_rhpDeployOptions.getCRSHome(), blobLocation, uinfo, giuser, blobLocation, clusterNodes, getTempLocation());
            }
          } catch (TransferException | UtilException | GridHomeServerException e) {
            Trace.out(e.getClass().getName() + ": " + e.getMessage());
            throw new OperationException(this.m_msgBndl.getMessage("1703", true, new Object[] {
                m_wcName
            }), e);
          }
        }
        String clFile = blobLocation + File.separator + remoteClName + ".xml";
        Trace.out("adding GHC with client blob file " + clFile);

        // A successful add also marks the client config step done, so a rerun skips both.
        try {
          gihome.addRHPC(gihomePath, clFile, new String[] {
              gilocalnode
          }, uinfo, false, isPre122);
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
          writeGHCheckpoint(GHOperationType.WC_GI_ADD.GH_GI_GHCCONFIG.toString(), GHCheckPointState.CKPTSUC, false);
        } catch (SoftwareHomeException e) {
          Trace.out("SoftwareHomeException: " + e.getMessage());
          throw new OperationException(e);
        }

        //Delete the temp blob files once the client is added
        FileAndDirectoryUtil blobDir = new FileAndDirectoryUtil(blobLocation);
        // Blob cleanup is best effort.
        try {
          Trace.out(" removing temp blob dir");
          blobDir.removeDirTree(clusterNodes, uinfo);
        } catch (FileAndDirectoryException | CompositeOperationException e) {
          Trace.out("%s during blob file delete : %s", new Object[] {e.getClass().getSimpleName(), ((ManageableEntityException) e).getMessage()});
        }
      }
      ghopIntrupt = checkAndInterrupt(ghuid);
      if (ghopIntrupt != null) {
        Trace.out("Interrrupted...");
        return ghopIntrupt;
      }
      try {
        //start rhp client
        gihome.startRHPC(gihomePath, new String[] {
            gilocalnode
        }, uinfo);
      } catch (SoftwareHomeException e) {
        Trace.out("Failed to start RHPC: %s", e.getMessage());
        // PRCC-1014 is passed over because the client is already running.
        if (e.getMessage().contains("PRCC-1014")) {
          Trace.out("Ignore and continue: PRCC-1014 : rhpclient was already running");
        } else {
          throw new OperationException(e);
        }
      }
    }

    // The server-side blob directory is removed as the CRS user on the local host.
    if (!m_noContainer && (isNFSTransfer || (!isSwOnlyNoGHC && !isDirectTransfer))) {
      try {
        Util util = new Util();
        FileAndDirectoryUtil blobDir = new FileAndDirectoryUtil(blobLocation);
        blobDir.removeDir(util.getCRSUser(), new String[] {
            util.getLocalHostName()
        });
      } catch (FileAndDirectoryException | UtilException e) {
        Trace.out("%s during blob file delete : %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
      }
    }

    /* Unmount step */
    if (isNFSCopy() && !skipcopy && !isSwOnlyGHC) {
      // The temporary mount is removed after NFS copies; GHC mode never mounted on the server.
      ckptName = GHOperationType.WC_GI_ADD.GH_GI_UNMNT.toString();
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
      if (!readGHCheckpoint(ckptName).equals("TRUE")) {
        Trace.out("Unmount the temp mount point");
        try {
          storageFact = GHStorageFactory.getInstance();
          storageFact.unmountFileSystem(mntPath, nodeList, uinfo);
          FileAndDirectoryUtil mntDir = new FileAndDirectoryUtil(mntPath);
          mntDir.removeDir(nodeList, uinfo);
        } catch (GHCommonException | FileAndDirectoryException | CompositeOperationException e) {
          Trace.out("%s during unmount: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
          throw new OperationException(e);
        }
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
      }
    }
    writeMessage(m_msgBndl.getMessage("_003", false));

    // The temporary snapshot exists only for NFS transfers that copied.
    if (!skipcopy && !isDirectTransfer && isNFSTransfer && tmpSnapName != null) {
      deleteSnapandExport(m_imgName, tmpSnapName, isExportFSCreated);
    }

    // Post-useractions prefer the stored working copy info and fall back to the image type info if
    // the record is gone.
    if (!m_imageTypeInfo.getAllUserActionList(UserActionOperationType.ADD_WORKINGCOPY).isEmpty() && m_uaOp != null) {
      try {
        WCInfo wcInfo = fetchWCInfo(m_wcName);
        m_uaOp.execute(wcInfo, UserActionOperationType.ADD_WORKINGCOPY, false);
      } catch (EntityNotExistsException e) {
        m_uaOp.execute(m_imageTypeInfo, UserActionOperationType.ADD_WORKINGCOPY, false);
      }
      m_uaOp.cleanup();
      m_uaOp = null;
    }

    if (isFPPCSEnv()) {
      MessageBundle.getMessageBundle("PrGt");
      writeMessage(MessageBundle.getMessage(PrGtMsgID.WC_CREATED, false, new Object[] {
          gihomePath, fullVersion, m_wcName
      }));
    }

    // Marking the working copy complete makes a later add with the same name fail as a duplicate.
    setWCComplete();
    writeMessage(m_msgBndl.getMessage("_031", false));
    return retVal;
  }
}
