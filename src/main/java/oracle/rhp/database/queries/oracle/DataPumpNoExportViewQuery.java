/*
 * Selects SCHEMA and NAME pairs from SYS.KU_NOEXP_VIEW without binds and maps each pair to a
 * DataPumpNoExportViewRow, which toResult wraps.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.DataPumpNoExportViewRow;
import oracle.rhp.database.results.oracle.DataPumpNoExportViewResult;

/**
 * Lists the objects that Data Pump never exports (SYS.KU_NOEXP_VIEW).
 */
@Getter
@Builder
public class DataPumpNoExportViewQuery extends DbQuery<DataPumpNoExportViewRow, DataPumpNoExportViewResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    // Entries with a null SCHEMA are filtered out, so every row carries an owning schema as well
    // as a name.
    return "SELECT SCHEMA, NAME FROM SYS.KU_NOEXP_VIEW WHERE SCHEMA IS NOT NULL";
  }

  @Override
  protected DataPumpNoExportViewRow mapRow(ResultSet rs) throws SQLException
  {
    return new DataPumpNoExportViewRow(rs.getString("SCHEMA"), rs.getString("NAME"));
  }

  @Override
  protected DataPumpNoExportViewResult toResult(List<DataPumpNoExportViewRow> rows)
  {
    return new DataPumpNoExportViewResult(rows);
  }
}
