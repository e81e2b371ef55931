/*
 * Binds QueryResult to DataPumpNoExportViewRow; the single constructor forwards the row list and
 * the class adds no fields or checks.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DataPumpNoExportViewRow;

/**
 * The rows of the DataPumpNoExportViewQuery.
 */
public class DataPumpNoExportViewResult extends QueryResult<DataPumpNoExportViewRow>
{
  public DataPumpNoExportViewResult(List<DataPumpNoExportViewRow> rows)
  {
    super(rows);
  }
}
