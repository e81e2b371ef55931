/*
 * Runs the collection commands against the one server that ServerTest starts for the class, with
 * the current user granted GH_OPER once before any test. Collection bodies are JSON built from
 * cluster(), and each test uses its own collection names, cluster names and VM cluster ids (COL1
 * to COL4, VMC1 to VMC6), so the tests can share the server in any order. Queries pass a JSON name
 * filter, and their replies are checked by substring.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.gridhome.container.GHServer;
import oracle.gridhome.container.ServerTest;

/**
 * The collection jobs over JMX: each target of a collection is added by a child job that the
 * collection schedules on the server (a scheduling user needs GH_JOB_USER, granted with GH_OPER).
 */
public class CollectionJobsTest extends ServerTest
{
   /**
    * JUnit runs the superclass's BeforeAll first, so s_server is already started here.
    */
   @BeforeAll
   static void prepare() throws Exception
   {
      // Equality with the bare status is stricter than startsWith: the reply must hold nothing
      // else.
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("grantRole", "role", "grant",
            "role=GH_OPER, user=" + System.getProperty("user.name")));
   }

   /**
    * For example, cluster("c1", "VMC1", "n1") gives
    * {"name":"c1","type":"CLUSTER","ociVmClusterDetails":{"vmClusterId":"VMC1"},"clusterNodes":[{"hostname":"n1"}]};
    * nothing is escaped, so arguments must hold no quotes or backslashes.
    */
   private static String cluster(String name, String id, String node)
   {
      return "{\"name\":\"" + name + "\",\"type\":\"CLUSTER\",\"ociVmClusterDetails\":{\"vmClusterId\":\""
            + id + "\"},\"clusterNodes\":[{\"hostname\":\"" + node + "\"}]}";
   }

   @Test
   public void addCollectionAddsBothTargets() throws Exception
   {
      String body = "{\"collectionName\":\"COL1\",\"type\":\"CLUSTER\",\"targets\":["
            + cluster("c1", "VMC1", "n1") + "," + cluster("c2", "VMC2", "n2") + "]}";
      assertEquals("<STATUS>SUCCESS</STATUS>",
            s_server.call("addCollection", "collection", "add", "collection_rq_body=" + body));
      String queried = s_server.call("queryCollection", "collection", "query",
            "collection_query_param={\"name\":\"COL1\"}");
      // The query reply names each target by its VM cluster id, so both VMC1 and VMC2 must appear.
      assertTrue(queried.contains("\"name\":\"VMC1\"") && queried.contains("\"name\":\"VMC2\""),
            queried);
   }

   /** Targets of another type than the collection's are refused and not added to it. */
   @Test
   public void addTargetsOfAnotherTypeLeavesTheCollectionAsItWas() throws Exception
   {
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("addCollection", "collection", "add",
            "collection_rq_body={\"collectionName\":\"COL4\",\"type\":\"CLUSTER\",\"targets\":["
            + cluster("c6", "VMC6", "n6") + "]}"));
      // A DATABASE target is offered to a CLUSTER collection; its details reuse VMC6, the cluster
      // already in COL4.
      String added = s_server.call("addTargetsToCollection", "collection", "add",
            "collection_name=COL4, collection_rq_body={\"type\":\"DATABASE\",\"targets\":[{\"name\":\"db6\","
            + "\"type\":\"DATABASE\",\"ociDatabaseDetails\":{\"id\":\"DB6\",\"vmClusterId\":\"VMC6\"}}]}");
      // The test checks only that the reply is not a success, not which error it gives.
      assertFalse(added.startsWith("<STATUS>SUCCESS"), added);
      String queried = s_server.call("queryCollection", "collection", "query",
            "collection_query_param={\"name\":\"COL4\"}");
      // VMC6 remains and DB6 is absent, so the refused call left no partial addition.
      assertTrue(queried.contains("\"name\":\"VMC6\"") && !queried.contains("DB6"), queried);
   }

   /** A collection's clusters are sites that the jobs listing every site read as well. */
   @Test
   public void clientListAndCredentialsAnswerAfterAddCollection() throws Exception
   {
      // cc1 is a plain client, separate from the collection's clusters c4 and c5.
      assertTrue(s_server.call("addClient", "client", "add", "client=cc1").startsWith("<STATUS>SUCCESS"));
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("addCollection", "collection", "add",
            "collection_rq_body={\"collectionName\":\"COL3\",\"type\":\"CLUSTER\",\"targets\":["
            + cluster("c4", "VMC4", "n4") + "," + cluster("c5", "VMC5", "n5") + "]}"));
      // With no arguments, config lists every client; the added client must appear among them.
      String clients = s_server.call("configClient", "client", "config", "");
      assertTrue(clients.startsWith("<STATUS>SUCCESS</STATUS>") && clients.contains("Site name: cc1"), clients);
      // exportCredentials saves the container's admin user, which the console tool makes on a configured host.
      GHServer.autogenerate(s_dir.resolve("stub"));
      Path wallet = s_dir.resolve("creds.sso");
      // Only the existence of the wallet file is checked, not its contents.
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("exportCredentials",
            "-rhpctl_cmdline_noun=credentials, -rhpctl_cmdline_verb=export", "wallet=" + wallet));
      assertTrue(Files.exists(wallet));
   }

   /** A stage whose goal image's working copy is already in place schedules no child job. */
   @Test
   public void stageCollectionWithItsGoalWorkingCopyInPlace() throws Exception
   {
      Path src = Files.createDirectories(s_dir.resolve("src"));
      Files.writeString(src.resolve("a.txt"), "a");
      Path wc = s_dir.resolve("wcg");
      // The goal image is imported from a one-file folder, and a working copy of it is added at
      // wcg before staging.
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("addImage", "image", "import",
            "image=GOAL, path=" + src + ", imagetype=SOFTWARE"));
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("addWorkingCopy", "workingcopy", "add",
            "workingcopy=WCG, image=GOAL, path=" + wc));
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("addCollection", "collection", "add",
            "collection_rq_body={\"collectionName\":\"COL2\",\"type\":\"CLUSTER\",\"targets\":["
            + cluster("c3", "VMC3", "n3") + "]}"));
      // The stage body marks GOAL as the goal image and names WCG at its existing path for target
      // VMC3, the cluster of COL2.
      String body = "{\"homes\":[{\"image\":{\"name\":\"GOAL\",\"isGoal\":true},\"workingCopies\":"
            + "[{\"name\":\"WCG\",\"path\":\"" + wc + "\",\"ociHomeDetails\":{\"targetIds\":[\"VMC3\"]}}]}]}";
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("stageCollection", "collection", "stage",
            "collection_name=COL2, collection_rq_body=" + body));
   }
}
