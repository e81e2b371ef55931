package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;

/**
 * A procedure that reads the log of a Data Pump job, <job name>.log in a directory object, through
 * UTL_FILE and derives its result from the lines. Reading the log also proves that the database
 * can read the directory.
 */
abstract class DataPumpLogProcedure<R> extends DbProcedure<R>
{
  public abstract String getJobName();

  public abstract String getDatapumpDir();

  /**
   * The result drawn from the lines of the log.
   */
  protected abstract R analyse(List<String> lines);

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(getJobName(), "jobName", getOperationName());
    DbSql.require(getDatapumpDir(), "datapumpDir", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    return "DECLARE f UTL_FILE.FILE_TYPE; line VARCHAR2(32767); text CLOB;"
      + " BEGIN f := UTL_FILE.FOPEN(?, ?, 'r', 32767);"
      + " BEGIN LOOP UTL_FILE.GET_LINE(f, line); text := text || line || CHR(10); END LOOP;"
      + " EXCEPTION WHEN NO_DATA_FOUND THEN NULL; END;"
      + " UTL_FILE.FCLOSE(f); ? := text;"
      + " EXCEPTION WHEN OTHERS THEN IF UTL_FILE.IS_OPEN(f) THEN UTL_FILE.FCLOSE(f); END IF; RAISE; END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    DbSql.bind(stmt, 1, DbSql.normalizeName(getDatapumpDir()));
    DbSql.bind(stmt, 2, getJobName() + ".log");
    stmt.registerOutParameter(3, Types.CLOB);
  }

  @Override
  protected R getResult(CallableStatement stmt) throws SQLException
  {
    String text = stmt.getString(3);
    return analyse(text == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(text.split("\n"))));
  }
}
