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
 * Removes files from the directory of a directory object (UTL_FILE.FREMOVE). The names travel as
 * one newline-separated bind value that the block splits, so a single call removes them all.
 */
@Getter
@Builder
public class RemoveFileProcedure extends DbProcedure<Void>
{
  private final String directoryName;
  private final List<String> fileNames;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(directoryName, "directoryName", getOperationName());
    DbSql.require(fileNames, "fileNames", getOperationName());
    for (String fileName : fileNames)
    {
      if (fileName == null || fileName.isEmpty() || fileName.indexOf('\n') >= 0)
      {
        throw DbSql.invalidArgs(PrGdMsgID.INVALID_ARGUMENT, "fileNames", String.valueOf(fileName));
      }
    }
    if (String.join("\n", fileNames).length() > MAX_NAMES_LENGTH)
    {
      throw DbSql.invalidArgs(PrGdMsgID.INVALID_ARGUMENT, "fileNames", fileNames.size() + " names");
    }
  }

  @Override
  protected String getCallStatement()
  {
    return "DECLARE dir VARCHAR2(128) := ?; names VARCHAR2(32767) := ?; pos PLS_INTEGER := 1; nxt PLS_INTEGER;"
      + " BEGIN WHILE pos <= NVL(LENGTH(names), 0) LOOP nxt := INSTR(names, CHR(10), pos);"
      + " IF nxt = 0 THEN nxt := LENGTH(names) + 1; END IF;"
      + " UTL_FILE.FREMOVE(dir, SUBSTR(names, pos, nxt - pos)); pos := nxt + 1; END LOOP; END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    DbSql.bind(stmt, 1, DbSql.normalizeName(directoryName));
    DbSql.bind(stmt, 2, String.join("\n", fileNames));
  }

  /** The most text that the PL/SQL variable holding the names takes. */
  private static final int MAX_NAMES_LENGTH = 32767;
}
