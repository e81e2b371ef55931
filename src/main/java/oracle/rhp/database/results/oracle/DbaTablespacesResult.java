/*
 * Typed result over DbaTablespacesViewRow; the constructor hands the list straight to QueryResult
 * and adds nothing.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaTablespacesViewRow;

/**
 * The rows of the DbaTablespacesQuery.
 */
public class DbaTablespacesResult extends QueryResult<DbaTablespacesViewRow>
{
  public DbaTablespacesResult(List<DbaTablespacesViewRow> rows)
  {
    super(rows);
  }
}
