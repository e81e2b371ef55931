/*
 * Holds DbaDirectoriesViewRow values by forwarding the row list to QueryResult from its sole
 * constructor, adding no state.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaDirectoriesViewRow;

/**
 * The rows of the DbaDirectoriesQuery.
 */
public class DbaDirectoriesResult extends QueryResult<DbaDirectoriesViewRow>
{
  public DbaDirectoriesResult(List<DbaDirectoriesViewRow> rows)
  {
    super(rows);
  }
}
