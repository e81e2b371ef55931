/*
 * Runs the database jobs through the shared server of ServerTest against homes whose tools are
 * shell scripts, each of which appends its own path and arguments to one log. homes() builds these
 * homes once, imports them as images and copies them into working copies; each test then adds its
 * own database under a name no other test uses, because the log and the resource property files
 * under stub/crs are shared by every test and the test order is not fixed. Tests check a job by
 * its reply, by lines in the log, and by those property files, which the dbca and srvctl scripts
 * write and which online() edits.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.gridhome.container.GHServer;
import oracle.gridhome.container.ServerTest;

/**
 * The database jobs over JMX on one started server, on working copies of database homes made
 * under the test's folder: their tools log their command lines to tools.log; their dbca
 * registers the database it creates with the stand-in cluster (and drops the resource of a PDB
 * it deletes or unplugs, and makes that of a PDB it plugs) and their srvctl moves it to another
 * home, as a host's tools do.
 */
public class DatabaseJobsTest extends ServerTest
{
   /**
    * The whole reply of a job that succeeds with no output; tests compare with equals where
    * nothing else is expected and use startsWith where the reply carries output after it.
    */
   private static final String OK = "<STATUS>SUCCESS</STATUS>";

   /**
    * Set in homes() before any home is built, because loggedScript writes this path into every
    * script; entries from earlier tests stay, so matches rely on distinct database names and
    * paths.
    */
   private static Path s_log;

   /**
    * Targets this host through -client_node and adds an audit line of the form "rhpctl <verb>
    * <noun>"; for example, upgrade of a database gives "-audit_cli=rhpctl upgrade database".
    */
   private static String call(String op, String noun, String verb, String args) throws Exception
   {
      return s_server.call(op, "-rhpctl_cmdline_noun=" + noun + ", -rhpctl_cmdline_verb=" + verb
            + ", -client_node=" + GHServer.cluster() + ", -audit_cli=rhpctl " + verb + " " + noun, args);
   }

   /**
    * The script's first line appends "$0 $*", so a log line reads as the script's full path
    * followed by its arguments, e.g. "<dir>/wcs/WCA/bin/dbca -createDatabase -silent -gdbName
    * dba", which is the form the tests search for.
    */
   private static void loggedScript(Path file, String body) throws Exception
   {
      script(file, "echo \"$0 $*\" >> " + s_log + "\n" + body);
   }

