package oracle.gridhome.impl.swhome;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.swhome.OracleHome;
import oracle.gridhome.swhome.OracleProvGroups;
import oracle.gridhome.swhome.SoftwareHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/**
 * Creates the software home objects of this package. The base image type picks the class: a
 * database home for ORACLEDBSOFTWARE, a Grid Infrastructure home for ORACLEGISOFTWARE, a
 * replication software home for ORACLEGGSOFTWARE, and a plain software home for every other type. A home
 * path, a progress listener and a container type are handed to the new object where given; the
 * container type matters to database homes only.
 */
public class SoftwareHomeFactoryImpl
{
  private static SoftwareHomeFactoryImpl s_instance;

  private SoftwareHomeFactoryImpl()
  {
  }

  /**
   * Synchronized so that concurrent first calls create one instance.
   */
  public static synchronized SoftwareHomeFactoryImpl getInstance() throws SoftwareModuleException
  {
    if (null == s_instance)
    {
      s_instance = new SoftwareHomeFactoryImpl();
    }
    return s_instance;
  }

  public SoftwareHome getSoftwareHome(BaseImageType baseImageType) throws SoftwareHomeException
  {
    return createSoftwareHome(baseImageType, null, null, null);
  }

  /**
   * A null swhomeTopDir gives a home without a path, as the one-argument form does.
   */
  public SoftwareHome getSoftwareHome(BaseImageType baseImageType, String swhomeTopDir)
    throws SoftwareHomeException
  {
    return createSoftwareHome(baseImageType, null, null, swhomeTopDir);
  }

  public SoftwareHome getSoftwareHome(BaseImageType baseImageType, ProgressListener plsnr,
                                      GHOperationCommonImpl.ContainerType ccType)
    throws SoftwareHomeException
  {
    return createSoftwareHome(baseImageType, plsnr, ccType, null);
  }

  public SoftwareHome getSoftwareHome(BaseImageType baseImageType, ProgressListener plsnr,
                                      GHOperationCommonImpl.ContainerType ccType, String swhomeTopDir)
    throws SoftwareHomeException
  {
    return createSoftwareHome(baseImageType, plsnr, ccType, swhomeTopDir);
  }

  public SoftwareHome getSoftwareHome(BaseImageType baseImageType, ProgressListener plsnr)
    throws SoftwareHomeException
  {
    return createSoftwareHome(baseImageType, plsnr, null, null);
  }

  public SoftwareHome getSoftwareHome(BaseImageType baseImageType, ProgressListener plsnr,
                                      String swhomeTopDir)
    throws SoftwareHomeException
  {
    return createSoftwareHome(baseImageType, plsnr, null, swhomeTopDir);
  }

  /**
   * An Oracle home that is not tied to a type of software, for the operations that any Oracle
   * home supports.
   */
  public OracleHome getOracleHome() throws SoftwareHomeException
  {
    return new OracleHomeImpl();
  }

  /**
   * The OS groups of a home of the given type and version, parsed from groupsStr (for example
   * "OSDBA=dba,OSOPER=oper"); filterGroups drops the groups that the version does not know
   * instead of rejecting them.
   */
  public OracleProvGroups getOracleProvGroups(BaseImageType bit, Version version, String groupsStr,
                                              boolean filterGroups)
    throws SoftwareHomeException, InvalidArgsException
  {
    return new OracleProvGroupsImpl(bit, version, groupsStr, filterGroups);
  }

  public OracleProvGroups getOracleProvGroups(BaseImageType bit, Version version, String groupsStr)
    throws SoftwareHomeException, InvalidArgsException
  {
    return new OracleProvGroupsImpl(bit, version, groupsStr);
  }

  /**
   * plsnr, ccType and homePath may each be null.
   */
  private SoftwareHome createSoftwareHome(BaseImageType type, ProgressListener plsnr,
                                          GHOperationCommonImpl.ContainerType ccType, String homePath)
    throws SoftwareHomeException
  {
    if (type == null)
    {
      Trace.out("no base image type given");
      throw new SoftwareHomeException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                      "SoftwareHomeFactoryImpl-createSoftwareHome-1");
    }
    Trace.out("Creating software home for type %s, home path %s, container %s", type, homePath, ccType);
    switch (type)
    {
      case ORACLEDBSOFTWARE:
        if (ccType != null)
        {
          return (homePath == null) ? new OracleDBHomeImpl(plsnr, ccType)
                                    : new OracleDBHomeImpl(plsnr, ccType, homePath);
        }
        return (homePath == null) ? new OracleDBHomeImpl(plsnr) : new OracleDBHomeImpl(plsnr, homePath);

      case ORACLEGISOFTWARE:
        return (homePath == null) ? new OracleGIHomeImpl(type, plsnr)
                                  : new OracleGIHomeImpl(type, plsnr, homePath);

      case ORACLEGGSOFTWARE:
        return (homePath == null) ? new OracleGGHomeImpl(type, plsnr)
                                  : new OracleGGHomeImpl(type, plsnr, homePath);

      default:
        return (homePath == null) ? new SoftwareHomeImpl(type, plsnr)
                                  : new SoftwareHomeImpl(type, plsnr, homePath);
    }
  }
}
