package oracle.gridhome.impl.repository;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;
import jakarta.persistence.TemporalType;
import jakarta.persistence.TransactionRequiredException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.Audit;
import oracle.gridhome.repository.AuditException;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class is used to peform following operations on<code>AuditEntry</code>
 * object <br>
 * - Store the entry <br>
 * - Update the entry <br>
 * - Delete the entry <br>
 * - Fetch the entries <br>
 */
public class AuditFactoryImpl {

	private Repository m_rep;

	private static final String AUDIT_ENTITY = "AuditImpl";

	/**
	 * Operation value that marks the row holding the audit size limit. That row's client field
	 * stores the limit as a decimal string.
	 */
	public static final String LIMIT_OPERATION = "limit";

	/**
	 * Limit used when getMaxRecord does not find exactly one limit row.
	 */
	private static final String LIMIT_DEFAULT = "5000";

	/**
	 * Constructs a new <code>AuditFactoryImpl</code> object <br>
	 * Populates the method variables <br>
	 * 
	 * @param rep
	 *            <code>Repository</code> object
	 */
	public AuditFactoryImpl(final Repository rep) {
		super();
		m_rep = rep;
	}

	/**
	 * Update the instance variable m_rep <br>
	 * 
	 * @param rep
	 *            <code>Repository</code> instance
	 */
	public void update(final Repository rep) {
		m_rep = rep;
	}

	/**
	 * Build <code>Audit</code> object <br>
	 * 
	 * @param internalID
	 * @return the <code>AuditImpl</code> object
	 */
	public Audit buildAudit(String internalID) throws AuditException {
		return new AuditImpl(internalID);
	}

	/**
	 * Fetches all the audit records <br>
	 * Ignores All the limit operation. <br>
	 * 
	 * @return List of <code>Audit</code> types
	 * @throws AuditException
	 *             the exception thrown
	 */
	public List<Audit> fetchAll() throws AuditException, RepositoryException {
		List<Object> oList = m_rep.fetchAll(AUDIT_ENTITY);
		List<Audit> auditList = new ArrayList<Audit>();
		for (Object obj : oList) {
			Audit audit = (Audit) obj;
			String op = audit.getOperation();
			// The limit row is filtered out in memory. Rows with a null operation are kept.
			if (op == null || !op.equals(LIMIT_OPERATION)) {
				auditList.add(audit);
			}
		}
		return auditList;
	}

	/**
	 * Fetches the audit record of given Id. <br>
	 * Ignores the limit operation. <br>
	 * 
	 * @return the <code>Audit</code> record
	 * @throws AuditException
	 *             the exception thrown
	 */
	public Audit fetch(final int recordId) throws AuditException,
			RepositoryException, EntityNotExistsException {
		Audit audit =  (Audit) m_rep.fetch(AuditImpl.class, recordId);
		String op = audit.getOperation();
		// The limit row is reported as missing rather than returned.
		if (op != null && op.equals(LIMIT_OPERATION)) {
			throw new EntityNotExistsException(PrGrMsgID.NO_SUCH_ENTITY,
					recordId, new AuditImpl().getType());
		}
		return audit;
	}