   /** A database home of the version, imported as the image and copied to the working copies. */
   private static void home(String image, String version, String... wcs) throws Exception
   {
      Path home = s_dir.resolve("homes/" + image);
      // $db stays literal in Java and is expanded by the shell when dbca or srvctl runs, so one
      // path template serves every database.
      String reg = s_dir.resolve("stub/crs") + "/ora.$db.db.properties";
      // The opatch script reports each directory name under inventory/oneoffs as a patch, so every
      // home lists this one; a home whose folder already holds another directory lists one more.
      // createDirectories accepts such folders made beforehand.
      Files.createDirectories(home.resolve("inventory/oneoffs/31234567"));
      Files.createDirectories(home.resolve("dbs"));
      // An empty autoupgrade.jar, so that the upgrade job finds a path that it then passes to java
      // -jar.
      Files.writeString(Files.createDirectories(home.resolve("rdbms/admin")).resolve("autoupgrade.jar"), "");
      for (String tz : new String[] {"timezone_43.dat", "timezlrg_43.dat"})
      {
         Files.writeString(Files.createDirectories(home.resolve("oracore/zoneinfo")).resolve(tz), "");
      }
      // Forwards to the system perl with every argument after logging, so perl scripts that the
      // jobs run still execute and are recorded.
      loggedScript(home.resolve("perl/bin/perl"), "exec perl \"$@\"");
      // These tools only log their call and do nothing else.
      for (String tool : new String[] {"bin/oracle", "bin/sqlplus", "bin/dbua", "OPatch/datapatch", "jdk/bin/java", "root.sh",
                                       "runInstaller", "javavm/install/jvmpreinst.pl"})
      {
         loggedScript(home.resolve(tool), "");
      }
      // Holds the image name, so a copy of this file shows which home it came from; the OJVM test
      // expects "WCJ" in the old home's classes.bin.patch.
      Files.writeString(Files.createDirectories(home.resolve("javavm/admin")).resolve("classes.bin"), image);
      loggedScript(home.resolve("bin/oraversion"), "echo " + version);
      loggedScript(home.resolve("bin/skgxpinfo"), "echo udp");
      // Lists inventory/oneoffs next to the script: "lspatches" prints "<id>;patch" per directory,
      // "lsinventory" prints an applied line plus "Patch is rolling: true", and every call ends
      // with "OPatch succeeded.". A nested patch path such as 36000002/files/javavm shows only as
      // 36000002.
      loggedScript(home.resolve("OPatch/opatch"), "for p in $(ls \"$(dirname \"$0\")/../inventory/oneoffs\"); do case $1 in"
            + " lspatches) echo \"$p;patch\";; lsinventory) echo \"Patch  $p     : applied on Mon Jan 01 00:00:00 UTC 2024\";"
            + " echo '   Patch is rolling: true';; esac; done; echo 'OPatch succeeded.'");
      String pdb = s_dir.resolve("stub/crs") + "/ora.$db.$pdb.pdb.properties";
      // "set -- $*" splits the arguments again into single words before the flag loop. A -pdbName
      // without -createPDBFrom removes the PDB's resource file, so an unplug of dbf's pdb2 deletes
      // ora.dbf.pdb2.pdb.properties; a -pdbName with it writes OPEN_MODE=MOUNTED there. Without
      // -pdbName it writes the database resource with ORACLE_HOME taken from the script's own
      // folder and STATE=OFFLINE. Each exec ends the script at that branch.
      loggedScript(home.resolve("bin/dbca"), String.join("\n", "set -- $*", "h=$(cd \"$(dirname \"$0\")/..\" && pwd)",
            "while [ $# -gt 0 ]; do case $1 in -gdbName|-sourceDB) db=$2;; -databaseConfigType) type=$2;; -pdbName) pdb=$2;;"
            + " -createAsContainerDatabase) cdb=$2;; -createPDBFrom) from=$2;; esac; shift; done",
            "[ -z \"$pdb\" ] || [ -n \"$from\" ] || exec rm " + pdb, "[ -z \"$pdb\" ] || exec echo OPEN_MODE=MOUNTED > " + pdb,
            "printf 'TYPE=ora.database.type\\nDB_UNIQUE_NAME=%s\\nORACLE_HOME=%s\\nDATABASE_TYPE=%s\\nVERSION=%s\\n"
            + "CDB=%s\\nNODES=%s\\nSTATE=OFFLINE\\n' $db $h $type " + version + " $cdb $(hostname -s) > " + reg));
      // Only "srvctl modify database" changes anything: "-d dbm -o <dir>/wcs/WCB" rewrites the
      // ORACLE_HOME line of ora.dbm.db.properties to that path. Every other call exits 0 after
      // logging.
      loggedScript(home.resolve("bin/srvctl"), String.join("\n", "set -- $*", "[ \"$1 $2\" = 'modify database' ] || exit 0",
            "while [ $# -gt 0 ]; do case $1 in -d) db=$2;; -o) oh=$2;; esac; shift; done",
            "sed -i \"s|^ORACLE_HOME=.*|ORACLE_HOME=$oh|\" " + reg));
      // As root the working copies belong to nobody; the PDB test that runs only as root relies on
      // this to get CDBs of another owner.
      String owner = "root".equals(System.getProperty("user.name")) ? ", user=nobody" : "";
      assertEquals(OK, call("addImage", "image", "import", "image=" + image + ", path=" + home));
      for (String wc : wcs)
      {
         // The server's progress text is the failure message, showing where the job stopped.
         assertEquals(OK, call("addWorkingCopy", "workingcopy", "add", "workingcopy=" + wc + ", image=" + image
               + ", path=" + s_dir.resolve("wcs/" + wc) + ", oraclebase=" + s_dir.resolve("base")
               + ", storagetype=LOCAL" + owner), s_server.progress());
      }
   }

