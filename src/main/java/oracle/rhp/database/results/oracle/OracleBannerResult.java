/*
 * Gives rows of OracleBannerRow their own QueryResult type and hands the list unchanged to the
 * superclass constructor.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.OracleBannerRow;

/**
 * The rows of the OracleBannerQuery.
 */
public class OracleBannerResult extends QueryResult<OracleBannerRow>
{
  public OracleBannerResult(List<OracleBannerRow> rows)
  {
    super(rows);
  }
}
