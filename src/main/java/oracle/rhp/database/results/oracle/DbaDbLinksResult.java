/*
 * QueryResult over DbaDbLinksViewRow; the constructor passes the rows up and the class keeps no
 * state.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaDbLinksViewRow;

/**
 * The rows of the DbaDbLinksQuery.
 */
public class DbaDbLinksResult extends QueryResult<DbaDbLinksViewRow>
{
  public DbaDbLinksResult(List<DbaDbLinksViewRow> rows)
  {
    super(rows);
  }
}
