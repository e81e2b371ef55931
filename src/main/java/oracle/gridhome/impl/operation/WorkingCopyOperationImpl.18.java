package oracle.gridhome.impl.operation;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.OracleProvGroups;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

public class WorkingCopyOperationImpl extends BaseOperationImpl
  implements WorkingCopyOperation
{
  /* Maps command UIDs to maps of WC info keyed by working copy name,
     so that repeated lookups within one command are served from the cache.
  */
  protected static ConcurrentHashMap<String, Map<String, WCInfo>> s_UidToWcInfoMap =
    new ConcurrentHashMap<String, Map<String, WCInfo>>();

  
  /**
   * Fetches WCInfo
   *
   * @return Instance of WCInfo
   * @param wcName Working Copy Name
   * @exception EntityNotExistsException Entity not found
   * @exception OperationException Operation failure
   */
  WCInfo fetchWCInfo(String wcName) throws EntityNotExistsException, OperationException
  {
    Trace.out("In fetchWCInfo");
    // The cache is scoped to the command UID, so every lookup made while the same command runs
    // shares one map of working copies.
    String strUID = getParamValue(InternalParameter.GHOP_UID.toString());
    Map<String, WCInfo> wcInfoMap = s_UidToWcInfoMap.get(strUID);
    WCInfo wcInfo;
    if (wcInfoMap != null) {
      wcInfo = wcInfoMap.get(wcName);
      if (wcInfo != null) {
        Trace.out("returning cached entry for wc %s", wcName);
        return wcInfo;
      }
    }
    else {
      // The first lookup for a UID creates its map, and later results for that command are stored
      // there.
      wcInfoMap = new HashMap<String, WCInfo>();
      Trace.out("caching entry for UID: " + strUID);
      s_UidToWcInfoMap.put(strUID, wcInfoMap);
    }

    // Point the working copy argument at wcName; the original value is restored once internalFetchWCInfo is done.
    String wcArg = getArgValue(GridHomeOption.WORKINGCOPY.toString());
    setArgument(GridHomeOption.WORKINGCOPY.toString(), wcName);

    String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
    String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
    // For apply or rollback of a patch, a DEST_HOME_PATH_WC name is swapped for the OLDWORKINGCOPY
    // value. That name is then looked up and cached below, while the working copy argument keeps
    // the name passed in.
    if ((verb.equals("apply") || verb.equals("rollback")) && noun.equals("patch") &&
      wcName.startsWith("DEST_HOME_PATH_WC"))
    {
      Trace.out("Apply patch operation in progress");
      wcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
    }
    else {
      // Outside patch apply or rollback, a DEST_HOME_PATH_WC name is resolved from the destination
      // home path when one is given.
      if (getArgValue(GridHomeOption.DESTHOME_PATH.toString()) != null &&
        wcName.startsWith("DEST_HOME_PATH_WC"))
      {
        wcInfo = fetchHomeWCInfo(getArgValue(GridHomeOption.DESTHOME_PATH.toString()));
        // Only complete entries are cached, so an incomplete result is fetched again on the next
        // call.
        if (wcInfo.isComplete()) {
          Trace.out("caching entry for wc " + wcName);
          wcInfoMap.put(wcName, wcInfo);
        }
        return wcInfo;
      }
    
      // An EXADATA_WC entry is built from the Grid home's own info and the image's deployment
      // locations.
      if (wcName != null && wcName.startsWith("EXADATA_WC")) {
        try {
          Map<String, String> homeInfo = null;
          String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
          RemoteUserInfo uinfo = null;
          String homePath = null;
          String clientName = getArgValue(GridHomeOption.CLIENT.toString());
          Trace.out("Target node is :: "+targetNode);
          if(targetNode != null) {
            // Remote user info is obtained only when a root, sudo user or auth plugin option is
            // given.
            if(getArgValue(GridHomeOption.ROOT.toString()) != null || 
                    getArgValue(GridHomeOption.SUDOUSER.toString()) != null || 
                    getArgValue(GridHomeOption.AUTH_PLUGIN.toString()) != null) {
              uinfo = getRemoteUserInfo();
            }
            if(uinfo != null) {
              RemoteFactory rfact = RemoteFactory.getInstance();
              homePath = rfact.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
              homeInfo = fetchRemoteSRCHomeInfo(homePath, uinfo, targetNode, true, false);
              // The cluster name reported by the remote home replaces the CLIENT argument.
              clientName = homeInfo.get("srcHomeClusterName");
              String clusterNodes = homeInfo.get("srcHomeClusterNodes");
              Trace.out("Unmanaged home clusterNodes is ..." + clusterNodes);
            }
          }
          else {
            homePath = new Util().getCRSHome();
            homeInfo = fetchSRCHomeInfo(homePath, true);
          }
        
          Trace.out("home info : %s", mapToStringExcludingKeys(homeInfo, new HashSet<String>(Set.of("wcBugNumbers"))));
      
          HashMap<String, String> convertMap = new HashMap<String, String>();
          String imageName = getArgValue(GridHomeOption.IMAGE.toString());
          boolean isDOM0Update = (getArgValue(GridHomeOption.EXADATA_SERVER.toString()) != null) ? true : false;

          // If neither the remote home nor CLIENT gave a name, the CLUSTERNAME parameter is used.
          if(clientName == null) {
            clientName = getParamValue(InternalParameter.CLUSTERNAME.toString());
          }
        
          Trace.out(" clientName : "+ clientName);
          String patchLocOnTarget = null;
          String imgHomePath = null;
          String patchLocation = null;
          if(isRepositoryAvailable()) {
            ImageFactory ifact = ImageFactory.getInstance(m_repository);
            Image dstImg = ifact.fetchImage(imageName);
            List<String> patchLocList = dstImg.getDeployImgPathOnTgt();
            patchLocation = list2String(patchLocList);  
            imgHomePath = dstImg.getHomePath();
          }
          else {
            ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, parametersToString(), argumentsToString());
            ImageInfo imgInfo = imgOp.fetchImageInfo(imageName);
            patchLocation = imgInfo.getDeployImgPathOnTgt();
            imgHomePath = imgInfo.getHomePath();
          }
        
          // A DOM0 update takes the image home path as is and ignores the per-client locations.
          if(isDOM0Update) {
            patchLocOnTarget = imgHomePath;
          }
          else if(patchLocation != null) {
            // Each entry pairs a client with a path, split on COLON. Blank entries and entries
            // without COLON are skipped. The client match ignores case, and the last matching
            // entry wins. For example, with entries for clA and clB and client clB, only clB's
            // path is used.
            String locArray[] = patchLocation.split(",");
            for(String loc:locArray) {
              Trace.out(" location : "+ loc);
              if(loc == null || loc.trim().isEmpty() || !loc.contains(COLON)) {
                continue;
              }
              else {
                String path[] = loc.split(COLON);
                if(path.length > 1 && path[0] != null && path[0].equalsIgnoreCase(clientName)) {
                  patchLocOnTarget = path[1];
                }
              }
            }
          } 
          // No location for this client means the image was never deployed there, so the lookup
          // fails.
          if(patchLocOnTarget == null) {
            throw new OperationException(this.m_msgBndl.getMessage(PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED, true, new Object[]{imageName, clientName}));
          }
          else {
            Trace.out(" setting home path to : " + patchLocOnTarget);
          }
        
          convertMap.put("homePath", patchLocOnTarget);
          convertMap.put("obase", homeInfo.get("srcHomeOBase"));
          convertMap.put("wcver", homeInfo.get("srcHomeVer"));
          convertMap.put("uname", homeInfo.get("srcHomeUser"));
          convertMap.put("homeShared", homeInfo.get("srcHomeShared"));
          convertMap.put("wcBugNumbers", homeInfo.get("srcHomeBugNums"));
          convertMap.put("idPatchesWithUPI", homeInfo.get("srcHomeIdPatchesWithUPI"));
          convertMap.put("baseType", homeInfo.get("baseType"));
          // EXADATA entries are always marked complete, so they are always cached.
          convertMap.put("siteRHPEnabled", "TRUE");
          convertMap.put("isComplete", "TRUE");
          convertMap.put("wcNode", homeInfo.get("node"));
      
          try {
            String baseTypeStr = homeInfo.get("baseType");
            if (baseTypeStr != null) {
              BaseImageType baseType = BaseImageType.getEnumMember(baseTypeStr);
              String srcGroupsStr = homeInfo.get("srcHomeGroups");
              // When the source home reports groups, they are rebuilt through the provisioning
              // groups for its base type and version. Otherwise a null groups value is stored.
              if (srcGroupsStr != null) {
                String grpStr = OracleProvGroupsImpl.alterGroupsStrFormat(srcGroupsStr);
                SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
                OracleProvGroups provGrps =
                  swHomeFact.getOracleProvGroups(baseType, Version.getVersion(homeInfo.get("srcHomeVer")), grpStr, true);
                EnumMap<OracleGroupsEnum, String> srcGroups = provGrps.getGroups();
                srcGroupsStr = Utils.enumMap2String(srcGroups);
              }
              Trace.out("Source groups string is " + srcGroupsStr);
              convertMap.put("groups", srcGroupsStr);
            }
            // The site name is recorded in every mode but SIDB.
            if(m_mode != GridHomeFactory.RHPMode.SIDB) {
              convertMap.put("siteName", clientName);
            }
          }
          catch (SoftwareHomeException | ImageTypeException | ConfigurationException | SoftwareModuleException e) {
            Trace.out("throw exception: " +e.getMessage());
            throw new OperationException(e);
          }

          wcInfo = new WCInfo(wcName, convertMap);
          if (wcInfo.isComplete()) {
            Trace.out("caching entry for wc " + wcName);
            wcInfoMap.put(wcName, wcInfo);
          }
          return wcInfo;
        }
        catch (UtilException | ImageException | RepositoryException | InvalidArgsException | ExecException e) { 
          throw new OperationException(e);
        }
      }
    }

    try {
      // Here wcName may be the OLDWORKINGCOPY value set above.
      wcInfo = internalFetchWCInfo(wcName);
      if (wcInfo.isComplete()) {
        Trace.out("caching entry for wc " + wcName);
        wcInfoMap.put(wcName, wcInfo);
      }
      return wcInfo;
    }
    catch (EntityNotExistsException | OperationException e) {
      throw e;
    }
    finally {
      setArgument(GridHomeOption.WORKINGCOPY.toString(), wcArg);
    }
  }

}
