/*
 * Gives rows of ListFilesRow their own QueryResult type and passes the list unchanged to the
 * superclass constructor.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.ListFilesRow;

/**
 * The rows of the ListFilesQuery.
 */
public class ListFilesResult extends QueryResult<ListFilesRow>
{
  public ListFilesResult(List<ListFilesRow> rows)
  {
    super(rows);
  }
}
