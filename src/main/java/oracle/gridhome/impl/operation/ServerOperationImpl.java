/*
 * Receives remote server requests as a params string and an args string and answers each with a
 * result string. Most methods either forward the pair to ServerCommon or to the
 * GHOperationCommonImpl held by BaseCommonOperation, or obtain an operation object through
 * OperationFactory, OperationFactoryImpl or a constructor and call one method on it. Those
 * operation objects receive the common object and, in most cases, the shared message bundle.
 * Caught checked exceptions are traced and returned as GridHomeActionResult exception output,
 * while the plain forwards let GHException propagate. updateGHCinfoGHS is the one multi-step flow,
 * refreshing a client's site, certificate, role, images and working copies in a fixed order.
 */
package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.GridHomeCommonImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.seckeys.CRSKeytoolCtl;
import oracle.cluster.jwccred.seckeys.CertificateManager;
import oracle.cluster.jwccred.seckeys.CertificateManagerFactory;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.ClientDisabledCheckException;
import oracle.gridhome.operation.ClientDisabledException;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.ServerOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * ServerOperationImpl
 * Implementation of remotely executable operations on RH server.
 */

public class ServerOperationImpl implements ServerOperation 
{
  /**
   * Target of the plain forwarding methods. It also supplies the repository handle, the argument
   * and parameter parsing, and the client ID lookup that setWcCompleteGHS and updateGHCinfoGHS
   * rely on. It is set only in the constructor and never reassigned.
   */
  private ServerCommon      m_serverCommon  = null;
  /**
   * Supplies the GHOperationCommonImpl that is handed to each factory lookup and operation
   * constructor in this class. The tag, UID and job methods also call that object directly.
   */
  private BaseCommonOperation  m_BcOp  = null;
  /**
   * Message bundle for the PrGo facility. It is passed to each OperationFactory and
   * OperationFactoryImpl lookup and to the operation constructors that take a bundle;
   * BatchMoveOpImpl is built without it.
   */
  private MessageBundle     m_msgBndl       = null;

  /**
   * Neither argument is checked. A null ServerCommon or BaseCommonOperation shows up only later,
   * as a NullPointerException in the first method that dereferences it.
   */
  public ServerOperationImpl( ServerCommon sc, BaseCommonOperation BcOp)
  {
    m_serverCommon = sc;
    m_BcOp = BcOp;
    // The package is set right after the bundle is obtained, so later lookups through m_msgBndl
    // resolve against the resources package before any operation receives the bundle.
    m_msgBndl = MessageBundle.getMessageBundle("PrGo");
    m_msgBndl.setPackage("oracle.gridhome.resources");
  } 
  
  /**
   * Exposes the ServerCommon given to the constructor, the same instance this class forwards to.
   */
  public ServerCommon getServerCommon() {
    return m_serverCommon;
  }

