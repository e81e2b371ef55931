package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;

/**
 * A class that provides the details of a working copy.
 * Under the covers the class relies on a map object of attributes.
 */
public class WCInfo 
{
  /**
   * This is the caller's map itself, not a copy, so later changes to it show through every
   * accessor.
   */
  private Map<String, String> m_wcAttrs;
  private String              m_wcName;
  /**
   * Stays null when the attributes carry no "siteVersion".
   */
  private Version             m_siteVersion = null;
  
  /**
   * Constructor
   * @param wcName name of the working copy
   * @param wcAttrs a map containing the description of the working copy
   */
  public WCInfo(String wcName, Map<String, String> wcAttrs) 
  throws OperationException
  {
    m_wcName = wcName;
    m_wcAttrs = wcAttrs;
    try
    {
      // Parsing happens here so that a malformed siteVersion fails at construction, as an
      // OperationException.
      String siteVersion = m_wcAttrs.get("siteVersion");
      if (null != siteVersion)
      {
        m_siteVersion = Version.getVersion(siteVersion);
      }
    }
    catch (ConfigurationException e)
    {
      Trace.out(e);
      throw new OperationException(e);
    }
  }
 
  /**
   * Accessor
   * @return name of the working copy instance
   */ 
  public String getName()
  { 
    return m_wcName; 
  }

  /**
   * Accessor
   * @return name of the image instance
   */
  public String getImageName()
  { 
    return (String)m_wcAttrs.get("imageName"); 
  }

  /**
   * Accessor
   * @return the type of the image
   */
  public String getImageType()
  { 
    return (String)m_wcAttrs.get("imageType"); 
  }
  
  /**
   * Accessor
   * @return the base type of the image
   */
  public String getBaseType()
  { 
    return (String)m_wcAttrs.get("baseType"); 
  }
  
  /**
   * Accessor
   * @return the storage location of the mounted path
   */
  public String getMountPath()
  { 
    return (String)m_wcAttrs.get("mntPath"); 
  }

  /**
   * Accessor
   * @return the name of the user that will mount and thus own the directory
   */
  public String getUserName()
  { 
    return (String)m_wcAttrs.get("uname"); 
  }

  /**
   * Accessor
   * @return the name of the site containing the storage for this working copy
   */
  public String getSiteName()
  {
    return (String)m_wcAttrs.get("siteName");
  }  
 
  /**
   * Accessor
   * @return the version of the site containing the storage for this working copy
   */
  public Version getSiteVersion()
  {
    return m_siteVersion;
  }  

  /**
   * Accessor
   * @return the RHP-enablement status of the site containing the storage for this working copy
   */
  public boolean isSiteRHPEnabled()
  {
    // Boolean.valueOf accepts "true" in any case and gives false when absent. The "TRUE".equals
    // flags below accept only the exact uppercase text.
    return Boolean.valueOf((String)m_wcAttrs.get("siteRHPEnabled"));
  }  
  /**
   * Accessor
   * @return the version of the working copy
   */
  public String getVersion()
  { 
    return (String)m_wcAttrs.get("wcver"); 
  }
  
  /**
   * Accessor
   * @return the Version of the working copy
   */
  public Version getVersionObject() throws OperationException
  { 
    try
    {
    	// Reads "wcver", a different key from the "version" one read by getWCVersion.
    	return Version.getVersion(getVersion());
    }
    catch (ConfigurationException e)
    {
      Trace.out("failed to retrieve version due to %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new OperationException(e);
    }
  }
  
  /**
   * Accessor
   * @return the version of the Working Copy
   */
  public Version getWCVersion() throws OperationException
  { 
    try
    {
      // Reads "version", not the "wcver" key used by getVersionObject.
      return Version.getVersion((String)m_wcAttrs.get("version"));
    }
    catch (ConfigurationException e)
    {
      Trace.out("ConfigurationException: %s",e.getMessage());
      throw new OperationException(e);
    }
  }

  public EnumMap<OracleGroupsEnum, String> getGroups() throws OperationException
  {
	  String grpStr = (String)m_wcAttrs.get("groups");
	  try
    {
	    EnumMap<OracleGroupsEnum, String> groupMap = OracleProvGroupsImpl.grpStr2EnumMap(grpStr);
      return groupMap;
    }
    catch (EnumConstNotFoundException e)
    {
      Trace.out(e);
      // An unknown group name is reported as an internal error with a fixed tag; the cause only
      // goes to the trace.
      throw new OperationException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "WCInfo-getOracleGroupsEnumMember-1");
    }
  }

  /**
   * Accessor
   * @return obase path
   */
  public String getOracleBase()
  { 
    return (String)m_wcAttrs.get("obase"); 
  }


  public String getOraInventory()
  { 
    return (String)m_wcAttrs.get("oraInventory"); 
  }

