/*
 * Typed QueryResult over DbaSchedulerJobsViewRow; the sole constructor passes the row list to the
 * base class unchanged.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaSchedulerJobsViewRow;

/**
 * The rows of the DbaSchedulerJobsQuery.
 */
public class DbaSchedulerJobsResult extends QueryResult<DbaSchedulerJobsViewRow>
{
  public DbaSchedulerJobsResult(List<DbaSchedulerJobsViewRow> rows)
  {
    super(rows);
  }
}
