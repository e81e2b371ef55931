/*
 * Checks whether a remote node runs as an ODA VM by reading a platform environment file on that
 * node, and does so only when the user info names the odaexec plugin.
 */
package oracle.gridhome.impl.common;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.opnapi.OperationAPIException;
import oracle.ops.mgmt.trace.Trace;

public class OperationAPIUtil
{

   /**
    * Remote file whose lines are read as KEY=VALUE entries, one of which names the platform.
    */
   private static final String ODA_ENV_FILE   = "/etc/oda/environment";
   private static final String ODA_PLATFORM   = "PLATFORM";
   private static final String ODA_VM         = "VM";

   /**
    * This method checks if the node is ODA VM
    * @param node - Node name
    * @param uInfo - ODA userinfo object
    * @return Boolean - true if the node is ODA VM or false otherwise
    * @throws OperationAPIException
    */
   public static Boolean isNodeODAVM(String node, RemoteUserInfo uInfo)  throws OperationAPIException
   {
      // Only for ODA exec type do the custom file check
      if(uInfo != null && uInfo.getPluginName() != null && uInfo.getPluginName().equalsIgnoreCase("odaexec"))
      {
         try 
         {
            final RemoteFactory rfact = RemoteFactory.getInstance();
            if(rfact.isFileExists(ODA_ENV_FILE, node, uInfo)) 
            {
               String[] contents = rfact.getFileContents(ODA_ENV_FILE, node, uInfo);
               if (contents != null && contents.length > 0)
               {
                  // Only the first element of contents is split into lines, so
                  // "PLATFORM=VM\nOTHER=1" in contents[0] is enough to return true.
                  for (String line :  contents[0].split("\n")) 
                  {
                     Trace.out("ODA Parameter line is  >" + line + "<");
                     if(line.startsWith(ODA_PLATFORM))
                     {
                        // Takes the text after the first '=' and trims it, so "PLATFORM = vm"
                        // gives "vm", which matches VM case-insensitively.
                        String odaenv = line.split("=")[1].trim();
                        Trace.out("odaenv is " + odaenv);
                        if (odaenv.equalsIgnoreCase (ODA_VM))
                        {
                           Trace.out ("oda platform is VM");
                           return true;
                        } 
                        else
                        {
                           Trace.out ("oda platform is " + odaenv);
                        }
                        // Stops at the first line starting with PLATFORM, so later lines cannot
                        // change the result.
                        break;
                     }
                  }
               }
            }
         } 
         catch (InvalidArgsException | ExecException | CompositeOperationException e) 
         {
            Trace.out("Error retrieving ODA platform" + ((ManageableEntityException) e).getMessage());
            // Errors from checking or reading the remote file are wrapped and thrown rather than
            // treated as not VM.
            throw new OperationAPIException(e);
         } 
      }
      // A non-odaexec or null user info, a missing file, empty contents or a non-VM platform all
      // end here with false.
      return false;
   }	
}
