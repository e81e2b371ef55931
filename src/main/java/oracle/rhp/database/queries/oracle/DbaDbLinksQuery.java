/*
 * Binds the link name once and compares it case-insensitively with DB_LINK, so 'mylink' finds
 * MYLINK. mapRow keeps OWNER, DB_LINK and the optional VALID column.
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
import oracle.rhp.database.model.oracle.DbaDbLinksViewRow;
import oracle.rhp.database.results.oracle.DbaDbLinksResult;

/**
 * Finds a database link by name (DBA_DB_LINKS). All columns are selected because VALID exists
 * only from 18c on.
 */
@Getter
@Builder
public class DbaDbLinksQuery extends DbQuery<DbaDbLinksViewRow, DbaDbLinksResult>
{
  private final String dbLinkName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(dbLinkName, "dbLinkName", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    binds.add(dbLinkName);
    // UPPER is applied on both sides. A link name held by several owners yields several rows.
    return "SELECT * FROM DBA_DB_LINKS WHERE UPPER(DB_LINK) = UPPER(?)";
  }

  @Override
  protected DbaDbLinksViewRow mapRow(ResultSet rs) throws SQLException
  {
    // VALID is read through DbSql.getOptionalString because SELECT * may return no such column.
    return new DbaDbLinksViewRow(rs.getString("OWNER"), rs.getString("DB_LINK"), DbSql.getOptionalString(rs, "VALID"));
  }

  @Override
  protected DbaDbLinksResult toResult(List<DbaDbLinksViewRow> rows)
  {
    return new DbaDbLinksResult(rows);
  }
}
