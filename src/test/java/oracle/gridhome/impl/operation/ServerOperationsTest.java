/*
 * Starts one server for the whole class in a shared temporary folder and closes it after all
 * tests, so the tests share its state and keep apart by using their own tag, image and client
 * names. Most jobs go through call(), which passes a plain noun and verb. A few call the server
 * directly with raw command-line parameters where extra fields, such as the audit command text,
 * are needed. Job tests schedule image deletions far in the future so that the jobs stay
 * SCHEDULED. A second user holding no job role is played by starting that user's own
 * authentication over the MBean server, which checks the per-user job rules.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.cluster.impl.gridhome.credentials.UserAuthImpl;
import oracle.gridhome.container.GHServer;

/**
 * The tag, audit, job, OS configuration and server jobs over JMX on one started server, each on
 * its own input and read back with its query.
 */
public class ServerOperationsTest
{
   private static final String OK = "<STATUS>SUCCESS</STATUS>";

   @TempDir
   static Path s_dir;

   /**
    * Shared by all tests: it is created in start and closed in stop, so no test may close it.
    */
   private static GHServer s_server;
   private static String s_cluster;

   @BeforeAll
   static void start() throws Exception
   {
      s_server = new GHServer(s_dir);
      // The server's cluster name is also its own site name in the tag, OS configuration and
      // server queries below.
      s_cluster = GHServer.cluster();
   }

   @AfterAll
   static void stop() throws Exception
   {
      s_server.close();
   }

   private static String call(String op, String noun, String verb, String args) throws Exception
   {
      return s_server.call(op, noun, verb, args);
   }

   /**
    * Scans every match and returns group 1 of the last one, failing with the whole text when there
    * is none. For a text holding 'scheduled as job 3' and later 'scheduled as job 7', it returns
    * 7.
    */
   private static String last(String regex, String text)
   {
      Matcher m = Pattern.compile(regex).matcher(text);
      String found = null;
      while (m.find())
      {
         found = m.group(1);
      }
      assertTrue(found != null, text);
      return found;
   }

   /**
    * Schedules the deletion of image as a job of the server's user, with no command line, the
    * user holding the job user role only meanwhile; returns the job's id.
    */
   private static String scheduleJob(String image) throws Exception
   {
      // The grant is refused when the user already holds the role, for example from the
      // scheduled-job test. granted records whether this call added the role, so the finally block
      // revokes only a grant made here.
      String role = "role=GH_JOB_USER, user=" + System.getProperty("user.name");
      boolean granted = call("grantRole", "role", "grant", role).startsWith(OK);
      try
      {
         // call() passes no -audit_cli, so the job is stored without a command line.
         return last("scheduled as job (\\d+)", call("deleteImage", "image", "delete",
               "image=" + image + ", schedule=2099-01-01T00:00:00Z"));
      }
      finally
      {
         if (granted)
         {
            assertTrue(call("revokeRole", "role", "revoke", role).startsWith(OK));
         }
      }
   }

   /** Calls op as carl, a user of the cluster who holds no job role. */
   private static String callAsOther(String op, String noun, String verb, String args)
         throws Exception
   {
      // A second grant is refused, and carl holds the role all the same.
      call("grantRole", "role", "grant", "role=GH_AUDIT_ADMIN, user=carl");
      // Both MBean operations take two String arguments: a braced parameter list and a braced
      // argument list.
      String[] sig = {String.class.getName(), String.class.getName()};
      // Names the caller and its cluster in the parameters; the uid and version are fixed values.
      String base = "-ghop_uid=1, -version=23.0.0.0.0, -clustername=" + s_cluster
            + ", -username=carl";
      // The key returned by authStart is written as the user's auth key and then sent as -authkey
      // with the job, so the job runs as that user and not as the server's own user.
      String key = (String)s_server.mbs().invoke(s_server.instance(), "authStart",
            new Object[] {"{" + base + "}", "{}"}, sig);
      new UserAuthImpl().writeAuthKey(new UserAuthElem("carl", key));
      return (String)s_server.mbs().invoke(s_server.instance(), op, new Object[] {"{" + base
            + ", -authkey=" + key + ", -rhpctl_cmdline_noun=" + noun + ", -rhpctl_cmdline_verb="
            + verb + "}", "{" + args + "}"}, sig);
   }

   @Test
   public void tagIsSetOnTheServersSiteAndUnset() throws Exception
   {
      // The same string targets the server's own cluster as a SITE for both set and unset.
      String site = "tags=T1, tgt_type=SITE, targets=" + s_cluster;
      assertTrue(call("addTag", "tag", "add", "tag=T1, desc=first tag").startsWith(OK));
      // A tag name that exists is refused.
      assertTrue(call("addTag", "tag", "add", "tag=T1").contains("PRGH-1213"));
      assertTrue(call("setTags", "tag", "set", site).startsWith(OK));
      String queried = call("queryTag", "tag", "query", "tag=T1");
      assertTrue(queried.contains("Description: first tag")
            && queried.contains("Tagged sites: " + s_cluster), queried);
      assertTrue(call("unsetTags", "tag", "unset", site).startsWith(OK));
      assertFalse(call("queryTag", "tag", "query", "tag=T1").contains("Tagged sites"));
      assertTrue(call("deleteTag", "tag", "delete", "tag=T1").startsWith(OK));
      // After deletion, the tag query returns an exception reply instead of an empty result.
      assertTrue(call("queryTag", "tag", "query", "tag=T1").contains("EXCEPTION"));
   }

