/*
 * Writes text through one PL/SQL block. bind supplies the normalized directory name, the file name
 * and the text, and the block opens, writes, flushes and closes the file.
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
 * Writes a text file into the directory of a directory object (UTL_FILE), replacing any file of
 * that name.
 */
@Getter
@Builder
public class CreateFileProcedure extends DbProcedure<Void>
{
  private final String directoryName;
  private final String fileName;
  private final String text;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(directoryName, "directoryName", getOperationName());
    DbSql.require(fileName, "fileName", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    // Mode 'w' truncates an existing file, and PUT adds no line terminator. On any error the block
    // closes the handle if it is open, then re-raises.
    return "DECLARE f UTL_FILE.FILE_TYPE; BEGIN f := UTL_FILE.FOPEN(?, ?, 'w', 32767);"
      + " UTL_FILE.PUT(f, ?); UTL_FILE.FFLUSH(f); UTL_FILE.FCLOSE(f);"
      + " EXCEPTION WHEN OTHERS THEN IF UTL_FILE.IS_OPEN(f) THEN UTL_FILE.FCLOSE(f); END IF; RAISE; END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    DbSql.bind(stmt, 1, DbSql.normalizeName(directoryName));
    DbSql.bind(stmt, 2, fileName);
    // Null text is bound as an empty string; validate does not require text.
    DbSql.bind(stmt, 3, (text == null) ? "" : text);
  }
}
