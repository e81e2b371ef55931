/*
 * Typed QueryResult over ContainersCountRow; the constructor only forwards the list of rows to the
 * base class, adding nothing.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.ContainersCountRow;

/**
 * The rows of the ContainersCountQuery.
 */
public class ContainersCountResult extends QueryResult<ContainersCountRow>
{
  public ContainersCountResult(List<ContainersCountRow> rows)
  {
    super(rows);
  }
}
