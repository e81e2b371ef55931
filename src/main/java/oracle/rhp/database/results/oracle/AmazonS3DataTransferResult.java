/*
 * Fixes QueryResult to AmazonS3DataTransferRow so callers get rows of that type; the constructor
 * just passes the list up.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.AmazonS3DataTransferRow;

/**
 * The rows of the AmazonS3DataTransferQuery.
 */
public class AmazonS3DataTransferResult extends QueryResult<AmazonS3DataTransferRow>
{
  public AmazonS3DataTransferResult(List<AmazonS3DataTransferRow> rows)
  {
    super(rows);
  }
}
