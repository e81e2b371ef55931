/*
 * Lists transactions with a WHERE clause that grows with each filter that is set. buildSelect
 * appends one condition and one bind per non-null field, in the order startScn, status, flag, so
 * binds stay aligned with the ? placeholders. mapRow then reads the composed XID, START_SCN and
 * STATUS into a TransactionsViewRow.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.TransactionsViewRow;
import oracle.rhp.database.results.oracle.TransactionsViewResult;

/**
 * Lists open transactions (V$TRANSACTION, or GV$TRANSACTION of all instances with rac): those
 * that started before startScn when it is set, in a status and with a flag value when these are
 * set.
 */
@Getter
@Builder
public class TransactionsViewQuery extends DbQuery<TransactionsViewRow, TransactionsViewResult>
{
  private final Long startScn;
  private final Boolean rac;
  private final String status;
  private final Integer flag;

  @Override
  protected String buildSelect(List<Object> binds)
  {
    // WHERE 1 = 1 lets every later filter start with AND. A null rac counts as false and selects
    // V$TRANSACTION. The three XID numbers are joined with dots, so 5, 12 and 3401 give
    // "5.12.3401".
    StringBuilder sql = new StringBuilder("SELECT XIDUSN || '.' || XIDSLOT || '.' || XIDSQN AS XID, START_SCN, STATUS FROM ")
      .append(Boolean.TRUE.equals(rac) ? "GV$TRANSACTION" : "V$TRANSACTION").append(" WHERE 1 = 1");
    if (startScn != null)
    {
      sql.append(" AND START_SCN < ?");
      binds.add(startScn);
    }
    if (status != null)
    {
      sql.append(" AND STATUS = ?");
      binds.add(status);
    }
    if (flag != null)
    {
      sql.append(" AND FLAG = ?");
      binds.add(flag);
    }
    return sql.toString();
  }

  @Override
  protected TransactionsViewRow mapRow(ResultSet rs) throws SQLException
  {
    // START_SCN is read through DbSql.getLong, so it arrives as a Long rather than a primitive.
    return new TransactionsViewRow(rs.getString("XID"), DbSql.getLong(rs, "START_SCN"), rs.getString("STATUS"));
  }

  @Override
  protected TransactionsViewResult toResult(List<TransactionsViewRow> rows)
  {
    return new TransactionsViewResult(rows);
  }
}
