package oracle.gridhome.impl.container;

import javax.management.MBeanServer;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanInfo;

import oracle.cluster.common.Cluster;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.ClientFactory;
import oracle.gridhome.container.GHException;
import oracle.gridhome.container.GHMBeanCommon;
import oracle.gridhome.impl.mbean.ClientMBeanImpl;
import oracle.gridhome.impl.mbean.GHOperationImpl;
import oracle.gridhome.impl.mbean.PeerServerMBeanImpl;
import oracle.gridhome.impl.mbean.ServerMBeanImpl;
import oracle.gridhome.impl.operation.ClientOperationImpl;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.impl.operation.PeerServerOperationImpl;
import oracle.gridhome.impl.operation.ServerOperationImpl;
import oracle.gridhome.impl.util.MBeanHelper;
import oracle.gridhome.operation.ClientOperation;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.PeerServerOperation;
import oracle.gridhome.operation.ServerOperation;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/** 
 * GHMBeanCommonImpl is a class that implements the methods in the GHMBeanCommon class 
 */ 
public class GHMBeanCommonImpl implements GHMBeanCommon
{
   /**
    * m_SystemID and m_GHMBean stay null until startGHInstance registers the operation MBean. The
    * stop and health-check methods compare against them.
    */
   private MBeanServer m_MBeanServer = null;
   private Version              m_Version = null;
   private final GHController   m_Controller;
   private String               m_SystemID;
   private GHOperationCommon    m_GHOperationCommon = null;
   private GHOperationImpl      m_GHOperationImpl = null;
   private ObjectName           m_GHMBean = null;
   
   /**
    * The version is taken from the controller once, and every MBean name and lookup below uses it.
    */
   public GHMBeanCommonImpl(MBeanServer mbeanServer, GHController controller)
   {
      m_MBeanServer  = mbeanServer;
      m_Version = controller.getVersion(); 
      m_Controller = controller;
   }
   
   /**
    * Validates that the system name is the current cluster's system name
    * @param   systemID  -  the system name to check
    * @throws  GHException   if this is not the system's name  
    */
   public void validateSystemID(String systemID) throws GHException
   {
      // The comparison below ignores case, so "CLUSTER1" matches a cluster named "cluster1".
      // startGHInstance rejects a null or empty systemID before calling this.
      String clusterName = new String();
      
      try
      {
         CommonFactory commonFactory = CommonFactory.getInstance();
         Cluster curCluster = commonFactory.getCluster();
         clusterName = curCluster.getName();
      }
      catch (ManageableEntityException mee)
      {
         throw new GHException(mee);
      }
      
      if (!systemID.equalsIgnoreCase(clusterName))
         throw new GHException("systemID, " + systemID + " is invalid");
   }
   
