package oracle.gridhome.impl.operation;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.asm.Volume;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.crs.ResourceAttribute;
import oracle.cluster.impl.crs.ResourceType;
import oracle.cluster.impl.gridhome.GridHomeServerImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.ExaPatchOperation;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.DatabaseFactory;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Dispatches grid home job and working copy actions. Every failure caught here is turned into a
 * GridHomeActionResult exception output string instead of being thrown, so callers must inspect
 * the returned text.
 */
public class GHOperationCommonImpl implements GHOperationCommon {
  private Repository m_repository = null;
  private GridHomeServer m_ghs;
  private MessageBundle m_msgBndl;
  private ServerCommon m_serverCommon = null;

  /*
   * Schedules an addWorkingCopy child job for each site having the given
   * tags, taking tags, image name and WC prefix (default 'w') as input.
   */
  private String scheduleTagBasedAddWCs(String params, String args) {
    // This is null when no image option was given. It is still passed on to derive working copy
    // names.
    String imageName = getArgValue(args, GridHomeOption.IMAGE.toString());
    try {
      Set<String> tags =
        getTags(getArgValue(args, GridHomeOption.TAGS.toString()));
      Map<String, String> paramsMap = BaseOperationImpl.processParameters(params);
      // This is null when the parameters carry no JOB_ID. It is passed on as the parent of every
      // child job.
      String parentJobId =
        paramsMap.get(InternalParameter.JOB_ID.toString());
      String wcPrefix =
        getArgValue(args, GridHomeOption.WC_PREFIX.toString());
      // Without a prefix, working copy names are derived from "w".
      if (wcPrefix == null) {
        wcPrefix = "w";
      }
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      Trace.out("Getting all sites having tags: " + tags);
      Set<Site> sites = sfact.fetchSitesByTags(tags);
      // The set drops duplicate site names. Its iteration order is unspecified, so children are
      // scheduled in no fixed order, and no tagged sites means no children and a success result.
      Set<String> clients = new HashSet<String>();
      for (Site site : sites) {
        clients.add(site.getSiteName());
      }
      Trace.out("Client names: " + clients.toString());
      // The job operation is built once, before the loop. If building it fails, the method returns
      // before any child job is scheduled.
      JobOperation jobOperation = null;
      try {
        OperationFactory opFact =
          OperationFactory.getInstance(this, m_msgBndl);
        jobOperation = opFact.getJobOperation(params, args);
      } catch (GHCommonException | OperationException e) {
        Trace.out(15, "Operation exception: " + e.getMessage());
        return GridHomeActionResult.genExceptionOutput(new String[] { e
          .getMessage() });
      }
      for (String client : clients) {
        String wcName =
          getWorkingCopyNameFromWCPrefix(wcPrefix, imageName, client);
        // Both maps are parsed afresh for every client, because the puts and removes below would
        // otherwise carry over from one child job to the next.
        Map<String, String> jobArgsMap = m_serverCommon.processArgs(args);
        Map<String, String> jobParamsMap = BaseOperationImpl.processParameters(params);
        jobArgsMap.put(GridHomeOption.WORKINGCOPY.toString(), wcName);
        jobArgsMap.put(GridHomeOption.CLIENT.toString(), client);
        // Child jobs default to the "PAUSE" schedule. A schedule the user gave is kept.
        if (!jobArgsMap.containsKey(GridHomeOption.SCHEDULE.toString())) {
          jobArgsMap.put(GridHomeOption.SCHEDULE.toString(),
            "PAUSE");
        }
        // The child addWorkingCopy gets a concrete working copy and client, so the tag and prefix
        // options are dropped from its arguments.
        jobArgsMap.remove(GridHomeOption.TAGS.toString());
        jobArgsMap.remove(GridHomeOption.WC_PREFIX.toString());
        // The audit text is built only after the per-client puts and removes, so it is given the
        // child's own argument set rather than the tag-based one.
        String auditCli =
          updateAuditCli(
            jobParamsMap.get(InternalParameter.AUDIT_CLI.toString()),
            jobArgsMap);
        jobParamsMap
          .put(InternalParameter.AUDIT_CLI.toString(), auditCli);

        // hashCode() folds the random UUID into a Java int, so the id is a decimal string of up to
        // 11 characters and may be negative, for example "-1530218741". The same value is used as
        // the GHUID argument, AUDIT_ID and GHOP_UID, which ties the child job, its audit record
        // and its operation together.
        String uuId = String.valueOf(UUID.randomUUID().hashCode());
        Trace.out("Generated UUID: " + uuId);
        jobArgsMap.put(GridHomeOption.GHUID.toString(), uuId);
        jobParamsMap.put(InternalParameter.AUDIT_ID.toString(), uuId);
        jobParamsMap.put(InternalParameter.GHOP_UID.toString(), uuId);
        // Arguments and parameters are passed as Map.toString() text of the form "{key=value,
        // ...}". With HashMap the key order in that text is not fixed.
        jobOperation.scheduleJob(jobArgsMap.toString(),
          jobParamsMap.toString(), "addWorkingCopy",
          parentJobId, null);
      }
    } catch (RepositoryException | NotExistsException
      | SoftwareModuleException | SiteException | OperationException e) {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  /*
   * Schedules a moveDatabase child job for each database having the given
   * tags, moving it to the working copy of the given image on its site.
   */
  private String scheduleTagBasedMoveDBs(String params, String args) {
    String imageName = getArgValue(args, GridHomeOption.IMAGE.toString());
    try {
      Set<String> tags =
        getTags(getArgValue(args, GridHomeOption.TAGS.toString()));
      Map<String, String> paramsMap = BaseOperationImpl.processParameters(params);
      String parentJobId =
        paramsMap.get(InternalParameter.JOB_ID.toString());
      JobOperation jobOperation = null;
      try {
        OperationFactory opFact =
          OperationFactory.getInstance(this, m_msgBndl);
        jobOperation = opFact.getJobOperation(params, args);
      } catch (GHCommonException | OperationException e) {
        Trace.out(15, "Operation exception: " + e.getMessage());
        return GridHomeActionResult.genExceptionOutput(new String[] { e
          .getMessage() });
      }
      DatabaseFactory dbFact = DatabaseFactory.getInstance(m_repository);
      WorkingCopyFactory wcFact =
        WorkingCopyFactory.getInstance(m_repository);
      Trace.out("Getting tagged DBs");
      Set<oracle.gridhome.repository.Database> taggedDBs =
        dbFact.fetchDBsByTags(tags);
      // No tagged databases is only traced. The loop is skipped and success is returned.
      if (taggedDBs.isEmpty()) {
        Trace.out("No tagged DBs found..");
      }
      for (oracle.gridhome.repository.Database db : taggedDBs) {
        String client = db.getSite().getSiteName();
        Trace.out("Client: " + client);
        String dbName = db.getUniqueName();
        Trace.out("DB name: " + dbName);
        String sourceWC =
          wcFact.fetchDBWCByHomeAndSite(db.getDBHome(), client);
        Trace.out("SourceWC: " + sourceWC);
        // This needs at least one working copy of the image on the client. Only the first one
        // returned is used as the destination.
        String newWCName =
          ((WorkingCopy) wcFact.fetchWorkingCopiesByImageAndClient(imageName, client)
            .get(0)).getWorkingCopyName();
        Trace.out("newWCName: " + newWCName);
        Map<String, String> jobArgsMap = m_serverCommon.processArgs(args);
        Map<String, String> jobParamsMap = BaseOperationImpl.processParameters(params);
        Trace.out("Scheduling moveDatabase for sourceWC: " + sourceWC
          + ", destWC: " + newWCName);
        jobArgsMap.put(GridHomeOption.OLDWORKINGCOPY.toString(),
          sourceWC);
        jobArgsMap.put(GridHomeOption.NEWWORKINGCOPY.toString(),
          newWCName);
        jobArgsMap.put(GridHomeOption.DBNAME.toString(), dbName);
        
        if (!jobArgsMap.containsKey(GridHomeOption.SCHEDULE.toString())) {
          jobArgsMap.put(GridHomeOption.SCHEDULE.toString(),
            "PAUSE");
        }
        // The child moveDatabase gets explicit old and new working copies, so the tag and image
        // options are dropped from its arguments.
        jobArgsMap.remove(GridHomeOption.TAGS.toString());
        jobArgsMap.remove(GridHomeOption.IMAGE.toString());
        String auditCli =
          updateAuditCli(
            jobParamsMap.get(InternalParameter.AUDIT_CLI.toString()),
            jobArgsMap);
        jobParamsMap
          .put(InternalParameter.AUDIT_CLI.toString(), auditCli);

        String uuId = String.valueOf(UUID.randomUUID().hashCode());
        Trace.out("Generated UUID: " + uuId);
        jobArgsMap.put(GridHomeOption.GHUID.toString(), uuId);
        jobParamsMap.put(InternalParameter.AUDIT_ID.toString(), uuId);
        jobParamsMap.put(InternalParameter.GHOP_UID.toString(), uuId);
        jobOperation.scheduleJob(jobArgsMap.toString(),
          jobParamsMap.toString(), "moveDatabase",
          parentJobId, null);
      }
    } catch (RepositoryException | SoftwareModuleException
      | OperationException | NotExistsException | SiteException
      | WorkingCopyException e) {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  /*
   * Schedules a moveGIHome child job for each GI working copy on the sites
   * having the given tags, moving it to the working copy of the given image.
   */
  private String scheduleTagBasedMoveGIHome(String params, String args) {
    String imageName = getArgValue(args, GridHomeOption.IMAGE.toString());
    try {
      Set<String> tags =
        getTags(getArgValue(args, GridHomeOption.TAGS.toString()));
      Map<String, String> paramsMap = BaseOperationImpl.processParameters(params);
      String parentJobId =
        paramsMap.get(InternalParameter.JOB_ID.toString());
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      Set<Site> sites = sfact.fetchSitesByTags(tags);
      Set<String> clients = new HashSet<String>();
      for (Site site : sites) {
        clients.add(site.getSiteName());
      }
      Trace.out("Client names: " + clients.toString());
      WorkingCopyFactory wcFact =
        WorkingCopyFactory.getInstance(m_repository);
      // Only working copies of GI software type on the tagged sites are moved. A site with several
      // such copies gets one child job for each, all with the same destination.
      Set<WorkingCopy> giWCs =
        wcFact.fetchWCsBySiteAndImageType(clients,
          BaseImageType.ORACLEGISOFTWARE.toString());
      JobOperation jobOperation = null;
      try {
        OperationFactory opFact =
          OperationFactory.getInstance(this, m_msgBndl);
        jobOperation = opFact.getJobOperation(params, args);
      } catch (GHCommonException | OperationException e) {
        Trace.out(15, "Operation exception: " + e.getMessage());
        return GridHomeActionResult.genExceptionOutput(new String[] { e
          .getMessage() });
      }
      for (WorkingCopy giWC : giWCs) {
        String sourceWC = giWC.getWorkingCopyName();
        String client = giWC.getSiteName();
        // This needs at least one working copy of the image on the site. The first one returned is
        // the destination.
        String destWC =
          ((WorkingCopy) wcFact.fetchWorkingCopiesByImageAndClient(imageName, client)
            .get(0)).getWorkingCopyName();
        Trace.out("Scheduling moveGIHome for sourceWC: " + sourceWC
          + ", destWC: " + destWC);
        Map<String, String> jobArgsMap = m_serverCommon.processArgs(args);
        Map<String, String> jobParamsMap = BaseOperationImpl.processParameters(params);
        jobArgsMap.put(GridHomeOption.OLDWORKINGCOPY.toString(),
          sourceWC);
        jobArgsMap.put(GridHomeOption.DESTWORKINGCOPY.toString(),
          destWC);
        jobArgsMap.put(GridHomeOption.CLIENT.toString(), client);
        if (!jobArgsMap.containsKey(GridHomeOption.SCHEDULE.toString())) {
          jobArgsMap.put(GridHomeOption.SCHEDULE.toString(),
            "PAUSE");
        }
        jobArgsMap.remove(GridHomeOption.TAGS.toString());
        jobArgsMap.remove(GridHomeOption.IMAGE.toString());
        String auditCli =
          updateAuditCli(
            jobParamsMap.get(InternalParameter.AUDIT_CLI.toString()),
            jobArgsMap);
        jobParamsMap
          .put(InternalParameter.AUDIT_CLI.toString(), auditCli);

        String uuId = String.valueOf(UUID.randomUUID().hashCode());
        Trace.out("Generated UUID: " + uuId);
        jobArgsMap.put(GridHomeOption.GHUID.toString(), uuId);
        jobParamsMap.put(InternalParameter.AUDIT_ID.toString(), uuId);
        jobParamsMap.put(InternalParameter.GHOP_UID.toString(), uuId);
        jobOperation.scheduleJob(jobArgsMap.toString(),
          jobParamsMap.toString(), "moveGIHome", 
          parentJobId, null);
      }
    } catch (RepositoryException | SiteException | WorkingCopyException
      | ImageException | NotExistsException | SoftwareModuleException
      | OperationException e) {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  /**
   * This helper returns true when the --schedule option has been specified in
   * the user's command line.
   * 
   * @return true when --schedule is specified
   */
  private boolean userSpecifiedScheduleOption(String args) {
    // Arguments that cannot be parsed count as no --schedule option.
    Map<String, String> argsMap = new HashMap<String, String>();
    try {
      argsMap = BaseOperationImpl.processArgs(args);
    } catch (InvalidActionArgumentException e) {
      Trace.out("Ignoring schedule option."
        + " InvalidActionArgumentException thrown while scheduling the command: "
        + e.getMessage());
      return false;
    }
    return argsMap.containsKey(GridHomeOption.SCHEDULE.toString());
  }

  /**
   * This helper returns true when the specified option is found in user
   * specified parameter arguments.
   */
  private boolean isOptionSpecified(String args, String option) {
    // Arguments that cannot be parsed count as the option not being given.
    Map<String, String> argsMap = new HashMap<String, String>();
    try {
      argsMap = BaseOperationImpl.processArgs(args);
    } catch (InvalidActionArgumentException e) {
      Trace.out("Ignoring option checking the command: " + e.getMessage());
      return false;
    }
    return argsMap.containsKey(option);
  }

  /**
   * This helper returns the value associated with the specified argument name
   * in user specified parameter arguments.
   * 
   * @return argValue
   */
  private String getArgValue(String args, String option) {
    // This returns null when the option is absent, has no value, or the arguments cannot be
    // parsed.
    String argValue = null;
    Map<String, String> argsMap = new HashMap<String, String>();
    try {
      argsMap = BaseOperationImpl.processArgs(args);
    } catch (InvalidActionArgumentException e) {
      Trace.out("Ignoring option checking the command: " + e.getMessage());
      argValue = null;
    }
    if (argsMap.containsKey(option)) {
      argValue = argsMap.get(option);
    }
    return argValue;
  }

  @Override
  public String deleteJob(String params, String args) throws GHException {
    try {
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      return jobOperation.deleteJob();
    } catch (GHCommonException | OperationException e) {
      Trace.out(15,
        "attempt to delete the job failed with an exception %s : %s", e
          .getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
  }

  @Override
  public String modifyJob(String params, String args) throws GHException {
    try {
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      return jobOperation.modifyJob();
    } catch (GHCommonException | OperationException e) {
      Trace.out(15,
        "attempt to modify the job failed with an exception %s : %s", e
          .getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
  }

  @Override
  public String resumeJob(String params, String args) throws GHException {
    try {
      Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
      // A parent job with a non-null strategy resumes or rolls back its children instead of
      // itself. REVERT counts only when it has a value, so a bare REVERT key still resumes.
      if (checkIfParentJob(args)
        && argsMap.containsKey(GridHomeOption.STRATEGY.toString())
        && argsMap.get(GridHomeOption.STRATEGY.toString()) != null) {
        if (argsMap.get(GridHomeOption.REVERT.toString()) == null) {
          return resumeChildJobs(params, args);
        } else {
          return rollbackChildJobs(params, args);
        }
      }
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      // The job itself is resumed before its children are polled. The return value of resumeJob is
      // not used, and success is reported whenever no exception occurs.
      jobOperation.resumeJob();
      pollChildJobs(args);
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    } catch (GHCommonException | OperationException
      | InvalidActionArgumentException e) {
      Trace.out(15,
        "attempt to resume the job failed with an exception %s : %s", e
          .getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
  }

  @Override
  public String abortJob(String params, String args) throws GHException {
    try {
      Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
      // Unlike resumeJob, this has no parent-job check. Any non-null strategy sends the abort to
      // the child jobs.
      if (argsMap.containsKey(GridHomeOption.STRATEGY.toString())
        && argsMap.get(GridHomeOption.STRATEGY.toString()) != null) {
        return abortChildJobs(params, args);
      }
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      return jobOperation.abortJob();
    } catch (GHCommonException | OperationException
      | InvalidActionArgumentException e) {
      Trace.out(15,
        "attempt to abort the job failed with an exception %s : %s", e
          .getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
  }

  @Override
  public String suspendJob(String params, String args) throws GHException {
    try {
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      return jobOperation.suspendJob();
    } catch (GHCommonException | OperationException e) {
      Trace.out(15,
        "attempt to suspend the job failed with an exception %s : %s", e
          .getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
  }

  /**
   * Retrieves the job result from the operation handling this job and adds
   * it to the periodic job results.
   */
  private void updatePeriodicJobResult(JobScheduler job, String args,
    String params) {
    try {
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      String periodicJobResult = jobOperation.getJobResult(job);
      // A null or empty result is not recorded. On failure, an exception output is recorded in its
      // place.
      if (periodicJobResult != null && !periodicJobResult.isEmpty()) {
        Trace.out("Periodic Job Result: " + periodicJobResult);
        job.addPeriodicJobResults(periodicJobResult);
      }
    } catch (GHCommonException | OperationException e) {
      Trace
        .out(15,
          "attempt to query the periodic job result failed with an exception %s : %s"
            + e.getClass().getName(), e);
      job.addPeriodicJobResults(GridHomeActionResult
        .genExceptionOutput(new String[] { e.getMessage() }));
    }
  }

  @Override
  public String updateWorkingCopy(String params, String args)
    throws GHException {
    try {
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      ExaPatchOperation ExaPatchOp =
        opFact.getExaPatchOperation(params, args);
      // GHCommonException and OperationException both yield the same exception output.
      return ExaPatchOp.updateWorkingCopy();
    } catch (GHCommonException e) {
      Trace.out(15, "GHCommon exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    } catch (OperationException e) {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
  }

  @Override
  public String setupLocalRHPS(String params, String args)
    throws GHException {
    try {
      ClusterwareInfo clwInfo = new ClusterwareInfo();

      // When OCR is not on ASM, nothing is checked or run, and success is still returned.
      if (clwInfo.isOCROnASM()) {
        List<DiskGroup> rhpDGs = m_ghs.diskGroups();
        Trace.out(" rhp disk groups : " + rhpDGs);
        ASMFactory asmFactory = ASMFactory.getInstance();
        Volume ckptVolume = null;
        // This stays the literal text "null" when no disk group has the ghchkpt volume, and that
        // text is then passed to the helper as the disk group name.
        String ckptDGName = "null";
        // Disk groups are scanned in list order, and the first one holding the ghchkpt volume
        // wins.
        for (DiskGroup diskGrp : rhpDGs) {
          String diskGrpName = diskGrp.getUserAssignedName();

          Trace.out("checking if ora.%s.%s.advm exists ...",
            diskGrpName, "ghchkpt");
          try {
            ckptVolume =
              asmFactory.getVolume("ghchkpt",
                diskGrpName);
            ckptDGName = diskGrpName;
            Trace.out("found ckpt ADVM");
          } catch (NotExistsException volnee) {
            Trace.out("volume ora.%s.%s.advm does not exist",
              diskGrpName, "ghchkpt");
            continue;
          }
          // found ckpt volume. no point in scanning other dgs
          break;
        }
        Trace.out("ckptVolume : " + ckptVolume);

        CRSFactoryImpl crsFactory = CRSFactoryImpl.getInstance();
        CRSResourceImpl rhpsResource =
          (CRSResourceImpl) crsFactory
            .getClusterResource(crsFactory.create(
              ResourceType.RHPS.NAME.name(),
              GridHomeServerImpl.getResourceName2()));

        List<ResourceAttribute> stopDeps =
          rhpsResource.getAttributes(new String[] { ResourceType.LocalResource.STOP_DEPENDENCIES
            .name() });
        // Only STOP_DEPENDENCIES was requested, so the first entry is that attribute.
        ResourceAttribute stopDep = stopDeps.get(0);
        Trace.out("Stop dep: " + stopDep.getName() + " = "
          + stopDep.getValue());

        // The helper runs when the RHPS resource has no stop dependencies or no checkpoint volume
        // was found. When both are present, nothing is changed.
        if ((stopDep.getValue() == null) || stopDep.getValue().isEmpty()
          || (ckptVolume == null)) {
          Trace.out("Dependencies have not been added");
          Trace.out("Executing SRVMHELPER to enable and add dependencies");
          String[] cmdArgs =
            { "enableLocalRHPS", "ghchkpt", ckptDGName };
          // The helper gets the action, the volume name and the disk group found above.
          SuperUserCmd suCmd = new SuperUserCmd(true);
          suCmd.submit("GH_SRVMHELPER", cmdArgs, null);
        }
      }

    } catch (UtilException | InstallException | CRSException
      | SoftwareModuleException | NotExistsException e) {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

}
