/*
 * Result over GoldenGatePrivilegesRow, the same row type as CdbGoldenGatePrivilegesResult; the
 * constructor forwards the list to QueryResult.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.GoldenGatePrivilegesRow;

/**
 * The rows of the DbaGoldenGatePrivilegesQuery.
 */
public class DbaGoldenGatePrivilegesResult extends QueryResult<GoldenGatePrivilegesRow>
{
  public DbaGoldenGatePrivilegesResult(List<GoldenGatePrivilegesRow> rows)
  {
    super(rows);
  }
}