  /**
   * From here through promoteImageGHS, the role, client, server and image methods forward params
   * and args to the ServerCommon method of the same base name and return its string as is. None of
   * them catch anything, so any GHException or unchecked exception reaches the remote caller
   * directly instead of becoming exception output.
   */
  public String addRoleGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.addRole(params, args);
  }

  public String configRoleGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.configRole(params, args);
  }

  public String configClientGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.configClient(params, args);
  }

  public String configServerGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.configServer(params, args);
  }

  public String deleteRoleGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.deleteRole(params, args);
  }

  public String grantRoleGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.grantRole(params, args);
  }

  public String revokeRoleGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.revokeRole(params, args);
  }

  public String addImageGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.addImage(params, args);
  }

  public String importIntoImageGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.importIntoImage(params, args);
  }

  public String deleteImageGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.deleteImage(params, args);
  }

  public String configImageGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.configImage(params, args);
  }

  public String promoteImageGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.promoteImage(params, args);
  }
  
  /**
   * Unlike the neighbouring image methods, this one goes through OperationFactory instead of
   * ServerCommon. The factory is obtained from the shared GHOperationCommonImpl and message
   * bundle, the image operation is built from params and args, and modifyInternalRHPS produces the
   * result string. The cast assumes the factory hands back an ImageOperationImpl; any other type
   * would raise a ClassCastException that no handler here catches.
   */
  public String modifyImageGHS(String params, String args)
      throws GHException {

    try {
      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
        m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get ImageOperation object
      ImageOperationImpl imgOp = (ImageOperationImpl)
        opFact.getImageOperation(params, args);

      // Call modifyInternalRHPS
      return imgOp.modifyInternalRHPS();
    }

    catch (GHCommonException e) {
      // Both catch blocks produce the same result. The exception message becomes the single entry
      // of the exception output, so the caller gets a result string rather than a thrown
      // exception; the two blocks differ only in the trace prefix.
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }    
  }

  /**
   * The image visibility and series methods, up to fetchImageListGHS, are uncaught ServerCommon
   * forwards like the role and image methods above.
   */
  public String addImageVisibilityGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.addImageVisibility(params, args);
  }

  public String delImageVisibilityGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.delImageVisibility(params, args);
  }

  public String addSeriesGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.addSeries(params, args);
  }

  public String insertImageIntoSeriesGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.insertImageIntoSeries(params, args);
  }

  public String deleteSeriesGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.deleteSeries(params, args);
  }

  public String deleteImageFromSeriesGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.deleteImageFromSeries(params, args);
  }

  public String configSeriesGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.configSeries(params, args);
  }
  
  public String fetchImageListGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.fetchImageList(params, args);
  }
  
  /**
   * Add, delete and config of working copies are plain ServerCommon forwards. The modify, fetch
   * and cleanup working copy methods further down instead obtain a WorkingCopyOperationImpl and
   * convert its checked exceptions.
   */
  public String addWorkingCopyGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.addWorkingCopy(params, args);
  }
  
  public String deleteWorkingCopyGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.deleteWorkingCopy(params, args);
  }
  
  public String configWorkingCopyGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.configWorkingCopy(params, args);
  }
  
  /**
   * Obtains a WorkingCopyOperationImpl for this request and calls internalModify, whose string is
   * returned unchanged on success.
   */
  public String modifyWorkingCopyGHS(String params, String args) 
      throws GHException {

    try {
      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
        m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get WorkingCopyOperationImpl object
      WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl)
        opFact.getWorkingCopyOperation(params, args);

      // Call internalModify
      return wcOp.internalModify();
    }

    catch (GHCommonException | OperationException e) {
      // The multi-catch traces the concrete class's simple name followed by the message, for
      // example "OperationException: " and then the text. The two exception kinds therefore stay
      // distinguishable in the trace even though they share one handler.
      Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()}); 
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }
  
  /**
   * Looks up one working copy by wcName. The object fetchWCInfo returns is serialised with
   * toString, so the result format is whatever that class prints rather than a
   * GridHomeActionResult success string.
   */
  public String fetchWCInfoGHS(String params, String args, String wcName) 
      throws GHException { 
    try {
      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);
      
      // Get WorkingCopyOperationImpl object
      WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl)                        
              opFact.getWorkingCopyOperation(params, args);
      
      // Call fetchWCInfo
      return wcOp.fetchWCInfo(wcName).toString();
    }
    catch (EntityNotExistsException e) {
      // The three handlers differ only in the trace prefix. Each one traces the exception's
      // toString, which includes the class name, and returns only getMessage to the caller.
      Trace.out("EntityNotExistsException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }    
  }
  
  /**
   * Returns the working copy name that fetchWCName picks for the given option, packed as a success
   * return value rather than as the raw name.
   */
  public String fetchWCNameGHS(String params, String args, String option) 
        throws GHException {
    
    try {
      String wcName;
      
      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);
      
      // Get WorkingCopyOperationImpl object
      WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl)                        
              opFact.getWorkingCopyOperation(params, args);
      
      // Call fetchWCName
      wcName = wcOp.fetchWCName(option);
      Trace.out("fetched working copy name: " + wcName );
      // The single return entry is the WORKINGCOPY option string, an equals sign and the name. For
      // a name wc1 the entry reads <WORKINGCOPY option>=wc1, and a null name becomes the literal
      // text null through string concatenation.
      return GridHomeActionResult.genSuccessRetValue(
              new String[] {
              GridHomeOption.WORKINGCOPY.toString() + "=" + wcName});
    }
    catch (GHCommonException | OperationException e) {
      Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()}); 
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }
  
  /**
   * Builds an ImageTypeOperationImpl and returns the toString of the info object for
   * imageTypeName. An EntityNotExistsException gets its own trace prefix but produces the same
   * output as the other two handlers.
   */
  public String fetchImageTypeInfoGHS(String params, String args, String imageTypeName) 
            throws GHException { 
    try {
      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);
      
      // Get ImageTypeOperationImpl object
      ImageTypeOperationImpl itOp = (ImageTypeOperationImpl)                        
              opFact.getImageTypeOperation(params, args);
      
      // Call fetchImageTypeInfo
      return itOp.fetchImageTypeInfo(imageTypeName).toString();
    }
    catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }    
  }
  
  /**
   * Unlike the other fetch methods, there is no separate EntityNotExistsException handler here.
   * filePath is passed straight to fetchCopyListenerInfo, and the result's toString is returned.
   */
  public String fetchCopyListenerInfoGHS(String params, String args, String filePath) 
            throws GHException { 
    try {
      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);
      
      // Get CopyOperationImpl object
      CopyOperationImpl cpOp = (CopyOperationImpl)                        
              opFact.getCopyOperation(params, args);
      // Call fetchCopyListenerInfo
      return cpOp.fetchCopyListenerInfo(filePath).toString();
    }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }    
  }
  
  /**
   * Batch move requests bypass the factories. A BatchMoveOpImpl is constructed from the common
   * object, params and args, without the message bundle, and only OperationException is converted
   * to output.
   */
  public String storeMoveDBStatesGHS(String params, String args)
      throws GHException {
    
    try {
      // A new BatchMoveOpImpl is made for each request and none is kept in this class. Nothing
      // carries over from this call to endBatchMoveGHS or to the other move methods through this
      // object.
      BatchMoveOpImpl mdbOp = new BatchMoveOpImpl(
              m_BcOp.getGHOperationCommon(), params, args);
      
      // Call storeMoveDBStates
      mdbOp.storeMoveDBStates();
      // Success is reported as an empty return-value list through genSuccessRetValue, whereas
      // endBatchMoveGHS answers with genSuccessOutput, so the two success answers come in
      // different forms.
      return GridHomeActionResult.genSuccessRetValue(new String[0]);
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }    
  }
  
  public String endBatchMoveGHS(String params, String args, String srcHome, String destHome)
      throws GHException {
    
    try {
      // Ends a batch move through a fresh BatchMoveOpImpl built from params and args, the same way
      // storeMoveDBStatesGHS builds its own.
      BatchMoveOpImpl mdbOp = new BatchMoveOpImpl(
              m_BcOp.getGHOperationCommon(), params, args);
      
      // Call endMove
      mdbOp.endMove();
      // An empty success output is returned once endMove completes without an OperationException;
      // other exceptions propagate.
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }    
  }
  
  public String getMoveDBStateDetailsGHS(String params, String args, String path)
      throws GHException {
    
    try {
      // path is handed to getMoveDBStateInfo, and the returned object's toString is the answer.
      // EntityNotExistsException and OperationException are traced with toString, and both become
      // exception output.
      BatchMoveOpImpl mdbOp = new BatchMoveOpImpl(
              m_BcOp.getGHOperationCommon(), params, args);
      
      // Call getMoveDBStateInfo
      return mdbOp.getMoveDBStateInfo(path).toString();
    }
    catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }    
  }
  
  public String modifyMoveDBStateGHS(String params, String args, String path)
      throws GHException {
    
    try {
      // Calls modifyMoveDBState on a BatchMoveOpImpl built from params and args and returns the
      // toString of its result.
      BatchMoveOpImpl mdbOp = new BatchMoveOpImpl(
              m_BcOp.getGHOperationCommon(), params, args);
      
      // Call modifyMoveDBState
      return mdbOp.modifyMoveDBState().toString();
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }    
  }
  
  /**
   * Image counterpart of fetchWCInfoGHS. The ImageOperationImpl from the factory fetches the info
   * for imgName, and that object's toString is returned.
   */
  public String fetchImgInfoGHS(String params, String args, String imgName) 
            throws GHException { 
    try {
      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);
      
      // Get ImageOperationImpl object
      ImageOperationImpl imgOp = (ImageOperationImpl)                        
              opFact.getImageOperation(params, args);
      
      // Call fetchImageInfo
      return imgOp.fetchImageInfo(imgName).toString();
    }
    catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e);
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }    
  }

  /**
   * Returns the string from cleanupImgExportFS of an image operation built for params and args.
   * Both checked exception kinds are traced by message and converted.
   */
  public String cleanupImgExportFSGHS(String params, String args)
        throws GHException {

    try {
      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get ImageOperationImpl object
      ImageOperationImpl imgOp = (ImageOperationImpl)
              opFact.getImageOperation(params, args);

      // Call cleanupImgExportFS
      return imgOp.cleanupImgExportFS();
    }

    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }

  /**
   * Marks one working copy complete in two guarded phases: argument parsing first, then a fetch, a
   * flag change and an update in the repository. A parse failure returns exception output before
   * the repository is touched.
   */
  public String setWcCompleteGHS (String params, String args)
        throws GHException {

    Map<String, String>  argsMap = null;
    try {
      // processArgs turns the args string into a map keyed by option name. The working copy name
      // is read from this map under the WORKINGCOPY option key.
      argsMap = m_serverCommon.processArgs(args);
    }
    catch (InvalidActionArgumentException e) {
      Trace.out("InvalidActionArgumentException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }

    try {
      // The factory is bound to the repository from ServerCommon and is used only within this
      // call.
      WorkingCopyFactory wcfact =
                WorkingCopyFactory.getInstance(this.m_serverCommon.getRepository());
      String wcName = argsMap.get(GridHomeOption.WORKINGCOPY.toString());
      WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
      Trace.out("updating wc");
      // The flag is set on the fetched object before updateWorkingCopy, so the stored record
      // carries it. No other field of the working copy is changed by this method.
      wc.setComplete(true);
      wcfact.updateWorkingCopy(wc);
      Trace.out("update wc done");
      // An empty success output confirms the update. Each of the four repository-related
      // exceptions below maps to exception output carrying its message.
      return GridHomeActionResult.genSuccessOutput(new String[] {});
    }
    catch (ACEException e) {
      Trace.out("ACEException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (WorkingCopyException e) {
      Trace.out("WorkingCopyException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (RepositoryException e) {
      Trace.out("RepositoryException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }

  /**
   * Forwards to ServerCommon.gateOperation like the plain delegations. Here, though,
   * client-disabled conditions, a failed client-disabled check and general operation failures are
   * caught and returned as exception output instead of propagating.
   */
  public String gateOperationGHS (String params, String args)
      throws GHException {
    
    try {
      return m_serverCommon.gateOperation(params, args);
    }
    catch (ClientDisabledException e) {
      Trace.out("ClientDisabledException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (ClientDisabledCheckException e) {
      Trace.out("ClientDisabledCheckException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }
  
  /**
   * Uses the concrete OperationFactoryImpl because its getBaseOperationImpl returns a
   * BaseOperationImpl directly, so no cast is needed before insertIntoRHPSActiveOT.
   */
  public String insertIntoActiveOTGHS (String params, String args) 
        throws GHException {
    try {
        // Instantiate OperationFactory object
        OperationFactoryImpl opFact =
                OperationFactoryImpl.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);

        // Get base operation object
        BaseOperationImpl baseOp = opFact.getBaseOperationImpl(params, args);

        // Call insertIntoRHPSActiveOT
        return baseOp.insertIntoRHPSActiveOT();
    }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }
  
  /**
   * Mirror of insertIntoActiveOTGHS that calls removeFromRHPSActiveOT on a BaseOperationImpl for
   * the same params and args.
   */
  public String removeFromActiveOTGHS (String params, String args)
        throws GHException {
    try {
        // Instantiate OperationFactory object
        OperationFactoryImpl opFact =
                OperationFactoryImpl.getInstance(
                    m_BcOp.getGHOperationCommon(), m_msgBndl);

        // Get base operation object
        BaseOperationImpl baseOp = opFact.getBaseOperationImpl(params, args);

        // Call removeFromRHPSActiveOT
        return baseOp.removeFromRHPSActiveOT();
    }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }
  
  /**
   * Takes only params. The removal is delegated whole to ServerCommon, and any GHException
   * propagates.
   */
  public String removeAllFromActiveOTGHS (String params)
        throws GHException {
    return m_serverCommon.removeAllFromActiveOT(params);
  }

  /**
   * Refreshes the repository's Site record for a client cluster from the internal parameters. The
   * steps run in order: fetch the site, set the full version, then check or record the cluster
   * GUID. Next it sets host, port, version, subnet, user and type, resets working copy targets on
   * one version transition, sets the disk group and saves the site. Finally it trusts the cluster
   * certificate, grants the GH_CA role, deletes images marked for deletion and cleans up the
   * dynamic setup. Failures return an exception status followed by a PrGo message.
   */
  public String updateGHCinfoGHS (String params)
        throws GHException {

    // Create paramsMap from params string
    Map<String, String> paramsMap =
      m_serverCommon.processParameters(params);

    // Get the user name and cluster name from params map
    String userName = paramsMap.get(
            InternalParameter.USERNAME.toString());
    // clusterName is read before the try block because the catch handlers pass it as the argument
    // of messages 1092 and 1074.
    String clusterName = paramsMap.get(
            InternalParameter.CLUSTERNAME.toString());

    // Every error return in this method prepends this status string to a generated message, so the
    // string is computed once up front.
    String exceptStatus =
            GridHomeActionResult.generateStatus(
              GridHomeActionResult.ActionStatus.EXCEPTION);
    try {
      // Get site instance
      SiteFactory sfact =
                SiteFactory.getInstance(this.m_serverCommon.getRepository());
      // An EntityNotExistsException from this fetch ends in the handler that returns message 1074
      // with clusterName. The same applies to one from any later step not covered by the inner
      // user lookup.
      Site site = sfact.fetchSite(clusterName);
      // The previous cluster version is captured before setClusterVersion overwrites it, because
      // the working copy reset below compares the old and new versions.
      Version prevVer = site.getClusterVersion();
      
      // Get the Cluster properties from params map and set it to site 
      String version = paramsMap.get(InternalParameter.VERSION.toString());
      String fullVersion = paramsMap.get(InternalParameter.FULL_VERSION.toString());
      String ghcHostname = paramsMap.get(InternalParameter.GHC_HOST.toString());
      String ghcPort = paramsMap.get(InternalParameter.GHC_PORT.toString());
      String subnet = paramsMap.get(InternalParameter.SUBNET.toString());
      String diskGroupName = paramsMap.get(InternalParameter.DISKGROUPNAME.toString());
      String clusterGUID = paramsMap.get(InternalParameter.CLUSTER_GUID.toString());
      String clusterCert = paramsMap.get(InternalParameter.CLUSTER_CERT.toString());

      Trace.out("Updating Site with version: %s\n" +
                "ghcHostname: %s\n " +
                "ghcPort: %s\n " +
                "Subnet: %s\n " +
                "diskGroupName: %s\n " +
                "cluster GUID %s\n " +
                "cluster CERT %s\n ", version, ghcHostname, ghcPort, subnet, diskGroupName, clusterGUID, clusterCert);

      Trace.out("Full version for site: " + clusterName + " is:" + fullVersion);
      // Only the full version is guarded against null. Host, port, version, subnet and user below
      // are written even when their keys are missing.
      if(fullVersion != null)
            site.setFullVersion(fullVersion);
      
      // Compare the clusterGUID recorded for the site with the new one.
      // If there is a mismatch flag it in the exception message
      String clusterGUIDRepo = site.getClusterGUID();
      Trace.out("cluster guid for site recorded is " + clusterGUIDRepo);
      // Set clusterGUID if previously not set.
      if (clusterGUIDRepo == null)
      {
        Trace.out("Recording the clusterGUID of the site ...");
        site.setClusterGUID(clusterGUID);
      }
      else
      {
        // On mismatch report error to user and gracefully exit instead of importing again.
        if (!(clusterGUIDRepo.equalsIgnoreCase(clusterGUID)))
        {
          Trace.out("Mismatch in the clusterGUID. Error during import invalid certificate ");

          // Set exception message key 1674 with flag set to true
          String output =
            GridHomeActionResult.generateOutput("PrGo",
              "1674", true, new String[] {});
          // This early return happens before updateSite, so the full version set above is not
          // saved by this call, and no certificate, role or image step runs.
          return (exceptStatus + output);
        }
      }

      // These setters record the reporting client's endpoint, version, subnet and owner, mark the
      // site through setIsRHPEnabled and give it the SiteType.GHC type. They change only the
      // in-memory Site until updateSite.
      site.setHostName(ghcHostname);
      site.setPort(ghcPort);
      site.setClusterVersion(version);
      site.setSubnet(subnet);
      site.setCRSUser(userName);
      site.setIsRHPEnabled(true);
      site.setSiteType(SiteType.GHC);
      // Runs only when the stored version equals Version.get12102Version() and Version.isPre122 is
      // false for the new version; a site with no stored version skips it. Each working copy of
      // this client then gets a null target and is saved one by one. These saves happen before the
      // site itself is saved, so they stand even if updateSite later fails.
      if (prevVer != null && prevVer.equals(Version.get12102Version()) && !Version.isPre122(Version.getVersion(version)))
      {
    	  WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(this.m_serverCommon.getRepository());
    	  List<WorkingCopy> wcList = wcFact.fetchWorkingCopiesByClient(clusterName);
    	  for (WorkingCopy wc : wcList)
    	  {
     		wc.setTarget(null);
     		wcFact.updateWorkingCopy(wc);
    	  }
      }

      // A disk group name both sets the name and flags ACFS as available. Without one, both fields
      // keep their stored values.
      if(diskGroupName != null)
      {
         site.setDiskGroupName(diskGroupName);
         site.setACFSAvailable(true);
      }
      // The single save of the Site: everything set above is persisted together here.
      sfact.updateSite(site);
      
      // Store cluster certificate in the server's truststore when both
      // certificate and cluster GUID are present
      if (clusterCert != null && clusterGUID != null && !clusterCert.isEmpty() && !clusterGUID.isEmpty())
      {
        Trace.out("Adding RHPC certificate to server's Truststore.");
        String certName = GridHomeCommonImpl.getRhpCertname();

        // The certificate name from GridHomeCommonImpl selects the CRS certificate manager. The
        // cluster GUID is passed to addTrustEntry together with the certificate.
        CertificateManager cm = 
          CertificateManagerFactory.getCRSCertificateManager(certName,null);
        cm.addTrustEntry(clusterCert, clusterGUID);
        
        // The rekey command adds -certname only when a certificate name exists. With a null name
        // the keytool runs with -rekey alone.
        if (certName == null)
          CRSKeytoolCtl.executeEmbedded(new String[]{"-rekey"});
        else
          CRSKeytoolCtl.executeEmbedded(new String[]{"-rekey", "-certname" ,certName});
      }
      
      // Add role GH_CA to the CRS_USER
      String clientID = this.m_serverCommon.getClientID(userName, clusterName);
      OSUserFactory osfact = OSUserFactory.getInstance(this.m_serverCommon.getRepository());
      RoleFactory rfact =
                RoleFactory.getInstance(this.m_serverCommon.getRepository());
      Role role = rfact.fetchRole(BuiltInRoles.GH_CA.toString());
      // An existing user gets GH_CA appended to its current role list only if the list does not
      // already contain it. Repeated reports therefore add no duplicates and trigger no extra
      // updates.
      try {
        OSUser owner = osfact.fetchUser(clientID);
        List<Role> rolelist = owner.getRoles();
        Trace.out("Setting GH_CA role for owner " + owner.toString());
        if (!rolelist.contains(role)) {
          rolelist.add(role);
          owner.setRoles(rolelist);
          osfact.updateUser(owner);
        }
      }
      catch(EntityNotExistsException enee) {
    	// A missing user is built fresh, with GH_CA as its only role, and created through
    	// UserOperationImpl using the args string {}.
    	try {
    	  OSUser osUser = osfact.buildUser(clientID);
    	  Trace.out("Setting GH_CA role for new owner " + osUser.toString());
    	  List<Role> rolelist = new ArrayList<Role>();
    	  rolelist.add(role);
    	  osUser.setRoles(rolelist);
    	  // If createUser reports that the user already exists, the exception is swallowed, and
    	  // this call does not add the role to that user.
    	  new UserOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl, params, "{}").createUser(osUser);
    	}catch(EntityAlreadyExistsException eae)
    	{
    	  // user already exists, nothing to do
    	}
      }
      
      // Image cleanup for this client is best effort. Any GHCommonException or OperationException
      // is traced and ignored, so it cannot turn a successful registration into an error.
      try {
    	  
    	  OperationFactory opFact = OperationFactory.getInstance(
    			  m_BcOp.getGHOperationCommon(), m_msgBndl);
    	  Map<String, String> argsMap = new HashMap<String, String>();
    	  // The args map holds just the CLIENT option set to the site name. Its HashMap toString,
    	  // of the form {key=value}, becomes the args string for the image operation.
    	  argsMap.put(GridHomeOption.CLIENT.toString(), site.getSiteName());
    	  // The verb and noun are written into paramsMap, which reaches
    	  // deleteImagesMarkedForDelete as a map. The image operation itself is built from the
    	  // original params string, which these puts do not change.
    	  paramsMap.put(InternalParameter.RHPCTL_CMDLINE_VERB.toString(), "delete");
    	  paramsMap.put(InternalParameter.RHPCTL_CMDLINE_NOUN.toString(), "image");
     	  ImageOperationImpl imgOp = (ImageOperationImpl)
           opFact.getImageOperation(params,argsMap.toString());
          Trace.out("calling the deleteImagesMarkedForDelete");
          imgOp.deleteImagesMarkedForDelete(argsMap, paramsMap);

      }
      catch (GHCommonException | OperationException e)  {
           Trace.out("Exectption : "+ e);
            
      }
      // The dynamic operation setup for the site is cleaned up after the image step, with true as
      // the second argument and empty args. Exceptions here are not swallowed and fall to the
      // outer handlers.
      BaseOperationImpl bimp = 
         new BaseOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl, params, "{}");
      bimp.cleanupDynamicOpsSetup(site.getSiteName(),true);
      
      return GridHomeActionResult.genSuccessOutput(new String[] {});
    }
    catch (ACEException | ConfigurationException | OperationException
                | OSUserException | RepositoryException | RoleException
                | SiteException | WorkingCopyException e) {
      // Repository, role, site, user, working copy, configuration and operation failures share
      // message 1092, with clusterName as its argument.
      Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});

      // Set exception message key 1092 with flag set to true
      String output =
        GridHomeActionResult.generateOutput("PrGo",
          "1092", true, new String[] {clusterName});
      return (exceptStatus + output);
    }
    catch (EntityNotExistsException e) {
      // Traced by message only; message 1074 carries clusterName as its argument.
      Trace.out("EntityNotExistsException: " + e.getMessage());

      // Set exception message key 1074 with flag set to true
      String output =
            GridHomeActionResult.generateOutput("PrGo",
              "1074", true, new String[] {clusterName});
      return (exceptStatus + output);
    }
    catch (StoreException|GridHomeException e) {
      // StoreException and GridHomeException share message 1674 with no arguments, the same output
      // that the GUID mismatch returns.
      Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
      
      // Set exception message key 1674 with flag set to true
      String output =
        GridHomeActionResult.generateOutput("PrGo",
          "1674", true, new String[] {});
      return (exceptStatus + output);
    }    
  }

  public String updateRepositoryGHS(String params, String args)
      throws GHException {

    // Uses the standalone working copy operation from getWorkingCopyStandaloneOperation and
    // returns the string from updateRepositoryOnRHPS.
    try {
      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
        m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get WorkingCopySAOperationImpl object
      WorkingCopySAOperationImpl wcSAOp = (WorkingCopySAOperationImpl)
        opFact.getWorkingCopyStandaloneOperation(params, args);

      // Call updateRepositoryOnRHPS
      return wcSAOp.updateRepositoryOnRHPS();
    }

    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(
        new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(
        new String[] {e.getMessage()});
    }    
  }

  public String updateWCInfoGHS(String params, String args)
        throws GHException {

    // Returns the string from updateWCInfo of a working copy operation built for params and args.
    try {
      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
        m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get WorkingCopyOperationImpl object
      WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl)
        opFact.getWorkingCopyOperation(params, args);

      // Call updateWCInfo
      return wcOp.updateWCInfo();
    }

    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }

  public String cleanupWCExportFSGHS(String params, String args)
        throws GHException {

    // Working copy counterpart of cleanupImgExportFSGHS, calling cleanupWCExportFS.
    try {
      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
        m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get WorkingCopyOperationImpl object
      WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl)
        opFact.getWorkingCopyOperation(params, args);

      // Call cleanupWCExportFS
      return wcOp.cleanupWCExportFS();
    }

    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }

  public String writeGHCheckpointGHS (String params, String args, String ckptName)
      throws GHException {

    // Writes a checkpoint named ckptName. Its state is not a method parameter; it is read from the
    // CHKPT_STATE internal parameter carried in the params string.
    try {
      Trace.out("Check point name = " + ckptName);
      // Instantiate OperationFactory object
      OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(
          m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get BaseOperationImpl object
      BaseOperationImpl baseOp = (BaseOperationImpl)
              opFact.getBaseOperationImpl(params, args);

      // Get the state of the checkpoint from the internal parameters
      String ckptState = baseOp.getParamValue(InternalParameter.CHKPT_STATE.toString());
      Trace.out("checkpoint state= " + ckptState);

      // Convert the string ckptState to GHCheckPointState enum
      GHCheckPointState ckptStateEnum = GHCheckPointState.getEnumMember(ckptState);
      // isStart is true only for CKPTSTART. A CKPTSTART state gives writeGHCheckpoint(name,
      // CKPTSTART, true), while any other result of getEnumMember, null included, gives false.
      boolean isStart = false;
      if (ckptStateEnum == GHCheckPointState.CKPTSTART)
        isStart = true;

      // Call writeGHCheckpoint
      return baseOp.writeGHCheckpoint(ckptName, ckptStateEnum, isStart);
    }

    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }

  public String writeGHCheckpointPropertyGHS(String params, String args, String ckptName)
        throws GHException {

    // Writes the property record for ckptName through a BaseOperationImpl and returns its string.
    try {
      Trace.out("Check point name = " + ckptName);

      // Instantiate OperationFactory object
      OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get BaseOperationImpl object
      BaseOperationImpl baseOp = (BaseOperationImpl)
              opFact.getBaseOperationImpl(params, args);

      // Call writeGHCheckpointProperty
      return baseOp.writeGHCheckpointProperty(ckptName);
    }

    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }

  public String writeGHCheckpointPropertyDataGHS(String params, String args, String ckptName)
        throws GHException {

    // Same pattern as the property write above, applied to the property data of ckptName.
    try {
      Trace.out("Check point name = " + ckptName);

      // Instantiate OperationFactory object
      OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(
        m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get BaseOperationImpl object
      BaseOperationImpl baseOp = (BaseOperationImpl)
        opFact.getBaseOperationImpl(params, args);

      // Call writeGHCheckpointPropertyData
      return baseOp.writeGHCheckpointPropertyData(ckptName);
    }

    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }
  
  

  public String readGHCheckpointGHS (String params, String args, String ckptName)
      throws GHException {

    // Reads the stored state of ckptName and wraps it as the single return entry
    // ckptState=<state>. A null result appears as ckptState=null.
    try {
      Trace.out("Check point name = " + ckptName);
      // Instantiate OperationFactory object
      OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(
          m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get BaseOperationImpl object
      BaseOperationImpl baseOp = (BaseOperationImpl)
              opFact.getBaseOperationImpl(params, args);

      String ckptState = baseOp.readGHCheckpoint(ckptName);
      Trace.out("checkpoint state read in readGHCheckpointGHS is " + ckptState);

      return GridHomeActionResult.genSuccessRetValue(
          new String[] {"ckptState=" + ckptState});
    }

    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  
  } 
  
   public String readGHCheckpointPropertyGHS(String params,
                                             String args, String ckptName)
                 throws GHException {
 
    // Returns the checkpoint property under the same ckptState key used by readGHCheckpointGHS, so
    // callers parse both answers the same way.
    try {
      Trace.out("Check point name = " + ckptName); 
      OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(
               m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get BaseOperationImpl object
      BaseOperationImpl baseOp = (BaseOperationImpl)
              opFact.getBaseOperationImpl(params, args);

      String ckptState = baseOp.readGHCheckpointProperty(ckptName);
      Trace.out("checkpoint state read in readGHCheckpointProprtyGHS is " + ckptState);

      return GridHomeActionResult.genSuccessRetValue(
          new String[] {"ckptState=" + ckptState});
    }

    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }

  }

  public String readGHCheckpointPropertyDataGHS(String params,
                                            String args, String ckptName)
                 throws GHException {

    // Property data is also returned under the ckptState key.
    try {
      Trace.out("Check point name = " + ckptName);
      OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(
               m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get BaseOperationImpl object
      BaseOperationImpl baseOp = (BaseOperationImpl)
              opFact.getBaseOperationImpl(params, args);

      String ckptState = baseOp.readGHCheckpointPropertyData(ckptName);
      Trace.out("checkpoint state read in readGHCheckpointProprtyDataGHS is " + ckptState);

      return GridHomeActionResult.genSuccessRetValue(
          new String[] {"ckptState=" + ckptState});
    }

    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }

  }


 public String deleteGHCkptFileGHS(String params,
                                  String args, String ckptFileName)
           throws GHException {

    // Deletes the checkpoint file ckptFileName. The string deleteGHCkptFile returns is sent back
    // under the ckptState key, for example ckptState=true if it returns true.
    try {
      Trace.out("checkpoint file name is..." + ckptFileName);
      OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get BaseOperationImpl object
      BaseOperationImpl baseOp =
              opFact.getBaseOperationImpl(params, args);

      String isCkptDeleted = baseOp.deleteGHCkptFile(ckptFileName);


      return GridHomeActionResult.genSuccessRetValue(
            new String[] {"ckptState="+ isCkptDeleted});
    }

    catch(GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }

  }


public String isGHCheckpointExistsGHS(String params, String args, String ckptName)
        throws GHException {

  // Existence check for ckptName. Whatever isGHCheckpointExists returns travels as
  // ckptState=<answer>.
  try {
    Trace.out("Check point name = " + ckptName);
    OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(
            m_BcOp.getGHOperationCommon(), m_msgBndl);
            
    // Get BaseOperationImpl object
    BaseOperationImpl baseOp = (BaseOperationImpl)
            opFact.getBaseOperationImpl(params, args);

    String isCkptExists = baseOp.isGHCheckpointExists(ckptName);
    Trace.out("Is checkpoint exits ?: " + isCkptExists);
    
    return GridHomeActionResult.genSuccessRetValue(
            new String[] {"ckptState=" + isCkptExists});
  }

  catch (GHCommonException e) {
    Trace.out("GHCommonException: " + e.getMessage());
    return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
  }
  catch (OperationException e) {
    Trace.out("OperationException: " + e.getMessage());
    return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
  }

}


  /**
   * The user registration and series subscription methods forward to ServerCommon without
   * catching, as the other plain delegations do.
   */
  public String configUserGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.configUser(params, args);
  }

  public String registerUserGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.registerUser(params, args);
  }

  public String modifyUserGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.modifyUser(params, args);
  }

  public String unregisterUserGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.unregisterUser(params, args);
  }
  
  public String subscribeSeriesGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.subscribeSeries(params, args);
  }
  
  public String unsubscribeSeriesGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.unsubscribeSeries(params, args);
  }

  public String validateUserPrivsGHS(String params, String args, 
                                     String opType, String holderType) throws GHException
   {
    // opType and holderType are handed to validateUserPrivs of a BaseOperationImpl built for
    // params and args, and its string is returned.
    try
    {
      OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(
          m_BcOp.getGHOperationCommon(), m_msgBndl);
      BaseOperationImpl baseOp = (BaseOperationImpl)
           opFact.getBaseOperationImpl(params, args);
      return baseOp.validateUserPrivs(opType, holderType);
    }
    catch (GHCommonException e) 
    {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
   }


  /**
   * Plain forward to ServerCommon.deleteUser; any GHException propagates.
   */
  public String deleteUserGHS(String params, String args) 
      throws GHException {
    return m_serverCommon.deleteUser(params, args);
  }
  
  public String exporttmplPathGHS(String params, String args) 
          throws GHException { 
    // Returns the string from exporttmplPath of a working copy operation built for params and
    // args.
    try {
      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);
      
      // Get WorkingCopyOperationImpl object
      WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl)                        
              opFact.getWorkingCopyOperation(params, args);
      
      // Call exporttmplPath
      return wcOp.exporttmplPath();
    }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }    
  }

  public String cancelOperationGHS(String params, String args)
    {
    // This method declares no checked exceptions. The two kinds caught below are its only checked
    // failures, and both come back as exception output.
    try
    {
      // Instantiate OperationFactory object
      OperationFactoryImpl opFact =OperationFactoryImpl.getInstance(
             m_BcOp.getGHOperationCommon(), m_msgBndl);
      BaseOperationImpl baseOp = 
              opFact.getBaseOperationImpl(params, args);

      // Call cancelOperation
      return baseOp.cancelOperation();
    }
    catch (GHCommonException e) 
    {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }
  
  public String isUIDSetGHS(Integer uid) throws GHException
  {
    // Queries the UID registry on the GHOperationCommonImpl directly and returns its answer as
    // cancelOpState=<value>. The uid Integer is passed through unchanged.
    try
    {
      String isUIDSet = 
        m_BcOp.getGHOperationCommon().isUIDSet(uid) ;

      Trace.out("checkpoint state read in readGHCheckpointGHS is "+ isUIDSet);

      return GridHomeActionResult.genSuccessRetValue(
          new String[] {"cancelOpState=" + isUIDSet});
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }
  
  public String removeUIDGHS(Integer uid) throws GHException
  {
    // Removes uid from the same GHOperationCommonImpl that isUIDSetGHS queries; success is an
    // empty output.
    try
    {
      m_BcOp.getGHOperationCommon().removeUID(uid);
      return GridHomeActionResult.genSuccessOutput(new String[] {});
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String addUserActionGHS(String params, String args) throws GHException {
    // User action requests obtain a UserActionOperationImpl from OperationFactory. Add, modify,
    // query and delete each call their matching InternalRHPS method and share the same two
    // handlers.
    try {
      OperationFactory opFact = OperationFactory.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);
      UserActionOperationImpl uaOp =
              (UserActionOperationImpl) opFact.getUserActionOperation(params, args);
      return uaOp.addInternalRHPS();
    }

    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    } catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String modifyUserActionGHS(String params, String args) throws GHException {
    try {
      OperationFactory opFact = OperationFactory.getInstance(
          m_BcOp.getGHOperationCommon(), m_msgBndl);
      UserActionOperationImpl uaOp =
              (UserActionOperationImpl) opFact.getUserActionOperation(params, args);
      return uaOp.modifyInternalRHPS();
    }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    } catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String queryUserActionGHS(String params, String args) throws GHException {
    try {
      OperationFactory opFact = OperationFactory.getInstance(
          m_BcOp.getGHOperationCommon(), m_msgBndl);
      UserActionOperationImpl uaOp =
              (UserActionOperationImpl) opFact.getUserActionOperation(params, args);
      return uaOp.queryInternalRHPS();
    }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    } catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String deleteUserActionGHS(String params, String args) throws GHException {
    try {
      OperationFactory opFact = OperationFactory.getInstance(
          m_BcOp.getGHOperationCommon(), m_msgBndl);
      UserActionOperationImpl uaOp =
              (UserActionOperationImpl) opFact.getUserActionOperation(params, args);
      return uaOp.deleteInternalRHPS();
    }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    } catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Runs user actions for one image type and one operation type on this server. The extra
   * arguments, including the pre flag, the node list and the first and last node flags, are passed
   * through unchanged.
   */
  @Override
  public String executeUserActionsGHS(String params, String args, String imageTypeName,
                                      String opTypeName, String arguments, Boolean isPre,
                                      String nodes, Boolean isFirstNode, Boolean isLastNode)
      throws GHException {
    try {
      OperationFactory opFact = OperationFactory.getInstance(
          m_BcOp.getGHOperationCommon(), m_msgBndl);
      UserActionOperationImpl uaOp =
              (UserActionOperationImpl) opFact.getUserActionOperation(params, args);
      // Setting RHPS flag to true, this is to indicate further when the userActions are executed
      // if they need to be executed on RHPS or client
      uaOp.setRunRHPSFlag(true);
      // The flag is set on the instance obtained for this request just before execution, so it
      // applies to this request's run.
      return uaOp.executeUserActionsInternal(imageTypeName, opTypeName, arguments, isPre,
                                             nodes, isFirstNode, isLastNode);
    }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    } catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }


  public String addImageTypeGHS(String params, String args)
     throws GHException {

    // Image type add, modify, query, allow, disallow and delete each take an
    // ImageTypeOperationImpl from OperationFactory and call their matching InternalRHPS method.
    try {
      OperationFactory opFact = OperationFactory.getInstance(
            m_BcOp.getGHOperationCommon(), m_msgBndl);
      ImageTypeOperationImpl itOp =
              (ImageTypeOperationImpl) opFact.getImageTypeOperation(params, args);
      return itOp.addInternalRHPS();
      }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
      }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
      }
  }


  public String modifyImageTypeGHS(String params, String args)
    throws GHException {

    try {
      OperationFactory opFact = OperationFactory.getInstance(
           m_BcOp.getGHOperationCommon(), m_msgBndl);
      ImageTypeOperationImpl itOp =
              (ImageTypeOperationImpl) opFact.getImageTypeOperation(params, args);
       return itOp.modifyInternalRHPS();
       }
   catch (GHCommonException e) {
     Trace.out("GHCommonException: " + e.getMessage());
     return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
      }
   catch (OperationException e) {
     Trace.out("OperationException: " + e.getMessage());
     return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
      }
  }

 public String queryImageTypeGHS(String params, String args)
    throws GHException {

   try {
     OperationFactory opFact = OperationFactory.getInstance(
           m_BcOp.getGHOperationCommon(), m_msgBndl);
     ImageTypeOperationImpl itOp =
              (ImageTypeOperationImpl) opFact.getImageTypeOperation(params, args);
     return itOp.queryInternalRHPS();
        }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
      }
    catch (OperationException e) {
       Trace.out("OperationException: " + e.getMessage());
       return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
     }
  }

   public String allowImageTypeGHS(String params, String args)
      throws GHException {

      try {
        OperationFactory opFact = OperationFactory.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);
      ImageTypeOperationImpl itOp =
              (ImageTypeOperationImpl) opFact.getImageTypeOperation(params, args);
      return itOp.allowInternalRHPS();
      }
     catch (GHCommonException e) {
       Trace.out("GHCommonException: " + e.getMessage());
       return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
        }
     catch (OperationException e) {
       Trace.out("OperationException: " + e.getMessage());
       return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
        }
     }

    public String disallowImageTypeGHS(String params, String args)
      throws GHException {

        try {
          OperationFactory opFact = OperationFactory.getInstance(
                 m_BcOp.getGHOperationCommon(), m_msgBndl);
          ImageTypeOperationImpl itOp =
              (ImageTypeOperationImpl) opFact.getImageTypeOperation(params, args);
          return itOp.disallowInternalRHPS();
           }
   catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
        }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
        }
    }

   public String deleteImageTypeGHS(String params, String args)
     throws GHException {

        try {
         OperationFactory opFact = OperationFactory.getInstance(
             m_BcOp.getGHOperationCommon(), m_msgBndl);
         ImageTypeOperationImpl itOp =
              (ImageTypeOperationImpl) opFact.getImageTypeOperation(params, args);
         return itOp.deleteInternalRHPS();
          }
    catch (GHCommonException e) {
       Trace.out("GHCommonException: " + e.getMessage());
       return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
        }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
        }
    }

   /**
   * {@inheritDoc}
   */
  public String queryAuditGHS(String params, String args) throws GHException {

    // Audit query, delete and modify call their matching InternalRHPS method on an
    // AuditOperationImpl obtained for params and args.
    try {
      OperationFactory opFact = OperationFactory.getInstance(
          m_BcOp.getGHOperationCommon(), m_msgBndl);
      AuditOperationImpl auditOp =
              (AuditOperationImpl) opFact.getAuditOperation(params, args);
      return auditOp.queryInternalRHPS();
    }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    } catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  public String deleteAuditGHS(String params, String args) throws GHException {
    try {
      OperationFactory opFact = OperationFactory.getInstance(
          m_BcOp.getGHOperationCommon(), m_msgBndl);
      AuditOperationImpl auditOp =
               (AuditOperationImpl) opFact.getAuditOperation(params, args);
      return auditOp.deleteInternalRHPS();
    }
    
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    } catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  public String modifyAuditGHS(String params, String args) throws GHException {
    try {
      OperationFactory opFact = OperationFactory.getInstance(
          m_BcOp.getGHOperationCommon(), m_msgBndl);
      AuditOperationImpl auditOp =
               (AuditOperationImpl) opFact.getAuditOperation(params, args);
      return auditOp.modifyInternalRHPS();
    }
    
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    } catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }


   /**
   * {@inheritDoc}
   */
  public String writeAuditGHS(String params, String args)
    throws GHException {

    // Writing an audit record goes through writeRecord rather than an InternalRHPS method; the
    // handlers are the same as the other audit methods.
    try {
      OperationFactory opFact = OperationFactory.getInstance(
            m_BcOp.getGHOperationCommon(), m_msgBndl);
      AuditOperationImpl auditOp =
              (AuditOperationImpl) opFact.getAuditOperation(params, args);
      return auditOp.writeRecord();
      }
    catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
      }
    catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
      }
  }

   /**
   * {@inheritDoc}
   */
  public String collectOsConfigGHS(String params, String args) throws GHException
  {
    // OS configuration requests use an OsConfigOperationImpl from OperationFactory. Collect,
    // enable, disable, compare and query each call their InternalRHPS method and share one
    // multi-catch that traces the exception class and message.
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
      OsConfigOperationImpl osOp = (OsConfigOperationImpl) opFact.getOsConfigOperation(params, args);
      Trace.out("Performing enable OsConfig RHPS");
      return osOp.collectOsConfigInternalRHPS();
    }
    catch (GHCommonException | OperationException e)
    {
      Trace.out("attempt to collect os config failed with exception %s : %s",
                new Object[] {
                e.getClass().getSimpleName(), e.getMessage()
      });
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  public String enableOsConfigGHS(String params, String args) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(
          m_BcOp.getGHOperationCommon(), m_msgBndl);
      OsConfigOperationImpl osOp = (OsConfigOperationImpl) opFact.getOsConfigOperation(params, args);
      Trace.out("Performing enable OsConfig RHPS");
      return osOp.enableOsConfigInternalRHPS();
    }
    catch (GHCommonException | OperationException e)
    {
      Trace.out("attempt to enable os config failed with exception %s : %s",
                new Object[]{
                e.getClass().getSimpleName(), e.getMessage()
      });
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  public String disableOsConfigGHS(String params, String args) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(
          m_BcOp.getGHOperationCommon(), m_msgBndl);
      OsConfigOperationImpl osOp = (OsConfigOperationImpl) opFact.getOsConfigOperation(params, args);
      return osOp.disableOsConfigInternalRHPS();
    }
    catch (GHCommonException | OperationException e)
    {
      Trace.out("attempt to disable os config failed with exception %s : %s",
                new Object[]{
                e.getClass().getSimpleName(), e.getMessage()
      });
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  public String compareOsConfigGHS(String params, String args) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
      OsConfigOperationImpl osOp = (OsConfigOperationImpl) opFact.getOsConfigOperation(params, args);
      Trace.out("Performing compare OsConfig RHPS");
      return osOp.compareOsConfigInternalRHPS();
    }
    catch (GHCommonException | OperationException e)
    {
      Trace.out("attempt to compare os config failed with exception %s : %s",
        new Object[] {e.getClass().getSimpleName(), e.getMessage()} 
      );
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  public String queryOsConfigGHS(String params, String args) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
      OsConfigOperationImpl osOp = (OsConfigOperationImpl) opFact.getOsConfigOperation(params, args);
      return osOp.queryOsConfigInternalRHPS();
    }
    catch (GHCommonException | OperationException e)
    {
      Trace.out("attempt to query os config failed with exception %s : %s",
        new Object[] {e.getClass().getSimpleName(), e.getMessage()});
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  public String runCommandGHS (String params, String args) throws GHException 
  {
    // Runs a command for a remote client request through a directly constructed BaseOperationImpl.
    // The string from executeCommand is traced and returned without further wrapping.
    Trace.out("handling runCommand JMX request from RHPC ...");
    try 
    {
      BaseOperationImpl baseOp = 
        new BaseOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
      String result = baseOp.executeCommand();
      Trace.out("result : %s", result);
      return result;
    }
    catch (OperationException e) 
    {
      Trace.out("runCommand JMX request from RHPC failed with : %s", new Object[] {e});
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  public String transferDirGHS(String params, String args) throws GHException
  {
    Trace.out("handling transferDir JMX request from RHPC ...");
    try {
      BaseOperationImpl baseOp =
        new BaseOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl,params, args);
      // transferDir is called with true for this server-side request, and its string is returned
      // as is.
      String result = baseOp.transferDir(true);
      Trace.out("result : %s", result);
      return result;
    }
    catch (OperationException e) {
      Trace.out("transferDir JMX request from RHPC failed with : %s", new Object[] {e});
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  public String transferClientDirGHS(String params, String args) throws GHException {
    Trace.out("handling transferClientDirGHS JMX request from RHPC ...");
    try {
      BaseOperationImpl baseOp =
          new BaseOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl,params, args);
      // Client directories follow the same path, with transferClientDir called with true.
      String result = baseOp.transferClientDir(true);
      Trace.out("result : %s", result);
      return result;
    }
    catch (OperationException e) {
      Trace.out("transferClientDirGHS JMX request from RHPC failed with : %s", new Object[] {e});
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }


   /**
   * {@inheritDoc}
   */

  public String createSnapOnImportGHS(String params, String args) 
       throws GHException 
  {

    // Builds an image operation for params and args and returns the string from
    // createSnapOnImportRHPS.
    try 
    {
      // Instantiate OperationFactory object
      OperationFactory opFact = 
         OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);

      // Get ImageOperation object
      ImageOperationImpl imgOp = (ImageOperationImpl)
        opFact.getImageOperation(params, args);

      // Call createSnapOnImportRHPS
      return imgOp.createSnapOnImportRHPS();
    }

    catch (GHCommonException e)
    {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) 
    {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
  }

   /**
   * {@inheritDoc}
   */
  public String replACFSServerImageGHS(String params, String args)
       throws GHException 
  {
    try 
    {
      // Instantiate OperationFactory object
      OperationFactory.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);

      // The delta image operation is constructed directly from the common object, the bundle,
      // params and args, and replACFSServerImageGHS supplies the answer.
      DeltaImageOperationImpl diOp = 
              new DeltaImageOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);

      // Call replACFSServerImageGHS
      String retval = diOp.replACFSServerImageGHS();
      return retval;
    }

    catch (GHCommonException e)
    {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) 
    {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  public String getPreferencesGHS(String params, String args, String version)
      throws GHException
  {
    // version is forwarded to getPreferencesGHS of the BaseOperationImpl, and both exception kinds
    // are traced with the same prefix.
    try {
      OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
      BaseOperationImpl baseOp = opFact.getBaseOperationImpl(params, args);
      return baseOp.getPreferencesGHS(version);
    } catch (OperationException | GHCommonException e) {
      Trace.out("Failed due to OperationException: %s", e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }


  /**
   * Upgrade database via ZDT
   */
  public String zdtupgradeDatabaseGHS(String params, String args) throws GHException
  {
    Trace.out("handling ZDU request from RHPC ...");
    try
    {
    	// A ZDUOperationImpl is built directly for the request. The string from
    	// zdtupgradeInternalRHPS is returned, and only OperationException is converted.
    	ZDUOperationImpl upgradeDBOp =
          new ZDUOperationImpl(m_BcOp.getGHOperationCommon(),
                  m_msgBndl,params, args);
      return upgradeDBOp.zdtupgradeInternalRHPS();
    }
    catch (OperationException e)
    {
      Trace.out("ZDU failed due to OperationException: %s", e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  public String recoverNodeGHS(String params, String args)
      throws GHException
  {
    // Node recovery uses a NodeOperationImpl from OperationFactory and returns the string from
    // recoverNode.
    try {

      // Instantiate OperationFactory object
      OperationFactory opFact = OperationFactory.getInstance(
        m_BcOp.getGHOperationCommon(), m_msgBndl);
      // Get the NodeOperationImpl object
      NodeOperationImpl nodeOp = (NodeOperationImpl)
              opFact.getNodeOperation(params, args);
      // Call recoverNode
      return nodeOp.recoverNode();
    }
    catch (GHCommonException | OperationException e) {
      Trace.out("attempt to recover node failed with exception %s : %s",
        new Object[]
        {
          e.getClass().getSimpleName(), e.getMessage()
        });
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  public String replImageTreeGHS(String params, String args)
       throws GHException 
  {
    try 
    {
      // Instantiate OperationFactory object
      OperationFactory.getInstance(
              m_BcOp.getGHOperationCommon(), m_msgBndl);

      // As in replACFSServerImageGHS, a DeltaImageOperationImpl is constructed directly; here
      // replImageTreeGHS gives the result.
      DeltaImageOperationImpl diOp = 
              new DeltaImageOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);

      // Call replImageTreeGHS
      String retval = diOp.replImageTreeGHS();
      return retval;
    }

    catch (GHCommonException e)
    {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
    }
    catch (OperationException e) 
    {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  public String isRemoveLPMDriverGHS(String params, String args)
        throws GHException
  {
    // Returns the string from isRemoveLPMDriverGHS of a working copy operation built for params
    // and args.
    try {
      OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
      WorkingCopyOperationImpl wcOp =
              (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
      return wcOp.isRemoveLPMDriverGHS();
    } catch (GHCommonException e) {
      Trace.out("GHCommonException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    } catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public String prepareCVUKitGHS(String params, String args) 
      throws GHException
  {
    try 
    {
      BaseOperationImpl baseOp = 
          new BaseOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
      String result = baseOp.prepareCVUKit();
      // The path from prepareCVUKit becomes the single entry CVU_KIT_PATH=<path>; for a result
      // kitdir the entry reads CVU_KIT_PATH=kitdir.
      return GridHomeActionResult.genSuccessRetValue(new String[] {"CVU_KIT_PATH" + "=" + result});
    }
    catch (OperationException e) 
    {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * {@inheritDoc}
   */
  public String cleanupCVUKitGHS(String params, String args) 
        throws GHException
  {
    try
    {
      BaseOperationImpl baseOp = new BaseOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
      // When cleanupCVUKit finishes without an OperationException, the method returns an empty
      // success output.
      baseOp.cleanupCVUKit();
      return GridHomeActionResult.genSuccessOutput(new String[] {}); 

    }
    catch(OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Getter for base common operationImpl
   */
  public BaseCommonOperation getBaseCommonOperation() {
    // Exposes the BaseCommonOperation given to the constructor.
    return m_BcOp;
  }

  public String executeOperationRhpcauthGHS (String params, String args)
        throws GHException {

    Trace.out("inside executeOperationRhpcauthGHS");
    // Forwards to executeOperationRhpcauth on the GHOperationCommonImpl with no catch, so a
    // GHException propagates to the caller.
    GHOperationCommonImpl ghOp = m_BcOp.getGHOperationCommon();
    return ghOp.executeOperationRhpcauth(params, args);
  }
  
  /**
   * The tag methods and cancelJob pass params and args straight to the GHOperationCommonImpl
   * method of the same name and return its string. Nothing is caught here.
   */
  public String addTagGHS(String params, String args) throws GHException {
    return m_BcOp.getGHOperationCommon().addTag(params, args);
  }

  public String queryTagGHS(String params, String args) throws GHException {
    return m_BcOp.getGHOperationCommon().queryTag(params, args);
  }

  public String deleteTagGHS(String params, String args) throws GHException {
    return m_BcOp.getGHOperationCommon().deleteTag(params, args);
  }

  public String modifyTagGHS(String params, String args) throws GHException {
    return m_BcOp.getGHOperationCommon().modifyTag(params, args);
  }

  public String setTagsGHS(String params, String args) throws GHException {
    return m_BcOp.getGHOperationCommon().setTags(params, args);
  }

  public String unsetTagsGHS(String params, String args) throws GHException {
    return m_BcOp.getGHOperationCommon().unsetTags(params, args);
  }

  public String cancelJob(String params, String args) throws GHException {
    return m_BcOp.getGHOperationCommon().cancelJob(params, args);
  }

}
