package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class GIHomeOperationImpl extends BaseOperationImpl implements GIHomeOperation {
  /**
   * Validates the options and the destination image against the source home, then creates the
   * patched working copy. The add step sits behind the GH_GI_PWC_CREATION checkpoint, so a rerun
   * after a successful add skips it.
   */
  private void createPatchedWC(final boolean isSrcShared, final StorageType srcStType,
                               final String srcImgtype, final String srcBaseImgtype,
                               final String srcVer, final EnumMap<OracleGroupsEnum, String> srcGroups,
                               final GHOperationType.METHOD action)
    throws OperationException
  {
    String pwcPath, /** Path for PWC   */
           pwcName, /** Name of PWC    */
           srcSiteName,
           oraBase,
           user,
           dstImgName;

    String swcName; /** Name of OWC     */

    String srcHomePath;

    String srcWCLPM;

    boolean isManagedHome;

    String clusterName;
    boolean isDstShared = true;

    String dstVer = null;
    String dstImgtype = null;
    String dstBaseImgType = null;
    String ckptName;
    String ckptFileName;
    
    try {
      clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
      srcHomePath = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
      srcSiteName = getParamValue(InternalParameter.SRCHOME_SITE.toString());
      pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
      pwcPath = getArgValue(GridHomeOption.PATH.toString());
      oraBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
      getArgValue(GridHomeOption.CLIENT.toString());
      dstImgName = getArgValue(GridHomeOption.IMAGE.toString());

      getArgValue(GridHomeOption.TARGETNODE.toString());

      valOptImg(dstImgName);

      user = getArgValue(GridHomeOption.USER.toString());

      // The source counts as managed only when an old working copy is named. Otherwise it is
      // identified by SOURCEHOME_PATH.
      isManagedHome = swcName != null;

      // Without an old working copy an Oracle base must be given. Message 1304 names the new
      // working copy.
      if (swcName == null && oraBase == null) {
        throw new OperationException(m_msgBndl.getMessage("1304",
                                           true,
                                           new Object[] {
                                      pwcName
                                    }));
      }

      Trace.out("check the sharedness of path of patched working copy");
      srcWCLPM = getParamValue(InternalParameter.USE_LPM.toString());
      // Either a path for the patched copy or the USE_LPM parameter must be present. When USE_LPM
      // is set, the local sharedness check below is not run.
      if (pwcPath == null && srcWCLPM == null) {
        throw new OperationException(m_msgBndl.getMessage("1614", true));
      }

      // On the server, for a source on another site, the sharedness check runs on that site's
      // client through MOVEDB_SHAREDCHECK. It gets the source storage type and sharedness as
      // parameters. For a source older than 12.2 nothing is checked on this branch.
      if (!m_isNoRHPC && isGHS() && !clusterName.equalsIgnoreCase(srcSiteName)) {
        if (!Version.isPre122(Version.getVersion(srcVer)) && !m_isNoRHPC) {
          setParameter(InternalParameter.SRC_STORAGE_TYPE.toString(), srcStType.toString());
          setParameter(InternalParameter.IS_SRC_SHARED.toString(), isSrcShared? "TRUE" : "FALSE");
          writeMessage(m_msgBndl.getMessage("_014", false));

          if (action.equals(GHOperationType.METHOD.MOVE_GIHOME)) {
            writeMessage(m_msgBndl.getMessage("1466", false));
          }
          else if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME)) {
            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK, false));
          }

          String retVal = invokeRHPC(srcSiteName, ClientProxy.ClientMethod.MOVEDB_SHAREDCHECK);

          GridHomeActionResult result = new GridHomeActionResult(retVal);

          if (result.getStatus() == GridHomeActionResult.ActionStatus.SUCCESS) {
            writeMessage(m_msgBndl.getMessage("1467", false));
          }
        }
      } else {
        // The destination is treated as LOCAL storage, and its sharedness is probed on the path as
        // the given user. The source is named by the old working copy when there is one, else by
        // its path.
        if (srcWCLPM == null) {
          isDstShared = isSharedPath(pwcPath, user);

          Trace.out("path = %s as user %s isShared %s", new Object[] {pwcPath, user, isDstShared});

          valWcSharedness(srcStType, isSrcShared,
                          StorageType.LOCAL, isDstShared,
                          swcName != null ? swcName : srcHomePath,
                          pwcName, isManagedHome, GHOperationType.METHOD.MOVE_GIHOME);
        }
      }

      // Image metadata comes from the repository when one is available. Otherwise it is fetched
      // through ImageOperationImpl.
      if (isRepositoryAvailable()) {
        ImageFactory ifact = ImageFactory.getInstance(m_repository);
        Image dstImg = ifact.fetchImage(dstImgName);
        dstImgtype = dstImg.getImageType().toString();
        dstBaseImgType = dstImg.getImageType().getBaseType().toString();
        Version ver = dstImg.getdbswVersion();
        // dstVer stays null when the image carries no version.
        if (ver != null) {
          dstVer = ver.toString4();
        }
      }
      else {
        ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl,
                                                          m_msgBndl,
                                                          parametersToString(),
                                                          argumentsToString());
        ImageInfo imgInfo = imgOp.fetchImageInfo(dstImgName);
        dstVer = imgInfo.getVersion();
        dstImgtype =  imgInfo.getImageType();
        dstBaseImgType = imgInfo.getBaseType();
      }
            
      // From 12.2 on, only the base image types must match. For older sources the exact image
      // types are compared.
      if (!Version.isPre122(Version.getVersion(srcVer))) {
        PatchUpgradeValidation.validateImageType(srcBaseImgtype, dstBaseImgType, action, 
                                                 m_msgBndl);  
      } else
      {
        PatchUpgradeValidation.validateImageType(srcImgtype, dstImgtype, action, m_msgBndl);
      }

      PatchUpgradeValidation.validateVersion(srcVer, dstVer, action, m_msgBndl);

      // The source groups are carried to the new working copy through the GROUPS argument. This
      // happens only when the converted string is non-null.
      String grpStr = OracleProvGroupsImpl.alterGroupsStrFormat(
                        Utils.enumMap2String(srcGroups));

      Trace.out("srcGroups " + grpStr);
      if (grpStr != null) {
        setArgument(GridHomeOption.GROUPS.toString(), grpStr);
      }

      // This must follow setArgument(GROUPS). The operation receives the arguments as a string
      // built at construction, so later changes do not reach it.
      WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl,
                                                                   m_msgBndl,
                                                                   parametersToString(),
                                                                   argumentsToString());
            
      ckptFileName = getCreateWCCKptName(action, swcName, srcHomePath, pwcName);            
      Trace.out("Checkpoint file name is... %s", ckptFileName);
        
      ckptName = GHOperationType.GIHOME_MOVE.GH_GI_PWC_CREATION.toString();
        
      // The checkpoint reads and writes below run after CHKPT_NAME holds this file name.
      setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
            
      // The start marker is written only when no checkpoint exists yet. On a rerun the existing
      // checkpoint is reused.
      boolean isCkptExists = "TRUE".equals(isGHCheckpointExists(ckptName));
      if (!isCkptExists) {
        writeCkptStart(ckptName);
      }

      boolean isCkptSuc = "TRUE".equals(readGHCheckpoint(ckptName));
      if (!isCkptSuc) {
        // Creating pwc
        Trace.out("Creating pwc %s ...", pwcName);
        String retVal = wcOp.add();
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        // On failure the checkpoint is not marked successful, so the next run attempts the add
        // again.
        if (!result.isSuccess()) {
          throw new OperationException(result.getAllOutputs());
        }
        writeCkptSuc(ckptName);
      }
    } catch (AdminHelperException e) {
      Trace.out("AdminHelperException : " + e);
      throw new OperationException(e);
    } catch (ClusterException e) {
      Trace.out("ClusterException : " + e);
      throw new OperationException(e);
    } catch (ClusterUtilException e) {
      Trace.out("ClusterUtilException : " + e);
      throw new OperationException(e);
    } catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException : " + e);
      throw new OperationException(e);
    } catch (GridHomeActionException e) {
      Trace.out("GridHomeActionException : " + e);
      throw new OperationException(e);
    } catch (ImageException | ImageTypeException e) {
      Trace.out(e.getClass().getName() + " " + e);
      throw new OperationException(e);
    } catch (NotExistsException e) {
      Trace.out("NotExistsException : " + e);
      throw new OperationException(e);
    } catch (RepositoryException e) {
      Trace.out("RepositoryException : " + e);
      throw new OperationException(e);
    } catch (UtilException e) {
      Trace.out("UtilException : " + e);
      throw new OperationException(e);
    }
    catch (SoftwareModuleException e) {
      Trace.out("SoftwareModuleException : " + e);
      throw new OperationException(e);
    }
        catch (ConfigurationException ce) {
          Trace.out("Got Configuration Exception " + ce.getMessage());
          throw new OperationException(ce);
        }
  }

  /**
   * Only the Oracle GI software base image type is accepted. A null argument throws
   * NullPointerException.
   */
  private void validateSrcimgtype(final String srcBaseImgtype)
    throws OperationException
  {
    if (!srcBaseImgtype.equals(BaseImageType.ORACLEGISOFTWARE.toString())) {
      throw new OperationException(m_msgBndl.getMessage("1473",
                                         true));
    }
  }

  /**
   * With remote user info, every node in giNodes is checked for the home directory. All missing
   * nodes are collected before a single 2136 failure. User-specified batches must then name only
   * nodes of that list.
   */
  private void valWCNodeList(final String homePath, final String giNodes, final RemoteUserInfo uInfo)
    throws OperationException
  {
    List<String> srcNodelist = Utils.convertStringToList(giNodes);

    Trace.out("checking if home %s exists on nodes %s", new Object[] {homePath, srcNodelist.toString()});

    if (uInfo != null) {
      String targetnode = getArgValue(GridHomeOption.TARGETNODE.toString());
      String domainName = null;
      // The domain keeps its leading dot. For example, target node "host1.dom" gives ".dom".
      if(targetnode.indexOf('.') != -1) {
        domainName = targetnode.substring(targetnode.indexOf('.'), targetnode.length());
        Trace.out("Domain : %s", domainName);
      }

      try {
        RemoteFactory remFactory = RemoteFactory.getInstance();
        RemoteArgs remArgs = new RemoteArgs(uInfo);

        List<String> diffNodes = new ArrayList<String>();
        for (String srcNode : srcNodelist) {
          // A short name gets the target's domain appended, e.g. "node2" becomes "node2.dom".
          // Names that already contain it are left unchanged.
          srcNode = srcNode + ((domainName != null && !srcNode.contains(domainName))?domainName:"");
          Trace.out("checking if home %s exists on node %s", new Object[] {homePath, srcNode});
          if (!remFactory.isDirExists(homePath, srcNode, remArgs)) {
            Trace.out("home %s does not exist on node %s", new Object[] {homePath, srcNode});
            diffNodes.add(srcNode);
          }
        }

        if (!diffNodes.isEmpty()) {
          Trace.out("home %s does not exist on nodes %s", new Object[] {homePath, diffNodes});

          throw new OperationException(
                          m_msgBndl.getMessage("2136", true,
                                               new Object[] {
                                                  homePath,
                                                  list2String(diffNodes)
                                               }));
        }
      }
      catch (InvalidArgsException | ExecException e) {
        Trace.out("failed to verify if home exists on node due to %s : %s", 
          new Object[] {e.getClass().getName(), ((SoftwareModuleException)e).getMessage()});
        throw new OperationException(e);
      }
    }

    Trace.out("retrieving batches ...");
    BatchMoveOpImpl batchMove = null;
    String batches = getArgValue(GridHomeOption.BATCHES.toString());

    if (batches != null) {
      Trace.out("user specified batches");
      batchMove = new BatchMoveOpImpl(
                      m_ghOpCommonImpl, 
                      parametersToString(), 
                      argumentsToString());

      List<List<String>> batchesArgVal = batchMove.retrieveUserSpecifiedBatches();
      List<String> userSpecNodes  = new ArrayList<String>();
      for(List<String> batch : batchesArgVal) {
          List<String> batchHosts = new ArrayList<String>();
          for(String batchNode : batch) {
              // Batch nodes are cut to the text before the first dot, e.g. "node3.dom" becomes
              // "node3". They are then matched exactly against the giNodes entries.
              batchHosts.add(batchNode.split("\\.")[0]);
          }

          userSpecNodes.addAll(batchHosts);}

      Trace.out( " user specified batch nodes " + userSpecNodes);
      if(userSpecNodes != null){
        Trace.out("dst working copy node list: " + srcNodelist);
        // What remains after removal are batch nodes that are not in giNodes.
        userSpecNodes.removeAll(srcNodelist);
        if(!userSpecNodes.isEmpty()) {
          Trace.out(" user specified nodes %s are not part of cluster " +userSpecNodes);
          throw new OperationException(MessageBundle.getMessage(PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER, true, new Object[]{list2String(userSpecNodes)}));
        }
      }
    }
  }
    
  private void valOptImg(String dstImgName)
    throws OperationException
    {
      Trace.out("Image name not provided to create destination working copy");
      if (dstImgName == null) {
        throw new OperationException(
                        m_msgBndl.getMessage("1478",
                                        true));
    }
  }
    
  private void valOptions4Version(final String srcHome, final Version version) {
    String invalidOpt = null;
        
    if (getArgValue(GridHomeOption.SMARTMOVE.toString()) != null && Version.isPre122(version)) {
      invalidOpt = GridHomeOption.SMARTMOVE.toString();
    } else if (getArgValue(GridHomeOption.TGIP.toString()) != null && Version.isPre12202(version)) {
      invalidOpt = GridHomeOption.TGIP.toString();
    }

    if (invalidOpt != null){
      m_precheckException = new OperationException(
                                  m_msgBndl.getMessage("1612",
                                                       true, new Object[] {
                                                                invalidOpt,
                                                                version
                                                       }),
                                  m_precheckException);
    }
  }

  /**
   * The prerequisite bug check is skipped once the GH_GI_UPG_CONFIG checkpoint reads TRUE, so a
   * resumed upgrade does not repeat it. Failures are rethrown with a generic message and the
   * original as the cause.
   */
  private void valPrereqBugsUpg(final String srcver, final String dstver,
                                final String srcBugNums)
    throws OperationException
  {
    OracleGIHomeImpl gihomeImpl = new OracleGIHomeImpl(m_plsnr);
    String ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();

    try {
      Version srcVer = Version.getVersion(srcver);
      Version dstVer = Version.getVersion(dstver);

      if (!readGHCheckpoint(ckptName).equals("TRUE")) {
        Trace.out("Checking for prerequisite bugs");
        gihomeImpl.checkPrereqBugsUpg(srcVer, dstVer, srcBugNums);
      } 
      else {
        Trace.out("Checking of prerequisite bugs is skipped.");
      }
    }
    catch (SoftwareHomeException | ConfigurationException e) {
      Trace.out("Failed to check prerequisite bugs for upgrade:%s: %s",
                new Object[] {e.getClass().getSimpleName(), e.getMessage()});

      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.VALIDATE_PREREQ_BUGS_FAILED, true);
      
      throw new OperationException(errorMsg, e);
    }
  }
}