  /**
   * Accessor
   * @return true if working copy is complete. false otherwise.
   */
  public boolean isComplete()
  { 
    // Flags stored as strings are true only for exactly "TRUE". "true" or a missing key counts as
    // false.
    String isWCComp = (String)m_wcAttrs.get("isComplete");
    return "TRUE".equals(isWCComp);
  }

  /**
   * Accessor
   * @return names of DBs using dbsoft working copy, as a comma separated list.
   */
  public String getDBNames()
  { 
    return (String)m_wcAttrs.get("dbnames"); 
  }
  
  /**
   * Accessor for the Home Path of a Blob Working Copy
   * @return the homepath of the blob working copy
   */
  String getHomePath()
  {
    return (String)m_wcAttrs.get("homePath");
  }
  
  /**
   * 
   * @return the Storage Type of the blob working copy
   */
  String getStorageType()
  {
    return (String)m_wcAttrs.get("storageType");
  }
  
  /**
   * 
   * @return the local DG that is to be used to store the Working Copy
   */
  String getLocalDG()
  {
    return (String)m_wcAttrs.get("localDG");
  }
  
  /**
   * 
   * @return the local Volume that is to be used to store to the Working Copy
   */
  String getLocalVol()
  {
    return (String)m_wcAttrs.get("localVol");
  }
  
  /**
   * 
   * @return whether we are to use a local ACFS or else a shared DG based ACFS
   */
  public boolean isLocalACFS()
  {
    String isLocalACFS = (String)m_wcAttrs.get("localACFS");
    return "TRUE".equals(isLocalACFS);
  }
  
  /**
   * 
   * @return whether the working copy is s shared or a local attached home
   */
  public boolean isShared()
  {
    String isShared = (String)m_wcAttrs.get("homeShared");
    return "TRUE".equals(isShared);
  }
  
  /**
   * 
   * @return whether the local last-snapshot flag is set
   */
  public boolean isLastSnap()
  {
    String isLastSnap = (String)m_wcAttrs.get("localLastSnap");
    return "TRUE".equals(isLastSnap);
  }
  
  /**
   * @return whether the passed in Working Copy Exists.
   */
  public boolean workingCopyExists()
  {
    String workingCopyExists = (String)m_wcAttrs.get("workingCopyExists");
    return "TRUE".equals(workingCopyExists);    
  }
  
  /**
   * @return return patches corresponding to the identical bugs that are
   * supplied as part of customizations.
  */
  public String getIDPatches()
  {
    return (String)m_wcAttrs.get("idPatches");    
  }
  
  /**
   * @return return bugfixes corresponding to the bugs that have been 
   * applied as part of the working copy.
  */
  public String getWCBugNumbers()
  {
    return (String)m_wcAttrs.get("wcBugNumbers");    
  }   
  
  /**
   * 
   * @return the Storage type corresponding to the command line specified
   */
  String getCmdLineStorageType()
  {
    return (String)m_wcAttrs.get("cmdLineStorageType");
  }
  
  /**
   * 
   * @return whether the storage Type was specified in the command
   */
  public boolean isStorageTypeCommitted()
  {
    String isSTCommitted = (String)m_wcAttrs.get("sTypeCommitted");
    return "TRUE".equals(isSTCommitted);
  }
  

  /**
   * 
   * @return the user specified on the command line
   */
  String getCmdLineUser()
  {
    return (String)m_wcAttrs.get("cmdLineUser");
  }
  
  /**
   * 
   * @return whether the user was specified in the command
   */
  public boolean isUserCommitted()
  {
    String isUser = (String)m_wcAttrs.get("userCommitted");
    return "TRUE".equals(isUser);
  }
  
  /**
   * 
   * @return whether the groups were specified in the command
   */
  public boolean isGroupsCommitted()
  {
    String isGroupsCommitted = (String)m_wcAttrs.get("groupsCommitted");
    return "TRUE".equals(isGroupsCommitted);
  }
  

  /**
   * 
   * @return the path specified on the command line
   */
  String getCmdLinePath()
  {
    return (String)m_wcAttrs.get("cmdLinePath");
  }
  
  /**
   * 
   * @return whether the path was specified in the command
   */
  public boolean isPathCommitted()
  {
    String isCommitted = (String)m_wcAttrs.get("pathCommitted");
    return "TRUE".equals(isCommitted);
  }

  /**
   * 
   * @return the site specified on the command line
   */
  String getCmdLineSite()
  {
    return (String)m_wcAttrs.get("cmdLineSite");
  }
  
  /**
   * 
   * @return whether the site was specified in the command
   */
  public boolean isSiteCommitted()
  {
    String isCommitted = (String)m_wcAttrs.get("siteCommitted");
    return "TRUE".equals(isCommitted);
  }

