/*
 * Replicates repository images to remote sites over ACFS: an image with no parent is sent as a
 * full copy, and a derived image is sent as a delta against its parent's copy already on the site.
 * On the sending side, replicateImageTree recurses up the parent chain so ancestors go first. It
 * then calls replicateImageToClientBase or replicateImageToClientInc, which prepare or locate the
 * receiving filesystem, keep an "image@site" record, have the site start a copy listener and push
 * data to the host and port it returns. The receiving side is served by the public methods ending
 * in PGHS or GHC. Both sides exchange values through shared operation parameters such as
 * BASE_IMAGE_NAME, HOMEPATH, VERSION and IS_BASE_REPLICATION, and through "key=value" return
 * values. Filesystem and snapshot creation run in checkpointed steps that execute only when their
 * checkpoint state is "FALSE".
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.VerificationException;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.GHCheckPointsImpl;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.ImageReplOperation;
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
import oracle.gridhome.repository.ImageState;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.storage.ACFS;
import oracle.gridhome.storage.ACFSRepl;
import oracle.gridhome.storage.GHStorageException;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.storage.InsufficientSpaceException;
import oracle.gridhome.storage.MaxSnapReachedException;
import oracle.gridhome.storage.Volume;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/*
 * DeltaImageOperationImpl class is for replicating base image
 * to client and for replicating incremental images
 * to client using delta replication
 * PGHS: Primary Grid Home Server program that holds primary repository package
 * GHC: Grid Home Clint that needs base image or deltas.
 * Terminology: some methods in the class gets executed in primary grid home server
 * and some get executed in grid home client
 */

