package oracle.gridhome.upgrade;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityTransaction;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.crs.ResourceType;
import oracle.cluster.impl.gridhome.GridHomeFactoryImpl;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.Audit;
import oracle.gridhome.repository.AuditException;
import oracle.gridhome.repository.AuditFactory;
import oracle.gridhome.repository.DataGuardConfig;
import oracle.gridhome.repository.DataGuardConfigFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.GHSPersistence;
import oracle.gridhome.repository.Holder;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.HolderFactory;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.PersistenceException;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.RepositoryFactory;
import oracle.gridhome.repository.RepositoryFactoryException;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionFactory;
import oracle.gridhome.repository19.StoreException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Copies every object from an older repository into a freshly initialised current one. All state
 * is static and is set by copyToUpdatedRepos before any copy helper runs, so the helpers must not
 * be called on their own, and two upgrades must not run at the same time. On the reflective path,
 * old classes are loaded by name from m_pkgStr and read only through their getters.
 */
public class UpgradeDriver {
  private static String m_verStr;
  private static String m_pkgStr;
  private static int m_ver;

  private static String m_implPkgStr;
  private static String m_oldSchema;
  private static String m_schema;
  private static Class m_clsRepository;
  private static Class m_clsRole;
  private static Class m_clsOSUser;
  private static Class m_clsImage;
  private static Class m_clsUserAction;
  private static Class m_clsSite;

  private static Object m_oldRepos;
  private static Repository m_repos;
  private static RoleFactory m_rFact;
  private static OSUserFactory m_uFact;
  private static ImageFactory m_iFact;
  private static ImageTypeFactory m_itFact;
  private static UserActionFactory m_uaFact;
  private static SiteFactory m_sFact;
  private static final PrintStream m_out = System.out;

  /**
   * Rebuilds each old Data Guard configuration under the same id in the new repository. Sites are
   * looked up by name in the new repository, so the sites must already have been copied. A failure
   * on one configuration does not stop the others. All failures are reported together at the end.
   */
  private static void copyDataGuardConfigs() throws RepositoryException {
    Trace.out("Copying Data Guard configurations");
    Class clsDataGuardConfigFactory;
    Class clsDataGuardConfig;
    List dgcList;
    DataGuardConfigFactory dgcFact;

    try {
      // get a list of the data guard configurations
      clsDataGuardConfigFactory = Class.forName(m_pkgStr + "DataGuardConfigFactory");
      clsDataGuardConfig = Class.forName(m_pkgStr + "DataGuardConfig");
      dgcList = (List) clsDataGuardConfigFactory.getMethod("fetchAll", (Class[]) null)
              .invoke(clsDataGuardConfigFactory.getMethod("getInstance", m_clsRepository).invoke(null, m_oldRepos), (Object[]) null);
      // make a new data guard configuration factory
      dgcFact = DataGuardConfigFactory.getInstance(m_repos);
    } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      throw processException(e);
    }

    // loop over the data guard configurations
    StringBuilder err = new StringBuilder("");
    dgcList.forEach((dgc) -> {
      // Stays at -1 in the error text if getID itself fails.
      int id = -1;
      try {
        id = (int) clsDataGuardConfig.getMethod("getID", (Class[]) null).invoke(dgc, (Object[]) null);
        Trace.out("  Data Guard configuration %s", new Object[]{Integer.valueOf(id)});
        DataGuardConfig dataGuardConfig = dgcFact.build(id);
        dataGuardConfig.setCreator((String) clsDataGuardConfig.getMethod("getCreator", (Class[]) null).invoke(dgc, (Object[]) null));
        dataGuardConfig.setVersion((Version) clsDataGuardConfig.getMethod("getVersion", (Class[]) null).invoke(dgc, (Object[]) null));
        dataGuardConfig.setCreationTime((Date) clsDataGuardConfig.getMethod("getCreationTime", (Class[]) null).invoke(dgc, (Object[]) null));
        dataGuardConfig.setDBName((String) clsDataGuardConfig.getMethod("getDBName", (Class[]) null).invoke(dgc, (Object[]) null));
        Set<Object> oldSites = (Set<Object>) clsDataGuardConfig.getMethod("getSites", (Class[]) null).invoke(dgc, (Object[]) null);
        Set<Site> sites = new HashSet(oldSites.size());
        for (Object s : oldSites) {
          // A site name missing from the new repository fails only this configuration.
          sites.add(m_sFact.fetchSite((String) m_clsSite.getMethod("getSiteName", (Class[]) null).invoke(s, (Object[]) null)));
        }
        dataGuardConfig.setSites(sites);
        dgcFact.update(dataGuardConfig);
      } catch (EntityNotExistsException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | RepositoryException | SiteException e) {
        Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
        err.append(ResourceLiterals.LINESEP).append(String.valueOf(id)).append(": ").append(processException(e).getMessage());
      }
    });

