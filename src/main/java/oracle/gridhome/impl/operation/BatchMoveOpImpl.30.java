package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.concurrency.ParallelCommand;
import oracle.cluster.concurrency.ParallelCommandFactory;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {
  /**
   * toString returns the action string, not the constant name. Renaming a constant keeps the
   * string form, but editing the string changes it.
   */
  enum DBCmd
  {
    RUN_OJVM_SCRIPT ("runOJVMRollScript"),
    ROLLBACK_OJVM_SCRIPT ("rollbackOJVMRollScript"),
    MODIFY_DB ("modifydatabase"),
    STATUS_DB ("statusdatabase"),
    START_INST ("startinstance"),
    STOP_INST ("stopinstance"),
    TRANSFER_INST ("transferinstance"),
    RRP_ENABLE_ALL_PATCH ("rrpEnableAllPatch"),
    UPDATE_TNS_ADMIN ("updateTnsAdmin"),
    UPDATE_ORA_TAB ("updateOraTab"),
    RUN_DATAPATCH_CHECKS("applySqlPatchChecks"),
    EXEC_OPATCH("execOpatch");

    private String m_value;

    private DBCmd (String value)
    {
      m_value = value;
    }

    public String toString()
    {
      return m_value;
    }
  }

  /**
   * Class representing a parallel op for DB stop/start/other ops
   */
  class DBParallelOp
  {
    private String m_dbHome = null;
    private List<String> m_dbs = null;
    private String m_dbOwner = null;
    private Version m_dbVersion = null;

    private RemoteUserInfo m_uInfo = null;
    private String m_targetNode = null;

    private static final int TIMEOUT = 1200;
    /**
     * The datapatch-checks limit is ten times the general TIMEOUT.
     */
    private static final int TIMEOUT_FOR_DATAPATCH_CHECKS = 12000;
    private static final String DUAL_INST = "-localrolling";
    private static final String DUAL_INST_REVERT = "-localrolling_revert";

    /**
     * Leaves targetNode and uInfo null.
     */
    DBParallelOp (String dbHome, List<String> dbs, String dbOwner, Version dbVersion)
    throws OperationException
    {
      m_dbHome = dbHome;
      m_dbs = dbs;
      m_dbOwner = dbOwner;
      m_dbVersion = dbVersion;
    }

    DBParallelOp (String dbHome, List<String> dbs, String dbOwner, Version dbVersion,
                  String targetNode, RemoteUserInfo uInfo)
    throws OperationException
    {
      m_dbHome = dbHome;
      m_dbs = dbs;
      m_dbOwner = dbOwner;
      m_dbVersion = dbVersion;
      m_targetNode = targetNode;
      m_uInfo = uInfo;
    }

    /**
     * Executes the OPatch command for the databases
     *
     * @param action
     *            the action to perform
     * @param nodesOfCurrentBatch
     *            nodes of the current batch
     * @param patchLoc
     *            location of the patch
     * @param isOnlinePatch
     *            whether trying to apply Online Patch or non-Online
     * @param patchId
     *            id of the patch
     * @return Map of <db-name, output>
     * @throws CompositeOperationException
     * @throws OperationException
     */

    Map<String, Object> execOpatch(GHOperationType.METHOD action,
                                   List<String> nodesOfCurrentBatch,
                                   String patchLoc,
                                   boolean isOnlinePatch,
                                   String patchId
    )
    throws CompositeOperationException, OperationException
    {
      // Argument order is action, node list, patch location, online flag, patch id. The node list
      // is converted to a single string.
      Map<String, CommandResult> resultMap =
        execute(DBCmd.EXEC_OPATCH, new ArrayList<String>(Arrays.asList(action.toString(),
                                                                       Utils.strListToList2(nodesOfCurrentBatch),
                                                                       patchLoc,
                                                                       Boolean.toString(isOnlinePatch),
                                                                       patchId))
        );

      Map<String, Object> retval = new HashMap<String, Object>();
      Map<Object, Exception> errMap = new HashMap<Object, Exception>();
      CommandResult cr = null;
      // Every database is processed before any failure is reported. If one fails, the outputs of
      // the others are dropped with the thrown exception.
      for (String db : resultMap.keySet())
      {
        cr = resultMap.get(db);
        if (cr.getStatus())
        {
          Trace.out("execOpatch cmd succeeded for DB: " + db);
          String[] outputArr = cr.getOutputString();
          String output = Utils.strArrToString(outputArr, BaseOperationImpl.LSEP);
          Trace.out("output for DB: " + db + " is: " +  output);
          retval.put(db, output);
        }
        else
        {
          Trace.out("failed for DB: " + db + " with error: "+
                    cr.getException().getMessage()
          );
          errMap.put(db, new Exception(cr.getException()));
        }
      }
      if (!errMap.isEmpty())
      {
        throw new CompositeOperationException(errMap);
      }
      return retval;
    }

    /**
     * Never throws for a failed database. Each map value is either the output String or the
     * Exception from the result, so callers must check the type.
     */
    Map<String, Object> updateTnsAdmin(List<String> nodesOfCurrentBatch,
                                       String crsHome, String srcHome
    ) throws OperationException
    {
      Map<String, CommandResult> resultMap =
        execute(DBCmd.UPDATE_TNS_ADMIN, new ArrayList<String>(Arrays.asList(Utils.strListToList2(nodesOfCurrentBatch),
                                                                            crsHome,
                                                                            srcHome)));
      Map<String, Object> retval = new HashMap<String, Object>();
      CommandResult cr = null;
      for (String db : resultMap.keySet())
      {
        cr = resultMap.get(db);
        if (cr.getStatus())
        {
          Trace.out("cmd succeeded for DB %s", db);
          String[] outputArr = cr.getOutputString();
          String output = Utils.strArrToString(outputArr, BaseOperationImpl.LSEP);
          Trace.out("output for DB %s : %s", db, output);
          retval.put(db, output);
        }
        else
        {
          Trace.out("failed for DB %s with error : %s",
                    db,
                    cr.getException().getMessage()
          );

          retval.put(db, cr.getException());
        }
      }
      return retval;
    }
    
    Map<String, String> runOJVMRollScript(boolean isRollback)
    throws CompositeOperationException, OperationException
    {
      Map<String, CommandResult> resultMap = null;
      // isRollback only chooses between the run and rollback script commands; both take no extra
      // arguments.
      if (!isRollback)
      {
        resultMap = execute(DBCmd.RUN_OJVM_SCRIPT, new ArrayList<String>());
      }
      else
      {
        resultMap = execute(DBCmd.ROLLBACK_OJVM_SCRIPT, new ArrayList<String>());
      }

      Map<String, String> retval = new HashMap<String, String>();
      Map<Object, Exception> errMap = new HashMap<Object, Exception>();
      CommandResult cr = null;
      for (String db : resultMap.keySet())
      {
        cr = resultMap.get(db);
        if (cr.getStatus())
        {
          Trace.out("OJVM script succeeded for DB %s", db);
          String[] outputArr = cr.getOutputString();
          String output = Utils.strArrToString(outputArr, BaseOperationImpl.LSEP);
          Trace.out("OJVM script output for DB %s : %s", db, output);
          retval.put(db, output);
        }
        else
        {
          Trace.out("OJVM script failed for DB %s with status : %d",
                    db,
                    cr.getOSErrCode()
          );

          // The error text is taken from the result's error string, not from its exception.
          errMap.put(db, new Exception(cr.getErrorString()));
        }
      }
      if (!errMap.isEmpty())
      {
        throw new CompositeOperationException(errMap);
      }
      return retval;
    }

    /**
     * No options: a plain modify, not dual-instance.
     */
    Map<String, String> modifyOracleHome()
    throws CompositeOperationException, OperationException
    {
      return modifyOracleHome(false, false);
    }

    Map<String, String> modifyOracleHome(boolean isDualInstance,
                                         boolean dualInstanceRevert
    )
    throws CompositeOperationException, OperationException
    {
      return modifyOracleHome(isDualInstance, dualInstanceRevert, null);
    }

    Map<String, String> modifyOracleHome(boolean isDualInstance,
                                         boolean dualInstanceRevert,
                                         String dbDestHome
    )
    throws CompositeOperationException, OperationException
    {
      List<String> args = new ArrayList<String>();
      // Without dual-instance no arguments are passed. With revert, dbDestHome is ignored.
      if (isDualInstance)
      {
        if (dualInstanceRevert)
        {
          args.add(DUAL_INST_REVERT);
        }
        else
        {
          args.add(DUAL_INST);
          if (dbDestHome != null)
          {
            // Option and path are added as one argument with an embedded space, not as two list
            // entries.
            args.add("-o " + dbDestHome);
          }
        }
      }

      Map<String, CommandResult> resultMap = execute(DBCmd.MODIFY_DB, args);

      Map<String, String> retval = new HashMap<String, String>();
      Map<Object, Exception> errMap = new HashMap<Object, Exception>();
      CommandResult cr = null;
      for (String db : resultMap.keySet())
      {
        cr = resultMap.get(db);
        if (cr.getStatus())
        {
          Trace.out("srvctl succeeded for DB %s", db);
          String[] outputArr = cr.getOutputString();
          String output = Utils.strArrToString(outputArr, BaseOperationImpl.LSEP);
          Trace.out("srvctl output for DB %s : %s", db, output);
          retval.put(db, output);
        }
        else
        {
          Trace.out("srvctl failed for DB %s with exit status : %d",
                    db,
                    cr.getOSErrCode()
          );

          errMap.put(db, new Exception(cr.getErrorString()));
        }
      }
      // Any failure throws for the whole batch, and the outputs of successful databases are
      // dropped.
      if (!errMap.isEmpty())
      {
        throw new CompositeOperationException(errMap);
      }
      return retval;
    }
  }

  /**
   * Class representing a parallel datapatch op across the databases
   */
  class DatapatchParallelOp
  {
    private String m_srcHome = null;
    private String m_destHome = null;
    private String m_dbOwner = null;
    private Version m_dbVersion = null;
    private RemoteUserInfo m_uInfo = null;
    private String m_targetHostname = null;
    private Map<String, List<String>> m_dbStatus = null;

    /**
     * Class representing a PDB datapatch command to be executed
     * in parallel case
     */
    class PDBDatapatchCommand extends Command
    {
      /**
       * Returns the map of running instances and associated PDBs which those
       * instances will handle
       * 
       * @param dbname
       * @param instMap
       * @return Map of <instance, List<PDBs>> which this instance can take care
       *         of
       * @throws OperationException
       */
      private Map<String, List<String>> getPDBsDistributionMap(String dbname,
                                                               HashMap<String, String> instMap)
      throws OperationException
      {
        Trace.out("getPDBsDistributionMap called");
        List<String> runningInstances = new ArrayList<String>();
        Map<String, List<String>> resMap = new HashMap<String, List<String>>();
        /*
         * The PDB list is first queried using the destination home;
         * if that fails, the source home is used.
         */
        RHPHELPERUtil dbhelper = null;
        RHPHELPERUtil dbhelperAd = null;
        Map<String, Set<Map.Entry<String, String>>> pdbInfoMap = null;
        HashMap<String, List<String>> allPdbsMap = new HashMap<String, List<String>>();
        // m_dbStatus must contain dbname with a non-empty node list, because the local path reads
        // element 0.
        List<String> dbNodes = m_dbStatus.get(dbname);
        String targetHostname = m_targetHostname;
        String sid = "";
        // uInfo is non-null for the remote nodes where we login
        // and run the queries
        try
        {
          if (m_uInfo == null)
          {
            Trace.out("non uinfo case");
            dbhelper =
              new RHPHELPERUtil(new ClusterwareInfo().getCRSHome(new Version()), true,
                                new Version());
            instMap.putAll(dbhelper.getRunningInstances(dbname, dbNodes.get(0)));
            // Picks the instance running on the first node of the database. If none runs there,
            // targetHostname keeps m_targetHostname and sid stays empty.
            for (Map.Entry<String, String> en : instMap.entrySet())
            {
              if (en.getValue().equals(dbNodes.get(0)))
              {
                targetHostname = dbNodes.get(0);
                sid = en.getKey();
                break;
              }
            }
            dbhelperAd =
              new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()),
                                     m_dbOwner, false, new Version());
            pdbInfoMap =
              dbhelperAd.getPDBListWithStatus(targetHostname, m_destHome, sid,
                                              dbname);
          }
          else
          {
            Trace.out("remote node case");
            dbhelper =
              new RHPHELPERUtil(m_destHome, m_uInfo, m_dbOwner, true, false,
                                m_dbVersion);
            instMap.putAll(dbhelper.getRunningInstances(dbname, targetHostname));
            Trace.out("target host : %s", targetHostname);

            // Keeps the domain suffix of the configured host. Example: target "n1.x.y" and
            // instance host "n2" give "n2.x.y". Only the first entry is used, and HashMap order
            // decides which one that is.
            int startOfDomain = targetHostname.indexOf('.');
            for (Iterator iterator = instMap.entrySet().iterator(); iterator.hasNext();)
            {
              Map.Entry<String, String> en = (Map.Entry<String, String>)iterator.next();
              if (startOfDomain != -1)
              {
                String domain = targetHostname.substring(startOfDomain);
                targetHostname = en.getValue() + domain;
              }
              else
              {
                targetHostname = en.getValue();
              }
              sid = en.getKey();
              break;
            }
            pdbInfoMap =
              dbhelper.getPDBListWithStatus(targetHostname, m_destHome, sid,
                                            dbname);
          }
          Trace.out("target host : " + targetHostname + " sid : " + sid);
        }
        catch (InvalidArgsException
          | CmdToolUtilException
          | InstallException e)
        {
          Trace.out("destHome failed ... trying from srcHome: %s ", e.getMessage());
          try
          {
          if (m_uInfo == null)
          {
            Trace.out("non uinfo case");
            dbhelper =
              new RHPHELPERUtil(new ClusterwareInfo().getCRSHome(new Version()), true,
                                new Version());
            instMap.putAll(dbhelper.getRunningInstances(dbname, dbNodes.get(0)));
            // Unlike the first attempt, this takes the first running instance on any node, not one
            // on dbNodes.get(0).
            for (Iterator iterator = instMap.entrySet().iterator(); iterator.hasNext();)
            {
              Map.Entry<String, String> en = (Map.Entry<String, String>)iterator.next();
              Trace.out("en.getValue(): %s", en.getValue());
              Trace.out("en.getValue(): %s", en.getKey());
              Trace.out("dbNodes.get(0): %s", dbNodes.get(0));
              targetHostname = en.getValue();
              sid = en.getKey();
              break;
            }
            dbhelperAd =
              new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()),
                                     m_dbOwner, false, new Version());
            pdbInfoMap =
                dbhelperAd.getPDBListWithStatus(targetHostname, m_srcHome, sid,
                                                dbname);
          }
          else
          {
            Trace.out("remote node case");
            dbhelper =
              new RHPHELPERUtil(m_srcHome, m_uInfo, m_dbOwner, true, false,
                                m_dbVersion);

            instMap.putAll(dbhelper.getRunningInstances(dbname, targetHostname));
            int startOfDomain = targetHostname.indexOf('.');
            for (Iterator iterator = instMap.entrySet().iterator(); iterator.hasNext();)
            {
              Map.Entry<String, String> en = (Map.Entry<String, String>)iterator.next();
              if (startOfDomain != -1)
              {
                String domain = targetHostname.substring(startOfDomain);
                targetHostname = en.getValue() + domain;
              }
              else
              {
                targetHostname = en.getValue();
              }
              sid = en.getKey();
              break;
            }
            // Only the remote fallback checks hostname and sid before querying.
            Utils.assertInput(targetHostname,
                              "BatchMoveOpImpl-getPDBsDistributionMap-hostname"
            );
            Utils.assertInput(sid, "BatchMoveOpImpl-getPDBsDistributionMap-sid");
            pdbInfoMap =
                  dbhelper.getPDBListWithStatus(targetHostname, m_srcHome, sid,
                                                dbname);
          }
          Trace.out("target host : " + targetHostname + " sid : " + sid);
          }
          catch (InvalidArgsException
            | CmdToolUtilException
            | InstallException ex)
          {
            Trace.out("failed to get PDB list due to %s : %s",
                      ex.getClass().getName(), ex.getMessage());
            // The message reports targetHostname, which may already have been replaced by the host
            // of a running instance.
            throw new OperationException(MessageBundle.getMessage(PrGpMsgID.GET_PDB_LIST_STATUS_FAIL,
                                                                  true,
                                                                  new Object[] { targetHostname }),
                                         ex);
          }
        }
        /*
         * Get the group of open PDBs,
         * then group of closed PDBs,
         * partition them among the group of instances running.
         */
        for (String instName : pdbInfoMap.keySet())
        {
          Trace.out("instName : " + instName);
          Set<Map.Entry<String, String>> pdbList = pdbInfoMap.get(instName);
          for (Map.Entry<String, String> entry : pdbList)
          {
            Trace.out("pdbName : " + entry.getKey() + " pdb mode " +
                      entry.getValue().toString()
            );
            // Suffixes keep the open and closed entries of the same PDB under separate keys.
            String closedKey = entry.getKey() + ":" + "closed";
            String openKey = entry.getKey() + ":" + "open";
            /*
             * add to closed list if not already added
             */
            if (entry.getValue().equalsIgnoreCase("MOUNTED"))
            {
              if (allPdbsMap.get(openKey) == null)
              {
                Trace.out("adding the pdb to closed list " + closedKey);
                if (allPdbsMap.get(closedKey) != null)
                {
                  /*
                   * list exists for this closed pdb, add the instance to the list
                   */
                  Trace.out("list already exists for instances of this closed pdb");
                  Trace.out("adding the " + instName + " to pdb " + closedKey);
                  allPdbsMap.get(closedKey).add(instName);
                }
                else
                {
                  Trace.out("new list of instances for closed pdb");
                  Trace.out("adding the " + instName + " to pdb " + closedKey);
                  allPdbsMap.put(closedKey,
                                 new ArrayList<String>(Arrays.asList(new String[] { instName })));
                }
              }
            }
            /*
             * If mode is OPEN
             */
            else
            {
              // remove the open pdb from closed list (it may have been
              // added during other instances open pdb list check)
              if (allPdbsMap.get(closedKey) != null)
              {
                Trace.out("removing " + closedKey);
                allPdbsMap.remove(closedKey);
              }
              // add the open pdb key
              if (allPdbsMap.get(openKey) != null)
              {
                Trace.out("list already exist for instance list of open PDBs");
                Trace.out("adding the " + instName + " to pdb " + openKey);
                // If already exists add the new instance
                allPdbsMap.get(openKey).add(instName);
              }
              else
              {
                /*
                 * If open list does not exist, create new key list for the
                 * instance and assign it as list for open PDBs key.
                 */
                Trace.out("new list for the instance list of open PDB");
                Trace.out("adding the " + instName + " to pdb " + openKey);
                allPdbsMap.put(openKey,
                               new ArrayList<String>(Arrays.asList(new String[] { instName }))
                               );
              }
            }
          }
        }
        Trace.out("All pdbs is " + allPdbsMap);
        // Candidate lists hold instance names taken from pdbInfoMap, while the load table is keyed
        // by instMap. Every instance named in pdbInfoMap must also be a key in instMap, or the
        // lookup in getMinWorkLoadNode fails.
        distributePdbs(new ArrayList<String>(instMap.keySet()), allPdbsMap,
                       resMap);
        return resMap;
      }

      /**
       * Splits the closed PDBs into nodelistsize groups and gives group i to
       * runningInstances.get(i). runningInstances must have at least as many entries as partition
       * returns groups.
       */
      private Map<String, List<String>> distributeClosedPdbs(List<String> runningInstances,
                                                             List<String> closedPdbsList,
                                                             int nodelistsize
      )
      {
        Trace.out("closedPdbsList size " + closedPdbsList.size() +
                  "  nodelistsize " + nodelistsize);
        HashMap<String, List<String>> resMap = new HashMap<String, List<String>>();
        if ((closedPdbsList == null) || closedPdbsList.isEmpty())
        {
          Trace.out("no closed PDBs");
        }
        else
        {
          List[] subPdbLists = partition(closedPdbsList, nodelistsize);
          List<String> pdbList = null;
          String filename = null;
          Trace.out("subPdbLists.length : " + subPdbLists.length);
          for (int i = 0; i < subPdbLists.length; i++)
          {
            Trace.out("runningInstances.get(i) " + runningInstances.get(i) +
                      " subPdbLists[i] " + subPdbLists[i].toString()
                      );
            resMap.put(runningInstances.get(i), subPdbLists[i]);
          }
        }
        return resMap;
      }

      /**
       * Greedy placement of each PDB key ("name:open" or "name:closed") on one of the instances
       * that reported it. Keys with the fewest candidate instances go first, so tightly bound PDBs
       * claim their only instance before flexible ones fill it. Example: A:open on [i1], B:open on
       * [i1,i2], C:closed on [i1,i2] gives A to i1 (load 1), B to i2 (load 0), then C to i1, since
       * i1 and i2 both have load 1 and the earlier candidate wins. Result: i1=[A:open, C:closed],
       * i2=[B:open].
       */
      private void distributePdbs(List<String> runningInstances,
                                  Map<String, List<String>> pdbsMap,
                                  Map<String, List<String>> resultMap
                                  )
      {
        HashMap<String, Integer> workLoadMap = new HashMap<String, Integer>();
        Trace.out("distributePdbs called " + "\n");
        for (int i = 0; i < runningInstances.size(); i++)
        {
          workLoadMap.put(runningInstances.get(i), 0);
        }

        List<Map.Entry<String, List<String>>> pdbsLists =
          new ArrayList<Map.Entry<String, List<String>>>(pdbsMap.entrySet());
        Collections.sort(pdbsLists,
                         new Comparator<Map.Entry<String, List<String>>>()
        {
          public int compare(Map.Entry<String, List<String>> first,
                             Map.Entry<String, List<String>> second)
          {
            // Sizes are small non-negative list lengths, so subtraction cannot overflow. Ties keep
            // the order of the HashMap entry set, which is not fixed.
            return first.getValue().size() - second.getValue().size();
          }
        });
        Trace.out("PdbsLists size : " + pdbsLists.size());
        for (Map.Entry<String, List<String>> pdbListEntry : pdbsLists)
        {
          Trace.out("pdb dbname " + pdbListEntry.getKey() + " db list" +
                    pdbListEntry.getValue().toString()
          );
          String minWLNode = getMinWorkLoadNode(pdbListEntry.getValue(), workLoadMap);
          Trace.out("MinWLNode " + minWLNode);
          if (resultMap.get(minWLNode) != null)
          {
            Trace.out("existing list");
            resultMap.get(minWLNode).add(pdbListEntry.getKey());
          }
          else
          {
            Trace.out("new list");
            resultMap.put(minWLNode,
                          new ArrayList<String>(Arrays.asList(new String[] { pdbListEntry.getKey() }))
                          );
          }
          // The load counts PDB keys assigned, not their size.
          workLoadMap.put(minWLNode, workLoadMap.get(minWLNode) + 1);
        }
      }

      /**
       * Returns the first candidate with zero load at once. Otherwise it returns the candidate
       * with the smallest load, and on a tie the earlier one in dbNodes wins. An empty candidate
       * list returns null. Every candidate must already be a key in wLoadMap; a missing one
       * unboxes null and throws NullPointerException.
       */
      private String getMinWorkLoadNode(List<String> dbNodes,
                                        HashMap<String, Integer> wLoadMap)
      {
        String minWLNode = null;
        int minWorkLoad = 0;
        for (String dbnode : dbNodes)
        {
          if (wLoadMap.get(dbnode) == 0)
          {
            minWLNode = dbnode;
            return minWLNode;
          }
          // Zero works as the "nothing chosen yet" marker only because any zero load has already
          // returned above.
          if (minWorkLoad == 0)
          {
            minWorkLoad = wLoadMap.get(dbnode);
            minWLNode = dbnode;
          }
          if (minWorkLoad > wLoadMap.get(dbnode))
          {
            minWorkLoad = wLoadMap.get(dbnode);
            minWLNode = dbnode;
          }
        }
        return minWLNode;
      }
    }

    /**
     * Same selection rule as the copy inside PDBDatapatchCommand: the first zero-load candidate,
     * else the lowest load, with ties going to the earlier candidate. Candidates must be keys of
     * wLoadMap.
     */
    private String getMinWorkLoadNode(List<String> dbNodes,
                                      HashMap<String, Integer> wLoadMap)
    {
      String minWLNode = null;
      int minWorkLoad = 0;
      for (String dbnode : dbNodes)
      {
        if (wLoadMap.get(dbnode) == 0)
        {
          minWLNode = dbnode;
          return minWLNode;
        }
        if (minWorkLoad == 0)
        {
          minWorkLoad = wLoadMap.get(dbnode);
          minWLNode = dbnode;
        }
        if (minWorkLoad > wLoadMap.get(dbnode))
        {
          minWorkLoad = wLoadMap.get(dbnode);
          minWLNode = dbnode;
        }
      }
      return minWLNode;
    }

    /**
     * Executes the complex command or operation in a parallel manner across
     * servers
     *
     * @param cmdArr
     *            the commands to be executed
     * @param timeout
     *            timeout period for the commands
     * @param keys
     *            keys for the individual commands
     * @param failedDBs
     *            (output parameter) to list the DBs for which the commands
     *            failed
     * @param resultMap
     *            (output parameter) the map with collated results
     * @throws ConcurrencyException
     * @throws CompositeOperationException
     * @throws ConcurrencyTimeoutException
     */
    private void parallelExecute(Command[] cmdArr,
                                 int timeout,
                                 String[] keys,
                                 List<String> failedDBs,
                                 Map resultMap
    )
    throws ConcurrencyException,
    CompositeOperationException,
    ConcurrencyTimeoutException
    {
      // keys[i] names the result of cmdArr[i], so both arrays must be the same length. Results are
      // read only after submit, and each one goes into resultMap whether it passed or failed.
      CommandResult cr;
      ParallelCommand threadExec = ParallelCommandFactory.getParallelCommand(cmdArr,
                                                                               timeout,
                                                                               keys,
                                                                               new Version());
      threadExec.submit();
      for (int i = 0; i < cmdArr.length; i++)
      {
        cr = cmdArr[i].getCommandResult();
        resultMap.put(keys[i], cr);
        Trace.out("OS Error code for DB %s : %d", keys[i], cr.getOSErrCode());
        // A command counts as failed if its status is false or its OS exit code is non-zero.
        // Failed keys are appended, and failedDBs is never cleared here.
        if (!(cr.getStatus() && cr.getOSErrCode() == 0))
        {
          Trace.out("Command failed for DB %s", keys[i]);
          failedDBs.add(keys[i]);
        }
      }
    }
  }
}
