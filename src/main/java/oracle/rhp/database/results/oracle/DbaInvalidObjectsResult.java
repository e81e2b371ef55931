/*
 * QueryResult subtype over DbaInvalidObjectsRow; construction forwards the row list and the class
 * declares no other members.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaInvalidObjectsRow;

/**
 * The rows of the DbaInvalidObjectsQuery.
 */
public class DbaInvalidObjectsResult extends QueryResult<DbaInvalidObjectsRow>
{
  public DbaInvalidObjectsResult(List<DbaInvalidObjectsRow> rows)
  {
    super(rows);
  }
}
