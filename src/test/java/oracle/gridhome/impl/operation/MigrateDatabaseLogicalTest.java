/*
 * Drives the migrateDatabase job on the shared server with a response file written for each
 * migration method. prepare builds the argument tail once, setting the system property fpp.base to
 * the server's folder before it encrypts the password. rsp writes the response file. listedPhases
 * asks the job only to list its phases and picks their names out of the reply. Tests compare those
 * lists, or look at a real run's reply and progress. The last test calls a private method of
 * BaseWorkflowPhase directly, through reflection.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.impl.gridhome.client.ClientFactoryImpl;
import oracle.gridhome.container.GHServer;
import oracle.gridhome.container.ServerTest;
import oracle.gridhome.impl.workflow.zdm.BaseWorkflowPhase;
import oracle.gridhome.impl.workflow.zdm.LogicalZdmWorkflowData;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;

/**
 * migrateDatabase with a logical response file over JMX: the workflow phases of the method, in
 * order, through SimpleWorkflow, against this machine's stand-in databases srcdb and tgtdb.
 */
public class MigrateDatabaseLogicalTest extends ServerTest
{
   /**
    * Arguments shared by every migrate call: source and target node are both this host, source_db
    * is srcdb, and the three password fields hold the same encrypted value.
    */
   static String s_args;

   @BeforeAll
   static void prepare() throws Exception
   {
      // passwords go encrypted with the server's key, as a client sends them
      System.setProperty("fpp.base", s_dir.resolve("fpp.base").toString());
      String pw = ClientFactoryImpl.encryptPassword("secret1");
      String host = GHServer.cluster();
      s_args = "sourcenode=" + host + ", targetnode=" + host + ", source_db=srcdb"
            + ", superuser_password=" + pw + ", tgtdb_admin_passwd=" + pw
            + ", srcdb_admin_passwd=" + pw;
   }

   /**
    * Writes <method>.rsp under s_dir and returns its path. Calling it again for the same method
    * rewrites the file and undoes any edit a test made. Both databases point at this host on port
    * 1521, with service names srcdb and tgtdb. The last empty string makes the file end with a
    * newline.
    */
   private static Path rsp(String method) throws Exception
   {
      String host = GHServer.cluster();
      return Files.writeString(s_dir.resolve(method + ".rsp"), String.join("\n",
            "MIGRATION_METHOD=" + method,
            "DATA_TRANSFER_MEDIUM=COPY",
            "SOURCEDATABASE_ADMINUSERNAME=system",
            "SOURCEDATABASE_CONNECTIONDETAILS_HOST=" + host,
            "SOURCEDATABASE_CONNECTIONDETAILS_PORT=1521",
            "SOURCEDATABASE_CONNECTIONDETAILS_SERVICENAME=srcdb",
            "TARGETDATABASE_ADMINUSERNAME=system",
            "TARGETDATABASE_CONNECTIONDETAILS_HOST=" + host,
            "TARGETDATABASE_CONNECTIONDETAILS_PORT=1521",
            "TARGETDATABASE_CONNECTIONDETAILS_SERVICENAME=tgtdb",
            "GOLDENGATEHUB_URL=https://" + host, ""));
   }

   private static List<String> listedPhases(String method) throws Exception
   {
      // list_phase=true makes the job answer with its phase list, and the reply must still start
      // with SUCCESS.
      String out = s_server.call("migrateDatabase", "database", "migrate",
            "responsefile=" + rsp(method) + ", list_phase=true, " + s_args);
      assertTrue(out.startsWith("<STATUS>SUCCESS</STATUS>"), out);
      List<String> names = new ArrayList<>();
      // Each phase name is a ZDM_ word directly before </OUTPUT>. Matches are collected in the
      // order found, so the list keeps the server's order.
      Matcher m = Pattern.compile("(ZDM_[A-Z_]+)</OUTPUT>").matcher(out);
      while (m.find())
      {
         names.add(m.group(1));
      }
      return names;
   }

   /**
    * The run goes through the phases in order and stops in the first one that needs a real
    * database, the validation of the target, with the connection failure.
    */
   @Test
   public void migrateRunsPhasesUntilOneNeedsADatabase() throws Exception
   {
      String out = s_server.call("migrateDatabase", "database", "migrate",
            "responsefile=" + rsp("OFFLINE_LOGICAL") + ", " + s_args);
      assertTrue(out.contains("EXCEPTION") && out.contains("ValidateTargetDbLogicalZdm")
            && out.contains("failed to connect to database") && out.contains("tgtdb"), out);
      // Progress must show that ZDM_VALIDATE_TGT was reached and that
      // ZDM_VALIDATE_DATAPUMP_SETTINGS_SRC, the next phase in the offline list, was not.
      String progress = s_server.progress();
      assertTrue(progress.contains("ZDM_VALIDATE_TGT"), progress);
      assertTrue(!progress.contains("ZDM_VALIDATE_DATAPUMP_SETTINGS_SRC"), progress);
   }

