package oracle.gridhome.upgrade;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.gridhome.repository.Credential;
import oracle.gridhome.repository.CredentialException;
import oracle.gridhome.repository.CredentialFactory;
import oracle.gridhome.repository.Customer;
import oracle.gridhome.repository.CustomerFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Copies repository entities from an older repository into the current one. The old classes are
 * reached only through reflection, by name under m_pkgStr, so this class does not compile against
 * them. The new ones are used directly. Each copy method reads every attribute from an old object
 * and sets it on a new object built under the same id.
 */
public class UpgradeDriver {
  /**
   * Package prefix of the old classes. Class names are appended to it directly, so it must end
   * with a dot: a prefix "x.y." gives "x.y.MoveDBStateFactory".
   */
  private static String m_pkgStr;
  /**
   * Version of the old repository as an integer. Attribute groups read at or above 18000 and 19000
   * depend on it, because older classes lack those getters.
   */
  private static int m_ver;
  /**
   * Parameter type used to look up each old factory's static getInstance. m_oldRepos must be an
   * instance of it.
   */
  private static Class m_clsRepository;
  /**
   * Old Role class. Only its getRoleName is called, and the name is used to look up the matching
   * role in the new repository.
   */
  private static Class m_clsRole;
  /**
   * Old Customer class. copyCustomers reads every customer attribute through it, and copyJobs uses
   * it to read a job's tenancy OCID.
   */
  private static Class m_clsCustomer;
  private static Object m_oldRepos;

  /**
   * Target repository. The factories below are bound to it, and each new factory is obtained from
   * it.
   */
  private static Repository m_repos;
  private static RoleFactory m_rFact;
  private static CustomerFactory m_cFact;

