package oracle.gridhome.impl.operation;

import java.util.EnumMap;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.impl.repository.ImageTypeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/**
 * Operation on working copies; this part checks that a rerun does not change any option that the
 * first run already committed.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{
   
  /**
   * Image name for the run; the special value "DEST_HOME_PATH_IMAGE" makes the rerun check take
   * the image type from the BASE_TYPE parameter instead of the repository.
   */
  String m_imgName=null;
  /**
   * Node list given on the rerun; it is compared with the nodes stored in a "REMOTENODE_" site
   * name.
   */
  String m_nodeListStr=null;
  boolean m_isStandalone=false;
  /**
   * Together with m_isStandalone, this lets a rerun with no storage type option count as LOCAL
   * storage.
   */
  boolean  m_isSingleNodeProv = false;


  /**
   * Checks the options of a rerun against the values committed on the
   * first run of the working copy.
   */
  private void verifyRerunCommandOptions(WorkingCopy wc) throws OperationException
  {
    try {         
      String stTypeStr = getArgValue(GridHomeOption.STORAGETYPE.toString());
      String client = getArgValue(GridHomeOption.CLIENT.toString());
      String mtPath = getArgValue(GridHomeOption.PATH.toString());
      String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      // With no client option the target is the local cluster, so its cluster name stands in as
      // the site.
      String siteAtRerun = client == null ? clusterName : client; 
      StorageType stTypeAtRerun = null;
      StorageType stTypeAtFirst = null;
      boolean isStorageTypeCommitted = false;

      ImageFactory ifact = null;
      ImageType imgType = null;
      //check dbsw image type
      if (m_imgName.equals("DEST_HOME_PATH_IMAGE"))
      {
        // For this image there is no repository image to fetch, so the type comes only from the
        // BASE_TYPE parameter.
        String baseTypeStr = getParamValue(InternalParameter.BASE_TYPE.toString());
        if (baseTypeStr != null)
        {
          imgType = new ImageTypeImpl(baseTypeStr);
          imgType.setBaseImageType(BaseImageType.getEnumMember(baseTypeStr));
        }
      }
      else
      {
         ifact = ImageFactory.getInstance(m_repository);
         String imageName = wc.getImageName();
         Image img = ifact.fetchImage(imageName); 
         imgType = img.getImageType();
      }
      
      if (imgType.isType(BaseImageType.ORACLEDBSOFTWARE))
      {
        // Standalone or single-node provisioning without an explicit storage type is always LOCAL;
        // every other case derives the type from the option, site and path.
        if (!(m_isStandalone || m_isSingleNodeProv)|| stTypeStr != null)
        {
          stTypeAtRerun = getStorageType(stTypeStr, siteAtRerun, mtPath);
          Trace.out("rerun st type is " + stTypeAtRerun.toString());
        }
        else
        {
          Trace.out("rerun st type is LOCAL");
          stTypeAtRerun = StorageType.LOCAL; 
        }
        
        stTypeAtFirst = wc.getCmdLineStorageType();
        isStorageTypeCommitted = wc.isStorageTypeCommitted();
        // Compared by name, so the stored first-run storage type must be set for database software
        // working copies.
        verifyRerunStorageTypeOption(isStorageTypeCommitted, stTypeAtFirst.toString(), stTypeAtRerun.toString());
      }
      
      String userOptionAtFirstRun = wc.getOwner().toString();
      boolean isUserCommitted = wc.isUserCommitted();
      verifyUserOptionOnRerun(isUserCommitted, userOptionAtFirstRun);
      
      String siteAtFirst = wc.getSiteName();
      boolean isSiteCommitted = wc.isSiteCommitted();

      // special case if target is STANDALONE
      String target = getArgValue(GridHomeOption.TARGET_CLUSTER_TYPE.toString());
      // A standalone target is recorded under the fixed site "STANDALONE", so it must replace the
      // cluster or client name before the site check below.
      if (target != null && target.equals(TargetType.STANDALONE.toString()))
      {
        siteAtRerun = "STANDALONE";
      }

      // The site is checked only when the rerun names a client and the first run stored a site.
      if (siteAtFirst != null && client != null)
      {
        Trace.out("verify Site on rerun");
        verifySiteOnRerun(isSiteCommitted, siteAtFirst, siteAtRerun);
      }

      // if dbsw, find the path
      if (imgType.isType(BaseImageType.ORACLEDBSOFTWARE) 
              && stTypeAtFirst != StorageType.RHP_MANAGED
              && stTypeAtRerun != StorageType.RHP_MANAGED
              && mtPath == null)
      {

        // No client means the target is the GHS itself.
        boolean isTargetGhs = (client == null);

        boolean pathRequired = isPathRequired(isTargetGhs, stTypeAtRerun.toString());
        // construct the default home path
        String oracleBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
        String versionStr = getParamValue(InternalParameter.DBSW_VER.toString());
        String wcName = this.getArgValue(GridHomeOption.WORKINGCOPY.toString());

        // The default path needs an oracle base; without one, mtPath stays null and the path check
        // is skipped.
        if (pathRequired && oracleBase != null) 
        {
        
          // if version was not set as a parameter, find it from the image
          if (versionStr == null)
          {
            String imgName = getArgValue(GridHomeOption.IMAGE.toString());
            ifact = ImageFactory.getInstance(m_repository);
            Image img = ifact.fetchImage(imgName); 
            Version ver = img.getdbswVersion();
            if (ver != null)
            {
              // The version is taken from the image only when the DBSW_VER parameter was not
              // given; if the image has no version, versionStr stays null.
              versionStr = ver.toString4();
            }
          }
          mtPath = getDefaultHomePath(oracleBase, versionStr, wcName);  
        }
      }

      //verify the path against the first run
      if (mtPath != null)
      {
        String pathAtFirst = wc.getCmdLinePath();
        boolean isPathCommitted = wc.isPathCommitted();
        verifyPathOnRerun(isPathCommitted, pathAtFirst, mtPath);
      }

      // compare image option 
      String imageOptionAtFirst = wc.getCmdLineImage();
      String imageOptionAtRerun = getArgValue(GridHomeOption.IMAGE.toString());
      
      boolean isImageCommitted = wc.isImageCommitted();
      verifyImageOptionOnRerunOfWC(isImageCommitted, imageOptionAtFirst, imageOptionAtRerun);

      //oracle base
      //verify, if ORACLE_BASE passed on deployment is same as the value of "-oraclebase" option on rerun
     
      String obaseAtFirst = wc.getOBase();
      String obaseAtRerun = getArgValue(GridHomeOption.ORACLEBASE.toString());
      boolean isObaseCommitted = wc.isOracleBaseCommitted();
      verifyObaseOnRerunOfWC(isObaseCommitted, obaseAtFirst, obaseAtRerun); 
    
      EnumMap<OracleGroupsEnum, String> groupsAtFirst = wc.getGroups();
      String groupsAtRerunStr = getParamValue(InternalParameter.GROUPS.toString());
      EnumMap<OracleGroupsEnum, String> groupsAtRerun;
      try
      {
        // Turns the groups parameter string into a map; an unknown group name is reported as
        // message 1069.
        groupsAtRerun = OracleProvGroupsImpl.grpStr2EnumMap(groupsAtRerunStr);
      }
      catch (EnumConstNotFoundException ee)
      {
        throw new OperationException(
            m_msgBndl.getMessage("1069", true, 
                new Object[]{"WorkingCopyOp-getOracleGroupsEnumMember-1"}));
      }
      boolean isGroupsCommitted = wc.isGroupsCommitted();
      verifyGroupsOnRerunOfWC(isGroupsCommitted, groupsAtFirst, groupsAtRerun);
    }
    catch(WorkingCopyException e)
    {
      Trace.out("WorkingCopy Exception: " + e.getMessage());
      throw new OperationException(e.getMessage());
    }
    catch(ImageException e)
    {
      Trace.out("Image Exception: " + e.getMessage());
      throw new OperationException(e.getMessage());
    }
    catch(ImageTypeException e)
    {
      Trace.out("ImageTypeException: " + e.getMessage());
      throw new OperationException(e.getMessage());
    }
    catch(RepositoryException e)
    {
      Trace.out("Repository Exception: " + e.getMessage());
      throw new OperationException(e.getMessage());
    }   
    catch(EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(e.getMessage());
    }   
   
  }

  /**
   * Only a committed storage type is enforced, and the names must match exactly; message 1293
   * reports the option and its first-run value.
   */
  private void verifyRerunStorageTypeOption(boolean isStorageTypeCommitted, String stTypeAtFirst, String stTypeAtRerun) throws OperationException
  {
    Trace.out("isStorageTypeCommitted: " + isStorageTypeCommitted
              + ", stTypeAtFirst: " + stTypeAtFirst 
              + ", stTypeAtRerun: " + stTypeAtRerun);
    
    if(isStorageTypeCommitted)
    {
      if(!(stTypeAtFirst.equals(stTypeAtRerun)))
      {
        Trace.out("Exception - Storagetype changed at rerun after it was committed on the first run.");

        throw new OperationException(m_msgBndl.getMessage(
              "1293", true, 
              new Object[]{GridHomeOption.STORAGETYPE.toString(),stTypeAtFirst}));
      }
    }

    Trace.out("Exiting verify rerun storagetype option.");
  }
  
  private void verifySiteOnRerun(boolean isSiteCommitted, String siteAtFirst, String siteAtRerun) 
                                  throws OperationException
  {
    Trace.out("isSiteCommitted: " + isSiteCommitted
              + ", siteAtFirst: " + siteAtFirst
              + ", siteAtRerun: " + siteAtRerun);
    
    if(isSiteCommitted)
    {
      // For provisioning to remote nodes without a cluster, the site name holds the nodes, and its
      // second UNDERSCORE-separated field is compared with the rerun node list.
      if(siteAtFirst.contains("REMOTENODE_"))
      {
        Trace.out("RHP verifies nodes for provisioning to remote nodes without cluster.");
        validateCommittedArg(GridHomeOption.NODE.toString(), 
                             siteAtFirst.split(String.valueOf(UNDERSCORE))[1],
                             m_nodeListStr);
      }
      else
      {
        // Site names are compared ignoring case, so "Site1" and "SITE1" match.
        if(!siteAtFirst.equalsIgnoreCase(siteAtRerun))
        {
          Trace.out("Exception - Site changed at rerun after it was committed on the first run.");

          throw new OperationException(m_msgBndl.getMessage(
                "1293", true, 
                new Object[]{GridHomeOption.CLIENT.toString(), siteAtFirst}));
        }
      }
    }

    Trace.out("Exiting verify site on rerun.");
  }

  private void verifyPathOnRerun(boolean isPathCommitted, String pathAtFirst, String pathAtRerun) throws OperationException
  {
    Trace.out("isPathCommitted: " + isPathCommitted + ", pathAtFirst: " + pathAtFirst + ", pathAtRerun: " + pathAtRerun);
    
    if(isPathCommitted)
    {
      if(!pathAtFirst.equals(pathAtRerun))
      {
        Trace.out("Exception - Path changed at rerun after it was committed on the first run.");

        throw new OperationException(m_msgBndl.getMessage(
              "1293", true, 
              new Object[]{GridHomeOption.PATH.toString(), pathAtFirst}));
      }
    }
  
    Trace.out("Exiting verify path on rerun.");
  }

  private void verifyImageOptionOnRerunOfWC(boolean isImageCommitted, 
      String imageOptionAtFirst, String imageOptionAtRerun) throws OperationException
  {
    Trace.out("isImageCommitted: " + isImageCommitted + ", imageOptionAtFirst: " 
        + imageOptionAtFirst + ", imageOptionAtRerun: " + imageOptionAtRerun);
    
    if(isImageCommitted)
    {
      if(!imageOptionAtFirst.equals(imageOptionAtRerun))
      {
        Trace.out("Exception - Image option changed at rerun after it was committed on the first run.");
        throw new OperationException(m_msgBndl.getMessage(
            "1293", true, 
            new Object[]{GridHomeOption.IMAGE.toString(), imageOptionAtFirst}));
      }
    }

    Trace.out("Exiting verify image option on rerun.");
  }

  /**
   * With no first-run value there is nothing to enforce. When a first-run value exists, a missing
   * rerun value fails. Node options are compared with isEqualNodeList, and all others by exact
   * string match.
   */
  private void validateCommittedArg(String arg, String valueAtFirst, String valueAtRerun) 
      throws OperationException
  {
    Trace.out("valueAtFirst: " + valueAtFirst + ", valueAtRerun: " + valueAtRerun);
    if (valueAtFirst == null)
    {
      return;
    }
    else 
    { 
      if(valueAtRerun == null)
      {
        throw new OperationException(m_msgBndl.getMessage(
              "1293", true, 
              new Object[]{arg, valueAtFirst}));
      }
    }

    if (arg.equals(GridHomeOption.CLUSTERNODES.toString()) ||
        arg.equals(GridHomeOption.NODE.toString()))
    {
      if (!isEqualNodeList(valueAtFirst, valueAtRerun))
      {
        throw new OperationException(m_msgBndl.getMessage(
              "1293", true,
              new Object[]{arg, valueAtFirst}));
      }
    }
    else
    {
      if (!valueAtFirst.equals(valueAtRerun))
      {
        throw new OperationException(m_msgBndl.getMessage(
              "1293", true,
              new Object[]{arg, valueAtFirst}));
      }
    }
  }
  
  private void verifyObaseOnRerunOfWC(boolean isObaseCommitted, String obaseAtFirst, String obaseAtRerun)
                            throws OperationException   
  {
    Trace.out("isObaseCommitted: " + isObaseCommitted + ", obaseAtFirst: " + obaseAtFirst 
                       + ", obaseAtRerun: " + obaseAtRerun);

    if(isObaseCommitted)
    {
      if (!obaseAtFirst.equals(obaseAtRerun))
      {
        Trace.out("Exception - oraclebase option changed at rerun after it was committed on the first run.");
        throw new OperationException(m_msgBndl.getMessage(
            "1293", true,
            new Object[]{GridHomeOption.ORACLEBASE.toString(),obaseAtFirst}));
      }
    }

    Trace.out("Exiting verify oraclebase on rerun.");
  }
 
  /**
   * The check runs both ways. Every first-run group must be present with the same value, ignoring
   * case, and the rerun must add no group. For example, first {DBA=dba} and rerun {DBA=DBA} match,
   * but adding OPER=oper at rerun fails in the second loop.
   */
  private void verifyGroupsOnRerunOfWC(boolean isGroupsCommitted,
        EnumMap<OracleGroupsEnum, String> groupsAtFirst, 
        EnumMap<OracleGroupsEnum, String> groupsAtRerun)
        throws OperationException   
  {

    Trace.out("isGroupsCommitted: " + isGroupsCommitted + ", groupsAtFirst: " 
        + Utils.enumMap2String(groupsAtFirst) + ", groupsAtRerun: " 
        + Utils.enumMap2String(groupsAtRerun));  
      
    if(isGroupsCommitted)
    {
      boolean mismatch = false;
      for(OracleGroupsEnum grp : groupsAtFirst.keySet())
      {
        if(!groupsAtRerun.containsKey(grp) || 
          !(groupsAtRerun.get(grp)).equalsIgnoreCase(groupsAtFirst.get(grp)))
        {
          mismatch = true;
          break;
        }
      }
      for(OracleGroupsEnum grp : groupsAtRerun.keySet())
      { 
        if(!groupsAtFirst.containsKey(grp))
        {
          mismatch = true;
          break;
        }
      }
      if(mismatch)
      {
        Trace.out("Exception - groups option changed at rerun after it was committed on the first run.");
        throw new OperationException(m_msgBndl.getMessage(
              "1293", true, 
              new Object[]{ GridHomeOption.GROUPS.toString()
                          , groupsAtFirst}));
      }
    }

    Trace.out("Exiting verify groups on rerun.");
  }

  
}