    // One exception lists every failed id, one per line.
    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "DataGuardConfig", err.toString());
    }
  }

  private static void setIDGenAudit() throws RepositoryException {
    // Only repositories older than 19000 need this step. The new AUDIT_ID generator is seeded from
    // the single audit record returned by fetchByNumberOfRecords(1, false).
    if (m_ver < 19000) {
      Trace.out("Setting the Audit value in the ID generator table");
      int auditID;
      try {
        // get current id so we know where to set id in new id gen
        List<Audit> lastAudit = AuditFactory.getInstance(m_repos).fetchByNumberOfRecords(1, false);
        // If there are no audits, the generator is set to 1.
        auditID = lastAudit.isEmpty() ? (int) 1 : lastAudit.get(0).getId();
      } catch (AuditException e) {
        Trace.out("AuditException: %s", e.getMessage());
        throw processException(e);
      }

      EntityManager em = m_repos.getEntityManager();
      try {
        EntityTransaction et = em.getTransaction();
        et.begin();
        // set the new audit id in the id gen table
        em.createNativeQuery("update " + m_schema + ".ID_GEN set GEN_VALUE=" + auditID + " where GEN_KEY='AUDIT_ID'")
                .executeUpdate();
        et.commit();
      } finally {
        m_repos.closeEM(em);
      }
    }
  }

  private static void setIDGenJob() throws RepositoryException {
    // Only repositories older than 21000 need this step. The last generator in the fetched list is
    // taken as the current one.
    if (m_ver < 21000) {
      Trace.out("Setting the Job value in the ID generator table");
      int jobID;
      try {
        // get the last job id gen
        Class clsJobIdGenerator = Class.forName(m_pkgStr + "JobIdGenerator");
        Class clsJobIdGeneratorFactory = Class.forName(m_pkgStr + "JobIdGeneratorFactory");
        List jigList = (List) clsJobIdGeneratorFactory.getMethod("fetchAllJobIdGenerators", (Class[]) null)
                .invoke(clsJobIdGeneratorFactory.getMethod("getInstance", m_clsRepository).invoke(null, m_oldRepos), (Object[]) null);

        Object jobIDGen = null;

        if (jigList != null && !jigList.isEmpty()) {
          jobIDGen = jigList.get(jigList.size() - 1);
        }
        jobID = (jobIDGen == null ? (int) 0 : (int) clsJobIdGenerator.getMethod("getCurrentJobId", (Class[]) null).invoke(jobIDGen, (Object[]) null));
      } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
        Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
        throw processException(e);
      }

      // A job id of 0 means there was no generator, so the new table keeps the value it already
      // has.
      if (jobID != 0) {
        EntityManager em = m_repos.getEntityManager();
        try {
          EntityTransaction et = em.getTransaction();
          et.begin();
          // write last job id to new id gen
          em.createNativeQuery("update " + m_schema + ".ID_GEN set GEN_VALUE=" + jobID + " where GEN_KEY='JOB_ID'")
                  .executeUpdate();
          et.commit();
        } finally {
          m_repos.closeEM(em);
        }
      }
    }
  }

  /**
   * Copies the value of each old ID_GEN key into the row with the same key in the new schema, all
   * within one transaction. A key that has no row in the new table updates zero rows and raises no
   * error.
   */
  private static void copyIDGen() throws RepositoryException {
    Trace.out("Copying ID generators");
    EntityManager em = m_repos.getEntityManager();
    try {
      // get an entity manager of the old repository to read the old entries
      EntityManager oldEM = (EntityManager) m_clsRepository.getMethod("getEntityManager", (Class[]) null).invoke(m_oldRepos, (Object[]) null);
      try {
        // get a list of the old id gen keys
        List<String> keys = oldEM.createNativeQuery("select GEN_KEY from " + m_oldSchema + ".ID_GEN").getResultList();

        // start a transaction to update the new id gen
        EntityTransaction et = em.getTransaction();
        et.begin();
        // loop over the old keys to copy the values
        keys.forEach((key) -> {
          Trace.out("  Generator: %s", key);
          // write old value to new id gen
          em.createNativeQuery("update " + m_schema + ".ID_GEN set GEN_VALUE="
                  + oldEM.createNativeQuery("select GEN_VALUE from " + m_oldSchema + ".ID_GEN where GEN_KEY='" + key + "'").getSingleResult() + " where GEN_KEY='"
                  + key + "'").executeUpdate();
        });
        et.commit();
      } finally {
        // The old entity manager belongs to the reflectively loaded repository, so it must also be
        // closed through that repository. The new one is closed separately in the outer finally.
        m_clsRepository.getMethod("closeEM", EntityManager.class).invoke(m_oldRepos, oldEM);
      }
    } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      throw processException(e);
    } finally {
      m_repos.closeEM(em);
    }
  }

  /**
   * Rebuilds each ACE by name in the new repository. ACE types and privileges are mapped by enum
   * name, so the old and new enum constants must keep the same names.
   */
  private static List<ACE> upgradeACEs(List<?> oldAces) throws RepositoryException {
    try {
      Class clsACE = Class.forName(m_pkgStr + "ACE");
      List<ACE> aces = new ArrayList(oldAces.size());
      for (Object a : oldAces) {
        ACE ace = ACEFactory.getInstance(m_repos).buildACE((String) clsACE.getMethod("getName", (Class[]) null).invoke(a, (Object[]) null));
        ace.setACEType(ACEType.getEnumMember(clsACE.getMethod("getACEType", (Class[]) null).invoke(a, (Object[]) null).toString()));
        List oldPrivs = (List) clsACE.getMethod("getPrivileges", (Class[]) null).invoke(a, (Object[]) null);
        List<Privilege> privs = new ArrayList(oldPrivs.size());
        for (Object p : oldPrivs) {
          privs.add(Privilege.getEnumMember(p.toString()));
        }
        ace.setPrivileges(privs);
        aces.add(ace);
      }

      return aces;
    } catch (ACEException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
      Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      throw processException(e);
    }
  }

  private static Version getOldVersion() throws ConfigurationException {
    switch (m_ver) {
      case 12102:
        return Version.getVersion("12.1.0.2");
      case 12201:
        return Version.getVersion("12.2.0.1");
    }
    return Version.getVersion(m_verStr);
  }

  // this copies the objects from the old repository to an updated repository
  public static void copyToUpdatedRepos(String newConnDesc, RHPPref.RepositoryType newRepoType,
          String oldConnDesc, RHPPref.RepositoryType oldRepoType, String version)
          throws RepositoryException {
    // Trace file lookup order: the current Trace file, then the srvm.ghctl.tracefile property,
    // then <Oracle base>/crsdata/<node>/rhp/rhprepos.trc, and finally rhprepos.trc under
    // GHConstants.TMP_DIR.
    String traceFile = Trace.getTraceFile();
    if (traceFile == null) {
      Trace.out("Checking srvm.ghctl.tracefile");
      traceFile = System.getProperty("srvm.ghctl.tracefile");
    }

    if (traceFile == null) {
      Trace.out("Using default trace file location");
      try {
        RHPDeployOptions rhpDepOpts = RHPDeployOptions.getInstance();
        String node = rhpDepOpts.getLocalNodeName();
        traceFile = new ClusterwareInfo().getOracleBaseLoc(rhpDepOpts.getCRSHome(),
                node, Version.get23000Version()) + ResourceLiterals.PATHSEP + "crsdata" + ResourceLiterals.PATHSEP + node
                + ResourceLiterals.PATHSEP + "rhp" + ResourceLiterals.PATHSEP + "rhprepos.trc";
      } catch (InstallException | SoftwareModuleException | UtilException e) {
        Trace.out("Failed to get default trace file loc with %s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
        traceFile = GHConstants.TMP_DIR + ResourceLiterals.PATHSEP + "rhprepos.trc";
      }
    }

    Trace.out("Redirecting stdout to %s", traceFile);
    // Stdout goes to the trace file for the whole copy and is restored in the finally block to the
    // System.out captured when the class was loaded.
    setOut(traceFile);

    oracle.gridhome.repository19.Repository oldRepos = null;
    oracle.gridhome.repository19.Repository newRepos = null;
    try {
      m_verStr = processVersion(Version.getVersion(version));
      m_ver = Integer.parseInt(m_verStr);
      if (m_ver > 12201) {
        m_verStr = m_verStr.substring(0, 2);
      }
      // 19000 repositories are read with the repository19 classes directly, not by reflection.
      if (m_ver == 19000) {
        Trace.out("calling copy to derby");

        String puName = oracle.gridhome.repository19.GHSPersistence.getPersistenceName();
        Trace.out("puName: %s", puName);
        oldRepos = oracle.gridhome.repository19.RepositoryFactory.getInstance(puName,
                oracle.gridhome.repository19.GHSPersistence.getPersistenceProperties(oldRepoType, oldConnDesc), true).getRepository();
        Trace.out("Got the old repos");

        // change the conn_desc attribute of the ghs resource to the new conn_desc
        GridHomeServer ghs = GridHomeFactoryImpl.getInstance().getGridHomeServer();
        CRSResourceImpl crsResource = (CRSResourceImpl) ghs.crsResource();
        Trace.out("Changing the conn_desc ghs resource attribute from %s to %s",
                new Object[]{crsResource.getAttributeValue(ResourceType.RHPS.CONN_DESC.name()), newConnDesc});
        // The resource attribute is changed before the new repository is opened or any data is
        // copied. If a later step throws, the attribute still holds newConnDesc.
        ghs.setConnDesc(newConnDesc);

        newRepos = oracle.gridhome.repository19.RepositoryFactory.getInstance(puName,
                oracle.gridhome.repository19.GHSPersistence.getPersistenceProperties(newRepoType, newConnDesc), true).getRepository();
        Trace.out("Initing repos");

        newRepos.initRepos();
        Trace.out("Repos inited");

        Trace.out("Copying objects");
        // Keep this order. Later copies can resolve references by name in the new repository, as
        // copyDataGuardConfigs does with sites.
        copyHolders19(oldRepos, newRepos);
        copySites19(oldRepos, newRepos);
        copyRoles19(oldRepos, newRepos);
        copyUsers19(oldRepos, newRepos);
        copyWorkingCopies19(oldRepos, newRepos);
        copyAudits19(oldRepos, newRepos);
        copyIDGen19(oldRepos, newRepos);
        copyUserActions19(oldRepos, newRepos);
        copyImageTypes19(oldRepos, newRepos);
        copyImages19(oldRepos, newRepos);
        copySeries19(oldRepos, newRepos);
        copyMoveDBStates19(oldRepos, newRepos);
        copyJobs19(oldRepos, newRepos);
        copyJobId19(oldRepos, newRepos);
        copyCredentials19(oldRepos, newRepos);
      } else {
        // The old schema name comes from the truncated old version string. The new schema name
        // comes from the running version.
        m_oldSchema = GridHomeFactory.getRHPSSchemaName(Version.getVersion(m_verStr));
        m_schema = GridHomeFactory.getRHPSSchemaName();

        // package strings used to access the old repository classes by reflection
        m_pkgStr = "oracle.gridhome.repository.";
        m_implPkgStr = "oracle.gridhome.impl.repository.";
        // load the old repository classes by reflection
        Class clsGHSPersistence = Class.forName(m_pkgStr + "GHSPersistence");
        Class clsRepositoryFactory = Class.forName(m_pkgStr + "RepositoryFactory");
        m_clsRepository = Class.forName(m_pkgStr + "Repository");
        m_clsRole = Class.forName(m_pkgStr + "Role");
        m_clsOSUser = Class.forName(m_pkgStr + "OSUser");
        m_clsImage = Class.forName(m_pkgStr + "Image");
        m_clsSite = Class.forName(m_pkgStr + "Site");
        m_clsUserAction = Class.forName(m_pkgStr + "UserAction");
        // turn off the security manager
        System.setSecurityManager(null);
        // get the old repository
        String puName1 = (String) clsGHSPersistence.getMethod("getPersistenceName", (Class[]) null).invoke(null);
        Trace.out("puName1: %s", puName1);
        m_oldRepos = clsRepositoryFactory.getMethod("getRepository", (Class[]) null).invoke(
                clsRepositoryFactory.getMethod("getInstance", String.class, Properties.class).invoke(
                        null, puName1, clsGHSPersistence.getMethod(
                                "getPersistenceProperties", RHPPref.RepositoryType.class, String.class).invoke(
                                        null, oldRepoType, oldConnDesc)));

        // get the new repository
        String puName2 = GHSPersistence.getPersistenceName();
        Trace.out("puName2: %s", puName2);
        // Unlike the 19000 path, no connect descriptor is passed for the new repository.
        m_repos = RepositoryFactory.getInstance(puName2, GHSPersistence.getPersistenceProperties(newRepoType, null)).getRepository();
        Trace.out("Got new repos");
        m_repos.initRepos();
        Trace.out("repos inited");

        // make the factories for the new repository
        m_rFact = RoleFactory.getInstance(m_repos);
        m_uFact = OSUserFactory.getInstance(m_repos);
        m_iFact = ImageFactory.getInstance(m_repos);
        m_itFact = ImageTypeFactory.getInstance(m_repos);
        m_sFact = SiteFactory.getInstance(m_repos);
        m_uaFact = UserActionFactory.getInstance(m_repos);

        Trace.out("Copying objects");
        copyHolders();
        copySites();
        copyRoles();
        copyUsers();
        copyWorkingCopies();
        copyAudits();
        copyUserActions();
        copyImageTypes();
        copyMoveDBStates();
        copyImages();
        copySeries();
        copyJobs();
        // Must follow copyJobs and come before copyIDGen.
        setIDGenJob();
        copyCredentials();
        // Runs last. Every GEN_KEY present in the old table, JOB_ID included, is overwritten here,
        // after setIDGenJob has already written it.
        copyIDGen();
      }
    } catch (ACEException | AuditException | ClassNotFoundException | HolderException
            | IllegalAccessException | ImageException | ImageTypeException
            | InvocationTargetException | NoSuchMethodException | OSUserException
            | PersistenceException | RepositoryFactoryException
            | RoleException | SiteException | UserActionException
            | NotExistsException | CRSException | SoftwareModuleException
            | oracle.gridhome.repository19.ACEException
            | oracle.gridhome.repository19.AuditException
            | oracle.gridhome.repository19.HolderException
            | oracle.gridhome.repository19.ImageException
            | oracle.gridhome.repository19.ImageTypeException
            | oracle.gridhome.repository19.OSUserException
            | oracle.gridhome.repository19.PersistenceException
            | oracle.gridhome.repository19.RepositoryException
            | oracle.gridhome.repository19.RepositoryFactoryException
            | oracle.gridhome.repository19.RoleException
            | oracle.gridhome.repository19.SiteException e) {
      Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      throw processException(e);
    } catch (ConfigurationException e) {
      Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      throw new RepositoryException(e.getMessage());
    } finally {
      Trace.out("resetting the std out");
      System.setOut(m_out);
      // Only the repository19 instances are closed here. Either one may still be null if the
      // failure happened before it was opened.
      if (oldRepos != null) {
        oldRepos.closeEMF();
      }
      if (newRepos != null) {
        newRepos.closeEMF();
      }
    }
  }

  /**
   * Rebuilds each holder in the new repository from its holder type. Creator, type, ACE list,
   * version and creation time are then copied over. Per-holder failures are collected, so every
   * holder is attempted before a single exception lists them all.
   */
  private static void copyHolders19(oracle.gridhome.repository19.Repository oldRepos,
          oracle.gridhome.repository19.Repository newRepos) throws RepositoryException {
    Trace.out("Copying holders");
    List<oracle.gridhome.repository19.Holder> hList;
    oracle.gridhome.repository19.HolderFactory hFact;
    try {
      hList = oracle.gridhome.repository19.HolderFactory.getInstance(oldRepos).fetchAllHolders();
      hFact = oracle.gridhome.repository19.HolderFactory.getInstance(newRepos);

    } catch (oracle.gridhome.repository19.HolderException | oracle.gridhome.repository19.RepositoryException e1) {
      Trace.out("%s: %s", new Object[]{e1.getClass().getSimpleName(), e1.getMessage()});
      throw processException(e1);
    }

    StringBuilder err = new StringBuilder("");
    hList.forEach((h) -> {
      try {
        Trace.out("  Holder %s", h.toString());
        oracle.gridhome.repository19.HolderType hType = h.getHolderType();
        oracle.gridhome.repository19.Holder holder = hFact.buildHolder(hType);
        holder.setCreator(h.getCreator());
        holder.setHolderType(hType);
        // Both repositories use the repository19 classes, so the ACE list is passed across as is,
        // with no conversion like upgradeACEs does.
        holder.setACEList(h.getACEList());
        holder.setVersion(h.getVersion());
        holder.setCreationTime(h.getCreationTime());
        hFact.updateHolder(holder);
      } catch (StoreException e) {
        Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
        err.append(ResourceLiterals.LINESEP).append(h.toString()).append(": ").append(processException(e).getMessage());
      }
    });

    if (err.length() > 0) {
      Trace.out("Throwing exception with concatenated errors");
      throw new RepositoryException(PrGrMsgID.UPG_FAILED, "Holder", err.toString());
    }
  }

}
