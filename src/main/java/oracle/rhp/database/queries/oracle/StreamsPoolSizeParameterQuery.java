/*
 * Fetches streams_pool_size from every instance by joining GV$PARAMETER to GV$INSTANCE on INST_ID,
 * sorted by instance name. Each row becomes a BigIntegerParameterRow, and the list is wrapped in
 * StreamsPoolSizeParameterResult.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.BigIntegerParameterRow;
import oracle.rhp.database.results.oracle.StreamsPoolSizeParameterResult;

/**
 * Reads the STREAMS_POOL_SIZE parameter of every instance, with the instance name.
 */
@Getter
@Builder
public class StreamsPoolSizeParameterQuery extends DbQuery<BigIntegerParameterRow, StreamsPoolSizeParameterResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    // The parameter name is compared as a lowercase literal, so no bind is added and binds stays
    // untouched.
    return "SELECT I.INSTANCE_NAME, P.NAME, P.VALUE FROM GV$PARAMETER P"
      + " JOIN GV$INSTANCE I ON I.INST_ID = P.INST_ID WHERE P.NAME = 'streams_pool_size' ORDER BY I.INSTANCE_NAME";
  }

  @Override
  protected BigIntegerParameterRow mapRow(ResultSet rs) throws SQLException
  {
    // A null from DbSql.getLong becomes 0L on the next line, so the row never carries a null size,
    // and an unset value reads the same as 0.
    Long value = DbSql.getLong(rs, "VALUE");
    return new BigIntegerParameterRow(rs.getString("INSTANCE_NAME"), rs.getString("NAME"),
      value == null ? 0L : value.longValue());
  }

  @Override
  protected StreamsPoolSizeParameterResult toResult(List<BigIntegerParameterRow> rows)
  {
    return new StreamsPoolSizeParameterResult(rows);
  }
}
