/*
 * QueryResult over DbaObjectsViewRow; the constructor hands its list to the base class and adds
 * nothing.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaObjectsViewRow;

/**
 * The rows of the DbaObjectsQuery.
 */
public class DbaObjectsResult extends QueryResult<DbaObjectsViewRow>
{
  public DbaObjectsResult(List<DbaObjectsViewRow> rows)
  {
    super(rows);
  }
}
