/*
 * Starts a fresh server in a per-test temporary folder and registers a REST user whose associated
 * user is the current OS user. It checks the config query, then the stored hash, then changes the
 * password and checks that only the new password validates. The hash is read straight from the
 * credentials store, not through the server, so the test sees exactly what the server wrote.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.credentials.UserPassCredentials;
import oracle.gridhome.container.GHServer;
import oracle.gridhome.impl.common.CryptoPasswordUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A REST user on a server started as the README says: registered for the server's admin user,
 * then given a new password; its password hash is kept in GRIDHOME/cred/rest/<user>.
 */
public class RestUserTest
{
   @TempDir
   Path m_dir;

   @Test
   public void registerRestUserThenModifyItsPassword() throws Exception
   {
      try (GHServer server = new GHServer(m_dir))
      {
         String admin = System.getProperty("user.name");
         // The stored username carries the cluster suffix, so hash() compares against this
         // qualified form, not the bare name given to registerUser.
         String user = "restu@" + GHServer.cluster();
         assertTrue(server.call("registerUser", "user", "register",
               "user=restu, rest_user=true, rhp_user=" + admin + ", password=First1").startsWith(
               "<STATUS>SUCCESS</STATUS>"));
         String config = server.call("configUser", "user", "config", "user=restu");
         assertTrue(config.contains("REST user: true")
               && config.contains("Associated user: " + admin + "@" + GHServer.cluster()), config);
         assertTrue(CryptoPasswordUtil.validatePassword("First1", hash(user)));

         assertEquals("<STATUS>SUCCESS</STATUS>",
               server.call("modifyUser", "user", "modify", "user=restu, password=Second2"));
         assertTrue(CryptoPasswordUtil.validatePassword("Second2", hash(user)));
         // The old password must fail, which shows the hash was replaced and not stored beside the
         // new one; hash() reads only the first entry, so a second one would otherwise go
         // unnoticed.
         assertFalse(CryptoPasswordUtil.validatePassword("First1", hash(user)));
      }
   }

   /**
    * Lowercases the name to build the domain path and reads the first USERPASS credential there.
    * It asserts that the stored username equals the given one exactly, so case matters in that
    * check. It returns the password field, which holds the hash that validatePassword checks.
    */
   private static String hash(String user) throws Exception
   {
      UserPassCredentials m = (UserPassCredentials)CredentialsFactory.getInstance()
            .getDomainByPath("GRIDHOME/cred/rest/" + user.toLowerCase())
            .getCredentialsSet(CredentialsType.USERPASS).getAllCredentials().get(0);
      assertEquals(user, m.getUsername());
      return m.getPassword();
   }
}