  /**
   * Copies every move DB state. A failure before the loop is thrown at once. After that, a failing
   * state is recorded and the loop goes on. One RepositoryException listing all failed states is
   * thrown at the end.
   */
  private static void copyMoveDBStates()
    throws RepositoryException {
    Trace.out("Copying move DB states");

    Class clsMoveDBState;
    List<?> mdbsList;
    MoveDBStateFactory mdbsFact;

    try {
      Class clsMoveDBStateFactory =
        Class.forName(m_pkgStr + "MoveDBStateFactory");
      clsMoveDBState = Class.forName(m_pkgStr + "MoveDBState");

      // The old factory's getInstance is static, so it is invoked with a null receiver. Its result
      // is then the receiver for fetchAllMoveDBStates.
      mdbsList = (List)clsMoveDBStateFactory.getMethod("fetchAllMoveDBStates", 
                                                       new Class[0]).
        invoke(clsMoveDBStateFactory.getMethod("getInstance",
                                               new Class[]{m_clsRepository}).
               invoke(null, new Object[]{m_oldRepos}), new Object[0]);

      mdbsFact = MoveDBStateFactory.getInstance(m_repos);
    } catch (ClassNotFoundException | IllegalAccessException |
               InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      // processException converts the reflective exception, and its result is thrown as is.
      throw processException(e);
    }

    // Collects one line per failed state. A non-empty buffer after the loop means at least one
    // state was not copied.
    StringBuilder err = new StringBuilder("");

    // The lambda cannot throw checked exceptions, so the listed ones are caught per state. An
    // unchecked exception, such as a failed cast, escapes forEach and stops the remaining states.
    mdbsList.forEach(
      mdbs -> {
       try {
        // The old state's toString serves as its id, both for the new state and in error lines.
        String id = mdbs.toString();
        Trace.out("  Move DB state %s", id);

        MoveDBState moveDBState = mdbsFact.buildMoveDBState(id);
        moveDBState.setCreator((String)clsMoveDBState.getMethod("getCreator",
                                                                new Class[0]).
                               invoke(mdbs, new Object[0]));

        try {
          moveDBState.setVersion((Version)clsMoveDBState.getMethod("getVersion",
                                                                   new Class[0]).
                                 invoke(mdbs, new Object[0]));
          
        } catch (InvocationTargetException e) {
          Trace.out("InvocationTargetException: %s", e.getMessage());

          // On PRGR-109 fall back to the old repository's version,
          // any other failure is rethrown.
          if (e.getCause().getMessage().contains("PRGR-109")) {
            Trace.out("Manually setting the version");
            moveDBState.setVersion(getOldVersion());
          } else {
            // This rethrow is caught by the enclosing catch. It records the state as failed
            // instead of leaving the lambda.
            throw e;
          }
        }

        moveDBState.setCreationTime((Date)clsMoveDBState.getMethod("getCreationTime",
                                                                   new Class[0]).
                                    invoke(mdbs, new Object[0]));
        moveDBState.setSrcHome((String)clsMoveDBState.getMethod("getSrcHome",
                                                                new Class[0]).
                               invoke(mdbs, new Object[0]));
        moveDBState.setDstHome((String)clsMoveDBState.getMethod("getDstHome",
                                                                new Class[0]).
                               invoke(mdbs, new Object[0]));

        String srcWC = (String)clsMoveDBState.getMethod("getSrcWC",
                                                        new Class[0]).
          invoke(mdbs, new Object[0]);

        // A null or blank source working copy is not set, so the new state keeps its own default
        // for it.
        if ((srcWC != null) && (!srcWC.trim().isEmpty())) {
          moveDBState.setSourceWorkingCopyName(srcWC);
        }

        moveDBState.setDstWC((String)clsMoveDBState.getMethod("getDstWC",
                                                              new Class[0]).
                             invoke(mdbs, new Object[0]));
        moveDBState.setClusterName((String)clsMoveDBState.getMethod("getClusterName",
                                                                    new Class[0]).
                                   invoke(mdbs, new Object[0]));
        moveDBState.setTargetSite((String)clsMoveDBState.getMethod("getTargetSite",
                                                                   new Class[0]).
                                  invoke(mdbs, new Object[0]));

        List<String> dbNames = (List<String>)clsMoveDBState.getMethod("getDBNames",
                                                                      new Class[0]).
          invoke(mdbs, new Object[0]);

        // A null or empty list of database names is not passed on, and the new state keeps its
        // default.
        if ((dbNames != null) && (!dbNames.isEmpty())) {
          moveDBState.setDBInfos(dbNames);
        }
          
        moveDBState.setBatchList((List)clsMoveDBState.getMethod("getBatchList",
                                                                new Class[0]).
                                 invoke(mdbs, new Object[0]));

        moveDBState.setSmartMove((Boolean)clsMoveDBState.getMethod("isSmartmove",
                                                                   new Class[0]).
                                 invoke(mdbs, new Object[0]));
        moveDBState.setRevert((Boolean)clsMoveDBState.getMethod("isRevert",
                                                                new Class[0]).
                                    invoke(mdbs, new Object[0]));
        moveDBState.setKeepPlacement((Boolean)clsMoveDBState.getMethod("isKeepPlacement",
                                                                       new Class[0]).
                                     invoke(mdbs, new Object[0]));
        moveDBState.setStopOpt((String)clsMoveDBState.getMethod("getStopOpt",
                                                                new Class[0]).
                               invoke(mdbs, new Object[0]));
        moveDBState.setDisconnect((Boolean)clsMoveDBState.getMethod("isDisconnect",
                                                                    new Class[0]).
                                  invoke(mdbs, new Object[0]));
        moveDBState.setNoReplay((Boolean)clsMoveDBState.getMethod("isNoreplay",
                                                                  new Class[0]).
                                invoke(mdbs, new Object[0]));
        moveDBState.setIsDstOHome((Boolean)clsMoveDBState.getMethod("isDestOracleHome",
                                                                    new Class[0]).
                                  invoke(mdbs, new Object[0]));
        moveDBState.setDrainTimeout((Integer)clsMoveDBState.getMethod("getDrainTimeout",
                                                                      new Class[0]).
                                    invoke(mdbs, new Object[0]));
        moveDBState.setInitServiceState((List)clsMoveDBState.getMethod("getInitServiceState",
                                                                       new Class[0]).
                                        invoke(mdbs, new Object[0]));
        moveDBState.setLastBatchDone((Integer)clsMoveDBState.getMethod("getLastBatchDone",
                                                                       new Class[0]).
                                     invoke(mdbs, new Object[0]));
        moveDBState.setSkippedBatches((List)clsMoveDBState.getMethod("getSkippedBatches",
                                                                     new Class[0]).
                                      invoke(mdbs, new Object[0]));
        moveDBState.setIsDefaultGIMove((Boolean)clsMoveDBState.getMethod("isDefaultGIMove",
                                                                         new Class[0]).
                                       invoke(mdbs, new Object[0]));
        moveDBState.setAreBugNumbersSame((Boolean)clsMoveDBState.getMethod("areBugNumbersSame",
                                                                           new Class[0]).
                                         invoke(mdbs, new Object[0]));
        moveDBState.setRollback((Boolean)clsMoveDBState.getMethod("isRollback",
                                                                  new Class[0]).
                                invoke(mdbs, new Object[0]));
        moveDBState.setNonrolling((Boolean)clsMoveDBState.getMethod("isNonrolling",
                                                                    new Class[0]).
                                  invoke(mdbs, new Object[0]));
        moveDBState.setInitialDBState((List)clsMoveDBState.getMethod("getInitDBState",
                                                                     new Class[0]).
                                      invoke(mdbs, new Object[0]));

        // These getters are looked up only for an old repository above 18000. Looking them up on
        // an older class would raise NoSuchMethodException and fail every state.
        if (m_ver > 18000) {
          moveDBState.setNodeCkptList((List)clsMoveDBState.getMethod("getNodeCkptList",
                                                                     new Class[0]).
                                      invoke(mdbs, new Object[0]));
          moveDBState.setExadataImageInfo((String)clsMoveDBState.getMethod("getExadataImageInfo",
                                                                           new Class[0]).
                                          invoke(mdbs, new Object[0]));
          moveDBState.setPatchFailedNodes((List)clsMoveDBState.getMethod("getPatchFailedNodes",
                                                                         new Class[0]).
                                          invoke(mdbs, new Object[0]));
        }

        // Attributes read only when the old repository is above 19000. The reason is the same as
        // for the 18000 group.
        if (m_ver > 19000) {
          moveDBState.setGIMRWCName((String)clsMoveDBState.getMethod("getGIMRWCName",
                                                                     new Class[0]).
                                    invoke(mdbs, new Object[0]));
          moveDBState.setOJVMrolling((Boolean)clsMoveDBState.getMethod("isOJVMrolling",
                                                                       new Class[0]).
                                     invoke(mdbs, new Object[0]));
        }

        // Reached only after every getter succeeded, so a state whose read fails is never passed
        // to updateMoveDBState.
        mdbsFact.updateMoveDBState(moveDBState);
       } catch (ConfigurationException | IllegalAccessException |
                  InvalidArgsException | InvocationTargetException |
                  NoSuchMethodException | RepositoryException e) {
         Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
         // Each error line starts with a line separator, so the message lists one state per line,
         // for example a separator followed by "id: message".
         err
           .append(ResourceLiterals.LINESEP)
           .append(mdbs.toString())
           .append(": ")
           .append(processException(e).getMessage());
       }
     }
    );

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "MoveDBState",
                                    err.toString());
    }
  }

  /**
   * Copies every scheduled job, with the same error handling as copyMoveDBStates. Roles, and
   * customers for versions above 18000, are resolved in the new repository. They must therefore be
   * copied before jobs.
   */
  private static void copyJobs()
    throws RepositoryException {
    Trace.out("Copying jobs");

    Class clsJobScheduler;
    List<?> jsList;
    JobSchedulerFactory jsFact;

    try {
      Class clsJobSchedulerFactory =
        Class.forName(m_pkgStr + "JobSchedulerFactory");
      clsJobScheduler = Class.forName(m_pkgStr + "JobScheduler");

      jsList = (List)clsJobSchedulerFactory.getMethod("fetchAllJobsScheduled",
                                                      new Class[0]).
        invoke(clsJobSchedulerFactory.getMethod("getInstance",
                                                new Class[]{m_clsRepository}).
               invoke(null, new Object[]{m_oldRepos}), new Object[0]);

      jsFact = JobSchedulerFactory.getInstance(m_repos);
    } catch (ClassNotFoundException | IllegalAccessException |
               InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    StringBuilder err = new StringBuilder("");

    jsList.forEach(
      js -> {
        // Stays -1 when getJobId itself fails, so such a job is reported as "-1" in the error
        // text.
        int id = -1;

        try {
          // The cast unboxes to int for the lambda's local, so a null job id throws
          // NullPointerException. That exception is not among those caught.
          id = (Integer)clsJobScheduler.getMethod("getJobId", new Class[0]).
            invoke(js, new Object[0]);

          Trace.out("  Job %s", id);

          JobScheduler job = jsFact.buildJob(id);
          job.setCreator((String)clsJobScheduler.getMethod("getCreator",
                                                           new Class[0]).
                         invoke(js, new Object[0]));
          job.setVersion((Version)clsJobScheduler.getMethod("getVersion",
                                                            new Class[0]).
                         invoke(js, new Object[0]));
          job.setCreationTime((Date)clsJobScheduler.getMethod("getCreationTime",
                                                              new Class[0]).
                              invoke(js, new Object[0]));
          job.setMethodName((String)clsJobScheduler.getMethod("getMethodName",
                                                             new Class[0]).
                            invoke(js, new Object[0]));

          String status =
            (String)clsJobScheduler.getMethod("getJobStatusType",
                                              new Class[0]).
            invoke(js, new Object[0]);

          // A TIMER_RUNNING status from an 18000 repository is stored as
          // SCHEDULED.
          job.setJobStatusType
            ((m_ver == 18000 && status.equals("TIMER_RUNNING")) ?
             JobStatusType.SCHEDULED.toString() : status);
          
          job.setResultLocation
            ((String)clsJobScheduler.getMethod("getResultLocation",
                                               new Class[0]).
             invoke(js, new Object[0]));
          job.setCommand((String)clsJobScheduler.getMethod("getCommand",
                                                           new Class[0]).
                         invoke(js, new Object[0]));
          job.setClient((String)clsJobScheduler.getMethod("getClient",
                                                          new Class[0]).
                        invoke(js, new Object[0]));
          job.setUser((String)clsJobScheduler.getMethod("getUser",
                                                        new Class[0]).
                      invoke(js, new Object[0]));

          job.setRESTUser
            ((String)clsJobScheduler.getMethod("getRESTUser",
                                               new Class[0]).
             invoke(js, new Object[0]));

          job.setScheduledTime
            ((Date)clsJobScheduler.getMethod("getScheduledTime",
                                             new Class[0]).
             invoke(js, new Object[0]));
          job.setStartTime
            ((Date)clsJobScheduler.getMethod("getStartTime",
                                             new Class[0]).
             invoke(js, new Object[0]));
          job.setEndTime
            ((Date)clsJobScheduler.getMethod("getEndTime",
                                             new Class[0]).
             invoke(js, new Object[0]));
          job.setExecutionTime
            ((String)clsJobScheduler.getMethod("getExecutionTime",
                                               new Class[0]).
             invoke(js, new Object[0]));
          job.setArgs((String)clsJobScheduler.getMethod("getArgs",
                                                        new Class[0]).
                      invoke(js, new Object[0]));
          job.setParams((String)clsJobScheduler.getMethod("getParams",
                                                          new Class[0]).
                        invoke(js, new Object[0]));
          job.setContainerType
            ((String)clsJobScheduler.getMethod("getContainerType",
                                               new Class[0]).
             invoke(js, new Object[0]));
          job.setParentJobId
            ((Integer)clsJobScheduler.getMethod("getParentJobId",
                                                new Class[0]).
             invoke(js, new Object[0]));

          // Execution is disabled only when the old job had it disabled. Otherwise the new job
          // keeps its default.
          if ((Boolean)clsJobScheduler.getMethod("isExecutionDisabled",
                                                 new Class[0]).
              invoke(js, new Object[0])) {
            job.disableExecution();
          }

          job.setKeyValueList
            ((ArrayList)clsJobScheduler.
             getMethod("getKeyValueList", new Class[0]).
             invoke(js, new Object[0]));
          job.setJobThreadId
            ((Long)clsJobScheduler.getMethod("getJobThreadId", new Class[0]).
             invoke(js, new Object[0]));
          job.setPeriodicJobResults
            ((List)clsJobScheduler.getMethod("getPeriodicJobResultList",
                                             new Class[0]).
             invoke(js, new Object[0]));
          // The old ACE list goes through upgradeACEs before it is set on the new job.
          job.setACEList
            (upgradeACEs((List<?>)clsJobScheduler.getMethod("getACEList",
                                                            new Class[0]).
                         invoke(js, new Object[0])));

          List<Object> oldRoles =
            (List<Object>)clsJobScheduler.getMethod("getRoles", new Class[0]).
            invoke(js, new Object[0]);
          // Presized to the old role count. The new list keeps the old order, one entry per old
          // role.
          List<Role> roles = new ArrayList<>(oldRoles.size());

          for (Object r : oldRoles) {
            // Looks up each role by name in the new repository. A role not present there fails
            // this job through the catch below.
            roles.add(m_rFact.fetchRole
                      ((String)m_clsRole.getMethod("getRoleName",
                                                   new Class[0]).
                       invoke(r, new Object[0])));
          }

          job.setRoles(roles);
          job.setSiteName
            ((String)clsJobScheduler.getMethod("getSiteName",
                                               new Class[0]).
             invoke(js, new Object[0]));

          // Phase and pause attributes exist only on jobs from repositories above 18000.
          if (m_ver > 18000) {
            job.setPaused
              ((Boolean)clsJobScheduler.getMethod("isPaused",
                                                  new Class[0]).
               invoke(js, new Object[0]));
            job.setPauseAfterPhase
              ((String)clsJobScheduler.getMethod("getPauseAfterPhase",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setStopAfterPhase
              ((String)clsJobScheduler.getMethod("getStopAfterPhase",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setPhase
              ((String)clsJobScheduler.getMethod("getPhase",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setOperationType
              ((String)clsJobScheduler.getMethod("getOperationType",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setPhases
              ((LinkedHashMap)
               clsJobScheduler.getMethod("getPhaseHistoryAsMap",
                                         new Class[0]).
               invoke(js, new Object[0]));
            job.setJobTag
              ((String)clsJobScheduler.getMethod("getJobTag",
                                                 new Class[0]).
               invoke(js, new Object[0]));
          }

          // Attributes read only from repositories above 19000.
          if (m_ver > 19000) {
            job.setMetricsLocation
              ((String)clsJobScheduler.getMethod("getMetricsLocation",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setElapsedTime
              ((String)clsJobScheduler.getMethod("getElapsedTime",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setJobType
              ((String)clsJobScheduler.getMethod("getJobType",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setSourceNode
              ((String)clsJobScheduler.getMethod("getSourceNode",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setTargetNode
              ((String)clsJobScheduler.getMethod("getTargetNode",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setSourceDB
              ((String)clsJobScheduler.getMethod("getSourceDB",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setSourceSID
              ((String)clsJobScheduler.getMethod("getSourceSID",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setCompartment
              ((String)clsJobScheduler.getMethod("getCompartment",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setRegion
              ((String)clsJobScheduler.getMethod("getRegion",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setDBOCID
              ((String)clsJobScheduler.getMethod("getDBOCID",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setDeploymentOCID
              ((String)clsJobScheduler.getMethod("getDeploymentOCID",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setEval
              ((Boolean)clsJobScheduler.getMethod("isEval",
                                                 new Class[0]).
               invoke(js, new Object[0]));
            job.setExecutePhases
              ((List)clsJobScheduler.getMethod("getExecutePhases",
                                               new Class[0]).
               invoke(js, new Object[0]));

            Object customer = clsJobScheduler.getMethod("getCustomer",
                                                        new Class[0]).
              invoke(js, new Object[0]);

            // A job without a customer keeps none. Otherwise the customer is fetched by tenancy
            // OCID from the new repository, so it must have been copied already.
            if (customer != null) {
              job.setCustomer
                (m_cFact.fetch
                 ((String)m_clsCustomer.getMethod("getTenancyOCID").
                  invoke(customer, new Object[0])));
            }
          }

          // Written only after all attributes and lookups succeeded. A failing job is never passed
          // to updateJob.
          jsFact.updateJob(job);
        } catch (EntityNotExistsException | IllegalAccessException |
                   InvocationTargetException | NoSuchMethodException |
                   JobSchedulerException | JobStatusException |
                   RepositoryException | RoleException e) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          err
            .append(ResourceLiterals.LINESEP)
            .append(String.valueOf(id))
            .append(": ")
            .append(processException(e).getMessage());
        }
      }
    );

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "JobScheduler",
                                    err.toString());
    }
  }

  /**
   * Copies every credential under its old credential id, with the same error handling as
   * copyMoveDBStates. Roles are resolved by name in the new repository.
   */
  private static void copyCredentials()
    throws RepositoryException {
    Trace.out("Copying credentials");

    Class clsCredential;
    List<?> cList;
    CredentialFactory cFact;

    try {
      Class clsCredentialFactory =
        Class.forName(m_pkgStr + "CredentialFactory");
      clsCredential = Class.forName(m_pkgStr + "Credential");
      cList = (List)clsCredentialFactory.getMethod("fetchAllCredentials",
                                                   new Class[0]).
        invoke(clsCredentialFactory.getMethod("getInstance",
                                              new Class[]{m_clsRepository}).
               invoke(null, new Object[]{m_oldRepos}), new Object[0]);

      cFact = CredentialFactory.getInstance(m_repos);
    } catch (ClassNotFoundException | IllegalAccessException |
               InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    StringBuilder err = new StringBuilder("");

    cList.forEach(
      c -> {
        // Stays null when getCredentialId fails, and StringBuilder then appends "null" as the id
        // in the error line.
        String id = null;

        try {
          id = (String)clsCredential.getMethod("getCredentialId",
                                               new Class[0]).
            invoke(c, new Object[0]);
          Trace.out("  Credential %s", id);

          Credential credential = cFact.buildCredential(id);
          credential.setCreator((String)clsCredential.getMethod("getCreator",
                                                                new Class[0]).
                                invoke(c, new Object[0]));
          credential.setVersion((Version)clsCredential.getMethod("getVersion",
                                                                 new Class[0]).
                                invoke(c, new Object[0]));
          credential.setCreationTime((Date)clsCredential.getMethod("getCreationTime",
                                                                   new Class[0]).
                                     invoke(c, new Object[0]));
          credential.setGroupName((String)clsCredential.getMethod("getGroupName",
                                                                  new Class[0]).
                                  invoke(c, new Object[0]));
          credential.setCredentialName((String)clsCredential.getMethod("getCredentialName",
                                                                  new Class[0]).
                                        invoke(c, new Object[0]));
          credential.setGroupPermission((String)clsCredential.getMethod("getGroupPermission",
                                                                  new Class[0]).
                                        invoke(c, new Object[0]));
          credential.setOwner((String)clsCredential.getMethod("getOwner",
                                                              new Class[0]).
                              invoke(c, new Object[0]));
          credential.setRESTUser((String)clsCredential.getMethod("getRESTUser",
                                                                 new Class[0]).
                                 invoke(c, new Object[0]));

          List<Object> oldRoles =
            (List<Object>)clsCredential.getMethod("getRoles", new Class[0]).
            invoke(c, new Object[0]);
          // Presized to the old role count. Each old role is replaced by the new repository's role
          // of the same name, in the same order.
          List<Role> roles = new ArrayList<>(oldRoles.size());

          for (Object r : oldRoles) {
            // A role name unknown to the new repository fails this credential through the catch
            // below.
            roles.add(m_rFact.fetchRole
                      ((String)m_clsRole.getMethod("getRoleName",
                                                   new Class[0]).
                       invoke(r, new Object[0])));
          }

          credential.setRoles(roles);
          // Written only after every attribute and role was read. A failing credential is never
          // passed to updateCredential.
          cFact.updateCredential(credential);
        } catch (CredentialException | EntityNotExistsException |
                   IllegalAccessException | InvocationTargetException |
                   NoSuchMethodException | RepositoryException |
                   RoleException e) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          err
            .append(ResourceLiterals.LINESEP)
            .append(id)
            .append(": ")
            .append(processException(e).getMessage());
        }
      }
    );

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Credential",
                                    err.toString());
    }
  }

  /**
   * Copies every customer, keyed by tenancy OCID, with the same error handling as
   * copyMoveDBStates. The old Customer class comes from m_clsCustomer rather than from m_pkgStr.
   * The new factory is the shared m_cFact, which copyJobs also uses to resolve customers.
   */
  private static void copyCustomers()
    throws RepositoryException {
    Trace.out("Copying customers");

    List<?> cList;

    try {
      Class clsCustomerFactory =
        Class.forName(m_pkgStr + "CustomerFactory");
      cList = (List)clsCustomerFactory.getMethod("fetchAll",
                                                 new Class[0]).
        invoke(clsCustomerFactory.getMethod("getInstance",
                                            new Class[]{m_clsRepository}).
               invoke(null, new Object[]{m_oldRepos}), new Object[0]);
    } catch (ClassNotFoundException | IllegalAccessException |
               InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    StringBuilder err = new StringBuilder("");

    cList.forEach(
      c -> {
        // Stays null when getTenancyOCID fails, so the error line shows "null" as the id.
        String id = null;

        try {
          id = (String)m_clsCustomer.getMethod("getTenancyOCID",
                                               new Class[0]).
            invoke(c, new Object[0]);
          Trace.out("  Customer %s", id);

          Customer customer = m_cFact.build(id);
          customer.setCreator((String)m_clsCustomer.getMethod("getCreator",
                                                              new Class[0]).
                              invoke(c, new Object[0]));
          customer.setVersion((Version)m_clsCustomer.getMethod("getVersion",
                                                               new Class[0]).
                              invoke(c, new Object[0]));
          customer.setCreationTime((Date)m_clsCustomer.getMethod("getCreationTime",
                                                                 new Class[0]).
                                   invoke(c, new Object[0]));
          customer.setDisplayName((String)m_clsCustomer.getMethod("getDisplayName",
                                                                  new Class[0]).
                                  invoke(c, new Object[0]));
          customer.setUserOCID((String)m_clsCustomer.getMethod("getUserOCID",
                                                               new Class[0]).
                               invoke(c, new Object[0]));
          // Written only after every attribute was read. A customer whose read fails is never
          // passed to update.
          m_cFact.update(customer);
        } catch (IllegalAccessException |
                   InvocationTargetException | NoSuchMethodException |
                   RepositoryException e) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          err
            .append(ResourceLiterals.LINESEP)
            .append(id)
            .append(": ")
            .append(processException(e).getMessage());
        }
      }
    );

    // Thrown only after all customers were tried. Every customer that could be copied has already
    // been written by then.
    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Customer",
                                    err.toString());
    }
  }

}
