/*
 * Holds GoldenGatePrivilegesRow values through QueryResult; it shares that row type with
 * DbaGoldenGatePrivilegesResult but is a distinct result class.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.GoldenGatePrivilegesRow;

/**
 * The rows of the CdbGoldenGatePrivilegesQuery.
 */
public class CdbGoldenGatePrivilegesResult extends QueryResult<GoldenGatePrivilegesRow>
{
  public CdbGoldenGatePrivilegesResult(List<GoldenGatePrivilegesRow> rows)
  {
    super(rows);
  }
}
