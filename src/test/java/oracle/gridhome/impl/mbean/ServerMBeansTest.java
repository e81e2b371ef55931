/*
 * Starts one server for the class, answers its auth challenge once and reuses the resulting params
 * for every MBean call. start sends the base params to authStart, writes the returned key for the
 * current user, appends it as -authkey and reads serverVersion, which invoke puts into each
 * ObjectName. The tests share server state: the peer tests depend on an image and a role added
 * through s_server.call, and the tag test removes its tag again.
 */
package oracle.gridhome.impl.mbean;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.management.ObjectName;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.cluster.impl.gridhome.credentials.UserAuthImpl;
import oracle.gridhome.container.GHServer;

/**
 * The server's ServerMBean and PeerServerMBean, called over JMX on one started server as a client
 * and a peer server call them: the base params with an answered auth challenge, the command's
 * noun and verb, and the args.
 */
public class ServerMBeansTest
{
   /**
    * Replies can carry more text after the status, so checks use startsWith or contains rather
    * than equality.
    */
   private static final String OK = "<STATUS>SUCCESS</STATUS>";
   /**
    * JMX invoke needs the parameter type names; each operation called here takes two Strings.
    */
   private static final String[] SIG = {String.class.getName(), String.class.getName()};

   @TempDir
   static Path s_dir;

   private static GHServer s_server;
   private static String s_params;
   private static String s_version;

   @BeforeAll
   static void start() throws Exception
   {
      s_server = new GHServer(s_dir);
      String user = System.getProperty("user.name");
      // Fixed uid and version with the server's cluster name and the current OS user.
      String base = "-ghop_uid=1, -version=23.0.0.0.0, -clustername=" + GHServer.cluster()
            + ", -username=" + user;
      // The key is stored through writeAuthKey before any later call carries it as -authkey.
      String key = (String)s_server.mbs().invoke(s_server.instance(), "authStart",
            new Object[] {"{" + base + "}", "{}"}, SIG);
      new UserAuthImpl().writeAuthKey(new UserAuthElem(user, key));
      s_params = base + ", -authkey=" + key;
      // This version picks the MBean instances that invoke addresses.
      s_version = (String)s_server.mbs().invoke(s_server.instance(), "serverVersion",
            new Object[0], new String[0]);
   }

   @AfterAll
   static void stop() throws Exception
   {
      s_server.close();
   }

   /** Calls op on the MBean of the type (ServerMBean, PeerServerMBean) of the server's version. */
   private static String invoke(String type, String op, String noun, String verb, String args)
         throws Exception
   {
      // For example, invoke("ServerMBean", "addTagGHS", "tag", "add", "tag=T1, desc=first") sends
      // "{<params>, -rhpctl_cmdline_noun=tag, -rhpctl_cmdline_verb=add}" and "{tag=T1,
      // desc=first}".
      ObjectName on = new ObjectName("gridhome:type=" + type + ",version=" + s_version);
      return (String)s_server.mbs().invoke(on, op, new Object[] {"{" + s_params
            + ", -rhpctl_cmdline_noun=" + noun + ", -rhpctl_cmdline_verb=" + verb + "}",
            "{" + args + "}"}, SIG);
   }

   @Test
   public void tagCallsOfServerMBeanAddSetModifyUnsetAndDeleteATag() throws Exception
   {
      // The same target arguments are used to set and later unset the tag on the server's own
      // cluster.
      String site = "tags=T1, tgt_type=SITE, targets=" + GHServer.cluster();
      assertTrue(invoke("ServerMBean", "addTagGHS", "tag", "add", "tag=T1, desc=first")
            .startsWith(OK));
      assertTrue(invoke("ServerMBean", "setTagsGHS", "tags", "set", site).startsWith(OK));
      assertTrue(invoke("ServerMBean", "modifyTagGHS", "tag", "modify", "tag=T1, desc=second")
            .startsWith(OK));
      // After set and modify, the query shows the new description and the tagged site.
      String queried = invoke("ServerMBean", "queryTagGHS", "tag", "query", "tag=T1");
      assertTrue(queried.contains("Description: second")
            && queried.contains("Tagged sites: " + GHServer.cluster()), queried);
      assertTrue(invoke("ServerMBean", "unsetTagsGHS", "tags", "unset", site).startsWith(OK));
      assertFalse(invoke("ServerMBean", "queryTagGHS", "tag", "query", "tag=T1")
            .contains("Tagged sites"));
      assertTrue(invoke("ServerMBean", "deleteTagGHS", "tag", "delete", "tag=T1").startsWith(OK));
      // After delete, the query reply carries PRGR-110 instead of the tag's details.
      assertTrue(invoke("ServerMBean", "queryTagGHS", "tag", "query", "tag=T1")
            .contains("PRGR-110"));
   }

   @Test
   public void cancelJobOfServerMBeanReachesTheJobCode() throws Exception
   {
      // Job id 99 is never created here; the reply still starts with the success status and
      // carries PRGO-1831.
      String cancelled = invoke("ServerMBean", "cancelJob", "job", "cancel", "child_jobids=99");
      assertTrue(cancelled.startsWith(OK) && cancelled.contains("PRGO-1831"), cancelled);
   }

   @Test
   public void peerServerMBeanAnswersAPeersQueries() throws Exception
   {
      // The image path is the parent of the created bin folder.
      assertTrue(s_server.call("addImage", "image", "import", "image=PIMG, path="
            + Files.createDirectories(s_dir.resolve("home/bin")).getParent()
            + ", imagetype=SOFTWARE").startsWith(OK));
      String images = invoke("PeerServerMBean", "queryImagePGHS", "image", "query", "");
      assertTrue(images.startsWith(OK) && images.contains("Image name: PIMG"), images);
      String types = invoke("PeerServerMBean", "queryImageTypePGHS", "imagetype", "query", "");
      assertTrue(types.startsWith(OK) && types.contains("SOFTWARE"), types);
   }

   /**
    * A peer's schedulePatchJobs stores a standby job of the database to patch, which a query
    * shows with its client and type, and with no superuser password among its arguments.
    */
   @Test
   public void standbyJobOfPeerServerMBeanIsStored() throws Exception
   {
      // The current user gets GH_JOB_USER before the peer schedules a job.
      s_server.call("grantRole", "role", "grant",
            "role=GH_JOB_USER, user=" + System.getProperty("user.name"));
      String scheduled = invoke("PeerServerMBean", "schedulePatchJobsPGHS", "database", "move",
            "dbname=SDB1, sourcewc=SWC1, patchedwc=SWC2, superuser_password=secret1");
      assertTrue(scheduled.startsWith(OK) && scheduled.contains("STANDBY_JOBID="), scheduled);
      // The (?s) flag lets the pattern span newlines; if STANDBY_JOBID is missing, replaceAll
      // returns the whole reply and the job query gets it as the id.
      String job = s_server.call("queryJob", "-rhpctl_cmdline_noun=job, -rhpctl_cmdline_verb=query, "
            + "-json=true", "jobid=" + scheduled.replaceAll("(?s).*STANDBY_JOBID=(\\d+).*", "$1"));
      // The stored job names the server's cluster as client and has type MIGRATE, and no argument
      // name starting with superuser_pass appears anywhere in the JSON.
      assertTrue(job.contains("\"client\":\"" + GHServer.cluster() + "\"")
            && job.contains("\"jobType\":\"MIGRATE\"") && !job.contains("superuser_pass"), job);
   }
}
