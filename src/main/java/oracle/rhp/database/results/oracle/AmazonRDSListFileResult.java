/*
 * Carries AmazonRDSListFileRow results; its only member, the constructor, forwards the row list
 * unchanged to the QueryResult base class.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.AmazonRDSListFileRow;

/**
 * The rows of the AmazonRDSListFileQuery.
 */
public class AmazonRDSListFileResult extends QueryResult<AmazonRDSListFileRow>
{
  public AmazonRDSListFileResult(List<AmazonRDSListFileRow> rows)
  {
    super(rows);
  }
}
