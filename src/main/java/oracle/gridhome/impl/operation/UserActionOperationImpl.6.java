package oracle.gridhome.impl.operation;

import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.gridhome.operation.UserActionOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;

public class UserActionOperationImpl extends BaseOperationImpl implements UserActionOperation
{
  private WCInfo m_wcInfo = null;
  private String m_client = null;
  private String m_remoteNode = null;
  private String m_nodeList = null;
  private String m_target = null;
  private boolean m_isShared = false;

  /**
   * Passes a null pre/post flag.
   */
  void copyUserActionFiles(final WCInfo wcInfo, final UserActionOperationType opType)
       throws OperationException
  {
    Trace.out("Node list is "+m_nodeList);
    copyUserActionFiles(wcInfo, opType, null);
  }

  // Takes target, client and node details from the working copy, then copies
  // the user action files of its image type.
  void copyUserActionFiles(final WCInfo wcInfo,
                           final UserActionOperationType opType, final Boolean isPre)
       throws OperationException
  {
    try
    {
      Trace.out("Initializing hooks using working copy info ...");

      /*
       * Use the node list already set as long as we have it.
       */
      Trace.out("Nodelist has been set as "+m_nodeList);

      m_target = wcInfo.getTarget();
      m_wcInfo = wcInfo;
      String siteName = wcInfo.getSiteName();
      String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      // this is ghs
      // remember client name associated with the working copy site
      if ((isGHS()) && (null != siteName))
      {
        // A client is recorded only when the site name differs from the cluster name, ignoring
        // case. Otherwise any earlier client value is kept.
        if (!siteName.equalsIgnoreCase(clusterName))
        {
          m_client = siteName;
        }
      }

      Version wcVersion = null;
      if (m_nodeList == null)
      {
        // nodelist wasn't set yet so we'll use the working copy to set it
        if (m_nodeList == null)
          m_nodeList = wcInfo.getNode();

        // The remote node is the first entry of the node list, or the TARGETNODE argument when no
        // node list exists. It is only set when no node list was stored on entry.
        m_remoteNode = (m_nodeList != null) ?
                         Utils.convertStringToArray(m_nodeList)[0] :
                         getArgValue(GridHomeOption.TARGETNODE.toString());
      }

      // A missing or empty version string leaves the version null.
      if ((wcInfo.getVersion() != null) && (! wcInfo.getVersion().isEmpty()))
      {
        wcVersion = Version.getVersion(wcInfo.getVersion());
      }

      Trace.out("Node list is "+m_nodeList);

      String imageTypeName = wcInfo.getImageType();
      ImageTypeOperationImpl imgTypOp = new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl,
          parametersToString(), argumentsToString());
      ImageTypeInfo imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);
      // This is set only after the image type lookup succeeds, so a failed lookup leaves the
      // earlier shared flag in place.
      m_isShared = wcInfo.isShared();
      Trace.out("Nodelist for copy will be "+m_nodeList);
      copyUserActionFiles(imageTypeInfo, opType, wcVersion, isPre);
    }
    catch (EntityNotExistsException e)
    {
      // something must be wrong with ImageType.
      // since we already have the target, not bothering to invoke userAction
      // but error out after.
      Trace.out("EntityNotExistsException: " + e.getMessage());
      // The target, working copy, client and node list are already stored at this point. No user
      // action files are copied and no exception is raised here.
      Trace.out("Image does not exist. Exception will be caught later ...");
    }
    catch (ConfigurationException e)
    {
      Trace.out("ConfigurationException: " + e.getMessage());
      // Configuration errors are rethrown, wrapped as an OperationException.
      throw new OperationException(e);
    }
  }

  void copyUserActionFiles(ImageTypeInfo imageType,
                           UserActionOperationType opType)
       throws OperationException
  {

    copyUserActionFiles(imageType, opType, null, null);
  }

  /*
   * This version will invoke user actions based on the version passed.
   */
  void copyUserActionFiles(ImageTypeInfo imageType,
                           UserActionOperationType opType,
                           Version version)
       throws OperationException
  {  
      copyUserActionFiles(imageType, opType, version, null);
  }

}
