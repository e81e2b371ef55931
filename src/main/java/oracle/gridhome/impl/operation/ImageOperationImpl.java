package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.VerificationException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.ImageOperation;
import oracle.gridhome.operation.ImageReplOperation;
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
import oracle.gridhome.repository.ImageSeries;
import oracle.gridhome.repository.ImageSeriesException;
import oracle.gridhome.repository.ImageSeriesFactory;
import oracle.gridhome.repository.ImageState;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.storage.Volume;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implements the image commands: add, import, register, replicate, delete, unregister, query
 * (config), promote, modify, allow and disallow (visibility), instantiate, uninstantiate, deploy
 * and undeploy.
 *
 * Every command that the command line or a client calls follows the same shape as the other
 * operations: preOp, then the internal method, then postOp, which writes the audit record. On a
 * client the request is forwarded to the server (invokeRHPS) and the server runs the matching
 * xxxInternalRHPS method against the repository; ServerCommon calls those methods directly for
 * requests that arrive from a client.
 *
 * Where an image keeps its files:
 * - an image added or imported on a server with disk groups gets its own ACFS file system,
 *   created by createACFS, mounted under <storage>/images and holding the home in "swhome";
 * - on a server without disk groups the home is kept in the local folder
 *   <storage>/images/<internal name>/swhome;
 * - a registered image keeps its files where they are, and its volume is recorded as
 *   EXTERNAL FILE SYSTEM, which the working copy commands recognize;
 * - a copy of an image on a client or peer server is recorded as "<image>@<site>" and lives
 *   under images_repl on that site.
 */
public class ImageOperationImpl extends BaseOperationImpl implements ImageOperation
{
  /**
   * The volume recorded for an image whose files stay outside the server's storage. The working
   * copy commands compare the volume and the image info's file system device against this text.
   */
  static final String EXTERNAL_FS = "EXTERNAL FILE SYSTEM";

  /**
   * The folder under the server's storage path that holds the images, and the folder of an
   * image's storage that holds the software home.
   */
  private static final String IMAGES_DIR = "images";
  private static final String IMAGES_REPL_DIR = "images_repl";
  private static final String SWHOME_DIR = "swhome";

  /**
   * Image names become folder and checkpoint names ("i" + name) and the part of a replica name
   * before REPL_IMG_SEP, so only these characters are accepted.
   */
  private static final String IMAGE_NAME_PATTERN = "[A-Za-z0-9][A-Za-z0-9_.\\-]*";

  /**
   * Result value key for the home path of a newly filled image.
   */
  private static final String HOMEPATH_KEY = "homePath";

  ImageOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /*************************************************************************************
   * Commands of the ImageOperation interface. Each runs preOp, its internal method and postOp;
   * on an OperationException the result becomes the exception output (which postOp audits) and
   * the exception is rethrown for the caller to report.
   *************************************************************************************/

  /**
   * add image -image name {-path path | -zip file | -workingcopy wc} [-imagetype type]
   *           [-state state] [-version version] [-pathowner user] [-targetnode node]
   */
  @Override
  public String add() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalAdd();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * import image -image name {-path path | -zip file} [-imagetype type] ...
   * The same import also refills an existing image that is not complete, which is how an
   * interrupted import is resumed and how a restored server reimports its images.
   */
  @Override
  public String importInto() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalImportInto();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * register image -image name -path path [-imagetype type] ...
   * Records an image whose files stay where they are; nothing is copied.
   */
  @Override
  public String register() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalRegister();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * replicate image -image name -client cluster
   */
  @Override
  public String replicateImage() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalReplicate();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * delete image -image name [-schedule ...]
   */
  @Override
  public String delete() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalDelete();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * unregister image -image name
   * Removes the image from the repository and leaves its files in place.
   */
  @Override
  public String unregister() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalUnregister();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * query image [-image name | -imagetype type | -client cluster] [-rhpserver regex]
   */
  @Override
  public String query() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalQuery();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * promote image -image name -state {TESTABLE|RESTRICTED|PUBLISHED}
   */
  @Override
  public String promote() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalPromote();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * modify image -image name [-imagetype type] [-add_bugnum list] [-remove_bugnum list]
   *              [-location_on_target path]
   */
  @Override
  public String modify() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalModify();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * allow image -image name {-user user [-client cluster] | -role role}
   */
  @Override
  public String addVisibility() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalAddVisibility();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * disallow image -image name {-user user [-client cluster] | -role role}
   */
  @Override
  public String delVisibility() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalDelVisibility();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * instantiate image {-client cluster | -server peer} [-image name | -imagetype type |
   *                   -series series]
   * Copies the chosen complete images to the site; uninstantiate removes those copies.
   */
  @Override
  public String instantiate() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalInstantiate();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * uninstantiate image {-client cluster | -server peer} [-image name | -imagetype type |
   *                     -series series]
   */
  @Override
  public String uninstantiate() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalUninstantiate();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * deploy image -image name -client cluster [-path location]
   * Only images of base type EXAPATCHSOFTWARE reach this class (GHOperationCommonImpl routes the
   * others to the OS image and appliance patch operations).
   */
  @Override
  public String deployImage() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalDeployImage();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * undeploy image -image name -client cluster
   */
  String undeployImage() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalUndeployImage();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * Copies the server's images to the peer server named by -server, so that it can take over
   * as their manager. Images already complete on the peer are skipped.
   */
  String replicateManager() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalReplicateManager();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /*************************************************************************************
   * add image, import image, register image
   *************************************************************************************/

  private String internalAdd() throws OperationException
  {
    Trace.out("Running 'add image' operation ...");

    // Without a local repository the request goes to the server, which runs addInternalRHPS.
    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.ADD_IMAGE);

