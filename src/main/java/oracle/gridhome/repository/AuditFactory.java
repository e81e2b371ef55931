/*
 * A single process-wide instance that forwards every audit query, store, update and delete call to
 * one AuditFactoryImpl. getInstance builds it on first use and afterwards only repoints the
 * implementation at the repository passed in, so everyone holding the instance follows the latest
 * repository. The facade adds no logic of its own: results, exceptions and edge cases come from
 * the implementation. Besides record access, it handles a maximum-record value through
 * storeMaxRecord, updateMaxRecord and getMaxRecord.
 */
package oracle.gridhome.repository;

import java.util.Date;
import java.util.List;

import oracle.gridhome.impl.repository.AuditFactoryImpl;

public class AuditFactory
{
    private static AuditFactory s_instance;
    /**
     * An instance field despite its s_ prefix; it is built once by the constructor and kept across
     * update calls, which change only its repository.
     */
    private AuditFactoryImpl    s_factoryImpl;

    private AuditFactory()
    {}

    private AuditFactory(Repository rep) throws AuditException
    {
        s_factoryImpl = new AuditFactoryImpl(rep);
    }

    /**
     * The first call's Repository creates the implementation; every later call passes its
     * Repository to update instead. A call with a different repository therefore switches all
     * users of the shared instance.
     */
    public static AuditFactory getInstance(Repository rep) throws AuditException
    {
        if (s_instance == null)
            s_instance = new AuditFactory(rep);
        else
            s_instance.update(rep);
        return s_instance;
    }

    /**
     * Private, and an overload of the public update(Audit); the Repository argument selects this
     * one.
     */
    private void update(Repository rep)
    {
        s_factoryImpl.update(rep);
    }

    public Audit buildAudit(String internalID) throws AuditException
    {
        return s_factoryImpl.buildAudit(internalID);
    }

    public List<Audit> fetchAll() throws AuditException, RepositoryException
    {
        return s_factoryImpl.fetchAll();
    }

    public Audit fetch(int recordId) throws AuditException, RepositoryException, EntityNotExistsException
    {
        return s_factoryImpl.fetch(recordId);
    }

    public Audit fetchInternalID(String internalID) throws AuditException, RepositoryException, EntityNotExistsException
    {
        return s_factoryImpl.fetchInternalID(internalID);
    }

    public List<Audit> fetchByOperation(String operation) throws AuditException, RepositoryException
    {
        return s_factoryImpl.fetchByOperation(operation);
    }

    public List<Audit> fetchByEntity(String entity) throws AuditException, RepositoryException
    {
        return s_factoryImpl.fetchByEntity(entity);
    }

    public List<Audit> fetchByOperationEntity(String operation, String entity) throws AuditException, RepositoryException
    {
        return s_factoryImpl.fetchByOperationEntity(operation, entity);
    }

    public List<Audit> fetchByUser(String user, String client) throws AuditException, RepositoryException
    {
        return s_factoryImpl.fetchByUser(user, client);
    }

    public List<Audit> fetchByClient(String client) throws AuditException, RepositoryException
    {
        return s_factoryImpl.fetchByClient(client);
    }

    /**
     * The first of two fetchByDate overloads: this one takes a from/to pair, the next takes a
     * single date and a direction flag. Boundary handling is left to the implementation.
     */
    public List<Audit> fetchByDate(Date from, Date to) throws AuditException, RepositoryException
    {
        return s_factoryImpl.fetchByDate(from, to);
    }

    public List<Audit> fetchByDate(Date date, boolean queryBeforeDate) throws AuditException, RepositoryException
    {
        return s_factoryImpl.fetchByDate(date, queryBeforeDate);
    }

    public List<Audit> fetchByNumberOfRecords(int numberOfRecords, boolean queryFirst) throws AuditException, RepositoryException
    {
        return s_factoryImpl.fetchByNumberOfRecords(numberOfRecords, queryFirst);
    }

    public void store(Audit audit) throws AuditException, RepositoryException, EntityAlreadyExistsException
    {
        s_factoryImpl.store(audit);
    }

    /**
     * The first of three delete overloads, taking nothing, a record id or a cut-off date; only the
     * id form declares EntityNotExistsException.
     */
    public void delete() throws AuditException, RepositoryException
    {
        s_factoryImpl.delete();
    }

    public void delete(int recordId) throws AuditException, RepositoryException, EntityNotExistsException
    {
        s_factoryImpl.delete(recordId);
    }

    public void delete(Date toDate) throws AuditException, RepositoryException
    {
        s_factoryImpl.delete(toDate);
    }

    /**
     * The public update(Audit) writes a record; it is a different method from the private
     * update(Repository) that getInstance uses.
     */
    public void update(Audit audit) throws AuditException, RepositoryException
    {
        s_factoryImpl.update(audit);
    }

    public void storeMaxRecord() throws AuditException, RepositoryException
    {
        s_factoryImpl.storeMaxRecord();
    }

    public void updateMaxRecord(int limit) throws AuditException, RepositoryException
    {
        s_factoryImpl.updateMaxRecord(limit);
    }

    public int getMaxRecord() throws AuditException, RepositoryException
    {
        return s_factoryImpl.getMaxRecord();
    }
}
