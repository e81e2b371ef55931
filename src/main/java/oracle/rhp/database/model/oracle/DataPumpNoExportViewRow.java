package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An object that Data Pump never exports.
 */
@Getter
@AllArgsConstructor
public class DataPumpNoExportViewRow
{
  private final String schema;
  private final String objectName;
}