    return addInternalRHPS();
  }

  /**
   * Server side of add image: creates the image from a path, a zip file or the home of a working
   * copy.
   */
  String addInternalRHPS() throws OperationException
  {
    return createImageRHPS(OperationAccess.OperationType.ADD_IMAGE);
  }

  /**
   * Runs an import. On a client that the server calls back (the server sets HOMEPATH to the
   * folder that receives the files) the client sends its home to the server. Otherwise the
   * request goes to the server, or runs here on the server.
   */
  String internalImportInto() throws OperationException
  {
    Trace.out("Running 'import image' operation ...");

    if (isGHC() && getParamValue(InternalParameter.HOMEPATH.toString()) != null)
      return importIntoInternalRHPC();

    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.IMPORT_IMAGE);

    return importIntoInternalRHPS();
  }

  /**
   * Server side of import image.
   */
  String importIntoInternalRHPS() throws OperationException
  {
    return createImageRHPS(OperationAccess.OperationType.IMPORT_IMAGE);
  }

  private String internalRegister() throws OperationException
  {
    Trace.out("Running 'register image' operation ...");

    // Registration only records files that the server can reach, so it runs on the server.
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ImageOperationImpl-register-1");

    return registerInternalRHPS();
  }

  /**
   * Records an image whose home stays at the given path. The files are neither copied nor owned
   * by the server: delete image leaves them in place.
   */
  String registerInternalRHPS() throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String homePath = getArgValue(GridHomeOption.PATH.toString());
    if (homePath == null)
    {
      // The operation API sends the location as get_from_oss.
      homePath = getArgValue(GridHomeOption.GET_FROM_OSS.toString());
    }

    validateImageName(imageName);
    checkAccess(OperationAccess.OperationType.REGISTER_IMAGE, userName, clusterName, null, null);

    if (homePath == null || homePath.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.PATH.toString()));
    }
    homePath = normalizeHomePath(homePath.trim());
    checkLocalPath(homePath);

    try
    {
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      ImageType imageType = fetchImageType(getArgValue(GridHomeOption.IMAGETYPE.toString()));
      runUserActions(imageType, UserActionOperationType.REGISTER_IMAGE, true);
      Image image = prepareImageRecord(ifact, imageName, imageType, userName, clusterName);

      image.setIsOnACFS(false);
      image.setVolume(EXTERNAL_FS);
      image.setHomePath(homePath);
      recordHomeDetails(image, imageType, homePath);
      image.setComplete(true);
      ifact.updateImage(image);
      runUserActions(imageType, UserActionOperationType.REGISTER_IMAGE, false);

      Trace.out("Image " + imageName + " registered with home " + homePath);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (ImageException | RepositoryException | ACEException | EntityNotExistsException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  private void runUserActions(ImageType imageType, UserActionOperationType opType, boolean isPre)
    throws OperationException, EntityNotExistsException
  {
    ImageTypeInfo itInfo = new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                                                      argumentsToString()).fetchImageTypeInfo(imageType.getImageTypeName());
    UserActionOperationImpl uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                               parametersToString(), argumentsToString());
    uaOp.copyUserActionFiles(itInfo, opType, null, isPre);
    uaOp.execute(itInfo, opType, isPre);
    uaOp.cleanup();
  }

  /**
   * Creates a new image (or refills one that an earlier run left incomplete) on the server:
   * checks the name and the caller's rights, records the image with its type, owner, state and
   * ACEs, creates its storage, copies the home into it, records what the home holds and marks
   * the image complete.
   */
  private String createImageRHPS(OperationAccess.OperationType opType) throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());
    String srcPath = getArgValue(GridHomeOption.PATH.toString());
    String zipPath = getArgValue(GridHomeOption.ZIP.toString());
    String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
    String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());

    validateImageName(imageName);
    checkAccess(opType, userName, clusterName, null, null);

    // The site whose nodes hold the source path: the caller's cluster, unless the home of a
    // working copy is used.
    String srcSite = clusterName;
    Image image = null;
    try
    {
      if (wcName != null)
      {
        WorkingCopy wc = getWorkingCopy(wcName);
        srcPath = wc.getHomePath();
        srcSite = wc.getSiteName();
        // The new image takes the type of the working copy's image unless one is given.
        if (imageTypeName == null)
        {
          imageTypeName = getImage(wcName).getImageType().getImageTypeName();
        }
        Trace.out("Adding image from working copy " + wcName + " at " + srcPath + " on " + srcSite);
      }

      if ((srcPath == null || srcPath.trim().isEmpty()) && (zipPath == null || zipPath.trim().isEmpty()))
      {
        throw new OperationException(m_msgBndl.getMessage("1487", true,
                                       GridHomeOption.PATH.toString()));
      }
      if (srcPath != null)
      {
        srcPath = normalizeHomePath(srcPath.trim());
      }

      ImageType imageType = fetchImageType(imageTypeName);
      setParameter(InternalParameter.IMAGE_TYPE.toString(), imageType.getImageTypeName());
      setParameter(InternalParameter.BASE_TYPE.toString(), imageType.getBaseType().toString());
      runUserActions(imageType, UserActionOperationType.IMPORT_IMAGE, true);

      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      image = prepareImageRecord(ifact, imageName, imageType, userName, clusterName);

      // The storage is sized from the source when its size can be read here.
      int srcSizeKB = getSourceSize(srcPath, zipPath, srcSite, targetNode);
      String homePath = createImageStorage(image, imageType.getBaseType(), srcSizeKB);
      setParameter(InternalParameter.HOMEPATH.toString(), homePath);

      fillImageHome(imageName, imageType, srcPath, zipPath, srcSite, targetNode, homePath);

      // Fetch the record again: the storage steps may have updated it.
      image = ifact.fetchImage(imageName);
      recordHomeDetails(image, imageType, homePath);
      image.setComplete(true);
      ifact.updateImage(image);
      m_ghs.setImageExists(true);

      // An image on ACFS is kept in a read-only snapshot from which working copies are made.
      if (image.isOnACFS())
      {
        createSnapOnImport(imageName);
      }
      runUserActions(imageType, UserActionOperationType.IMPORT_IMAGE, false);

      deleteGHCkptFile(getInternalName(imageName, true));
      Trace.out("Image " + imageName + " created");
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageException | ImageTypeException | RepositoryException | ACEException
           | WorkingCopyException | GridHomeServerException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Client side of an import: sends the home at PATH on this cluster to the folder HOMEPATH on
   * the server, and returns what the home holds.
   */
  private String importIntoInternalRHPC() throws OperationException
  {
    String srcPath = getArgValue(GridHomeOption.PATH.toString());
    String destPath = getParamValue(InternalParameter.HOMEPATH.toString());

    if (srcPath == null || srcPath.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.PATH.toString()));
    }
    srcPath = normalizeHomePath(srcPath.trim());
    checkLocalPath(srcPath);

    Trace.out("Sending home " + srcPath + " to " + destPath + " on the server");
    String retVal = copyGHCToGHS(srcPath, destPath);
    checkResult(retVal);

    // The size of the home lets the server check the copy.
    List<String> retVals = new ArrayList<>();
    retVals.add(HOMEPATH_KEY + "=" + destPath);
    try
    {
      retVals.add("imgSize=" + m_serverCommon.getDirSize(srcPath));
    }
    catch (VerificationException | InvalidPathException | UtilException
           | ResultValuesUnavailableException e)
    {
      Trace.out("Size of %s not known: %s", srcPath, e.getMessage());
    }
    return GridHomeActionResult.genSuccessRetValue(retVals.toArray(new String[0]));
  }

  /**
   * Returns the record to fill for a new image: a new one stored with its type, owner, creator,
   * state and the default ACEs for the creator, or the record that an earlier run of the same
   * import left incomplete. A complete image of that name is reported as existing.
   */
  private Image prepareImageRecord(ImageFactory ifact, String imageName, ImageType imageType,
                                   String userName, String clusterName)
    throws OperationException, ImageException, RepositoryException, ACEException
  {
    Image image = null;
    try
    {
      image = ifact.fetchImage(imageName);
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("Image " + imageName + " does not exist yet");
    }

    if (image != null)
    {
      if (image.isComplete())
      {
        Trace.out("Image " + imageName + " already exists");
        throw new OperationException(m_msgBndl.getMessage("1059", true, imageName));
      }
      // Resume the earlier run: its checkpoints tell which storage steps are done.
      Trace.out("Image " + imageName + " exists but is not complete, resuming its import");
      setParameter(InternalParameter.IMPORT_IMAGE_RERUN.toString(), "TRUE");
      image.setImageType(imageType);
      ifact.updateImage(image);
      return image;
    }

    try
    {
      String creator = getClientID(userName, clusterName);
      image = ifact.buildImage(imageName);
      image.setImageType(imageType);
      image.setSiteName(clusterName);
      image.setCreator(creator);
      image.setOwner(fetchOrCreateUser(creator));
      image.setImageState(getRequestedState(ImageState.PUBLISHED));
      image.setACEList(new DeltaImageOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                   parametersToString(), argumentsToString())
                         .getDefaultACEList(creator));
      image.setIsOnACFS(false);
      image.setComplete(false);
      ifact.storeImage(image);
      Trace.out("Stored image " + imageName + " created by " + creator);
      return image;
    }
    catch (EntityAlreadyExistsException e)
    {
      // Another request stored the same name in the meantime.
      Trace.out("EntityAlreadyExistsException: " + e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1059", true, imageName));
    }
  }

  /**
   * Creates the storage of a new image and returns the path of its software home. A server with
   * disk groups gives the image its own ACFS file system; otherwise the home is a folder under
   * the server's storage path. A rerun finds the storage that the first run created.
   */
  private String createImageStorage(Image image, BaseImageType baseType, int srcSizeKB)
    throws OperationException
  {
    String imageName = image.getImageName();
    try
    {
      List<DiskGroup> dgList = m_ghs.diskGroups();
      if (dgList != null && !dgList.isEmpty())
      {
        // 15 GB unless the size of the source is known
        int volSize = 15;
        if (srcSizeKB > 0)
        {
          volSize = getImageSizeToBeCreated(srcSizeKB, baseType);
        }
        Trace.out("Creating ACFS storage of " + volSize + " GB for image " + imageName);
        createACFS(image, volSize);

        ImageFactory ifact = ImageFactory.getInstance(m_repository);
        Image stored = ifact.fetchImage(imageName);
        stored.setIsOnACFS(true);
        ifact.updateImage(stored);
        return stored.getHomePath();
      }

      String homePath = getLocalImagePath(imageName) + File.separator + SWHOME_DIR;
      Trace.out("Creating local storage " + homePath + " for image " + imageName);
      File homeDir = new File(homePath);
      if (!homeDir.isDirectory() && !homeDir.mkdirs())
      {
        throw new OperationException(m_msgBndl.getMessage("1235", true, homePath,
                                       new Util().getCRSUser()));
      }

      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      Image stored = ifact.fetchImage(imageName);
      stored.setIsOnACFS(false);
      stored.setHomePath(homePath);
      ifact.updateImage(stored);
      return homePath;
    }
    catch (GridHomeServerException | ImageException | RepositoryException | ACEException
           | EntityNotExistsException | UtilException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Copies the source home into homePath: from a zip file on this node, from a path on a node
   * reached with credentials (-targetnode), from a path on this server's cluster, or from a
   * path on a client cluster, which sends the files itself.
   */
  private void fillImageHome(String imageName, ImageType imageType, String srcPath, String zipPath,
                             String srcSite, String targetNode, String homePath)
    throws OperationException
  {
    // Only a rerun consults the checkpoint: a server that keeps no checkpoints reads every
    // step as done.
    String ckptName = GHOperationType.IMG_CREATE.GH_IMG_COPY.toString();
    writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
    if (isRerun() && readGHCheckpoint(ckptName).equals("TRUE"))
    {
      Trace.out("Home of image " + imageName + " already copied");
      return;
    }

    try
    {
      String localNode = new Util().getLocalHostName();
      if (zipPath != null && !zipPath.trim().isEmpty())
      {
        String owner = getPathOwner();
        Trace.out("Extracting " + zipPath + " into " + homePath);
        if (!new File(zipPath.trim()).isFile())
        {
          throw new OperationException(m_msgBndl.getMessage("1685", true, zipPath, localNode));
        }
        unzip(owner, localNode, zipPath.trim(), homePath);
      }
      else if (targetNode != null)
      {
        RemoteUserInfo uInfo = getRemoteUserInfo();
        Trace.out("Pulling " + srcPath + " from node " + targetNode + " into " + homePath);
        pullHome(srcPath, targetNode, uInfo, homePath, getPathOwner(), null,
                 imageType.getImageTypeName(), null);
      }
      else if (isServerSite(srcSite))
      {
        checkLocalPath(srcPath);
        copyDirOnNode(localNode, srcPath, homePath);
      }
      else
      {
        // The client sends the files of the home to the server's storage.
        Trace.out("Asking client " + srcSite + " to send " + srcPath + " to " + homePath);
        setParameter(InternalParameter.HOMEPATH.toString(), homePath);
        setArgument(GridHomeOption.PATH.toString(), srcPath);
        String retVal = invokeRHPC(srcSite, ClientProxy.ClientMethod.IMPORT_IMAGE);
        checkResult(retVal);
      }
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
    }
    catch (UtilException | CompositeOperationException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTFAIL, false);
      throw new OperationException(e);
    }
    catch (OperationException e)
    {
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTFAIL, false);
      throw e;
    }
  }

  /**
   * Records on the image what its home holds: size, version, platform, groups, bug fixes and
   * patches. Cluster and database software must give its version; other software keeps the
   * version given with -version, if any.
   */
  private void recordHomeDetails(Image image, ImageType imageType, String homePath)
    throws OperationException
  {
    try
    {
      BaseImageType baseType = imageType.getBaseType();
      image.setImageSize(getHomeSize(homePath));

      if (baseType == BaseImageType.ORACLEDBSOFTWARE || baseType == BaseImageType.ORACLEGISOFTWARE)
      {
        Map<String, String> homeInfo = fetchSRCHomeInfo(homePath);
        String verStr = homeInfo.get("srcHomeVer");
        Trace.out("Version of home " + homePath + " is " + verStr);
        if (verStr != null)
        {
          image.setdbswVersion(Version.getVersion(verStr));
          image.setImgVersion(verStr);
        }
        String fullVersion = getFullVersionStr(homePath);
        if (fullVersion != null)
        {
          image.setFullVersion(fullVersion);
        }
        String groups = homeInfo.get("srcHomeGroups");
        if (groups != null && !groups.isEmpty())
        {
          image.setGroups(OracleProvGroupsImpl.grpStr2EnumMap(groups));
        }
        image.setBugNumbersList(splitList(homeInfo.get("srcHomeBugNums")));
        image.setPatchesList(splitList(homeInfo.get("srcHomeIdPatches")));
        image.setPatchesWithUPI(splitList(homeInfo.get("srcHomeIdPatchesWithUPI")));
        image.setPlatform(getHomePlatform(homePath));
      }
      else
      {
        String verStr = getArgValue(GridHomeOption.VERSION.toString());
        if (verStr != null)
        {
          image.setImgVersion(verStr);
        }
        image.setPlatform(String.valueOf(GHValidation.getCurrentPlatID()));
      }

      String locationOnTarget = getArgValue(GridHomeOption.LOCATION_ON_TARGET.toString());
      if (locationOnTarget != null)
      {
        image.setLocationOnTarget(locationOnTarget);
      }
    }
    catch (ImageTypeException | ImageException | EnumConstNotFoundException
           | oracle.ops.mgmt.database.ConfigurationException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Moves the home of an image on ACFS into a read-only snapshot named after the image, from
   * which working copies are made. Runs once; a rerun finds its checkpoint done.
   */
  String createSnapOnImportRHPS() throws OperationException
  {
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String homePath = createSnapOnImport(imageName);
    return GridHomeActionResult.genSuccessRetValue(new String[] {HOMEPATH_KEY + "=" + homePath});
  }

  private String createSnapOnImport(String imageName) throws OperationException
  {
    String ckptName = GHOperationType.IMG_CREATE.GH_IMG_SNAP_CREATE.toString();
    try
    {
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      Image image = ifact.fetchImage(imageName);
      String homePath = image.getHomePath();

      String ckptState = writeCkptStart(ckptName);
      if (isRerun() && !ckptState.equals("FALSE"))
      {
        Trace.out("Snapshot of image " + imageName + " already created");
        return homePath;
      }

      AsmClusterFileSystem acfs = findACFS(homePath);
      int snapSize = getImageSizeToBeCreated(image.getImageSize(),
                                             image.getImageType().getBaseType());
      String snapPath = createSnapShot(acfs, getInternalName(imageName, true), null, snapSize, true);
      // The snapshot holds the whole file system, so the home is at the same place in it.
      String snapHome = snapPath + File.separator + SWHOME_DIR;
      Trace.out("Home of image " + imageName + " is now " + snapHome);

      image.setHomePath(snapHome);
      ifact.updateImage(image);
      setParameter(InternalParameter.HOMEPATH.toString(), snapHome);
      writeCkptSuc(ckptName);
      return snapHome;
    }
    catch (ImageException | ImageTypeException | RepositoryException | ACEException
           | EntityNotExistsException | NotExistsException | AlreadyExistsException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      writeCkptFail(ckptName);
      throw new OperationException(e);
    }
    catch (oracle.gridhome.storage.MaxSnapReachedException e)
    {
      Trace.out("MaxSnapReachedException: " + e.getMessage());
      writeCkptFail(ckptName);
      throw new OperationException(m_msgBndl.getMessage("1290", true, imageName));
    }
  }

  /*************************************************************************************
   * delete image, unregister image
   *************************************************************************************/

  private String internalDelete() throws OperationException
  {
    Trace.out("Running 'delete image' operation ...");

    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.DELETE_IMAGE);

    return deleteInternalRHPS();
  }

  /**
   * Server side of delete image: checks the caller's rights on the image, refuses an image that
   * working copies still use, removes the copies on clients, takes the image out of its series,
   * removes its files (not those of a registered image) and its record.
   */
  String deleteInternalRHPS() throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());

    if (imageName == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.IMAGE.toString()));
    }

    Image image = fetchImageOrFail(imageName);
    try
    {
      checkAccess(OperationAccess.OperationType.DELETE_IMAGE, userName, clusterName,
                  HolderType.IMAGE, image.getACEList());
    }
    catch (ACEException e)
    {
      Trace.out("ACEException: " + e.getMessage());
      throw new OperationException(e);
    }

    checkNoWorkingCopies(image);

    deleteReplicas(imageName);
    removeFromSeries(image);
    removeImageStorage(image);
    deleteImageRecord(imageName);
    deleteGHCkptFile(getInternalName(imageName, true));

    Trace.out("Image " + imageName + " deleted");
    return GridHomeActionResult.genSuccessOutput();
  }

  private String internalUnregister() throws OperationException
  {
    Trace.out("Running 'unregister image' operation ...");
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ImageOperationImpl-unregister-1");

    return unregisterInternalRHPS();
  }

  /**
   * Removes an image from the repository without touching its files. Working copies of the
   * image still block it, as for delete.
   */
  String unregisterInternalRHPS() throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());

    if (imageName == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.IMAGE.toString()));
    }

    Image image = fetchImageOrFail(imageName);
    try
    {
      checkAccess(OperationAccess.OperationType.UNREGISTER_IMAGE, userName, clusterName,
                  HolderType.IMAGE, image.getACEList());
    }
    catch (ACEException e)
    {
      Trace.out("ACEException: " + e.getMessage());
      throw new OperationException(e);
    }

    checkNoWorkingCopies(image);
    removeFromSeries(image);
    deleteImageRecord(imageName);
    deleteGHCkptFile(getInternalName(imageName, true));

    Trace.out("Image " + imageName + " unregistered, its files stay in place");
    return GridHomeActionResult.genSuccessOutput();
  }

  /**
   * Client side of delete image: removes the copy of the image that the server replicated to
   * this cluster (images_repl/<internal name>).
   */
  String deleteInternalRHPC() throws OperationException
  {
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    validateContainer(GHOperationCommonImpl.ContainerType.GHC, "ImageOperationImpl-deleteRHPC-1");

    try
    {
      String imgPath = m_ghc.getStoragePath() + File.separator + IMAGES_REPL_DIR
                       + File.separator + getInternalName(imageName, true);
      Trace.out("Deleting the copy of image " + imageName + " at " + imgPath);
      removeStorageAt(imgPath, null, null);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (GridHomeClientException e)
    {
      Trace.out("GridHomeClientException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Deletes every image with its files, for a reset of the server. Working copies are not
   * checked: the reset removes them too.
   */
  void deleteAllImagesRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ImageOperationImpl-deleteAll-1");
    try
    {
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      List<Image> images = ifact.fetchAllImages(true);
      // Copies on other sites are records only on this server: drop them first.
      for (Image image : images)
      {
        if (isReplicaName(image.getImageName()))
        {
          Trace.out("Deleting replica record " + image.getImageName());
          deleteImageRecord(image.getImageName());
        }
      }
      for (Image image : images)
      {
        String imageName = image.getImageName();
        if (isReplicaName(imageName))
          continue;
        Trace.out("Deleting image " + imageName);
        writeMessage(m_msgBndl.getMessage("1012", false, imageName));
        removeFromSeries(image);
        removeImageStorage(image);
        deleteImageRecord(imageName);
        deleteGHCkptFile(getInternalName(imageName, true));
      }
    }
    catch (ImageException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Retries the deletion of the copies on a client that an earlier delete image could not
   * reach: each copy marked for delete is deleted on the client and then from the repository.
   * A copy that still cannot be deleted stays marked.
   */
  void deleteImagesMarkedForDelete(Map<String, String> argsMap, Map<String, String> paramsMap)
    throws OperationException
  {
    String clientName = argsMap.get(GridHomeOption.CLIENT.toString());
    if (clientName == null)
    {
      Trace.out("No client given, nothing to purge");
      return;
    }
    for (Map.Entry<String, String> param : paramsMap.entrySet())
    {
      setParameter(param.getKey(), param.getValue());
    }

    try
    {
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      for (Image replica : ifact.fetchImagesByReplicationSite(clientName))
      {
        String replicaName = replica.getImageName();
        if (!replica.isMarkedForDelete() || !clientName.equalsIgnoreCase(getReplicaSite(replicaName)))
          continue;

        String imageName = getReplicaImage(replicaName);
        Trace.out("Purging copy " + replicaName + " of image " + imageName);
        if (deleteCopyOnClient(imageName, clientName))
        {
          deleteImageRecord(replicaName);
        }
      }
    }
    catch (ImageException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Removes the export of an image that a client mounted to read the image, once the client is
   * done with it.
   */
  String cleanupImgExportFS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ImageOperationImpl-cleanupExport-1");
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String client = getArgValue(GridHomeOption.CLIENT.toString());
    if (client == null)
    {
      client = getParamValue(InternalParameter.CLUSTERNAME.toString());
    }
    String expName = getInternalName(imageName, true) + UNDERSCORE + client;
    Trace.out("Removing export " + expName + " of image " + imageName);
    deleteExport(expName);
    return GridHomeActionResult.genSuccessOutput();
  }

  /**
   * Refuses to remove an image that working copies still use, naming them.
   */
  private void checkNoWorkingCopies(Image image) throws OperationException
  {
    try
    {
      List<WorkingCopy> wcList = getWorkingCopyForImage(image);
      if (!wcList.isEmpty())
      {
        List<String> wcNames = new ArrayList<>();
        for (WorkingCopy wc : wcList)
        {
          wcNames.add(wc.getWorkingCopyName());
        }
        Trace.out("Image " + image.getImageName() + " is used by working copies " + wcNames);
        throw new OperationException(m_msgBndl.getMessage("1019", true, image.getImageName(),
                                                          Utils.strListToList(wcNames)));
      }
    }
    catch (WorkingCopyException | RepositoryException | ImageException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Deletes the copies of an image on other sites. A client that cannot be reached keeps its
   * copy, marked for delete, until its next update (deleteImagesMarkedForDelete); a peer
   * server keeps its copy as its own image, so only the record of it goes.
   */
  private void deleteReplicas(String imageName) throws OperationException
  {
    try
    {
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      for (Image replica : ifact.fetchAllImages(true))
      {
        String replicaName = replica.getImageName();
        if (!isReplicaName(replicaName) || !imageName.equals(getReplicaImage(replicaName)))
          continue;

        String site = getReplicaSite(replicaName);
        if (isClientSite(site))
        {
          if (!deleteCopyOnClient(imageName, site))
          {
            Trace.out("Copy " + replicaName + " is marked for delete");
            replica.setIsMarkedForDelete(true);
            ifact.updateImage(replica);
            continue;
          }
        }
        deleteImageRecord(replicaName);
      }
    }
    catch (ImageException | RepositoryException | ACEException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Asks a client to delete its copy of an image. Returns false when the client cannot be
   * reached or fails, which the caller records.
   */
  private boolean deleteCopyOnClient(String imageName, String clientName)
  {
    String savedImage = getArgValue(GridHomeOption.IMAGE.toString());
    try
    {
      setArgument(GridHomeOption.IMAGE.toString(), imageName);
      String retVal = invokeRHPC(clientName, ClientProxy.ClientMethod.DELETE_IMAGE);
      GridHomeActionResult result = new GridHomeActionResult(retVal);
      if (!result.isSuccess())
      {
        Trace.out("Client " + clientName + " failed to delete image " + imageName + ": "
                  + result.getAllOutputs());
        return false;
      }
      return true;
    }
    catch (OperationException | GridHomeActionException e)
    {
      Trace.out("Client " + clientName + " not reached to delete image " + imageName + ": "
                + e.getMessage());
      return false;
    }
    finally
    {
      setArgument(GridHomeOption.IMAGE.toString(), savedImage);
    }
  }

  /**
   * Takes the image out of every series that holds it.
   */
  private void removeFromSeries(Image image) throws OperationException
  {
    try
    {
      ImageSeriesFactory isfact = ImageSeriesFactory.getInstance(m_repository);
      for (ImageSeries series : isfact.fetchImageSeriesImage(image.getImageName()))
      {
        Trace.out("Removing image " + image.getImageName() + " from series " + series.getSeriesName());
        series.removeImageFromSeries(image);
        isfact.updateImageSeries(series);
      }
    }
    catch (ImageSeriesException | ImageException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Removes the files of an image: its ACFS file system and volume, or its local folder. The
   * files of a registered image are not the server's and stay.
   */
  private void removeImageStorage(Image image) throws OperationException
  {
    try
    {
      internalRemoveImageStorage(image);
    }
    catch (ImageException e)
    {
      Trace.out("ImageException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  private void internalRemoveImageStorage(Image image) throws OperationException, ImageException
  {
    String imageName = image.getImageName();
    String homePath = image.getHomePath();
    if (EXTERNAL_FS.equals(image.getVolume()))
    {
      Trace.out("Image " + imageName + " is registered, its files at " + homePath + " stay");
      return;
    }
    if (homePath == null)
    {
      Trace.out("Image " + imageName + " has no storage");
      return;
    }

    // Only storage that the server created for its images is removed.
    String storageRoot = getImageStorageRoot(homePath);
    String imagesBase = getImagesBase();
    if (!storageRoot.startsWith(imagesBase + File.separator))
    {
      Trace.out("Storage " + storageRoot + " of image " + imageName + " is not under " + imagesBase
                + ", left in place");
      return;
    }

    if (image.isOnACFS())
    {
      removeStorageAt(storageRoot, image.getDiskGroup(), image.getVolume());
    }
    else
    {
      removeStorageAt(storageRoot, null, null);
    }
  }

  /**
   * Removes a file system found at the storage folder of an image (stopping it and removing its
   * volume when it is on ACFS), then the folder itself.
   */
  private void removeStorageAt(String storageRoot, String dgName, String volName) throws OperationException
  {
    Trace.out("Removing image storage " + storageRoot);
    AsmClusterFileSystem acfs = null;
    try
    {
      acfs = findACFS(storageRoot);
    }
    catch (NotExistsException | OperationException e)
    {
      Trace.out("No ACFS at " + storageRoot + ": " + e.getMessage());
    }

    try
    {
      if (acfs != null)
      {
        try
        {
          acfs.stop(true);
        }
        catch (AlreadyStoppedException e)
        {
          Trace.out("AlreadyStoppedException: " + e.getMessage());
        }
        String volDevice = acfs.getVolumeDevice();
        if (dgName == null)
        {
          dgName = acfs.getDiskGroup();
        }
        if (volName == null)
        {
          volName = acfs.getVolumeName();
        }
        new SuperUserCmd().submit("GH_RemoveFS", new String[] {"-device", volDevice, "-force"}, m_plsnr);
        Trace.out("Removed the file system on " + volDevice);
      }

      if (dgName != null && volName != null)
      {
        try
        {
          Volume volStorage = GHStorageFactory.getInstance()
                                .getVolume(ASMFactory.getInstance().getDiskGroup(dgName), volName);
          if (volStorage != null)
          {
            volStorage.delete();
          }
          Trace.out("Removed volume " + volName);
        }
        catch (NotExistsException e)
        {
          Trace.out("Volume " + volName + " does not exist: " + e.getMessage());
        }
      }
    }
    catch (GHCommonException | SoftwareModuleException | UtilException | NotExistsException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }

    FileAndDirectoryUtil.cleanupDirRecurseQuiet(storageRoot);
  }

  private void deleteImageRecord(String imageName) throws OperationException
  {
    try
    {
      ImageFactory.getInstance(m_repository).deleteImage(imageName);
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("Image " + imageName + " already gone: " + e.getMessage());
    }
    catch (ImageException | RepositoryException | ACEException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /*************************************************************************************
   * query image
   *************************************************************************************/

  private String internalQuery() throws OperationException
  {
    Trace.out("Running 'query image' operation ...");
    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.CONFIG_IMAGE);

    try
    {
      // queryInternalRHPS is found by name, so it must stay public under this name. With
      // -rhpserver the query also runs on the matching peer servers.
      return runServerOp(ImageOperationImpl.class.getMethod("queryInternalRHPS"), this,
                         PeerServerProxy.PeerServerMethod.QUERY_IMAGE, IMAGE_NOT_EXISTS);
    }
    catch (NoSuchMethodException e)
    {
      Trace.out("NoSuchMethodException: %s", e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Server side of query image. Without -image it lists the names of the images the caller may
   * see (of one type with -imagetype, or copied to one client with -client); with -image it
   * shows that image's details.
   */
  public String queryInternalRHPS() throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());

    try
    {
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      if (imageName != null)
      {
        Image image = fetchImageOrFail(imageName);
        checkAccess(OperationAccess.OperationType.CONFIG_IMAGE, userName, clusterName,
                    HolderType.IMAGE, image.getACEList());
        return formatImage(image);
      }

      checkAccess(OperationAccess.OperationType.CONFIG_IMAGE, userName, clusterName, null, null);

      String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());
      String clientName = getArgValue(GridHomeOption.CLIENT.toString());
      List<Image> images;
      if (imageTypeName != null)
      {
        fetchImageType(imageTypeName);
        images = ifact.fetchImagesByType(imageTypeName);
      }
      else if (clientName != null)
      {
        images = ifact.fetchImagesByReplicationSite(clientName);
      }
      else
      {
        images = ifact.fetchAllImages();
      }

      // Only the images that the caller may read are listed.
      List<Image> visible = new ArrayList<>();
      OperationAccess opAcc = new OperationAccess(m_repository);
      Map<String, String> imgArgs = new HashMap<>();
      for (Image image : images)
      {
        imgArgs.put(GridHomeOption.IMAGE.toString(), image.getImageName());
        if (opAcc.allowOperation(OperationAccess.OperationType.CONFIG_IMAGE, userName, clusterName,
                                 imgArgs, HolderType.IMAGE, image.getACEList()))
        {
          visible.add(image);
        }
      }

      if (visible.isEmpty())
      {
        return GridHomeActionResult.genSuccessOutput(m_msgBndl.getMessage("1025", false));
      }

      StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());
      for (Image image : visible)
      {
        if (m_isCapSOutput)
          retVal.append(GridHomeActionResult.generateEMOutput("image_name", image.getImageName()));
        else
          retVal.append(GridHomeActionResult.generateOutput("PrGo", "1012", false,
                                                            new String[] {image.getImageName()}));
      }
      return retVal.toString();
    }
    catch (ImageException | RepositoryException | ACEException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * The details of one image, a line each, as the working copy query shows its own: name, type,
   * owner, site, ACEs without their privileges, home path, state, version, size, groups, bug
   * fixes, patches, completeness and the clusters it is deployed to.
   */
  private String formatImage(Image image) throws OperationException
  {
    try
    {
      ImageType imgType = image.getImageType();
      String owner = (image.getOwner() == null) ? null : image.getOwner().getUserName();
      String version = getImageVersionStr(image);
      String groups = image.getGroups() == null || image.getGroups().isEmpty() ? null
        : Utils.enumMap2String(image.getGroups());
      if (groups != null)
      {
        groups = OracleProvGroupsImpl.alterGroupsStrFormat(groups);
      }
      String bugs = String.join(",", nullToEmpty(image.getBugNumbersList()));
      String patches = String.join(",", nullToEmpty(image.getPatchesList()));
      String isComplete = image.isComplete() ? "TRUE" : "FALSE";

      List<String> aces = new ArrayList<>();
      for (ACE ace : image.getACEList())
      {
        String aceStr = ace.toString();
        // The text after the last colon holds the privileges, which the query leaves out.
        int idx = aceStr.lastIndexOf(":");
        aces.add(idx < 0 ? aceStr : aceStr.substring(0, idx));
      }

      StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());
      if (m_isCapSOutput)
      {
        retVal.append(GridHomeActionResult.generateEMOutput("entity_type", "IMAGE"));
        retVal.append(GridHomeActionResult.generateEMOutput("image_name", image.getImageName()));
        retVal.append(GridHomeActionResult.generateEMOutput("image_type", imgType.getImageTypeName()));
        retVal.append(GridHomeActionResult.generateEMOutput("base_type", imgType.getBaseType().toString()));
        retVal.append(GridHomeActionResult.generateEMOutput("owner", owner));
        retVal.append(GridHomeActionResult.generateEMOutput("site", image.getSiteName()));
        retVal.append(GridHomeActionResult.generateEMOutput("access_control", String.join(",", aces)));
        retVal.append(GridHomeActionResult.generateEMOutput("software_home_path", image.getHomePath()));
        retVal.append(GridHomeActionResult.generateEMOutput("image_state", image.getImageState().toString()));
        retVal.append(GridHomeActionResult.generateEMOutput("image_version", version));
        retVal.append(GridHomeActionResult.generateEMOutput("image_size", String.valueOf(image.getImageSize())));
        retVal.append(GridHomeActionResult.generateEMOutput("groups", groups));
        retVal.append(GridHomeActionResult.generateEMOutput("bug_numbers", bugs));
        retVal.append(GridHomeActionResult.generateEMOutput("available_patches", patches));
        retVal.append(GridHomeActionResult.generateEMOutput("complete", isComplete));
        return retVal.toString();
      }

      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1012", false, new String[] {image.getImageName()}));
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1066", false, new String[] {imgType.getImageTypeName()}));
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1432", false, new String[] {imgType.getBaseType().toString()}));
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1089", false, new String[] {owner}));
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1013", false, new String[] {image.getSiteName()}));
      for (String ace : aces)
      {
        retVal.append(GridHomeActionResult.generateOutput("PrGo", "1086", false, new String[] {ace}));
      }
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1016", false, new String[] {image.getHomePath()}));
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1014", false, new String[] {image.getImageState().toString()}));
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1015", false, new String[] {version}));
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1017", false, new String[] {String.valueOf(image.getImageSize())}));
      if (groups != null)
      {
        retVal.append(GridHomeActionResult.generateOutput("PrGo", "1616", false, new String[] {groups}));
      }
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1018", false, new String[] {bugs}));
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1575", false, new String[] {patches}));
      List<String> deployed = image.getDeployImgPathOnTgt();
      if (deployed != null && !deployed.isEmpty())
      {
        retVal.append(GridHomeActionResult.generateOutput("PrGr", PrGrMsgID.DEPLOY_IMAGE_INFO.toString(),
                                                          false, new String[] {String.join(",", deployed)}));
      }
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1154", false, new String[] {isComplete}));
      return retVal.toString();
    }
    catch (ImageTypeException | ImageException | ACEException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /*************************************************************************************
   * promote image, modify image
   *************************************************************************************/

  private String internalPromote() throws OperationException
  {
    Trace.out("Running 'promote image' operation ...");
    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.PROMOTE_IMAGE);

    return promoteInternalRHPS();
  }

  /**
   * Server side of promote image: sets the state that decides who may use the image
   * (TESTABLE: holders of the testable role, RESTRICTED: holders of the restricted role,
   * PUBLISHED: every user the image is visible to).
   */
  String promoteInternalRHPS() throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String stateStr = getArgValue(GridHomeOption.STATE.toString());

    if (stateStr == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.STATE.toString()));
    }

    Image image = fetchImageOrFail(imageName);
    try
    {
      checkAccess(OperationAccess.OperationType.PROMOTE_IMAGE, userName, clusterName,
                  HolderType.IMAGE, image.getACEList());

      ImageState state = ImageState.getEnumMember(stateStr.trim());
      Trace.out("Promoting image " + imageName + " from " + image.getImageState() + " to " + state);
      image.setImageState(state);
      ImageFactory.getInstance(m_repository).updateImage(image);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (ImageException | RepositoryException | ACEException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  private String internalModify() throws OperationException
  {
    Trace.out("Running 'modify image' operation ...");
    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.MODIFY_IMAGE);

    return modifyInternalRHPS();
  }

  /**
   * Server side of modify image: changes the image type (to one of the same base type), adds or
   * removes bug numbers, or sets the location that deployments use on their targets.
   */
  String modifyInternalRHPS() throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());
    String addBugs = getArgValue(GridHomeOption.ADD_BUGNUM.toString());
    String removeBugs = getArgValue(GridHomeOption.REMOVE_BUGNUM.toString());
    String locationOnTarget = getArgValue(GridHomeOption.LOCATION_ON_TARGET.toString());

    Image image = fetchImageOrFail(imageName);
    try
    {
      checkAccess(OperationAccess.OperationType.MODIFY_IMAGE, userName, clusterName,
                  HolderType.IMAGE, image.getACEList());

      if (imageTypeName != null)
      {
        ImageType newType = fetchImageType(imageTypeName);
        // Working copies rely on the base type of their image, so it must stay the same.
        if (newType.getBaseType() != image.getImageType().getBaseType())
        {
          throw new OperationException(MessageBundle.getMessage(PrGhMsgID.INVALID_IMAGE_TYPE,
                                                                true, imageTypeName));
        }
        image.setImageType(newType);
      }

      if (addBugs != null || removeBugs != null)
      {
        List<String> bugList = new ArrayList<>(nullToEmpty(image.getBugNumbersList()));
        for (String bug : splitList(addBugs))
        {
          if (!bugList.contains(bug))
            bugList.add(bug);
        }
        bugList.removeAll(splitList(removeBugs));
        Trace.out("Bug numbers of image " + imageName + ": " + bugList);
        image.setBugNumbersList(bugList);
      }

      if (locationOnTarget != null)
      {
        image.setLocationOnTarget(locationOnTarget);
      }

      ImageFactory.getInstance(m_repository).updateImage(image);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (ImageException | ImageTypeException | RepositoryException | ACEException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /*************************************************************************************
   * allow image, disallow image
   *************************************************************************************/

  private String internalAddVisibility() throws OperationException
  {
    Trace.out("Running 'allow image' operation ...");
    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.ALLOW_IMAGE);

    return addVisibilityInternalRHPS();
  }

  /**
   * Server side of allow image: gives a user (of the caller's cluster, or of -client) or a role
   * read access to the image through an ACE. A user or role that already reads it is left as is.
   */
  String addVisibilityInternalRHPS() throws OperationException
  {
    return changeVisibility(true);
  }

  private String internalDelVisibility() throws OperationException
  {
    Trace.out("Running 'disallow image' operation ...");
    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.DISALLOW_IMAGE);

    return delVisibilityInternalRHPS();
  }

  /**
   * Server side of disallow image: takes the read access away from the user or role. The ACEs
   * of the built-in image roles stay.
   */
  String delVisibilityInternalRHPS() throws OperationException
  {
    return changeVisibility(false);
  }

  private String changeVisibility(boolean isAllow) throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String user = getArgValue(GridHomeOption.USER.toString());
    String client = getArgValue(GridHomeOption.CLIENT.toString());
    String role = getArgValue(GridHomeOption.ROLE.toString());

    if (user == null && role == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.USER.toString()));
    }

    Image image = fetchImageOrFail(imageName);
    try
    {
      checkAccess(isAllow ? OperationAccess.OperationType.ALLOW_IMAGE
                          : OperationAccess.OperationType.DISALLOW_IMAGE,
                  userName, clusterName, HolderType.IMAGE, image.getACEList());

      String aceName;
      ACEType aceType;
      if (user != null)
      {
        // The user belongs to the caller's cluster unless -client names another one.
        String site = (client != null) ? client : clusterName;
        SiteFactory.getInstance(m_repository).fetchSite(site);
        aceName = getClientID(user, site);
        aceType = ACEType.USER;
        if (isAllow)
        {
          fetchOrCreateUser(aceName);
        }
      }
      else
      {
        RoleFactory.getInstance(m_repository).fetchRole(role);
        aceName = role;
        aceType = ACEType.ROLE;
        if (!isAllow && isImageRole(role))
        {
          throw new OperationException(m_msgBndl.getMessage("1211", true, userName));
        }
      }

      List<ACE> aceList = new ArrayList<>(image.getACEList());
      ACE existing = null;
      for (ACE ace : aceList)
      {
        if (ace.getACEType() == aceType && ace.getName().equalsIgnoreCase(aceName))
        {
          existing = ace;
          break;
        }
      }

      if (isAllow)
      {
        if (existing != null && existing.getPrivileges().contains(Privilege.READ))
        {
          Trace.out(aceName + " can already read image " + imageName);
          return GridHomeActionResult.genSuccessOutput();
        }
        if (existing != null)
        {
          List<Privilege> privs = new ArrayList<>(existing.getPrivileges());
          privs.add(Privilege.READ);
          existing.setPrivileges(privs);
        }
        else
        {
          ACE ace = ACEFactory.getInstance(m_repository).buildACE(aceName);
          ace.setACEType(aceType);
          List<Privilege> privs = new ArrayList<>(1);
          privs.add(Privilege.READ);
          ace.setPrivileges(privs);
          aceList.add(ace);
        }
        Trace.out("Allowing image " + imageName + " for " + aceName);
      }
      else
      {
        if (existing == null)
        {
          Trace.out(aceName + " has no access to image " + imageName);
          return GridHomeActionResult.genSuccessOutput();
        }
        List<Privilege> privs = new ArrayList<>(existing.getPrivileges());
        privs.remove(Privilege.READ);
        if (privs.isEmpty())
          aceList.remove(existing);
        else
          existing.setPrivileges(privs);
        Trace.out("Disallowing image " + imageName + " for " + aceName);
      }

      image.setACEList(aceList);
      ImageFactory.getInstance(m_repository).updateImage(image);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageException | RepositoryException | ACEException | SiteException | RoleException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * The built-in roles whose ACEs every image carries.
   */
  private static boolean isImageRole(String role)
  {
    return role.equalsIgnoreCase(BuiltInRoles.GH_IMG_ADMIN.toString())
        || role.equalsIgnoreCase(BuiltInRoles.GH_IMG_PUBLISH.toString())
        || role.equalsIgnoreCase(BuiltInRoles.GH_IMG_VISIBILITY.toString());
  }

  /*************************************************************************************
   * replicate image, instantiate image, uninstantiate image, copies for a peer manager
   *************************************************************************************/

  private String internalReplicate() throws OperationException
  {
    Trace.out("Running 'replicate image' operation ...");
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ImageOperationImpl-replicate-1");

    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String clientName = getArgValue(GridHomeOption.CLIENT.toString());

    if (clientName == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.CLIENT.toString()));
    }
    Image image = fetchImageOrFail(imageName);
    try
    {
      checkAccess(OperationAccess.OperationType.REPLICATE_IMAGE, userName, clusterName,
                  HolderType.IMAGE, image.getACEList());
    }
    catch (ACEException e)
    {
      Trace.out("ACEException: " + e.getMessage());
      throw new OperationException(e);
    }

    copyImageToSite(image, clientName);
    return GridHomeActionResult.genSuccessOutput();
  }

  private String internalInstantiate() throws OperationException
  {
    Trace.out("Running 'instantiate image' operation ...");
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ImageOperationImpl-instantiate-1");

    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String site = getTargetSite();

    checkAccess(OperationAccess.OperationType.INSTANTIATE_IMAGE, userName, clusterName, null, null);

    for (Image image : selectImages())
    {
      if (!image.isComplete())
      {
        writeMessage(MessageBundle.getMessage(PrGhMsgID.INCOMPLETE_IMG_WARN, false,
                                              image.getImageName()));
        continue;
      }
      copyImageToSite(image, site);
    }
    return GridHomeActionResult.genSuccessOutput();
  }

  private String internalUninstantiate() throws OperationException
  {
    Trace.out("Running 'uninstantiate image' operation ...");
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ImageOperationImpl-uninstantiate-1");

    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String site = getTargetSite();

    checkAccess(OperationAccess.OperationType.INSTANTIATE_IMAGE, userName, clusterName, null, null);

    try
    {
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      boolean isClient = isClientSite(site);
      for (Image image : selectImages())
      {
        String replicaName = image.getImageName() + GHConstants.REPL_IMG_SEP + site;
        Image replica = null;
        try
        {
          replica = ifact.fetchImage(replicaName);
        }
        catch (EntityNotExistsException e)
        {
          Trace.out("Image " + image.getImageName() + " has no copy on " + site);
          continue;
        }

        // A client that cannot be reached keeps its copy marked for delete until its next
        // update; a peer server keeps its copy as its own image.
        if (isClient && !deleteCopyOnClient(image.getImageName(), site))
        {
          replica.setIsMarkedForDelete(true);
          ifact.updateImage(replica);
          continue;
        }
        deleteImageRecord(replicaName);
        Trace.out("Removed the copy of image " + image.getImageName() + " on " + site);
      }
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (ImageException | RepositoryException | ACEException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  private String internalReplicateManager() throws OperationException
  {
    Trace.out("Running replication of the images to a peer server ...");
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ImageOperationImpl-replManager-1");

    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String server = getArgValue(GridHomeOption.SERVER.toString());
    if (server == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.SERVER.toString()));
    }

    checkAccess(OperationAccess.OperationType.REPLICATE_IMAGE, userName, clusterName, null, null);

    try
    {
      for (Image image : ImageFactory.getInstance(m_repository).fetchAllImages())
      {
        if (isReplicaName(image.getImageName()))
          continue;
        if (!image.isComplete() || !image.isOnACFS())
        {
          writeMessage(MessageBundle.getMessage(PrGhMsgID.INCOMPLETE_IMG_WARN, false,
                                                image.getImageName()));
          continue;
        }
        copyImageToSite(image, server);
      }
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (ImageException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Copies a complete image on ACFS to a client cluster or a peer server through ACFS
   * replication; the copy is recorded as "<image>@<site>". A copy already complete there is
   * left as is.
   */
  private void copyImageToSite(Image image, String site) throws OperationException
  {
    String imageName = image.getImageName();
    if (!image.isComplete())
    {
      throw new OperationException(m_msgBndl.getMessage("1203", true, imageName));
    }
    boolean isOnACFS = false;
    try
    {
      isOnACFS = image.isOnACFS();
    }
    catch (ImageException e)
    {
      Trace.out("ImageException: " + e.getMessage());
      throw new OperationException(e);
    }
    if (!isOnACFS)
    {
      throw new OperationException(m_msgBndl.getMessage("1021", true, imageName, site));
    }
    if (isImageReplicated(imageName, site))
    {
      Trace.out("Image " + imageName + " is already complete on " + site);
      writeMessage(m_msgBndl.getMessage("2464", false, imageName, site));
      return;
    }

    boolean isPeer = false;
    try
    {
      Site siteOb = SiteFactory.getInstance(m_repository).fetchSite(site);
      isPeer = (siteOb.getSiteType() == SiteType.PEERRHPS);
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("Site " + site + " does not exist");
      throw new OperationException(m_msgBndl.getMessage("1132", true));
    }
    catch (SiteException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }

    if (isPeer)
      writeMessage(m_msgBndl.getMessage("4111", false, imageName));
    else
      writeMessage(m_msgBndl.getMessage("2465", false, imageName, site));

    String savedImage = getArgValue(GridHomeOption.IMAGE.toString());
    try
    {
      setArgument(GridHomeOption.IMAGE.toString(), imageName);
      String retVal = replicateImageToClient(ImageReplOperation.FSTYPE.ACFS, imageName, site);
      checkResult(retVal);
    }
    finally
    {
      setArgument(GridHomeOption.IMAGE.toString(), savedImage);
    }

    if (isPeer)
      writeMessage(m_msgBndl.getMessage("4112", false, imageName));
    else
      writeMessage(m_msgBndl.getMessage("2466", false, imageName, site));
  }

  /**
   * The site that instantiate and uninstantiate work on: -client or -server.
   */
  private String getTargetSite() throws OperationException
  {
    String site = getArgValue(GridHomeOption.CLIENT.toString());
    if (site == null)
    {
      site = getArgValue(GridHomeOption.SERVER.toString());
    }
    if (site == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.CLIENT.toString()));
    }
    return site;
  }

  /**
   * The images that -image, -imagetype or -series name; all images (not their copies) when
   * none is given.
   */
  private List<Image> selectImages() throws OperationException
  {
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());
    String seriesName = getArgValue(GridHomeOption.SERIES.toString());
    List<Image> images = new ArrayList<>();
    try
    {
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      if (imageName != null)
      {
        images.add(fetchImageOrFail(imageName));
      }
      else if (imageTypeName != null)
      {
        fetchImageType(imageTypeName);
        images.addAll(ifact.fetchImagesByType(imageTypeName));
      }
      else if (seriesName != null)
      {
        images.addAll(ImageSeriesFactory.getInstance(m_repository).fetchImageSeries(seriesName).getImages());
      }
      else
      {
        images.addAll(ifact.fetchAllImages());
      }
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageException | RepositoryException | ImageSeriesException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }

    List<Image> selected = new ArrayList<>();
    for (Image image : images)
    {
      if (!isReplicaName(image.getImageName()))
        selected.add(image);
    }
    return selected;
  }

  /*************************************************************************************
   * deploy image, undeploy image
   *************************************************************************************/

  private String internalDeployImage() throws OperationException
  {
    Trace.out("Running 'deploy image' operation ...");
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ImageOperationImpl-deploy-1");

    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String client = getArgValue(GridHomeOption.CLIENT.toString());
    if (client == null)
    {
      client = clusterName;
    }

    Image image = fetchImageOrFail(imageName);
    try
    {
      checkAccess(OperationAccess.OperationType.DEPLOY_IMAGE, userName, clusterName,
                  HolderType.IMAGE, image.getACEList());
    }
    catch (ACEException e)
    {
      Trace.out("ACEException: " + e.getMessage());
      throw new OperationException(e);
    }

    if (!image.isComplete())
    {
      throw new OperationException(MessageBundle.getMessage(
                                     PrGpMsgID.DEPLOY_IMG_FAILED_INCOMPLETE_IMAGE, true, imageName));
    }

    String deployed = getDeployedLocation(image, client);
    if (deployed != null)
    {
      throw new OperationException(MessageBundle.getMessage(
                                     PrGpMsgID.EXADATA_IMAGE_ALREADY_DEPLOYED, true,
                                     imageName, client, deployed));
    }

    String location = getArgValue(GridHomeOption.PATH.toString());
    if (location == null)
    {
      location = image.getLocationOnTarget();
    }
    if (location == null || location.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.PATH.toString()));
    }
    location = normalizeHomePath(location.trim());

    writeMessage(MessageBundle.getMessage(PrGhMsgID.DEPLOY_IMAGE, false, location, client));
    String srcHome = null;
    try
    {
      srcHome = image.getHomePath();
    }
    catch (ImageException e)
    {
      Trace.out("ImageException: " + e.getMessage());
      throw new OperationException(e);
    }
    if (isServerSite(client))
    {
      for (String node : getActiveNodes())
      {
        copyDirOnNode(node, srcHome, location);
      }
    }
    else
    {
      String nodeArg = getArgValue(GridHomeOption.NODE.toString());
      List<String> nodes = (nodeArg == null) ? null : splitList(nodeArg);
      String retVal = copyGHSToGHC(srcHome, location, nodes, client);
      checkResult(retVal);
    }

    fetchAndUpdateImage(imageName, client, location, true, false);
    writeMessage(MessageBundle.getMessage(PrGhMsgID.DEPLOY_IMAGE_SUCC, false, (Object[]) null));
    return GridHomeActionResult.genSuccessOutput(
             MessageBundle.getMessage(PrGrMsgID.DEPLOY_IMAGE_INFO, false, location));
  }

  private String internalUndeployImage() throws OperationException
  {
    Trace.out("Running 'undeploy image' operation ...");
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "ImageOperationImpl-undeploy-1");

    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String client = getArgValue(GridHomeOption.CLIENT.toString());
    if (client == null)
    {
      client = clusterName;
    }

    Image image = fetchImageOrFail(imageName);
    try
    {
      checkAccess(OperationAccess.OperationType.DEPLOY_IMAGE, userName, clusterName,
                  HolderType.IMAGE, image.getACEList());
    }
    catch (ACEException e)
    {
      Trace.out("ACEException: " + e.getMessage());
      throw new OperationException(e);
    }

    String location = getDeployedLocation(image, client);
    if (location == null)
    {
      throw new OperationException(MessageBundle.getMessage(
                                     PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED, true, imageName, client));
    }

    writeMessage(MessageBundle.getMessage(PrGhMsgID.UNDEPLOY_IMAGE, false, location, client));
    if (isServerSite(client))
    {
      removeDirOnNodes(location, getActiveNodes());
    }
    else
    {
      // The client removes the deployed files (ClientOperationImpl.deployImageGHC sends the
      // undeploy verb to deployImageInternalGHC).
      setArgument(GridHomeOption.PATH.toString(), location);
      setParameter(InternalParameter.RHPCTL_CMDLINE_VERB.toString(), "undeploy");
      String retVal = invokeRHPC(client, ClientProxy.ClientMethod.DEPLOY_IMAGE);
      checkResult(retVal);
    }

    fetchAndUpdateImage(imageName, client, location, true, true);
    writeMessage(MessageBundle.getMessage(PrGhMsgID.UNDEPLOY_IMAGE_SUCC, false, (Object[]) null));
    return GridHomeActionResult.genSuccessOutput();
  }

  /**
   * Client side of undeploy image: removes the deployed files at PATH on the nodes of this
   * cluster.
   */
  String deployImageInternalGHC() throws OperationException
  {
    String location = getArgValue(GridHomeOption.PATH.toString());
    if (location == null || location.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.PATH.toString()));
    }
    Trace.out("Removing deployed image files at " + location);
    removeDirOnNodes(normalizeHomePath(location.trim()), getActiveNodes());
    return GridHomeActionResult.genSuccessOutput();
  }

  /**
   * Where the image is deployed on the cluster, or null.
   */
  private String getDeployedLocation(Image image, String client)
  {
    List<String> paths = image.getDeployImgPathOnTgt();
    if (paths == null || paths.isEmpty())
    {
      return null;
    }
    return getDepLocOnTarget(client, String.join(COMMA, paths));
  }

  /*************************************************************************************
   * image information for the other operations
   *************************************************************************************/

  /**
   * Returns what the other operations need to know of an image. A client asks the server; the
   * server reads the repository. An image that does not exist gives EntityNotExistsException.
   */
  ImageInfo fetchImageInfo(String imgName) throws EntityNotExistsException, OperationException
  {
    // The home deployed from a zip file (deploy home) is no repository image.
    if (GHConstants.DEST_HOME_IMAGE_NAME.equals(imgName))
    {
      return new ImageInfo(imgName, buildDestHomeInfoMap());
    }

    if (!isRepositoryAvailable())
    {
      Trace.out("Fetching info of image " + imgName + " from the server ...");
      try
      {
        String retVal = invokeRHPS(ServerProxy.ServerMethod.FETCH_IMG_INFO, imgName);
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (!result.isSuccess())
        {
          if (retVal.contains(IMAGE_NOT_EXISTS))
          {
            throw new EntityNotExistsException(result.getAllOutputs());
          }
          throw new OperationException(result.getAllOutputs());
        }
        return new ImageInfo(imgName, result.getReturnValues());
      }
      catch (GridHomeActionException e)
      {
        Trace.out("GridHomeActionException: " + e.getMessage());
        throw new OperationException(e);
      }
    }

    Trace.out("Fetching info of image " + imgName + " from the repository ...");
    try
    {
      Image image = ImageFactory.getInstance(m_repository).fetchImage(imgName);
      return new ImageInfo(imgName, buildImageInfoMap(image));
    }
    catch (ImageException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Returns the info of the copy of an image on a client or peer server ("<image>@<site>").
   */
  ImageInfo fetchReplicatedImageInfo(String imgName, String clientName)
    throws EntityNotExistsException, OperationException
  {
    return fetchImageInfo(imgName + GHConstants.REPL_IMG_SEP + clientName);
  }

  /**
   * The attributes of the zip file that deploy home installs: its path stands for the home and
   * its base type is the one deploy home found in it.
   */
  private Map<String, String> buildDestHomeInfoMap()
  {
    Map<String, String> attrs = new LinkedHashMap<>();
    String baseType = getParamValue(InternalParameter.BASE_TYPE.toString());
    if (baseType == null)
    {
      baseType = BaseImageType.ORACLEDBSOFTWARE.toString();
    }
    String zipPath = getArgValue(GridHomeOption.ZIP.toString());
    String version = getParamValue(InternalParameter.IMAGE_VERSION.toString());
    if (version == null)
    {
      version = getArgValue(GridHomeOption.VERSION.toString());
    }

    attrs.put("imageType", baseType);
    attrs.put("baseType", baseType);
    attrs.put("homePath", zipPath);
    attrs.put("imgSize", String.valueOf(zipPath == null ? 0 : new File(zipPath).length() / 1024));
    attrs.put("imver", version);
    attrs.put("isComplete", "TRUE");
    attrs.put("isFSRunning", "TRUE");
    attrs.put("imFSdev", "");
    attrs.put("imFSname", "");
    attrs.put("platform", String.valueOf(GHValidation.getCurrentPlatID()));
    attrs.put("imgBugNumbers", "");
    attrs.put("prevImageName", "");
    attrs.put("ownerEmail", "");
    attrs.put("creatorEmail", "");
    attrs.put("fastDeploymentImage", "FALSE");
    return attrs;
  }

  /**
   * The attributes that ImageInfo reads, plus the user actions of the image's type in the form
   * that ImageTypeInfo gives them.
   */
  private Map<String, String> buildImageInfoMap(Image image) throws OperationException
  {
    Map<String, String> attrs = new LinkedHashMap<>();
    try
    {
      ImageType imgType = image.getImageType();
      String homePath = image.getHomePath();

      attrs.put("imageType", imgType.getImageTypeName());
      attrs.put("baseType", imgType.getBaseType().toString());
      attrs.put("imgDeployPathOnTarget", String.join(COMMA, nullToEmpty(image.getDeployImgPathOnTgt())));
      attrs.put("imgSize", String.valueOf(image.getImageSize()));
      attrs.put("imver", getImageVersionStr(image));
      if (image.getGroups() != null && !image.getGroups().isEmpty())
      {
        attrs.put("groups", Utils.enumMap2String(image.getGroups()));
      }
      attrs.put("homePath", homePath);
      attrs.put("isComplete", image.isComplete() ? "TRUE" : "FALSE");
      attrs.put("platform", image.getPlatform());
      attrs.put("imgBugNumbers", String.join(COMMA, nullToEmpty(image.getBugNumbersList())));
      attrs.put("cksum", image.getCksum());
      attrs.put("hashAlgo", image.getHashAlgo() == null ? null : image.getHashAlgo().name());
      attrs.put("locationontarget", image.getLocationOnTarget());
      attrs.put("prevImageName", image.getPrevImage() == null ? "" : image.getPrevImage());
      attrs.put("fastDeploymentImage", image.isFastDeploymentImage() ? "TRUE" : "FALSE");
      attrs.put("exaImgSoftType", image.getExadataSoftImgType() == null ? null
                                  : image.getExadataSoftImgType().toString());

      // Mail ids are read with equals(""), so they are never left out.
      String ownerMail = null;
      if (image.getOwner() != null)
      {
        ownerMail = image.getOwner().getEmailAddress();
      }
      attrs.put("ownerEmail", ownerMail == null ? "" : ownerMail);
      attrs.put("creatorEmail", getCreatorMail(image.getCreator()));

      // File system of the image: ACFS, the server's local storage or a registered path.
      String fsDev = "";
      String fsName = "";
      String fsRunning = "TRUE";
      if (EXTERNAL_FS.equals(image.getVolume()))
      {
        fsDev = EXTERNAL_FS;
        fsName = homePath;
      }
      else if (image.isOnACFS() && homePath != null)
      {
        try
        {
          AsmClusterFileSystem acfs = findACFS(homePath);
          fsDev = acfs.getVolumeDevice();
          fsName = acfs.getMountPoint();
          fsRunning = acfs.isRunning() ? "TRUE" : "FALSE";
        }
        catch (NotExistsException | AsmClusterFileSystemException e)
        {
          Trace.out("File system of image " + image.getImageName() + " not found: " + e.getMessage());
          fsRunning = "FALSE";
        }
      }
      else if (homePath != null)
      {
        fsName = getImageStorageRoot(homePath);
        fsRunning = new File(homePath).isDirectory() ? "TRUE" : "FALSE";
      }
      attrs.put("imFSdev", fsDev);
      attrs.put("imFSname", fsName);
      attrs.put("isFSRunning", fsRunning);

      // A database template inside the image (TMPLPATH, relative to its home) is checked here.
      String tmplPath = getParamValue(InternalParameter.TMPLPATH.toString());
      if (tmplPath != null && homePath != null)
      {
        attrs.put("isValiddbTmplPath", new File(homePath, tmplPath).isFile() ? "TRUE" : "FALSE");
      }

      // User actions of the image type and of its base types
      ImageTypeOperationImpl itOp = new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                               parametersToString(), argumentsToString());
      ImageTypeInfo itInfo = itOp.fetchImageTypeInfo(imgType.getImageTypeName());
      Map<String, String> itAttrs = new GridHomeActionResult(itInfo.toString()).getReturnValues();
      for (Map.Entry<String, String> entry : itAttrs.entrySet())
      {
        String key = entry.getKey();
        if (key.equals("uacount") || key.equals("uabasecount")
            || key.startsWith("useraction") || key.startsWith("baseuseraction"))
        {
          attrs.put(key, entry.getValue());
        }
      }
      return attrs;
    }
    catch (ImageTypeException | ImageException | OSUserException | EntityNotExistsException
           | GridHomeActionException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /*************************************************************************************
   * helpers
   *************************************************************************************/

  /**
   * Checks the caller's rights for the operation, on the image's own ACEs when holderType and
   * aceList are given, and reports a refusal with the operation's message.
   */
  private void checkAccess(OperationAccess.OperationType opType, String userName, String clusterName,
                           HolderType holderType, List<ACE> aceList)
    throws OperationException
  {
    OperationAccess opAcc = new OperationAccess(m_repository);
    boolean isAllow = opAcc.allowOperation(opType, userName, clusterName, getArgumentsMap(),
                                           holderType, aceList);
    Trace.out("User " + userName + " of " + clusterName + " allowed to run " + opType + ": " + isAllow);
    if (isAllow)
      return;

    if (opType == OperationAccess.OperationType.REPLICATE_IMAGE)
      throw new OperationException(MessageBundle.getMessage(PrGhMsgID.NO_PRIV_REPLICATEIMAGE, true, userName));
    if (opType == OperationAccess.OperationType.INSTANTIATE_IMAGE)
      throw new OperationException(MessageBundle.getMessage(PrGhMsgID.NO_PRIV_INSTANTIATEIMAGE, true, userName));
    throw new OperationException(m_msgBndl.getMessage("1211", true, userName));
  }

  /**
   * An image name is required and becomes part of folder, checkpoint and replica names.
   */
  private void validateImageName(String imageName) throws OperationException
  {
    if (imageName == null || imageName.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.IMAGE.toString()));
    }
    if (!imageName.matches(IMAGE_NAME_PATTERN))
    {
      Trace.out("Invalid image name " + imageName);
      throw new OperationException(m_msgBndl.getMessage("1020", true, imageName));
    }
  }

  private Image fetchImageOrFail(String imageName) throws OperationException
  {
    if (imageName == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1487", true,
                                     GridHomeOption.IMAGE.toString()));
    }
    try
    {
      return ImageFactory.getInstance(m_repository).fetchImage(imageName);
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(PrGrMsgID.NO_SUCH_IMAGE, imageName);
    }
    catch (ImageException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * The image type of that name, database software when none is given.
   */
  private ImageType fetchImageType(String imageTypeName) throws OperationException
  {
    String typeName = (imageTypeName == null) ? BaseImageType.ORACLEDBSOFTWARE.toString()
                                              : imageTypeName.trim();
    try
    {
      return ImageTypeFactory.getInstance(m_repository).fetchImageType(typeName);
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1456", true, typeName));
    }
    catch (ImageTypeException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * The repository user for a client ID, stored first if it is not there yet.
   */
  private OSUser fetchOrCreateUser(String clientID) throws OperationException
  {
    try
    {
      OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
      try
      {
        return ofact.fetchUser(clientID);
      }
      catch (EntityNotExistsException e)
      {
        Trace.out("Adding user " + clientID + " to the repository ...");
        OSUser user = ofact.buildUser(clientID);
        try
        {
          new UserOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                                argumentsToString()).createUser(user);
        }
        catch (EntityAlreadyExistsException aee)
        {
          Trace.out(clientID + " already exists");
        }
        return ofact.fetchUser(clientID);
      }
    }
    catch (OSUserException | RepositoryException | EntityNotExistsException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Whether this run resumes an import that an earlier run left incomplete.
   */
  private boolean isRerun()
  {
    return "TRUE".equals(getParamValue(InternalParameter.IMPORT_IMAGE_RERUN.toString()));
  }

  /**
   * The state given with -state, or the default.
   */
  private ImageState getRequestedState(ImageState defaultState) throws OperationException
  {
    String stateStr = getArgValue(GridHomeOption.STATE.toString());
    if (stateStr == null)
    {
      return defaultState;
    }
    try
    {
      return ImageState.getEnumMember(stateStr.trim());
    }
    catch (ImageException e)
    {
      Trace.out("ImageException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * The mail address of the creator, "" when unknown.
   */
  private String getCreatorMail(String creator)
  {
    if (creator == null)
      return "";
    try
    {
      String mail = OSUserFactory.getInstance(m_repository).fetchUser(creator).getEmailAddress();
      return mail == null ? "" : mail;
    }
    catch (OSUserException | RepositoryException | EntityNotExistsException e)
    {
      Trace.out("No mail address for " + creator + ": " + e.getMessage());
      return "";
    }
  }

  /**
   * The version of an image: its software version, or the version given for other software.
   */
  private static String getImageVersionStr(Image image) throws ImageException
  {
    Version ver = image.getdbswVersion();
    if (ver != null)
      return ver.toString4();
    String imgVer = image.getImgVersion();
    return imgVer == null ? "" : imgVer;
  }

  /**
   * The platform id of a home, read from its inventory; the platform of this node when the home
   * does not record it.
   */
  private String getHomePlatform(String homePath)
  {
    try
    {
      return new DeltaImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                                         argumentsToString()).getPlatformName(homePath);
    }
    catch (OperationException e)
    {
      Trace.out("Platform of " + homePath + " not recorded: " + e.getMessage());
      return String.valueOf(GHValidation.getCurrentPlatID());
    }
  }

  /**
   * Size of the home in KB, as the other operations record it.
   */
  private int getHomeSize(String path) throws OperationException
  {
    try
    {
      return getHomeSize(path, new Util().getLocalHostName(), null);
    }
    catch (UtilException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Size in KB of the source, when it can be read from this node (0 otherwise).
   */
  private int getSourceSize(String srcPath, String zipPath, String srcSite, String targetNode)
  {
    try
    {
      if (zipPath != null)
      {
        // An extracted home takes a few times the size of its archive.
        return (int) (new File(zipPath.trim()).length() / 1024) * 3;
      }
      if (targetNode == null && isServerSite(srcSite) && srcPath != null
          && new File(srcPath).isDirectory())
      {
        return getHomeSize(srcPath);
      }
    }
    catch (OperationException e)
    {
      Trace.out("Size of the source not known: " + e.getMessage());
    }
    return 0;
  }

  /**
   * The user who owns the copied files: -pathowner, or the user the server runs as.
   */
  private String getPathOwner() throws OperationException
  {
    String owner = getArgValue(GridHomeOption.PATHOWNER.toString());
    if (owner != null)
      return owner;
    try
    {
      return new Util().getCRSUser();
    }
    catch (UtilException e)
    {
      Trace.out("UtilException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Whether the site is this server's own cluster (null stands for it too).
   */
  private boolean isServerSite(String site) throws OperationException
  {
    return site == null || site.equalsIgnoreCase(getRHPSClusterName());
  }

  /**
   * Whether the site is a client cluster of this server.
   */
  private boolean isClientSite(String site)
  {
    try
    {
      return SiteFactory.getInstance(m_repository).fetchSite(site).getSiteType() == SiteType.GHC;
    }
    catch (SiteException | RepositoryException | EntityNotExistsException e)
    {
      Trace.out("Site " + site + ": " + e.getMessage());
      return false;
    }
  }

  private static boolean isReplicaName(String imageName)
  {
    return imageName != null && imageName.contains(GHConstants.REPL_IMG_SEP);
  }

  private static String getReplicaImage(String replicaName)
  {
    return replicaName.substring(0, replicaName.lastIndexOf(GHConstants.REPL_IMG_SEP));
  }

  private static String getReplicaSite(String replicaName)
  {
    return replicaName.substring(replicaName.lastIndexOf(GHConstants.REPL_IMG_SEP)
                                 + GHConstants.REPL_IMG_SEP.length());
  }

  /**
   * The folder that holds a local image: <storage>/images/<internal name>.
   */
  private String getLocalImagePath(String imageName) throws OperationException
  {
    return getImagesBase() + File.separator + getInternalName(imageName, true);
  }

  private String getImagesBase() throws OperationException
  {
    try
    {
      return m_ghs.getStoragePath() + File.separator + IMAGES_DIR;
    }
    catch (GridHomeServerException e)
    {
      Trace.out("GridHomeServerException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * The storage folder (or ACFS mount point) of an image from its home path: the home is
   * <root>/swhome, or <root>/<snapshot folder>/<snapshot>/swhome once it is in a snapshot.
   */
  private static String getImageStorageRoot(String homePath)
  {
    String root = homePath;
    String suffix = File.separator + SWHOME_DIR;
    if (root.endsWith(suffix))
    {
      root = root.substring(0, root.length() - suffix.length());
    }
    int snapIdx = root.indexOf(File.separator + GHConstants.SNAPSHOT_PATH + File.separator);
    if (snapIdx > 0)
    {
      root = root.substring(0, snapIdx);
    }
    return root;
  }

  /**
   * Fails when the path is not a folder on this node.
   */
  private void checkLocalPath(String path) throws OperationException
  {
    if (!new File(path).isDirectory())
    {
      String node = null;
      try
      {
        node = new Util().getLocalHostName();
      }
      catch (UtilException e)
      {
        Trace.out("UtilException: " + e.getMessage());
      }
      throw new OperationException(m_msgBndl.getMessage("1685", true, path, node));
    }
  }

  /**
   * Copies the contents of a folder into another on a node, through the host's remote
   * execution.
   */
  private void copyDirOnNode(String node, String srcPath, String destPath) throws OperationException
  {
    Trace.out("Copying " + srcPath + " to " + destPath + " on " + node);
    runOnNode(node, "/bin/mkdir", new String[] {"-p", destPath});
    runOnNode(node, "/bin/cp", new String[] {"-a", srcPath + File.separator + ".", destPath});
  }

  private void runOnNode(String node, String cmd, String[] cmdArgs) throws OperationException
  {
    try
    {
      ExecCommand execCmd = RemoteFactory.getInstance().getExecCommand();
      Map<String, CommandResult> results = execCmd.runCmd(cmd, cmdArgs, null, new String[] {node});
      CommandResult result = results.get(node);
      if (result == null || !result.getStatus() || result.getOSErrCode() != 0)
      {
        String output = "";
        if (result != null)
        {
          output = (result.getErrorString() != null) ? result.getErrorString() : String.valueOf(result.getOSString());
        }
        Trace.out(cmd + " failed on " + node + ": " + output);
        throw new OperationException(m_msgBndl.getMessage("1069", true,
                                       cmd + " " + String.join(" ", cmdArgs) + ": " + output));
      }
    }
    catch (ExecException | InvalidArgsException | CompositeOperationException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Removes a folder on the nodes.
   */
  private void removeDirOnNodes(String path, String[] nodes) throws OperationException
  {
    try
    {
      new FileAndDirectoryUtil(path).removeDir(getPathOwner(), nodes);
    }
    catch (FileAndDirectoryException e)
    {
      Trace.out("FileAndDirectoryException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  private String[] getActiveNodes() throws OperationException
  {
    try
    {
      return new ClusterUtil().getActiveNodes();
    }
    catch (ClusterUtilException e)
    {
      Trace.out("ClusterUtilException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Fails with the outputs of a result that is not a success.
   */
  private void checkResult(String retVal) throws OperationException
  {
    try
    {
      GridHomeActionResult result = new GridHomeActionResult(retVal);
      if (!result.isSuccess())
      {
        throw new OperationException(result.getAllOutputs());
      }
    }
    catch (GridHomeActionException e)
    {
      Trace.out("GridHomeActionException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Splits a comma separated list; null gives an empty list.
   */
  private static List<String> splitList(String str)
  {
    List<String> list = new ArrayList<>();
    if (str == null)
      return list;
    for (String item : str.split(COMMA))
    {
      if (!item.trim().isEmpty())
        list.add(item.trim());
    }
    return list;
  }

  private static List<String> nullToEmpty(List<String> list)
  {
    return list == null ? new ArrayList<String>() : list;
  }
}
