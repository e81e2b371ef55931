/*
 * Looks up DBA_CAPTURE under two candidate names derived from the Extract name, both bound. mapRow
 * keeps only the start SCN of each match.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DbaCaptureViewRow;
import oracle.rhp.database.results.oracle.DbaCaptureResult;

/**
 * Reads the capture process of an Extract: the capture named after the Extract, as integrated
 * capture names it (OGG$CAP_<EXTRACT>), or named as the Extract itself.
 */
@Getter
@Builder
public class DbaCaptureQuery extends DbQuery<DbaCaptureViewRow, DbaCaptureResult>
{
  /**
   * validate passes the name to DbSql.require; buildSelect then trims and upper-cases it.
   */
  private final String extractName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(extractName, "extractName", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    // Locale.ROOT keeps the upper-casing independent of the default locale, so ' ext1 ' gives the
    // binds OGG$CAP_EXT1 and EXT1.
    String name = extractName.trim().toUpperCase(Locale.ROOT);
    binds.add("OGG$CAP_" + name);
    binds.add(name);
    // Both candidate names can match, so the result holds zero, one or two rows. CAPTURE_NAME is
    // selected, but mapRow reads only START_SCN.
    return "SELECT CAPTURE_NAME, START_SCN FROM DBA_CAPTURE WHERE CAPTURE_NAME IN (?, ?)";
  }

  @Override
  protected DbaCaptureViewRow mapRow(ResultSet rs) throws SQLException
  {
    Long startScn = DbSql.getLong(rs, "START_SCN");
    // A null START_SCN becomes 0, so a row never carries null, and 0 also stands for a missing
    // start SCN.
    return new DbaCaptureViewRow(startScn == null ? 0L : startScn.longValue());
  }

  @Override
  protected DbaCaptureResult toResult(List<DbaCaptureViewRow> rows)
  {
    return new DbaCaptureResult(rows);
  }
}
