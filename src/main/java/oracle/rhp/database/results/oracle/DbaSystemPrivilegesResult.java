/*
 * Uses the shared SystemPrivilegesRow as its row type; the constructor forwards the rows to
 * QueryResult and adds nothing.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.SystemPrivilegesRow;

/**
 * The rows of the DbaSystemPrivilegesQuery.
 */
public class DbaSystemPrivilegesResult extends QueryResult<SystemPrivilegesRow>
{
  public DbaSystemPrivilegesResult(List<SystemPrivilegesRow> rows)
  {
    super(rows);
  }
}
