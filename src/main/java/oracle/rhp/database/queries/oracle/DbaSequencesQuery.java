/*
 * Builds a sequence listing for a required set of owners and adds a name filter when dbVersion is
 * 12 or more. mapRow stores 0 when LAST_NUMBER cannot be read as a number.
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
import oracle.rhp.database.model.oracle.DbaSequencesViewRow;
import oracle.rhp.database.results.oracle.DbaSequencesResult;

/**
 * Lists the sequences of the schemas with the last number they reached (DBA_SEQUENCES). From 12c
 * on (dbVersion 12 and later) the sequences of identity columns are left out, as they follow
 * their tables.
 */
@Getter
@Builder
public class DbaSequencesQuery extends DbQuery<DbaSequencesViewRow, DbaSequencesResult>
{
  private final List<String> schemas;
  private final int dbVersion;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(schemas, "schemas", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    StringBuilder sql = new StringBuilder("SELECT SEQUENCE_OWNER, SEQUENCE_NAME, LAST_NUMBER FROM DBA_SEQUENCES WHERE ")
      .append(DbSql.inList("SEQUENCE_OWNER", schemas, binds));
    // dbVersion is compared as a major release number: 11 skips the filter, while 12 and 19 apply
    // it.
    if (dbVersion >= 12)
    {
      // The backslash escapes the underscore, which LIKE would otherwise take as any single
      // character, so only names that start with the literal text ISEQ$$_ are left out.
      sql.append(" AND SEQUENCE_NAME NOT LIKE 'ISEQ$$\\_%' ESCAPE '\\'");
    }
    return sql.append(" ORDER BY SEQUENCE_OWNER, SEQUENCE_NAME").toString();
  }

  @Override
  protected DbaSequencesViewRow mapRow(ResultSet rs) throws SQLException
  {
    // When DbSql.getLong gives null, the row stores 0 instead.
    Long lastNumber = DbSql.getLong(rs, "LAST_NUMBER");
    return new DbaSequencesViewRow(rs.getString("SEQUENCE_OWNER"), rs.getString("SEQUENCE_NAME"),
      lastNumber == null ? 0L : lastNumber.longValue());
  }

  @Override
  protected DbaSequencesResult toResult(List<DbaSequencesViewRow> rows)
  {
    return new DbaSequencesResult(rows);
  }
}
