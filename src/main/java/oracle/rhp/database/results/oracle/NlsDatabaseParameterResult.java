/*
 * Gives rows of StringParameterRow a QueryResult type of its own, apart from other parameter
 * results. The constructor passes the list to the superclass as given.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.StringParameterRow;

/**
 * The rows of the NlsDatabaseParameterQuery.
 */
public class NlsDatabaseParameterResult extends QueryResult<StringParameterRow>
{
  public NlsDatabaseParameterResult(List<StringParameterRow> rows)
  {
    super(rows);
  }
}
