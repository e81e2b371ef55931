/*
 * Checks a file through one PL/SQL block. bind passes the normalized directory name and the file
 * name as given, and registers an integer out parameter. After the call, getResult reads that
 * parameter and throws when it is not 1.
 */
package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.resources.PrGdMsgID;

/**
 * Checks that a file exists in the directory of a directory object (UTL_FILE.FGETATTR) and fails
 * when it does not.
 */
@Getter
@Builder
public class CheckFileExistence extends DbProcedure<Void>
{
  private final String directoryName;
  private final String fileName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(directoryName, "directoryName", getOperationName());
    DbSql.require(fileName, "fileName", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    // FGETATTR also returns the file's length and block size, which are discarded; the CASE turns
    // the BOOLEAN into 1 or 0 so the result fits a JDBC INTEGER out parameter.
    return "DECLARE e BOOLEAN; l NUMBER; b BINARY_INTEGER; BEGIN UTL_FILE.FGETATTR(?, ?, e, l, b);"
      + " ? := CASE WHEN e THEN 1 ELSE 0 END; END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    DbSql.bind(stmt, 1, DbSql.normalizeName(directoryName));
    // The file name is not normalized, unlike the directory name.
    DbSql.bind(stmt, 2, fileName);
    stmt.registerOutParameter(3, Types.INTEGER);
  }

  @Override
  protected Void getResult(CallableStatement stmt) throws SQLException, DbClientException
  {
    if (stmt.getInt(3) != 1)
    {
      throw new DbClientException(PrGdMsgID.FILE_NOT_IN_DIRECTORY, fileName, directoryName);
    }
    return null;
  }
}
