/*
 * Declares factory calls: start takes a service name and returns a JMX ObjectName, while stop and
 * destroy take a unique ID string.
 */
package oracle.gridhome.mbean;

import javax.management.ObjectName;

public interface GHMBeanFactory
{
   public ObjectName startGHInstance(String servicename) throws Exception;
   public void destroyGHInstance(String uniqueID) throws Exception;
   public void stopGHInstance(String uniqueID) throws Exception;
   public String[] fetchGHManagedSystems() throws Exception;
   public String getGHVersion() throws Exception;
}
