/*
 * Registers one factory MBean, named from the current version and the GH domain, and at shutdown
 * stops the instances that factory runs, then unregisters every MBean in that domain.
 * m_initialized is set by initialize and cleared by shutdown, both under the object's lock, while
 * gateOperation reads it without the lock. handleException traces any exception and throws it on
 * as a GHException.
 */
package oracle.gridhome.impl.container;

import java.util.HashSet;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.cluster.gridhome.client.ClientFactory;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.util.MBeanHelper;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/**
 * Registers the factory MBean of the server on the MBean server that the container hands in,
 * and removes the server's MBeans at shutdown.
 */
public class GHController
{
   private final MBeanServer m_MBeanServer;
   private final Version m_Version;
   private GHMBeanCommonImpl m_factory = null;
   private ObjectName m_factoryName = null;
   private volatile boolean m_initialized = false;

   public GHController(MBeanServer mbeanServer)
   {
      m_MBeanServer = mbeanServer;
      m_Version = Version.getCurrentVersion();
   }

   public synchronized void initialize() throws GHException
   {
      m_factory = new GHMBeanCommonImpl(m_MBeanServer, this);
      String domain = ClientFactory.MBeanConstants.GHDOMAIN.value();
      m_factoryName = MBeanHelper.createFactoryMBeanName(m_Version.toString(), domain);
      MBeanHelper.createAndRegisterModelMBean(m_MBeanServer,
            MBeanHelper.createModelMBeanInfo("GH factory MBean for version " + m_Version,
                  m_factory), m_factory, m_factoryName);
      // Set only after registration succeeds, so if registration throws, gateOperation keeps
      // refusing and shutdown returns at once.
      m_initialized = true;
      Trace.out("Registered the factory MBean %s", m_factoryName.toString());
   }

   public synchronized void shutdown() throws GHException
   {
      if (!m_initialized)
      {
         return;
      }
      // Cleared before teardown, so gateOperation refuses new work while instances stop, and a
      // second shutdown returns immediately.
      m_initialized = false;
      try
      {
         // A failure here is only traced, so the MBeans are still unregistered.
         m_factory.stopAllGHInstances();
      }
      catch (GHException e)
      {
         Trace.out("Stopping the GH instances failed: %s", e.getMessage());
      }
      try
      {
         String domain = ClientFactory.MBeanConstants.GHDOMAIN.value();
         Set<ObjectName> names = new HashSet<>(
               m_MBeanServer.queryNames(new ObjectName(domain + ":*"), null));
         for (ObjectName on : names)
         {
            m_MBeanServer.unregisterMBean(on);
            Trace.out("Unregistered %s", on.toString());
         }
      }
      catch (Exception e)
      {
         // The first failing unregister ends the loop, so the remaining names stay registered.
         throw new GHException(e);
      }
   }

   public Version getVersion()
   {
      return m_Version;
   }

   /**
    * Lets an operation through only while the controller is initialized.
    */
   public void gateOperation() throws GHException
   {
      if (!m_initialized)
      {
         throw new GHException("GH controller is not initialized");
      }
   }

   public void handleException(Exception e) throws GHException
   {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      // A GHException is rethrown unchanged; any other exception is wrapped.
      if (e instanceof GHException)
      {
         throw (GHException)e;
      }
      throw new GHException(e);
   }
}
