/*
 * Reads a Data Pump job's progress in one PL/SQL block. The block attaches by name and owner,
 * reads the job status once, copies its fields to out parameters and detaches. bind supplies the
 * two inputs and registers five outputs. getResult then turns them into a DatapumpJobStatusResult
 * measured in bytes.
 */
package oracle.rhp.database.procedures.oracle;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DatapumpJobState;
import oracle.rhp.database.model.oracle.DatapumpJobStatus;
import oracle.rhp.database.results.oracle.DatapumpJobStatusResult;

/**
 * Reads the progress of a Data Pump job: attaches to it, reads its status
 * (DBMS_DATAPUMP.GET_STATUS) and detaches. The work is counted in bytes.
 */
@Getter
@Builder
public class GetDataPumpJobStatusProcedure extends DbProcedure<DatapumpJobStatusResult>
{
  private final String jobName;
  /**
   * Not checked by validate; a null job_owner makes DBMS_DATAPUMP.ATTACH look for the job among
   * the current user's jobs.
   */
  private final String jobUser;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(jobName, "jobName", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    // A timeout of 0 makes GET_STATUS return at once. Markers 4 to 7 are assigned only when a
    // job_status comes back, so otherwise they read back as null. On any error the handle is
    // detached before RAISE, so the session never stays attached.
    return "DECLARE h NUMBER; st VARCHAR2(30); sts ku$_Status;"
      + " BEGIN h := DBMS_DATAPUMP.ATTACH(job_name => ?, job_owner => ?);"
      + " DBMS_DATAPUMP.GET_STATUS(h, DBMS_DATAPUMP.KU$_STATUS_JOB_STATUS, 0, st, sts);"
      + " ? := st;"
      + " IF sts.job_status IS NOT NULL THEN"
      + " ? := sts.job_status.percent_done; ? := sts.job_status.bytes_processed;"
      + " ? := sts.job_status.total_bytes;"
      + " ? := sts.job_status.operation || ' ' || sts.job_status.job_mode || ' ' || sts.job_status.state;"
      + " END IF;"
      + " DBMS_DATAPUMP.DETACH(h);"
      + " EXCEPTION WHEN OTHERS THEN IF h IS NOT NULL THEN"
      + " BEGIN DBMS_DATAPUMP.DETACH(h); EXCEPTION WHEN OTHERS THEN NULL; END; END IF; RAISE; END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException
  {
    DbSql.bind(stmt, 1, jobName);
    DbSql.bind(stmt, 2, jobUser);
    // Out markers 3 to 7 follow the two inputs in the order the block assigns them: state, percent
    // done, bytes processed, total bytes and the operation/mode/state text.
    stmt.registerOutParameter(3, Types.VARCHAR);
    stmt.registerOutParameter(4, Types.NUMERIC);
    stmt.registerOutParameter(5, Types.NUMERIC);
    stmt.registerOutParameter(6, Types.NUMERIC);
    stmt.registerOutParameter(7, Types.VARCHAR);
  }

  @Override
  protected DatapumpJobStatusResult getResult(CallableStatement stmt) throws SQLException
  {
    BigDecimal percent = stmt.getBigDecimal(4);
    BigDecimal soFar = stmt.getBigDecimal(5);
    BigDecimal total = stmt.getBigDecimal(6);
    // toPlainString keeps percent out of exponent notation, so a BigDecimal of 1E+2 becomes "100".
    // longValue drops any fraction of the byte counts.
    DatapumpJobStatus status = new DatapumpJobStatus(
      DbSql.enumOf(DatapumpJobState.class, stmt.getString(3)),
      stmt.getString(7),
      percent == null ? null : percent.toPlainString(),
      soFar == null ? null : Long.valueOf(soFar.longValue()),
      total == null ? null : Long.valueOf(total.longValue()),
      "bytes");
    return new DatapumpJobStatusResult(status);
  }
}