   /**                                                                    
    * Called by the AgentServer to start the system management service for the 
    * system systemID. This method should create the service specific 
    * operation and service modelMBean objects and register them. This method
    * should also register the service operation modelMBean object. The framework 
    * will use the returned ObjectName to connect to the service.                      
    *                                                                     
    * @param   systemID  - The system name for the cluster in a cluster environment 
    *                      and local host name in a Single Instance environment.
    *                                                                     
    * @return  ObjectName representing the System Service MBean           
    * @throws GHException                                                   
    */                                                                    
   @Override
   synchronized public ObjectName startGHInstance(String systemID)
   throws GHException
   {
      // Synchronized with the stop and destroy methods, so two starts cannot both register MBeans
      // and a stop cannot run partway through a start.
      Trace.out("start of startGHInstance");
      ObjectInstance mbean = null;
      
      try {
         
         m_Controller.gateOperation();
         
         validateStringParam(systemID, "systemID");

         // the system ID is only checked against the cluster name outside No-GI mode
         if(!GridHomeFactory.getInstance().isNOGIModeEnabled())
         {
            validateSystemID(systemID);
         }
         // Repeated calls for the same system return the existing MBean name without building a
         // new GHOperationCommonImpl. This early return leaves m_SystemID unchanged.
         mbean = MBeanHelper.findOperationMBean(m_MBeanServer, systemID, m_Version); 
         if (mbean != null)
         {
            Trace.out("Found the service mbean: " + mbean.getObjectName().toString());
            return mbean.getObjectName();
         }
         
         Trace.out("Calling GHOperationCommonImpl to initialize repository plus other things");
         // This object must exist before the MBeans below, since they are built from its server
         // common, base common operation and container type.
         m_GHOperationCommon = new GHOperationCommonImpl(this);
         Trace.out("Completed call to GHOperationCommonImpl");
         
         
         // Create the GH service operation object.
        m_GHOperationImpl =  GHOperationImpl.getInstance(m_GHOperationCommon);

         // Create the Modelmbeaninfo object for the GH service object.
         String buffer = "GH Operation MBean for version " + m_Version.toString();

         Trace.out("buffer = " + buffer);
         
         ModelMBeanInfo mbeanInfo = MBeanHelper.createModelMBeanInfo(buffer, m_GHOperationImpl); 
         
         Trace.out("Successfully created the ModelMBeanInfo for the GH service object.");
         
         // Create the ModelMBean name for the service which will be the application domain 
         // name
         ObjectName on = ClientFactory.createGHOperationMBeanName(
               systemID, m_Version.toString(), "gridhome");
         
         Trace.out("GHService MBean name = " + on.toString());
         
         //Creating the modelmbean for the service
         MBeanHelper.createAndRegisterModelMBean(m_MBeanServer, mbeanInfo, m_GHOperationImpl, on); 
         Trace.out("Created the modelmbean for the GH service.");
         
         // After the name is recorded, the lookup below must find the MBean just registered; if it
         // does not, an internal error is raised.
         m_GHMBean = on;
         //return registered object name
         mbean = MBeanHelper.findOperationMBean(m_MBeanServer, systemID, m_Version); 
         if (mbean == null)
         {
            throw new GHException("FactoryCommonImplBase->startGHInstance: Internal Error");
         }
         
         Trace.out("Successfully created and started a new GHService for system <" +
               systemID +">");
         
         
         // The container type decides what else is registered. GHS adds the server, older-version
         // server and peer server MBeans; GHC adds a client MBean; any other type adds none.
         if (((GHOperationCommonImpl)m_GHOperationCommon).getContainerType() == GHOperationCommonImpl.ContainerType.GHS)
         {
            // Create the GH server operation object.
            ServerOperation serverOp = new ServerOperationImpl(((GHOperationCommonImpl)m_GHOperationCommon).getServerCommon(),
                                     ((GHOperationCommonImpl)m_GHOperationCommon).getBaseCommonOperation());
            
            // This single serverMBeanImpl and its soMBeanInfo back every server MBean name
            // registered below, including the older-version ones.
            ServerMBeanImpl serverMBeanImpl = ServerMBeanImpl.getInstance(serverOp);

            // Create the Modelmbeaninfo object for the GH server operation object.
            buffer = "GH Server Operation MBean for version " + m_Version.toString();
            
            Trace.out("buf = " + buffer);
            
            ModelMBeanInfo soMBeanInfo = MBeanHelper.createModelMBeanInfo(buffer, serverMBeanImpl);
            
            Trace.out("Successfully created the ModelMBeanInfo for the server operation object.");
            
            // Create the ModelMBean name for the service which will be the application domain 
            // name
            ObjectName soObjName = MBeanHelper.createServerMBeanName(
                  m_Version.toString(), "gridhome");
            
            Trace.out("Server MBean name = " + soObjName.toString());
            
            //Creating the modelmbean for the service operation
            MBeanHelper.createAndRegisterModelMBean(m_MBeanServer, soMBeanInfo,
                                          serverMBeanImpl, soObjName);
            Trace.out("Created the modelmbean for the server operation");
            
            //Creating server JMX bean for versions before the current one
            for (Version.VersionEnum versionEnum : Version.VersionEnum.values()) 
            {
               Version version = versionEnum.toVersion();
               // eliminate versions before 12.1.0.2
               if (Version.isPreCurrentVersion(version) && !Version.isPre12102(version))
               {
                  // create server mbean
                  ObjectName soObj = MBeanHelper.createServerMBeanName(version.toString(), "gridhome");
                  Trace.out("%s Server MBean name = %s", version.toString(), soObj.toString());
                  
                  MBeanHelper.createAndRegisterModelMBean(m_MBeanServer, soMBeanInfo,
                        serverMBeanImpl, soObj);
                  Trace.out("Created the modelmbean for the %s server operation", version.toString());
               }
            }
            
         // Create the peer server operation object
            Trace.out("Creating peer server MBean on GHS");
            PeerServerOperation peerServerOp = new PeerServerOperationImpl(((GHOperationCommonImpl)m_GHOperationCommon).getServerCommon(),
                  ((GHOperationCommonImpl)m_GHOperationCommon).getBaseCommonOperation());            
            PeerServerMBeanImpl peerServerMBeanImpl = new PeerServerMBeanImpl(peerServerOp);
            ModelMBeanInfo poMBeanInfo = MBeanHelper.createModelMBeanInfo(buffer, peerServerMBeanImpl);

            Trace.out("Successfully created the ModelMBeanInfo for the server operation object.");
            
            // Create the ModelMBean name for the service which will be the application domain 
            // name
            ObjectName poObjName = MBeanHelper.createPeerServerMBeanName(
                  m_Version.toString(), "gridhome");
            
            Trace.out("Peer Server MBean name = " + soObjName.toString());
            
            //Creating the modelmbean for the service operation
            MBeanHelper.createAndRegisterModelMBean(m_MBeanServer, poMBeanInfo,
                                          peerServerMBeanImpl, poObjName);
         Trace.out("Created the modelmbean for the peer server operation");
         }
         
         if (((GHOperationCommonImpl)m_GHOperationCommon).getContainerType() == GHOperationCommonImpl.ContainerType.GHC)
         {
            // Create the GH client operation object.
            ClientOperation clientOp = new ClientOperationImpl(((GHOperationCommonImpl)m_GHOperationCommon).getServerCommon(),
                  ((GHOperationCommonImpl)m_GHOperationCommon).getBaseCommonOperation(), (GHOperationCommonImpl)m_GHOperationCommon);
            
            ClientMBeanImpl clientMBeanImpl = ClientMBeanImpl.getInstance(clientOp);

            // Create the Modelmbeaninfo object for the GH client operation object.
            buffer = "GH Client Operation MBean for version " + m_Version.toString();
            
            Trace.out("buf = " + buffer);
            
            ModelMBeanInfo coMBeanInfo = MBeanHelper.createModelMBeanInfo(buffer, clientMBeanImpl);
            
            Trace.out("Successfully created the ModelMBeanInfo for the client operation object.");
            
            // Create the ModelMBean name for the service which will be the application domain 
            // name
            ObjectName coObjName = MBeanHelper.createClientMBeanName(
                  m_Version.toString(), "gridhome");
            
            Trace.out("Client MBean name = " + coObjName.toString());
            
            //Creating the modelmbean for the service operation
            MBeanHelper.createAndRegisterModelMBean(m_MBeanServer, coMBeanInfo,
                                          clientMBeanImpl, coObjName);
            Trace.out("Created the modelmbean for the client operation");
         }         
      }
      catch (Exception e)
      {
         // Every exception from the steps above, including the GHExceptions thrown in this method,
         // is handed to the controller's handleException rather than propagated directly.
         m_Controller.handleException(e);
      }
      
      // save the systemID, this is used for cleanup during shutdown.
      m_SystemID = systemID;

      return mbean.getObjectName();
   }