   /** A response file that names no target database fails in the validation of the target with PRGZ-1164. */
   @Test
   public void migrateWithoutTargetDatabaseSaysSo() throws Exception
   {
      Path file = rsp("OFFLINE_LOGICAL");
      // Every TARGETDATABASE_ line is dropped from the freshly written file, leaving the source
      // and hub settings.
      Files.write(file, Files.readAllLines(file).stream()
            .filter(l -> !l.startsWith("TARGETDATABASE_")).toList());
      String out = s_server.call("migrateDatabase", "database", "migrate",
            "responsefile=" + file + ", " + s_args);
      // The failure must come from the job's own check, not from a NullPointerException.
      assertTrue(out.contains("EXCEPTION") && out.contains("PRGZ-1164")
            && !out.contains("NullPointerException"), out);
   }

   /** The phases follow the method: replication only online, tablespace transport for XTTS. */
   @Test
   public void listedPhasesFollowTheMethod() throws Exception
   {
      List<String> offline = listedPhases("OFFLINE_LOGICAL");
      // The offline method gives exactly these nineteen phases in this order, and none of them has
      // GG in its name.
      assertEquals(List.of("ZDM_VALIDATE_TGT", "ZDM_VALIDATE_DATAPUMP_SETTINGS_SRC",
            "ZDM_VALIDATE_DATAPUMP_SETTINGS_TGT", "ZDM_SETUP_SRC", "ZDM_SETUP_TGT", "ZDM_FIXUP_TGT",
            "ZDM_PRE_MIGRATION_ADVISOR", "ZDM_DATAPUMP_ESTIMATE_SRC", "ZDM_PREPARE_DATAPUMP_SRC",
            "ZDM_PREPARE_DATAPUMP_TGT", "ZDM_DATAPUMP_EXPORT_SRC", "ZDM_TRANSFER_DUMPS_SRC",
            "ZDM_DATAPUMP_IMPORT_TGT", "ZDM_POST_DATAPUMP_SRC", "ZDM_POST_DATAPUMP_TGT",
            "ZDM_REFRESH_MVIEW_TGT", "ZDM_POST_ACTIONS", "ZDM_CLEANUP_SRC", "ZDM_CLEANUP_TGT"),
            offline);
      List<String> online = listedPhases("ONLINE_LOGICAL");
      // Online puts the hub check second, right after the target check. The extract is created
      // before the export, and lag is watched before the switchover.
      assertEquals("ZDM_VALIDATE_GG_HUB", online.get(1));
      assertTrue(online.indexOf("ZDM_CREATE_GG_EXTRACT_SRC") < online.indexOf("ZDM_DATAPUMP_EXPORT_SRC")
            && online.indexOf("ZDM_MONITOR_GG_LAG") < online.indexOf("ZDM_SWITCHOVER_APP"), online.toString());
      List<String> xtts = listedPhases("OFFLINE_XTTS");
      // XTTS backs up tablespaces in place of the Data Pump export.
      assertTrue(xtts.contains("ZDM_XTTS_BACKUP_FULL_SRC") && !xtts.contains("ZDM_DATAPUMP_EXPORT_SRC"),
            xtts.toString());
   }

   /**
    * Reload names of one type that add up to more than 800 characters give one filter per sub
    * list, and every name stays in one of them.
    */
   @Test
   public void reloadFiltersKeepEverySubList() throws Exception
   {
      // Three USER objects of owner HR, each named by 300 copies of one letter, so the names come
      // to 900 characters together.
      List<ZdmPayload.DatabaseObject> objects = new ArrayList<>();
      for (String c : new String[] { "A", "B", "C" })
      {
         objects.add(ZdmPayload.DatabaseObject.builder().objectType(ZdmPayload.DatabaseObject.ObjectType.USER)
               .owner("HR").objectName(c.repeat(300)).build());
      }
      // The method is private, so it is found by its exact parameter types and opened with
      // setAccessible before invoke.
      Method reload = BaseWorkflowPhase.class.getDeclaredMethod("getFilterExprMapReload", List.class,
            LogicalZdmWorkflowData.class, DatabaseConnectionDetails.class, String.class);
      reload.setAccessible(true);
      // The workflow data and connection details are null here, so only the object list and the
      // owner HR feed the result.
      Map<?, ?> filters = (Map<?, ?>) reload.invoke(new BaseWorkflowPhase(), objects, null, null, "HR");
      String all = filters.values().toString();
      // The 900 characters must come out as two filters, and the first name and the last name must
      // both appear among their values.
      assertEquals(2, filters.size(), all);
      assertTrue(all.contains("A".repeat(300)) && all.contains("C".repeat(300)), all);
   }
}
