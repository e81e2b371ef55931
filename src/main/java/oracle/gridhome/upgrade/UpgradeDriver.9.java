package oracle.gridhome.upgrade;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityTransaction;
import java.util.ArrayList;
import java.util.List;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.gridhome.repository.Credential;
import oracle.gridhome.repository.CredentialFactory;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageSeries;
import oracle.gridhome.repository.ImageSeriesException;
import oracle.gridhome.repository.ImageSeriesFactory;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository19.JobIdGenerator;
import oracle.gridhome.repository19.JobIdGeneratorFactory;
import oracle.gridhome.repository19.StoreException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/**
 * Copies the records of each entity type from one version 19 repository into another, one method
 * per type. Failures while reading the old records abort a method before anything is written to
 * the new repository.
 */
public class UpgradeDriver
{
  /**
   * Copies every image. A failure storing one image does not stop the others. All failures are
   * reported in a single RepositoryException once the loop ends.
   */
  private static void copyImages19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying images");

    // Get all original records
    List<oracle.gridhome.repository19.Image> iList;
    oracle.gridhome.repository19.ImageFactory iFact;

    try {
      // Fetching from the old repository and getting the new factory share one try block. Either
      // failure ends the method before any image is built.
      iList = oracle.gridhome.repository19.ImageFactory.getInstance(oldRepos).fetchAllImages(true);
      iFact = oracle.gridhome.repository19.ImageFactory.getInstance(newRepos);
    } catch (oracle.gridhome.repository19.ImageException|oracle.gridhome.repository19.RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new RepositoryException(e);
    }

    // Errors are collected while copying and reported together afterwards
    StringBuilder err = new StringBuilder("");

