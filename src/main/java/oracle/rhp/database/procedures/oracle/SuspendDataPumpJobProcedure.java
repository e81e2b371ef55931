package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;

/**
 * Suspends a Data Pump job: attaches to it and stops it once its workers finish their current
 * items, keeping the master table so that the job can be restarted (DBMS_DATAPUMP.STOP_JOB).
 */
@Getter
@Builder
public class SuspendDataPumpJobProcedure extends DbProcedure<Void>
{
  private final String jobName;
  private final String jobUser;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(jobName, "jobName", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    return "DECLARE h NUMBER; BEGIN h := DBMS_DATAPUMP.ATTACH(job_name => ?, job_owner => ?);"
      + " DBMS_DATAPUMP.STOP_JOB(handle => h, immediate => 0, keep_master => 1); END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException
  {
    DbSql.bind(stmt, 1, jobName);
    DbSql.bind(stmt, 2, jobUser);
  }
}
