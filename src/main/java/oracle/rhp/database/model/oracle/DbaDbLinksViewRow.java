package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A database link of DBA_DB_LINKS. valid is null before 18c, which has no VALID column.
 */
@Getter
@AllArgsConstructor
public class DbaDbLinksViewRow
{
  private final String owner;
  private final String dbLinkName;
  private final String valid;
}
