package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.repository.ImageTypeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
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
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.storage.MaxSnapReachedException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Performs the 'add workingcopy' operation: records the working copy in the repository, then
 * prepares its storage. Repeated calls for the same name resume through commit flags and
 * checkpoints instead of starting over.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl
                                      implements
                                        WorkingCopyOperation
{
  // Image Name
  String m_imgName = null;
  // WorkingCopy Name
  String m_wcName = null;
  // DB user to be used for the working copy
  String m_user = null;
  // is zip transfer
  boolean m_isZipTransfer = false;

  // Creates or reuses the working copy record and sets up its storage
  private WorkingCopy internaladdStorageForWC(final boolean isGISW)
      throws OperationException
  {
    final String userName = getParamValue(InternalParameter.USERNAME
        .toString());
    final String clusterName = getParamValue(InternalParameter.CLUSTERNAME
        .toString());
    String ckptName = null;
    String ghopIntrupt = null;
    final String uidstr = getParamValue(InternalParameter.GHOP_UID
        .toString());
    // GHOP_UID must be a decimal integer. parseInt throws NumberFormatException on null or
    // non-numeric text, and none of the catch blocks below handle it.
    final Integer ghuid = Integer.parseInt(uidstr);

    // Get UID
    Trace.out("GHUID is...." + ghuid);
    final boolean useLocalMount = (getArgValue(GridHomeOption.USELOCALMOUNT
        .toString()) != null) ? true : false;

    final String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER
        .toString());
    final boolean isDirectTransfer = (isDirectCopy != null && "TRUE"
        .equals(isDirectCopy)) ? true : false;

    final String site = getArgValue(GridHomeOption.CLIENT.toString());

    // Check if this option is specified
    final boolean skipcopy = (getArgValue(GridHomeOption.SKIPCOPY.toString()) != null) ? true
        : false;

    // Without an explicit client, the working copy belongs to the cluster named in the internal
    // parameters.
    final String client = (site == null) ? clusterName : site;

    m_wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
    m_user = getArgValue(GridHomeOption.USER.toString());

    String volume = null;
    String diskGroup = null;
    String imgHomePath = null;
    ImageType imgType = null;
    BaseImageType baseType = null;
    Image image = null;
    int imgSize = 0;

    try
    {
      final WorkingCopyFactory wcfact = WorkingCopyFactory
          .getInstance(m_repository);
      Trace.out("Workingcopy Name = " + m_wcName);
      WorkingCopy wc = null;
      final String imageName = getArgValue(GridHomeOption.IMAGE.toString());

      Trace.out("image name = " + imageName);
      // Check if referred image is complete
      boolean isImageComplete = false;
      ImageInfo imgInfo = null; // specific to ghop only
      // The IMAGE argument must be present here. The reserved name DEST_HOME_PATH_IMAGE does not
      // refer to a repository image, so its data is fetched through ImageOperationImpl using the
      // field m_imgName, which must already be set.
      if (imageName.equals("DEST_HOME_PATH_IMAGE"))
      {
        /* Use GHOP's code to test if Image is accessible */
        final ImageOperationImpl imgOp = new ImageOperationImpl(
            m_ghOpCommonImpl, m_msgBndl, parametersToString(),
            argumentsToString());
        imgInfo = imgOp.fetchImageInfo(m_imgName);
        isImageComplete = imgInfo.isComplete();
        volume = imgInfo.getFSvolDev();
        diskGroup = imgInfo.getFSname();
        imgHomePath = imgInfo.getHomePath();
        imgSize = imgInfo.getImageSize();

        final String baseTypeStr = getParamValue(InternalParameter.BASE_TYPE
            .toString());
        if (baseTypeStr != null)
        {
          imgType = new ImageTypeImpl(baseTypeStr); // set just basetype use
          // default name
          imgType.setBaseImageType(BaseImageType.getEnumMember(baseTypeStr));

        }
        // On this path imgType is built only from BASE_TYPE, so that parameter must be supplied
        // whenever the reserved image name is used.
        baseType = imgType.getBaseImageType();
      }
      else
      {
        // take existing cmd for fetching repo image
        final ImageFactory ifact = ImageFactory.getInstance(m_repository);
        image = ifact.fetchImage(imageName);
        isImageComplete = image.isComplete();
        imgType = image.getImageType();
        volume = image.getVolume();
        diskGroup = image.getDiskGroup();
        imgHomePath = image.getHomePath();
        imgSize = image.getImageSize();
        baseType = image.getImageType().getBaseType();
      }
      // An image still being created or imported cannot back a working copy, whichever path
      // supplied it.
      if (!isImageComplete)
      {
        final String errmsg = m_msgBndl.getMessage(
            "1203", true,
            new Object[] { imageName });
        throw new OperationException(errmsg);
      }

      // check user rights to add wc on image
      if (!imageName.equals("DEST_HOME_PATH_IMAGE"))
      {
        /* evaluate user permissions on specific image */
        final boolean allowOp = new OperationAccess(m_repository).allowOperation(
            OperationAccess.OperationType.ADD_WC, userName, clusterName,
            this.getArgumentsMap(), HolderType.IMAGE, image.getACEList());
        // The access check above runs only for repository images, because image and its ACE list
        // exist only on that path. A refusal reports the requesting user.
        if (!allowOp)
        {
          final String errmsg = m_msgBndl.getMessage("1136",
              true, new Object[] { userName });
          throw new OperationException(errmsg);
        }
      }

      final String oracleBase = getArgValue(GridHomeOption.ORACLEBASE
          .toString());
      final String srcWCLPM = getParamValue(InternalParameter.USE_LPM
          .toString());
      final boolean isSrcWCLPM = (null != srcWCLPM && srcWCLPM.equals("TRUE"));

      final WorkingCopyFactory wcFact = WorkingCopyFactory
          .getInstance(m_repository);
      final List<WorkingCopy> WCList = wcFact.fetchAllWorkingCopies();

      final String oracleHomePath = this.getArgValue(GridHomeOption.PATH
          .toString());
      // Path overlap is checked only when a path is given and the source is not LPM. Records with
      // the same name (a rerun), incomplete records and other sites are ignored. For example, an
      // existing home /u01/db rejects /u01/db and /u01/db/x. It does not reject /u01/dbx, because
      // a separator is appended before the prefix test.
      if (isSrcWCLPM == false && oracleHomePath != null)
      {
        for (final WorkingCopy wcopy : WCList)
        {
          final String homePath = wcopy.getHomePath();
          if (!m_wcName.equals(wcopy.getWorkingCopyName())
              && wcopy.isComplete()
              && // don't care about a WC in not isComplete state
              client.equalsIgnoreCase(wcopy.getSiteName()))
          {
            if ((homePath != null && homePath.equals(oracleHomePath))
                || oracleHomePath.startsWith(homePath + File.separator))
            {
              /*
               * The absolute path as well as the subdirectory path cannot be
               * the home path of another working copy
               */
              final String errmsg = m_msgBndl.getMessage(
                  "1273", true, new Object[] {
                      oracleHomePath, wcopy.getWorkingCopyName(), client });
              throw new OperationException(errmsg);
            }
          }
        }
      }
      // Evaluation mode stops after validation and before any checkpoint or repository write, so
      // callers get null, not a working copy.
      if (isEvalCMD())
      {
        Trace
            .out("Evaluation of 'add workingcopy' for image and home path finished.");
        return null;
      }

      // We can track various modes by maintaining a checkpoint
      ckptName = GHOperationType.WC_ADD.GH_WC_ADD.toString();
      // If the fetch succeeds, this is a rerun. Each attribute is applied again only if its commit
      // flag is still false, so values fixed by an earlier successful run are kept. If the fetch
      // fails, the catch below builds a new record.
      try
      {
        wc = wcfact.fetchWorkingCopy(m_wcName);
        Trace.out("Workingcopy already exists in the repository");

        // This is RERUN CASE of ADDWC
        if (!isGISW)
        {
          // When isGISW is true, an existing record is reused exactly as stored.
          if (!wc.isStorageTypeCommitted())
          {
            Trace.out("Setting storagetype again on rerun");
            final String stTypeStr = getArgValue(GridHomeOption.STORAGETYPE
                .toString());
            final String mtPath = getArgValue(GridHomeOption.PATH.toString());
            final StorageType stType = getStorageType(stTypeStr,
                client, mtPath);
            Trace.out("storage type = " + stType.toString());
            wc.setStorageType(stType);
            wc.setCmdLineStorageType(stType);
            if (mtPath != null)
            {
              wc.setClientOnACFS(false);
            }
            wc.setMntPath(mtPath);
            wc.setHomePath(mtPath);
            wcfact.updateWorkingCopy(wc);
          }

          if (!wc.isSiteCommitted())
          {
            Trace.out("Setting site again on rerun");
            wc.setSiteName(client);
            wc.setCmdLineSite(client);
            wcfact.updateWorkingCopy(wc);
          }

          if (!wc.isUserCommitted())
          {
            Trace.out("Setting user again on rerun");
            String user = null;
            if (this.m_user != null)
            {
              user = getClientID(m_user, client);
            }
            else
            {
              user = getClientID(userName, client);
            }
            wc.setCmdLineUser(user);
            // Set also the creator
            final String creator = getClientID(userName, clusterName);
            wc.setCreator(creator);
            wcfact.updateWorkingCopy(wc);

            // reset the ACE list and the owner for the new user
            if (!wc.getOwner().equals(user))
            {
              // The ACE list and owner are rebuilt only when the resolved user@client differs from
              // the stored owner.
              Trace.out("On rerun of the command, user@client changed.");
              setACEListOfWC(wc, user, creator);
              setOwnerOfWC(wc, user);
            }
          }
          if (!wc.isPathCommitted())
          {
            Trace.out("Setting path again on rerun");
            final String stTypeStr = getArgValue(GridHomeOption.STORAGETYPE
                .toString());
            final String mtPath = getArgValue(GridHomeOption.PATH.toString());
            final StorageType stType = getStorageType(stTypeStr,
                client, mtPath);
            Trace.out("storage type = " + stType.toString());
            // Once the storage type is committed, an RHP_MANAGED working copy keeps the home path
            // generated earlier rather than taking the command line path.
            if (wc.isStorageTypeCommitted()
                && stType == StorageType.RHP_MANAGED)
            {
              // it is autopath, keep the stored home path
              Trace.out("homepath is: " + wc.getHomePath());
            }
            else
            {
              final String localHomePath = getParamValue(InternalParameter.LOCAL_HOMEPATH
                  .toString());
              wc.setMntPath(mtPath);
              wc.setHomePath(mtPath);
              wc.setCmdLinePath(mtPath);

              Trace.out("localHomePath = " + localHomePath + "homePath= "
                  + mtPath);
              wc.setClientPath(localHomePath);
              // With no PATH argument, the client-local home path becomes both the home path and
              // the recorded command line path.
              if (mtPath == null && localHomePath != null)
              {
                wc.setHomePath(localHomePath);
                wc.setCmdLinePath(localHomePath);
              }
              wcfact.updateWorkingCopy(wc);
            }
          }

          if (!wc.isImageCommitted())
          {
            Trace.out("Setting image again on rerun");
            wc.setImageName(imageName);
            wc.setCmdLineImage(imageName);
            wcfact.updateWorkingCopy(wc);
          }
          if (!wc.isOracleBaseCommitted())
          {
            Trace.out("Setting oraclebase again on rerun");
            wc.setOBase(oracleBase);
            wcfact.updateWorkingCopy(wc);
          }
          if (!wc.isGroupsCommitted())
          {
            final String grpStr = getParamValue(InternalParameter.GROUPS
                .toString());
            Trace.out("Set groups in addStorage rerun case: " + grpStr);
            EnumMap<OracleGroupsEnum, String> groupMap;
            try
            {
              groupMap = OracleProvGroupsImpl.grpStr2EnumMap(grpStr);
            }
            catch (final EnumConstNotFoundException ee)
            {
              throw new OperationException(m_msgBndl.getMessage("1069",
                  true, new Object[] { "WorkingCopyOp-getOracleGroupsEnumMember-1" }));
            }
            // No update follows here. The groups reach the repository only through a later
            // updateWorkingCopy call.
            wc.setGroups(groupMap);
          }
        }
      }
      catch (final EntityNotExistsException e)
      {
        // The WC_ADD checkpoint is started before anything is stored, so an interruption from here
        // on leaves a checkpoint that a rerun can pick up.
        ckptName = GHOperationType.WC_ADD.GH_WC_ADD.toString();
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
        wc = wcfact.buildWorkingCopy(m_wcName);
        wc.setImageName(imageName);
        wc.setCmdLineImage(imageName);
        wc.setOBase(oracleBase);
        final String mtPath = getArgValue(GridHomeOption.PATH.toString());
        if (mtPath != null)
        {
          wc.setMntPath(mtPath);
          wc.setHomePath(mtPath);
          wc.setCmdLinePath(mtPath);
        }

        final String auPath = getArgValue(GridHomeOption.AUPATH.toString());
        final String agPath = getArgValue(GridHomeOption.AGPATH.toString());
        if (auPath != null)
        {
          wc.setAUPath(auPath);
        }
        if (agPath != null)
        {
          wc.setAGPath(agPath);
        }
        wc.setSiteName(client);
        wc.setCmdLineSite(client);
        final String isSingleNodeProvStr = this
            .getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString());
        Trace.out("Single Node Provisioning status is: " + isSingleNodeProvStr);
        // Prepare the working copy object with list of nodes to
        // install/configure gi on.
        if (isSingleNodeProvStr != null && !isSingleNodeProvStr.equals("FALSE"))
        {
          // Any IS_SINGLE_NODE_PROV value other than null or "FALSE" limits the node list to the
          // NODE argument and stores that value as the provisioning type.
          final String node = getArgValue(GridHomeOption.NODE.toString());
          wc.setNodeList(node);
          Trace.out("Set the node list to: " + node);
          wc.setSingleNodeProvisioningType(isSingleNodeProvStr);
        }
        final String stTypeStr = getArgValue(GridHomeOption.STORAGETYPE
            .toString());
        final StorageType stType = getStorageType(stTypeStr,
            client, mtPath);

        Trace.out("storage type = " + stType.toString());
        wc.setStorageType(stType);
        wc.setCmdLineStorageType(stType);
        final String localHomePath = getParamValue(InternalParameter.LOCAL_HOMEPATH
            .toString());

        // When set, LOCAL_HOMEPATH overrides any PATH value as the home path.
        if (null != localHomePath)
        {
          Trace.out("localHomePath = " + localHomePath);
          wc.setHomePath(localHomePath);
          wc.setClientPath(localHomePath);
          wc.setCmdLinePath(localHomePath);
        }

        Trace.out("Set groups in addStorage");

        // set groups back
        final String grpStr = getParamValue(InternalParameter.GROUPS.toString());
        EnumMap<OracleGroupsEnum, String> groupMap;
        try
        {
          groupMap = OracleProvGroupsImpl.grpStr2EnumMap(grpStr);
        }
        catch (final EnumConstNotFoundException ee)
        {
          throw new OperationException(m_msgBndl.getMessage("1069",
              true, new Object[] { "WorkingCopyOp-getOracleGroupsEnumMember-1" }));
        }
        wc.setGroups(groupMap);

        String user = null;
        if (this.m_user != null)
        {
          user = getClientID(m_user, client);
        }
        else
        {
          user = getClientID(userName, client);
        }
        wc.setCmdLineUser(user);
        final String creator = getClientID(userName, clusterName);
        wc.setCreator(creator);
        // Set ACL on newly creation working copy

        final ACEFactory acefact = ACEFactory.getInstance(m_repository);

        // The ACL grants every Privilege value to the target user, to the creator if that is a
        // different identity, and to the GH_WC_ADMIN role. All three entries share one privilege
        // list.
        final List<ACE> acelist = new ArrayList<ACE>();
        ACE ace = acefact.buildACE(user);
        ace.setACEType(ACEType.USER);
        final List<Privilege> privs = new ArrayList<Privilege>();

        for (final Privilege p : Privilege.values())
        {
          privs.add(p);
        }
        ace.setPrivileges(privs);
        acelist.add(ace);

        // The creator is granted access to the working copy
        // if it differs from the user
        if (!creator.equals(user))
        {
          Trace.out("Adding creator " + creator + " to the access list");
          ace = acefact.buildACE(creator);
          ace.setACEType(ACEType.USER);
          ace.setPrivileges(privs);
          acelist.add(ace);
        }

        // working copy administrator get the same privileges
        // for the working copy as a user
        ace = acefact.buildACE(BuiltInRoles.GH_WC_ADMIN.toString());
        ace.setACEType(ACEType.ROLE);
        ace.setPrivileges(privs);
        acelist.add(ace);

        wc.setACEList(acelist);

        // Set the owner to the user
        final OSUserFactory ofact = OSUserFactory.getInstance(m_repository);

        OSUser owner = null;
        // The owner must exist as a repository user before it is attached. A missing user is
        // created here. If another operation stores the same user between the fetch and the
        // create, EntityAlreadyExistsException is treated as success.
        try
        {
          owner = ofact.fetchUser(user);
          Trace.out("User already exists in the repository");
        }
        catch (final EntityNotExistsException ene)
        {
          // Create the user on the fly
          owner = ofact.buildUser(user);
          try
          {
            final UserOperationImpl uop = new UserOperationImpl(
                m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                argumentsToString());
            uop.createUser(owner);
          }
          catch (final EntityAlreadyExistsException aee)
          {
            Trace.out("User already stored in the repository. Not an error");
          }
        }
        Trace.out("Set the owner to " + user);
        wc.setOwner(owner);

        wc.setGIMR(this.getArgValue(GridHomeOption.GIMR.toString()) != null);

        // store it in repository
        Trace.out("PLSNR: Storing WC metadata in repository for working copy "
            + wc.getWorkingCopyName() + "...");
        writeMessage(m_msgBndl.getMessage("_008", false,
            new Object[] { wc.getWorkingCopyName() }));
        // Only the new-record path calls storeWorkingCopy. Everything after this point modifies
        // the stored record through updateWorkingCopy.
        wcfact.storeWorkingCopy(wc);
        Trace.out("PLSNR: WC metadata stored.");
      }

      // Check if the option was given to just store the working copy
      if (skipcopy)
      {
        // SKIPCOPY marks WC_ADD as succeeded and returns without a snapshot and without setting
        // the storage type, user or image commit flags.
        wcfact.updateWorkingCopy(wc);
        final String ckptname = GHOperationType.WC_ADD.GH_WC_ADD.toString();
        writeCkptSuc(ckptname);
        // Return without performing snapshot
        return wc;
      }

      // A local mount returns without a snapshot, without a checkpoint success and without commit
      // flags, so a rerun will reapply those attributes.
      if (useLocalMount)
      {
        wcfact.updateWorkingCopy(wc);
        return wc;
      }

      // we need to check if filesystem already exists for this image
      // in the case of local RHP WC
      boolean localFSExist = false;
      final String ghsClustName = this.m_rhpDeployOptions.getClusterName();
      // The do/while(false) exists only so that break can leave the check early.
      do
      {
        // Only RHP_MANAGED working copies on a site other than this server's cluster can share a
        // client-side file system.
        if (wc.getSiteName().equalsIgnoreCase(ghsClustName)
            || wc.getStorageType() != StorageType.RHP_MANAGED)
        {
          // only RHP_MANAGED working copies of other sites are checked
          break; // not do check
        }
        Trace.out("checking if local filesystem already exists");
        final List<WorkingCopy> wcList = getWorkingCopyForImage(image);
        for (final WorkingCopy imgWC : wcList)
        {
          // Another complete working copy of the same image on the same client that already has an
          // ACFS file system is reused. Its disk group and volume are copied, and this record is
          // marked shared.
          if (!imgWC.getWorkingCopyName().equals(wc.getWorkingCopyName())
              && imgWC.getSiteName().equalsIgnoreCase(client)
              && imgWC.isClientOnACFS())
          {
            Trace.out("local filesystem exists already");
            localFSExist = true;
            if (!wc.isClientOnACFS())
            {
              Trace.out("updating repo data if not done yet");
              wc.setClientDiskGroup(imgWC.getClientDiskGroup());
              wc.setClientVolume(imgWC.getClientVolume());
              wc.setClientOnACFS(true);
              wc.setShared(true);
              wcfact.updateWorkingCopy(wc);
            }
            break;
          }
        }
      } while (false);

      // This resolves to the same value as client: the CLIENT argument, otherwise the cluster
      // name.
      String clientName = getArgValue(GridHomeOption.CLIENT.toString());
      if (clientName == null)
      {
        clientName = this.getParamValue(InternalParameter.CLUSTERNAME
            .toString());
      }
      final boolean isImageReplicated = isImageReplicated(imageName, clientName);

      // When a file system is reused or the image is already replicated to the client, nothing is
      // created. The record also returns without commit flags.
      if (localFSExist || isImageReplicated)
      {
        // Nothing more to do at the client site
        Trace.out("if local filesystem exists, does not have to do anything");
        return wc;
      }

      // Every storage type other than LOCAL is treated as shared.
      if (wc.getStorageType() != StorageType.LOCAL)
      {
        wc.setShared(true);
      }
      else
      {
        // if the exported folder is from GHS and storage type is LOCAL, then
        // share_path will be got
        if (ghsClustName.equalsIgnoreCase(wc.getSiteName()))
        {
          // LOCAL storage on the server's own cluster needs no snapshot. Sharing is decided by
          // checking the path as the target user, and the server path comes from the image, or
          // from its zip file when the transfer is zipped.
          Trace.out("Local storage type chosen for GHS");
          final String user = (m_user == null) ? userName : m_user;
          Trace.out("user %s will execute isSharePath cmd", user);
          final boolean isShrd = isSharedPath(oracleHomePath, user);
          Trace.out("is oracle home shared: " + isShrd);
          wc.setShared(isShrd);
          wc.setDiskGroup(volume);
          wc.setVolume(diskGroup);
          if (m_isZipTransfer)
          {
            // the server path is taken from the image zip file
            imgHomePath = checkForZipFileAndSetHomePath(imgHomePath);
          }
          wc.setServerPath(imgHomePath);
          wcfact.updateWorkingCopy(wc);
          return wc;
        }
        else
        {
          final String isShared = getParamValue(InternalParameter.HOME_SHARED
              .toString());
          // HOME_SHARED changes the flag only when present, and only the exact text "TRUE" makes
          // it true.
          if (isShared != null)
          {
            wc.setShared(isShared.equals("TRUE"));
          }
        }
      }

      // After these flags are set, a rerun no longer reapplies storage type, user or image.
      wc.setStorageTypeCommitted(true);
      wc.setUserCommitted(true);
      wc.setImageCommitted(true);
      wcfact.updateWorkingCopy(wc);

      // A direct transfer to another cluster copies the files instead of taking a snapshot. The
      // destination, copy user and node list are handed to later steps as arguments and
      // parameters.
      if (isDirectTransfer
          && !client.equalsIgnoreCase(ghsClustName))
      {
        Trace.out("No snapshotting as it is direct transfer");
        setArgument(GridHomeOption.DEST_DIR.toString(), wc.getHomePath());
        setParameter(InternalParameter.COPY_AS_USER.toString(), wc.getOwner()
            .getUserName());
        setParameter(InternalParameter.COPY_TO_NODES.toString(),
            wc.getNodeList());
        return wc;
      }
      // The snapshot step has its own checkpoint, started before the interrupt check so that an
      // interrupted run can resume at this step.
      ckptName = GHOperationType.WC_ADD.GH_WC_CRSNAP.toString();
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
      ghopIntrupt = checkAndInterrupt(ghuid);
      if (ghopIntrupt != null)
      {
        Trace.out("Interrupted ....");
        throw new OperationException(ghopIntrupt);
      }

      /*
       * Create a snapshot if the snapshot checkpoint has not succeeded yet
       */
      if (!readGHCheckpoint(ckptName).equals("TRUE"))
      {
        // This block is skipped when the snapshot checkpoint already reads "TRUE".
        Trace.out("PLSNR: Finding ACFS file system of the image " + imageName
            + "...");

        writeMessage(m_msgBndl.getMessage("_009", false,
            new Object[] { imageName }));
        final AsmClusterFileSystem acfs = findACFS(imgHomePath);

        String user = (m_user == null) ? userName : m_user;

        Trace.out("PLSNR: ACFS file system found.");
        String homePath = null;
        String volDev = null;
        try
        {
          Trace.out("PLSNR: Creating snapshot...");
          writeMessage(m_msgBndl
              .getMessage("_010", false));
          // Snapshot and image are addressed by their internal names. The size comes from the
          // image size and base type.
          homePath = createSnapShot(
              acfs,
              getInternalName(m_wcName, false),
              getInternalName(imageName, true),
              getImageSizeToBeCreated(imgSize, baseType));
          Trace.out("PLSNR: Snapshot created.");
        }
        catch (final AlreadyExistsException e)
        {
          // Check if were rerunning add wc operation
          final String isWCRerun = getParamValue(InternalParameter.ADD_WC_RERUN
              .toString());
          // An existing snapshot is accepted only when ADD_WC_RERUN is "TRUE". Otherwise it is an
          // error.
          if (isWCRerun != null && isWCRerun.equals("TRUE"))
          {
            Trace.out("A snapshot has already been created for " + m_wcName);
            // The home path is rebuilt as mount point, SNAPSHOT_PATH and internal working copy
            // name, joined by separators.
            try
            {
              // Since were doing a rerun, it should take the homePath from the
              // last operation
              homePath = acfs.getMountPoint()
                  + File.separator
                  + GHConstants.SNAPSHOT_PATH
                  + File.separator
                  + getInternalName(m_wcName, false);
              Trace.out("HomePath set to: " + homePath + "on rerun.");
            }
            catch (final AsmClusterFileSystemException acfse)
            {
              throw new OperationException(acfse);
            }
          }
          else
          {
            throw new OperationException(e);
          }
        }
        catch (final OperationException e)
        {
          // A PRCT-1116 failure is reported with the image and ACFS names. Any other
          // OperationException propagates unchanged.
          if (e.getMessage().indexOf("PRCT-1116") != -1)
          {
            final String acfsName = acfs.getName();
            final String errmsg = m_msgBndl.getMessage(
                "1225", true, new Object[] {
                    imageName, acfsName, volDev });
            throw new OperationException(errmsg, e);
          }
          throw e;
        }
        catch (final MaxSnapReachedException e)
        {
          Trace.out("Maximum snapshot reached!");
          final String errmsg = m_msgBndl.getMessage(
              "1163", true, new Object[] {
                  m_wcName, imageName });
          Trace.out("Throwing snapshot reached exception: " + errmsg);
          throw new OperationException(errmsg);
        }

        /*
         * Add user to ACFS storage devices
         */
        try
        {

          // The target user is added to the ACFS volume device through the super-user helper only
          // when the working copy is on the server's own cluster.
          if (client.equalsIgnoreCase(ghsClustName))
          {
            // Get the volume device for the working copy
            volDev = acfs.getVolumeDevice();

            writeMessage(m_msgBndl.getMessage("_019", false, new Object[] {
                user, volDev }));
            final SuperUserCmd sCmd = new SuperUserCmd();
            final String cmd = "addUserToACFS";
            final String[] exportArgs =
            {
                cmd, user, volDev
            };
            Trace.out("Add ACFS User Command is ..." + cmd);

            sCmd.submit("GH_SRVMHELPER", exportArgs);

            Trace.out("User " + user + "has been added to ACFS device"
                + volDev);

          }

        }
        catch (AsmClusterFileSystemException | AdminHelperException | UtilException e)
        {
          throw new OperationException(m_msgBndl.getMessage("1700",
                  true, new Object[] { user, volDev }), e);
        }
        catch (SoftwareModuleException e)
        {
          throw new OperationException(m_msgBndl.getMessage("1700",
              true, new Object[] { user, volDev }), e);
        }

        // Set the volume and disk group in working copy
        wc.setDiskGroup(acfs.getDiskGroup());
        wc.setVolume(acfs.getVolumeName());
        // The server path is the snapshot directory followed by "swhome". For example,
        // /acfs/snaps/wc1 becomes /acfs/snaps/wc1/swhome.
        homePath = homePath + File.separator + "swhome";
        Trace.out("setting serverPath to: " + homePath);
        wc.setServerPath(homePath);
        // Only an RHP_MANAGED working copy on the server's cluster uses the server path as its
        // home path.
        if (ghsClustName.equalsIgnoreCase(wc.getSiteName())
            && wc.getStorageType() == StorageType.RHP_MANAGED)
        {
          wc.setHomePath(homePath);
          writeMessage(m_msgBndl.getMessage("1326", false,
              new Object[] { homePath }));
        }
        user = getClientID(user, client);
        final String creator = getClientID(userName, clusterName);
        wc.setCreator(creator);
        // The record is updated before the checkpoint is marked successful. A failure in between
        // leaves the step open, and a rerun then takes the AlreadyExists path above.
        wcfact.updateWorkingCopy(wc);
        // Mark the snapshot step as done
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
      }

      return wc;
    }
    catch (final AdminHelperException e)
    {
      // Every checked failure below is reported as ADD_WC_STORAGE_FAILED with the cause attached.
      // OperationException thrown inside the try is not caught here and keeps its own message.
      Trace.out("AdminHelperException: " + e.getMessage());
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final ClusterException e)
    {
      Trace.out("ClusterException: " + e.getMessage());
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final EntityNotExistsException e)
    {
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final ClusterUtilException e)
    {
      Trace.out("ClusterUtilException: " + e.getMessage());
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final ACEException e)
    {
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final ImageException e)
    {
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final ImageTypeException e)
    {
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final WorkingCopyException e)
    {
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final RepositoryException e)
    {
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final OSUserException e)
    {
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final NotExistsException e)
    {
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final EntityAlreadyExistsException e)
    {
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final SoftwareModuleException e)
    {
      Trace.out("SoftwareModuleException: " + e.getMessage());
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (final UtilException e)
    {
      Trace.out("UtilException: " + e.getMessage());
      final String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.ADD_WC_STORAGE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }
}
