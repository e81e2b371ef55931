/*
 * Renames a file inside one directory object with a single UTL_FILE.FRENAME call. validate
 * requires all three names, and bind passes the directory twice so source and destination match.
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
 * Renames a file of a directory object, replacing any file of the new name (UTL_FILE.FRENAME).
 */
@Getter
@Builder
public class RenameFileProcedure extends DbProcedure<Void>
{
  private final String directoryName;
  private final String fileName;
  private final String newFileName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(directoryName, "directoryName", getOperationName());
    DbSql.require(fileName, "fileName", getOperationName());
    DbSql.require(newFileName, "newFileName", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    // overwrite => TRUE makes the rename replace any file that already has the new name instead of
    // failing.
    return "BEGIN UTL_FILE.FRENAME(src_location => ?, src_filename => ?, dest_location => ?,"
      + " dest_filename => ?, overwrite => TRUE); END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    // Markers 1 and 3 get the same normalized directory, so the file is renamed in place and never
    // moved to another directory.
    DbSql.bind(stmt, 1, DbSql.normalizeName(directoryName));
    DbSql.bind(stmt, 2, fileName);
    DbSql.bind(stmt, 3, DbSql.normalizeName(directoryName));
    DbSql.bind(stmt, 4, newFileName);
  }
}
