package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl
{
   private RemoteUserInfo uInfo;

   /**
    * toString returns the helper action name, not the constant name. That string appears in
    * traces.
    */
   enum DBCmd
   {
      RUN_OJVM_SCRIPT("runOJVMRollScript"),
      ROLLBACK_OJVM_SCRIPT("rollbackOJVMRollScript"),
      MODIFY_DB("modifydatabase"),
      STATUS_DB("statusdatabase"),
      START_INST("startinstance"), STOP_INST("stopinstance"), TRANSFER_INST("transferinstance"),
      RRP_ENABLE_ALL_PATCH("rrpEnableAllPatch"),
      UPDATE_TNS_ADMIN("updateTnsAdmin"), UPDATE_ORA_TAB("updateOraTab"), RUN_DATAPATCH_CHECKS("applySqlPatchChecks"),
      EXEC_OPATCH("execOpatch");

      private String m_value = null;
      private DBCmd (String value)
      {
         m_value = value;
      }

      public String toString()
      {
         return (m_value);
      }
   }

   /**
    * Runs one DBCmd against every database in m_dbs at once, all from the same home and owner.
    * m_dbs must be set before any call, since its size fixes the number of commands.
    */
   class DBParallelOp
   {
      private String m_dbHome = null;
      private List<String> m_dbs = null;
      private String m_dbOwner = null;
      private Version m_dbVersion = null;
      private RemoteUserInfo m_uInfo = null;
      private String m_targetNode = null;

      /**
       * Packs the per-database node lists into one argument shaped "db:nodes|db:nodes". Each list
       * is written by Utils.strListToList2. The same string and CRS home go to every database's
       * command.
       */
      Map<String,String> rrpEnableAllPatch(Map<String,List<String>> dbSID, String crsHome)
         throws CompositeOperationException, OperationException
      {
         String mapAsString = dbSID.entrySet().stream()
            .map(e -> e.getKey() + ":" + Utils.strListToList2(e.getValue()))
            .collect(Collectors.joining("|"));
         Map<String,CommandResult> resultMap =
               execute(DBCmd.RRP_ENABLE_ALL_PATCH, new ArrayList<>(Arrays.asList(mapAsString, crsHome)));

         Map<String,String> retval = new HashMap<>();
         Map<Object,Exception> errMap = new HashMap<>();
         for (String db : resultMap.keySet()) {
            CommandResult cr = resultMap.get(db);
            // Successes are traced as they are found, but the map is returned only if every
            // database succeeded. Any failure discards it and throws one
            // CompositeOperationException keyed by database name.
            if (cr.getStatus() == true) {
               Trace.out("start succeeded for DB %s", db);
               String[] outputArr = cr.getOutputString();
               String output = Utils.strArrToString(outputArr, LSEP);
               Trace.out("start output for DB %s : %s", new Object[] {db, output});
               retval.put(db, output);
            } else {
               Trace.out("start failed for DB %s with error : %s",
                         new Object[] {db, cr.getException().getMessage()});
               errMap.put(db, new Exception(cr.getException()));
            }
         }
         if (!errMap.isEmpty()) {
            throw new CompositeOperationException(errMap);
         }
         return retval;
      }

      /**
       * Each value is either a List of online node names or the Exception for that database.
       * Callers must test the type before casting. Blank output gives an empty list, and "n1,n2"
       * gives ["n1","n2"].
       */
      Map<String,Object> getDatabaseStatus()
         throws OperationException
      {
         Map<String,CommandResult> resultMap = execute(DBCmd.STATUS_DB, new ArrayList<>());
         Map<String,Object> retval = new HashMap<>();
         for (String db : resultMap.keySet()) {
            CommandResult cr = resultMap.get(db);
            if (cr.getStatus() == true) {
               Trace.out("cmd succeeded for DB %s", db);
               String[] outputArr = cr.getOutputString();
               String output = Utils.strArrToString(outputArr, LSEP);
               Trace.out("output for DB %s : %s", new Object[] {db, output});
               List<String> onlineNodes = new ArrayList<>();
               if (output != null && !output.trim().isEmpty()) {
                  // Only the whole string is trimmed, so spaces after commas stay part of the node
                  // names.
                  onlineNodes = new ArrayList<>(Arrays.asList(output.trim().split(",")));
               }
               retval.put(db, onlineNodes);
            } else {
               Trace.out("failed for DB %s with error : %s",
                         new Object[] {db, cr.getException().getMessage()});
               retval.put(db, cr.getException());
            }
         }
         return retval;
      }

      Map<String,String> startInstances(List<String> nodes, boolean isNonrolling, Version crsVersion,
                                        String crsHome, String crsUser)
         throws CompositeOperationException, OperationException
      {
         // The argument list is positional. Its order is nodes, nonrolling flag, CRS version, CRS
         // home, CRS user, and it must match the order the START_INST handler reads.
         Map<String,CommandResult> resultMap =
            execute(DBCmd.START_INST, new ArrayList<String>(Arrays.asList(Utils.strListToList2(nodes),
                                                                          Boolean.toString(isNonrolling),
                                                                          crsVersion.toString(),
                                                                          crsHome,
                                                                          crsUser)));

         Map<String,String> retval = new HashMap<>();
         Map<Object,Exception> errMap = new HashMap<>();
         for (String db : resultMap.keySet()) {
            CommandResult cr = resultMap.get(db);
            if (cr.getStatus() == true) {
               Trace.out("start succeeded for DB %s", db);
               String[] outputArr = cr.getOutputString();
               String output = Utils.strArrToString(outputArr, LSEP);
               Trace.out("start output for DB %s : %s", new Object[] {db, output});
               retval.put(db, output);
            } else {
               Trace.out("start failed for DB %s with error : %s",
                         new Object[] {db, cr.getException().getMessage()});
               errMap.put(db, new Exception(cr.getException()));
            }
         }
         if (!errMap.isEmpty()) {
            throw new CompositeOperationException(errMap);
         }
         return retval;
      }

      Map<String,String> stopInstances(List<String> nodes, StopOptions stopOption, boolean isNonrolling,
                                       Version crsVersion, String crsHome, String crsUser, boolean skipJavaCheck,
                                       boolean isEEUJS, int EEUJSDelay, boolean isLastBatch,int secBetweenPUJSCheck,
                                       Map<String,String> productToPatchId,
                                       int drainTimeout, String drainId, int numOfBatches)
         throws CompositeOperationException, OperationException
      {
         // The argument list is positional, in the parameter order. A null stopOption stays a null
         // element rather than being dropped, which Arrays.asList allows, so later positions do
         // not shift.
         Map<String,CommandResult> resultMap =
            execute(DBCmd.STOP_INST, new ArrayList<>(Arrays.asList(Utils.strListToList2(nodes),
                                                                   stopOption == null ? null : stopOption.toString(),
                                                                   Boolean.toString(isNonrolling),
                                                                   crsVersion.toString(),
                                                                   crsHome,
                                                                   crsUser,
                                                                   Boolean.toString(skipJavaCheck),
                                                                   Boolean.toString(isEEUJS),
                                                                   Integer.toString(EEUJSDelay),
                                                                   Boolean.toString(isLastBatch),
                                                                   Integer.toString(secBetweenPUJSCheck),
                                                                   map2String(productToPatchId),
                                                                   Integer.toString(drainTimeout),
                                                                   drainId,
                                                                   Integer.toString(numOfBatches))));


         Map<String,String> retval = new HashMap<>();
         Map<Object,Exception> errMap = new HashMap<>();
         for (String db : resultMap.keySet()) {
            CommandResult cr = resultMap.get(db);
            if (cr.getStatus() == true) {
               Trace.out("stop succeeded for DB %s", db);
               String[] outputArr = cr.getOutputString();
               String output = Utils.strArrToString(outputArr, LSEP);
               Trace.out("stop output for DB %s : %s", new Object[] {db, output});
               retval.put(db, output);
            } else {
               Trace.out("stop failed for DB %s with error : %s",
                         new Object[] {db, cr.getException().getMessage()});
               errMap.put(db, new Exception(cr.getException()));
            }
         }
         if (!errMap.isEmpty()) {
            throw new CompositeOperationException(errMap);
         }
         return retval;
      }

      Map<String,String> transferInstance(List<String> nodes, boolean isRevert, Version crsVersion, String crsHome,
                           String crsUser, int drainTimeout)
         throws CompositeOperationException, OperationException
      {
         // The positional order is nodes, revert flag, CRS version, CRS home, CRS user, drain
         // timeout.
         Map<String,CommandResult> resultMap =
            execute(DBCmd.TRANSFER_INST, new ArrayList<String>(Arrays.asList(Utils.strListToList2(nodes),
                                                                             Boolean.toString(isRevert),
                                                                             crsVersion.toString(),
                                                                             crsHome,
                                                                             crsUser,
                                                                             Integer.toString(drainTimeout))));
         Map<String,String> retval = new HashMap<>();
         Map<Object,Exception> errMap = new HashMap<>();
         for (String db : resultMap.keySet()) {
            CommandResult cr = resultMap.get(db);
            if (cr.getStatus() == true) {
               Trace.out("transfer succeeded for DB %s", db);
               String[] outputArr = cr.getOutputString();
               String output = Utils.strArrToString(outputArr, LSEP);
               Trace.out("transfer output for DB %s : %s", new Object[] {db, output});
               retval.put(db, output);
            } else {
               Trace.out("transfer failed for DB %s with error : %s",
                         new Object[] {db, cr.getException().getMessage()});
               errMap.put(db, new Exception(cr.getException()));
            }
         }
         if (!errMap.isEmpty()) {
            throw new CompositeOperationException(errMap);
         }
         return retval;
      }

      /**
       * Does not throw on a per-database failure. As in getDatabaseStatus, each value is either
       * the output String or the Exception.
       */
      Map<String,Object> updateOratab(List<String> nodesOfCurrentBatch, String dstHome)
         throws OperationException
      {

         Map<String,CommandResult> resultMap = execute(DBCmd.UPDATE_ORA_TAB,
                                                   new ArrayList<String>(Arrays.asList(Utils.strListToList2(nodesOfCurrentBatch),dstHome)));
         Map<String,Object> retval = new HashMap<>();
         for (String db : resultMap.keySet()) {
            CommandResult cr = resultMap.get(db);
            if (cr.getStatus() == true) {
               Trace.out("cmd succeeded for DB:"+db);
               String[] outputArr = cr.getOutputString();
               String output = Utils.strArrToString(outputArr, LSEP);
               Trace.out("output for DB: : " + output);
               retval.put(db, output);
            } else {
               Trace.out("failed for DB :"+ db +" with error :" + cr.getException().getMessage());
               retval.put(db, cr.getException());
            }
         }
         return retval;
      }

      /**
       * Returns nothing on success. A failure in any database throws, with each failure keyed by
       * database name.
       */
      void applySqlPatchChecks(String targetHome, boolean isEval)
         throws CompositeOperationException, OperationException
      {
         Map<String,CommandResult> resultMap =
            execute(DBCmd.RUN_DATAPATCH_CHECKS, new ArrayList<String>(Arrays.asList(targetHome,
                                                                                    Boolean.toString(isEval))));

         Map<Object,Exception> errMap = new HashMap<>();
         for (String db : resultMap.keySet()) {
            CommandResult cr = resultMap.get(db);
            if (cr.getStatus() == true) {
               Trace.out("datapatch sanity_checks succeeded for DB %s", db);
            } else {
               Trace.out("datapatch -sanity_checks failed for DB %s with error : %s",
                         new Object[] {db, cr.getException().getMessage()});
               errMap.put(db, new Exception(cr.getException()));
            }
         }
         if (!errMap.isEmpty()) {
            throw new CompositeOperationException(errMap);
         }
      }

      private Map<String,CommandResult> execute(DBCmd cmd, List<String> args)
         throws OperationException
      {
         Map<String,CommandResult> retval = new HashMap<>();
         // One command per database. All of them share the home, owner, version, argument list and
         // target node.
         DBCommand[] cmdArr = new DBCommand[m_dbs.size()];
         List<String> failedDBs = new ArrayList<>();
         Map<String,CommandResult> resultMap = new HashMap<>();

         // With no remote user info every command runs locally. Otherwise each command carries
         // m_uInfo and runs through jsch.
         if (m_uInfo == null) {
            Trace.out("Executing srvctl in parallel locally ...");
            for (int i = 0; i < m_dbs.size(); i++) {
               cmdArr[i] = new DBCommand(cmd, m_dbHome, m_dbs.get(i), m_dbOwner, m_dbVersion, args, m_targetNode, null);
            }
         } else {
            Trace.out("Executing srvctl in parallel through jsch ...");
            for (int i = 0; i < m_dbs.size(); i++) {
               cmdArr[i] = new DBCommand(cmd, m_dbHome, m_dbs.get(i), m_dbOwner, m_dbVersion, args, m_targetNode, m_uInfo);
            }
         }
         String[] dbsArr = m_dbs.toArray(new String[0]);
         try {
            // datapatch sanity checks get a longer timeout than the other commands
            int timeout = 1200;
            if (cmd == DBCmd.RUN_DATAPATCH_CHECKS) {
               Trace.out("Setting timeout to %s for %s", new Object[] {timeout, cmd.toString()});
               timeout = 12000;
            }
            parallelExecute(cmdArr, timeout, dbsArr, failedDBs, resultMap);
         } catch (ConcurrencyException|ConcurrencyTimeoutException e) {
            Trace.out("failed to execute srvctl due to %s : %s",
                      new Object[] {e.getClass().getName(), ((ManageableEntityException)e).getMessage()});
            throw new OperationException(e);
         } catch (CompositeOperationException e) {
            Trace.out("failed to execute srvctl due to %s : %s",
                      new Object[] {e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
         }

         // The returned map holds a result for failed databases as well as successful ones, so
         // this method throws only when the parallel run itself fails. Callers must check each
         // CommandResult status.
         for (String db : m_dbs) {
            if (!failedDBs.contains(db)) {
               Trace.out("srvctl succeeded for DB %s", db);
               // This lookup assumes parallelExecute put a result under every database name it was
               // given, including ones it did not list as failed.
               CommandResult cr = resultMap.get(db);
               String[] outputArr = cr.getOutputString();
               String output = Utils.strArrToString(outputArr, LSEP);
               Trace.out("srvctl output for DB %s : %s", new Object[] {db, output});
               retval.put(db, cr);
            }
         }

         if (!failedDBs.isEmpty()) {
            Map<Object,Exception> errMap = new HashMap<>();
            for (String failedDB : failedDBs) {
               Trace.out("srvctl failed for DB %s", failedDB);
               CommandResult cr = resultMap.get(failedDB);
               Trace.out("exit status for DB %s is %d", new Object[] {failedDB, cr.getOSErrCode()});
               errMap.put(failedDB, new Exception(cr.getException()));
               retval.put(failedDB, cr);
            }
         }
         return retval;
      }

      class DBCommand extends Command {

         private DBCmd m_cmd = null;
         private List<String> m_args = null;
         private String m_dbHome = null;
         private String m_db = null;
         private String m_dbOwner = null;
         private Version m_dbVersion = null;
         private RemoteUserInfo m_uInfo = null;
         private String m_targetNode = null;

         /**
          * Leaves the target node and remote user info null, so a command built this way runs
          * locally.
          */
         DBCommand(DBCmd cmd, String dbHome, String db, String dbOwner, Version dbVersion, List<String> args)
         throws OperationException
         {
            m_cmd = cmd;
            m_args = args;
            m_dbHome = dbHome;
            m_db = db;
            m_dbOwner = dbOwner;
            m_dbVersion = dbVersion;
            commandResult = new CommandResult();
            // The command's node is set to the database name, so results and failures come back
            // keyed by database rather than by host.
            m_node = m_db;
         }

         DBCommand(DBCmd cmd, String dbHome, String db, String dbOwner, Version dbVersion,
                   List<String> args, String targetNode, RemoteUserInfo uInfo)
         throws OperationException
         {
            m_cmd = cmd;
            m_args = args;
            m_dbHome = dbHome;
            m_db = db;
            m_dbOwner = dbOwner;
            m_dbVersion = dbVersion;
            m_targetNode = targetNode;
            m_uInfo = uInfo;
            commandResult = new CommandResult();
            m_node = m_db;
         }

         /**
          * Never throws: a failed command is recorded as status false with its exception, so one
          * database failing does not stop the others in the parallel run.
          */
         public boolean execute()
         {
            String result = null;

            try {
               Trace.out("executing srvctl for DB %s ...", m_db);
               result = execDBCmd();
               Trace.out("Result of srvctl : %s", result);
               // The whole result becomes a single-element output array. Callers rejoin it with
               // LSEP.
               commandResult.setOutputString(new String[] {result});
               commandResult.setStatus(true);
               return (true);
            } catch (OperationException e) {
               Trace.out("failed to execute srvctl due to %s : %s",
                         new Object[] {e.getClass().getName(), e.getMessage()});

               commandResult.setException(e);
               commandResult.setStatus(false);
               return (false);
            }
         }

         String execDBCmd() throws OperationException
         {
            Trace.out("executing %s using home %s as user %s ...", new Object[] {m_cmd, m_dbHome, m_dbOwner});

            // Maps each DBCmd to its handler. Start, stop, transfer, RRP enable and datapatch
            // checks go to the enclosing operation. A constant with no case fails with message
            // 1069.
            switch (m_cmd) {
               case RUN_OJVM_SCRIPT:
                  return (runOJVMRollScript());
               case ROLLBACK_OJVM_SCRIPT:
                  return (rollbackOJVMRollScript());
               case MODIFY_DB:
                  return (modifyHome());
               case STATUS_DB:
                  return (getDBStatus());
               case START_INST:
                  return (BatchMoveOpImpl.this.startInstances());
               case STOP_INST:
                  return (BatchMoveOpImpl.this.stopInstances());
               case TRANSFER_INST:
                  return (BatchMoveOpImpl.this.transferInstance());
               case RRP_ENABLE_ALL_PATCH:
                  return (BatchMoveOpImpl.this.rrpEnableAllPatch());
               case UPDATE_TNS_ADMIN:
                  return (updateTnsAdmin());
               case UPDATE_ORA_TAB:
                  return (updateOraTab());
               case RUN_DATAPATCH_CHECKS:
                  return (BatchMoveOpImpl.this.applySqlPatchChecks());
               case EXEC_OPATCH: {
                  return (execOpatch());
               }
               default:
                  throw new OperationException(
                        m_msgBndl.getMessage("1069", true, new Object[] { "batchMvOp-dbcmd-1"}));
            }
         }

         /**
          * m_args is positional: 0 is the method name (apply or rollback), 1 is the
          * comma-separated node list, 2 is the patch location, 3 is the online-patch flag and 4 is
          * the patch id. The location is used only by apply and the id only by rollback.
          */
         String execOpatch() throws OperationException {
            GHOperationType.METHOD action = null;
            if (m_args.get(0).equals(GHOperationType.METHOD.APPLY_PATCH.toString())) {
               action = GHOperationType.METHOD.APPLY_PATCH;
            } else if (m_args.get(0).equals(GHOperationType.METHOD.ROLLBACK_PATCH.toString())) {
               action = GHOperationType.METHOD.ROLLBACK_PATCH;
            }

            List <String> nodes = new ArrayList<>(Arrays.asList(m_args.get(1).split(",")));
            String patchLoc =  m_args.get(2);
            boolean isOnlinePatch =  Boolean.valueOf(m_args.get(3));
            String patchId = m_args.get(4);

            OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(m_plsnr, m_containerType);
            try {
               if (action.equals(GHOperationType.METHOD.APPLY_PATCH)) {
                  dbHomeImpl.applyPatch(m_dbHome, m_uInfo, m_dbOwner, m_dbVersion, nodes, m_db, patchLoc, isOnlinePatch);
               } else if (action.equals(GHOperationType.METHOD.ROLLBACK_PATCH)) {
                  dbHomeImpl.rollbackPatch(m_dbHome, m_uInfo, m_dbOwner, m_dbVersion, nodes, m_db, patchId, isOnlinePatch);
               }
            } catch (SoftwareHomeException e) {
               Trace.out("exec opatch failed due to " + e.getClass().getName() + " : " + e.getMessage());
               throw new OperationException(e);
            }
            Trace.out("done exec opatch of DB %s on curr batch", m_db);
            // An empty string signals success. No patch output is passed back.
            return "";
         }

         /**
          * m_args is positional: 0 is the comma-separated node list, 1 is the CRS home and 2 is
          * the source home. The first node in the list is passed as the node to run from.
          */
         String updateTnsAdmin() throws OperationException
         {
            List <String> nodes = new ArrayList<>(Arrays.asList(m_args.get(0).split(",")));
            String crsHome = m_args.get(1);
            String srcHome = m_args.get(2);

            try {
               // When the operation has remote user info, the helper runs from the database home
               // as the database owner. Otherwise an admin helper is built from the CRS home.
               if (uInfo != null) {
                  RHPHELPERUtil dbhelper = new RHPHELPERUtil(m_dbHome, m_uInfo, m_dbOwner, true, false, m_dbVersion);
                  dbhelper.updateTNSAdmin(m_db, srcHome, m_dbHome, nodes.get(0), nodes, false, true);
               } else {
                  RHPHELPERUtil dbhelper = new RhphelperAdminUtil (crsHome, m_dbOwner, false, new Version());
                  dbhelper.updateTNSAdmin(m_db, srcHome, m_dbHome, nodes.get(0), nodes, false, true);
               }
               Trace.out("done updating TNS of DB %s on curr batch", m_db);
               // An empty string signals success.
               return "";
            } catch (InvalidArgsException|CmdToolUtilException e) {
               Trace.out("database stop failed due to %s : %s",
                         new Object[] {e.getClass().getName(), ((ManageableEntityException)e).getMessage()});
               throw new OperationException(e);
            }
         }

         /**
          * false selects the roll script itself. The rollback variant passes true.
          */
         String runOJVMRollScript() throws OperationException
         {
            return (BatchMoveOpImpl.this.runOJVMRollScript(false));
         }

         String rollbackOJVMRollScript() throws OperationException
         {
            return (BatchMoveOpImpl.this.runOJVMRollScript(true));
         }

      }
   }
}
