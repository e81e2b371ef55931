package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.RHPPrefException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.GHCheckPointsImpl;
import oracle.gridhome.operation.BaseOperation;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Shared checkpoint and path helpers for grid home operations. Each checkpoint method returns
 * early when isLocalRHPS() is true. Otherwise a GHC container goes through the server proxy, and
 * any other container works on local checkpoint files.
 */
public class BaseOperationImpl
  implements BaseOperation
{
 /**
  * Chooses between server calls (GHC) and local checkpoint file access in every checkpoint method.
  */
 protected GHOperationCommonImpl.ContainerType m_containerType;
 protected GHOperationCommonImpl m_ghOpCommonImpl;

 /**
  * When set, the checkpoint directory from RHPPref is used instead of the
  * storage path of the grid home server.
  */
 protected boolean m_noContainer = false;
 protected GridHomeServer m_ghs;

  /**
   * Retrieve the value of the checkpoint property named by the CHKPT_PROPS parameter for the given checkpoint.
   * @param ckptName checkpointname for which property data needs to be fetched
   * @return value of the checkpoint property
   */
  protected String  readGHCheckpointPropertyData(String ckptName) throws OperationException {

    /** If the target ghome is local to the grid home server then there is no need for checkpoints.
     */
    if (isLocalRHPS ()) { return "TRUE"; }

    String retVal = null;
    GridHomeActionResult result = null;
    String isSuccess = null;
    // On the GHC path this name is not passed explicitly. The server call reads it from the
    // current parameters.
    String propName = getParamValue(InternalParameter.CHKPT_PROPS.toString());
    Trace.out("check point properties: "+propName);
    try {
      if ( m_containerType == GHOperationCommonImpl.ContainerType.GHC ) {
        retVal = invokeRHPS(ServerProxy.ServerMethod.READ_CKPT_PROP_DATA,ckptName);

       /* Process the return string to get the return values */
        Trace.out("Processing Result obtained from the GHS");
        result = new GridHomeActionResult(retVal);
        Map<String,String> retArgs = result.getReturnValues();

        /* Get the computed values from the GHS from the node main
         */
        isSuccess = (String)retArgs.get("ckptState");
        Trace.out("Checkpoint property data is... %s", isSuccess);
      } else {
        // Passing false makes this return the raw property value rather than "TRUE"/"FALSE".
        // Through the finally block of that method, it also removes CHKPT_PROPS.
        isSuccess = readGHCheckpointProperty(ckptName, propName, false);      
      } 
      return isSuccess;
  }catch (GridHomeActionException e) {
    Trace.out("GridHomeActionException ...." + e.getMessage());
    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.READ_CKPT_FAILED, true);
    throw new OperationException(errorMsg, e);
  } 
 }
  
  /**
   * Check the value of the checkpoint property named by the CHKPT_PROPS parameter with a valid ckptName
   * @param ckptName checkpoint name
   * @return "TRUE" if the property shows a successful checkpoint, else "FALSE"
   */
  protected String readGHCheckpointProperty(String ckptName) throws OperationException {
    String propName = getParamValue(InternalParameter.CHKPT_PROPS.toString());
    Trace.out("check point properties: "+propName);
    return readGHCheckpointProperty(ckptName, propName, true);
  }
  
  /**
   * Check the value of the checkpoint property named ckptPropertys with a valid ckptName and propName
   * @param ckptName checkpoint name
   * @param propName checkpoint property name
   * @return "TRUE" if the property shows a successful checkpoint, else "FALSE"
   */
  protected String readGHCheckpointProperty(String ckptName, String propName) throws OperationException {
      return readGHCheckpointProperty(ckptName, propName, true);
    }

  /**
   * Check the value of the checkpoint property named ckptPropertys with a valid ckptName and propName
   * @param ckptName checkpoint name
   * @param propName checkpoint property name
   * @param retrieveCkptState  to know retrieve checkpoint state or property value
   * @return "TRUE"/"FALSE" for the checkpoint state, or the property value
   */
  protected String readGHCheckpointProperty(String ckptName, String propName, boolean retrieveCkptState) throws OperationException {
    /** If the target ghome is local to the grid home server then there is no need for checkpoints.
    */
    if ( isLocalRHPS() ) { return "TRUE"; }

    GHCheckPoints wcCkpt = null;
    String ckptroot = null;
    String ckptname = null; // Move db checkpoint name
    String retVal = null;
    GridHomeActionResult result = null;
    String isSuccess = "FALSE";
    
    try {
      if ( m_containerType == GHOperationCommonImpl.ContainerType.GHC ) { 
        if( retrieveCkptState ) {
          Trace.out("connecting to RHPS to retrieve state of checkpoint %s", ckptName); 
          retVal = invokeRHPS(ServerProxy.ServerMethod.READ_CKPT_PROP, ckptName);
        } else {
          Trace.out("connecting to RHPS to retrieve value of checkpoint property %s", propName); 
          // The property name travels to the server through CHKPT_PROPS, so it must be set before
          // the invoke. This overwrites any value the caller had set.
          setParameter(InternalParameter.CHKPT_PROPS.toString(), propName);
          retVal = invokeRHPS(ServerProxy.ServerMethod.READ_CKPT_PROP_DATA,ckptName);
        }

       /* Process the return string to get the return values */
        Trace.out("Processing Result obtained to GHS");
        result = new GridHomeActionResult(retVal);
        Map<String,String> retArgs = result.getReturnValues();

        /* Get the computed values from the GHS from the node main
         */
        Trace.out("Processing Checkpoint state..." +isSuccess);
        // This is whatever the server put under "ckptState", and it is null if that key is absent.
        isSuccess = (String)retArgs.get("ckptState");
        Trace.out("Checkpoint state is..."+isSuccess);
      } else {
        Trace.out("Checkpoint Name"+ckptName); 
        Trace.out("reading the checkpoint for property  " +propName);
        // "WORKINGCOPY" is tested before "IMAGE", so a name containing both uses the working-copy
        // root. Any other name is treated as a move-db checkpoint whose root is the CHKPT_NAME
        // parameter, used without a prefix.
        if ( ckptName.contains("WORKINGCOPY") ) {
          ckptname = getArgValue(GridHomeOption.WORKINGCOPY.toString());
          ckptroot = getInternalName(ckptname, false);
        } else if ( ckptName.contains("IMAGE") ) {
          ckptname = getArgValue(GridHomeOption.IMAGE.toString());
          ckptroot = getInternalName( ckptname, true);
        } else {
          // This case is specific for Move db
          ckptname = getParamValue(InternalParameter.CHKPT_NAME.toString());
            Trace.out("Move db Checkpoint name is...."+ ckptname);
          ckptroot = ckptname;
          Trace.out("Move db Checkpoint root is...."+ ckptroot);
        }
        Trace.out("Initializing checkpoint for "+ckptroot);

        wcCkpt = new GHCheckPointsImpl(ckptroot);

        // A missing checkpoint leaves the result at "FALSE". The session is still ended below.
        boolean ischeckPointExist = wcCkpt.isGHCkptExists(ckptName);

        if ( ischeckPointExist )
        {
          Trace.out("reading Property : "+propName);
          // A null property name leaves the initial "FALSE" in place.
          if (propName != null) {
              boolean isCkptPropExists = wcCkpt.isGHCkptPropertyExists(ckptName, propName);
              if (isCkptPropExists) {
                  String propValue = wcCkpt.getGHCkptProperty(ckptName, propName);
                  Trace.out("prop = "+propName + " , propValue = " + propValue);
                  if( retrieveCkptState ) {
                    // Only CKPTSUC counts as success. CKPTSTART, CKPTFAIL or any other value
                    // leaves "FALSE".
                    if (GHCheckPointState.getEnumMember(propValue)==
                            GHCheckPointState.CKPTSUC) {
                       isSuccess = "TRUE";
                    }
                  } else {
                      isSuccess = propValue;
                      Trace.out("Property value is...."+isSuccess);
                  }
              }
              Trace.out("Is successful?: " + isSuccess);
          }
        } else {
          Trace.out("Checkpoint "+ckptname+" doesn't exist... ");
        }
        Trace.out("Is successful?: " + isSuccess);

        wcCkpt.endGHCkptSession();
   }

  } catch (GHCommonException e) {
     Trace.out("GHCommonException: " + e.getMessage());
     // During evaluation a checkpoint file error is not fatal. Whatever isSuccess holds at that
     // point is returned, which is "FALSE" unless it was already set.
     if ( isEvalCMD() )
     {
         Trace.out("During evaluation, Checkpoint file exception may be ignored.");
         return isSuccess;
     }
     String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.READ_CKPT_FAILED, true);
     throw new OperationException(errorMsg, e);

  } catch (GridHomeActionException e) {
     Trace.out("GridHomeActionException ...." + e.getMessage());
     String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.READ_CKPT_FAILED, true);
     throw new OperationException(errorMsg, e);
  } finally {
      // CHKPT_PROPS is removed on every path, including the retrieveCkptState and non-GHC paths,
      // so a caller must set it again before any later read that depends on it.
      removeParameter(InternalParameter.CHKPT_PROPS.toString());
  }
  return isSuccess;
 }
  
  /**
   * Checks whether the checkpoint  is success or not
   * @param ckptName checkpoint name
   * @return "TRUE" if the checkpoint succeeded, else "FALSE"
   */
  protected String  readGHCheckpoint(String ckptName) throws OperationException {

    /** If the target ghome is local to the grid home server then there is no need for checkpoints.
     */
    if ( isLocalRHPS() ) { return "TRUE"; }

    GHCheckPoints wcCkpt = null;
    String ckptroot = null;
    GHCheckPointState ckptState = null;
    String isSuccess = "FALSE";
    String ckptname = null;
    String retVal = null;
    GridHomeActionResult result = null;
    Trace.out("reading checkpoint " + ckptName);
    try {
      if ( m_containerType == GHOperationCommonImpl.ContainerType.GHC ) {
        Trace.out("Connecting to GHS");
        retVal = invokeRHPS(ServerProxy.ServerMethod.READ_CKPT,ckptName);

       /* Process the return string to get the return values */
        Trace.out("Processing Result obtained to GHS");
        result = new GridHomeActionResult(retVal);
        Map<String,String> retArgs = result.getReturnValues();

        /* Get the computed values from the GHS from the node main
        */
        Trace.out("Processing Checkpoint state..." +isSuccess);
        isSuccess = (String)retArgs.get("ckptState");
        Trace.out("Checkpoint state is..."+isSuccess);
        return isSuccess;
      } 

      if ( ckptName.contains("WORKINGCOPY") ) {
        ckptname = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        // Falls back to NEWWORKINGCOPY when no WORKINGCOPY argument was given.
        // readGHCheckpointProperty has no such fallback.
        if (ckptname == null) {
         ckptname = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        }
        ckptroot = getInternalName(ckptname, false);
      } else if ( ckptName.contains("IMAGE") ) {
        ckptname = getArgValue(GridHomeOption.IMAGE.toString());
        ckptroot = getInternalName( ckptname, true);
      } else {
        // This case is specific for Move db
        ckptname = getParamValue(InternalParameter.CHKPT_NAME.toString());
        Trace.out("Move db Checkpoint name is...."+ ckptname);
        ckptroot = ckptname;
        Trace.out("Move db Checkpoint root is...."+ ckptroot);
      }
      Trace.out("Initializing checkpoint for "+ckptroot);

       wcCkpt = new GHCheckPointsImpl(ckptroot);
      boolean ischeckPointExist = wcCkpt.isGHCkptExists(ckptName);

      if ( ischeckPointExist )
      {

        // The overall checkpoint result is only provisional. When CHKPT_PROPS is set, the sub-step
        // property below replaces it, so an overall success with a missing property still yields
        // "FALSE", and an overall failure with a CKPTSUC property yields "TRUE".
        if ( wcCkpt.isGHCkptSuccess(ckptName) ) {
          isSuccess = "TRUE";
           Trace.out("Check" + ckptName + ": SUCCESS");
        } else {
           Trace.out("Check" + ckptName + ": FAIL");
        }
        /** Addditional checks for the sub steps.
         */
        String propStr = getParamValue(InternalParameter.CHKPT_PROPS.toString());
        Trace.out("properties: "+propStr);
        if (propStr != null) {
            // format of property is [name]
            String pStr = propStr.trim();
            // The value is expected as "[name]". The first and last characters are dropped, so
            // "[abc]" reads property "abc". A trimmed value shorter than two characters makes
            // substring throw. readGHCheckpointProperty uses its propName without stripping.
            String prop = pStr.substring(1, pStr.length()-1);
            boolean ckptPropExists = wcCkpt.isGHCkptPropertyExists(ckptName, prop);
            String propValue = "";
            if (ckptPropExists) {
                propValue = wcCkpt.getGHCkptProperty(ckptName, prop);
            }
            Trace.out("prop = "+prop + " , propValue = " + propValue);
            if (ckptPropExists && (GHCheckPointState.getEnumMember(propValue)==
                           GHCheckPointState.CKPTSUC)) {
                isSuccess = "TRUE";
            } else  {
                isSuccess = "FALSE";
            }
            Trace.out("Is successful?: " + isSuccess);
        }
        wcCkpt.endGHCkptSession();
      } else {
        Trace.out("Check " + ckptName+ " does not exist...");
        return "FALSE";
      }

    } catch (GHCommonException e) {
      Trace.out("GHCommonException ...." + e.getMessage());
      if ( isEvalCMD() )
      {
          Trace.out("During evaluation, Checkpoint file exception may be ignored.");
          return isSuccess;
      }
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.READ_CKPT_FAILED, true);
      throw new OperationException(errorMsg, e);

    } catch (GridHomeActionException e) {
      Trace.out("GridHomeActionException ...." + e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.READ_CKPT_FAILED, true);
      throw new OperationException(errorMsg, e);
    } 
    return isSuccess;
 }
  
  /**
   * Delete checkpoint file.
   * @param ckptFileName checkpoint file name
   * @return TRUE if successful, else the condition is returned through an OperationException.
   * @throws OperationException
   */
  protected String deleteGHCkptFile(String ckptFileName) throws OperationException
  {
    return deleteGHCkptFile(ckptFileName, false);
  }
  
  /**
   * Delete checkpoint file.
   * @param ckptFileName checkpoint file name
   * @param isPreserved if this parameter is true, the checkpoint file is archived before it is deleted
   * @return the ckpt state TRUE (success) 
   * @throws OperationException
   */
  protected String deleteGHCkptFile(String ckptFileName, boolean isPreserved) throws OperationException
  {
    /** If the target ghome is local to the grid home server then there is no need for checkpoints.
     */
    if ( isLocalRHPS() ) { return "TRUE"; }

    if (isEvalCMD()) 
    {
        // during evaluation, all updates of checkpoint are skipped. 
        Trace.out("During evaluation, checkpoint updates are skipped for %s.", ckptFileName);
        // Evaluation returns a generated success output string, not "TRUE", so callers comparing
        // against "TRUE" see a different value here.
        return GridHomeActionResult.genSuccessOutput(new String[0]);
    }

    String retVal = null;
    GridHomeActionResult result = null;
    String isCkptDeleted = "FALSE";
    try {
      if ( m_containerType == GHOperationCommonImpl.ContainerType.GHC ) {
        retVal = invokeRHPS(ServerProxy.ServerMethod.DELETE_CKPT_FILE, ckptFileName);
        // Process the return string to get the return values
        Trace.out("Processing Result obtained from GHS");
        result = new GridHomeActionResult(retVal);
        Map<String,String> retArgs = result.getReturnValues();

        // Get the computed values from the GHS from the node main
        isCkptDeleted = (String)retArgs.get("ckptState");
      } else {
        Trace.out("deleting the checkpoint file");
        GHCheckPoints wcCkpt = new GHCheckPointsImpl(ckptFileName);
        String ckptFname = wcCkpt.getGHCkptfname();
        // The cache is cleared after the file name is taken and before the file is removed.
        wcCkpt.clearGHCkptCache();
  
        Trace.out("check existence of  ckpt file " + ckptFname);
        if (ckptFname != null) {
            FileAndDirectoryUtil fdu = new FileAndDirectoryUtil(ckptFname);
            // Archiving has to happen before the recursive cleanup, while the file still exists.
            if (isPreserved)
                fdu.archiveLocal(ckptFname);
            Trace.out("deleting ckpt file " + ckptFname);
            FileAndDirectoryUtil.cleanupDirRecurseQuiet(ckptFname);
        }
        // "TRUE" is returned even when no checkpoint file name was found and nothing was deleted.
        isCkptDeleted = "TRUE";
      }
    } catch (GHCommonException |
             FileAndDirectoryException e)
    {
      Trace.out("GHCommonException: " + e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.DELETE_CKPT_FAILED, true);
      throw new OperationException(errorMsg, e);
    } catch (GridHomeActionException e) {
      Trace.out("GridHomeActionException ...." + e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.DELETE_CKPT_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    return isCkptDeleted;
  }

  /**
   * Write checkpoint starting state.
   * @param ckptName checkpoint name
   * @throws OperationException
   */
  protected String writeCkptStart(String ckptName) throws OperationException
  {
    // The state is passed to writeCkptState through the CHKPT_STATE parameter, which stays set
    // after the call.
    setParameter(InternalParameter.CHKPT_STATE.toString(), GHCheckPointState.CKPTSTART.toString());
    return writeCkptState(ckptName);
  }

  /**
   * Write checkpoint failed state.
   * @param ckptName checkpoint name
   * @throws OperationException
   */
  protected String writeCkptFail(String ckptName) throws OperationException
  {
    setParameter(InternalParameter.CHKPT_STATE.toString(), GHCheckPointState.CKPTFAIL.toString());
    return writeCkptState(ckptName);
  }

  /**
   * Writes the state held in the CHKPT_STATE parameter for the checkpoint and reads it back.
   * @param ckptName checkpoint name
   * @return the checkpoint state read back, or null if writing or reading failed
   * @throws OperationException
   */
  protected String writeCkptState(String ckptName) throws OperationException
  {
    String isckptExist = "TRUE";
    String retVal = null;
    GridHomeActionResult result = null;
    String ckptState = null;
    ServerProxy proxy = null;
    OperationException oe = null;
  
    /** If the target ghome is local to the grid home server then there is no need for checkpoints.
    */
    if ( isLocalRHPS() ) { return "TRUE"; }
    try
    {
      Trace.out("Writing the checkpoint for " + ckptName);
      if ( m_containerType == GHOperationCommonImpl.ContainerType.GHC ) {
        // One proxy serves both the write and the read-back. It is closed in the finally block. On
        // the non-GHC path it stays null.
        proxy = m_ghOpCommonImpl.connect();
        retVal = proxy.invokeAction(ServerProxy.ServerMethod.WRITE_CKPT.toString(),
            new Object[]{parametersToString(), argumentsToString(), ckptName}, 
            new String[] {"java.lang.String", "java.lang.String", "java.lang.String"});
        result = new GridHomeActionResult(retVal);
        // A failed server write is only traced. The state is still read back, and that read-back
        // is what the caller sees.
        if (result.isSuccess()) {
           Trace.out("success writing checkpoint "+ckptName);
        } else { 
           Trace.out("failure writing mount checkpoint "+ckptName);
        }
      } else { 
        ckptState = getParamValue(InternalParameter.CHKPT_STATE.toString());
        Trace.out("ckptState = " + ckptState);

        boolean isStart = false;
        try {
          GHCheckPointState ckptStateEnum = GHCheckPointState.getEnumMember(ckptState);
          if( ckptStateEnum == GHCheckPointState.CKPTSTART ) {
              isStart = true;
          }
          // isStart is true only for CKPTSTART. CKPTFAIL and any other state are written with
          // false.
          writeGHCheckpoint(ckptName, ckptStateEnum, isStart);
        } catch (GHCommonException e) {
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
               PrGtMsgID.WRITE_CKPT_FAILED, true);
          throw new OperationException(errorMsg, e);  
        }
      }

      // Read the checkpoint back to report its state.
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            retVal = proxy.invokeAction(ServerProxy.ServerMethod.READ_CKPT.toString(),
                new Object[]{parametersToString(), argumentsToString(), ckptName}, 
                new String[] {"java.lang.String", "java.lang.String", "java.lang.String"});
            result = new GridHomeActionResult(retVal);
            Map<String, String> retArgs = result.getReturnValues();
            ckptState = (String) retArgs.get("ckptState");
        } else {      
            // This goes through readGHCheckpoint, so a CHKPT_PROPS value still set by the caller
            // also affects the reported state.
            ckptState = readGHCheckpoint(ckptName);
        }
      Trace.out("value for checkpoint is " + ckptState);
      return ckptState;
    }
    catch (GridHomeActionException | GridHomeClientException | OperationException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(),e.getMessage());
      oe = new OperationException(e);
      return null;
    }
    finally {
        closeServerProxy(proxy, oe);
    }
  }
  
  /**
   * Write checkpoint for success state.
   * @param ckptName checkpoint name
   * @throws  OperationException
   */
  protected void writeCkptSuc(String ckptName) throws OperationException
  {
    /** If the target ghome is local to the grid home server then there is no need for checkpoints.
     */
    if ( isLocalRHPS() ) { return; }
    
    String isckptExist = "FALSE";
    String retVal = null;
    String ckptState = GHCheckPointState.CKPTSUC.toString();
    GridHomeActionResult result = null;
         
    Trace.out("Writing the checkpoint for" + ckptName);
    try
    {
      if ( m_containerType == GHOperationCommonImpl.ContainerType.GHC ) {
        // Only the GHC path sets CHKPT_STATE. The local path passes CKPTSUC directly. In both
        // paths a server-side failure is traced, not thrown.
        setParameter(InternalParameter.CHKPT_STATE.toString(),
                     GHCheckPointState.CKPTSUC.toString());
        retVal = invokeRHPS(ServerProxy.ServerMethod.WRITE_CKPT, ckptName);
        result = new GridHomeActionResult(retVal);
        if (result.isSuccess()) {
           Trace.out("success writing checkpoint "+ckptName);
        } else { 
           Trace.out("failure writing checkpoint "+ckptName);
        }
      } else {
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);     
      }
    }
    catch (GridHomeActionException e)
    {
      Trace.out("GridHomeActionException: " + e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.WRITE_CKPT_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }
  
  /**
   * The prefix keeps image and working-copy checkpoint roots apart, e.g. ("wc1", false) gives
   * "wwc1" and ("wc1", true) gives "iwc1".
   */
  static String getInternalName(String name, boolean isImage)
  {
    if (isImage)
        return "i" + name;
    else
        return "w" + name;
  }
  
  static String list2String(List<String> lst)
  {
      return Utils.strListToList2(lst);
  }
  
  /**
   * Get default home path for working copy.
   * @param oracleBase oracle base location
   * @param versionStr version string
   * @param wcName Working copy name 
   * @return default working copy path
   */
  protected String getDefaultHomePath(String oracleBase, String versionStr, String wcName)
  {
    // For example, ("/ob", "v1", "wc1") gives "/ob/product/v1/wc1" with "/" as the separator.
    String fileSeparator = System.getProperty("file.separator");
    String default_path =  oracleBase + fileSeparator + "product" + fileSeparator + versionStr + fileSeparator + wcName;
    Trace.out("default homePath = " + default_path);
    return default_path;
  }

  public String getUserActionBaseLocation() throws OperationException {
      try {
          // For example, a checkpoint dir "/ck" gives "/ck/chkbase/useractions".
          if (m_noContainer) {
              return RHPPref.getInstance().getCheckpointDir() + File.separator + "chkbase" + File.separator
                      + "useractions";
          } else {
              return m_ghs.getStoragePath() + File.separator + "chkbase" + File.separator
                      + "useractions";
          }
      } catch (GridHomeServerException | RHPPrefException e) {
          Trace.out("%s : %s ", e.getClass().getSimpleName(), e.getMessage());
          throw new OperationException(e);
      }
  }

  public String getJsonOutputBaseLocation() throws OperationException {
      try {
          // Always under the server storage path. m_noContainer is not consulted here.
          return m_ghs.getStoragePath() + File.separator + "chkbase" + File.separator + "jsonoutput";
      } catch (GridHomeServerException e) {
          Trace.out("GridHomeServerException: " + e.getMessage());
          throw new OperationException(e);
      }
  }
  
  public String getRHPBootArea() throws OperationException
  {
      return m_ghOpCommonImpl.getRHPBootArea();
  }
  
  public void updateRHPBootArea()
  {
      try
      {
        Util util = new Util();
        
        String rhpBootDirStr = getRHPBootArea();
        String rhpBootMetaFileStr = rhpBootDirStr + File.separator + ".rhpbootmeta";
        File rhpBootMetaFile = new File(rhpBootMetaFileStr);
        FileAndDirectoryUtil rhpBootMeta = new FileAndDirectoryUtil(rhpBootMetaFileStr);
        String crsHome = RHPDeployOptions.getInstance().getCRSHome();
        String localHost       = RHPDeployOptions.getInstance().getLocalNodeName();
        
        boolean rhpBootExists = false;
        FileAndDirectoryUtil rhpBootDir = new FileAndDirectoryUtil(rhpBootDirStr);
        Trace.out("Checking if rhp boot meta file exists...");
        if (rhpBootMetaFile.exists())
        {
          // The meta file holds the CRS home the boot area was copied from. The trimmed contents
          // must match the current CRS home, or the area is rebuilt.
          String content = rhpBootMeta.readFile();
          if (content.trim().equals(crsHome.trim()))
          {
            Trace.out("rhpBoot directory already exists. Continue...");
            rhpBootExists = true;
          }
          else
          {
            Trace.out("rhpBoot directory is out of date. Need to copy again");
            // Removal runs as the CRS user, on the local node only.
            rhpBootDir.removeDir(util.getCRSUser(), new String[] {localHost});
          }
        }
        if (!rhpBootExists)
        {
          Trace.out("rhpboot directory will need to be created");
          new File(rhpBootDirStr).mkdir();
         
          // Only what rhpboot.incl lists under the CRS home is copied, into the boot directory on
          // the local node.
          new ClusterCmd().transferDirStructureToNodes(crsHome.trim(),
                                                      new String[] {localHost},
                                                      crsHome, 
                                                      crsHome + File.separator + "srvm/admin/rhpboot.incl", 
                                                      null, 
                                                      getTempLocation(),
                                                      new String[] {rhpBootDirStr});  
          // The meta file is written last, so it records the CRS home only after the copy has
          // finished. If the copy fails, the next call copies again.
          rhpBootMeta.writeFile(crsHome);
        }
     }
     catch (FileAndDirectoryException |
            UtilException |
            RemoteFileOperationException |
            ClusterException |
            OperationException |
            SoftwareModuleException e)
     {
        // Errors are only traced, so the boot area can be left removed or partly copied without
        // the caller knowing.
        Trace.out(e.getClass().getName() + " : " + e.getMessage());
     }
  }
  
  /**
   * Get GridHomeClient temporary directory
   * @return returns the path to the RHPClient temp directory 
   * @throws OperationException 
   */
  public String getRHPTempDir() throws OperationException {
      return m_ghOpCommonImpl.getRHPTempDir();
  }
  
  public String getPlatformSpecificRHPBootArea(String platform) throws OperationException {
        // A platform subdirectory of the boot area, e.g. "<bootArea>/<platform>".
        return m_ghOpCommonImpl.getRHPBootArea() + File.separator + platform; 
  }
  
  /**
   * Returns the first node, or null for a null or empty list.
   */
  protected String getFirstNodeGI(List<String> nl)
  {
    String gilocalnode = null;
    if (nl != null && !nl.isEmpty())
    {
      gilocalnode = nl.get(0);
    }
    return gilocalnode;
  }
}
