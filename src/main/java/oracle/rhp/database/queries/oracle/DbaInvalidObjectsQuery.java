/*
 * Builds a single-count query for one owner. validate requires schema, buildSelect binds it to the
 * only placeholder, mapRow reads the count through its alias and toResult wraps the rows.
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
import oracle.rhp.database.model.oracle.DbaInvalidObjectsRow;
import oracle.rhp.database.results.oracle.DbaInvalidObjectsResult;

/**
 * Counts the invalid objects of a schema. No row comes back when there are none.
 */
@Getter
@Builder
public class DbaInvalidObjectsQuery extends DbQuery<DbaInvalidObjectsRow, DbaInvalidObjectsResult>
{
  private final String schema;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(schema, "schema", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    binds.add(schema);
    // HAVING COUNT(*) > 0 turns a zero count into no row at all, so this aggregate, which would
    // otherwise always give one row, gives none for a schema without invalid objects; callers see
    // either an empty list or one row whose count is at least 1.
    return "SELECT COUNT(*) AS INVALID_COUNT FROM DBA_OBJECTS WHERE OWNER = ? AND STATUS = 'INVALID'"
      + " HAVING COUNT(*) > 0";
  }

  @Override
  protected DbaInvalidObjectsRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbaInvalidObjectsRow(rs.getInt("INVALID_COUNT"));
  }

  @Override
  protected DbaInvalidObjectsResult toResult(List<DbaInvalidObjectsRow> rows)
  {
    return new DbaInvalidObjectsResult(rows);
  }
}
