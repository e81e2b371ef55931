/*
 * Each test starts its own server in a per-test temporary folder and closes it at the end of its
 * try block. One test backs up, adds a client, restores, and then checks both the client config
 * and the container's USERPASS credentials, where each client shows up as a ghc_ user. The other
 * test imports an image, backs up into a folder whose name holds a blank, and lists the resulting
 * tar for the image's archive. The backup archive is found by its fppsBackup_ name prefix, because
 * its full name is not fixed by the test.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import oracle.cluster.credentials.Credentials;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.credentials.UserPassCredentials;
import oracle.cluster.impl.util.StubHome;
import oracle.gridhome.container.GHServer;
import oracle.ops.mgmt.has.ClusterUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A backup of a running server, a change, then the restore of that backup on the running server:
 * the repository and the credentials are the backup's again.
 */
public class ServerBackupRestoreTest
{
   @TempDir
   Path m_dir;

   @Test
   public void restoreUndoesAChangeMadeAfterTheBackup() throws Exception
   {
      try (GHServer server = new GHServer(m_dir))
      {
         // The backup and restore jobs take their parameters in raw command-line form and need the
         // client node, appended here with its leading separator.
         String node = ", -client_node=" + StubHome.hostName();
         assertTrue(server.call("addClient", "client", "add", "client=c1").startsWith("<STATUS>SUCCESS"));
         assertTrue(server.call("registerUser", "user", "register", "user=restu, rest_user=true, rhp_user="
               + System.getProperty("user.name") + ", password=First1").startsWith("<STATUS>SUCCESS"));
         Path bkp = Files.createDirectories(m_dir.resolve("bkp"));
         assertEquals("<STATUS>SUCCESS</STATUS>", server.call("backupServer",
               "-rhpctl_cmdline_noun=server, -rhpctl_cmdline_verb=backup" + node, "path=" + bkp));
         Path tar;
         try (var s = Files.list(bkp))
         {
            // Takes the first file with the prefix. The folder was just created for this backup,
            // so it holds only what the backup wrote, and orElseThrow fails the test when no
            // archive was made.
            tar = s.filter(f -> f.getFileName().toString().startsWith("fppsBackup_")).findFirst().orElseThrow();
         }

         assertTrue(server.call("addClient", "client", "add", "client=c2").startsWith("<STATUS>SUCCESS"));
         // Checked before the restore, so the later absence of ghc_c2 shows the restore removed it
         // rather than that it was never created.
         assertTrue(users().contains("ghc_c2"));

         assertEquals("<STATUS>SUCCESS</STATUS>", server.call("restoreServer",
               "-rhpctl_cmdline_noun=server, -rhpctl_cmdline_verb=restore" + node, "backup=" + tar));
         String config = server.call("configClient", "client", "config", "");
         assertTrue(config.contains("Site name: c1") && !config.contains("Site name: c2"), config);
         assertFalse(users().contains("ghc_c2"), users());
         assertTrue(users().contains("ghc_c1"), users());
         // The REST user was registered before the backup, so it must still be known after the
         // restore.
         assertTrue(server.call("configUser", "user", "config", "user=restu").contains("REST user: true"));
      }
   }

   /**
    * A backup into a folder whose name has a blank, with an image: the folder reaches the archivers
    * as one argument, so the backup's archive is made in it and holds the image's archive.
    */
   @Test
   public void backupIntoAFolderWithABlankInItsName() throws Exception
   {
      try (GHServer server = new GHServer(m_dir))
      {
         Path home = Files.createDirectories(m_dir.resolve("home/bin"));
         Files.writeString(home.resolve("tool"), "one");
         assertTrue(server.call("addImage", "image", "import", "image=BIMG, path=" + home.getParent()
               + ", imagetype=SOFTWARE").startsWith("<STATUS>SUCCESS"));
         Path bkp = Files.createDirectories(m_dir.resolve("my bkp"));
         // Split at the blank, the archive never comes, and the backup waits for it for 6000 seconds.
         String done = assertTimeoutPreemptively(Duration.ofMinutes(3), () -> server.call("backupServer",
               "-rhpctl_cmdline_noun=server, -rhpctl_cmdline_verb=backup, -client_node=" + StubHome.hostName(),
               "path=" + bkp));
         // An exact match also rejects any extra output from the backup job.
         assertEquals("<STATUS>SUCCESS</STATUS>", done);
         Path tar;
         try (var s = Files.list(bkp))
         {
            tar = s.filter(f -> f.getFileName().toString().startsWith("fppsBackup_")).findFirst().orElseThrow();
         }
         // Lists the archive with the system tar. Entries carry a ./ prefix, so the image's
         // archive is expected at the top level of the backup as ./BIMG.zip.
         Process p = new ProcessBuilder("tar", "tf", tar.toString()).start();
         String entries = new String(p.getInputStream().readAllBytes());
         assertTrue(entries.contains("./BIMG.zip"), entries);
      }
   }

   /** The container's users, member by member. */
   private static String users() throws Exception
   {
      // Reads the USERPASS set of the cluster's rhp domain, keyed by the cluster GUID, directly
      // from the credentials store. It joins the usernames with a blank after each, for contains
      // checks and failure messages.
      StringBuilder sb = new StringBuilder();
      for (Credentials c : CredentialsFactory.getInstance()
            .getDomainByPath("JWC/" + new ClusterUtil().getClusterGUID() + "/rhp")
            .getCredentialsSet(CredentialsType.USERPASS).getAllCredentials())
      {
         sb.append(((UserPassCredentials)c).getUsername()).append(' ');
      }
      return sb.toString();
   }
}