   private static String addDatabase(String wc, String db) throws Exception
   {
      // The job runs the working copy's dbca, which leaves ora.<db>.db.properties with
      // STATE=OFFLINE.
      return call("addDatabase", "database", "add", "workingcopy=" + wc + ", dbname=" + db + ", dbtype=SINGLE, node="
            + GHServer.cluster());
   }

   /** Marks the database as running on this node, with the PDBs pdb1 (open) and pdb2 (mounted). */
   private static void online(String db) throws Exception
   {
      // Must follow addDatabase: readString fails when dbca has not yet written the resource file.
      Path crs = s_dir.resolve("stub/crs"), res = crs.resolve("ora." + db + ".db.properties");
      // STATE=OFFLINE becomes STATE=ONLINE plus a RUNNING_NODES line naming this cluster.
      Files.writeString(res, Files.readString(res).replace("STATE=OFFLINE", "STATE=ONLINE\nRUNNING_NODES=" + GHServer.cluster()));
      Files.writeString(crs.resolve("ora." + db + ".pdb1.pdb.properties"), "OPEN_MODE=READ WRITE\n");
      Files.writeString(crs.resolve("ora." + db + ".pdb2.pdb.properties"), "OPEN_MODE=MOUNTED\n");
   }

   private static String upgrade(String db) throws Exception
   {
      // WCB holds the 23.0.0.0.0 home, so a database added on WC19 (19.22.0.0.0) goes up one
      // version.
      return call("upgradeDatabase", "database", "upgrade", "dbname=" + db + ", destworkingcopy=WCB");
   }

   @BeforeAll
   static void homes() throws Exception
   {
      s_log = s_dir.resolve("tools.log");
      // WCA and WCB are two copies of one image, so a move between them changes only the home
      // path.
      home("DB23", "23.0.0.0.0", "WCA", "WCB");
      home("DB19", "19.22.0.0.0", "WC19");
   }

   @Test
   public void addedDatabaseIsCreatedByDbcaAndShowsInTheQuery() throws Exception
   {
      assertEquals(OK, addDatabase("WCA", "dba"), s_server.progress());
      assertTrue(Files.readString(s_log).contains(s_dir.resolve("wcs/WCA/bin/dbca") + " -createDatabase -silent -gdbName dba"));
      String wc = call("configWorkingCopy", "workingcopy", "query", "workingcopy=WCA");
      assertTrue(wc.contains("Configured databases: dba"), wc);
      String db = call("configDatabase", "database", "query", "dbname=dba");
      assertTrue(db.startsWith(OK) && db.contains("dba") && !db.contains("NO_DB"), db);
   }

   @Test
   public void movedDatabaseTakesItsFilesAndRegistryEntryToTheNewHome() throws Exception
   {
      // The database is never put online, and the move skips the CVU checks and datapatch.
      assertEquals(OK, addDatabase("WCA", "dbm"), s_server.progress());
      Path from = s_dir.resolve("wcs/WCA"), to = s_dir.resolve("wcs/WCB");
      // Files written into the old home after creation; the last asserts expect them in the new
      // home.
      Files.writeString(from.resolve("dbs/spfiledbm.ora"), "dbm");
      Files.writeString(Files.createDirectories(from.resolve("network/admin")).resolve("tnsnames.ora"), "DBM =\n  (x)\n");
      String moved = call("moveDatabase", "database", "move", "oldworkingcopy=WCA, newworkingcopy=WCB, dbname=dbm,"
            + " skipcvuprecheck=true, skipcvupostcheck=true, nodatapatch=true");
      assertTrue(moved.startsWith(OK), moved + s_server.progress());
      // The move repoints the registry entry by calling srvctl of the destination home with that
      // home as -o.
      assertTrue(Files.readString(s_log).contains(to.resolve("bin/srvctl") + " modify database -d dbm -o " + to));
      assertTrue(Files.readString(s_dir.resolve("stub/crs/ora.dbm.db.properties")).contains("ORACLE_HOME=" + to));
      assertEquals("dbm", Files.readString(to.resolve("dbs/spfiledbm.ora")));
      assertTrue(Files.readString(to.resolve("network/admin/tnsnames.ora")).contains("DBM ="));
   }