   /**                                                                    
    * Called by the AgentServer to destroy a system's management 
    * service. Only the system ID is validated.
    *                                                                     
    * @param   systemID  - The system name for the cluster in a cluster   
    *                      environment and local host name in a Single    
    *                      Instance environment.
    *                                                                     
    * @throws GHException                                                   
    */
   @Override
   synchronized public void destroyGHInstance(String systemID)
   throws GHException
   {
      // Only the argument is checked; no MBean is unregistered and no state changes.
      try {
         validateStringParam(systemID, "systemID");
         
         // Nothing to delete
   
      } catch (Exception e) {
         m_Controller.handleException(e);
      }
   }

   /**                                                                    
    * Called by the AgentServer to stop the system management service for the 
    * system systemID.
    *                                                                     
    * @param   systemID  - The system name for the cluster in a cluster   
    *                      environment and local host name in a Single    
    *                      Instance environment.
    *                                                                     
    * @throws GHException                                                   
    */
   @Override
   synchronized public void stopGHInstance(String systemID)
   throws GHException
   {
      try {
         validateStringParam(systemID, "systemID");
  
         // Fails for any system other than the one this instance recorded at start, including when
         // nothing was started.
         isKnownSystemID(systemID);
         
         // Stopping neither unregisters the MBeans nor clears m_SystemID, so a stop can be
         // requested again for the same system. m_GHOperationCommon is null if this instance never
         // created it.
         if(m_GHOperationCommon != null)
         {
            m_GHOperationCommon.stop();
         }
         
      } catch (Exception e) {
         m_Controller.handleException(e);
      }
   }

