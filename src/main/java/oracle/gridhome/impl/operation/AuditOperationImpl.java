package oracle.gridhome.impl.operation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.operation.AuditOperation;
import oracle.gridhome.repository.Audit;
import oracle.gridhome.repository.AuditException;
import oracle.gridhome.repository.AuditFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Audit record commands: query the records, modify the number of records kept, delete records,
 * and write the record of another operation. Every operation of the server leaves one record
 * (see BaseOperationImpl.writeAuditRecord). On a client without a repository the commands are
 * forwarded to the server, which runs the matching *InternalRHPS method against m_repository.
 */
public class AuditOperationImpl extends BaseOperationImpl implements AuditOperation
{
  /**
   * Dates of -from, -to, -before and -since, and the times shown for a record.
   */
  private static final String DATE_FORMAT = "yyyy-MM-dd";
  private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

  /**
   * The options that select records in query audit; with none of them every record is shown.
   */
  private static final GridHomeOption[] QUERY_FILTERS = {
    GridHomeOption.OPERATION, GridHomeOption.ENTITY, GridHomeOption.CLIENT,
    GridHomeOption.USER, GridHomeOption.FROM, GridHomeOption.TO, GridHomeOption.BEFORE,
    GridHomeOption.SINCE, GridHomeOption.FIRST, GridHomeOption.LAST, GridHomeOption.RECORD };

  /**
   * The option that selects records in delete audit; without it the oldest tenth goes.
   */
  private static final GridHomeOption[] DELETE_FILTERS = { GridHomeOption.TO };

  /**
   * The option that modify audit requires.
   */
  private static final GridHomeOption[] MODIFY_FILTERS = { GridHomeOption.MAXRECORD };

  // PrGo messages
  private static final String MSG_HOST_NAME       = "1156";
  private static final String MSG_NOT_PERMITTED   = "1211";
  private static final String MSG_OPTION_REQUIRED = "1487";
  private static final String MSG_NO_RECORDS      = "1514";
  private static final String MSG_STATUS          = "2055";
  private static final String MSG_COMMAND         = "2090";
  private static final String MSG_START_TIME      = "2093";
  private static final String MSG_END_TIME        = "2094";
  private static final String MSG_USER            = "2100";
  private static final String MSG_CLIENT          = "2101";

  /**
   * The part of a command that runs where the repository is.
   */
  private interface AuditAction
  {
    String run() throws OperationException;
  }

  AuditOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
                     String params, String args)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /**
   * modify audit -maxrecord number
   */
  @Override
  public String modify() throws OperationException
  {
    return runAuditOp("modify", ServerProxy.ServerMethod.MODIFY_AUDIT, this::modifyInternalRHPS);
  }

  /**
   * delete audit [-to date]
   */
  @Override
  public String delete() throws OperationException
  {
    return runAuditOp("delete", ServerProxy.ServerMethod.DELETE_AUDIT, this::deleteInternalRHPS);
  }

  /**
   * query audit [-record id | -operation op [-entity entity] | -user user [-client cluster]
   *              | -client cluster | -from date -to date | -before date | -since date]
   *             [-first number | -last number]
   */
  @Override
  public String query() throws OperationException
  {
    return runAuditOp("query", ServerProxy.ServerMethod.QUERY_AUDIT, this::queryInternalRHPS);
  }

  /**
   * Every public command runs preOp first and passes its result through postOp, failure
   * included; an OperationException is rethrown after postOp has seen its output.
   */
  private String runAuditOp(String verb, ServerProxy.ServerMethod method, AuditAction action)
    throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      Trace.out("Running '%s audit' operation", verb);

      // Without a local repository the command is forwarded to the server as it is.
      if (!isRepositoryAvailable())
        retval = invokeRHPS(method);
      else
        retval = action.run();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * Writes, or updates, the audit record that the parameters describe: those of an operation
   * that ran where there is no repository and sent its record here, or of one that runs here.
   * Where there is no repository it is passed on to the server. A failure to write is only
   * traced, as for every audit record.
   *
   * @return success output, with the record's internal id as the return value AUDIT_ID once it
   *         is known
   */
  String writeRecord() throws OperationException
  {
    Trace.out("Writing audit record for '%s %s'",
              getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString()),
              getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString()));
    writeAuditRecord();

    String auditId = getParamValue(InternalParameter.AUDIT_ID.toString());
    if (auditId == null)
      return GridHomeActionResult.genSuccessOutput();

    return GridHomeActionResult.genSuccessRetValue(new String[] {
             InternalParameter.AUDIT_ID.toString() + "=" + auditId });
  }

  /**
   * Shows the records that the options select, oldest first. -record names one record by its
   * id. Otherwise the records are those matching every filter given, narrowed last to the first
   * or last n of them.
   */
  String queryInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "AOI_queryInternalRHPS-01");

    try
    {
      checkAccess(OperationAccess.OperationType.QUERY_AUDIT, QUERY_FILTERS);

      AuditFactory afact = AuditFactory.getInstance(m_repository);
      List<Audit> records;
      String recordId = getArgValue(GridHomeOption.RECORD.toString());

      if (recordId != null)
      {
        Trace.out("Querying audit record %s", recordId);
        records = Collections.singletonList(
                    afact.fetch(parsePositiveInt(recordId, GridHomeOption.RECORD)));
      }
      else
      {
        records = selectRecords(afact);
      }

      StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());
      if (records.isEmpty())
      {
        retVal.append(GridHomeActionResult.generateOutput("PrGo", MSG_NO_RECORDS, false,
                                                          new String[] {}));
      }
      for (Audit record : records)
        retVal.append(outputRecord(record));
      return retVal.toString();
    }
    catch (AuditException | EntityNotExistsException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Sets the number of records kept; the oldest records make room for new ones beyond it. A
   * limit lower than the number of records now written is refused (AUDIT_LIMIT_FAILED).
   */
  String modifyInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "AOI_modifyInternalRHPS-01");

    String maxRecord = getArgValue(GridHomeOption.MAXRECORD.toString());
    if (maxRecord == null)
    {
      throw new OperationException(m_msgBndl.getMessage(MSG_OPTION_REQUIRED, true,
                                                        GridHomeOption.MAXRECORD.toString()));
    }
    int limit = parsePositiveInt(maxRecord, GridHomeOption.MAXRECORD);

    try
    {
      checkAccess(OperationAccess.OperationType.MODIFY_AUDIT, MODIFY_FILTERS);

      Trace.out("Setting the audit record limit to %d", limit);
      AuditFactory.getInstance(m_repository).updateMaxRecord(limit);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (AuditException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * With -to, deletes the records written before that date. Without it, deletes the oldest
   * tenth of the records, and nothing while there are ten or fewer.
   */
  String deleteInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "AOI_deleteInternalRHPS-01");

    String to = getArgValue(GridHomeOption.TO.toString());

    try
    {
      checkAccess(OperationAccess.OperationType.DELETE_AUDIT, DELETE_FILTERS);

      AuditFactory afact = AuditFactory.getInstance(m_repository);
      if (to != null)
      {
        Trace.out("Deleting the audit records written before %s", to);
        afact.delete(parseDate(to, GridHomeOption.TO));
      }
      else
      {
        Trace.out("Deleting the oldest audit records");
        afact.delete();
      }
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (AuditException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * The records of query audit without -record. The repository is asked for those of the given
   * operation, entity, user or client where one is named; every filter is then applied to what
   * comes back, so that filters combine. -first or -last alone lets the repository pick the
   * records.
   */
  private List<Audit> selectRecords(AuditFactory afact)
    throws AuditException, OperationException, RepositoryException
  {
    String operation = getArgValue(GridHomeOption.OPERATION.toString());
    String entity = getArgValue(GridHomeOption.ENTITY.toString());
    String user = getArgValue(GridHomeOption.USER.toString());
    String client = getArgValue(GridHomeOption.CLIENT.toString());
    Date from = parseDate(getArgValue(GridHomeOption.FROM.toString()), GridHomeOption.FROM);
    Date to = parseDate(getArgValue(GridHomeOption.TO.toString()), GridHomeOption.TO);
    Date before = parseDate(getArgValue(GridHomeOption.BEFORE.toString()), GridHomeOption.BEFORE);
    Date since = parseDate(getArgValue(GridHomeOption.SINCE.toString()), GridHomeOption.SINCE);
    String first = getArgValue(GridHomeOption.FIRST.toString());
    String last = getArgValue(GridHomeOption.LAST.toString());

    if (from != null && to != null && to.before(from))
    {
      throw new OperationException(MessageBundle.getMessage(PrGrMsgID.INVALID_DATE_RANGE, true,
            getArgValue(GridHomeOption.FROM.toString()), getArgValue(GridHomeOption.TO.toString())));
    }

    // -first wins over -last when both are given.
    Integer count = null;
    if (first != null)
      count = parsePositiveInt(first, GridHomeOption.FIRST);
    else if (last != null)
      count = parsePositiveInt(last, GridHomeOption.LAST);
    boolean isFirst = (first != null);

    boolean isFiltered = operation != null || entity != null || user != null || client != null
                         || from != null || to != null || before != null || since != null;
    if (!isFiltered && count != null)
    {
      Trace.out("Querying the %s %d audit records", (isFirst ? "first" : "last"), count);
      return sortById(afact.fetchByNumberOfRecords(count, isFirst));
    }

    List<Audit> candidates;
    if (operation != null && entity != null)
      candidates = afact.fetchByOperationEntity(operation, entity);
    else if (operation != null)
      candidates = afact.fetchByOperation(operation);
    else if (entity != null)
      candidates = afact.fetchByEntity(entity);
    else if (user != null && client != null)
      candidates = afact.fetchByUser(user, client);
    else if (client != null)
      candidates = afact.fetchByClient(client);
    else
      candidates = afact.fetchAll();

    // -to takes in the whole of its day.
    Date toEnd = (to == null) ? null : addDays(to, 1);
    List<Audit> records = new ArrayList<>();
    for (Audit record : candidates)
    {
      Date created = record.getCreationTime();
      if ((operation != null && !operation.equals(record.getOperation()))
          || (entity != null && !entity.equals(record.getEntity()))
          || (user != null && !user.equals(record.getUser()))
          || (client != null && !client.equals(record.getClient())))
        continue;
      if ((from != null || toEnd != null || before != null || since != null) && created == null)
        continue;
      if ((from != null && created.before(from))
          || (toEnd != null && !created.before(toEnd))
          || (before != null && !created.before(before))
          || (since != null && created.before(since)))
        continue;
      records.add(record);
    }
    records = sortById(records);

    if (count != null && records.size() > count)
    {
      records = isFirst ? records.subList(0, count)
                        : records.subList(records.size() - count, records.size());
    }
    Trace.out("%d audit records selected", records.size());
    return records;
  }

  /**
   * The lines of one record: its id, operation and executing cluster, then each of its other
   * fields that has a value.
   */
  private String outputRecord(Audit record)
  {
    SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT);
    StringBuilder sb = new StringBuilder();

    sb.append(GridHomeActionResult.generateOutput(PrGhMsgID.facility.toString(),
              PrGhMsgID.OP_INFO.name(), false, new String[] {
                Integer.toString(record.getId()), valueOf(record.getOperation()),
                valueOf(record.getEntity()), valueOf(record.getExecCluster()) }));

    appendLine(sb, MSG_USER, record.getUser());
    appendLine(sb, MSG_CLIENT, record.getClient());
    appendLine(sb, MSG_HOST_NAME, record.getNodeName());
    appendLine(sb, MSG_COMMAND, record.getCli());
    appendLine(sb, MSG_START_TIME, (record.getCreationTime() == null)
                                   ? null : timeFormat.format(record.getCreationTime()));
    appendLine(sb, MSG_END_TIME, (record.getDateEnd() == null)
                                 ? null : timeFormat.format(record.getDateEnd()));
    appendLine(sb, MSG_STATUS, record.getExitValue());
    return sb.toString();
  }

  private static void appendLine(StringBuilder sb, String msgId, String value)
  {
    if (value != null && !value.isEmpty())
      sb.append(GridHomeActionResult.generateOutput("PrGo", msgId, false, new String[] { value }));
  }

  private static String valueOf(String value)
  {
    return (value == null) ? "" : value;
  }

  private static List<Audit> sortById(List<Audit> records)
  {
    List<Audit> sorted = new ArrayList<>(records);
    sorted.sort(Comparator.comparingInt(Audit::getId));
    return sorted;
  }

  private static Date addDays(Date date, int days)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    cal.add(Calendar.DATE, days);
    return cal.getTime();
  }

  /**
   * A date option in DATE_FORMAT, null when the option is not given.
   */
  private static Date parseDate(String value, GridHomeOption option) throws OperationException
  {
    if (value == null)
      return null;

    SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
    dateFormat.setLenient(false);
    try
    {
      return dateFormat.parse(value.trim());
    }
    catch (ParseException e)
    {
      Trace.out("ParseException: %s", e.getMessage());
      throw new OperationException(MessageBundle.getMessage(PrCgMsgID.INVALID_VALUE_4_OPTION,
                                                            true, value, option.toString()));
    }
  }

  private static int parsePositiveInt(String value, GridHomeOption option)
    throws OperationException
  {
    try
    {
      int number = Integer.parseInt(value.trim());
      if (number > 0)
        return number;
    }
    catch (NumberFormatException e)
    {
      Trace.out("NumberFormatException: %s", e.getMessage());
    }
    throw new OperationException(MessageBundle.getMessage(PrCgMsgID.INVALID_VALUE_4_OPTION,
                                                          true, value, option.toString()));
  }

  /**
   * Refuses the command unless the caller's roles allow opType. The audit rules are keyed on the
   * selecting options, so when none of filters is given AUDIT_DEFAULT stands in for them and the
   * check still runs.
   */
  private void checkAccess(OperationAccess.OperationType opType, GridHomeOption[] filters)
    throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

    Map<String, String> accessArgs = new HashMap<>(getArgumentsMap());
    boolean isFiltered = false;
    for (GridHomeOption filter : filters)
    {
      if (getArgValue(filter.toString()) != null)
      {
        isFiltered = true;
        break;
      }
    }
    if (!isFiltered)
      accessArgs.put(GridHomeOption.AUDIT_DEFAULT.toString(), Boolean.TRUE.toString());

    if (!new OperationAccess(m_repository).allowOperation(opType, userName, clusterName,
                                                          accessArgs))
    {
      Trace.out("ERROR: Insufficient privileges to run %s", opType);
      throw new OperationException(m_msgBndl.getMessage(MSG_NOT_PERMITTED, true,
                                                        getClientID(userName, clusterName)));
    }
  }
}
