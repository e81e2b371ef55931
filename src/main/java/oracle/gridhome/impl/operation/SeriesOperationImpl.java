package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.operation.SeriesOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.HolderFactory;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageSeries;
import oracle.gridhome.repository.ImageSeriesException;
import oracle.gridhome.repository.ImageSeriesFactory;
import oracle.gridhome.repository.ImageState;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Image series commands. A series is an ordered list of images, oldest first, with an owner, an
 * ACL and the users subscribed to it. Adding and deleting the series is separate from inserting
 * and deleting its images. Subscribed users, who must have registered an email address, are told
 * by mail of each image inserted. On a client without a repository every command is forwarded to
 * the server, which runs the matching *InternalRHPS method against m_repository.
 */
public class SeriesOperationImpl extends BaseOperationImpl implements SeriesOperation
{
  /**
   * Return values: the addresses that sendMail writes to, and the series content that
   * fetchImageList gives to "add workingcopy -series", one entry per image in series order.
   */
  private static final String RETVAL_EMAIL       = "email";
  private static final String RETVAL_IMAGE_LIST  = "imageList";
  private static final String RETVAL_IMAGE_STATE = "imageState";

  // PrGo messages
  private static final String MSG_OWNER                     = "1089";
  private static final String MSG_IMAGE_INCOMPLETE          = "1203";
  private static final String MSG_NOT_PERMITTED             = "1211";
  private static final String MSG_USER_HAS_NO_EMAIL         = "1387";
  private static final String MSG_OPTION_REQUIRED           = "1487";
  private static final String MSG_SERIES_EMPTY              = "1780";
  private static final String MSG_IMAGE_ALREADY_IN_SERIES   = "1784";
  private static final String MSG_SERIES_SUBSCRIBERS        = "1785";
  private static final String MSG_NO_SERIES                 = "1786";
  private static final String MSG_USER_ALREADY_SUBSCRIBED   = "1787";
  private static final String MSG_USER_NOT_SUBSCRIBED       = "1788";
  private static final String MSG_EMAIL_SUBJECT_SERIES      = "1789";
  private static final String MSG_EMAIL_BODY_SUBSCRIBED     = "1790";
  private static final String MSG_EMAIL_BODY_UNSUBSCRIBED   = "1791";
  private static final String MSG_EMAIL_BODY_IMAGE_INSERTED = "1792";

  /**
   * The part of a command that runs where the repository is.
   */
  private interface SeriesAction
  {
    String run() throws OperationException;
  }

  SeriesOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
                      String params, String args)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /**
   * add series -series name [-image image]
   */
  @Override
  public String add() throws OperationException
  {
    return runSeriesOp("add", ServerProxy.ServerMethod.ADD_SERIES,
                       this::addInternalRHPS, null);
  }

  /**
   * insertimage series -series name -image image [-before image]
   */
  @Override
  public String insertImage() throws OperationException
  {
    return runSeriesOp("insertimage", ServerProxy.ServerMethod.INSERTIMAGE_SERIES,
                       this::insertImageInternalRHPS,
                       m_msgBndl.getMessage(MSG_EMAIL_BODY_IMAGE_INSERTED, false,
                                            getArgValue(GridHomeOption.IMAGE.toString()),
                                            getArgValue(GridHomeOption.SERIES.toString())));
  }

  /**
   * delete series -series name
   */
  @Override
  public String delete() throws OperationException
  {
    return runSeriesOp("delete", ServerProxy.ServerMethod.DELETE_SERIES,
                       this::deleteInternalRHPS, null);
  }

  /**
   * deleteimage series -series name -image image
   */
  @Override
  public String deleteImage() throws OperationException
  {
    return runSeriesOp("deleteimage", ServerProxy.ServerMethod.DELETEIMAGE_SERIES,
                       this::deleteImageInternalRHPS, null);
  }

  /**
   * config series [-series name | -image image]
   */
  @Override
  public String query() throws OperationException
  {
    return runSeriesOp("config", ServerProxy.ServerMethod.CONFIG_SERIES,
                       this::queryInternalRHPS, null);
  }

  /**
   * subscribe series -series name [-user user [-client cluster]]
   */
  @Override
  public String subscribe() throws OperationException
  {
    return runSeriesOp("subscribe", ServerProxy.ServerMethod.SUBSCRIBE_SERIES,
                       this::subscribeInternalRHPS,
                       m_msgBndl.getMessage(MSG_EMAIL_BODY_SUBSCRIBED, false, getSubscriberID(),
                                            getArgValue(GridHomeOption.SERIES.toString())));
  }

  /**
   * unsubscribe series -series name [-user user [-client cluster]]
   */
  @Override
  public String unsubscribe() throws OperationException
  {
    return runSeriesOp("unsubscribe", ServerProxy.ServerMethod.UNSUBSCRIBE_SERIES,
                       this::unsubscribeInternalRHPS,
                       m_msgBndl.getMessage(MSG_EMAIL_BODY_UNSUBSCRIBED, false, getSubscriberID(),
                                            getArgValue(GridHomeOption.SERIES.toString())));
  }

  /**
   * The images of -series and their states, for a command that takes its image from a series
   * ("add workingcopy -series"). It runs inside that command, so it neither gates nor audits
   * itself.
   *
   * @return success output with the return values imageList and imageState, both
   *         comma-separated in series order, or the exception output of the server
   */
  @Override
  public String fetchImageList() throws OperationException
  {
    Trace.out("Fetching the image list of series %s",
              getArgValue(GridHomeOption.SERIES.toString()));

    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.FETCH_IMAGE_LIST);

    return fetchImageListInternalRHPS();
  }

  /**
   * Every public command runs preOp first and passes its result through postOp, failure
   * included; an OperationException is rethrown after postOp has seen its output. With a mail
   * text, the addresses in the result's email return value are then sent that text.
   */
  private String runSeriesOp(String verb, ServerProxy.ServerMethod method, SeriesAction action,
                             String mailText)
    throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      Trace.out("Running '%s series' operation", verb);

      // Without a local repository the command is forwarded to the server as it is.
      if (!isRepositoryAvailable())
        retval = invokeRHPS(method);
      else
        retval = action.run();

      // Mail goes out under the same condition as for register user.
      if (mailText != null && !m_isNOGIModeEnabled && !m_rhpDeployOptions.isZDMService())
      {
        String subject = m_msgBndl.getMessage(MSG_EMAIL_SUBJECT_SERIES, false,
                                              getArgValue(GridHomeOption.SERIES.toString()));
        retval = sendMail(parametersToString(), argumentsToString(), subject, mailText, retval);
      }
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
   * Stores a new series owned by the caller. Its ACL starts from the role entries of the series
   * holder, so that the series roles (admin, contributor, subscriber) act on it as on any series,
   * and the owner gets every privilege. With -image the series starts with that image, which
   * must be complete.
   */
  String addInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "SOI_addInternalRHPS-01");

    String seriesName = getRequiredArgValue(GridHomeOption.SERIES);
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());

    try
    {
      Image image = null;
      if (imageName == null)
      {
        checkAccess(OperationAccess.OperationType.ADD_SERIES, null, null);
      }
      else
      {
        image = ImageFactory.getInstance(m_repository).fetchImage(imageName);
        // Read access to the image is checked against the image's own ACL.
        checkAccess(OperationAccess.OperationType.ADD_SERIES, HolderType.IMAGE,
                    image.getACEList());
        checkImageComplete(image);
      }

      String ownerID = getCallerID();
      ImageSeriesFactory isfact = ImageSeriesFactory.getInstance(m_repository);
      ImageSeries series = isfact.buildImageSeries(seriesName);
      series.setOwner(fetchOrCreateUser(ownerID));
      series.setCreator(ownerID);
      List<ACE> holderACEs = HolderFactory.getInstance(m_repository)
                                          .fetchHolder(HolderType.IMAGESERIES).getACEList();
      series.setACEList(addOwnerACE(holderACEs, ownerID));
      if (image != null)
        series.addImageToSeries(image);

      Trace.out("Storing series '%s' owned by %s", seriesName, ownerID);
      // A series of that name already stored fails with IMAGESERIES_ALREADY_EXISTS.
      isfact.storeImageSeries(series);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (ACEException | EntityAlreadyExistsException | EntityNotExistsException
           | HolderException | ImageException | ImageSeriesException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Inserts a complete image into the series: at the end, where it becomes the newest image, or
   * with -before just ahead of an image of the series.
   *
   * @return success output whose email return value lists the subscribers to notify
   */
  String insertImageInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "SOI_insertImageInternalRHPS-01");

    String seriesName = getRequiredArgValue(GridHomeOption.SERIES);
    String imageName = getRequiredArgValue(GridHomeOption.IMAGE);
    String beforeName = getArgValue(GridHomeOption.BEFORE.toString());

    try
    {
      ImageSeriesFactory isfact = ImageSeriesFactory.getInstance(m_repository);
      ImageSeries series = isfact.fetchImageSeries(seriesName);
      checkAccess(OperationAccess.OperationType.INSERTIMG_SERIES, HolderType.IMAGESERIES,
                  series.getACEList());

      Image image = ImageFactory.getInstance(m_repository).fetchImage(imageName);
      checkImageComplete(image);

      if (findImage(series, imageName) != null)
      {
        throw new OperationException(m_msgBndl.getMessage(MSG_IMAGE_ALREADY_IN_SERIES, true,
                                                          imageName, seriesName));
      }

      if (beforeName == null)
      {
        Trace.out("Appending image %s to series %s", imageName, seriesName);
        series.addImageToSeries(image);
      }
      else
      {
        Image beforeImage = findImage(series, beforeName);
        if (beforeImage == null)
        {
          throw new OperationException(MessageBundle.getMessage(PrGrMsgID.IMAGE_NOT_FOUND, true,
                                                                beforeName));
        }
        Trace.out("Inserting image %s before %s in series %s", imageName, beforeName,
                  seriesName);
        series.addImageToSeries(image, beforeImage);
      }
      isfact.updateImageSeries(series);

      return genMailOutput(series.getSubscribedUsers());
    }
    catch (EntityNotExistsException | ACEException | ImageException | ImageSeriesException
           | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Deletes the series. Its images stay in the repository; only the list and its subscriptions
   * go.
   */
  String deleteInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "SOI_deleteInternalRHPS-01");

    String seriesName = getRequiredArgValue(GridHomeOption.SERIES);

    try
    {
      ImageSeriesFactory isfact = ImageSeriesFactory.getInstance(m_repository);
      ImageSeries series = isfact.fetchImageSeries(seriesName);
      checkAccess(OperationAccess.OperationType.DELETE_SERIES, HolderType.IMAGESERIES,
                  series.getACEList());

      Trace.out("Deleting series %s", seriesName);
      isfact.deleteImageSeries(seriesName);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (ACEException | EntityNotExistsException | ImageSeriesException
           | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Takes an image out of the series; the image itself stays in the repository.
   */
  String deleteImageInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "SOI_deleteImageInternalRHPS-01");

    String seriesName = getRequiredArgValue(GridHomeOption.SERIES);
    String imageName = getRequiredArgValue(GridHomeOption.IMAGE);

    try
    {
      ImageSeriesFactory isfact = ImageSeriesFactory.getInstance(m_repository);
      ImageSeries series = isfact.fetchImageSeries(seriesName);
      checkAccess(OperationAccess.OperationType.DELETEIMG_SERIES, HolderType.IMAGESERIES,
                  series.getACEList());

      Image image = findImage(series, imageName);
      if (image == null)
      {
        throw new OperationException(MessageBundle.getMessage(PrGrMsgID.IMAGE_NOT_FOUND, true,
                                                              imageName));
      }

      Trace.out("Removing image %s from series %s", imageName, seriesName);
      series.removeImageFromSeries(image);
      isfact.updateImageSeries(series);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (ACEException | EntityNotExistsException | ImageSeriesException
           | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * With -series, shows its images in order, its owner and its subscribers. With -image, lists
   * the series that hold that image; with neither, all series. Lists are sorted by name.
   */
  String queryInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "SOI_queryInternalRHPS-01");

    String seriesName = getArgValue(GridHomeOption.SERIES.toString());
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());

    try
    {
      ImageSeriesFactory isfact = ImageSeriesFactory.getInstance(m_repository);
      StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());

      if (seriesName != null)
      {
        ImageSeries series = isfact.fetchImageSeries(seriesName);
        checkAccess(OperationAccess.OperationType.CONFIG_SERIES, HolderType.IMAGESERIES,
                    series.getACEList());
        retVal.append(outputSeries(series));
        return retVal.toString();
      }

      // Listing every series is open to all; naming an image needs read access to it.
      checkAccess(OperationAccess.OperationType.CONFIG_SERIES, null, null);

      List<ImageSeries> seriesList;
      if (imageName != null)
      {
        // An unknown image fails here rather than showing an empty list.
        Image image = ImageFactory.getInstance(m_repository).fetchImage(imageName);
        // Read access to the image is checked against the image's own ACL.
        checkAccess(OperationAccess.OperationType.CONFIG_SERIES, HolderType.IMAGE,
                    image.getACEList());
        seriesList = isfact.fetchImageSeriesImage(imageName);
      }
      else
      {
        seriesList = isfact.fetchAllImageSeries();
      }

      if (seriesList.isEmpty())
      {
        retVal.append(GridHomeActionResult.generateOutput("PrGo", MSG_NO_SERIES, false,
                                                          new String[] {}));
        return retVal.toString();
      }

      List<String> names = new ArrayList<>(seriesList.size());
      for (ImageSeries series : seriesList)
        names.add(series.getSeriesName());
      Collections.sort(names);
      retVal.append(GridHomeActionResult.generateOutput(PrGrMsgID.facility.toString(),
                    PrGrMsgID.IMAGESERIES_LIST.name(), false,
                    new String[] { String.join(",", names) }));
      return retVal.toString();
    }
    catch (ACEException | EntityNotExistsException | ImageException | ImageSeriesException
           | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * The series content for fetchImageList. Reading it needs the same access as config series.
   */
  String fetchImageListInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "SOI_fetchImageListInternalRHPS-01");

    String seriesName = getRequiredArgValue(GridHomeOption.SERIES);

    try
    {
      ImageSeries series = ImageSeriesFactory.getInstance(m_repository)
                                             .fetchImageSeries(seriesName);
      checkAccess(OperationAccess.OperationType.CONFIG_SERIES, HolderType.IMAGESERIES,
                  series.getACEList());

      List<String> images = new ArrayList<>();
      List<String> states = new ArrayList<>();
      for (Image image : series.getImages())
      {
        ImageState state = image.getImageState();
        images.add(image.getImageName());
        states.add(state == null ? "" : state.toString());
      }
      Trace.out("Series %s holds images %s in states %s", seriesName, images, states);

      return GridHomeActionResult.genSuccessRetValue(new String[] {
               RETVAL_IMAGE_LIST + "=" + String.join(",", images),
               RETVAL_IMAGE_STATE + "=" + String.join(",", states) });
    }
    catch (ACEException | EntityNotExistsException | ImageException | ImageSeriesException
           | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Subscribes a user, by default the caller, to the series. The user must exist and have an
   * email address, since notification by mail is what a subscription is for.
   *
   * @return success output whose email return value is the user's address
   */
  String subscribeInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "SOI_subscribeInternalRHPS-01");
    return changeSubscription(true, OperationAccess.OperationType.SUBSCRIBE_SERIES);
  }

  /**
   * Takes a user, by default the caller, off the subscribers of the series.
   *
   * @return success output whose email return value is the user's address, if any
   */
  String unsubscribeInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "SOI_unsubscribeInternalRHPS-01");
    return changeSubscription(false, OperationAccess.OperationType.UNSUBSCRIBE_SERIES);
  }

  /**
   * The common body of subscribe and unsubscribe.
   */
  private String changeSubscription(boolean isSubscribe, OperationAccess.OperationType opType)
    throws OperationException
  {
    String seriesName = getRequiredArgValue(GridHomeOption.SERIES);
    String clientOpt = getArgValue(GridHomeOption.CLIENT.toString());
    String userID = getSubscriberID();

    try
    {
      if (clientOpt != null)
      {
        // Only an existence check, so that an unknown client is named as such.
        SiteFactory.getInstance(m_repository).fetchSite(clientOpt);
      }

      ImageSeriesFactory isfact = ImageSeriesFactory.getInstance(m_repository);
      ImageSeries series = isfact.fetchImageSeries(seriesName);
      checkAccess(opType, HolderType.IMAGESERIES, series.getACEList());

      OSUser user = OSUserFactory.getInstance(m_repository).fetchUser(userID);
      String email = user.getEmailAddress();
      boolean isSubscribed = false;
      for (OSUser subscriber : series.getSubscribedUsers())
      {
        if (subscriber.getUserName().equals(userID))
        {
          isSubscribed = true;
          break;
        }
      }

      if (isSubscribe)
      {
        if (email == null)
          throw new OperationException(m_msgBndl.getMessage(MSG_USER_HAS_NO_EMAIL, true, userID));
        if (isSubscribed)
        {
          throw new OperationException(m_msgBndl.getMessage(MSG_USER_ALREADY_SUBSCRIBED, true,
                                                            userID, seriesName));
        }
        Trace.out("Subscribing user %s to series %s", userID, seriesName);
        series.addUserToSeries(user);
      }
      else
      {
        if (!isSubscribed)
        {
          throw new OperationException(m_msgBndl.getMessage(MSG_USER_NOT_SUBSCRIBED, true,
                                                            userID, seriesName));
        }
        Trace.out("Unsubscribing user %s from series %s", userID, seriesName);
        series.removeUserFromSeries(user);
      }
      isfact.updateImageSeries(series);

      return genMailOutput(Collections.singletonList(user));
    }
    catch (ACEException | EntityNotExistsException | ImageSeriesException | OSUserException
           | RepositoryException | SiteException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * The lines of config series for one series.
   */
  private String outputSeries(ImageSeries series) throws ImageSeriesException
  {
    StringBuilder sb = new StringBuilder();
    List<String> images = new ArrayList<>();
    for (Image image : series.getImages())
      images.add(image.getImageName());

    if (images.isEmpty())
    {
      sb.append(GridHomeActionResult.generateOutput("PrGo", MSG_SERIES_EMPTY, false,
                                                    new String[] { series.getSeriesName() }));
    }
    else
    {
      sb.append(GridHomeActionResult.generateOutput(PrGrMsgID.facility.toString(),
                PrGrMsgID.IMAGE_LIST.name(), false, new String[] { String.join(",", images) }));
    }

    OSUser owner = series.getOwner();
    if (owner != null)
    {
      sb.append(GridHomeActionResult.generateOutput("PrGo", MSG_OWNER, false,
                                                    new String[] { owner.getUserName() }));
    }

    List<String> subscribers = new ArrayList<>();
    for (OSUser user : series.getSubscribedUsers())
      subscribers.add(user.getUserName());
    if (!subscribers.isEmpty())
    {
      sb.append(GridHomeActionResult.generateOutput("PrGo", MSG_SERIES_SUBSCRIBERS, false,
                new String[] { String.join(",", subscribers) }));
    }
    return sb.toString();
  }

  /**
   * Success output whose email return value holds the addresses of users, leaving out those
   * without one. With no address at all it is a plain success output, so no mail is tried.
   */
  private String genMailOutput(List<OSUser> users) throws OperationException
  {
    List<String> addresses = new ArrayList<>();
    for (String address : getEmailAddresses(users))
    {
      if (address != null && !address.trim().isEmpty())
        addresses.add(address.trim());
    }

    if (addresses.isEmpty())
      return GridHomeActionResult.genSuccessOutput();

    return GridHomeActionResult.genSuccessRetValue(new String[] {
             RETVAL_EMAIL + "=" + String.join(",", addresses) });
  }

  /**
   * The ACL of a new series: a copy of the entries given plus one for the owner with every
   * privilege, unless the owner already has an entry.
   */
  private List<ACE> addOwnerACE(List<ACE> aceList, String ownerID) throws ACEException
  {
    List<ACE> aces = (aceList == null) ? new ArrayList<ACE>() : new ArrayList<ACE>(aceList);
    for (ACE ace : aces)
    {
      if (ace.getACEType() == ACEType.USER && ace.getName().equalsIgnoreCase(ownerID))
        return aces;
    }

    ACE ace = ACEFactory.getInstance(m_repository).buildACE(ownerID);
    ace.setACEType(ACEType.USER);
    ace.setPrivileges(new ArrayList<Privilege>(Arrays.asList(Privilege.values())));
    aces.add(ace);
    return aces;
  }

  /**
   * The user with that client ID, created if it is not in the repository yet, as it can be for a
   * caller that no access check has looked up.
   */
  private OSUser fetchOrCreateUser(String userID) throws OperationException
  {
    try
    {
      OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
      try
      {
        return ofact.fetchUser(userID);
      }
      catch (EntityNotExistsException enee)
      {
        Trace.out("User %s does not exist. Creating it.", userID);
        OSUser user = ofact.buildUser(userID);
        user.setCreator(userID);
        try
        {
          new UserOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                                argumentsToString()).createUser(user);
          return user;
        }
        catch (EntityAlreadyExistsException eaee)
        {
          Trace.out("User %s was stored meanwhile", userID);
          return ofact.fetchUser(userID);
        }
      }
    }
    catch (EntityNotExistsException | OSUserException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * The image of that name in the series, or null.
   */
  private static Image findImage(ImageSeries series, String imageName)
    throws ImageSeriesException
  {
    for (Image image : series.getImages())
    {
      if (image.getImageName().equals(imageName))
        return image;
    }
    return null;
  }

  /**
   * An image still being added or imported cannot join a series.
   */
  private void checkImageComplete(Image image) throws OperationException
  {
    if (!image.isComplete())
    {
      throw new OperationException(m_msgBndl.getMessage(MSG_IMAGE_INCOMPLETE, true,
                                                        image.getImageName()));
    }
  }

  /**
   * Refuses the command unless the caller's roles allow opType with the options given. With a
   * holder type, that holder's part of the rule is checked against aceList, the ACL of the
   * object acted on, rather than against the holder's own ACL.
   */
  private void checkAccess(OperationAccess.OperationType opType, HolderType holderType,
                           List<ACE> aceList)
    throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

    // An object stored without ACL entries, such as a series of an older release, is governed
    // by its holder's ACL alone.
    boolean hasACL = (aceList != null && !aceList.isEmpty());
    if (!new OperationAccess(m_repository).allowOperation(opType, userName, clusterName,
                                                          getArgumentsMap(),
                                                          hasACL ? holderType : null,
                                                          hasACL ? aceList : null))
    {
      Trace.out("ERROR: Insufficient privileges to run %s", opType);
      throw new OperationException(m_msgBndl.getMessage(MSG_NOT_PERMITTED, true,
                                                        getClientID(userName, clusterName)));
    }
  }

  /**
   * The client ID of the user that subscribe and unsubscribe act on: -user, or the caller, of
   * -client, or the caller's cluster.
   */
  private String getSubscriberID()
  {
    String user = getArgValue(GridHomeOption.USER.toString());
    String client = getArgValue(GridHomeOption.CLIENT.toString());
    return getClientID(
             (user == null) ? getParamValue(InternalParameter.USERNAME.toString()) : user,
             (client == null) ? getParamValue(InternalParameter.CLUSTERNAME.toString()) : client);
  }

  private String getCallerID()
  {
    return getClientID(getParamValue(InternalParameter.USERNAME.toString()),
                       getParamValue(InternalParameter.CLUSTERNAME.toString()));
  }

  private String getRequiredArgValue(GridHomeOption option) throws OperationException
  {
    String value = getArgValue(option.toString());
    if (value == null)
      throw new OperationException(m_msgBndl.getMessage(MSG_OPTION_REQUIRED, true,
                                                        option.toString()));
    return value;
  }
}
