/*
 * Builds a fixed query with no binds on V$VERSION and copies each matching BANNER into a row.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.OracleBannerRow;
import oracle.rhp.database.results.oracle.OracleBannerResult;

/**
 * Reads the banner of the database release from V$VERSION, for example "Oracle Database 19c
 * Enterprise Edition Release 19.0.0.0.0 - Production".
 */
@Getter
@Builder
public class OracleBannerQuery extends DbQuery<OracleBannerRow, OracleBannerResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    // LIKE 'Oracle%' is case sensitive and keeps only the lines that start with Oracle, leaving
    // out the component lines V$VERSION also lists, such as PL/SQL or CORE.
    return "SELECT BANNER FROM V$VERSION WHERE BANNER LIKE 'Oracle%'";
  }

  @Override
  protected OracleBannerRow mapRow(ResultSet rs) throws SQLException
  {
    return new OracleBannerRow(rs.getString("BANNER"));
  }

  @Override
  protected OracleBannerResult toResult(List<OracleBannerRow> rows)
  {
    return new OracleBannerResult(rows);
  }
}
