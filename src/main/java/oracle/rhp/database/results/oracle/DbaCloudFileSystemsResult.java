/*
 * Typed QueryResult over DbaCloudFileSystemsViewRow; its only member, the constructor, forwards
 * the row list to the base class.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaCloudFileSystemsViewRow;

/**
 * The rows of the DbaCloudFileSystemsQuery.
 */
public class DbaCloudFileSystemsResult extends QueryResult<DbaCloudFileSystemsViewRow>
{
  public DbaCloudFileSystemsResult(List<DbaCloudFileSystemsViewRow> rows)
  {
    super(rows);
  }
}