	/**
	 * Fetches the audit record by internal id <br>
	 * 
	 * @return the <code>Audit</code> record
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 * @throws EntityNotExistsException
	 *             the entity not exists exception
	 */
	public Audit fetchInternalID(String internalID) throws AuditException,
			RepositoryException, EntityNotExistsException {
		if (internalID == null) {
			throw new AuditException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
					"GHRepos-AuditFactory-fetchByInternalID-error_1");
		} else {
			List<Audit> audits = internalFetch(null, null, null, null, null,
					null, null, null, null, null, null, internalID);
			// The query already filters on internalID, and the first matching row is returned.
			for (Audit a : audits) {
				if (((AuditImpl) a).getInternalID().equals(internalID))
					return a;
			}
			throw new EntityNotExistsException(PrGrMsgID.NO_SUCH_ENTITY,
					internalID, new AuditImpl().getType());
		}
	}

	/**
	 * Fetches the audit records by operation <br>
	 * 
	 * @return List of <code>Audit</code> types
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public List<Audit> fetchByOperation(final String operation)
			throws AuditException, RepositoryException {
		if (operation == null) {
			throw new AuditException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
					"GHRepos-AuditFactory-fetchByOperation-error_1");
		} else {
			return internalFetch(operation, null, null, null, null, null, null,
					null, null, null, null, null);
		}
	}

	/**
	 * Fetches the audit records by entity <br>
	 * 
	 * @return List of <code>Audit</code> types
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public List<Audit> fetchByEntity(final String entity)
			throws AuditException, RepositoryException {
		if (entity == null) {
			throw new AuditException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
					"GHRepos-AuditFactory-fetchByEntity-error_1");
		} else {
			return internalFetch(null, entity, null, null, null, null, null,
					null, null, null, null, null);
		}
	}

	/**
	 * Fetches the audit records by operation and entity. <br>
	 * 
	 * @return List of <code>Audit</code> types
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public List<Audit> fetchByOperationEntity(final String operation,
			final String entity) throws AuditException, RepositoryException {
		if (entity == null || operation == null) {
			throw new AuditException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
					"GHRepos-AuditFactory-fetchByOperationEntity-error_1");
		} else {
			return internalFetch(operation, entity, null, null, null, null,
					null, null, null, null, null, null);
		}
	}

	/**
	 * Fetches the audit records by user <br>
	 * 
	 * @return List of <code>Audit</code> types
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public List<Audit> fetchByUser(final String user, final String client)
			throws AuditException, RepositoryException {
		// Both user and client are required, and both must match.
		if (user == null || client == null) {
			throw new AuditException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
					"GHRepos-AuditFactory-fetchByUser-error_1");
		} else {
			return internalFetch(null, null, user, null, client, null, null,
					null, null, null, null, null);
		}
	}

	/**
	 * Fetches the audit records by client <br>
	 * 
	 * @return List of <code>Audit</code> types
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public List<Audit> fetchByClient(final String client)
			throws AuditException, RepositoryException {
		if (client == null) {
			throw new AuditException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
					"GHRepos-AuditFactory-fetchByClient-error_1");
		} else {
			return internalFetch(null, null, null, null, client, null, null,
					null, null, null, null, null);
		}
	}

	/**
	 * Fetches the audit records by their creation time <br>
	 * 
	 * @return List of <code>Audit</code> types
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public List<Audit> fetchByDate(final Date from, final Date to)
			throws AuditException, RepositoryException {
		if (from == null || to == null) {
			throw new AuditException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
					"GHRepos-AuditFactory-fetchByDate-error_1");
		} else {
			// A range whose end equals its start is accepted. Only a reversed range is rejected.
			if (to.before(from)) {
				DateFormat format = new SimpleDateFormat();
				throw new AuditException(PrGrMsgID.INVALID_DATE_RANGE, format
						.format(from), format.format(to));
			}
			return internalFetch(null, null, null, null, null, from, to, null,
					null, null, null, null);
		}
	}

	/**
	 * Fetches the audit records by their creation time Before/After a date <br>
	 * 
	 * @return List of <code>Audit</code> types
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public List<Audit> fetchByDate(final Date date,
			final boolean queryBeforeDate) throws AuditException,
			RepositoryException {
		if (date == null) {
			throw new AuditException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
					"GHRepos-AuditFactory-fetchByDate-error_2");
		} else {
			Date before = null, since = null;
			if (queryBeforeDate) {
				before = date;
			} else {
				since = date;
			}
			return internalFetch(null, null, null, null, null, null, null,
					before, since, null, null, null);
		}
	}

	/**
	 * Fetches the given number of oldest (queryFirst) or newest audit records <br>
	 * 
	 * @return List of <code>Audit</code> types
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public List<Audit> fetchByNumberOfRecords(final int numberOfRecords,
			final boolean queryFirst) throws AuditException,
			RepositoryException {
		if (numberOfRecords < 1) {
			throw new AuditException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
					"GHRepos-AuditFactory-fetchNumber-error_1");
		} else {
			return internalFetch(null, null, null, null, null, null, null,
					null, null, numberOfRecords, queryFirst, null);
		}
	}

	/**
	 * internal fetch method <br>
	 * 
	 * @param operation
	 *            <code>String</code>the operation type
	 * @param entity
	 *            <code>String</code>the entity type
	 * @param user
	 *            <code>String</code>the username
	 * @param node
	 *            <code>String</code>the node name
	 * @param client
	 *            <code>String</code>the client string
	 * @param from
	 *            <code>Date</code>the date representing beginning of the
	 *            interval
	 * @param to
	 *            <code>Date</code>the date representing end of the interval
	 * @param before
	 *            <code>Date</code>the date representing before
	 * @param since
	 *            <code>Date</code>the date representing since
	 * @param rowNumber
	 *            <code>Integer</code>the number of records desired
	 * @param isFirst
	 *            <code>Boolean</code>the flag determining if the should be
	 *            sorted in ascending or descending order
	 * @param internalID
	 *            <code>String</code>the internal id
	 * @return List of <code>Audit</code>>object
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	@SuppressWarnings("unchecked")
	private List<Audit> internalFetch(final String operation,
			final String entity, final String user, final String node,
			final String client, final Date from, final Date to,
			final Date before, final Date since, final Integer rowNumber,
			final Boolean isFirst, String internalID) throws AuditException,
			RepositoryException {
		int retries = 0;
		// Each pass takes a new EntityManager, and the finally block closes it. A RuntimeException
		// that retryAllowed accepts for the current count rolls back and loops again. The
		// IllegalStateException and IllegalArgumentException handlers must stay above it because
		// both extend RuntimeException.
		while (true) {
			EntityManager em = ((RepositoryImpl) m_rep).getEntityManager();
			try {
				StringBuilder select = new StringBuilder(
						"Select e from AuditImpl e ");
				// The operation condition is always added. With no operation it reads (IS NULL OR
				// != 'limit') and hides only the limit row. With an operation it reads
				// (= operation), so rows with a null operation match no operation filter.
				StringBuilder where = new StringBuilder(" WHERE ");
				StringBuilder other = new StringBuilder();
				// AuditEntry has a extra row limitEntry for storing the max
				// limit as well
				// Default condition is to ignore any of the operation having a
				// limit entry
				where.append(operation == null ? " (e.m_operation IS NULL OR e.m_operation" : " (e.m_operation");
				where.append((operation == null ? "!=" : "="));
				where.append(":operation)");
				if (internalID != null) {
					where.append(" AND ");
					where.append(" e.m_internalID=:internalID ");
				}
				if (entity != null) {
					where.append(" AND ");
					where.append(" e.m_entity=:entity ");
				}
				if (user != null) {
					where.append(" AND ");
					where.append(" e.m_user=:user ");
				}
				if (node != null) {
					where.append(" AND ");
					where.append(" e.m_nodeName=:node ");
				}
				if (client != null) {
					where.append(" AND ");
					where.append(" e.m_client=:client ");
				}
				if (from != null && to != null) {
					where.append(" AND ");
					where
							.append(" e.m_creationTime BETWEEN :from AND :to ");
				}
				if (before != null) {
					where.append(" AND ");
					where.append(" e.m_creationTime<:before ");
				}
				if (since != null) {
					where.append(" AND ");
					where.append(" e.m_creationTime>:since ");
				}
				// Ascending m_id puts the lowest ids first, and store and delete() treat those as
				// the oldest rows. isFirst false reverses the order.
				other.append(" ORDER BY e.m_id ");
				if (isFirst != null) {
					if (isFirst) {
						other.append("ASC");
					} else {
						other.append("DESC");
					}
				} else {
					other.append("ASC");
				}
				// " WHERE " is 7 characters and the operation condition always follows it, so the
				// clause is always appended.
				if (where.length() > 7) {
					select.append(where);
				}
				if (other.length() > 0) {
					select.append(other);
				}
				Trace.out("Creating query :" + select.toString());
				Query query = em.createQuery(select.toString());
				Trace.out("Done creating query");
				// :operation appears in every query built above, so it must always be bound.
				if (operation != null) {
					Trace.out("Setting parameter operation");
					query.setParameter("operation", operation);
				} else {
					Trace.out("Setting parameter operation not equal to limit");
					query.setParameter("operation", LIMIT_OPERATION);
				}
				if (internalID != null) {
					query.setParameter("internalID", internalID);
				}
				if (entity != null)
					query.setParameter("entity", entity);
				if (user != null)
					query.setParameter("user", user);
				if (node != null)
					query.setParameter("node", node);
				if (client != null)
					query.setParameter("client", client);
				if (from != null && to != null) {
					// TemporalType.DATE binds only the date part, so time of day takes no part in
					// the comparison.
					query.setParameter("from", from, TemporalType.DATE);
					query.setParameter("to", to, TemporalType.DATE);
				}
				if (before != null)
					query.setParameter("before", before, TemporalType.DATE);
				if (since != null)
					query.setParameter("since", since, TemporalType.DATE);
				// The row cap applies after ORDER BY, so with isFirst true it returns the n lowest
				// ids.
				if (rowNumber != null)
					query.setMaxResults(rowNumber);
				List<Audit> auditList = Collections.checkedList(query.getResultList(), Audit.class);
				Trace.out("Query execution completed: " + auditList);
				return auditList;
			} catch (IllegalStateException e) {
				Trace.out("IllegalStateException: " + e.getMessage());
				((RepositoryImpl) m_rep).rollback(em.getTransaction());
				throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_STATE);
			} catch (IllegalArgumentException e) {
				Trace.out("IllegalArgumentException: " + e.getMessage());
				((RepositoryImpl) m_rep).rollback(em.getTransaction());
				throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
			} catch (RuntimeException e) {
				String msg = e.getMessage();
				Trace.out("RuntimeException: " + msg);
				((RepositoryImpl) m_rep).rollback(em.getTransaction());
				if (((RepositoryImpl) m_rep).retryAllowed(msg, retries++))
					continue;
				((RepositoryImpl) m_rep).processRuntimeException(e);
			} finally {
				((RepositoryImpl) m_rep).closeEM(em);
			}
		}
	}

	/**
	 * Stores the object <code>Audit</code> <br>
	 * If beyond the max limit, the oldest record is discarded <br>
	 * 
	 * @param audit
	 *            <code>Audit</code> instance
	 * @throws EntityAlreadyExistsException
	 *             the entity already exists exception
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public void store(Audit audit) throws AuditException, RepositoryException,
			EntityAlreadyExistsException {
		long rows = m_rep.countRows(AUDIT_ENTITY);
		Trace.out("Number of audit records : " + rows);
		int limit = getMaxRecord();
		Trace.out("Maximum number of audit records: " + limit);
		// Once the count reaches the limit, exactly one lowest-id row is removed before storing. A
		// table already above the limit therefore stays above it by the same amount.
		if (rows >= limit) {
			List<Audit> auditList = internalFetch(null, null, null, null, null,
					null, null, null, null, 1, true, null);
			for (Audit auditToDel : auditList) {
				m_rep.delete(auditToDel);
			}
		}
		m_rep.store(audit);
		Trace.out("Audit stored successfully");
	}

	/**
	 * Deletes the oldest tenth of the audit records. <br>
	 * 
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public void delete() throws AuditException, RepositoryException {
		long rowsCount = m_rep.countRows(AUDIT_ENTITY);
		// Removes a tenth, rounded down, lowest ids first. With 57 rows 5 are removed, and 10 or
		// fewer rows remove nothing.
		if (rowsCount > 10) {
			int rows = (int) (rowsCount / 10);
			List<Audit> auditList = internalFetch(null, null, null, null, null,
					null, null, null, null, rows, true, null);
			for (Audit auditToDel : auditList) {
				m_rep.delete(auditToDel);
			}
		}
	}

	/**
	 * Deletes the object <code>Audit</code> <br>
	 * 
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 * @throws EntityNotExistsException
	 */
	public void delete(int recordId) throws AuditException, RepositoryException, EntityNotExistsException {
		Audit audit = fetch(recordId);
		m_rep.delete(audit);
	}

	/**
	 * Deletes the audit entries older than a specified date <br>
	 * 
	 * @param toDate
	 *            <code>Date</code> indicated delete entries older than this date
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public void delete(final Date toDate) throws AuditException, RepositoryException {
		int retries = 0;
		while (true) {
			EntityManager em = ((RepositoryImpl) m_rep).getEntityManager();
			try {
				// The IS NULL branch is needed because under SQL comparison rules a null operation
				// never satisfies !=, so rows with a null operation are deleted as well.
				Query query = em
						.createQuery("DELETE FROM "
								+ AUDIT_ENTITY
								+ " e  WHERE e.m_creationTime < :date AND (e.m_operation IS NULL OR e.m_operation!=:operation)");
				query.setParameter("date", toDate, TemporalType.DATE);
				query.setParameter("operation", LIMIT_OPERATION);
				// A bulk DELETE has to run inside a transaction; executeUpdate without one raises
				// TransactionRequiredException.
				em.getTransaction().begin();
				query.executeUpdate();
				em.flush();
				em.getTransaction().commit();
				return;
			} catch (IllegalStateException e) {
				Trace.out("IllegalStateException: " + e.getMessage());
				((RepositoryImpl) m_rep).rollback(em.getTransaction());
				throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_STATE);
			} catch (IllegalArgumentException e) {
				Trace.out("IllegalArgumentException: " + e.getMessage());
				((RepositoryImpl) m_rep).rollback(em.getTransaction());
				throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
			} catch (TransactionRequiredException e) {
				Trace.out("TransactionRequiredException: " + e.getMessage());
				((RepositoryImpl) m_rep).rollback(em.getTransaction());
				throw new RepositoryException(e,
						PrGrMsgID.ENTITY_TRANSACTION_REQUIRED, AUDIT_ENTITY);
			} catch (RuntimeException e) {
				String msg = e.getMessage();
				Trace.out("RuntimeException: " + msg);
				((RepositoryImpl) m_rep).rollback(em.getTransaction());
				if (((RepositoryImpl) m_rep).retryAllowed(msg, retries++))
					continue;
				((RepositoryImpl) m_rep).processRuntimeException(e);
				return;
			} finally {
				((RepositoryImpl) m_rep).closeEM(em);
			}
		}
	}

	/**
	 * Updates an existing entry <br>
	 * 
	 * @param audit
	 *            <code>Audit</code> instance
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public void update(Audit audit) throws AuditException, RepositoryException {
		m_rep.update(audit);
	}

	/**
	 * Checks if the max limit entry exists. <br>
	 * Fetches all limit operation, which would be 1 <br>
	 * 
	 * @return true if a limit entry exists
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public boolean isMaxRecordExists() throws AuditException,
			RepositoryException {
		boolean limitExists = false;
		// Any returned row counts. Rows with a null operation are not returned.
		List<Audit> auditRecords = fetchByOperation(LIMIT_OPERATION);
		if (auditRecords.size() > 0) {
			limitExists = true;
		}
		return limitExists;
	}

	/**
	 * Creates a limit entry <br>
	 * 
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public void storeMaxRecord() throws AuditException, RepositoryException {
		try {
			// Creates the limit row only if none is found. store() then applies the current limit,
			// which is the default while no row exists.
			if (!isMaxRecordExists()) {
				// The limit row carries no internal id.
				Audit audit = buildAudit(null);
				audit.setOperation(LIMIT_OPERATION);
				audit.setClient(LIMIT_DEFAULT);
				store(audit);
			}
		} catch (EntityAlreadyExistsException e) {
			Trace.out("EntityAlreadyExistsException with message: "
					+ e.getMessage());
		}
	}

	/**
	 * Updates the max numbers of records allowed. <br>
	 * Creates a new limit entry, if one doesn't exists. <br>
	 * 
	 * @param limit
	 *            <code>Integer</code> representing the max limit
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public void updateMaxRecord(final int limit) throws AuditException,
			RepositoryException {
		long rows = m_rep.countRows(AUDIT_ENTITY);
		// A limit below the current row count is refused, and an equal one is allowed. With 120
		// rows a limit of 100 fails and a limit of 120 succeeds.
		if (rows > limit) {
			throw new AuditException(PrGrMsgID.AUDIT_LIMIT_FAILED);
		}
		List<Audit> auditRecords = fetchByOperation(LIMIT_OPERATION);
		if (auditRecords.size() > 0) {
			// Only the first matching row is updated.
			Audit audit = auditRecords.get(0);
			audit.setClient(Integer.toString(limit));
			update(audit);
		} else {
			// A duplicate reported by store is ignored.
			try {
				Audit audit = buildAudit(null);
				audit.setOperation(LIMIT_OPERATION);
				audit.setClient(Integer.toString(limit));
				store(audit);
			} catch (EntityAlreadyExistsException e) {
			}
		}
	}

	/**
	 * Updates all the records having status Running to Interrupted.
	 * 
	 * @throws RepositoryException
	 * @throws AuditException
	 * 
	 */
	public void updateRunningRecords() throws AuditException,
			RepositoryException {
		int retries = 0;
		while (true) {
			EntityManager em = ((RepositoryImpl) m_rep).getEntityManager();
			try {
				em.getTransaction().begin();
				// Every row whose exit value is RUNNING becomes INTERRUPTED in one bulk update. No
				// filter is applied other than the status.
				int changes = em.createQuery(
						"update " + AUDIT_ENTITY
								+ " e set e.m_exitValue = '"
								+ GridHomeActionResult.ActionStatus.INTERRUPTED.name()
								+ "' where e.m_exitValue = '"
								+ GridHomeActionResult.ActionStatus.RUNNING.name() + "'")
						.executeUpdate();
				em.flush();
				em.getTransaction().commit();
				Trace.out("Records updated from Status Running to Interrupted = "
						+ changes);
				return;
			} catch (IllegalStateException e) {
				Trace.out("IllegalStateException: " + e.getMessage());
				((RepositoryImpl) m_rep).rollback(em.getTransaction());
				throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_STATE);
			} catch (IllegalArgumentException e) {
				Trace.out("IllegalArgumentException: " + e.getMessage());
				((RepositoryImpl) m_rep).rollback(em.getTransaction());
				throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
			} catch (RuntimeException e) {
				m_rep.traceDetails(e);
				((RepositoryImpl) m_rep).rollback(em.getTransaction());
				if (((RepositoryImpl) m_rep).retryAllowed(e.getMessage(),
						retries++))
					continue;
				((RepositoryImpl) m_rep).processRuntimeException(e);
				return;
			} finally {
				((RepositoryImpl) m_rep).closeEM(em);
			}
		}
	}

	/**
	 * Method that retuns the max row entry for the limit <br>
	 * If limit is not mentioned, returns the default limit <br>
	 * 
	 * @return <code>Integer</code> value representing the max limit
	 * @throws AuditException
	 *             the audit exception
	 * @throws RepositoryException
	 *             the repository exception
	 */
	public int getMaxRecord() throws AuditException, RepositoryException {
		int limit = Integer.parseInt(LIMIT_DEFAULT);
		List<Audit> auditRecords = fetchByOperation(LIMIT_OPERATION);
		// The stored value is used only when exactly one row matches, and none or several fall
		// back to 5000. A client value that is not numeric makes parseInt throw
		// NumberFormatException.
		if (auditRecords.size() == 1) {
			limit = Integer.parseInt(auditRecords.get(0).getClient());
		}
		return limit;
	}
}
