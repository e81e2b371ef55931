/*
 * Gives rows of BigIntegerParameterRow their own QueryResult type. StreamsPoolSizeParameterResult
 * uses the same row class. The list goes unchanged to the superclass.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.BigIntegerParameterRow;

/**
 * The rows of the JobQueueProcessesParameterQuery.
 */
public class JobQueueProcessesParameterResult extends QueryResult<BigIntegerParameterRow>
{
  public JobQueueProcessesParameterResult(List<BigIntegerParameterRow> rows)
  {
    super(rows);
  }
}
