package oracle.gridhome.container;

import javax.management.ObjectName;

import oracle.gridhome.mbean.GHMBeanFactory;

/**
 * The factory MBean that the container registers: it starts, stops and lists the GH instances
 * of this server.
 */
public interface GHMBeanCommon extends GHMBeanFactory
{
   public ObjectName startGHInstance(String systemID) throws GHException;
   public void destroyGHInstance(String systemID) throws GHException;
   public void stopGHInstance(String systemID) throws GHException;
   public void stopAllGHInstances() throws GHException;
   public String[] fetchGHManagedSystems() throws GHException;
   public String getGHVersion() throws GHException;
   public void ghInstancesOK();
   public String getSystemID();
}
