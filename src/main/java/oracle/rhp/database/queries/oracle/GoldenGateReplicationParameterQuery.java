/*
 * Builds a fixed query over the per-instance parameter view and reduces each row to a boolean,
 * giving one row per instance.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.BooleanParameterRow;
import oracle.rhp.database.results.oracle.GoldenGateReplicationParameterResult;

/**
 * Reads the ENABLE_GOLDENGATE_REPLICATION parameter of every instance (GV$PARAMETER).
 */
@Getter
@Builder
public class GoldenGateReplicationParameterQuery extends DbQuery<BooleanParameterRow, GoldenGateReplicationParameterResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    // The parameter name is compared in lower case because GV$PARAMETER stores parameter names
    // that way.
    return "SELECT INST_ID, VALUE FROM GV$PARAMETER WHERE NAME = 'enable_goldengate_replication'";
  }

  @Override
  protected BooleanParameterRow mapRow(ResultSet rs) throws SQLException
  {
    // Only the text TRUE, in any case, gives true; FALSE, null or any other value gives false.
    return new BooleanParameterRow("TRUE".equalsIgnoreCase(rs.getString("VALUE")));
  }

  @Override
  protected GoldenGateReplicationParameterResult toResult(List<BooleanParameterRow> rows)
  {
    return new GoldenGateReplicationParameterResult(rows);
  }
}
