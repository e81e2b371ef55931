/*
 * Implements the image type commands add, delete, query, modify, allow and disallow, plus a lookup
 * that flattens one image type into a key/value map. Each public command runs preOp, then an
 * internal step, then postOp on whatever text resulted. The internal step forwards the call
 * through invokeRHPS when no repository is available here. Otherwise the matching *InternalRHPS
 * method checks the caller with OperationAccess, loads or builds the ImageType through
 * ImageTypeFactory, changes it and writes it back. Repository, role, ACE and user action failures
 * are traced and rethrown as OperationException, often with a numbered message from m_msgBndl.
 */
package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.gridhome.operation.ImageTypeOperation;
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
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionFactory;
import oracle.gridhome.repository.UserActionGetter;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Every command result is a text produced by GridHomeActionResult, either success output,
 * optionally followed by extra generated lines, or exception output.
 */
public class ImageTypeOperationImpl extends BaseOperationImpl implements ImageTypeOperation
{

  /**
   * Package-private, so only code in this package can create it; all four arguments go unchanged
   * to BaseOperationImpl.
   */
  ImageTypeOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args) throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /**
   * add imagetype [-useractions "User actions to add to image type"]
   * The caller of this operation must have sufficient priviliges to run this command.
   */
  @Override
  public String add() throws OperationException
  {
    // Stays null if anything other than an OperationException escapes, and postOp is then called
    // with null.
    String retval = null;
    try
    {
      preOp();
      retval = internalAdd();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      // Building the exception output before rethrowing lets the finally block hand postOp the
      // error text. The value postOp returns is then discarded because the exception keeps
      // propagating.
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  private String internalAdd() throws OperationException
  {
    Trace.out("Running add imagetype operation");

    // With no local repository, the whole command goes to the server as ADD_IMAGETYPE and its
    // reply is returned as is; nothing below runs here.
    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.ADD_IMAGETYPE);

    return addInternalRHPS();
  }

  /**
   * Runs against the local repository. It validates the user actions, chooses and checks the
   * permission, builds the image type in memory and stores it only at the end. Any earlier failure
   * leaves the repository unchanged.
   */
  String addInternalRHPS() throws OperationException
  {
    String imageTypeName = null;
    try
    {
      String userName = getParamValue(InternalParameter.USERNAME.toString());
      String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());
      String baseTypeName = getArgValue(GridHomeOption.BASETYPE.toString());
      String userActionStr = getArgValue(GridHomeOption.USERACTIONS.toString());

      Trace.out("Adding imagetype " + imageTypeName + " to the repository ...");

      boolean isRootUserAction = false;
      List<UserAction> userActions = null;
      // A missing -useractions option leaves userActions null and the new type without a user
      // action list. An empty string is not treated specially here, unlike in modify.
      if (userActionStr != null)
      {
        // Names are split on bare commas and not trimmed, so "a,b" looks up "a" and "b", while "a,
        // b" looks up "a" and " b".
        String[] userActionNames = userActionStr.split(",");
        // Throws before any permission check if even one name is unknown, so an unknown action
        // fails the command regardless of who runs it.
        List<UserAction> userActs = validateUserActions(userActionNames);
        userActions = new ArrayList<>(userActs);
        // Scanning stops at the first action whose run scope text contains "ROOT". One such action
        // is enough to switch both the permission check and the ACE list to the root variants.
        for(UserAction userAction : userActs)
        {
          String runScope = userAction.getRunScope().toString();
          if( runScope != null && runScope.contains("ROOT") )
          {
            isRootUserAction = true;
            break;
          }
        }
      }

      boolean isAllow = false;
      OperationAccess opAcc = new OperationAccess(m_repository);
      if(isRootUserAction)
      {
        // Types carrying root-scope actions are gated by the separate
        // ADD_IMAGETYPE_ROOT_USERACTION operation instead of ADD_IMAGETYPE.
        isAllow = opAcc.allowOperation(OperationAccess.OperationType.ADD_IMAGETYPE_ROOT_USERACTION, userName, clusterName, getArgumentsMap());
        Trace.out("Adding imagetype with root user action is allowed: " + isAllow);
      }
      else
      {
        isAllow = opAcc.allowOperation(OperationAccess.OperationType.ADD_IMAGETYPE, userName, clusterName, getArgumentsMap());
        Trace.out("Adding imagetype is allowed: " + isAllow);
      }

      if (!isAllow)
      {
        Trace.out("ERROR: Insufficient privileges to run add imagetype command");
        // Message 1425 names both the caller and the requested type.
        throw new OperationException(m_msgBndl.getMessage("1425", true, userName, imageTypeName));
      }


      ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
      ImageType imageType = null;

      // Only builds the object in memory; nothing is written until storeImageType below.
      imageType = itfact.buildImageType(imageTypeName);

      // The base type name is trimmed before being mapped to a BaseImageType member, so " X " and
      // "X" resolve alike.
      imageType.setBaseImageType(BaseImageType.getEnumMember(baseTypeName.trim()));
      if (userActionStr != null)
      {
        imageType.setUserActionList(userActions);
      }

      // The ACE list follows the same root/non-root choice as the permission check, using the
      // factory's root list or its default list.
      if (isRootUserAction)
        imageType.setACEList(itfact.getRootUserActionAceList());
      else
        imageType.setACEList(itfact.getDefaultAceList());

      // The creator is recorded as the client ID formed from the caller's user name and cluster
      // name.
      String creator = getClientID(userName, clusterName);
      imageType.setCreator(creator);

      // A name that is already stored comes back as EntityAlreadyExistsException, which the first
      // catch turns into message 1426 naming the type.
      itfact.storeImageType(imageType);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch(EntityAlreadyExistsException e)
    {
      Trace.out("EntityAlreadyExistsException: " + e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1426", true, imageTypeName));
    }
    catch (RepositoryException e)
    {
      Trace.out("RepositoryException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageTypeException e)
    {
      Trace.out("ImageTypeException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ACEException e)
    {
      Trace.out("ACEException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (RoleException e)
    {
      Trace.out("RoleException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (UserActionException e)
    {
      Trace.out("UserActionException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * delete imagetype
   * The caller of this operation must have sufficient priviliges to run this command.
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

  private String internalDelete() throws OperationException
  {
    Trace.out("Running 'delete imagetype' operation ...");

    // Same routing as add: forwarded as DELETE_IMAGETYPE when there is no local repository.
    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.DELETE_IMAGETYPE);

    return deleteInternalRHPS();
  }

  /**
   * Checks run in a fixed order before anything is removed: permission, then existence, then the
   * built-in flag, then images still using the type. Only when all pass is deleteImageType called.
   */
  String deleteInternalRHPS() throws OperationException
  {
    String imageTypeName = null;

    try
    {
      String userName = getParamValue(InternalParameter.USERNAME.toString());
      String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());

      // The delete priv checks whether the user can run delete imagetype.
      OperationAccess opAcc = new OperationAccess(m_repository);
      if (!opAcc.allowOperation(OperationAccess.OperationType.DELETE_IMAGETYPE, userName, clusterName, getArgumentsMap()))
      {
        Trace.out("ERROR: Insufficient privileges to run delete imagetype command");
        throw new OperationException(m_msgBndl.getMessage("1428", true, userName, imageTypeName));
      }

      ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
      ImageType imageType = null;
      // An unknown name raises EntityNotExistsException, which the outer catch reports as message
      // 1454.
      imageType = itfact.fetchImageType(imageTypeName);

      // Built-in image types can never be deleted through this command (message 1448).
      if (imageType.isBuiltIn())
      {
        Trace.out(imageTypeName + " is a built in image type!");
        throw new OperationException(m_msgBndl.getMessage("1448", true, imageTypeName));
      }
      try
      {
        // If some images exists using this image type name, we don't allow deleting it.
        List<Image> images = getImagesWithImageType(imageType);
        String imageList = imageListToString(images);
        // imageListToString returns "" for an empty list, so any non-blank text means at least one
        // image still uses the type. Message 1429 then lists those images as "a, b".
        if (!imageList.trim().isEmpty())
        {
          Trace.out("ERROR: delete imagetype failed because the following images are using it:" + imageList);
          throw new OperationException(m_msgBndl.getMessage("1429", true, imageTypeName, imageList));
        }
      }
      catch (RepositoryException e)
      {
        Trace.out("RepositoryException: " + e);
        throw new OperationException(e);
      }
      itfact.deleteImageType(imageType);
      Trace.out("Delete image type " + imageTypeName + " successful.");
      return GridHomeActionResult.genSuccessOutput();
    }
    catch(EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1454", true, imageTypeName));
    }
    catch (RepositoryException e)
    {
      Trace.out("RepositoryException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageTypeException e)
    {
      Trace.out("ImageTypeException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageException e)
    {
      Trace.out("ImageException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * query imagetype [imagetype]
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

  private String internalQuery() throws OperationException
  {
    Trace.out("running 'query imagetype' operation");
    // Forwarded as QUERY_IMAGETYPE when there is no local repository.
    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.QUERY_IMAGETYPE);

    try
    {
      // queryInternalRHPS is located by name through Class.getMethod, which only finds public
      // methods. Renaming it or narrowing its visibility turns every local query into the
      // NoSuchMethodException below. "PRGO-1456" is handed to runServerOp unchanged.
      return runServerOp(ImageTypeOperationImpl.class.getMethod("queryInternalRHPS"), this, PeerServerProxy.PeerServerMethod.QUERY_IMAGETYPE, "PRGO-1456");
    } 
    catch (NoSuchMethodException e)
    {
      Trace.out("NoSuchMethodException: %s", e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Public because internalQuery reaches it by reflection. Permission is checked first. Then,
   * without a name, all type names are listed; with a name, that type's details are shown.
   */
  public String queryInternalRHPS() throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());
    
    boolean isAllow = false;
    try
    {
      OperationAccess opAcc = new OperationAccess(m_repository);
      // For a named type, its own ACE list is passed to the access check along with
      // HolderType.IMAGETYPE, so grants made with allow count here. An unknown name fails at this
      // fetch with message 1456, before any permission decision.
      if(imageTypeName != null)
      {
        ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
        ImageType imageType = itfact.fetchImageType(imageTypeName);
        isAllow = opAcc.allowOperation(OperationAccess.OperationType.QUERY_IMAGETYPE, userName, clusterName, getArgumentsMap(), HolderType.IMAGETYPE, imageType.getACEList());
      }
      else
      {
        // Listing all types is checked without any per-type ACE list.
        isAllow = opAcc.allowOperation(OperationAccess.OperationType.QUERY_IMAGETYPE, userName, clusterName, getArgumentsMap());
      }
  
      if (!isAllow)
      {
        // The denial message differs: 1444 names the type, 1455 only names the user.
        if(imageTypeName != null)
        {
          Trace.out("ERROR: Insufficient privileges for query useraction command");
          throw new OperationException(m_msgBndl.getMessage("1444", true, userName, imageTypeName));
        }
        else
        {
          Trace.out("ERROR: Insufficient privileges for query useraction command");
          throw new OperationException(m_msgBndl.getMessage("1455", true, userName));
        }
        
      }
    }
    catch (RepositoryException e)
    {
      Trace.out("RepositoryException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageTypeException e)
    {
      Trace.out("ImageTypeException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ACEException e)
    {
      Trace.out("ACEException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1456", true, imageTypeName));
    }
    
    
    // Reached only after the permission check passed; a null name means "list every type".
    if (imageTypeName == null)
    {
      try
      {
        ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
        Trace.out("Displaying all image type names...");
        List<ImageType> imageTypeList = itfact.fetchAllImageTypes();
        // No stored types gives a success result carrying message 1430 instead of an empty list.
        if( imageTypeList.size() == 0 )
          return GridHomeActionResult.genSuccessOutput(m_msgBndl.getMessage("1430", false));

        // Output is the success header followed by one 1431 line per type name.
        StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());
        for(ImageType it : imageTypeList){
          retVal.append(GridHomeActionResult.generateOutput("PrGo", "1431", false, it.getImageTypeName()));
        }
        return retVal.toString(); 
      }
      catch (RepositoryException e)
      {
        Trace.out("RepositoryException: " + e.getMessage());
        throw new OperationException(e);
      }
      catch (ImageTypeException e)
      {
        Trace.out("ImageTypeException: " + e.getMessage());
        throw new OperationException(e);
      }     
    }

    try
    {
      // The named type is fetched a second time here, after the access check.
      ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
      ImageType imageType = itfact.fetchImageType(imageTypeName);
      Trace.out("Image type " + imageTypeName + " successfully fetched from repository");
      StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1431", false, imageType.getImageTypeName()));

      // When the queried name, trimmed, equals the string form of BaseImageType.BASESOFTWARE, the
      // base type column is left blank. Every other type prints its base.
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1432", false, imageTypeName.trim().equals(BaseImageType.BASESOFTWARE.toString()) ? "" : imageType.getBaseImageType().toString()));

      // User action names are joined as "a, b"; an empty list prints "".
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1433", false, userActionListToString(imageType.getUserActionList())));
      
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      // Images are fetched by the queried name itself and listed as "img1, img2".
      List<Image> images = ifact.fetchImagesByType(imageTypeName);
      retVal.append(GridHomeActionResult.generateOutput("PrGo", "1434", false, imageListToString(images)));

      List<ACE> acelist = imageType.getACEList();
      List<String> aces = new ArrayList<>();
      // Each ACE is printed up to, not including, its last ':'. A string "a:b:c" is shown as
      // "a:b".
      for(ACE ace : acelist){
        String aceStr = ace.toString();
        String acePriv = aceStr.substring(0,aceStr.lastIndexOf(":"));
        Trace.out("QUERY IMAGETYPE: ACE String without privs is..." + acePriv);
        retVal.append(GridHomeActionResult.generateOutput("PrGo", "1086", false, acePriv));
      }

      return retVal.toString();
    }
    catch (RepositoryException e)
    {
      Trace.out("RepositoryException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageTypeException e)
    {
      Trace.out("ImageTypeException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ACEException e)
    {
      Trace.out("ACEException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageException e)
    {
      Trace.out("ImageException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * modify imagetype [-useractions "User actions to add to image type"]
   * The caller of this operation must have sufficient priviliges to run this command.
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

  private String internalModify() throws OperationException
  {
    Trace.out("running 'modify imagetype' operation");

    // Forwarded as MODIFY_IMAGETYPE when there is no local repository.
    if (!isRepositoryAvailable())
      return invokeRHPS(ServerProxy.ServerMethod.MODIFY_IMAGETYPE);

    return modifyInternalRHPS();
  }

  /**
   * The -useractions option has three cases: absent leaves the type's actions alone, an empty
   * string clears them, and a list replaces them after validation. The permission choice depends
   * only on the list being replaced.
   */
  String modifyInternalRHPS() throws OperationException
  {
    try
    {
      String userName = getParamValue(InternalParameter.USERNAME.toString());
      String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());
      String userActionStr = getArgValue(GridHomeOption.USERACTIONS.toString());

      boolean isRootUserAction = false;
      List<UserAction> userActions = null;
      // Unlike add, an empty string skips validation here. It later means "clear all user
      // actions".
      if (userActionStr != null && !userActionStr.isEmpty())
      {
        String[] userActionNames = userActionStr.split(",");
        List<UserAction> userActs = validateUserActions(userActionNames);
        userActions = new ArrayList<>(userActs);

        for(UserAction userAction : userActs)
        {
          String runScope = userAction.getRunScope().toString();
          if( runScope != null && runScope.contains("ROOT") )
          {
            isRootUserAction = true;
            break;
          }
        }
      }

      boolean isAllow = false;
      OperationAccess opAcc = new OperationAccess(m_repository);
      if(isRootUserAction)
      {
        // Modifying a type to hold a root-scope action needs the same
        // ADD_IMAGETYPE_ROOT_USERACTION permission that adding one does.
        isAllow = opAcc.allowOperation(OperationAccess.OperationType.ADD_IMAGETYPE_ROOT_USERACTION, userName, clusterName, getArgumentsMap());
        Trace.out("Modifying imagetype with root user action is allowed: " + isAllow);
      }
      else
      {
        isAllow = opAcc.allowOperation(OperationAccess.OperationType.MODIFY_IMAGETYPE, userName, clusterName, getArgumentsMap());
        Trace.out("Modifying imagetype is allowed: " + isAllow);
      }

      // Denial is reported as message 1435 without a trace line.
      if (!isAllow)
        throw new OperationException(m_msgBndl.getMessage("1435", true, userName, imageTypeName));

      Trace.out("Modifying imagetype " + imageTypeName + " to the repository ...");
      ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
      ImageType imageType = null;
      try
      {
        // A missing type is reported as message 1530, distinct from the messages delete and query
        // use for the same case.
        imageType = itfact.fetchImageType(imageTypeName);
      }
      catch (EntityNotExistsException e)
      {
        Trace.out("ERROR: Image type " + imageTypeName + " does not exist in repository");
        throw new OperationException(m_msgBndl.getMessage("1530", true, imageTypeName));
      }

      // Every modify passes a fresh ACE list from the factory to setACEList, whether or not user
      // actions were given. The root list is used only when a root-scope action is among them.
      if(isRootUserAction)
        imageType.setACEList(itfact.getRootUserActionAceList());
      else
        imageType.setACEList(itfact.getDefaultAceList());

      if (userActionStr != null)
      {
        if (!userActionStr.isEmpty())
        {
          String[] userActionNames = userActionStr.split(",");
          // The names are split and looked up again, so validateUserActions runs twice for the
          // same input.
          userActions = validateUserActions(userActionNames);
          imageType.setUserActionList(userActions);
        }
        else
        {
          // An empty option clears the list by setting a new empty one.
          imageType.setUserActionList(new ArrayList<>());
        }
      }

      // All changes reach the repository only through this single update.
      itfact.updateImageType(imageType);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (RepositoryException e)
    {
      Trace.out("RepositoryException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageTypeException e)
    {
      Trace.out("ImageTypeException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ACEException e)
    {
      Trace.out("ACEException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (RoleException e)
    {
      Trace.out("RoleException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (UserActionException e)
    {
      Trace.out("UserActionException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * allow imagetype {-user "User names" -client "Client Ids" | -role "Role name"}
   * The caller of this operation must have sufficient priviliges to run this command.
   */
  @Override
  public String allow() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalAllow();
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

  private String internalAllow() throws OperationException
  {
    Trace.out("running 'allow imagetype' operation");
    // Forwarded as ALLOW_IMAGETYPE when there is no local repository.
    if (!isRepositoryAvailable())
    {
      String retVal = invokeRHPS(ServerProxy.ServerMethod.ALLOW_IMAGETYPE);
      return retVal;
    }
    return allowInternalRHPS();
  }

  /**
   * Only the ALLOW_IMAGETYPE permission is checked here; the target type must exist or the fetch
   * fails. The -user option takes priority: if it is present, any -role value is ignored.
   */
  String allowInternalRHPS() throws OperationException
  {
    try
    {
      String userName = getParamValue(InternalParameter.USERNAME.toString());
      String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());

      OperationAccess opAcc = new OperationAccess(m_repository);
      if (opAcc.allowOperation(OperationAccess.OperationType.ALLOW_IMAGETYPE, userName, clusterName, getArgumentsMap()))
      {
        ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
        ImageType imageType = itfact.fetchImageType(imageTypeName);
        String user = getArgValue(GridHomeOption.USER.toString());
        String client  = getArgValue(GridHomeOption.CLIENT.toString());
        String role = getArgValue(GridHomeOption.ROLE.toString());
        String retVal;
        Trace.out("Executing allow imagetype operation ...");
        if(user != null)
        {
          // Without -client, the caller's own cluster name is used to form the client ID. With
          // -client, that value takes the cluster's place, and the site lookup later uses it as a
          // site name.
          if(client == null)
          {
            Trace.out("User name is "+ user);
            retVal = allowImageTypeInternal( imageType, user, clusterName);
          }
          else
          {
            Trace.out("User name is " + user + " and client " + client);
            retVal = allowImageTypeInternal( imageType, user, client);
          }
          return retVal;
        }

         // Reached whenever -user is absent, so this grants by role name.
         Trace.out("Role is " + role);
         retVal = allowImageTypeInternal( imageType, role);
         return retVal;

      }
      else
      {
        // Message 1436 names the caller and the type they were not allowed to change.
        throw new OperationException(m_msgBndl.getMessage("1436", true, userName, imageTypeName));
      }
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (RepositoryException e)
    {
      Trace.out("RepositoryException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageTypeException e)
    {
      Trace.out("ImageTypeException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Add User || Client as a list of ACEs inside the ImageType.
   * @throws OperationException
   */
  private String allowImageTypeInternal(ImageType imageType, String user, String clusterName ) throws OperationException
  {
    try
    {
      // The grantee is identified by the client ID built from user and cluster. The same ID is
      // later stored as the ACE name and compared against existing entries.
      String cuser = getClientID(user, clusterName);
      Trace.out("Allowing imagetype " + imageType.toString() + " for Cuser: " + cuser);
      SiteFactory sf = SiteFactory.getInstance(m_repository);
      // Fetched only to confirm the site exists. An unknown site surfaces as
      // EntityNotExistsException and is wrapped by the outer catch.
      sf.fetchSite(clusterName);
      Trace.out("Cluster name: " + clusterName);
      OSUser owner;
      OSUserFactory of = null;
      try
      {
        of = OSUserFactory.getInstance(m_repository);
        // A grantee not yet known as an OS user is created on the fly through UserOperationImpl.
        // If another call created it in the meantime, the EntityAlreadyExistsException is only
        // traced.
        of.fetchUser(cuser);
      }
      catch (EntityNotExistsException e)
      {
        // Add user to repository
        Trace.out("Adding user " + cuser + " to the repository...");
        owner = of.buildUser(cuser);
        try
        {
          new UserOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).createUser(owner);
        }
        catch (EntityAlreadyExistsException aee)
        {
          Trace.out(owner + " already exists.");
        }

      }

      List<ACE> acelist = imageType.getACEList();
      ACE aceEntry;
      List<Privilege> acePrivs;
      // A type with no ACE list starts a new one, so the grant becomes its only entry.
      if (acelist == null)
      {
        acelist = new ArrayList<>();
      }
      else
      {
        // Only a USER entry with this exact client ID that already holds both READ and EXECUTE
        // blocks the grant (message 1438). An entry with only one of the two does not, and a
        // second entry is appended beside it.
        for (Iterator<ACE> i = acelist.iterator(); i.hasNext(); )
        {
          aceEntry = i.next();
          if (aceEntry.getACEType() == ACEType.USER)
          {
            if (aceEntry.getName().equals(cuser))
            {
              acePrivs = aceEntry.getPrivileges();
              if (acePrivs.contains(Privilege.READ) && acePrivs.contains(Privilege.EXECUTE))
              {
                throw new OperationException(m_msgBndl.getMessage("1438", true, user, clusterName, imageType.getImageTypeName()));
              }
            }
          }
        }
      }
      ACEFactory acefact = ACEFactory.getInstance(m_repository);
      // The new entry always carries exactly READ and EXECUTE. The initial capacity of 1 just
      // grows when the second element is added.
      ACE ace = acefact.buildACE(cuser);
      ace.setACEType(ACEType.USER);
      List<Privilege> privs = new ArrayList<>(1);
      privs.add(Privilege.READ);
      privs.add(Privilege.EXECUTE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      imageType.setACEList(acelist);

      ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
      // The type, with the extra ACE, is persisted here; before this nothing has changed in the
      // repository.
      itfact.updateImageType(imageType);

      String retVal = GridHomeActionResult.genSuccessOutput();
      return retVal;
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("Entity not exists exception : " + e.getMessage());
      throw new OperationException(e);
    }
    catch (OSUserException e)
    {
      Trace.out("OSUSER  EXCEPTION: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (SiteException e)
    {
      Trace.out("SITE EXCEPTION  : " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ACEException e)
    {
      Trace.out("ACE  EXCEPTION: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageTypeException e)
    {
      Trace.out("IMAGETYPE EXCEPTION: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (RepositoryException e)
    {
      Trace.out("REPOSITORY  EXCEPTION: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Role will be ACL inside the ImageType.
   * @throws OperationException
   */
  private String allowImageTypeInternal(ImageType imageType, String roleName) throws OperationException
  {
    try
    {
      RoleFactory rfact = RoleFactory.getInstance(m_repository);
      // Fails with EntityNotExistsException, wrapped below, when the role does not exist.
      rfact.fetchRole(roleName);
      Trace.out("Allowing imageType " + imageType.toString() + " for role " + roleName);

      try
      {
        // The built-in image type roles GH_IMGTYPE_ALLOW, GH_IMGTYPE_ADMIN and GH_IMGTYPE_OPER
        // cannot be granted on a single type (message 1439). A name that is no built-in role
        // surfaces as EnumConstantNotPresentException and is only traced. The OperationException
        // thrown here is not caught by that catch and ends the call.
        BuiltInRoles brole = BuiltInRoles.getEnumMember(roleName);
        if (brole == BuiltInRoles.GH_IMGTYPE_ALLOW || brole == BuiltInRoles.GH_IMGTYPE_ADMIN || brole == BuiltInRoles.GH_IMGTYPE_OPER)
        {
          throw new OperationException(m_msgBndl.getMessage("1439", true, roleName, imageType.getImageTypeName()));
        }
      }
      catch (EnumConstantNotPresentException e)
      {
        Trace.out("Role " + roleName + " is not a built-in role");
      }

      List<ACE> acelist = imageType.getACEList();
      ACE aceEntry;
      List<Privilege> acePrivs;
      if (acelist == null)
      {
        acelist = new ArrayList<>();
      }
      else
      {
        // Same duplicate rule as for users: only a ROLE entry with this name holding both READ and
        // EXECUTE stops the grant (message 1440).
        for (Iterator<ACE> i = acelist.iterator(); i.hasNext(); )
        {
          aceEntry = i.next();
          if (aceEntry.getACEType() == ACEType.ROLE)
          {
            if (aceEntry.getName().equals(roleName))
            {
              acePrivs = aceEntry.getPrivileges();
              if (acePrivs.contains(Privilege.READ) && acePrivs.contains(Privilege.EXECUTE))
              {
                throw new OperationException(m_msgBndl.getMessage("1440", true, roleName, imageType.getImageTypeName()));
              }
            }
          }
        }
      }
      ACEFactory acefact = ACEFactory.getInstance(m_repository);
      // Built like the user grant, with a ROLE entry carrying READ and EXECUTE, then appended and
      // persisted.
      ACE ace = acefact.buildACE(roleName);
      ace.setACEType(ACEType.ROLE);
      List<Privilege> privs = new ArrayList<>(1);
      privs.add(Privilege.READ);
      privs.add(Privilege.EXECUTE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      imageType.setACEList(acelist);

      ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
      itfact.updateImageType(imageType);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException:  " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ACEException e)
    {
      Trace.out("ACEException:  " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageTypeException e)
    {
      Trace.out("ImageTypeException:  " + e.getMessage());
      throw new OperationException(e);
    }
    catch (RoleException e)
    {
      Trace.out("RoleException:  " + e.getMessage());
      throw new OperationException(e);
    }
    catch (RepositoryException e)
    {
      Trace.out("RepositoryException:  " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * disallow imagetype [-user "User names" -client "Client Ids" | -role "Role name"]
   * The caller of this operation must have sufficient priviliges to run this command.
   */
  @Override
  public String disallow() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = internalDisallow();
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

  private String internalDisallow() throws OperationException
  {
    Trace.out("running 'disallow imagetype' operation");
    // Forwarded as DISALLOW_IMAGETYPE when there is no local repository.
    if (!isRepositoryAvailable())
    {
      String retVal = invokeRHPS(ServerProxy.ServerMethod.DISALLOW_IMAGETYPE);
      return retVal;
    }
    return disallowInternalRHPS();
  }

  /**
   * Mirrors allowInternalRHPS: DISALLOW_IMAGETYPE permission, then -user, optionally with -client
   * in the cluster's place, or else the role. Denial gives message 1437.
   */
  String disallowInternalRHPS() throws OperationException
  {
    try
    {
      String userName = getParamValue(InternalParameter.USERNAME.toString());
      String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());
      OperationAccess opAcc = new OperationAccess(m_repository);
      if (opAcc.allowOperation(OperationAccess.OperationType.DISALLOW_IMAGETYPE, userName, clusterName, getArgumentsMap()))
      {
        ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
        ImageType imageType = itfact.fetchImageType(imageTypeName);
        String user = getArgValue(GridHomeOption.USER.toString());
        String client  = getArgValue(GridHomeOption.CLIENT.toString());
        String role = getArgValue(GridHomeOption.ROLE.toString());
        String retVal;
        Trace.out("Executing disallow imagetype operation ...");
        if(user != null)
        {
          if(client == null)
          {
            Trace.out("User name is "+ user);
            retVal = disallowImageTypeInternal(imageType, user,clusterName);
          }
          else
          {
            Trace.out("User name is " + user + " and client " + client);
            retVal = disallowImageTypeInternal(imageType, user, client);
          }
          return retVal;
        }

         Trace.out("Role is " + role);
         retVal = disallowImageTypeInternal( imageType, role);

         return retVal;
      }
      else
      {
        throw new OperationException(m_msgBndl.getMessage("1437", true, userName, imageTypeName));
      }
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (RepositoryException e)
    {
      Trace.out("RepositoryException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageTypeException e)
    {
      Trace.out("ImageTypeException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Removes ACE for specific User present in ImageType. Error out if the ACE doesnt exist in the ImageType.
   * @throws OperationException
   */
  private String disallowImageTypeInternal(ImageType imageType, String user, String clusterName) throws OperationException
  {
    try
    {
      // The ACE to remove is found by the same client ID that allow stored.
      String cuser = getClientID(user, clusterName);
      Trace.out("Disallowing imagetype " + imageType.toString() + " for Cuser: " + cuser);
      SiteFactory sf = SiteFactory.getInstance(m_repository);
      // Both the site and the OS user must already exist. Unlike allow, no user is created; a
      // missing one ends in EntityNotExistsException.
      sf.fetchSite(clusterName);
      Trace.out("Cluster name: " + clusterName);
      OSUserFactory of = of = OSUserFactory.getInstance(m_repository);
      OSUser disallowUser = of.fetchUser(cuser);

      List<ACE> acelist = imageType.getACEList();
      ACE aceEntry;
      boolean isExist = false;
      if (acelist != null)
      {
        // The first USER entry named after the client ID is removed whatever privileges it holds,
        // then the type is persisted. The loop must break right after remove, since calling next()
        // again on this iterator after the list changed would fail with
        // ConcurrentModificationException on standard lists.
        for (Iterator<ACE> i = acelist.iterator(); i.hasNext(); )
        {
          aceEntry = i.next();
          if (aceEntry.getACEType() == ACEType.USER)
          {
            String acename = aceEntry.getName();
            if (acename.equals(cuser))
            {
              Trace.out("Deleting ACE ...");
              isExist = true;
              acelist.remove(aceEntry);
              imageType.setACEList(acelist);
              ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
              itfact.updateImageType(imageType);
              break;
            }
          }
        }
      }
      else
      {
        acelist = new ArrayList<>();
      }

      // No matching USER entry, including a type with no ACE list at all, gives message 1441 and
      // no update.
      if (!isExist)
      {
        throw new OperationException(m_msgBndl.getMessage("1441", true, user, clusterName, imageType.getImageTypeName()));
      }
      String retVal = GridHomeActionResult.genSuccessOutput();
      return retVal;

    }
    catch (EntityNotExistsException e)
    {
      Trace.out("Entity not exists exception : " + e.getMessage());
      throw new OperationException(e);
    }
    catch (OSUserException e)
    {
      Trace.out("OSUSER  EXCEPTION: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (SiteException e)
    {
      Trace.out("SITE EXCEPTION  : " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ACEException e)
    {
      Trace.out("ACE  EXCEPTION: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageTypeException e)
    {
      Trace.out("IMAGETYPE EXCEPTION: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (RepositoryException e)
    {
      Trace.out("REPOSITORY  EXCEPTION: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Removes ACL for specific Role present in ImageType. Error out if the ACL doesnt exist in the ImageType.
   * @throws OperationException
   */
  private String disallowImageTypeInternal(ImageType imageType, String roleName) throws OperationException
  {
    try
    {
      RoleFactory rfact = RoleFactory.getInstance(m_repository);
      // The role must exist; a missing one is wrapped from EntityNotExistsException.
      rfact.fetchRole(roleName);

      Trace.out("Disallowing imageType " + imageType.toString() + " for role " + roleName);

      try
      {
        // The same three built-in image type roles are refused, here with message 1443. Names that
        // are not built-in roles pass through after a trace line.
        BuiltInRoles brole = BuiltInRoles.getEnumMember(roleName);
        if (brole == BuiltInRoles.GH_IMGTYPE_ALLOW || brole == BuiltInRoles.GH_IMGTYPE_ADMIN || brole == BuiltInRoles.GH_IMGTYPE_OPER)
          throw new OperationException(m_msgBndl.getMessage("1443", true, roleName, imageType.getImageTypeName()));

      }
      catch (EnumConstantNotPresentException e)
      {
        Trace.out("Role " + roleName + " is not a built-in role");
      }

      List<ACE> acelist = imageType.getACEList();
      ACE aceEntry;
      List<Privilege> acePrivs;
      boolean isExist = false;
      if (acelist != null)
      {
        for (Iterator<ACE> i = acelist.iterator(); i.hasNext(); )
        {
          aceEntry = i.next();
          if (aceEntry.getACEType() == ACEType.ROLE)
          {
            String acename = aceEntry.getName();
            if (acename.equals(roleName))
            {
              acePrivs = aceEntry.getPrivileges();
              // Unlike the user case, a ROLE entry is removed only if its privileges are exactly
              // READ and EXECUTE (size 2 with both present). A matching role entry holding other
              // privileges stays, and the call ends with message 1442.
              if (acePrivs.size() == 2 && acePrivs.contains(Privilege.READ) && acePrivs.contains(Privilege.EXECUTE))
              {
                Trace.out("Deleting ACE ...");
                isExist = true;
                // Removal, update and break happen together so the iterator is never advanced
                // after the list changed.
                acelist.remove(aceEntry);
                imageType.setACEList(acelist);

                ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
                itfact.updateImageType(imageType);
                break;
              }
            }
          }
        }
      }
      else
      {
        acelist = new ArrayList<>();
      }

      if (!isExist)
      {
        throw new OperationException(m_msgBndl.getMessage("1442", true, roleName, imageType.getImageTypeName()));
      }
      String retVal = GridHomeActionResult.genSuccessOutput();
      return retVal;
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException:  " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ACEException e)
    {
      Trace.out("ACEException:  " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageTypeException e)
    {
      Trace.out("ImageTypeException:  " + e.getMessage());
      throw new OperationException(e);
    }
    catch (RoleException e)
    {
      Trace.out("RoleException:  " + e.getMessage());
      throw new OperationException(e);
    }
    catch (RepositoryException e)
    {
      Trace.out("RepositoryException:  " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Fetch the stored image type information from GHS and construct an ImageTypeInfo object.
   * @param imageTypeName
   * @return ImageTypeInfo
   * @throws EntityNotExistsException
   * @throws OperationException
   */
  ImageTypeInfo fetchImageTypeInfo(String imageTypeName) throws EntityNotExistsException, OperationException
  {

    // Client side: the server is asked for FETCH_IMAGETYPE_INFO with the type name, and its reply
    // is turned back into an ImageTypeInfo.
    if (!isRepositoryAvailable())  // If client side
    {
      Trace.out("Fetching image type info from GHS ...");
      ImageTypeInfo imageTypeInfo = null;

      try
      {
        String retVal = invokeRHPS(ServerProxy.ServerMethod.FETCH_IMAGETYPE_INFO, imageTypeName);
        Trace.out("retVal = " + retVal);
        GridHomeActionResult result = new GridHomeActionResult(retVal);

        if(!result.isSuccess())
        {
          // A failed reply whose text contains "PRGR-141" is raised as EntityNotExistsException so
          // callers can tell a missing type apart. Any other failure becomes an OperationException
          // with all outputs.
          if(retVal.contains("PRGR-141"))
          {
            throw new EntityNotExistsException(result.getAllOutputs());
          }
          else
          {
            throw new OperationException(result.getAllOutputs());
          }
        }

        Trace.out("Fetched image type info");
        Map<String, String> retArgs = result.getReturnValues();
        // On success the reply's return values map is passed straight to ImageTypeInfo, so it must
        // use the same keys the server side below builds.
        imageTypeInfo = new ImageTypeInfo(imageTypeName, retArgs);
      }
      catch (GridHomeActionException e)
      {
        Trace.out("GridHomeActionException " + e.getMessage());
        throw new OperationException(e);
      }

      return imageTypeInfo;
    }
    else // Server side
    {
      // Server side builds a flat map with the keys baseType, version, uacount, useraction0..n-1,
      // uabasecount, baseuseraction0..m-1, acecount and ace0..k-1. Counts are stored as decimal
      // strings. A type with two own actions yields uacount "2", useraction0 and useraction1.
      Trace.out("Fetching image type information from repository ...");
   
      BaseImageType baseType = null;
      ImageType imgType = null;
      String imgTypeVersion = null;
      String imageTypeExists = "TRUE";
      String userActionCount = null;
      String baseUserActionCount = null;
      String aceCount = null;
  
      int uaCount = 0;
  
      List<String> userActionKeys = new ArrayList<String>();
      List<String> userActionValues = new ArrayList<String>();
  
      List<String> baseUserActionKeys = new ArrayList<String>();
      List<String> baseUserActionValues = new ArrayList<String>();
  
      List<String> aceKeys = new ArrayList<String>();
      List<String> aceValues = new ArrayList<String>();
  
      try
      {
        ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
        imgType = itfact.fetchImageType(imageTypeName);
        baseType = imgType.getBaseType();
        Trace.out("Image type name = " + imageTypeName);
        Trace.out("Base type name = " + baseType.toString());
        imgTypeVersion = imgType.getVersion().toString();
        // Add the initial image type's own user action list
        List<UserActionGetter> userActionList = imgType.getUserActionList();
        userActionCount = String.valueOf(userActionList.size());
        uaCount = userActionList.size();
        Trace.out("UA_COUNT = " + userActionCount);
        // Own user actions keep their stored order, serialized through cvt2String.
        for (Integer i1 = 0; i1 < userActionList.size(); i1++)
        {
          String key = "useraction" + i1.toString();
          String value = userActionList.get(i1).cvt2String();
          userActionKeys.add(key);
          userActionValues.add(value);
        }
  
        // Start adding the base user action list
        BaseImageType baseTypeCopy = null;
        List<UserActionGetter> baseUserActionList = null;
        String baseImgType = null;
        ImageType tempImgType = imgType;
        baseTypeCopy = baseType;
  
        Trace.out("Adding base user action list ...");
        // Walks the base chain one level at a time, fetching each base type by name until
        // BASESOFTWARE is reached. The do-while runs at least once, so a type based directly on
        // BASESOFTWARE still fetches and includes BASESOFTWARE's actions.
        do
        {
          baseTypeCopy = tempImgType.getBaseImageType();
          baseImgType = baseTypeCopy.toString();
          Trace.out("Adding user action list for imagetype " + baseImgType);
          tempImgType = itfact.fetchImageType(baseImgType);
          userActionList = tempImgType.getUserActionList();
  
          // Each level's list is reversed before being appended, and the whole list is reversed
          // once after the loop. For type T based on B, where B has [b1,b2] and BASESOFTWARE has
          // [s1], the loop gives [b2,b1,s1] and the final reverse gives [s1,b1,b2]. The outermost
          // base comes first, each level in its own order.
          Collections.reverse(userActionList);
  
          // The first fetched list itself becomes the accumulator, and later levels are added into
          // it with addAll.
          if (baseUserActionList == null)
            baseUserActionList = userActionList;
          else
            baseUserActionList.addAll(userActionList);
  
        }while (!baseImgType.equals(BaseImageType.BASESOFTWARE.toString()));

        Collections.reverse(baseUserActionList);
        baseUserActionCount = String.valueOf(baseUserActionList.size());
        for (Integer i1 = 0; i1 < baseUserActionList.size(); i1++)
        {
          String key = "baseuseraction" + i1.toString();
          String value = baseUserActionList.get(i1).cvt2String();
          baseUserActionKeys.add(key);
          baseUserActionValues.add(value);
        }
  
        Trace.out("Adding ACE Information ...");
        // Add the ACE information
        List<ACE> aceList = imgType.getACEList();
        aceCount = String.valueOf(aceList.size());
        for (Integer i1 = 0; i1 < aceList.size(); i1++)
        {
          String key = "ace" + i1.toString();
          String value = aceList.get(i1).toString();
          aceKeys.add(key);
          aceValues.add(value);
        }
      }// End try
      catch (EntityNotExistsException e)
      {
        Trace.out("EntityNotExistsException: " + e);
        // A missing type is rethrown unchanged, matching the client side's
        // EntityNotExistsException. Other failures are wrapped.
        throw e;
      }
      catch (ImageTypeException e)
      {
        Trace.out("ImageTypeException: " + e);
        throw new OperationException(e);
      }
      catch (StoreException e)
      {
        Trace.out("StoreException: " + e);
        throw new OperationException(e);
  
      }
  
      // Assembled only after the whole fetch succeeded, so a partially read type is never
      // returned.
      Map<String, String> imageTypeInfoArgs = new HashMap<String, String>();
      imageTypeInfoArgs.put("baseType", baseType.toString());
      imageTypeInfoArgs.put("uacount", userActionCount);
      imageTypeInfoArgs.put("version", imgTypeVersion);
  
      for (int i = 0; i < userActionKeys.size(); i++)
      {
        imageTypeInfoArgs.put(userActionKeys.get(i), userActionValues.get(i));
      }
  
      imageTypeInfoArgs.put("uabasecount", baseUserActionCount);
  
      for (int i = 0; i < baseUserActionKeys.size(); i++)
      {
        imageTypeInfoArgs.put(baseUserActionKeys.get(i), baseUserActionValues.get(i));
      }
  
      imageTypeInfoArgs.put("acecount", aceCount);
  
      for (int i = 0; i < aceKeys.size(); i++)
      {
        imageTypeInfoArgs.put(aceKeys.get(i), aceValues.get(i));
      }
  
      return new ImageTypeInfo(imageTypeName, imageTypeInfoArgs);
    }

  }

  /**
   * Looks up every name before deciding, so one failure reports all unknown names together in
   * message 1427, not just the first. Found actions keep input order, and a repeated name is
   * fetched and kept twice. An empty array returns an empty list.
   */
  private List<UserAction> validateUserActions(String[] userActionNames) throws OperationException, UserActionException, RepositoryException
  {
    List<UserAction> userActionList = new ArrayList<>();
    List<String> badUserActions = new ArrayList<>();
    UserActionFactory uafact = UserActionFactory.getInstance(m_repository);
    UserAction userAction = null;

    for (String userActionName : userActionNames)
    {
      try
      {
        userAction = uafact.fetchUserAction(userActionName);
        userActionList.add(userAction);
      }
      catch (EntityNotExistsException e)
      {
        Trace.out("User action " + userActionName + " doesn't exist in repo");
        // User action does not exist
        badUserActions.add(userActionName);
      }
    }
    if (badUserActions.isEmpty())
    {
      return userActionList;
    }
    throw new OperationException(m_msgBndl.getMessage("1427", true, Utils.strListToList(badUserActions)));
  }

  private List<Image> getImagesWithImageType(ImageType imageType) throws EntityNotExistsException, OperationException, ImageException, RepositoryException
  {
    ImageFactory ifact = ImageFactory.getInstance(m_repository);
    // The image lookup key is the type's toString value, not a name argument.
    return ifact.fetchImagesByType(imageType.toString());
  }

  /**
   * Joins the image strings with ", ", so [a, b, c] becomes "a, b, c"; an empty list gives "".
   */
  private String imageListToString(List<Image> images)
  {
    StringBuilder sb = null;
    for (Image image : images)
    {
      if (sb == null)
      {
        sb = new StringBuilder(image.toString());
        continue;
      }
      sb.append(",");
      sb.append(" ");
      sb.append(image.toString());
    }

    return sb == null ? "" : sb.toString();
  }

  /**
   * Same joining as imageListToString, using each action's name: actions x and y give "x, y", and
   * none gives "".
   */
  private String userActionListToString(List<UserActionGetter> userActions)
  {
    StringBuilder sb = null;
    for (UserActionGetter userAction : userActions)
    {
      if (sb == null)
      {
        sb = new StringBuilder(userAction.getUserActionName());
        continue;
      }
      sb.append(",");
      sb.append(" ");
      sb.append(userAction.getUserActionName());
    }

    return sb == null ? "" : sb.toString();
  }
}
