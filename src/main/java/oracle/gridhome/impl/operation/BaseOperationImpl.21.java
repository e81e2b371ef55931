package oracle.gridhome.impl.operation;
import java.io.File;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OIFCFGResult;
import oracle.cluster.cmdtools.OIFCFGUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.RHPPLsnrRes;
import oracle.cluster.common.RHPPLsnrResFactory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gns.GNSFactory;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.has.VIPNotFoundException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class BaseOperationImpl implements BaseOperation {

  protected Repository m_repository;
  protected MessageBundle m_msgBndl;
  protected GHOperationCommonImpl m_ghOpCommonImpl;
  protected static final String COLON = String.valueOf(':');
  protected GridHomeFactory.RHPMode m_mode = null;

  /**
   * Returns true unless some node lists more than one home. A null node array, a helper that
   * cannot be created, or nodes whose inventory cannot be read all leave it true. A node with
   * exactly one home still counts as last.
   */
  protected boolean isLastOracleHomeOnCluster(final String homePath, String[] nodeArr, RemoteUserInfo uinfo, String wcUser) {
    boolean retVal = true;
    try {
      RHPHELPERUtil rhphelper = new RHPHELPERUtil(homePath, uinfo, wcUser);
      // any node with more than one registered home means this is not the last one
      String[] oracleHomes;
      if (null != nodeArr) {
        for (String node : nodeArr) {
          try {
            oracleHomes = rhphelper.getOracleHomes(node);
            if ((null != oracleHomes) && (oracleHomes.length > 1)) {
              retVal = false;
              break;
            }
          } catch (CmdToolUtilException | InvalidArgsException e) {
            Trace.out("Exception while reading inventory on node " + node + " : " + e.getMessage());
          }
        }
      }
    } catch (InvalidArgsException | CmdToolUtilException e) {
      Trace.out("Caught exception determining the oracle homes registered in inventory: " + e.getMessage());
    }
    return retVal;
  }//end isLastOracleHomeOnCluster     

  /** Copies a file from GHC to the GHS.*/
  public String copyGHCToGHS(String srcPath, String destPath) throws OperationException {
    CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    Trace.out("Copying file to shared storage from GHC...");
    return cpOp.copyTo(getGHCHostName(), srcPath, destPath);
  }

  public String copyGHSToGHC(String srcPath, String destPath, List<String> nodes, String ghcName)
      throws OperationException {
    return copyGHSToGHC(srcPath, destPath, nodes, ghcName, null);
  }

  public String copyGHSToGHC(String srcPath, String destPath, List<String> nodes, String ghcName, String owner)
      throws OperationException {
    String backupOwner = getArgValue(GridHomeOption.USER.toString());
    String backupUsername = getParamValue(InternalParameter.USERNAME.toString());

    try {
      Trace.out("Copying file from GHS to GHC...");
      // Copy as the file owner; the original user is restored afterwards.
      if (owner != null) {
        Trace.out("file owner : %s", owner);
        setArgument(GridHomeOption.USER.toString(), owner);
        setParameter(InternalParameter.USERNAME.toString(), owner);
      }
      // The user argument and parameter must already be swapped at this point, because this object
      // takes the parameter and argument strings when it is built.
      CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
          argumentsToString());
      String result = cpOp.copyFrom(srcPath, destPath, nodes, ghcName);
      return result;
    }// end of try
    catch (OperationException err) {
      Trace.out("failed to copy file to RHPC : %s", err.getMessage());
      throw err;
    } finally {
      // Runs on success and on failure alike, so later operations never run as the file owner.
      // With a null owner nothing was changed, and the same values are written back.
      setArgument(GridHomeOption.USER.toString(), backupOwner);
      setParameter(InternalParameter.USERNAME.toString(), backupUsername);
    }
  }// end of copyGHSToGHC()

  public String copyLocalToRHPNode(String node, String srcPath, String destPath) throws OperationException {
    Trace.out("Copying file to shared storage. Executing from GHC ...");
    CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
        argumentsToString());
    return cpOp.copyToLocal(node, srcPath, destPath);
  }

  protected String getPeerRHPSHostName(String vipAddr, String subDomain, String ghsName)
      throws VIPNotFoundException, SoftwareModuleException {
    if ((vipAddr != null) && vipAddr.startsWith("RHPS_HOSTNAME" + COLON)) {
      // With the "RHPS_HOSTNAME:" prefix the host is taken from the text itself and no DNS query
      // is made. For "RHPS_HOSTNAME:hostA:8896" this yields "hostA", and anything after a second
      // colon is dropped.
      return vipAddr.split(COLON)[1];
    }

    // Fetch host and port of the Peer GHS
    String svcName = "._OraGhs._tcp";
    Trace.out("VIP Address : " + vipAddr + " SubDomain : " + subDomain);

    GNSFactory gnsfact = GNSFactory.getInstance();
    String[] hostPortArr = gnsfact.executeDNSQueryForHostPort(vipAddr, subDomain, svcName, ghsName);
    Trace.out("Host is...." + hostPortArr[0] + "  port is...." + hostPortArr[1]);

    // keep only the short host name
    String[] hostnameArr = hostPortArr[0].split("[.]");
    return hostnameArr[0];
  }

  protected boolean isImageReplicated(String imageName, String clientName) throws OperationException {
    return isImageReplicated(imageName, clientName, true);
  }// end of isImageReplicated(String imageName, String clientName)

  /**
   * An image with no replication record gives false. With checkImageComplete false, any record
   * counts, complete or not.
   */
  protected boolean isImageReplicated(String imageName, String clientName, boolean checkImageComplete)
      throws OperationException {
    boolean isImageReplicated = false;
    try {
      ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
          argumentsToString());
      ImageInfo imgInfo = imgOp.fetchReplicatedImageInfo(imageName, clientName);
      if (checkImageComplete) {
        if (imgInfo.isComplete()) {
          isImageReplicated = true;
        }
      } else {
        isImageReplicated = true;
      }
    }// end of try
    catch (EntityNotExistsException ne) {
      isImageReplicated = false;
    }// end of catch

    return isImageReplicated;
  }

  protected String getACFSHomePath(String storagePath, String imgName, String wcName) {
    return internalGetACFSHomePath(storagePath, imgName, wcName, null);
  }// end of getACFSHomePath

  protected String getACFSReplHomePath(String storagePath, String imgName, String wcName, String clientName) {
    return internalGetACFSHomePath(storagePath, imgName, wcName, clientName);
  }// end of getACFSReplHomePath

  private String internalGetACFSHomePath(String storagePath, String imgName, String wcName, String clientName) {
    String imagePath = null;
    if (clientName == null) {
      imagePath = storagePath + File.separator + "images";
    } else {
      imagePath = storagePath + File.separator + "images_repl";
    }
    // clientName only selects images_repl over images and does not appear in the path. For
    // storagePath "/stor" the result is "/stor/images/<image>/<SNAPSHOT_PATH>/<working
    // copy>/swhome", with both names passed through getInternalName.
    String acfsMtPath = imagePath + File.separator + getInternalName(imgName, true);
    String homePath = acfsMtPath + File.separator + GHConstants.SNAPSHOT_PATH + File.separator + getInternalName(wcName, false)
    + File.separator + "swhome";
    Trace.out("local acfs homePath = " + homePath);

    return homePath;
  }

  public static void deRegisterRHPProgressListener(String strUID) {
    // A whitespace-only UID is treated as missing.
    if ((strUID == null) || (strUID.trim().length() == 0)) {
      Trace.out("Progress listener UID not provided; skipping deregistration");
      return;
    }
    else {
      Trace.out("Unregister " + strUID + " from progress listener ");

      try {
        RHPPLsnrResFactory resFact = RHPPLsnrResFactory.getInstance();
        RHPPLsnrRes rhpPlsnrRes = resFact.getRHPPLsnrRes();
        boolean isRHPPlsnrSupported = rhpPlsnrRes.isRHPPLsnrSupported();
        Trace.out(" is RHP progress listener supported : " + isRHPPlsnrSupported);
        if (isRHPPlsnrSupported) {
          rhpPlsnrRes.unRegisterProgressListener(strUID);
        }
      } catch (ProgressListenerException | NotExistsException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        // A failed deregistration is only logged, not reported to the caller.
      }
    }
  }

  public void registerRHPProgressListener() {

    try {
      String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
      Trace.out(" registerRHPProgressListener targetNode : " + targetNode);

      // These checks run in order and each one ends registration quietly. Every exception below is
      // only traced, so the operation goes on without a progress listener.
      if (m_mode == GridHomeFactory.RHPMode.SIDB) {
        Trace.out("RHP progress listener is not needed in SIDB mode");
        return;
      }

      if (targetNode!=null) {
        Trace.out("RHP progress listener is supported only for 12.2.0.2 onwards");
        return;
      }

      if (isGHC()) {
        Trace.out("RHP progress listener is  not supported on ghc");  
        return;
      }

      String ghcVersion = null;
      Site ghcSite = getGHCSite();
      
      if (ghcSite != null) {
        ghcVersion = ghcSite.getghcVersion();
      }

      // ghcVersion is non-null only when ghcSite is, so getSiteType is never called on null.
      if ((ghcVersion != null) && (ghcSite.getSiteType() == SiteType.GHC) && 
          (!((Version.isPre12202(Version.getVersion(ghcVersion)))))) {             

        // Only for GHC sites at 12.2.0.2 or later
        RHPPLsnrResFactory resFact = RHPPLsnrResFactory.getInstance();                        
        RHPPLsnrRes rhpPlsnrRes = resFact.getRHPPLsnrRes();                              
        boolean isRHPPlsnrSupported = rhpPlsnrRes.isRHPPLsnrSupported();              
        Trace.out(" is RHP progress listener supported : " + isRHPPlsnrSupported);
        if (isRHPPlsnrSupported) {                                                    
          String strUID = getParamValue(InternalParameter.GHOP_UID.toString());                        
          String plsnrHost = getParamValue(InternalParameter.PLSNRHOST.toString());
          String port = getParamValue(InternalParameter.PLSNRPORT.toString());                          
          String listenerInfo = plsnrHost + ":" + port;                               
          Trace.out(" Register progress listener with RHP progress listener listenerInfo : " + listenerInfo);
          rhpPlsnrRes.registerProgressListener(strUID, listenerInfo);                
          // After registration the caller's host and port are replaced by the listener resource's
          // own, and the UID is recorded as PLSNRUID.
          setParameter(InternalParameter.PLSNRHOST.toString(), rhpPlsnrRes.getHost());                 
          setParameter(InternalParameter.PLSNRPORT.toString(), Integer.toString(rhpPlsnrRes.getPort()));
          setParameter(InternalParameter.PLSNRUID.toString(), strUID);                                 
        }
      }
    } catch(SiteException | RepositoryException | EntityNotExistsException  | ProgressListenerException |
        ConfigurationException | NotExistsException | WorkingCopyException  e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
    }
  }
  
  /**
   * The site name comes from CLIENT. Without it, the first set option among WORKINGCOPY,
   * OLDWORKINGCOPY, NEWWORKINGCOPY and DESTWORKINGCOPY names a working copy whose site is used.
   * Returns null when none of these is set.
   */
  protected Site getGHCSite() throws SiteException, WorkingCopyException, RepositoryException, EntityNotExistsException {
    String siteName = getArgValue(GridHomeOption.CLIENT.toString());
    Trace.out(" site name is : "+siteName);
    if (siteName == null) {
      String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
      Trace.out(" working copy  :  "+wcName);
      if (wcName == null) {
        wcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        Trace.out(" old working copy :  "+wcName);
        if (wcName == null) {
          wcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
          Trace.out(" new working copy :  "+wcName);
          if (wcName == null) {
            wcName = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
            Trace.out(" destination working copy :  "+wcName);
          }
        }
      }

      if (wcName != null) {
        WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
        WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
        siteName = wc.getSiteName();
        Trace.out(" siteName  :  "+siteName);
      }
    }
    Trace.out("getGHCVersion site is :  " +siteName);
    Site ghcSite = null;
    if (siteName != null) {
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      ghcSite = sfact.fetchSite(siteName);
      Trace.out(" getGHC site ghcSite ::  "+ghcSite);
    }
    return ghcSite;
  }

  /** Wraps each non-empty element in the given tags and concatenates the results.
   *
   * @param theArray elements to wrap
   * @param startTag text put before each element
   * @param endTag text put after each element
   * @return the concatenated string
   */
  public static String consolidateWithTags(String[] theArray, String startTag, String endTag ) throws OperationException
  {
    String retVal="";

    // theArray and its elements must be non-null; empty elements are skipped. {"a","","b"} with
    // "<n>" and "</n>" gives "<n>a</n><n>b</n>", and an all-empty array gives "".
    for (String element : theArray) 
    {           
      if (!element.isEmpty())
      {
        retVal=retVal+startTag+element+endTag;
      }
    }

    Trace.out("The consolidated string is %s",retVal);
    return retVal;
  }



  /**
   * Returns "" for a blank path or when bin/oraversion does not exist. Only a version read failure
   * raises message 2468, reported against "localnode".
   */
  protected String getFullVersionStr(String homePath) 
      throws OperationException {
    String retVal = "";

    try {
      if ((homePath != null) && !(homePath.trim().isEmpty())) {
        String srcLoc = (homePath + File.separator + "bin");
        File verFile = new File(srcLoc + File.separator + "oraversion");
        if (verFile.exists()) {
          retVal = FullVersion.getFullVersion(srcLoc).toString(); 
        }
      }

      return retVal;
    } 
    catch (FullVersionException e) {
      throw new OperationException(
          m_msgBndl.getMessage("2468", true, new Object[]{homePath, "localnode"}), e);
    }
  }

  protected String getFullVersionStr(String pathOwner, String srcPath, String targetNode) 
      throws OperationException {

    try {
      SuperUserCmd sCmd = new SuperUserCmd();
      String cmd = "getfullVer";

      String[] cmdArgs = {cmd, srcPath};

      Trace.out("Command is ..." + cmd);
      Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));

      List<String> nodeList = new ArrayList<>();
      nodeList.add(targetNode);

      Map<String, AdminResult> resultMap = sCmd.submit(pathOwner, nodeList, "GH_SRVMHELPER", cmdArgs);

      // Retrieve and log the status of this command on this node
      int status = resultMap.get(targetNode).getStatus();
      Trace.out("Status of getdfullVer is " + status);
      String output = (String) resultMap.get(targetNode).getOutput().get(0);
      Trace.out("output = " + output);

      // Parsed before the status check, so the failure message carries the helper's own text.
      String parsedOutput = parseSRVMOutput(output);

      if (status != 0)
      {
        Trace.out("Failed to retrieve FULL_VER: "+parsedOutput);
        throw new OperationException(
            m_msgBndl.getMessage("2468", true, new Object[]{srcPath, targetNode}), new AdminHelperException(parsedOutput));
      }
      else
      {
        Trace.out("FULL_VER= " + parsedOutput);
        return parsedOutput;
      }
    } catch (NotExistsException | SoftwareModuleException | UtilException e) {
      Trace.out("Exception while retrieving FULL_VER: "+e.getMessage());
      throw new OperationException(
          m_msgBndl.getMessage("2468", true, new Object[]{srcPath, targetNode}), e);
    }
  }
  
  protected String getSubnetsAll(String remoteNode, RemoteUserInfo userInfo, String asUser) throws OperationException{
  	Trace.out("Attempting to get all subnets of the remoteNode "+remoteNode);
  	String subnetsStr="";
    String oifcfgPath = null;
    String targetPlatform = null;
    String localPlatform = null;
    boolean isCrossPlatform = false;
    boolean isCrossPlatformGI  = false;
    try {
    	RemoteFactory rf = RemoteFactory.getInstance();
      targetPlatform = rf.getPlatform(remoteNode, userInfo);
      localPlatform  = DeterminePlatform.getOSName(); 
      Trace.out("localPlatform "+localPlatform+" targetPlatform "+targetPlatform);
      isCrossPlatform = (!(localPlatform.equals(targetPlatform)));
      String type = getArgValue(GridHomeOption.IMAGETYPE.toString());
      // The image type matters only for a cross-platform target, where it decides whether the
      // target is GI. Without an IMAGETYPE argument it is taken as database software.
      if(isCrossPlatform) {
        ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
        ImageType imgType = itfact.fetchImageType(BaseImageType.ORACLEDBSOFTWARE.toString());
        if (type != null) {
          imgType = itfact.fetchImageType(type);
        }
        BaseImageType baseType = imgType.getBaseType();
        isCrossPlatformGI = (baseType == BaseImageType.ORACLEGISOFTWARE);
      }	

      //At this point we know whether the target node and local node belong to the same platform or not. 
      m_ghOpCommonImpl.setCrossPlatformDetails(targetPlatform, isCrossPlatform, isCrossPlatformGI);
    } catch(InvalidArgsException | ExecException | ImageTypeException | RepositoryException | EntityNotExistsException e) {
    	Trace.out("%s : %s", e.getClass().getSimpleName(), e.getMessage());
    	throw new OperationException(e);
    }

    // determine the path to oifcfg binary
    String oifcfgBinPath = "bin"; 
    Trace.out("isCrossPlatform? "+isCrossPlatform+" isCrossPlatformGI? "+isCrossPlatformGI+" Target Platform? "+targetPlatform);
    try {
        // A cross-platform GI target uses bin under the PATH argument. Other cross-platform
        // targets use the boot area of the target platform. The same platform uses the CRS home,
        // or srvm/bin there in a development environment.
        if(isCrossPlatform) {
          Trace.out("Get the appropriate oifcfg for cross platform");
          String type = getArgValue(GridHomeOption.IMAGETYPE.toString());
          if(isCrossPlatformGI) {
            String imgPath = getArgValue(GridHomeOption.PATH.toString());
            oifcfgPath = imgPath + File.separator + oifcfgBinPath;
          }
          else {
            oifcfgPath = getPlatformSpecificRHPBootArea(targetPlatform) + File.separator + oifcfgBinPath;	
          }
        }
        else {
          if (oracle.ops.util.Utils.isDevelopmentEnv()) {
            oifcfgPath = new Util().getCRSHome() + File.separator + "srvm" + File.separator + "bin";    
          }
          else {
            oifcfgPath = new Util().getCRSHome() + File.separator + oifcfgBinPath;
          }
        }

        Trace.out("oifcfgPath " + oifcfgPath);

        OIFCFGUtil oifcfgutl = null;
        if(isCrossPlatform) {
          oifcfgutl = new OIFCFGUtil(oifcfgPath, userInfo, asUser, isCrossPlatformGI);
        }
        else {
          oifcfgutl = new OIFCFGUtil(oifcfgPath, userInfo, asUser);   
        }
        List<OIFCFGResult> oifcfgResults = oifcfgutl.listInterfaces(remoteNode);
        for (OIFCFGResult oifcfgRes : oifcfgResults) {
          InetAddress subnet = oifcfgRes.getSubnet();
          int subnetPrefix = oifcfgRes.getSubnetMaskPrefix();
          String subnetAddressAsString = subnet.getHostAddress();
          Trace.out("subnetAddressAsString "+subnetAddressAsString+", subnetPrefix "+subnetPrefix);
          // Builds a comma-separated list of "<subnet>/<prefix>" entries. The trailing comma is
          // cut below, and a node with no interfaces gives "".
          subnetsStr+=subnetAddressAsString+"/"+subnetPrefix+",";
        }
        if(subnetsStr.length()>0) subnetsStr=subnetsStr.substring(0, subnetsStr.length()-1);
    } catch (InvalidArgsException | CmdToolUtilException | UtilException e) {
    	throw new OperationException(e);
    } 

    Trace.out("subnetsStr: "+subnetsStr);
    return subnetsStr;
  }
  
  protected static String addOffsetToTimer(String time, String offset) throws GHException {
      // The same pattern parses the input and formats the result. The result is written in the JVM
      // default time zone, not in the zone given in the input.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
      try {
          Date parsedDateObject = dateFormat.parse(time);
          Trace.out("Previously scheduled date default TZ: " + parsedDateObject.toString());
          Trace.out("Previous scheduled date in long: " + parsedDateObject.getTime());
          Trace.out("Previous scheduled date in ISO standard format: " + dateFormat.format(parsedDateObject));
          if (offset == null) {
              offset= "0";
          }
          // The offset is in milliseconds added to epoch time, so "60000" moves the schedule one
          // minute later. A non-numeric offset throws NumberFormatException, which the catch below
          // does not handle.
          long nextSchedule = parsedDateObject.getTime() + Long.parseLong(offset);
          Date nextDateObject = new java.util.Date(nextSchedule);
          Trace.out("Next scheduled date default TZ: " + nextDateObject.toString());
          Trace.out("Next scheduled date in long: " + nextDateObject.getTime());
          Trace.out("Next scheduled date in ISO standard format: " + dateFormat.format(nextDateObject));
          return (dateFormat.format(nextDateObject));
      } catch (ParseException e) {
          Trace.out("Invalid date: " + "ParseException occured while validating " + "-schedule option " +e.getMessage());
          throw new GHException(e.getMessage());
      }
  }
  
  /**
   * Compares two comma-separated lists ignoring order and case. The same reference or two nulls
   * give true, and one null gives false.
   */
  protected boolean isEqualStrList(String listStr1, String listStr2) {
  
    boolean found;
  
    if(listStr1 == listStr2) {
      return true;
    }
    
    if ((listStr1 == null) || (listStr2 == null)) {
      return false;
    }
    
    // split drops trailing empty strings and nothing is trimmed, so "a,b," has two elements and "
    // a" does not match "a".
    List<String> listStored1 = new ArrayList<>(Arrays.asList(listStr1.split(",")));
    List<String> listStored2 = new ArrayList<>(Arrays.asList(listStr2.split(",")));
    
    if (listStored1.size() != listStored2.size()) {
      return false;
    }
    
    // Each element only needs a match somewhere in the other list, so "a,a,b" and "a,b,b" compare
    // equal.
    for(String element : listStored1) {
      found = false;
      for (String matchElem : listStored2) { 
        if (matchElem.equalsIgnoreCase(element))
        found = true;
      }
      if (!found) {
        return false;
      }
    }
    return true;
  }
}
