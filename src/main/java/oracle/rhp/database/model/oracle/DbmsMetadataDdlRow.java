package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The DDL of a table, as DBMS_METADATA returns it.
 */
@Getter
@AllArgsConstructor
public class DbmsMetadataDdlRow
{
  private final String ddl;
}