  /**
   * 
   * @return the image specified on the command line
   */
  String getCmdLineImage()
  {
    return (String)m_wcAttrs.get("cmdLineImage");
  }
  
  /**
   * 
   * @return whether the image was specified in the command
   */
  public boolean isImageCommitted()
  {
    String isCommitted = (String)m_wcAttrs.get("imageCommitted");
    return "TRUE".equals(isCommitted);
  }
  
  /**
   * 
   * @return whether the Oracle base was specified in the command
   */
  public boolean isOracleBaseCommitted()
  {
    String isCommitted = (String)m_wcAttrs.get("obaseCommitted");
    return "TRUE".equals(isCommitted);
  }
  
  public String getOwnerMailId()
  {
    return (String)m_wcAttrs.get("ownerEmail");
  }
  
  public String getCreatorMailId()
  {
    return (String)m_wcAttrs.get("creatorEmail");
  }
  
  public boolean isStandalone()
  {
    // A missing target type means not standalone, without consulting the enum lookup.
    if (m_wcAttrs.get("wcTargetType") == null) return false;
    return TargetType.STANDALONE == TargetType.getEnumMember((String)m_wcAttrs.get("wcTargetType"));
  }
  
  /**
   * Reads "wcNode", a different key from the "node" key read by getNodeList.
   */
  public String getNode()
  {
    return (String)m_wcAttrs.get("wcNode");
  }

  public String getWcDbNode()
  {
    return (String)m_wcAttrs.get("DB_NODES");
  }

  public String getTarget()
  {
      return (String) m_wcAttrs.get("target");
  }
  
  public String getClusterNodes()
  {
    return (String)m_wcAttrs.get("clusterNodes");
  }

  public String getAllClusterNodes()
  {
    return (String)m_wcAttrs.get("allClusterNodes");
  }

  public String getExceptionMsgs()
  {
    return (String)m_wcAttrs.get("exceptionMsgs");
  }

  /**
   * Returns the string representation of the Working Copy attributes
   */
  @Override
  public String toString()
  {
    List<String> args = new ArrayList<String>();
    for(String key : m_wcAttrs.keySet())
    {
      // Null values are omitted. Pair order follows the map's own key iteration order.
      String val = (String) m_wcAttrs.get(key);
      if (val != null)
      {
        args.add(key + "=" + val);
      }
    }
    String[] argsArr = args.toArray(new String[0]);
    return GridHomeActionResult.genSuccessRetValue(argsArr);
  }
  
  public String getClusterType()
  {
    return (String)m_wcAttrs.get("clusterType");
  }  
  
  public String getClusterMode()
  {
    return (String)m_wcAttrs.get("clusterMode");
  }  

  public String getClusterClassification()
  {
    return (String)m_wcAttrs.get("clusterClass");
  }  
  
  public boolean isSWOnly()
  {
    String isSWOnly = (String)m_wcAttrs.get("isSWOnly");
    return "TRUE".equals(isSWOnly);
  }

  public String getNodeList()
  {
    return (String)m_wcAttrs.get("node");
  }
  
  public List<UserActionGetter> getAllUserActionList(UserActionOperationType opType, boolean isPre) 
  throws OperationException
  {
    // The pre/post flag is passed boxed. The overload below passes null for it.
    return ImageTypeInfo.internalGetAllUserActionList(opType, new Boolean(isPre), m_wcAttrs);
  }

  public List<UserActionGetter> getAllUserActionList(UserActionOperationType opType) 
  throws OperationException
  {
    return ImageTypeInfo.internalGetAllUserActionList(opType, null, m_wcAttrs);
  }

  public List<UserActionGetter> getAllUserActionList(UserActionOperationType opType, boolean isPre, boolean isEval) 
  throws OperationException
  {
    // Goes through a different internalGetAllUserActionList signature: null comes before the boxed
    // isPre, and the eval flag comes last.
    return ImageTypeInfo.internalGetAllUserActionList(opType, null, new Boolean(isPre), m_wcAttrs, isEval);
  }

  public String getTempPath()
  {
    return (String)m_wcAttrs.get("tmploc");
  }

  public String getAUPath()
  {
    return (String)m_wcAttrs.get("aupath");
  }

  public String getAGPath()
  {
    return (String)m_wcAttrs.get("agpath");
  }
 
  public String getSingleNodeProvisioningType()
  {
    return (String)m_wcAttrs.get("SNP_TYPE");
  }

  public String getIsRegistered()
  {
    return (String)m_wcAttrs.get("isRegistered");
  }
  
  public boolean isGIMR()
  {
    return "TRUE".equals ((String)m_wcAttrs.get("isGIMR"));
  }

  public String patchesWithUPI()
  {
        return (String) m_wcAttrs.get("idPatchesWithUPI");
  }
}
