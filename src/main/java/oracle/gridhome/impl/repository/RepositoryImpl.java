package oracle.gridhome.impl.repository;

import jakarta.persistence.EntityExistsException;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.EntityNotFoundException;
import jakarta.persistence.EntityTransaction;
import jakarta.persistence.Persistence;
import jakarta.persistence.PersistenceException;
import jakarta.persistence.TransactionRequiredException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.StringJoiner;

import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.RHPPrefException;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.AuditException;
import oracle.gridhome.repository.DBOpType;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.GHSPersistence;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.Store;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implementation for class encapsulating JPA EntityManagerFactory and EntityManager
 * @see EntityManagerFactory
 * @see EntityManager
 */
public class RepositoryImpl implements Repository {
    private EntityManagerFactory m_emf;
    /**
     * processRuntimeException treats a message containing this code as a reason to check whether
     * the fpprepos database is running.
     */
    private static final String UNKNOWN_SERVICE_ERR = "ORA-12514";
    private static final MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGrMsgID.facility);
    private String m_puName;
    private Properties m_props;
    // Set to true while the repository is initializing
    private boolean m_initializing = false;

    /**
     * default constructor
     * @param puName the persistence unit name
     * @param props the persistence properties
     */
    public RepositoryImpl(
            final String puName,
            final Properties props) {

        // m_emf is always null here in a new instance. A factory failure is traced and rethrown,
        // so no instance exists without a factory.
        if (m_emf == null) {
            m_puName = puName;
            m_props = props;
            try {
                m_emf = Persistence.createEntityManagerFactory(
                    puName, props);
            } catch (PersistenceException e) {
                traceDetails(e);
                throw(e);
            }
        }
    }

    /**
     * Refreshes repository with latest persistence properties
     * @throws RepositoryException if update fails
     */
    private void updateRepository() throws RepositoryException {
        try {
            // Properties are reloaded instead of reusing m_props, so changed settings take effect,
            // and m_emf is closed and replaced with a factory built from them.
            m_props = GHSPersistence.getPersistenceProperties();
        } catch (oracle.gridhome.repository.PersistenceException e) {
            throw new RepositoryException(e.getMessage());
        }

        if (m_emf.isOpen()) {
            m_emf.close();
        }
        m_emf = Persistence.createEntityManagerFactory(m_puName, m_props);
    }

    /**
     * @return EntityManagerFactory for the persistence unit 
     */
    public EntityManagerFactory getEntityManagerFactory() {
        return m_emf;
    }

    /**
     * @return persistence unit name
     */
    public String getPersistenceUnitName() {
        return m_puName;
    }

    /**
     * @return Properties for persistence unit
     */
    public Properties getPersistenceUnitProperties() {
        return m_props;
    }

    /** {@inheritDoc} */
    @Override
    public EntityManager getEntityManager() throws RepositoryException {
        // Create an application-managed entity manager

        int retries = 0;

        // Only creation failures that retryAllowed accepts are retried. IllegalStateException
        // fails at once.
        while (true) {
            try {
                // A factory closed while the database was exported or imported is opened again
                if (!m_emf.isOpen()) {
                    updateRepository();
                }
                return m_emf.createEntityManager();
            } catch (IllegalStateException e) {
                Trace.out("IllegalStateException: " + e.getMessage());
                throw new RepositoryException(
                    PrGrMsgID.FAILED_CREATE_ENTITYMANAGER, m_puName,
                    e.getMessage());
            } catch (RuntimeException e) {
                String msg = e.getMessage();
                Trace.out("RuntimeException: " + msg);
                try {
                    if (retryAllowed(msg, retries++)) {
                        continue;
                    }
                } catch (RepositoryException re) {
                    // Retry failed, throw
                    throw new RepositoryException(e,
                        PrGrMsgID.FAILED_CREATE_ENTITYMANAGER, m_puName,
                        re.getMessage());
                }
                MessageBundle.getMessageBundle(PrGrMsgID.facility);
                processRuntimeException(new RuntimeException(MessageBundle
                    .getMessage(PrGrMsgID.FAILED_CREATE_ENTITYMANAGER, true,
                        new Object[] {m_puName, msg})));
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void store(final Store data)
        throws RepositoryException, EntityAlreadyExistsException {
        try {
            // Replication happens only in API mode and never while initRepos is running. Built-in
            // rows written during initialization therefore stay local.
            store(data, (!m_initializing &&
                RHPPref.getInstance().getRHPMode() == GridHomeFactory.RHPMode.API));
        } catch (RHPPrefException e) {
            Trace.out("RHPPrefException: %s", e.getMessage());
            throw new RepositoryException(e.getMessage());
        }
    }

    /**
     * Stores a new entity and retries the failures that retryAllowed accepts. When replicate is
     * true, the entity's tags are sent as a CREATE after the commit.
     */
    @Override
    public void store(final Store data, boolean replicate)
            throws RepositoryException, EntityAlreadyExistsException {
        int retries = 0;

        while (true) {
            EntityManager em = getEntityManager();
            try {
                // Timestamps and version are set on the argument itself and set again on each
                // retry pass. A retried store therefore records the time of the pass that
                // committed.
                data.setCreationTime(Calendar.getInstance().getTime());
                data.setUpdatedTime(Calendar.getInstance().getTime());
                data.setVersion(new Version());
                EntityTransaction etx = em.getTransaction();
                etx.begin();
                em.persist(data);
                em.flush();
                etx.commit();

                // If specified replicate the changes
                if (replicate) {
                    Trace.out("Replicating changes");

                    // Construct payload for messages to be sent to other servers
                    final String tags = data.toTags();
                    Trace.out(tags);

                    // Call the replicator to replicate the changes via reflection
                    final Class<?> persistSvcClz = Class.forName(
                        "com.oracle.dcs.agent.service.rhp.RhpPersistencyService");
                    persistSvcClz.getMethod("persistOnRemote",
                        new Class[] {String.class, DBOpType.class}).invoke(
                            null, tags, DBOpType.CREATE);  // static call

                    Trace.out("Replicated changes");
                }
                return;
            } catch (InvocationTargetException ite) {
                processInvocationTargetException(ite);
            } catch (ClassNotFoundException | IllegalAccessException
                    | NoSuchMethodException | StoreException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(),
                    e.getMessage());
                throw new RepositoryException(e.getMessage());
            } catch (EntityExistsException e) {
                Trace.out("EntityExistsException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new EntityAlreadyExistsException(e,
                    PrGrMsgID.ENTITY_ALREADY_EXISTS, data.toString());
            } catch (IllegalStateException e) {
                Trace.out("IllegalStateException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(e,
                    PrGrMsgID.ENTITY_ILLEGAL_STATE);
            } catch (IllegalArgumentException e) {
                Trace.out("IllegalArgumentException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(e,
                    PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
            } catch (TransactionRequiredException e) {
                Trace.out("TransactionRequiredException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(e,
                    PrGrMsgID.ENTITY_TRANSACTION_REQUIRED, data.toString());
            } catch (RuntimeException e) {
                String msg = e.getMessage();
                Trace.out("RuntimeException cause: " + e.getCause());
                Trace.out("RuntimeException: " + msg);

                /*
                 * A duplicate entity may surface as a generic runtime exception
                 * at commit; detect it from the message and report it as
                 * EntityAlreadyExistsException.
                 */

                rollback(em.getTransaction());

                if (msg != null && (msg.contains("ORA-00001") ||
                        msg.contains("ConstraintViolationException") ||
                        (msg.contains("EclipseLink-4002") && msg
                            .contains("Error Code: 20000")))) {
                    Trace.out("EntityExistsException");
                    throw new EntityAlreadyExistsException(e,
                        PrGrMsgID.ENTITY_ALREADY_EXISTS, data.toString());
                }

                // Each pass gets a new EntityManager, and the finally block closes the old one
                // even on continue. processRuntimeException always throws, so the return after it
                // is never reached.
                if (retryAllowed(msg, retries++)) {
                    continue;
                }
                processRuntimeException(e);
                return;
            } finally {
                closeEM(em);
            }
            return;
        }
    }

    /**
     * Finds the record in repository store with the specified primary key
     * @param entityClass the entity (store) class
     * @param primaryKey the specified primary key
     * @return result object
     * @throws RepositoryException if there is a problem finding the entity
     * @throws EntityNotExistsException if object does not exist
     */
    @Override
    public Object fetch(Class entityClass, Object primaryKey)
            throws RepositoryException, EntityNotExistsException {
        int retries = 0;

        while (true) {
            EntityManager em = getEntityManager();
            String entityType = "";

            // Repeat the fetch operation on failure for the given number of times
            try {
                    // Getting entity (object) type from provided entity class
                    Method m = entityClass.getDeclaredMethod("getType");
                    // The type name comes from calling getType on a new instance. Every entity
                    // class passed here needs a no-argument constructor and must declare getType
                    // itself, because getDeclaredMethod does not see inherited methods.
                    entityType = (String) m.invoke(entityClass.newInstance());
                    // fetch the object
                    final Object obj = em.find(entityClass, primaryKey);

                    // A missing row gives null here. A null primaryKey instead makes find throw
                    // IllegalArgumentException, which is reported as ENTITY_ILLEGAL_ARGUMENT.
                    if (null == obj) {
                        Trace.out("Find of " + primaryKey.toString() + " returned null");
                        throw new EntityNotExistsException(PrGrMsgID.NO_SUCH_ENTITY,
                                primaryKey.toString(), entityType);
                    }

                    return obj;
            } catch (IllegalStateException e) {
                Trace.out("IllegalStateException: " + e.getMessage());
                // Reads begin no transaction. rollback checks isActive, so this call does nothing
                // unless a transaction is active.
                rollback(em.getTransaction());
                throw new RepositoryException(e,
                        PrGrMsgID.ENTITY_ILLEGAL_STATE);
            } catch (IllegalArgumentException e) {
                Trace.out("IllegalArgumentException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(e,
                        PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
            } catch (EntityNotFoundException e) {
                Trace.out("EntityNotFoundException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new EntityNotExistsException(e,
                        PrGrMsgID.NO_SUCH_ENTITY, primaryKey.toString(),entityType);
            } catch (InvocationTargetException ite) {
                processInvocationTargetException(ite);
            } catch (IllegalAccessException | InstantiationException
                    | NoSuchMethodException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(),
                    e.getMessage());
                throw new RepositoryException(e.getMessage());
            } catch (RuntimeException e) {
                traceDetails(e);
                rollback(em.getTransaction());
                if (retryAllowed(e.getMessage(), retries++)) {
                    continue;
                }
                processRuntimeException(e);
            } finally {
                closeEM(em);
            }
        }
    }

    /**
     * Fetches all records for the entity
     * @return Fetches all records for entity
     * @throws RepositoryException if there is a problem fetching the entities
     */
    @Override
    public List<Object> fetchAll(String entityName) throws RepositoryException {
        int retries = 0;

        while (true) {
            EntityManager em = getEntityManager();

            // Repeat the fetch operation on failure for the given number of
            // times
            try {
                // entityName goes straight into the JPQL text, so it must be an entity name as
                // mapped in the persistence unit.
                final List<Object> entList = em.createQuery(
                    "Select e from " + entityName + " e").getResultList();

                // Trace only the size for job scheduler entries and large lists
                if (entityName.equalsIgnoreCase("JobSchedulerImpl") ||
                    entList == null || entList.size() >= 100) {
                    if (entList != null) {
                        Trace.out(
                            "Query execution completed size: " +
                            entList.size());
                    } else {
                        Trace.out("Query execution completed");
                    }
                } else {  
                	Trace.out("Query execution completed: " + entList);
                }

                return entList;
            } catch (IllegalStateException e) {
                Trace.out("IllegalStateException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(
                    PrGrMsgID.ENTITY_ILLEGAL_STATE);
            } catch (IllegalArgumentException e) {
                Trace.out("IllegalArgumentException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(
                    PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
            } catch (RuntimeException e) {
                String msg = e.getMessage();
                Trace.out("RuntimeException: " + msg);
                rollback(em.getTransaction());
                if (retryAllowed(msg, retries++)) {
                    continue;
                }
                processRuntimeException(e);
            } finally {
                closeEM(em);
            }
        }
    }

    /**
     * Deletes the object from the repository
     * @param entity specifies object to be removed
     * @throws RepositoryException if there is a problem
     */
    @Override
    public void delete(final Store entity) throws RepositoryException {
        try {
            delete(entity, (!m_initializing &&
                RHPPref.getInstance().getRHPMode() == GridHomeFactory.RHPMode.API));
        } catch (RHPPrefException e) {
            Trace.out("RHPPrefException: %s", e.getMessage());
            throw new RepositoryException(e.getMessage());
        }
    }

    /**
     * Removes the entity and retries like store. When replicate is true, the tags are sent as a
     * DELETE after the commit.
     */
    @Override
    public void delete(final Store entity, boolean replicate)
            throws RepositoryException {
        int retries = 0;

        while (true) {
            EntityManager em = getEntityManager();
            try {
                final EntityTransaction etx = em.getTransaction();
                etx.begin();
                // JPA remove needs a managed instance and throws IllegalArgumentException for a
                // detached one. The argument is therefore merged into this EntityManager first.
                em.remove(em.merge(entity));
                em.flush();
                etx.commit();

                // If specified replicate the changes
                if (replicate) {
                    Trace.out("Replicating changes");

                    // Construct payload for messages to be sent to other servers
                    final String tags = entity.toTags();
                    Trace.out(tags);

                    // Call the replicator to replicate the changes via reflection
                    final Class<?> persistSvcClz = Class.forName(
                        "com.oracle.dcs.agent.service.rhp.RhpPersistencyService");
                    persistSvcClz.getMethod("persistOnRemote",
                        new Class[] {String.class, DBOpType.class}).invoke(
                            null, tags, DBOpType.DELETE);  // static call

                    Trace.out("Replicated changes");
                }
                return;
            } catch (InvocationTargetException ite) {
                processInvocationTargetException(ite);
            } catch (ClassNotFoundException | IllegalAccessException
                    | NoSuchMethodException | StoreException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(),
                    e.getMessage());
                throw(new RepositoryException(e.getMessage()));
            } catch (IllegalStateException e) {
                Trace.out("IllegalStateException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(
                    PrGrMsgID.ENTITY_ILLEGAL_STATE);
            } catch (IllegalArgumentException e) {
                Trace.out("IllegalArgumentException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(
                    PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
            } catch (TransactionRequiredException e) {
                Trace.out("TransactionRequiredException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(e,
                    PrGrMsgID.ENTITY_TRANSACTION_REQUIRED, entity.toString());
            } catch (RuntimeException e) {
                String msg = e.getMessage();
                Trace.out("RuntimeException: " + msg);
                rollback(em.getTransaction());
                if (retryAllowed(msg, retries++)) {
                    continue;
                }
                processRuntimeException(e);
                return;
            } finally {
                closeEM(em);
            }
            return;
        }
    }

    /**
     * Updates the object in the repository
     * @param entity specifies the object to update
     * @throws RepositoryException if there is a problem
     */
    @Override
    public Store update(final Store entity) throws RepositoryException {
        try {
            return update(entity,
                         (!m_initializing &&
                RHPPref.getInstance().getRHPMode() == GridHomeFactory.RHPMode.API));
        } catch (RHPPrefException e) {
            Trace.out("RHPPrefException: %s", e.getMessage());
            throw new RepositoryException(e.getMessage());
        }
    }

    /**
     * Merges the entity and retries like store. When replicate is true, the argument's tags, not
     * the merged copy's, are sent as an UPDATE.
     */
    @Override
    public Store update(final Store entity, boolean replicate)
            throws RepositoryException {
        int retries = 0;

        while (true) {
            EntityManager em = getEntityManager();
            try {
                // The updated time is set on the argument before the merge, so both the argument
                // and the returned copy carry it.
                entity.setUpdatedTime(Calendar.getInstance().getTime());
                final EntityTransaction etx = em.getTransaction();
                etx.begin();
                final Store storeObj = em.merge(entity);
                em.flush();
                etx.commit();

                // If specified replicate the changes
                if (replicate) {
                    Trace.out("Replicating changes");

                    // Construct payload for messages to be sent to other servers
                    final String tags = entity.toTags();
                    Trace.out(tags);

                    // Call the replicator to replicate the changes via reflection
                    final Class<?> persistSvcClz = Class.forName(
                        "com.oracle.dcs.agent.service.rhp.RhpPersistencyService");
                    persistSvcClz.getMethod("persistOnRemote",
                        new Class[] {String.class, DBOpType.class}).invoke(
                            null, tags, DBOpType.UPDATE);  // static call

                    Trace.out("Replicated changes");
                }
                // The returned object is the merged copy, not the argument. Its EntityManager is
                // closed in finally, so it comes back detached.
                return storeObj;
            } catch (InvocationTargetException ite) {
                processInvocationTargetException(ite);
            } catch (ClassNotFoundException | IllegalAccessException
                    | NoSuchMethodException | StoreException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(),
                    e.getMessage());
                throw(new RepositoryException(e.getMessage()));
            } catch (IllegalStateException e) {
                Trace.out("IllegalStateException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(
                    PrGrMsgID.ENTITY_ILLEGAL_STATE);
            } catch (IllegalArgumentException e) {
                Trace.out("IllegalArgumentException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(
                    PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
            } catch (TransactionRequiredException e) {
                Trace.out("TransactionRequiredException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(e,
                    PrGrMsgID.ENTITY_TRANSACTION_REQUIRED, entity.toString());
            } catch (RuntimeException e) {
                String msg = e.getMessage();
                Trace.out("RuntimeException: " + msg);
                rollback(em.getTransaction());
                if (retryAllowed(msg, retries++)) {
                    continue;
                }
                processRuntimeException(e);
            } finally {
                closeEM(em);
            }
        }
    }

    /**
     * Count records for the entity
     * @return count of records for query entity
     * @throws RepositoryException if there is a problem fetching the entities
     */
    @Override
    public long countRows(String entityName) throws RepositoryException {

        int retries = 0;

        while (true) {
            EntityManager em = getEntityManager();
            // Repeat the fetch operation on failure for the given number of
            // times
            try {
                // A JPQL COUNT yields a Long, hence the cast. An aggregate query returns exactly
                // one result.
                Long count =
                    (Long)em.createQuery("Select COUNT(e) from " + entityName +
                        " e").getSingleResult();

                Trace.out("Query execution completed: " + count);

                return count;
            } catch (IllegalStateException e) {
                Trace.out("IllegalStateException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(
                    PrGrMsgID.ENTITY_ILLEGAL_STATE);
            } catch (IllegalArgumentException e) {
                Trace.out("IllegalArgumentException: " + e.getMessage());
                rollback(em.getTransaction());
                throw new RepositoryException(
                    PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
            } catch (RuntimeException e) {
                String msg = e.getMessage();
                Trace.out("RuntimeException: " + msg);
                rollback(em.getTransaction());
                if (retryAllowed(msg, retries++)) {
                    continue;
                }
                processRuntimeException(e);
            } finally {
                closeEM(em);
            }
        }
    }

    /**
     * Closes the EntityManager instance
     * @throws RepositoryException if there is a problem
     */
    @Override
    public void closeEM(EntityManager em) throws RepositoryException {
        int retries = 0;

        // Close failures that retryAllowed accepts are retried like other operations.
        // IllegalStateException is wrapped at once.
        while (true) {
            try {
                em.close();
            } catch (IllegalStateException e) {
                throw new RepositoryException(
                    PrGrMsgID.ENTITYMANAGER_CLOSE_FAILED, e.getMessage());
            } catch (RuntimeException e) {
                String msg = e.getMessage();
                Trace.out("RuntimeException: " + msg);
                if (retryAllowed(msg, retries++)) {
                    continue;
                }
                processRuntimeException(e);
            }
            return;
        }
    }

    /**
     * Gets called from Repository object creation to initalize descendants (factories)
     * under GH layer.
     * @throws RepositoryException if repository operation fails 
     * @throws ImageException if adding application images fails
     * @throws ACEException if storing admin role and current user fails
     * @throws OSUserException if store operation of OSUser object fails
     * @throws SiteException if getGridHomeServer fails
     * @throws RoleException if getOSUser fails and getRoleFactory().getBuiltInRoles()
     * @throws ImageTypeException if store image type objects fails
     * @throws AuditException if auditFactory.storeMaxRecord fails
     */
    @Override
    public void initRepos()
            throws RepositoryException, ImageException, ACEException,
            OSUserException, SiteException, RoleException, HolderException, ImageTypeException, AuditException {
        // Permits one Derby schema-creation retry.
        initRepos(true);
    }

    /**
     * Does the real work of initRepos
     * @param retry Retry with schema creation enabled if the first attempt fails on Derby
     * @throws RepositoryException if repository operation fails 
     * @throws ImageException if adding application images fails
     * @throws ACEException if storing admin role and current user fails
     * @throws OSUserException if store operation of OSUser object fails
     * @throws SiteException if getGridHomeServer fails
     * @throws RoleException if getOSUser fails and getRoleFactory().getBuiltInRoles()
     * @throws ImageTypeException if store image type objects fails
     * @throws AuditException if auditFactory.storeMaxRecord fails
     */
    public void initRepos(boolean retry)
            throws RepositoryException, ImageException, ACEException,
                   OSUserException, SiteException, RoleException, HolderException, ImageTypeException, AuditException {
        Trace.out("Initializing repository");
        // Suppresses replication in the store, update and delete overloads that take no flag, for
        // the whole initialization. It is cleared in the finally block below on every exit path.
        m_initializing = true;

        try {
            RoleFactoryImpl rsfi = new RoleFactoryImpl(this);
            AuditFactoryImpl auditFactory = new AuditFactoryImpl(this);
            final RHPPref pref = RHPPref.getInstance();

            Trace.out("Storing built-in roles...");
            rsfi.storeBuiltInRoles();
            Trace.out("Built-in roles stored.");

            // Server site and admin user are not stored in API mode
            if (pref.getRHPMode() != GridHomeFactory.RHPMode.API) {
                storeServerBuiltIns();
            }

            Trace.out("Storing internal-user...");
            OSUserFactoryImpl usfi = new OSUserFactoryImpl(this);
            usfi.storeInternalUser();
            Trace.out("internal-user stored.");

            Trace.out("Storing Holder object...");
            HolderFactoryImpl hfi = new HolderFactoryImpl(this);
            hfi.storeBuiltInHolders();
            Trace.out("Holder object stored.");

            Trace.out("Storing built in imagetypes...");
            ImageTypeFactoryImpl itfi = new ImageTypeFactoryImpl(this);
            itfi.storeBuiltInImageTypes();
            Trace.out("Built in imagetypes stored.");

            auditFactory.storeMaxRecord();

            auditFactory.updateRunningRecords();
        } catch (GridHomeException e) {
            Trace.out("GridHomeException: %s", e.getMessage());
            throw(new RepositoryException(e.getMessage()));
        } catch (RepositoryException e) {
            traceDetails(e);
            // If repository type is derby, we might have to create the repository
            // schema, so do a reactive retry operation.
            RHPPref.RepositoryType repoType = null;
            try {
                repoType = RHPPref.getInstance().getRepoMode();
            } catch (RHPPrefException rpe) {
                Trace.out("RHPPrefException: %s", rpe.getMessage());
            }
            // The schema-creation retry happens once and only for Derby. If the repository type
            // cannot be read, repoType stays null and the original exception is rethrown.
            if (!retry || repoType != RHPPref.RepositoryType.DERBY) {
                throw e;
            }

            Trace.out("Retrying with property to create schema");

            // Retry with the property set to create schema
            m_props.setProperty("jakarta.persistence.schema-generation.database.action", "create");
            if (m_emf.isOpen()) {
                m_emf.close();
            }
            m_emf = Persistence.createEntityManagerFactory(m_puName, m_props);
            initRepos(false);

            Trace.out("Unsetting property to create schema");

            // Unset the property before returning
            m_props.remove("jakarta.persistence.schema-generation.database.action");
            if (m_emf.isOpen()) {
                m_emf.close();
            }
            m_emf = Persistence.createEntityManagerFactory(m_puName, m_props);
        } finally {
            m_initializing = false;
        }
    }

    /**
     * Stores the server site and then the admin user. initRepos calls this only outside API mode.
     */
    private void storeServerBuiltIns() throws OSUserException, RepositoryException, SiteException {
        Trace.out("Storing RHPS site...");
        SiteFactoryImpl sfi = new SiteFactoryImpl(this);
        sfi.storeGHSSite();
        Trace.out("RHPS site stored.");

        Trace.out("Storing admin user...");
        OSUserFactoryImpl usfi = new OSUserFactoryImpl(this);
        usfi.storeAdminUser();
        Trace.out("Admin user stored.");
    }

    /**
     * Closes the EntityManagerFactory and underlaying EntityManager instances
     */
    @Override
    public void closeEMF() {
        // After this, getEntityManager opens a new factory.
        if (m_emf != null) {
            m_emf.close();
        }
    }

    /**
     * Determines if retry is allowed for given exception from method.
     * @param msg string representation of the exception
     * @param retries number of retries
     * @return boolean representing allowed status; true if retries or false if not allowed
     */
    @Override
    public boolean retryAllowed(String msg, int retries)
            throws RepositoryException {
        // Retry up to maxRetries times before failing
        final int maxRetries = 12;
        // Delay in milliseconds between network retries after the first.
        final int delay = 5 * 1000;

        // Error codes that should be retried
        final boolean badCreds =
            (msg != null &&
                (msg.contains("ORA-01017") ||
                        msg.contains("ORA-28000") ||
                        msg.contains("ORA-28001")));
        // These are plain substring checks on the whole message, so a code such as 17002 matches
        // wherever those digits appear in the text.
        final boolean badConn =
            (msg !=null &&
                (msg.contains("17002") ||
                 msg.contains("17410") ||
                 msg.contains("ORA-12541") ||
                 msg.contains("ORA-03113") ||
                 msg.contains("ORA-17008")));

        // A null message matches neither list and is never retried. With maxRetries 12 an
        // operation runs at most 13 times. A network error retries at once the first time and
        // waits 5 s on each later retry, so the waits add up to at most 11 × 5 s = 55 s.
        if (retries >= maxRetries || !(badCreds || badConn)) {
            return false;
        }

        try {
            if (badCreds) {
                final GridHomeServer ghs =
                    GridHomeFactory.getInstance().getGridHomeServer();
                // Retry will only be allowed once in case of bad credentials
                // and that is only in case of FPPDB
                if (retries != 0 ||
                    ghs.getReposType() != RHPPref.RepositoryType.FPPDB) {
                    return false;
                }

                Trace.out("Resetting FPPDB account password");

                // Bad credentials are handled in two stages for FPPDB
                // Stage-1) Update the password for both password file and FPPDB
                // Stage-2) Update the repository and retry the operation
                ghs.updateSchemaCreds(null, true);
            } else {
                // Wait before retrying network errors, except on the first retry
                if (retries != 0) {
                    Thread.sleep(delay);
                }
            }
        } catch (InterruptedException | SoftwareModuleException |
                NotExistsException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new RepositoryException(e.getMessage());
        }

        // Update the repository and allow retry
        updateRepository();

        return true;
    }

    /**
     * Rolls back a transaction if it is active.
     * @param et EntityTransaction object
     */
    @Override
    public void rollback(EntityTransaction et) {
        // The isActive check lets every handler call this whether or not begin ran and whether or
        // not commit already finished.
        if (et.isActive()) {
            et.rollback();
        }
    }

    /**
     * Processes the exception and throws generic RepositoryException.
     * Checks if FPP database is not in running state, a failure of unknown
     * service exception is raised. This method can also be used to throw specific
     * repository exception, if required for customized message.
     * @param rte Runtime exception object
     * @throws RepositoryException
     */
    @Override
    public void processRuntimeException(RuntimeException rte)
            throws RepositoryException {
        String msg = rte.getMessage();
        try {
            // msg.equals("null") compares against the four-character text "null", not a null
            // reference. That text or an ORA-12514 message leads to a check on whether the
            // fpprepos database is running. If it is not, the caller gets FPPDB_NOT_RUNNING
            // instead of the raw message.
            if (msg != null && (msg.equals("null") || msg.contains(UNKNOWN_SERVICE_ERR))) {
                if (DatabaseFactory.getInstance()
                        .getSingleInstanceDatabase("fpprepos")
                        .isRunning()) {
                    msg = rte.getMessage();
                } else {
                    msg = msgBndl.getMessage(PrGrMsgID.FPPDB_NOT_RUNNING, true);
                    throw new RepositoryException(msg);
                }
            }
        } catch (NotExistsException | SoftwareModuleException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(),
                ((ManageableEntityException)e).getMessage());
            Trace.out("Ignore exception to throw original one");
            // Carry on to throw original RepositoryException
        }

        // This method always throws, so no caller falls through it.
        throw new RepositoryException(msg);
    }

    /**
     * Processes the InvocationTargetException received from a reflective call and
     * throw the original exception caught within.
     * @param ite InvocationTargetException object
     * @throws RepositoryException
     */
    void processInvocationTargetException(InvocationTargetException ite)
            throws RepositoryException {
        Trace.out("Processing InvocationTargetException caught");
        final Throwable t = ite.getCause();
        // Frames are joined by a line separator plus two spaces, which indents them under the
        // first line.
        final StringJoiner origEx = new StringJoiner(ResourceLiterals.LINESEP +
            "  ");
        origEx.add(t.getClass().getName() + ": " + t.getMessage());
        for (StackTraceElement ste : t.getStackTrace()) {
            origEx.add(ste.toString());
        }
        Trace.out("Original Exception:\n%s", origEx.toString());

        // A RepositoryException thrown inside the reflected call reaches the caller unchanged. Any
        // other cause is traced in full above and replaced by a RepositoryException carrying the
        // wrapper's message.
        throw t instanceof RepositoryException ? (RepositoryException)t :
              new RepositoryException(ite.getMessage());
    }

    /**
     * Traces details of a given exception.
     * @param e Exception to be traced
     */
    @Override
    public void traceDetails(Exception e) {
        // Puts the message, each stack frame and the cause into one trace entry, separated by the
        // platform line separator.
        final StringJoiner sj =
            new StringJoiner(System.getProperty("line.separator"));
        sj.add(e.getMessage());
        StackTraceElement[] stElem = e.getStackTrace();
        for (StackTraceElement ste : stElem) {
            sj.add(ste.toString());
        }
        sj.add("Cause: " + e.getCause());
        Trace.out("%s: %s", e.getClass().getSimpleName(), sj.toString());
    }
}