   @Test
   public void auditRecordIsWrittenQueriedAndDeleted() throws Exception
   {
      // Raw parameters: the noun and verb form the operation shown as 'check probe', and
      // -audit_cli is the command that gets recorded. The reply carries the new record's id.
      String written = s_server.call("writeAudit", "-rhpctl_cmdline_noun=probe, "
            + "-rhpctl_cmdline_verb=check, -audit_cli=rhpctl check probe -n 1, "
            + "-audit_exitvalue=SUCCESS", "");
      assertTrue(written.startsWith(OK) && written.contains("-audit_id="), written);
      String queried = call("queryAudit", "audit", "query", "operation=check");
      assertTrue(queried.contains("Operation: 'check probe'")
            && queried.contains("Command: rhpctl check probe -n 1"), queried);
      // A range that ends before it starts is refused.
      String range = call("queryAudit", "audit", "query", "from=2030-01-01, to=2020-01-01");
      assertTrue(range.contains("PRGR-147"), range);
      // The delete gives only an upper date, far in the future, so this record falls in the range.
      assertTrue(call("deleteAudit", "audit", "delete", "to=2099-01-01").startsWith(OK));
      assertTrue(call("queryAudit", "audit", "query", "operation=check")
            .contains("There are no audit records."));
   }

   @Test
   public void auditPurgeByDateDeletesRecordWithoutOperation() throws Exception
   {
      // Written with no verb, the record has no operation.
      String written = s_server.call("writeAudit", "-rhpctl_cmdline_noun=purgeprobe, "
            + "-audit_cli=rhpctl purgeprobe, -audit_exitvalue=SUCCESS", "");
      assertTrue(written.startsWith(OK), written);
      // The record is found by its entity, the noun it was written with.
      assertTrue(call("queryAudit", "audit", "query", "entity=purgeprobe")
            .contains("Command: rhpctl purgeprobe"));
      assertTrue(call("deleteAudit", "audit", "delete", "to=2099-01-01").startsWith(OK));
      String queried = call("queryAudit", "audit", "query", "entity=purgeprobe");
      assertTrue(queried.contains("There are no audit records."), queried);
   }

   @Test
   public void scheduledJobIsModifiedAbortedAndDeleted() throws Exception
   {
      // The far-future schedule keeps the job from running, so it stays SCHEDULED until the abort.
      String schedule = "image=JOBIMG, schedule=2099-01-01T00:00:00Z";
      // Passed as raw parameters so that the job records the audit command line, which queryJob
      // later shows.
      String params = "-rhpctl_cmdline_noun=image, -rhpctl_cmdline_verb=delete, "
            + "-audit_cli=rhpctl delete image -image JOBIMG";
      // Scheduling needs the job user role, which the server's admin role does not include.
      String refused = s_server.call("deleteImage", params, schedule);
      assertTrue(refused.contains("PRGO-2149"), refused);
      assertTrue(call("grantRole", "role", "grant",
            "role=GH_JOB_USER, user=" + System.getProperty("user.name")).startsWith(OK));
      // This grant is never revoked, so later scheduleJob calls may find the role already held and
      // then leave it in place.
      String id = last("scheduled as job (\\d+)", s_server.call("deleteImage", params, schedule));
      String job = "jobid=" + id;
      String queried = call("queryJob", "job", "query", job);
      assertTrue(queried.contains("Command: rhpctl delete image -image JOBIMG")
            && queried.contains("Status: SCHEDULED"), queried);
      // The new schedule must show up verbatim in the next query.
      assertTrue(call("modifyJob", "job", "modify", job + ", schedule=2098-06-01T00:00:00Z")
            .startsWith(OK));
      assertTrue(call("queryJob", "job", "query", job).contains("2098-06-01T00:00:00Z"));
      assertTrue(call("abortJob", "job", "abort", job).startsWith(OK));
      assertTrue(call("queryJob", "job", "query", job).contains("Status: ABORTED"));
      // deleteJob takes a jobids list, unlike the single jobid used by the other job calls.
      assertTrue(call("deleteJob", "job", "delete", "jobids=" + id).startsWith(OK));
      // Once deleted, the job id is no longer found.
      assertTrue(call("queryJob", "job", "query", job).contains("PRGO-1831"));
   }

   @Test
   public void jobScheduledWithoutCommandLineIsStored() throws Exception
   {
      // Scheduled through call() with no -audit_cli; the job must still be stored and queryable.
      String queried = call("queryJob", "job", "query", "jobid=" + scheduleJob("NOCLIIMG"));
      assertTrue(queried.contains("Status: SCHEDULED"), queried);
   }

