/*
 * Gives callers one lazily created, shared factory for software homes, Oracle homes and
 * provisioning group lookups. Every public method forwards its arguments unchanged to one
 * SoftwareHomeFactoryImpl obtained when the singleton is built, and returns that result as is, so
 * exceptions reach the caller unchanged. Callers must go through getInstance first, because the
 * constructor is private.
 */
package oracle.gridhome.swhome;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.impl.swhome.SoftwareHomeFactoryImpl;
import oracle.gridhome.repository.BaseImageType;
import oracle.ops.mgmt.cluster.Version;

public class SoftwareHomeFactory
{
   //singleton pattern
   private static SoftwareHomeFactory s_instance;
   /**
    * Set once by the constructor and read by every delegating method, so it holds the single impl
    * that all calls share.
    */
   private SoftwareHomeFactoryImpl s_factoryImpl= null;

   private SoftwareHomeFactory() throws SoftwareModuleException
   { 
      // If the impl lookup throws, construction fails and s_instance stays null, so the next
      // getInstance call tries again.
      s_factoryImpl = SoftwareHomeFactoryImpl.getInstance();
   }

   /**
    * Synchronized on the class, so concurrent first calls build only one instance; every later
    * call also takes the lock before returning the cached value.
    */
   public synchronized static SoftwareHomeFactory getInstance() throws SoftwareModuleException
   {
      if (null == s_instance)
      {
         s_instance = new SoftwareHomeFactory();
      }
      return s_instance;
   }
   
   public SoftwareHome getSoftwareHome(final BaseImageType baseImageType) throws SoftwareHomeException
   {
      return s_factoryImpl.getSoftwareHome(baseImageType);
   }
   
   /**
    * The overloads differ only in which optional inputs they pass on (top directory, progress
    * listener, container type); choosing among them is left to the impl.
    */
   public SoftwareHome getSoftwareHome(final BaseImageType baseImageType, final String swhomeTopDir) throws SoftwareHomeException
   {
      return s_factoryImpl.getSoftwareHome(baseImageType, swhomeTopDir);
   }
   
   public SoftwareHome getSoftwareHome(final BaseImageType baseImageType, 
                                       final ProgressListener plsnr, 
                                       final GHOperationCommonImpl.ContainerType ccType) throws SoftwareHomeException
   {
      return s_factoryImpl.getSoftwareHome(baseImageType, plsnr, ccType);
   }

   public SoftwareHome getSoftwareHome(final BaseImageType baseImageType, 
                                       final ProgressListener plsnr, 
                                       final GHOperationCommonImpl.ContainerType ccType,
                                       final String swhomeTopDir) throws SoftwareHomeException
   {
      return s_factoryImpl.getSoftwareHome(baseImageType, plsnr, ccType, swhomeTopDir);
   }
   
   public SoftwareHome getSoftwareHome(final BaseImageType baseImageType, 
                                       final ProgressListener plsnr) throws SoftwareHomeException
   {
      return s_factoryImpl.getSoftwareHome(baseImageType, plsnr);
   }

   public SoftwareHome getSoftwareHome(final BaseImageType baseImageType, 
                                       final ProgressListener plsnr,
                                       final String swhomeTopDir) throws SoftwareHomeException
   {
      return s_factoryImpl.getSoftwareHome(baseImageType, plsnr, swhomeTopDir);
   }
   
   public OracleHome getOracleHome() throws SoftwareHomeException
   {
      return s_factoryImpl.getOracleHome();
   }
   
   /**
    * bGetAbsolutePath is passed through untouched; the three-argument overload below leaves that
    * choice to the impl.
    */
   public OracleProvGroups getOracleProvGroups(BaseImageType bit, Version version, String lineComponent, boolean bGetAbsolutePath)
                                                     throws SoftwareHomeException, InvalidArgsException
   {
      return s_factoryImpl.getOracleProvGroups(bit, version, lineComponent, bGetAbsolutePath);
   }
   
   public OracleProvGroups getOracleProvGroups(BaseImageType bit, Version version, String lineComponent)
                                                     throws SoftwareHomeException, InvalidArgsException
   {
      return s_factoryImpl.getOracleProvGroups(bit, version, lineComponent);
   }
}
