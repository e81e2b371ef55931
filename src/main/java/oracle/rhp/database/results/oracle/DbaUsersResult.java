/*
 * QueryResult over DbaUsersViewRow; construction forwards the row list and nothing more is
 * declared.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaUsersViewRow;

/**
 * The rows of the DbaUsersQuery.
 */
public class DbaUsersResult extends QueryResult<DbaUsersViewRow>
{
  public DbaUsersResult(List<DbaUsersViewRow> rows)
  {
    super(rows);
  }
}
