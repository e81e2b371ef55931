/*
 * Attaches to a named Data Pump job, sets its parallel degree to the bound value, then detaches,
 * all inside one PL/SQL block. validate requires the job name and degree but not the owner, and
 * bind fills the three placeholders in the order they appear.
 */
package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;

/**
 * Changes the parallel degree of a running Data Pump job (DBMS_DATAPUMP.SET_PARALLEL) and
 * detaches from it.
 */
@Getter
@Builder
public class UpdateDataPumpJobProcedure extends DbProcedure<Void>
{
  private final String jobName;
  private final String jobUser;
  private final Integer degree;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(jobName, "jobName", getOperationName());
    DbSql.require(degree, "degree", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    // If SET_PARALLEL fails after ATTACH has set h, the handler tries a detach, ignores any error
    // from it, and re-raises the first error. A failing ATTACH leaves h null, so nothing is
    // detached.
    return "DECLARE h NUMBER; BEGIN h := DBMS_DATAPUMP.ATTACH(job_name => ?, job_owner => ?);"
      + " DBMS_DATAPUMP.SET_PARALLEL(handle => h, degree => ?); DBMS_DATAPUMP.DETACH(h);"
      + " EXCEPTION WHEN OTHERS THEN IF h IS NOT NULL THEN"
      + " BEGIN DBMS_DATAPUMP.DETACH(h); EXCEPTION WHEN OTHERS THEN NULL; END; END IF; RAISE; END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException
  {
    DbSql.bind(stmt, 1, jobName);
    DbSql.bind(stmt, 2, jobUser);
    DbSql.bind(stmt, 3, degree);
  }
}
