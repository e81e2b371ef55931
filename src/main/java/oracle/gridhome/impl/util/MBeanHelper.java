/*
 * Turns any object into a JMX model MBean whose operations are the public methods of the
 * interfaces that it and its superclasses implement, and registers it so that calls on the MBean
 * run on that object. It also builds the names of the form domain:type=...,version=... under which
 * the server, client, peer server and factory MBeans are registered. It looks up an operation
 * MBean by system ID and version, giving null when none is registered, and reports JMX failures as
 * GHException.
 */
package oracle.gridhome.impl.util;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanConstructorInfo;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.management.modelmbean.RequiredModelMBean;

import oracle.cluster.gridhome.client.ClientFactory;
import oracle.gridhome.container.GHException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/**
 * Builds and registers the model MBeans of the server, and names and finds the operation,
 * server, client and peer server MBeans.
 */
public class MBeanHelper
{
   /**
    * The domain in which findOperationMBean looks up operation MBeans.
    */
   private static final String GH_OPERATION_DOMAIN = "gridhome";

   /**
    * Describes as operations the public methods of the interfaces that the object implements.
    */
   public static ModelMBeanInfo createModelMBeanInfo(String description, Object obj)
   throws GHException
   {
      Map<String, ModelMBeanOperationInfo> ops = new LinkedHashMap<>();
      // Climbs from the object's class up to Object so that interfaces declared by a superclass
      // are described too; getInterfaces covers only the interfaces a class names itself, while
      // getMethods on each interface adds the methods of its superinterfaces.
      for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass())
      {
         for (Class<?> iface : cls.getInterfaces())
         {
            for (Method m : iface.getMethods())
            {
               // The key tells overloads apart: a method getStatus(String) gives "getStatus[class
               // java.lang.String]", and one with no parameters gives "getStatus[]".
               String key = m.getName() + java.util.Arrays.toString(m.getParameterTypes());
               // A method reached through several interfaces or classes is described once, by the
               // first one found, starting at the object's own class.
               if (!ops.containsKey(key))
               {
                  ops.put(key, new ModelMBeanOperationInfo(m.getName(), m));
               }
            }
         }
      }
      Trace.out("%d operations for %s", ops.size(), obj.getClass().getName());
      // The operations keep the order in which they were found; the MBean has no attributes,
      // constructors or notifications.
      return new ModelMBeanInfoSupport(obj.getClass().getName(), description,
            new ModelMBeanAttributeInfo[0], new ModelMBeanConstructorInfo[0],
            ops.values().toArray(new ModelMBeanOperationInfo[0]),
            new ModelMBeanNotificationInfo[0]);
   }

   public static ObjectInstance createAndRegisterModelMBean(MBeanServer mbs,
         ModelMBeanInfo info, Object obj, ObjectName name) throws GHException
   {
      try
      {
         RequiredModelMBean mbean = new RequiredModelMBean(info);
         // Operations invoked on the MBean are passed on to obj itself.
         mbean.setManagedResource(obj, "ObjectReference");
         return mbs.registerMBean(mbean, name);
      }
      catch (Exception e)
      {
         Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
         // Any failure, such as a name that is already registered, comes back as a GHException.
         throw new GHException(e);
      }
   }

   public static ObjectInstance findOperationMBean(MBeanServer mbs, String systemID,
         Version version) throws GHException
   {
      ObjectName on = ClientFactory.createGHOperationMBeanName(systemID,
            version.toString(), GH_OPERATION_DOMAIN);
      try
      {
         return mbs.getObjectInstance(on);
      }
      catch (InstanceNotFoundException e)
      {
         // An MBean that is not registered is a normal outcome, returned as null; version must not
         // be null.
         return null;
      }
   }

   public static ObjectName createServerMBeanName(String version, String domain)
   throws GHException
   {
      return createName(domain, "ServerMBean", version);
   }

   public static ObjectName createClientMBeanName(String version, String domain)
   throws GHException
   {
      return createName(domain, "ClientMBean", version);
   }

   public static ObjectName createPeerServerMBeanName(String version, String domain)
   throws GHException
   {
      return createName(domain, "PeerServerMBean", version);
   }

   public static ObjectName createFactoryMBeanName(String version, String domain)
   throws GHException
   {
      return createName(domain, "GHMBeanFactory", version);
   }

   private static ObjectName createName(String domain, String type, String version)
   throws GHException
   {
      try
      {
         // For domain "gridhome", type "ServerMBean" and version "1.0" this gives
         // "gridhome:type=ServerMBean,version=1.0"; a value that breaks that syntax ends in a
         // GHException.
         return new ObjectName(domain + ":type=" + type + ",version=" + version);
      }
      catch (MalformedObjectNameException e)
      {
         throw new GHException(e);
      }
   }
}