   @Test
   public void movedRunningDatabaseIsCheckedAndPatchedByTheNewHome() throws Exception
   {
      assertEquals(OK, addDatabase("WCA", "dbr"), s_server.progress());
      online("dbr");
      String moved = call("moveDatabase", "database", "move", "oldworkingcopy=WCA, newworkingcopy=WCB, dbname=dbr");
      assertTrue(moved.startsWith(OK), moved + s_server.progress());
      Path to = s_dir.resolve("wcs/WCB");
      // Both datapatch runs come from the destination home because the database is running.
      assertTrue(Files.readString(s_log).contains(to.resolve("OPatch/datapatch") + " -sanity_checks"));
      assertTrue(Files.readString(s_log).contains(to.resolve("OPatch/datapatch") + " -verbose"));
   }

   /** Moves a new running database from WCA to the new working copy wc of a home with one more patch (its folder patch). */
   private static void moveToPatchedHome(String db, String wc, String patch) throws Exception
   {
      // Made before home() so that the image of wc lists this patch next to 31234567; wc serves as
      // both image and working copy name.
      Files.createDirectories(s_dir.resolve("homes/" + wc + "/inventory/oneoffs/" + patch));
      home(wc, "23.0.0.0.0", wc);
      assertEquals(OK, addDatabase("WCA", db), s_server.progress());
      online(db);
      String moved = call("moveDatabase", "database", "move", "oldworkingcopy=WCA, newworkingcopy=" + wc + ", dbname=" + db);
      assertTrue(moved.startsWith(OK), moved + s_server.progress());
   }

   @Test
   public void runningDatabaseMovesToAHomeWithOneMorePatch() throws Exception
   {
      moveToPatchedHome("dbn", "WCN", "36000001");
   }

   @Test
   public void moveToAHomeWithAnOjvmPatchRunsTheOjvmPreinstallScriptOfTheOldHome() throws Exception
   {
      moveToPatchedHome("dbj", "WCJ", "36000002/files/javavm");
      Path from = s_dir.resolve("wcs/WCA");
      assertTrue(Files.readString(s_log).contains(from.resolve("javavm/install/jvmpreinst.pl").toString()));
      // classes.bin of the destination holds its image name, so "WCJ" here shows that the new
      // home's file was copied beside the old one as classes.bin.patch.
      assertEquals("WCJ", Files.readString(from.resolve("javavm/admin/classes.bin.patch")));
   }

   @Test
   public void upgradedDatabaseRunsTheAutoupgradeOfTheNewHome() throws Exception
   {
      assertEquals(OK, addDatabase("WC19", "dbu"), s_server.progress());
      String upgraded = call("upgradeDatabase", "database", "upgrade", "dbname=dbu, destworkingcopy=WCB,"
            + " autoupg_grp_option=no");
      assertTrue(upgraded.startsWith(OK), upgraded + s_server.progress());
      Path to = s_dir.resolve("wcs/WCB");
      assertTrue(Files.readString(s_log).contains(to.resolve("jdk/bin/java") + " -jar "
            + to.resolve("rdbms/admin/autoupgrade.jar") + " -config "));
      // The finished upgrade holds no lock on the database: it is upgraded again.
      String again = call("upgradeDatabase", "database", "upgrade", "dbname=dbu, destworkingcopy=WCB,"
            + " autoupg_grp_option=no");
      assertTrue(again.startsWith(OK), again);
   }

