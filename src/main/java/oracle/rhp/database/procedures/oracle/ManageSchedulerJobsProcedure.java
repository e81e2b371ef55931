/*
 * Turns a list of owner.job names into a single comma-joined value and passes it to
 * DBMS_SCHEDULER.ENABLE or DISABLE, so one call covers every job. validate must accept the list
 * first.
 */
package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.resources.PrGdMsgID;

/**
 * Enables or disables scheduler jobs, named owner.job (DBMS_SCHEDULER.ENABLE,
 * DBMS_SCHEDULER.DISABLE), in one call that takes the names as a comma-separated list.
 */
@Getter
@Builder
public class ManageSchedulerJobsProcedure extends DbProcedure<Void>
{
  /**
   * A Boolean rather than a boolean, so validate can reject an unset value.
   */
  private final Boolean isEnable;
  private final List<String> jobNames;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(isEnable, "isEnable", getOperationName());
    DbSql.require(jobNames, "jobNames", getOperationName());
    for (String jobName : jobNames)
    {
      // A comma inside a name would split it into two names once joined, so such names are
      // refused.
      if (jobName == null || jobName.trim().isEmpty() || jobName.indexOf(',') >= 0)
      {
        throw DbSql.invalidArgs(PrGdMsgID.INVALID_ARGUMENT, "jobNames", String.valueOf(jobName));
      }
    }
  }

  @Override
  protected String getCallStatement()
  {
    return Boolean.TRUE.equals(isEnable)
      ? "BEGIN DBMS_SCHEDULER.ENABLE(name => ?); END;"
      : "BEGIN DBMS_SCHEDULER.DISABLE(name => ?, force => TRUE); END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException
  {
    // For example, ["HR.J1", "HR.J2"] binds "HR.J1,HR.J2".
    DbSql.bind(stmt, 1, String.join(",", jobNames));
  }
}
