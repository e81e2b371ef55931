/*
 * Binds QueryResult to DbaIndexConstraintViewRow; its single constructor passes the rows to the
 * base class and does nothing more.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaIndexConstraintViewRow;

/**
 * The rows of the DbaIndexConstraintQuery.
 */
public class DbaIndexConstraintResult extends QueryResult<DbaIndexConstraintViewRow>
{
  public DbaIndexConstraintResult(List<DbaIndexConstraintViewRow> rows)
  {
    super(rows);
  }
}