   /** A DBUA upgrade runs the destination's dbua, with the DBUA_ARGS_<version> preference alone when no DBUA_ARGS is set. */
   @Test
   public void dbuaUpgradeTakesTheVersionPreferenceAlone() throws Exception
   {
      // A separate home, so WCB's history and tools stay as the other tests expect.
      home("DBUA", "23.0.0.0.0", "WCU");
      Path conf = Files.createDirectories(s_dir.resolve("fpp.base/crsdata/" + GHServer.cluster() + "/rhp/conf"));
      // APPEND keeps any preferences already in the file; only the versioned key is set, with no
      // plain DBUA_ARGS.
      Files.writeString(conf.resolve("rhp.pref"), "DBUA_ARGS_23.0.0.0=-recompile_invalid_objects true\n",
            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
      assertEquals(OK, addDatabase("WC19", "dbw"), s_server.progress());
      online("dbw");
      Path fra = s_dir.resolve("fra");
      Files.createDirectories(fra.resolve("DBW/archivelog"));
      // Without this parameter file the upgrade fails, as
      // upgradeOfRunningDatabaseWithoutParameterFileNamesTheFile shows.
      Files.writeString(s_dir.resolve("wcs/WC19/dbs/initdbw.ora"), "*.db_recovery_file_dest='" + fra + "'\n");
      String upgraded = call("upgradeDatabase", "database", "upgrade", "dbname=dbw, destworkingcopy=WCU, upgrade_method=DBUA");
      // Read once after the job, so the success check and the argument check see the same text.
      String progress = s_server.progress();
      assertTrue(upgraded.startsWith(OK), upgraded + progress);
      assertTrue(Files.readString(s_log).contains(s_dir.resolve("wcs/WCU/bin/dbua") + " -silent -dbname dbw "));
      assertTrue(progress.contains("Additional DBUA arguments specified by user are -recompile_invalid_objects true"),
            progress);
   }

   @Test
   public void upgradeOfRunningDatabaseReadsItsRecoveryAreaAndArchivedLogs() throws Exception
   {
      assertEquals(OK, addDatabase("WC19", "dbv"), s_server.progress());
      online("dbv");
      // Its parameter file names its recovery area, where it archives its logs in ARCHIVELOG mode.
      Path fra = s_dir.resolve("fra");
      // The archived log folder is named in upper case after the database.
      Files.createDirectories(fra.resolve("DBV/archivelog"));
      Files.writeString(s_dir.resolve("wcs/WC19/dbs/initdbv.ora"), "*.db_recovery_file_dest='" + fra + "'\n");
      String upgraded = upgrade("dbv");
      assertTrue(upgraded.startsWith(OK), upgraded + s_server.progress());
   }

   @Test
   public void upgradeOfStoppedDatabaseIsRefusedByTheClusterHelper() throws Exception
   {
      assertEquals(OK, addDatabase("WC19", "dbs"), s_server.progress());
      // dbs is never put online, so the helper that reads the recovery area refuses it.
      assertTrue(upgrade("dbs").contains("UPGRADE_DATABASE_FAILED"));
      assertTrue(s_server.log().contains("rhphelper -getFRAValue needs a running database instance; dbs is not running"));
   }

   @Test
   public void upgradeOfRunningDatabaseWithoutParameterFileNamesTheFile() throws Exception
   {
      assertEquals(OK, addDatabase("WC19", "dbp"), s_server.progress());
      online("dbp");
      assertTrue(upgrade("dbp").contains("UPGRADE_DATABASE_FAILED"));
      // The database runs, but WC19/dbs has no initdbp.ora, and the failure names that path.
      assertTrue(s_server.log().contains("no parameter file " + s_dir.resolve("wcs/WC19/dbs/initdbp.ora")));
   }

   @Test
   public void datapatchRunsForARunningCdbWithItsPdbs() throws Exception
   {
      assertEquals(OK, addDatabase("WCB", "dbd"), s_server.progress());
      online("dbd");
      String applied = call("applyDatapatch", "datapatch", "apply", "workingcopy=WCB, dbname=dbd");
      assertEquals(OK, applied, s_server.progress());
      assertTrue(Files.readString(s_log).contains(s_dir.resolve("wcs/WCB/OPatch/datapatch") + " -verbose"));
   }

   /** A database that was down is started for datapatch and stopped again when datapatch fails. */
   @Test
   public void stoppedDatabaseIsStoppedAgainAfterAFailedDatapatch() throws Exception
   {
      // A separate home, so the failing datapatch set on the next line affects no other working
      // copy.
      home("DBDP", "23.0.0.0.0", "WCDP");
      // Overwrites the copy's datapatch after the working copy is made; this script writes nothing
      // to the log and always exits 1.
      script(s_dir.resolve("wcs/WCDP/OPatch/datapatch"), "exit 1");
      assertEquals(OK, addDatabase("WCDP", "dbx"), s_server.progress());
      String applied = call("applyDatapatch", "datapatch", "apply", "workingcopy=WCDP, dbname=dbx");
      assertTrue(applied.contains("EXCEPTION"), applied);
      // The database was offline before the job, so its resource must be offline again after the
      // failure.
      assertTrue(Files.readString(s_dir.resolve("stub/crs/ora.dbx.db.properties")).contains("STATE=OFFLINE"));
   }

   @Test
   public void movedPdbsAreUnpluggedByTheSourceHomeAndPluggedByTheDestinationHome() throws Exception
   {
      assertEquals(OK, addDatabase("WCA", "dbf"), s_server.progress());
      assertEquals(OK, addDatabase("WCB", "dbt"), s_server.progress());
      online("dbf");
      online("dbt");
      // All PDBs of dbf but pdb1: the cluster helper lists them.
      String moved = call("movePdbDatabase", "database", "movepdb", "source_cdb=dbf, dest_cdb=dbt, excludepdblist=pdb1");
      assertEquals(OK, moved, s_server.progress());
      String log = Files.readString(s_log);
      // Only pdb2 is moved, since pdb1 is excluded; the unplug runs the dbca of dbf's home WCA.
      assertTrue(log.contains(s_dir.resolve("wcs/WCA/bin/dbca") + " -unplugDatabase -silent -sourceDB dbf -pdbName pdb2 "), log);
      assertTrue(log.contains(s_dir.resolve("wcs/WCB/bin/dbca") + " -createPluggableDatabase -silent -sourceDB dbt -pdbName pdb2 "));
      // The dbca unplug branch removed this file, since that call carries -pdbName with no
      // -createPDBFrom.
      assertTrue(Files.notExists(s_dir.resolve("stub/crs/ora.dbf.pdb2.pdb.properties")));
   }

   /** CDBs of another owner (working copies of nobody, made as root) are asked through the helper, which needs a running instance. */
   @Test
   public void pdbMoveFromAStoppedCdbOfAnotherOwnerSaysItHasNoRunningInstance() throws Exception
   {
      // Skips the test unless it runs as root, the only case where home() gives working copies to
      // nobody.
      assumeTrue("root".equals(System.getProperty("user.name")));
      assertEquals(OK, addDatabase("WCA", "dbg"), s_server.progress());
      assertEquals(OK, addDatabase("WCB", "dbh"), s_server.progress());
      String moved = call("movePdbDatabase", "database", "movepdb", "source_cdb=dbg, dest_cdb=dbh, pdb_name=pdb1");
      // Neither CDB is put online, so the helper has no running instance of dbg to ask.
      assertTrue(moved.contains("Database dbg has no running instance."), moved);
   }

   @Test
   public void deletedPdbGoesAndItsCdbStays() throws Exception
   {
      assertEquals(OK, addDatabase("WCA", "dbc"), s_server.progress());
      online("dbc");
      assertEquals(OK, call("deletePdbDatabase", "database", "deletepdb", "workingcopy=WCA, cdb_name=dbc, pdb_name=pdb1"),
            s_server.progress());
      // dbca removed only pdb1's resource; the database query still finds dbc.
      assertTrue(Files.notExists(s_dir.resolve("stub/crs/ora.dbc.pdb1.pdb.properties")));
      String db = call("configDatabase", "database", "query", "dbname=dbc");
      assertTrue(db.startsWith(OK) && !db.contains("NO_DB"), db);
   }
}