    // Recreate each and store it
    iList.forEach(i -> {
      try {
        Trace.out("  Image %s", i.toString());

        oracle.gridhome.repository19.Image image = iFact.buildImage(i.getImageName());

        image.setCreator(i.getCreator());
        image.setVersion(i.getVersion());
        image.setCreationTime(i.getCreationTime());
        // Copy site name
        image.setSiteName(i.getSiteName());
        image.setRoles(i.getRoles());
        // Copy ACE list
        image.setACEList(i.getACEList());
        image.setPatchesList(i.getPatchesList());
        i.resetDeployImgPathOnTargetList();
        image.setBugNumbersList(i.getBugNumbersList());
        image.setIsOnACFS(i.isOnACFS());
        image.setPrevImage(i.getPrevImage());
        image.setHomePath(i.getHomePath());

        // Only a non-null state is copied, so an image without one keeps whatever buildImage set.
        if (null != i.getImageState()) {
          image.setImageState(i.getImageState());
        }

        image.setImageType(i.getImageType());
        image.setImageSize(i.getImageSize());
        image.setDiskGroup(i.getDiskGroup());
        image.setVolume(i.getVolume());

        // As with the image state, a null version is skipped rather than written.
        if (null != i.getdbswVersion()) {
          image.setdbswVersion(i.getdbswVersion());
        }

        image.setOwner(i.getOwner());
        image.setComplete(i.isComplete());
        image.setPlatform(i.getPlatform());
        image.setGroups(i.getGroups());
        image.setInstantiatedFromSite(i.getInstantiatedFromSite());
        image.setIsMarkedForDelete(i.isMarkedForDelete());
        image.setImgVersion(i.getImgVersion());
        image.setCksum(i.getCksum());
        image.setLocationOnTarget(i.getLocationOnTarget());

        iFact.updateImage(image);
      } catch (StoreException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        // Each entry starts with a line separator, so two failures read "<sep>name1:
        // msg1<sep>name2: msg2".
        err.append(ResourceLiterals.LINESEP).append(i.toString()).append(": ").append(e.getMessage());
      }
    });

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Image", err.toString());
    }
  }

  /**
   * Copies every move DB state. Per-record failures are collected and reported together at the
   * end, as for images.
   */
  private static void copyMoveDBStates19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying move DB states");

    // Get all original records
    List<oracle.gridhome.repository19.MoveDBState> mdbsList;
    oracle.gridhome.repository19.MoveDBStateFactory mdbsFact;

    try {
      mdbsList = oracle.gridhome.repository19.MoveDBStateFactory.getInstance(oldRepos).fetchAllMoveDBStates();
      mdbsFact = oracle.gridhome.repository19.MoveDBStateFactory.getInstance(newRepos);
    } catch (oracle.gridhome.repository19.RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new RepositoryException(e);
    }

    StringBuilder err = new StringBuilder("");

    // Recreate each and store it
    mdbsList.forEach(mdbs -> {
      try {
        // The string form of the old record is used as the key of the new one and also in error
        // messages.
        String id = mdbs.toString();

        Trace.out("  Move DB state %s", id);

        oracle.gridhome.repository19.MoveDBState moveDBState = mdbsFact.buildMoveDBState(id);

        moveDBState.setCreator(mdbs.getCreator());
        // A version that cannot be read does not fail the record. It falls back to the 19.0.0
        // version instead.
        try {
          moveDBState.setVersion(mdbs.getVersion());
        } catch (StoreException exc) {
          moveDBState.setVersion(Version.get19000Version());
        }
        moveDBState.setCreationTime(mdbs.getCreationTime());

        moveDBState.setSrcHome(mdbs.getSrcHome());
        moveDBState.setDstHome(mdbs.getDstHome());

        // Only set the source working copy when one is present
        String srcWC = mdbs.getSrcWC();
        // A null, empty or whitespace-only working copy name is not written.
        if (srcWC != null && !srcWC.trim().isEmpty()) {
          moveDBState.setSourceWorkingCopyName(srcWC);
        }

        moveDBState.setDstWC(mdbs.getDstWC());
        moveDBState.setClusterName(mdbs.getClusterName());
        moveDBState.setTargetSite(mdbs.getTargetSite());

        // Build the database infos from the database names
        List<String> dbNames = mdbs.getDBNames();

        // A null or empty name list leaves the new record's database infos unset.
        if (dbNames != null && !dbNames.isEmpty()) {
          moveDBState.setDBInfos(dbNames);
        }

        moveDBState.setBatchList(mdbs.getBatchList());
        moveDBState.setSmartMove(mdbs.isSmartmove());
        moveDBState.setRevert(mdbs.isRevert());
        moveDBState.setKeepPlacement(mdbs.isKeepPlacement());
        moveDBState.setStopOpt(mdbs.getStopOpt());
        moveDBState.setDisconnect(mdbs.isDisconnect());
        moveDBState.setNoReplay(mdbs.isNoreplay());
        moveDBState.setIsDstOHome(mdbs.isDestOracleHome());
        moveDBState.setDrainTimeout(mdbs.getDrainTimeout());
        moveDBState.setInitServiceState(mdbs.getInitServiceState());
        moveDBState.setLastBatchDone(mdbs.getLastBatchDone());
        moveDBState.setSkippedBatches(mdbs.getSkippedBatches());
        moveDBState.setIsDefaultGIMove(mdbs.isDefaultGIMove());
        moveDBState.setAreBugNumbersSame(mdbs.areBugNumbersSame());
        moveDBState.setRollback(mdbs.isRollback());
        moveDBState.setNonrolling(mdbs.isNonrolling());

        moveDBState.setInitialDBState(mdbs.getInitDBState());
        moveDBState.setNodeCkptList(mdbs.getNodeCkptList());
        moveDBState.setExadataImageInfo(mdbs.getExadataImageInfo());
        moveDBState.setPatchFailedNodes(mdbs.getPatchFailedNodes());

        mdbsFact.updateMoveDBState(moveDBState);
      } catch (StoreException|InvalidArgsException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        err.append(ResourceLiterals.LINESEP).append(mdbs.toString()).append(": ").append(e.getMessage());
      }
    });

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "MoveDBState", err.toString());
    }
  }

  /**
   * Copies the generator values row by row with native SQL. All updates run in one transaction on
   * the new entity manager.
   */
  private static void copyIDGen19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying ID generators");

    try {
      // Get handles
      EntityManager oldEM = oldRepos.getEntityManager();
      EntityManager em = newRepos.getEntityManager();

      // Schema of the 19 repository
      String oldSchema = GridHomeFactory.getRHPSSchemaName(Version.get19000Version());

      try {
        // Get all generator keys
        List<String> keys = oldEM.createNativeQuery("select GEN_KEY from " + oldSchema + ".ID_GEN").getResultList();
        EntityTransaction et = em.getTransaction();

        // The transaction commits only after every key is updated. An exception from any query
        // skips the commit.
        et.begin();

        keys.forEach(key -> {
          Trace.out("  Generator: %s", key);

          // Get id value
          Object value = oldEM.createNativeQuery("select GEN_VALUE from " + oldSchema + ".ID_GEN where GEN_KEY=?1")
              .setParameter(1, key).getSingleResult();

          // Update value
          em.createNativeQuery("update " + oldSchema + ".ID_GEN set GEN_VALUE="
              + value + " where GEN_KEY=?1").setParameter(1, key).executeUpdate();
        });

        et.commit();
      } finally {
        // Both entity managers are closed even when a query fails. An exception thrown here
        // replaces any exception from the try body.
        try {
          // Close entity managers
          if (oldEM != null) oldRepos.closeEM(oldEM);
          if (em != null) newRepos.closeEM(em);
        } catch (oracle.gridhome.repository19.RepositoryException e) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          throw processException(e);
        }
      }
    } catch (oracle.gridhome.repository19.RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }
  }

  /**
   * Copies every image series. Each series points to images and users, and these are fetched by
   * name from the new repository. Images and users must therefore be copied there before series.
   */
  private static void copySeries19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying image series");

    // Get all original records
    List<oracle.gridhome.repository19.ImageSeries> isList;
    oracle.gridhome.repository19.ImageSeriesFactory isFact;

    try {
      isList = oracle.gridhome.repository19.ImageSeriesFactory.getInstance(oldRepos).fetchAllImageSeries();
      isFact = oracle.gridhome.repository19.ImageSeriesFactory.getInstance(newRepos);
    } catch (oracle.gridhome.repository19.RepositoryException|oracle.gridhome.repository19.ImageSeriesException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    // Errors are collected while copying and reported together afterwards
    StringBuilder err = new StringBuilder("");

    // Recreate each and store it
    isList.forEach(i -> {
      try {
        Trace.out("  Image series %s", i.toString());

        oracle.gridhome.repository19.ImageSeries series = isFact.buildImageSeries(i.getSeriesName());

        series.setCreator(i.getCreator());
        series.setVersion(i.getVersion());
        series.setCreationTime(i.getCreationTime());
        series.setOwner(i.getOwner());

        // Link the images stored in the new repository
        List<oracle.gridhome.repository19.Image> oldImages = i.getImages();
        // A null image list from the old record throws NullPointerException here, which the
        // StoreException handler does not catch.
        List<oracle.gridhome.repository19.Image> images = new ArrayList<>(oldImages.size());
        // Each image is looked up in the new repository, so the series refers to the new records
        // and not the old ones.
        oracle.gridhome.repository19.ImageFactory iFact = oracle.gridhome.repository19.ImageFactory.getInstance(newRepos);

        for (oracle.gridhome.repository19.Image image : oldImages) {
          images.add(iFact.fetchImage(image.getImageName()));
        }

        series.setImages(images);

        // Link the users stored in the new repository
        List<oracle.gridhome.repository19.OSUser> oldUsers = i.getSubscribedUsers();
        // Subscribed users are handled like images: each is looked up by name in the new
        // repository.
        List<oracle.gridhome.repository19.OSUser> users = new ArrayList<>(oldUsers.size());
        oracle.gridhome.repository19.OSUserFactory uFact = oracle.gridhome.repository19.OSUserFactory.getInstance(newRepos);

        for (oracle.gridhome.repository19.OSUser user : oldUsers) {
          users.add(uFact.fetchUser(user.getUserName()));
        }

        series.setSubscribedUsers(users);

        // Store the ACE list
        series.setACEList(i.getACEList());

        isFact.updateImageSeries(series);
      } catch (StoreException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        err.append(ResourceLiterals.LINESEP).append(i.toString()).append(": ").append(processException(e).getMessage());
      }
    });

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "ImageSeries", err.toString());
    }
  }

  /**
   * Copies only the last job id generator from the old repository. Any earlier entries in the list
   * are not carried over.
   */
  private static void copyJobId19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying job Id");

    // Get all original records
    List<JobIdGenerator> jigList;
    JobIdGeneratorFactory jigFact;

    try {
      jigList = JobIdGeneratorFactory.getInstance(oldRepos).fetchAllJobIdGenerators();
      jigFact = JobIdGeneratorFactory.getInstance(newRepos);
    } catch (oracle.gridhome.repository19.RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    // Obtain latest
    JobIdGenerator jobIDGen = null;

    // A null or empty list leaves jobIDGen null, so nothing is written and no error is raised.
    if (jigList != null && !jigList.isEmpty()) {
      // The last element is taken as the latest, which relies on the order returned by
      // fetchAllJobIdGenerators.
      jobIDGen = jigList.get(jigList.size() - 1);
    }

    // Recreate it and store it
    if (jobIDGen != null) {
      int id = jobIDGen.getId();
      int currid = jobIDGen.getCurrentJobId();

      Trace.out("  Curr Job Id: %s", currid);

      try {
        JobIdGenerator jobId = jigFact.buildJobIdGenerator(id);

        // Update current Job Id
        jobId.setCurrentJobId(currid);

        jigFact.updateJobIdGenerator(jobId);
      } catch (StoreException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        String err = String.valueOf(id) + ": " + processException(e).getMessage();
        Trace.out("Throwing exception with error");
        throw new RepositoryException(PrGrMsgID.UPG_FAILED, "JobIdGenerator", err);
      }
    }
  }

  /**
   * Copies every scheduled job. Roles are fetched by name from the new repository, so roles must
   * be copied before jobs.
   */
  private static void copyJobs19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying jobs");

    // Get all original records
    List<oracle.gridhome.repository19.JobScheduler> jsList;
    oracle.gridhome.repository19.JobSchedulerFactory jsFact;

    try {
      jsList = oracle.gridhome.repository19.JobSchedulerFactory.getInstance(oldRepos).fetchAllJobsScheduled();
      jsFact = oracle.gridhome.repository19.JobSchedulerFactory.getInstance(newRepos);
    } catch (oracle.gridhome.repository19.RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    StringBuilder err = new StringBuilder("");

    // Recreate each and store it
    jsList.forEach(js -> {
      // Job Id
      int id = -1;

      try {
        // For printing in case of error
        id = js.getJobId();

        Trace.out("  Job %s", id);

        oracle.gridhome.repository19.JobScheduler job = jsFact.buildJob(id);

        job.setCreator(js.getCreator());
        job.setVersion(js.getVersion());
        job.setCreationTime(js.getCreationTime());
        job.setMethodName(js.getMethodName());
        job.setJobStatusType(js.getJobStatusType());
        job.setResultLocation(js.getResultLocation());
        job.setCommand(js.getCommand());
        job.setClient(js.getClient());
        job.setUser(js.getUser());
        job.setRESTUser(js.getRESTUser());
        job.setScheduledTime(js.getScheduledTime());
        job.setStartTime(js.getStartTime());
        job.setEndTime(js.getEndTime());
        job.setExecutionTime(js.getExecutionTime());
        job.setArgs(js.getArgs());
        job.setParams(js.getParams());

        // Set container type
        job.setContainerType(js.getContainerType());

        job.setParentJobId(js.getParentJobId());

        // Execution is only ever disabled here, never enabled. An enabled job keeps the state set
        // by buildJob.
        if (js.isExecutionDisabled()) {
          job.disableExecution();
        }

        // Copy the key/value list
        job.setKeyValueList(js.getKeyValueList());

        job.setJobThreadId(js.getJobThreadId());

        job.setPeriodicJobResults(js.getPeriodicJobResultList());

        job.setACEList(js.getACEList());

        // Link the roles stored in the new repository
        List<oracle.gridhome.repository19.Role> oldRoles = js.getRoles();
        // A null role list throws NullPointerException, which the StoreException handler does not
        // catch.
        List<oracle.gridhome.repository19.Role> roles = new ArrayList<>(oldRoles.size());
        oracle.gridhome.repository19.RoleFactory rFact = oracle.gridhome.repository19.RoleFactory.getInstance(newRepos);

        for (oracle.gridhome.repository19.Role r : oldRoles) {
          roles.add(rFact.fetchRole(r.getRoleName()));
        }

        job.setRoles(roles);

        job.setSiteName(js.getSiteName());

        job.setPaused(js.isPaused());
        job.setPauseAfterPhase(js.getPauseAfterPhase());
        job.setStopAfterPhase(js.getStopAfterPhase());
        job.setPhase(js.getPhase());
        job.setOperationType(js.getOperationType());
        job.setPhases(js.getPhaseHistoryAsMap());

        // Job tag
        job.setJobTag(js.getJobTag());

        jsFact.updateJob(job);
      } catch (StoreException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        // Print job Id as well
        err.append(ResourceLiterals.LINESEP).append(String.valueOf(id)).append(": ").append(processException(e).getMessage());
      }
    });

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "JobScheduler", err.toString());
    }
  }

  /**
   * Copies every credential, relinking its roles to the new repository. Roles must therefore
   * already be copied.
   */
  private static void copyCredentials19(oracle.gridhome.repository19.Repository oldRepos,
      oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying credentials");

    // Get all original records
    List<oracle.gridhome.repository19.Credential> cList;
    oracle.gridhome.repository19.CredentialFactory cFact;

    try {
      cList = oracle.gridhome.repository19.CredentialFactory.getInstance(oldRepos).fetchAllCredentials();
      cFact = oracle.gridhome.repository19.CredentialFactory.getInstance(newRepos);
    } catch (oracle.gridhome.repository19.RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw processException(e);
    }

    // Errors are collected while copying and reported together afterwards
    StringBuilder err = new StringBuilder("");

    // Recreate each and store it
    cList.forEach(c -> {
      // Keep credential Id
      String id = null;

      try {
        // For printing in case of error
        id = c.getCredentialId();

        Trace.out("  Credential %s", id);

        oracle.gridhome.repository19.Credential credential = cFact.buildCredential(id);

        credential.setCreator(c.getCreator());
        credential.setVersion(c.getVersion());
        credential.setCreationTime(c.getCreationTime());
        credential.setGroupName(c.getGroupName());
        credential.setCredentialName(c.getCredentialName());
        credential.setGroupPermission(c.getGroupPermission());
        credential.setOwner(c.getOwner());
        credential.setRESTUser(c.getRESTUser());

        // Link the roles stored in the new repository
        List<oracle.gridhome.repository19.Role> oldRoles = c.getRoles();
        List<oracle.gridhome.repository19.Role> roles = new ArrayList<>(oldRoles.size());
        oracle.gridhome.repository19.RoleFactory rFact = oracle.gridhome.repository19.RoleFactory.getInstance(newRepos);

        for (oracle.gridhome.repository19.Role r : oldRoles) {
          roles.add(rFact.fetchRole(r.getRoleName()));
        }

        credential.setRoles(roles);

        // Credentials are written with storeCredential, while the other types use an update call.
        cFact.storeCredential(credential);
      } catch (StoreException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        err.append(ResourceLiterals.LINESEP).append(id).append(": ").append(processException(e).getMessage());
      }
    });

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Credential", err.toString());
    }

  }

  /**
   * Closes the trace before the JVM stops. System.exit does not return, so nothing after a call to
   * this method runs.
   */
  private static void exit(int status) {
    Trace.out("Exiting with status %d", status);
    Trace.close();
    System.exit(status);
  }

}
