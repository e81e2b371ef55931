package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DbaIndexConstraintViewRow;
import oracle.rhp.database.model.oracle.OracleMaintained;
import oracle.rhp.database.resources.PrGdMsgID;
import oracle.rhp.database.results.oracle.DbaIndexConstraintResult;

/**
 * Lists the owners of indexes (object DBA_INDEXES) or of constraints (object DBA_CONSTRAINTS),
 * leaving out the users that the database maintains (12c on).
 */
@Getter
@Builder
public class DbaIndexConstraintQuery extends DbQuery<DbaIndexConstraintViewRow, DbaIndexConstraintResult>
{
  /** The views that object may name. */
  private static final List<String> VIEWS = Arrays.asList("DBA_INDEXES", "DBA_CONSTRAINTS");

  private final String object;
  private final boolean isPre12c;

  @Override
  public void validate() throws InvalidArgsException
  {
    if (!VIEWS.contains(object))
    {
      throw DbSql.invalidArgs(PrGdMsgID.INVALID_ARGUMENT, "object", String.valueOf(object));
    }
  }

  /**
   * The view name goes into the text, so it is checked again against the allowed views.
   */
  @Override
  protected String buildSelect(List<Object> binds) throws InvalidArgsException
  {
    validate();
    StringBuilder sql = new StringBuilder("SELECT DISTINCT OWNER FROM ").append(object).append(" WHERE 1 = 1");
    UserFilters.append(sql, binds, "OWNER", null, null, OracleMaintained.N, false, false, isPre12c);
    return sql.append(" ORDER BY OWNER").toString();
  }

  @Override
  protected DbaIndexConstraintViewRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbaIndexConstraintViewRow(rs.getString("OWNER"));
  }

  @Override
  protected DbaIndexConstraintResult toResult(List<DbaIndexConstraintViewRow> rows)
  {
    return new DbaIndexConstraintResult(rows);
  }
}