   /**                                                                    
    * Called by the AgentServer to stop all the System Management services
    * running on this instance of the AgentServer.
    *                                                                     
    * @throws GHException                                                   
    */
   @Override
   synchronized public void stopAllGHInstances() throws GHException
   {
      // Before any start, this holds a single null entry, which stopGHInstance rejects as an
      // invalid argument.
      String[] systems = fetchGHManagedSystems();
      
      Exception exDuringShutdown = null;
      try
      {
        // A failure on one system does not end the loop. Only the last exception is kept, and it
        // is rethrown after all systems have been tried.
        for ( String system: systems)
        {
           try
           {
              stopGHInstance(system);
           }
           catch (Exception e)
           {
              exDuringShutdown = e;
           }
        }
        if (exDuringShutdown != null)
           throw exDuringShutdown;
        
      }
      catch (Exception e)
      {
         m_Controller.handleException(e);
      }
        

   }

   /**                                                                    
    * Called by the AgentServer to get the list of systems for which 
    * the GHService service is managing.
    *                                                                     
    * @return array of systems for which the GHService is managing 
    * @throws GHException                                                   
    */
   @Override
   public String[] fetchGHManagedSystems() throws GHException
   {
      String[] keysArray = null;
      
      try  
      {
         // Always a one-element array, because this instance records at most one system.
         keysArray = new String[1];

         keysArray[0] = m_SystemID;
         
      }
      catch (Exception e)
      {
         m_Controller.handleException(e);
      }
        
      return keysArray;
   }

   /**                                                                    
    * Retrieves the Oracle Clusterware version which the GHService is 
    * managing.
    *                                                                     
    * @return the Oracle Clusterware version as a string
    * @throws GHException                                                   
    */
   @Override
   public String getGHVersion() throws GHException
   {
      String versionString = null;
      
      try
      {
         // A null version is reported through handleException; null is returned only if that
         // handler returns normally.
         if (m_Version == null)
         {
             throw new GHException("FactoryCommonImplBase->getGHVersion: internal error");
         }
         return m_Version.toString();
      }
      catch (Exception e)
      {
         m_Controller.handleException(e);
      }
      
      return versionString;
   }

   /**
    * Checks whether the GH service operation MBEan is registered and valid.
    *
    */
   @Override
   public void ghInstancesOK()
   {
      try
      {
         // The instance counts as healthy only when a name was recorded at start and the operation
         // MBean for m_SystemID is still found in the server.
         if (m_GHMBean == null)
         {
            Trace.out("service operation mbean is null");
            throw new GHException("1049");
         }

         ObjectInstance mbean = MBeanHelper.findOperationMBean(m_MBeanServer, m_SystemID, m_Version);
         if (mbean == null)
           throw new GHException("1049");

         Trace.out("service operation mbean is registered");

      } catch (GHException e)
      {
         // This method declares no checked exception, so the GHException is wrapped in an
         // unchecked one.
         throw new RuntimeException(e);
      }
   }
   
   /**
    * Looks up the GH service MBean for the system and traces when none is registered
    * 
    * @param systemID
    * @throws GHException
    */
   private void stopDestroyGHInstance(String systemID) throws GHException
   {
      ObjectInstance mbean = MBeanHelper.findOperationMBean(m_MBeanServer, systemID, m_Version); 
      if (mbean == null)
      {
         Trace.out("There is no GH service MBean for this system <" +
               systemID +">");
         
      }
      
   }
   
   /**
    * Common routine for verifying string input params to the MBean
    * @param parameter -- The string param to validate
    * @param name      -- The name of the parameter
    * @throws GHException
    */
   private void validateStringParam(String parameter, String name) throws GHException
   {
      // Null and empty strings are rejected; a string of only spaces passes.
      if (parameter == null || parameter.length() == 0)
      {
         throw new GHException("FactoryCommonImplBase->validateStringParam: Invalid argument");
      }
   }
   
   /**
    * Verifies that the systemID matches the systemID that the instance was
    * initiated for, so that a stop request for a different system is an error.
    * @param systemID
    * @throws GHException
    */
   private void isKnownSystemID(String systemID) throws GHException
   {
      // This is an exact, case-sensitive match, unlike validateSystemID, which ignores case.
      if (!systemID.equals(m_SystemID))
      {
         throw new GHException("FactoryCommonImplBase->isKnownSystemID: invalid argument");
      }
   }

   /**                                                                    
    * Retrieves the name of the cluster the GH operation is 
    * managing. 
    *                                                                     
    * @return the name of the cluster the GH operation is managing           
    */
   @Override
   public String getSystemID()
   {
      return m_SystemID;
   }
}
