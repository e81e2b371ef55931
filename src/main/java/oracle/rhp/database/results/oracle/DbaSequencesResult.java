/*
 * Holds DbaSequencesViewRow rows by passing the list to QueryResult; the class keeps no state of
 * its own.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaSequencesViewRow;

/**
 * The rows of the DbaSequencesQuery.
 */
public class DbaSequencesResult extends QueryResult<DbaSequencesViewRow>
{
  public DbaSequencesResult(List<DbaSequencesViewRow> rows)
  {
    super(rows);
  }
}
