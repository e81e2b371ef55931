/*
 * Handles authentication by key file for a home without Grid Infrastructure. The client names a
 * key, writeAuthKey creates an empty file for it under the RHP base's auth directory, and
 * completeAuthResponse accepts the client only when that file's file-system owner is the user who
 * owns the CRS home. getAuthBase gives the directory, and isInsideBase keeps every create, delete
 * and owner lookup inside it.
 */
package oracle.gridhome.impl.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

public class UserAuthImplNoGI
{
  
   public UserAuthImplNoGI getInstance()
   {
      throw new RuntimeException("Not implemented");
   }
   
   /**
    * Create a key that the client can use to prove its identity
    * ... make a UserAuthElem and return it
    */
   public UserAuthElem startAuthResponse(String userName)
   {
      // Nothing is written to disk here; writeAuthKey must be called afterwards to create the
      // matching key file.
      UserAuthElem userAuthElem = new UserAuthElem(userName); 
     
      return userAuthElem;
   }

   /**
    *  Write authKey to a file grid home.
    *  @throws GridHomeActionException if the file cannot be written to
    */
   public void writeAuthKey(UserAuthElem authElem) throws GridHomeActionException
   {
      // Gives the same USERAUTH_GRIDHOME_ name that deleteKey and completeAuthResponse build.
      // createKeyFile takes this full name, while deleteKey takes only the bare key and adds the
      // prefix itself.
      String key = "USERAUTH_" + "GRIDHOME_" + authElem.getAuthKey();
      String userName = authElem.getUserName();
      String groupName = "";
      
      try
      {
         createKeyFile(key);
      } catch (IOException ioe)
      {
         throw new GridHomeActionException(ioe);
      }
      
      Trace.out( "key " + key + " created by " + userName + "/" + groupName);
   }
   
   public void createKeyFile(String key) throws GridHomeActionException, IOException
   {      
      String authBase = getAuthBase();
      String authFile = authBase + File.separator + key;
      Trace.out("Creating " + authFile);
      
      File file = new File(authFile);
      // A key holding separators or ".." could point outside the auth directory. Such a key is
      // rejected before any file is touched.
      if (!isInsideBase(new File(authBase), file))
      {
         throw new IOException("Invalid auth key " + key);
      }
      // createNewFile returns false if the file already exists. The existing file, and so its
      // owner, is kept and no error is raised.
      if (file.createNewFile())
      {
         Trace.out("File " + key + " created.");
      }
   }
   
   public void deleteKey(String key) throws GridHomeActionException, IOException
   {      
      String authBase = getAuthBase();
      String authFile = authBase + File.separator + "USERAUTH_GRIDHOME_" + key;
      Trace.out("Deleting " + authFile);
      
      File file = new File(authFile);
      if (!isInsideBase(new File(authBase), file))
      {
         throw new IOException("Invalid auth key " + key);
      }
      // delete returns false when the file is missing, so deleting an absent key is silent.
      if (file.delete())
      {
         Trace.out("File " + key + " deleted.");
      }
   }
   
   /**
    * Validate that the authentication is correct
    *  
    * @param authElem the authentication element 
    */
   public boolean completeAuthResponse(UserAuthElem authElem)  throws GridHomeActionException 
   {
      String authKey = "USERAUTH_GRIDHOME_" + authElem.getAuthKey();

      try
      {
         String clientUser = authElem.getUserName();

         Trace.out("key: " + authKey );
         Trace.out("clientUser: " + clientUser);

         //get no-gi user from grid home
         String noGiHome = RHPDeployOptions.getInstance().getCRSHome();
         // Any missing piece (home, home owner, key owner match) ends in false rather than an
         // exception. Only lookup failures are thrown.
         if (noGiHome == null)
            return false;
         
         Trace.out( "No-GI Home " + noGiHome);
         
         // The home's owner is the only user whose key files are accepted.
         String noGiUser = new Util().getOracleUser(noGiHome, null);
         if (noGiUser == null)
            return false;
         
         Trace.out("No-GI User " + noGiUser);
         
         //get auth key owner from file system
         String keyOwner = getOwner(authKey);
         Trace.out("keyOwner: " + keyOwner);
         
         //validate no-GI User and Auth Key User
         if (keyOwner != null && keyOwner.equals(noGiUser))
            return true;

      }
      catch (SoftwareModuleException | UtilException e)
      {
         Trace.out("%s: %s", e.getClass().getSimpleName(), ((CommonBaseException) (Object) e).getMessage());
         throw new GridHomeActionException(e);
      }
      
      return false;
   }
     
   /**
    * Get the directory holding the auth key files
    * 
    * @return the auth directory under the RHP base location
    */
   public String getAuthBase() throws GridHomeActionException
   {
      try
      {
         String rhpBaseLoc = GridHomeFactory.getInstance().getRHPBaseLoc();
         // For example, a base of /rhp gives /rhp/auth on a system whose separator is /.
         String rhpAuthLoc = rhpBaseLoc + File.separator + "auth";
                        
         Trace.out("Auth Loc:  " + rhpAuthLoc);
         return rhpAuthLoc;
      }
      catch (SoftwareModuleException e)
      {
         throw new GridHomeActionException(e);
      }
   }
   
   public String getOwner(String authKey) throws GridHomeActionException
   {
      String authBaseDir = getAuthBase();
      String owner = "";
      
      String authFile = authBaseDir + File.separator + authKey;
      
      Trace.out("getOwner: " + authFile);
      try
      {
         File file = new File(authFile);
         if (isInsideBase(new File(authBaseDir), file) && file.exists())
         {
            // Files.getOwner follows symbolic links by default, so a link reports its target's
            // owner.
            owner = Files.getOwner(file.toPath()).getName();
         } 
         
         return owner;
      } catch (IOException ioe)
      {
         // Only the IOException message is carried into the wrapper, not the exception itself.
         throw new GridHomeActionException(ioe.getMessage());
      }
   }

   private static boolean isInsideBase(File base, File file)
   {
      Path basePath = base.toPath().toAbsolutePath().normalize();
      Path filePath = file.toPath().toAbsolutePath().normalize();
      // normalize removes "..", and Path.startsWith compares whole name elements. With base
      // /rhp/auth, /rhp/auth/../x becomes /rhp/x and fails. /rhp/authx also fails, and the base
      // itself (an empty key) is excluded.
      return filePath.startsWith(basePath) && !filePath.equals(basePath);
   }
}
