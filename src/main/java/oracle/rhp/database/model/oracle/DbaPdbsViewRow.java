package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A pluggable database of DBA_PDBS.
 */
@Getter
@AllArgsConstructor
public class DbaPdbsViewRow
{
  private final String pdbName;
}
