/*
 * Binds the directory name and reads the directory's owner, name and path, plus an IS_SYMLINK
 * column whose expression depends on checkIsSymlink. mapRow copies all four values into a
 * DbaDirectoriesViewRow.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DbaDirectoriesViewRow;
import oracle.rhp.database.results.oracle.DbaDirectoriesResult;

/**
 * Finds a directory object by name (DBA_DIRECTORIES). With checkIsSymlink (19c and later) it also
 * tells whether the directory path holds a symbolic link.
 */
@Getter
@Builder
public class DbaDirectoriesQuery extends DbQuery<DbaDirectoriesViewRow, DbaDirectoriesResult>
{
  private final String directoryName;
  /**
   * When true, the SQL calls DBMS_UTILITY.DIRECTORY_HAS_SYMLINK, so set it only where that
   * function exists.
   */
  private final boolean checkIsSymlink;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(directoryName, "directoryName", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    // The name is compared with = exactly as given, so its case must match the stored name; unlike
    // DbaDbLinksQuery, no UPPER is applied.
    binds.add(directoryName);
    // Both branches select the same IS_SYMLINK alias, so mapRow can read it either way. Without
    // checkIsSymlink it is a typed NULL and the row's value is null. With it, a function result of
    // 1 becomes 'YES' and any other result becomes 'NO'.
    return "SELECT OWNER, DIRECTORY_NAME, DIRECTORY_PATH, "
      + (checkIsSymlink
         ? "CASE DBMS_UTILITY.DIRECTORY_HAS_SYMLINK(DIRECTORY_NAME) WHEN 1 THEN 'YES' ELSE 'NO' END"
         : "CAST(NULL AS VARCHAR2(3))")
      + " AS IS_SYMLINK FROM DBA_DIRECTORIES WHERE DIRECTORY_NAME = ?";
  }

  @Override
  protected DbaDirectoriesViewRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbaDirectoriesViewRow(rs.getString("OWNER"), rs.getString("DIRECTORY_NAME"),
      rs.getString("DIRECTORY_PATH"), rs.getString("IS_SYMLINK"));
  }

  @Override
  protected DbaDirectoriesResult toResult(List<DbaDirectoriesViewRow> rows)
  {
    return new DbaDirectoriesResult(rows);
  }
}
