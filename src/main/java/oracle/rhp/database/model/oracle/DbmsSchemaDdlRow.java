package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The DDL of a user, as DBMS_METADATA returns it.
 */
@Getter
@AllArgsConstructor
public class DbmsSchemaDdlRow
{
  private final String schemaDdl;
}
