/*
 * Holds the name of one tablespace as an immutable value with a getter.
 */
package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A tablespace of DBA_TABLESPACES.
 */
@Getter
@AllArgsConstructor
public class DbaTablespacesViewRow
{
  private final String tablespaceName;
}
