/*
 * Typed QueryResult over GoldenGateSupportModeRow; the constructor forwards the row list unchanged
 * and the class adds no fields.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.GoldenGateSupportModeRow;

/**
 * The rows of the DbaGoldenGateSupportModeQuery.
 */
public class DbaGoldenGateSupportModeResult extends QueryResult<GoldenGateSupportModeRow>
{
  public DbaGoldenGateSupportModeResult(List<GoldenGateSupportModeRow> rows)
  {
    super(rows);
  }
}
