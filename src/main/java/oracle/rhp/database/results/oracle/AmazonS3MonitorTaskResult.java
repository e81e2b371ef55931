/*
 * Holds the AmazonS3MonitorTaskRow list by passing it to the QueryResult constructor; the class
 * keeps no state of its own.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.AmazonS3MonitorTaskRow;

/**
 * The rows of the AmazonS3MonitorTaskQuery.
 */
public class AmazonS3MonitorTaskResult extends QueryResult<AmazonS3MonitorTaskRow>
{
  public AmazonS3MonitorTaskResult(List<AmazonS3MonitorTaskRow> rows)
  {
    super(rows);
  }
}
