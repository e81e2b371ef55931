/*
 * Gives rows of BigIntegerParameterRow their own QueryResult type. It shares that row class with
 * JobQueueProcessesParameterResult, and the list goes unchanged to the superclass.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.BigIntegerParameterRow;

/**
 * The rows of the StreamsPoolSizeParameterQuery.
 */
public class StreamsPoolSizeParameterResult extends QueryResult<BigIntegerParameterRow>
{
  public StreamsPoolSizeParameterResult(List<BigIntegerParameterRow> rows)
  {
    super(rows);
  }
}
