/*
 * Gives rows of BooleanParameterRow a QueryResult type of its own, kept apart from other result
 * types. The constructor passes the list to the superclass as given.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.BooleanParameterRow;

/**
 * The rows of the GoldenGateReplicationParameterQuery.
 */
public class GoldenGateReplicationParameterResult extends QueryResult<BooleanParameterRow>
{
  public GoldenGateReplicationParameterResult(List<BooleanParameterRow> rows)
  {
    super(rows);
  }
}