   @Test
   public void jobOfAnotherUserIsNotModified() throws Exception
   {
      // The job belongs to the server's own user; the second user holds only the audit admin role.
      String id = scheduleJob("MODIMG");
      String refused = callAsOther("modifyJob", "job", "modify",
            "jobid=" + id + ", job_status=FAILED");
      assertTrue(refused.contains("PRGO-2150"), refused);
      // The refused modify leaves the job's status unchanged.
      assertTrue(call("queryJob", "job", "query", "jobid=" + id).contains("Status: SCHEDULED"));
   }

   @Test
   public void latestJobIsNoneWhereTheUserMayQueryNoJob() throws Exception
   {
      // A job exists, yet the second user may see none, so latest= returns an empty OUTPUT element
      // instead of an error or that job.
      scheduleJob("LATESTIMG");
      String queried = callAsOther("queryJob", "job", "query", "latest=");
      assertTrue(queried.equals(OK + "<OUTPUT></OUTPUT>"), queried);
   }

   @Test
   public void osConfigCollectionIsEnabledAndDisabled() throws Exception
   {
      // The server's own cluster serves as the client whose OS configuration is collected.
      String client = "client=" + s_cluster;
      assertTrue(call("enableOsConfig", "osconfig", "enable", client).startsWith(OK));
      String queried = call("queryOsConfig", "osconfig", "query", client);
      // Enabling also creates a periodic job whose id the query reports; after disabling, that
      // line is gone.
      assertTrue(queried.contains("Configuration collection enabled: true")
            && queried.contains("Periodic job ID"), queried);
      assertTrue(call("disableOsConfig", "osconfig", "disable", client).startsWith(OK));
      queried = call("queryOsConfig", "osconfig", "query", client);
      assertTrue(queried.contains("Configuration collection enabled: false")
            && !queried.contains("Periodic job ID"), queried);
      // Disabling a collection that is not enabled is refused.
      assertTrue(call("disableOsConfig", "osconfig", "disable", client).contains("PRGO-1860"));
   }

   @Test
   public void serverIsQueriedAndRunsTheCommandItAllows() throws Exception
   {
      // The storage path is expected under the temporary folder the server was started in.
      String server = call("configServer", "server", "query", "");
      assertTrue(server.contains("Server site name: " + s_cluster)
            && server.contains("Storage path: " + s_dir.resolve("fpp.base/storage")), server);
      // With no peers registered, the reply is only the status, with no OUTPUT element.
      assertTrue(call("queryPeerserver", "peerserver", "query", "").equals(OK));
      // The server's own site is no peer server.
      assertTrue(call("queryPeerserver", "peerserver", "query", "server=" + s_cluster)
            .contains("PRGO-1058"));
      // The cluster home's own mgmtca names its arguments, host, working folder and home.
      String ran = call("executeCommand", "command", "execute", "command=mgmtca, command_args=-a;b");
      // The argument -a;b is split at the semicolon into two arguments, shown as 'mgmtca -a b'.
      // The reply also echoes the JVM's working folder and the cluster home under the server's
      // folder.
      assertTrue(ran.startsWith(OK) && ran.contains("<OUTPUT>mgmtca -a b on " + s_cluster + " in "
            + Paths.get("").toAbsolutePath() + ", home " + s_dir.resolve("stub/crs") + "</OUTPUT>"), ran);
      // Only that command is run.
      assertTrue(call("executeCommand", "command", "execute", "command=ls")
            .contains("BaseOp-execmd-1"));
   }

   @Test
   public void privateEndpointIsAddedAndDeleted() throws Exception
   {
      // Both endpoint calls carry this same authentication argument, and its JSON is passed whole
      // as one argument value.
      String auth = "oci_s2s={\"fakePrincipal\":\"tester\",\"serviceConfig\":"
            + "{\"serviceTenantId\":\"t1\",\"regionId\":\"r1\"}}";
      assertTrue(call("addPrivateEndpoint", "privateendpoint", "add", "zdm_payload="
            + "{\"customerIp\":\"127.0.0.1\",\"compartmentId\":\"c1\",\"subnetId\":\"s1\","
            + "\"endpointServiceId\":\"e1\"}, " + auth).startsWith(OK));
      // The new endpoint's id appears only in the progress output, not in the reply; last() takes
      // the final id field found there.
      String peId = last("\"id\":\"([^\"]+)\"", s_server.progress());
      assertTrue(s_server.progress().contains("\"natIp\":\"127.0.0.1\""), s_server.progress());
      // Deletion and the later add both name the endpoint by peId, not by the compartment, subnet
      // and service fields.
      String byId = "zdm_payload={\"customerIp\":\"127.0.0.1\",\"peId\":\"" + peId + "\"}, " + auth;
      assertTrue(call("deletePrivateEndpoint", "privateendpoint", "delete", byId).startsWith(OK));
      // The deleted endpoint is no longer found to be updated.
      String gone = call("addPrivateEndpoint", "privateendpoint", "add", byId);
      assertTrue(gone.contains("does not exist"), gone);
   }
}