public class DeltaImageOperationImpl extends BaseOperationImpl
  implements ImageReplOperation
{
  /**
   * Package-private, so only code in this package can create it; all four values go straight to
   * BaseOperationImpl.
   */
  DeltaImageOperationImpl(final GHOperationCommonImpl ghOpCommImpl,
                          final MessageBundle msgBndl,
                          final String params,
                          final String args)
                            throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /*
   * Replicate imageHomepath from the server to destMtPath
   * on the current cluster.
   */
  @Override
  public String replicateImageFromGHS(String imageHomePath,
                                      String destMtPath)
                                        throws OperationException
  {
    Trace.out("Caling replicate image from RHPS to current cluster");

    String retVal;
    try
    {
      /*
       * Start a local copy listener that the server connects to
       * while replicating the image.
       */
      String port = internalStartCopyListener();
      String hostName = new Util().getLocalHostName();
      // The four parameters set here are exactly the ones replACFSServerImageGHS reads, so the
      // server pushes the image at imageHomePath to this host and port, into destMtPath.
      setParameter(InternalParameter.ACFS_REPL_LSNR_HOST.toString(), hostName);
      setParameter(InternalParameter.ACFS_REPL_LSNR_PORT.toString(), port);
      setParameter(InternalParameter.ACFS_REPL_IMAGE_HOME.toString(),
                   imageHomePath);
      setParameter(InternalParameter.ACFS_REPL_DEST_MOUNT_PATH.toString(),
                   destMtPath);

      // invokeRHPS sends the current parameters to the server; a failure result is handed back
      // unchanged, and in that case the four listener parameters stay set.
      retVal = invokeRHPS(ServerProxy.ServerMethod.REPL_ACFS_SERVER_IMAGE);

      GridHomeActionResult result = new GridHomeActionResult(retVal);
      if (!result.isSuccess())
      {
        return retVal;
      }
      // Remove the copy listener parameters from backend params
      removeParameter(InternalParameter.ACFS_REPL_LSNR_HOST.toString());
      removeParameter(InternalParameter.ACFS_REPL_LSNR_PORT.toString());
      removeParameter(InternalParameter.ACFS_REPL_IMAGE_HOME.toString());
      removeParameter(InternalParameter.ACFS_REPL_DEST_MOUNT_PATH.toString());

    } catch (UtilException | GridHomeActionException e)
    {
      Trace.out("GridHomeActionException " + ((CommonBaseException) e).getMessage());
      throw new OperationException(e);
    }
    // On success the server's own return value is dropped and a generic success output is returned
    // instead.
    return GridHomeActionResult.genSuccessOutput();
  }

  /*
   * Replicate imageHomepath to destMtPath in clientName.
   * Executed in Grid Home Server
   */
  @Override
  public String replicateImageToClient(String clientName,
                                       String imageHomePath,
                                       String destMtPath)
                                         throws OperationException
  {
    // Passing no parent paths and isSnapOnSnap false makes internalReplACFSServerImage send the
    // whole image rather than a delta.
    Trace.out("destMtPath = %s", destMtPath);
    return replicateImageToClient(clientName, imageHomePath, destMtPath, null, null, false);
  }

  /*
   * Replicate imageHomepath to destMtPath in clientName.
   * Executed in Grid Home Server
   * This overloaded method is used during incremental image replication
   */
  public String replicateImageToClient(String clientName,
                                       String imageHomePath,
                                       String destMtPath,
                                       String parentImagePath,
                                       String parentImagePathAtClient,
                                       boolean isSnapOnSnap) throws OperationException
  {
    try
    {
      // Asks the client to open a copy listener; a successful result must carry HOSTNAME and PORT,
      // the keys that startCopyListenerPGHS and startCopyListenerGHC put in their return value.
      String retVal = invokeRemoteRHP(clientName,
                                           RemoteProxy.RemoteMethod.START_COPY_LISTENER);

      GridHomeActionResult result = new GridHomeActionResult(retVal);
      if (!result.isSuccess())
      {
        return retVal;
      }

      Map<String,String> retArgs = result.getReturnValues();
      String host = retArgs.get("HOSTNAME");
      String port = retArgs.get("PORT");

      // Pushes data from this server into the remote listener. A null parentImagePath sends the
      // whole image; otherwise only the delta against the parent is sent. Storage failures arrive
      // as OperationException and pass straight through to the caller.
      internalReplACFSServerImage(host, port, imageHomePath, destMtPath, parentImagePath, parentImagePathAtClient, isSnapOnSnap);
    } catch (GridHomeActionException e)
    {
      Trace.out("GridHomeActionException " + e.getMessage());
      throw new OperationException(e);
    }

    return GridHomeActionResult.genSuccessOutput();
  }

  /*
   * Server to client RPC call
   * This gets executed in client
   * to start copy listener
   */
  public String startCopyListenerPGHS() throws OperationException
  {
    try
    {
      // Opens a listener on this node and reports where to reach it. For example, host "node1" and
      // port "4000" give the values "HOSTNAME=node1" and "PORT=4000", which replicateImageToClient
      // reads back by key.
      String port = internalStartCopyListener();
      String hostName = new Util().getLocalHostName();
      Trace.out("host = %s and port = %s", hostName, port);
      return GridHomeActionResult
          .genSuccessRetValue(new String[]
          { "HOSTNAME=" + hostName, "PORT=" + port });
    } catch (UtilException e)
    {
      Trace.out("Failed to start copyListener " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Same body as startCopyListenerPGHS, so both return the same HOSTNAME and PORT pair.
   */
  public String startCopyListenerGHC() throws OperationException
  {
    try
    {
      String port = internalStartCopyListener();
      String hostName = new Util().getLocalHostName();
      Trace.out("host = %s and port = %s", hostName, port);
      return GridHomeActionResult
          .genSuccessRetValue(new String[]
          { "HOSTNAME=" + hostName, "PORT=" + port });
    } catch (UtilException e)
    {
      Trace.out("Failed to start copyListener " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Shared by every listener path. It has ACFSRepl set up the listener and returns the port it
   * chose as a string. Both storage and common errors are wrapped in OperationException, so
   * callers handle a single exception type.
   */
  private String internalStartCopyListener() throws OperationException
  {
    String port = null;
    try
    {
      ACFSRepl fsrepl = GHStorageFactory.getInstance().getACFSRepl();
      port = fsrepl.setupCopyListener();
    } catch (GHStorageException ge)
    {
      Trace.out("Failed to start copyListener " + ge.getMessage());
      throw new OperationException(ge);
    } catch (GHCommonException ge)
    {
      Trace.out("Failed to start copyListener " + ge.getMessage());
      throw new OperationException(ge);
    }

    return port;
  }

  /*
   * This method is used to replicate base image
   * using the copy listener parameters
   */
  public String replACFSServerImageGHS() throws OperationException
  {
    // Reads back the four listener parameters that replicateImageFromGHS set before invoking the
    // server; a parameter that is absent reaches internalReplACFSServerImage as null.
    String host = getParamValue(InternalParameter.ACFS_REPL_LSNR_HOST.toString());
    String port = getParamValue(InternalParameter.ACFS_REPL_LSNR_PORT.toString());
    String imageHomePath = getParamValue(InternalParameter.ACFS_REPL_IMAGE_HOME.toString());
    String destMtPath = getParamValue(InternalParameter.ACFS_REPL_DEST_MOUNT_PATH.toString());

    Trace.out("host =%s, port =%s imageHomePath =%s destMtPath=%s", host,
              port, imageHomePath, destMtPath);
    // Always a full replication, because no parent path is passed.
    internalReplACFSServerImage(host, port, imageHomePath, destMtPath, null, null, false);

    return GridHomeActionResult.genSuccessOutput();
  }

  /*
   * Applies the image delta towards the copy listener at host:port.
   * Without a parent image path the full image is replicated,
   * otherwise the delta against the parent image is applied.
   */

  private void internalReplACFSServerImage(String host,
                                         String port,
                                         String imageHomePath,
                                         String destMtPath,
                                         String parentImagePath,
                                         String parentImagePathAtClient,
                                         boolean isSnapOnSnap) throws OperationException
  {
    try
    {
      Trace.out("host =%s, port =%s, imageHomePath =%s, destMtPath=%s", host,
                port, imageHomePath, destMtPath);
      Trace.out("parentImagePath =%s, parentImagePathAtClient =%s, isSnapOnSnap=%s",
                parentImagePath, parentImagePathAtClient, isSnapOnSnap);
      ACFSRepl fsrepl = GHStorageFactory.getInstance().getACFSRepl();

      // The parent's server path alone picks the mode; when it is null, parentImagePathAtClient
      // and isSnapOnSnap are ignored.
      if (null == parentImagePath)
      {
        fsrepl.applyDelta(host, port, imageHomePath, destMtPath);
      }
      else
      {
        // Delta form: the storage layer gets the parent's path both on this server and on the
        // client, and isSnapOnSnap is passed through unchanged.
        fsrepl.applyDelta(host, port, imageHomePath, destMtPath, parentImagePath, parentImagePathAtClient, isSnapOnSnap);
      }
    } catch (GHStorageException ge)
    {
      Trace.out("Failed to replicate delta on the remote host " + ge.getMessage());
      throw new OperationException(ge);
    } catch (GHCommonException ge)
    {
      Trace.out("Failed to replicate delta on the remote host " + ge.getMessage());
      throw new OperationException(ge);
    }
  }

  public String replImageTreeGHS() throws OperationException
  {
    // The image comes from the IMAGE argument and the target site from the CLUSTERNAME parameter.
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String clientName = getParamValue(InternalParameter.CLUSTERNAME.toString());

    Trace.out("imageName =%s clientName=%s", imageName, clientName);
    return replicateImageTree(imageName, clientName);
  }

  /*
  * Replicate imageTree to the destMtPath in clientName.
  * This works in both incremental and base image replication
  */

  @Override
  public String replicateImageTree(String imageName,
                                  String clientName)
                                    throws OperationException
  {
    // Starts as success, so an image that isReplicated already reports as present returns success
    // with no work.
    String retVal = GridHomeActionResult.genSuccessOutput();
    //Check if repl is already there

    if (!isImageReplicated(imageName, clientName))
    {
      // A derived image travels as a delta against its parent's copy on the client, so the parent
      // must be there first. The recursion climbs until it reaches an image that is replicated or
      // has no parent. Example: chain A to B to C with nothing replicated; C recurses to B and B
      // to A. A goes by base replication, then B and C go by delta, in that order.
      if (isImageDerived(imageName))
      {
        String parentImage = getParentImage(imageName);
        if (!isImageReplicated(parentImage, clientName))
        {
          retVal = replicateImageTree(parentImage, clientName);
          try
          {
            // The recursive result is parsed only to stop on failure; the failing string is
            // returned as it is.
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            if (!result.isSuccess())
            {
              return retVal;
            }
          } catch (GridHomeActionException e)
          {
            Trace.out("GridHomeActionException " + e.getMessage());
            throw new OperationException(e);
          }
        }
        // BASE_IMAGE_NAME is set just before each replication because a recursive call above
        // leaves it holding the parent's name. The remote filesystem, store and update methods all
        // take the image name from it.
        setParameter(InternalParameter.BASE_IMAGE_NAME.toString(), imageName);
        retVal = replicateImageToClientInc(imageName, parentImage, clientName);
      }
      else
      {
        setParameter(InternalParameter.BASE_IMAGE_NAME.toString(), imageName);
        // Full-copy path for an image with no parent, and also for an image that isImageDerived
        // could not find.
        retVal = replicateImageToClientBase(imageName, clientName);
      }
    }
    return retVal;
  }

  /* Sets the parameter to the value, or removes it when the value is null */
  private void setOrRemoveParameter(String name, String value)
  {
    if (value != null)
    {
      setParameter(name, value);
    }
    else
    {
      removeParameter(name);
    }
  }

  /* Gets the parent image for the image
   * Precondition - image is available at PGHS
   */
  private String getParentImage(String imageName) throws OperationException
  {
    String parentImage = null;
    try
    {
      ImageFactory ifact;
      // Returns the image's prevImage, which is null when the image has no parent; that null ends
      // the parent walks in replicateImageToClientInc. Unlike isImageDerived, a missing image is
      // an error here.
      ifact = ImageFactory.getInstance(m_repository);
      Image im = ifact.fetchImage(imageName);
      parentImage = im.getPrevImage();
    } catch (EntityNotExistsException  | ImageException | RepositoryException e)
    {
      throw new OperationException(e);
    }
   return parentImage;
  }

  /* Checking if an image is derived from a parent image(prevImage is not empty)
   * Precondition - image is available at PGHS
   */
  private boolean isImageDerived(String imageName) throws OperationException
  {
    // A missing image yields false instead of an error, so replicateImageTree sends it down the
    // base path, where fetching it fails and ends the operation.
    boolean isImageDerived = false;
    try
    {
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      Image im = ifact.fetchImage(imageName);
      if (im.getPrevImage() != null)
      {
        isImageDerived = true;
      }
    } catch (EntityNotExistsException ne)
    {
      isImageDerived = false;
    }
    catch (ImageException  | RepositoryException e)
    {
     throw new OperationException(e);
    }
   return isImageDerived;
  }

  /*
   * This gets executed is PGHS
   * This method is used to replicate base image
   */
  private String replicateImageToClientBase(String imageName,
                                             String clientName)
                                            throws OperationException
  {
    String retVal = null;
    try
    {
      // The site type picks the flow. A PEERRHPS site gets its own record through STORE_IMAGE
      // first and UPDATE_IMAGE at the end; any other site only gets the local "image@site" record.
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      Site siteOb = sfact.fetchSite(clientName);
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      Image im = ifact.fetchImage(imageName);
      // IMAGE_TYPE travels with the parameters so the remote filesystem sizing and updateImagePGHS
      // can read the type.
      setParameter(InternalParameter.IMAGE_TYPE.toString(), im.getImageType().toString());

      if (siteOb.getSiteType() == SiteType.PEERRHPS)
      {
        writeMessage(m_msgBndl.getMessage("4111", false, imageName));

        // The STORE_IMAGE result is checked before any filesystem is made, so a refusal by the
        // peer stops the replication with nothing created.
        String retValue = invokePeerRHPS(clientName,
                                  PeerServerProxy.PeerServerMethod.STORE_IMAGE);

        GridHomeActionResult res = new GridHomeActionResult(retValue);
        if (!res.isSuccess())
        {
          return retValue;
        }
      }
      else
      {
        writeMessage(m_msgBndl.getMessage("1867", false, imageName));
      }
      writeMessage(m_msgBndl.getMessage("2465", false, imageName, clientName));
      writeMessage(m_msgBndl.getMessage("1254", false));
      // createBaseFS names the checkpoint and has the client build the ACFS filesystem; a
      // successful result must contain mntPath, the key internalCreateFS returns.
      retVal = createBaseFS(imageName, clientName);

      // We expect mount Path in return value
      GridHomeActionResult result = new GridHomeActionResult(retVal);
      if (!result.isSuccess())
      {
        return retVal;
      }
      Map<String,String> retArgs = result.getReturnValues();
      String mntPath = retArgs.get("mntPath");
      Trace.out("Mount Path = %s", mntPath);

      // The local "image@client" record is created, or reused if it already exists, before any
      // data is copied.
      Image storeImg = storeImage(imageName, clientName);
      // Full copy of the server's home into the client mount; no parent is passed.
      retVal = replicateImageToClient(clientName, im.getHomePath(), mntPath);
      result = new GridHomeActionResult(retVal);
      if (!result.isSuccess())
      {
        return retVal;
      }
      // Example: mntPath "/s/images_repl/img1" gives the client home "/s/images_repl/img1/swhome".
      String imagePath = mntPath + File.separator + "swhome";
      storeImg.setHomePath(imagePath);

      // HOMEPATH is what updateImagePGHS reads as the new home path and stores on the image.
      setParameter(InternalParameter.HOMEPATH.toString(), imagePath);

      storeImg.setComplete(true);
      Trace.out("Home path is : " + imagePath);
      // Version parameters are sent only for images that are not SOFTWARE. dbswVersion takes
      // precedence over imgVersion, and FULL_VERSION is sent in both branches.
      if (storeImg.getImageType().isType(BaseImageType.SOFTWARE) == false)
      {
        if (storeImg.getdbswVersion() != null)
        {
          Trace.out("Setting version param : " + storeImg.getdbswVersion().toString());
          setParameter(InternalParameter.VERSION.toString(),
                       storeImg.getdbswVersion().toString());
          Trace.out("Setting full version param : " + storeImg.getFullVersion().toString());
          setParameter(InternalParameter.FULL_VERSION.toString(),
                       storeImg.getFullVersion().toString());
        }
        else if (storeImg.getImgVersion() != null)
        {
          Trace.out("get storeimage version" + storeImg.getImgVersion());
          Trace.out("Setting version param : " + storeImg.getImgVersion());
          setParameter(InternalParameter.VERSION.toString(),
                       storeImg.getImgVersion());
          Trace.out("Setting full version param : " + storeImg.getFullVersion().toString());
          setParameter(InternalParameter.FULL_VERSION.toString(),
                       storeImg.getFullVersion().toString());
        }
      }

      // The bug list, patch list, location, checksum and hash algorithm are each sent only when
      // present. A null value leaves any earlier parameter of the same name in place.
      List<String> bugNumbersList = storeImg.getBugNumbersList();
      if (bugNumbersList != null )
      {
        setParameter(InternalParameter.BUG_NUMS.toString(), list2String(bugNumbersList));
      }

      List<String> patchesList = storeImg.getPatchesList();
      Trace.out("patchesList size :  " + (patchesList == null ? 0 : patchesList.size()));
      if (patchesList != null )
      {
        setParameter(InternalParameter.ID_PATCHES.toString(), list2String(patchesList));
      }

      String  locationOnTarget = storeImg.getLocationOnTarget();
      String cksum = storeImg.getCksum();
      GHConstants.HashAlgo algo  = storeImg.getHashAlgo();

      if ( locationOnTarget != null)
      {
        setParameter(InternalParameter.LOCATION_ON_TARGET.toString(),
                    locationOnTarget);
      }
      if ( cksum != null)
      {
        setParameter(InternalParameter.CKSUM.toString(), cksum);
      }
      if ( algo != null)
      {
        // The algorithm is sent as its enum name, which updateImagePGHS turns back into the enum
        // with valueOf.
        setParameter(InternalParameter.HASH_ALGO.toString(), algo.name());
      }
      writeMessage(m_msgBndl.getMessage("2466", false, imageName, clientName));
      if (siteOb.getSiteType() == SiteType.PEERRHPS)
      {
        // IS_BASE_REPLICATION set to "TRUE" makes updateImagePGHS on the peer take a snapshot of
        // the new home and return its path as homePath.
        setParameter(InternalParameter.IS_BASE_REPLICATION.toString(), "TRUE");
        String peerRHPS = clientName;
        String retValue = invokePeerRHPS(peerRHPS,
                                  PeerServerProxy.PeerServerMethod.UPDATE_IMAGE);
        
        GridHomeActionResult res = new GridHomeActionResult(retValue);
        if (!res.isSuccess())
        {
          return retValue;
        }
        retArgs = res.getReturnValues();
        String updatedHomePath = retArgs.get("homePath");
        // The peer's snapshot home replaces mntPath/swhome on the local record; for other site
        // types the record keeps mntPath/swhome.
        storeImg.setHomePath(updatedHomePath);
      }
      // The record, with its complete flag and final home path, is written only here. Any early
      // return above leaves the stored record as storeImage created it.
      ifact.updateImage(storeImg);
      if (siteOb.getSiteType() == SiteType.PEERRHPS)
      {
        writeMessage(m_msgBndl.getMessage("4112", false, imageName));
      }
      else
      {
        writeMessage(m_msgBndl.getMessage("1868", false, imageName));
      }
      return retVal;
    } catch (ImageException  | RepositoryException | ACEException
        | EntityNotExistsException | GridHomeActionException
        | ImageTypeException | SiteException | EntityAlreadyExistsException e)
    {
      Trace.out("%s exception encountered : %s ",
                e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e.getMessage());
    }
  }

  /*
   * This gets executed is PGHS
   * This method is used to replicate incremental image
   * using delta replication
   */
  private String replicateImageToClientInc(String imageName,
                                           String parentImageName,
                                           String clientName)
                                            throws OperationException
  {
    String retVal = null;
    try
    {
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      Site siteOb = sfact.fetchSite(clientName);
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      Image im = ifact.fetchImage(imageName);

      // The type is sent both as the IMAGE_TYPE parameter and as the IMAGETYPE argument;
      // internalCreateSnapOnReplicate reads the latter when sizing a snapshot.
      setParameter(InternalParameter.IMAGE_TYPE.toString(), im.getImageType().toString());
      setArgument(GridHomeOption.IMAGETYPE.toString(), im.getImageType().toString());

      String retValue = null;
      // isRHPC holds only for GHC sites and isPEER only for PEERRHPS sites. A site of any other
      // type gets neither, so the loop below never sets isSnapOnSnap for it.
      boolean isRHPC = siteOb.getSiteType() == SiteType.GHC;
      boolean isPEER = siteOb.getSiteType() == SiteType.PEERRHPS ;
      if (isPEER)
      {
        writeMessage(m_msgBndl.getMessage("4111", false, imageName));
        retValue = invokePeerRHPS(clientName,
                                  PeerServerProxy.PeerServerMethod.STORE_IMAGE);
        GridHomeActionResult res = new GridHomeActionResult(retValue);
        if (!res.isSuccess())
        {
          return retValue;
        }
      }
      else
      {
        writeMessage(m_msgBndl.getMessage("1867", false, imageName));
      }
      Trace.out(" calling storage image for : " + imageName);
      // storeImage copies prevImage from the server record, so the client record also points at
      // the parent.
      Image storeImg = storeImage(imageName, clientName);
      //Walk up the parent chain to find the base image and decide
      //whether the delta has to be applied as snapshot on snapshot
      String tmpPrevImageName = parentImageName;
      String baseImageName = parentImageName;
      int prevImageLevel = 0;
      boolean isSnapOnSnap = false;

      // Counts levels above the image. For a GHC site with chain A to B to C, sending C (parent
      // B): level 1 sets base to B, level 2 sets base to A and marks snap on snap. Sending B
      // (parent A) ends after level 1 with base A and no snap on snap. For a PEERRHPS site, the
      // first level already marks snap on snap and leaves base equal to the parent.
      while(tmpPrevImageName != null)
      {
        prevImageLevel++;
        baseImageName = tmpPrevImageName;
        tmpPrevImageName = getParentImage(tmpPrevImageName);
        if(prevImageLevel >= 2 && !isSnapOnSnap && isRHPC)
        {
          isSnapOnSnap = true;
          break;
        }
        
        if(prevImageLevel >= 1 && !isSnapOnSnap && isPEER)
        {
          isSnapOnSnap = true;
          break;
        }
      }
      // Client records are named "image@client", so the parent must already have one on this
      // client; if it does not, fetchImage throws EntityNotExistsException and the operation
      // fails.
      String parentImAtClient = parentImageName + "@" + clientName;
      Image paretnImageAtClient = ifact.fetchImage(parentImAtClient);
      String paImgPath = paretnImageAtClient.getHomePath();
      Trace.out("Parent image path is " + paImgPath);

      // The base's client record must exist too, though its home path is only traced.
      String baseImAtClient = baseImageName + "@" + clientName;
      Image baseImageAtClient = ifact.fetchImage(baseImAtClient);
      String baseImgPath = baseImageAtClient.getHomePath();
      // The mount path is the filesystem of the root image, which holds every derived image.
      String rootImageName = baseImageName;
      // Walks from the base up to the image with no parent. Example: a base A with no parent
      // leaves rootImageName as A, so the segment sought is "images_repl/" plus A's internal name.
      for (String p = getParentImage(rootImageName); p != null; p = getParentImage(p))
      {
        rootImageName = p;
      }
      String replImageFixPath = "images_repl" + File.separator +
                                getInternalName(rootImageName, true);

      Trace.out("Base image path is " + baseImgPath);
      Trace.out("Replicated image constant path " + replImageFixPath);
      
      // Cuts the parent's client home path back to the end of "images_repl/<internal name of
      // the root image>". Example: "/s/images_repl/img1/snaps/x/swhome" gives
      // "/s/images_repl/img1". This relies on the parent's path holding that segment, as
      // internalCreateFS builds the mount path from the same pieces.
      int replImageRelFixPathIndex = paImgPath.lastIndexOf(replImageFixPath);
      String mntPath = paImgPath.substring(0, replImageRelFixPathIndex + replImageFixPath.length());
      Trace.out("Mount path " + mntPath);

      Image pimg = ifact.fetchImage(parentImageName);
      Image cimg = ifact.fetchImage(imageName);

      // Passing the parent's server path selects the delta form in internalReplACFSServerImage.
      // The data goes into the root image's mount on the client, next to the parent's client home
      // paImgPath.
      retVal = replicateImageToClient(clientName,
                                      cimg.getHomePath(),
                                      mntPath,
                                      pimg.getHomePath(),
                                      paImgPath,
                                      isSnapOnSnap);
      
      GridHomeActionResult result = new GridHomeActionResult(retVal);
      if (!result.isSuccess())
      {
        return retVal;
      }

      //Now retrieve the snap name from the image home path
      ACFSRepl fsrepl = GHStorageFactory.getInstance().getACFSRepl();
      // The client copy sits in a snapshot with the same name as the child's snapshot on the
      // server. Example: snapName "s2" gives mntPath, then SNAPSHOT_PATH, then "s2/swhome".
      String snapName = fsrepl.getSnapName(cimg.getHomePath());
      String imagePath = mntPath + File.separator + GHConstants.SNAPSHOT_PATH +
                         File.separator + snapName + File.separator + "swhome";
      
      storeImg.setHomePath(imagePath);
      storeImg.setComplete(true);
      setParameter(InternalParameter.HOMEPATH.toString(), imagePath);

      // Only dbswVersion is sent here; unlike base replication, there is no imgVersion fallback
      // and no FULL_VERSION outside the peer branch.
      if (!storeImg.getImageType().isType(BaseImageType.SOFTWARE)
          && storeImg.getdbswVersion() != null)
      {
        setParameter(InternalParameter.VERSION.toString(),
                     storeImg.getdbswVersion().toString());
      }
      // Unlike base replication, the local record is written before the peer update, so a failed
      // UPDATE_IMAGE still leaves it stored as complete.
      ifact.updateImage(storeImg);
      writeMessage(m_msgBndl.getMessage("2466", false, imageName, clientName));
      if (isPEER)
      {
        // PARENT_IMAGE_NAME lets updateImagePGHS on the peer record the parent link.
        // IS_BASE_REPLICATION is removed because an ancestor's base replication earlier in the
        // same replicateImageTree run may have left it "TRUE", which would make the peer take a
        // snapshot.
        setParameter(InternalParameter.PARENT_IMAGE_NAME.toString(), parentImageName);
        removeParameter(InternalParameter.IS_BASE_REPLICATION.toString());
        // Each value this image lacks is removed rather than left over from an ancestor, so the
        // peer stores only this image's own values.
        setOrRemoveParameter(InternalParameter.FULL_VERSION.toString(),
                             storeImg.getFullVersion() == null ? null : storeImg.getFullVersion().toString());
        List<String> bugNumbersList = storeImg.getBugNumbersList();
        setOrRemoveParameter(InternalParameter.BUG_NUMS.toString(),
                             bugNumbersList == null ? null : list2String(bugNumbersList));
        List<String> patchesList = storeImg.getPatchesList();
        setOrRemoveParameter(InternalParameter.ID_PATCHES.toString(),
                             patchesList == null ? null : list2String(patchesList));
        setOrRemoveParameter(InternalParameter.LOCATION_ON_TARGET.toString(),
                             storeImg.getLocationOnTarget());
        setOrRemoveParameter(InternalParameter.CKSUM.toString(), storeImg.getCksum());
        GHConstants.HashAlgo algo = storeImg.getHashAlgo();
        setOrRemoveParameter(InternalParameter.HASH_ALGO.toString(),
                             algo == null ? null : algo.name());
        String peerRHPS = clientName;

        retValue = invokePeerRHPS(peerRHPS,
                                  PeerServerProxy.PeerServerMethod.UPDATE_IMAGE);
        GridHomeActionResult res = new GridHomeActionResult(retValue);
        if (!res.isSuccess())
        {
          return retValue;
        }
      }
      if (isPEER)
      {
        writeMessage(m_msgBndl.getMessage("4112", false, imageName));
      }
      else
      {
        writeMessage(m_msgBndl.getMessage("1868", false, imageName));
      }
      return retVal;
    } catch (ImageException  | RepositoryException | ACEException
        | EntityNotExistsException | EntityAlreadyExistsException | ImageTypeException
        | SiteException | GridHomeActionException | GHCommonException e)
    {
        Trace.out("Exception encoutered during replication" + e.getMessage());
        throw new OperationException( e.getMessage());
    }
  }
  
/* Get the platform (ARU_ID) from the image home(swhome)
 */
public String  getPlatformName(String home) throws OperationException
{ 
  // The test uses the trimmed path, but the separator is added to the untrimmed value. Example:
  // "/x/home" becomes "/x/home/", and the file read is
  // "/x/home/inventory/ContentsXML/oraclehomeproperties.xml".
  if(! home.trim().endsWith(File.separator))
    home = home + File.separator;
  try {
    String homeProps = home + "inventory/ContentsXML/oraclehomeproperties.xml";
    File homePropsFile = new File(homeProps);
    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    // Secure processing is required; a parser that rejects this feature fails the call through
    // ParserConfigurationException.
    dbFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
    try
    {
      // Refusing any DOCTYPE keeps external entities out. A parser that lacks this feature is
      // tolerated, and parsing continues with secure processing alone.
      dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    }
    catch (ParserConfigurationException e)
    {
      // ignore exception
      Trace.out("Ignore exception " + e.getMessage());
    }

    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    Document doc = dBuilder.parse(homePropsFile);
    doc.getDocumentElement().normalize();
    // normalize merged adjacent text nodes first, so the whole text of the first ARU_ID element is
    // read.
    String aruID = doc.getElementsByTagName("ARU_ID").item(0).getTextContent();
    Trace.out("ARU_ID="+aruID);
    return aruID;
  } catch (IOException e) {
    Trace.out("IOException: "+e.getMessage());
    throw new OperationException( e.getMessage());
  } catch (ParserConfigurationException e) {
    Trace.out("ParserConfigurationException: "+e.getMessage());
    throw new OperationException( e.getMessage());
  } catch (SAXException e) {
    Trace.out("SAXException: "+e.getMessage());
    throw new OperationException( e.getMessage());
  }

 }

/* This gets executed is GHS
 * Update the ACFS specific image management attributes in the
 * image repository
 */
  public String updateImagePGHS() throws OperationException
  {
    Image imageRHP = null;
    EnumMap<OracleGroupsEnum, String> groups = null;
    try
    {
      String imageName = null;
      String updatedHomepath = null;
      // Only the exact string "TRUE" turns on the snapshot step; null or any other value leaves
      // isbase false.
      String isBaseRepl = getParamValue(InternalParameter.IS_BASE_REPLICATION.toString());
      Trace.out("updateImagePGHS() isBaseRepl: " + isBaseRepl);
      boolean isbase = false;
      if(isBaseRepl != null && isBaseRepl.equals("TRUE"))
      {
        isbase = true;
      }
      
      // BASE_IMAGE_NAME is preferred, with the IMAGE argument as fallback when it is null or
      // empty; storeImagePGHS, internalCreateFS and internalCreateSnapOnReplicate use the same
      // rule.
      imageName = getParamValue(InternalParameter.BASE_IMAGE_NAME.toString());
      if(imageName == null || imageName.isEmpty())
      {
        imageName = getArgValue(GridHomeOption.IMAGE.toString());
      }
      
      String homePath = getParamValue(InternalParameter.HOMEPATH.toString());
      String version = getParamValue(InternalParameter.VERSION.toString());
      String fullVersion = getParamValue(InternalParameter.FULL_VERSION.toString());

      getParamValue(InternalParameter.IMAGE_SIZE.toString());
      //Even though type is known during publish, we again do this to store
      //at client also
      String imgTypeName = getParamValue(InternalParameter.IMAGE_TYPE.toString());
  
      String patches = getParamValue(InternalParameter.ID_PATCHES.toString());
      String bugNums = getParamValue(InternalParameter.BUG_NUMS.toString());
      String chkSum = getParamValue(InternalParameter.CKSUM.toString());
      String algoStr = getParamValue(InternalParameter.HASH_ALGO.toString());
      String locationOnTarget = getParamValue(InternalParameter.LOCATION_ON_TARGET.toString());
  
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
      ImageType imgType = itfact.fetchImageType(imgTypeName);
      // findACFS locates the filesystem holding homePath; its disk group and volume name are
      // recorded on the image below.
      AsmClusterFileSystem acfs = findACFS(homePath);
      String parentImgName = getParamValue(InternalParameter.PARENT_IMAGE_NAME.toString());
      Trace.out(" Parent image name is : " + parentImgName);
     
      Trace.out("Checking for existence of image " + imageName);
      // The record must already exist, for example from storeImagePGHS; a missing one ends in
      // OperationException.
      imageRHP = ifact.fetchImage(imageName);
      imageRHP.setImageType(imgType);
      
      Version ver = null;
      // EXAPATCHSOFTWARE images keep their version only as the raw string; every other type also
      // gets it parsed into a Version.
      if(version != null && imgType.getBaseType() != BaseImageType.EXAPATCHSOFTWARE)
        ver = Version.getVersion(version);
      
      // Only ORACLEGISOFTWARE and ORACLEDBSOFTWARE images read platform and OS groups from the
      // home itself. The platform comes from the properties XML under homePath and the groups from
      // homePath/bin, using the parsed version.
      if ( (imgType.getBaseType() == BaseImageType.ORACLEGISOFTWARE) || (imgType.getBaseType() == BaseImageType.ORACLEDBSOFTWARE) )
      {
        imageRHP.setPlatform(getPlatformName(homePath));
        ClusterwareInfo clwInfo = new ClusterwareInfo();
        groups = new EnumMap<>(clwInfo.getOracleGroups((homePath + File.separator + "bin"), ver, "localnode"));
        imageRHP.setGroups(groups);
      }

      if ( ver != null)
      {
        Trace.out("version string is :  " + ver);
        imageRHP.setdbswVersion(ver);
      }
      if(version != null)
      {
        Trace.out("base image version :" + version);
        imageRHP.setImgVersion(version);
      }
      // Called even when FULL_VERSION is absent, in which case null is passed.
      imageRHP.setFullVersion(fullVersion);

      // The size is measured from the replicated directory and replaces the size set when the
      // record was created.
      imageRHP.setImageSize(m_serverCommon.getDirSize(homePath));
      imageRHP.setDiskGroup(acfs.getDiskGroup());
      imageRHP.setVolume(acfs.getVolumeName());
      imageRHP.setHomePath(homePath);

      if (patches != null)
      {
        // Comma-separated text becomes a list, e.g. "111,222" gives [111, 222]; Arrays.asList
        // returns a fixed-size list.
        List<String> patchesLst = Arrays.asList(patches.split(","));
        imageRHP.setPatchesList(patchesLst);
      }
      if(bugNums != null)
      {
        List<String> bugNumbersLst = Arrays.asList(bugNums.split(","));
        imageRHP.setBugNumbersList(bugNumbersLst);
      }

      if(chkSum != null)
      {
        imageRHP.setCksum(chkSum);
      }

      if(algoStr != null)
      {
        // valueOf needs the exact enum name the sender wrote with name(); any other string throws
        // IllegalArgumentException.
        GHConstants.HashAlgo algo = GHConstants.HashAlgo.valueOf(algoStr);
        imageRHP.setHashAlgo(algo);
      }

      if(locationOnTarget != null)
      {
        imageRHP.setLocationOnTarget(locationOnTarget);
      }
  
      if(parentImgName!=null)
      {
        imageRHP.setPrevImage(parentImgName);
      }
      imageRHP.setComplete(true);
      // The record, including the new home path, is saved before the snapshot step, because
      // internalCreateSnapOnReplicate fetches the image again and reads its home path to find the
      // filesystem.
      ifact.updateImage(imageRHP);
      // we just completed image creation.
      // for a base image replication a snapshot is created as well
      if (isbase) 
      {
          updatedHomepath = internalCreateSnapOnReplicate();
      }
      // For a base replication this carries the snapshot home. Otherwise updatedHomepath is still
      // null and the text is "homePath=null", which the incremental sender does not read.
      String retVal = "homePath=" + updatedHomepath;

      /* Delete the checkpoint file that was created during replication
       * process.
       */
      String siteName = getArgValue(GridHomeOption.SERVER.toString());
      Trace.out("deleting the checkpoint file");
      GHCheckPoints wcCkpt = null;
      wcCkpt = new GHCheckPointsImpl(getInternalName(imageName, true) + UNDERSCORE + siteName);
      String ckptFname = wcCkpt.getGHCkptfname();
      wcCkpt.clearGHCkptCache();
      Trace.out("check existence of  ckpt file " + ckptFname);
       // The cached checkpoint data was cleared just above; this removes the file itself, if a
       // name was returned and the file is present.
       if ( ckptFname != null)
       {
         Trace.out("deleting ckpt file " + ckptFname);
         File reader = new File(ckptFname);
	 if(reader.exists()) reader.delete();
       }

      return GridHomeActionResult.genSuccessRetValue(new String[]{retVal});
    } catch (RepositoryException | EntityNotExistsException
        | InstallException | ImageException | UtilException | VerificationException
        | InvalidPathException | ResultValuesUnavailableException | GHCommonException
        | NotExistsException | ConfigurationException
        | ImageTypeException
        | ACEException e)
    {
      Trace.out("Exception encoutered during updation %s:%s",
                e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException( e.getMessage());
    }
  }


/**
 * Returns five entries in fixed order. The named user gets READ, EXECUTE and DELETE_CHILD; role
 * OTHER gets READ; GH_IMG_PUBLISH gets READ, WRITE, DELETE, READ_ACL and WRITE_ACL; GH_IMG_ADMIN
 * gets every Privilege value; GH_IMG_VISIBILITY gets READ, READ_ACL and WRITE_ACL.
 */
public List<ACE> getDefaultACEList(String name) throws ACEException
{
  ACEFactory acefact = ACEFactory.getInstance(m_repository);
  List<ACE> acelist = new ArrayList<ACE>();

  ACE ace = acefact.buildACE(name);
  ace.setACEType(ACEType.USER);
  // The number given to ArrayList is only an initial capacity; the list grows to hold all three
  // privileges.
  List<Privilege> privs = new ArrayList<Privilege>(1);
  privs.add(Privilege.READ);
  privs.add(Privilege.EXECUTE);
  privs.add(Privilege.DELETE_CHILD);
  ace.setPrivileges(privs);

  acelist.add(ace);

  ace = acefact.buildACE(BuiltInRoles.OTHER.toString());
  ace.setACEType(ACEType.ROLE);
  privs = new ArrayList<Privilege>(1);
  privs.add(Privilege.READ);
  ace.setPrivileges(privs);
  acelist.add(ace);

  ace = acefact.buildACE(BuiltInRoles.GH_IMG_PUBLISH.toString());
  ace.setACEType(ACEType.ROLE);
  privs = new ArrayList<Privilege>(5);
  privs.add(Privilege.READ);
  privs.add(Privilege.WRITE);
  privs.add(Privilege.DELETE);
  privs.add(Privilege.READ_ACL);
  privs.add(Privilege.WRITE_ACL);
  ace.setPrivileges(privs);
  acelist.add(ace);

  ace = acefact.buildACE(BuiltInRoles.GH_IMG_ADMIN.toString());
  ace.setACEType(ACEType.ROLE);
  privs = new ArrayList<Privilege>();
  // Copies every Privilege constant, so a privilege added to the enum is granted to GH_IMG_ADMIN
  // as well.
  for (Privilege p : Privilege.values())
  {
    privs.add(p);
  }
  ace.setPrivileges(privs);
  acelist.add(ace);

  ace = acefact.buildACE(BuiltInRoles.GH_IMG_VISIBILITY.toString());
  ace.setACEType(ACEType.ROLE);
  privs = new ArrayList<Privilege>(3);
  privs.add(Privilege.READ);
  privs.add(Privilege.READ_ACL);
  privs.add(Privilege.WRITE_ACL);
  ace.setPrivileges(privs);
  acelist.add(ace);

  return acelist;
}

  /*
   * This gets executed in PGHS
   * This method checks if the image name is present in repository
   * If present and is complete flag is set to false, then it is
   * not a duplicate image, if not present it creates a record
   * in the image repository and if it is present and complete it throws an exception
   * This prevents duplicate base image into repository.
   */
  public String storeImagePGHS() throws OperationException
  {
    Image image = null;
    Image imageRHP = null;
    String imageName = null;
    String servName = null;
    ImageFactory ifact = null;
    String userName = null;
    ImageState imgState = ImageState.PUBLISHED;
    try
    {
      // The CRS user and the SERVER argument together form the creator's client ID for a new
      // record.
      userName = (new Util()).getCRSUser();
      imageName = getParamValue(InternalParameter.BASE_IMAGE_NAME.toString());
      if (imageName == null || imageName.isEmpty()) {
        imageName = getArgValue(GridHomeOption.IMAGE.toString());
      }
      
      servName = getArgValue(GridHomeOption.SERVER.toString());
      ifact = ImageFactory.getInstance(m_repository);
      
      Trace.out("Checking for existence of image " + imageName);
      image = ifact.fetchImage(imageName);
      // A complete record counts as a duplicate and fails with message 2464. An incomplete one is
      // accepted unchanged, so storing again after an unfinished replication goes through.
      if (image.isComplete())
      {
        throw new OperationException(m_msgBndl.getMessage(
                                       "2464", true, imageName, servName));
      }
      return GridHomeActionResult.genSuccessOutput();
    } catch (EntityNotExistsException ene)
    {
      // Only a missing record reaches this branch; it is built, stored and reported as success.
      try
      {
        image = ifact.buildImage(imageName);
        image.setSiteName(servName);
        image.setImageState(imgState);

        Trace.out("Creating ACEs for a newly created image");
        String creatingUser = getClientID(userName, servName);
        image.setCreator(creatingUser);
        OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
        // The creator must exist as an OSUser; if it does not, EntityNotExistsException ends the
        // call.
        OSUser owner = ofact.fetchUser(creatingUser);
        image.setOwner(owner);

        List<ACE> acelist = getDefaultACEList(creatingUser);

        image.setACEList(acelist);
        image.setIsOnACFS(true);

        // The size starts at 10 * 1024 * 1024 = 10485760; updateImagePGHS later overwrites it with
        // the measured directory size.
        image.setImageSize(10 * 1024 * 1024);

        ifact.storeImage(image);
        // Marks on m_ghs that the image record now exists.
        m_ghs.setImageExists(true);
        //fake a successful return value
        return GridHomeActionResult.genSuccessOutput();
      } catch (RepositoryException | ACEException | ImageException
          | OSUserException | EntityNotExistsException | GridHomeServerException
          | EntityAlreadyExistsException ie)
      {
        Trace.out("Failed with exception %s:%s",
                  ie.getClass().getSimpleName(), ie.getMessage());
        throw new OperationException( ie.getMessage());
      }
    } catch (ImageException  | UtilException | RepositoryException e)
    {
      Trace.out("Failed with exception %s:%s",
                e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException( e.getMessage());
    }
  }

  /*
   * This gets executed in PGHS
   * This method is to store images at the client(GHC)
   */
  private Image storeImage(String imageName, String clientName)
                          throws ImageException, RepositoryException,
                          ACEException, EntityAlreadyExistsException,
                          EntityNotExistsException, ImageTypeException
  {
    Image image = null;
    // The client copy is a separate record named "image@client", e.g. "img1@clu2"; an existing
    // record is returned unchanged, with no fields copied.
    String imageNameStr = imageName + "@" + clientName;
    Image imageRHP = null;
    ImageFactory ifact = ImageFactory.getInstance(m_repository);
    // The server record is fetched first, so a missing source image fails even when the client
    // record exists.
    imageRHP =  ifact.fetchImage(imageName);

    try
    {
      Trace.out("Checking for existence of image " + imageNameStr);
      image = ifact.fetchImage(imageNameStr);
    } catch (EntityNotExistsException ene)
    {
      image = ifact.buildImage(imageNameStr);
      image.setSiteName(clientName);
      image.setImageType(imageRHP.getImageType());
      // ACE list, prevImage and owner come from the server record, so the client copy keeps the
      // same access entries and parent link.
      image.setACEList(imageRHP.getACEList());
      image.setPrevImage(imageRHP.getPrevImage());
      image.setImageState(ImageState.PUBLISHED);
      ImageType imgType = imageRHP.getImageType();
      // EXAPATCHSOFTWARE images carry imgVersion; every other type carries dbswVersion.
      if ( imgType.getBaseType() == BaseImageType.EXAPATCHSOFTWARE)
      {
        image.setImgVersion(imageRHP.getImgVersion());
      }
      else
      {
        image.setdbswVersion(imageRHP.getdbswVersion());
      }
      image.setFullVersion(imageRHP.getFullVersion());
      image.setBugNumbersList(imageRHP.getBugNumbersList());
      image.setPatchesList(imageRHP.getPatchesList());
      image.setCksum(imageRHP.getCksum());
      image.setHashAlgo(imageRHP.getHashAlgo());
      image.setLocationOnTarget(imageRHP.getLocationOnTarget());
      image.setOwner(imageRHP.getOwner());

      ifact.storeImage(image);
    }
    return image;
  }

  /*
   * This gets executed in PGHS
   * This method is to set checkpoint name to create filesystem
   * for storing images at the client(GHC)
   */
  private String createBaseFS(String imageName, String clientName)
                              throws OperationException
  {
    // Example: internal name "img1" and client "clu2" give "img1", then UNDERSCORE, then "clu2",
    // as the checkpoint name for the client's filesystem steps.
    String ckptFileName = getInternalName(imageName, true) + UNDERSCORE + clientName;
    Trace.out("Checkpoint file name is..." + ckptFileName);
    setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);

    // The client creates its filesystem from the current parameters. The result is returned
    // unparsed, and the caller reads mntPath from it.
    String retVal = invokeRemoteRHP(clientName,
                                    RemoteProxy.RemoteMethod.CREATE_FILESYSTEM);

    return retVal;
  }
  
  public String createFilesystemPGHS() throws OperationException 
  {
    return internalCreateFS();
  }

  /**
   * Both entry points share internalCreateFS, which chooses the storage root and disk group itself
   * through isGHC.
   */
  public String createFilesystemGHC() throws OperationException 
  {
    return internalCreateFS();
  }
  
  /*
   * This gets executed in PGHS and GHC
   * This method is used to create the filesystem with default size of 15GB.
   * Depending on the image type and image size, different size is calculated.
   */
  private String internalCreateFS() throws OperationException
  {
    Trace.out("Entering creation of local storage");
    String imageName = getParamValue(InternalParameter.BASE_IMAGE_NAME.toString());
    if (imageName == null || imageName.isEmpty()) {
      imageName = getArgValue(GridHomeOption.IMAGE.toString());
    }
    DiskGroup diskGroup = null;
    Volume volStorage = null;
    ASMFactory asmFact = null;
    AsmClusterFileSystem acfs = null;
    GHStorageFactory storageFact = null;
    String dgName = null;
    String volName = null;
    String ckptName = null;
    String ckptState = null;

    try
    {
      asmFact = ASMFactory.getInstance();
      storageFact = GHStorageFactory.getInstance();
      String storagePath = null;
      // isGHC picks m_ghc or m_ghs, both for the storage root here and for the disk group below.
      if (isGHC())
      {
        storagePath = m_ghc.getStoragePath() + File.separator + "images_repl";
      }
      else
      {
        storagePath = m_ghs.getStoragePath() + File.separator + "images_repl";
      }
      // Example: storage root "/s" and internal name "img1" give the mount path
      // "/s/images_repl/img1"; replicateImageToClientInc later looks for this same tail in client
      // paths.
      String acfsMtPath = storagePath + File.separator + getInternalName(imageName, true);
      Trace.out("acfs mount path = " + acfsMtPath);

      // Creating volume file.
      Trace.out("creating local storage ");
      writeMessage(m_msgBndl.getMessage("1254", false));
      ckptName = GHOperationType.IMAGE_REPL.IMAGE_REPL_LOCAL_CRVOL.toString();
      // Each of the three steps (volume, filesystem, start) runs only when writeCkptStart returns
      // "FALSE"; any other state skips that step.
      ckptState = writeCkptStart(ckptName);

      Trace.out("getting local diskgroup");      
      if (isGHC()) {
        diskGroup = m_ghc.diskGroup();
      }
      else {
        diskGroup = m_ghs.diskGroup();
      }
      // Nothing can be created without a disk group, so the operation stops with message 1229.
      if (diskGroup == null)
      {
        String errmsg = m_msgBndl.getMessage("1229", true);
        throw new OperationException(errmsg);
      }
      dgName = diskGroup.getUserAssignedName();

      // Create a volume with a random name, retrying on name clashes
      if (ckptState.equals("FALSE"))
      {
        boolean isVolCreated = false;
        int numTries = 1;
        while (! isVolCreated)  {
          // Math.random()*999999 truncated to int gives 0 to 999998; e.g. 0.5 yields
          // "ghvol499999".
          volName =  "ghvol" + ((int)(Math.random()*999999));
          Trace.out("Volume Name = " + volName);

          volStorage = storageFact.getVolume(diskGroup, volName);
          try
          {
            String imgSizeStr = getParamValue(InternalParameter.IMAGE_SIZE.toString());
            String baseType = getParamValue(InternalParameter.BASE_TYPE.toString());

            // BASE_TYPE takes precedence; IMAGE_TYPE is the fallback when BASE_TYPE is null or
            // blank.
            if(baseType == null || baseType.trim().isEmpty()) 
            {
              baseType = getParamValue(InternalParameter.IMAGE_TYPE.toString()); 
            }
            
            // Default volume size in GB
            int volSize = 15;
            Trace.out("image size string is " + imgSizeStr);
            Trace.out("Base type image is : " + BaseImageType.getEnumMember(baseType));
            if(imgSizeStr != null) 
            {  
              // new Integer throws NumberFormatException on text that is not a decimal integer.
              int imgSize = new Integer(imgSizeStr);
              int imgSizeGB = getImageSizeToBeCreated(imgSize, BaseImageType.getEnumMember(baseType));
              
              Trace.out("imgSize " + imgSize + " imgSizeGB " + imgSizeGB);

              // A size of zero or less keeps the 15 GB default even though imgSizeGB was computed;
              // e.g. IMAGE_SIZE "0" creates a 15 GB volume.
              if (imgSize > 0) volSize = imgSizeGB;
            }

            Trace.out("Volume size = " + volSize);
            volStorage.create(volSize);
            isVolCreated = true;
            
          } catch (InsufficientSpaceException | ImageTypeException e)
          {
            // Calle is supposed to take care of the exception
            throw new OperationException(e.getMessage());
          } catch (AlreadyExistsException e)
          {
            Trace.out("The volume " + volName + " already exists, number of tries = " + numTries);
            // numTries starts at 1 and rises on each name clash, so the tenth clash makes it 11
            // and stops with message 1165; at most ten names are tried. Space and type errors stop
            // at once with no retry.
            if (++numTries > 10)
            {
              String errmsg = m_msgBndl.getMessage("1165", true);
              throw new OperationException(errmsg);
            }
          }
        }
        // The chosen name is saved as the checkpoint property VOLUME_NAME, so a run that skips
        // this step can read it back below.
        setParameter(InternalParameter.CHKPT_PROPS.toString(), "VOLUME_NAME");
        setParameter(InternalParameter.CHKPT_STATE.toString(), volName);
        writeGHCheckpointPropertyData(ckptName);
        writeCkptSuc(ckptName);
      }
      // volName is null only when the volume step was skipped by its checkpoint. The name then
      // comes from the saved VOLUME_NAME property, with CHKPT_PROPS set first to select it.
      if (volName == null) {
        setParameter(InternalParameter.CHKPT_PROPS.toString(), "VOLUME_NAME");
        volName = readGHCheckpointPropertyData(ckptName);
        Trace.out(" volumn name from check point : " + volName);
      }

      Trace.out("Getting the volume with volname " + volName +
                " and diskgroup " + dgName);
      List<oracle.cluster.asm.Volume> volList = asmFact.getVolumes(null,
                                                                   volName,
                                                                   dgName);

      // The first volume matching the name and disk group is used; its device path feeds
      // filesystem creation and start.
      oracle.cluster.asm.Volume volume = volList.get(0);
      Trace.out("volume resource = " + volume.getName());
      String volDevice = volume.getVolumeDevice();
      Trace.out("volume device = " + volDevice);

      // Creating acfs filesystem if needed.
      Trace.out("Preparing to create local ACFS filesystem and its resource if needed");
      writeMessage(m_msgBndl.getMessage("1255", false));
      ckptName = GHOperationType.IMAGE_REPL.IMAGE_REPL_LOCAL_CRFS.toString();
      ckptState = writeCkptStart(ckptName);
      if (ckptState.equals("FALSE"))
      {
        ACFS acfsStorage = storageFact.getACFS(volume);
        Trace.out("Creating ACFS filesystem using mt path: " + acfsMtPath);
        try
        {
          // An error whose text contains ACFS-01010 is traced as the volume already holding an
          // ACFS file system and is let through. Any other storage error fails the step before its
          // checkpoint is marked done.
          acfsStorage.create(acfsMtPath);
        } catch(GHStorageException ex) {
          // Failed to create acfs, but could have succeeded if it already contain one.
          if ( ex.getMessage().contains("ACFS-01010") ) {
            Trace.out("volume already contains an ACFS file system :" + ex.getMessage());
          } else {
            throw new OperationException(ex);
          }
        }

        // Runs the privileged GH_CreateFS command with the volume device, the mount path and the
        // CRS user.
        String[] CmdArgs = new String[] {" -d ", volDevice, " -m ", acfsMtPath, " -u ", new Util().getCRSUser(), "-gh"};
        SuperUserCmd sCmd = new SuperUserCmd();
        try {
          sCmd.submit("GH_CreateFS", CmdArgs, null);
        } catch(AdminHelperException ae)
        {
          // A PRCA-1022 error is tolerated, anything else fails the operation
          if (ae.getMessage().contains("PRCA-1022")) {
            Trace.out("volume already contains an ACFS file system :" + ae.getMessage());
          } else {
            throw new OperationException(ae);
          }
        }
        writeCkptSuc(ckptName);
      } 

      // Start the ACFS filesystem for image repl.
      writeMessage(m_msgBndl.getMessage("1256", false));
      ckptName = GHOperationType.IMAGE_REPL.IMAGE_REPL_LOCAL_STFS.toString();
      ckptState = writeCkptStart(ckptName);
      if (ckptState.equals("FALSE"))
      {
        acfs = asmFact.getAsmClusterFileSystem(volDevice);
        acfs.start();
        writeCkptSuc(ckptName);
      }

      // Example: mount "/s/images_repl/img1" gives "/s/images_repl/img1/.ACFS/repl" and
      // "/s/images_repl/img1/.ACFS/repl/ready".
      String acfsMtPathRepl = acfsMtPath + File.separator + ".ACFS" + File.separator + "repl";
      String acfsMtPathReady = acfsMtPathRepl + File.separator + "ready";
      String[] cmdArgs = new String[3];
      String crsUser = (new Util()).getCRSUser();
      // The ownership changes go to every node ClusterUtil reports as active and run on every
      // call, outside any checkpoint.
      List<String> nodeList = new ArrayList<String>(Arrays.asList((new ClusterUtil()).getActiveNodes()));
      cmdArgs[0] = "-RP";
      cmdArgs[1] = crsUser;
      cmdArgs[2] = acfsMtPathRepl;

      // Change the owner of the replication paths to the crs user on all active nodes.
      SuperUserCmd su = new SuperUserCmd();
      Trace.out("Changing ownership of " + acfsMtPathRepl);
      su.submit(nodeList, "GH_Chowner", cmdArgs, null);
      // The same array is reused with only the path slot changed, so the three calls target the
      // repl directory, then the ready directory, then the mount root.
      cmdArgs[2] = acfsMtPathReady;
      Trace.out("Changing ownership of " + acfsMtPathReady);
      su.submit(nodeList, "GH_Chowner", cmdArgs, null);
      cmdArgs[2] = acfsMtPath;
      Trace.out("Changing ownership of " + acfsMtPath);
      su.submit(nodeList, "GH_Chowner", cmdArgs, null);
      // The mntPath key here is the one replicateImageToClientBase reads from the createBaseFS
      // result.
      return GridHomeActionResult.genSuccessRetValue(
        new String[] {"mntPath="+acfsMtPath});
    }
    catch (GHCommonException | AlreadyRunningException | ClusterUtilException | NotExistsException
           | UtilException ex)
    {
      Trace.out("Exception message is " + ex.getMessage());
      throw new OperationException(ex);
    }
    catch (SoftwareModuleException ex) {
      Trace.out("Exception message is " + ex.getMessage());
      throw new OperationException(ex);
    }
  }

  /* This gets executed is PGHS
   * Creates a snapshot named after the internal name of the image
   * and updates the image home path to it
   */
  private String internalCreateSnapOnReplicate()
     throws OperationException
     {
       String mPath = null;
       String snapHomePath = null;
       String homePath = null;
       String mtPoint = null;
       Image image = null;
       String type = null;
       String imageName = null;
       String imgSizeStr = null;
       String snapName = null;
       String ckptname   = null;
       String ckptState  = null;
     
      try {
        imageName = getParamValue(InternalParameter.BASE_IMAGE_NAME.toString());
        if (imageName == null || imageName.isEmpty()) {
          imageName = getArgValue(GridHomeOption.IMAGE.toString());
        }

        ImageFactory ifact = ImageFactory.getInstance(m_repository);
        image = ifact.fetchImage(imageName);
        // mPath is the home path updateImagePGHS just saved; here it serves only to locate its
        // ACFS filesystem.
        mPath = image.getHomePath();

      } catch(ImageException | EntityNotExistsException | RepositoryException e) {
        Trace.out("Exception while fetching image ");
        throw new OperationException(e);
      }

      try
      {
         ckptname = GHOperationType.IMG_CREATE.GH_IMG_SNAP_CREATE.toString();
         ckptState = writeCkptStart(ckptname);
         // When the checkpoint shows the snapshot was already taken, nothing runs and homePath
         // stays null, so null is returned.
         if (ckptState.equals("FALSE")) {
           //Get the image type, defaulting to database software
           type = getArgValue(GridHomeOption.IMAGETYPE.toString());
           ImageTypeFactory itfact = ImageTypeFactory.getInstance(
	   m_repository);
           // Defaults to the ORACLEDBSOFTWARE type, and an IMAGETYPE argument replaces it; the
           // type affects only the snapshot size.
           ImageType imgType = itfact.fetchImageType(
                               BaseImageType.ORACLEDBSOFTWARE.toString());
           if(type != null)
           {
             imgType = itfact.fetchImageType(type);
           }

           imgSizeStr = getParamValue(InternalParameter.IMAGE_SIZE.toString());
           //Default snap size if not provided

           int imgSizeGB = 15;
           // 15 GB unless IMAGE_SIZE is present; unlike internalCreateFS, a size of zero is still
           // passed to getImageSizeToBeCreated.
           if(imgSizeStr != null)
           {
	     int imgSize = new Integer(imgSizeStr);
	     imgSizeGB = getImageSizeToBeCreated(imgSize, imgType.getBaseType());
           }

           AsmClusterFileSystem acfs = findACFS(mPath);
           Trace.out("ACFS file system for the image is taken from mountPath.");
           // The snapshot takes the internal image name, the same value internalCreateFS uses for
           // the mount directory.
           snapName = getInternalName(imageName, true);
           Trace.out("Creating snapshot " + snapName);

    	   snapHomePath = createSnapShot(acfs, snapName, 
                          null, imgSizeGB, true);
        
           // Append /swhome relative path also
           snapHomePath = snapHomePath + File.separator + "swhome";
           Trace.out("Snapshot created, path is " + snapHomePath);

           homePath = snapHomePath;
           // HOMEPATH and the record both move to the snapshot's swhome; e.g. snapshot path
           // "/s/snap/img1" gives home "/s/snap/img1/swhome", which updateImagePGHS returns to the
           // sender as homePath.
           setParameter(InternalParameter.HOMEPATH.toString(), homePath);
           image.setHomePath(homePath);
           ImageFactory fact = ImageFactory.getInstance(m_repository);

           fact.updateImage(image);
           Trace.out("Debug gethomepath = " + image.getHomePath());

     	   writeCkptSuc(ckptname);
         }
         return homePath;
       }
       catch (ImageTypeException | ImageException | ACEException | AlreadyExistsException |
	      MaxSnapReachedException | RepositoryException | NotExistsException |
             EntityNotExistsException e)
       {
         Trace.out("Exception message is " + e.getMessage());
         throw new OperationException(e);
       }
     }
}
