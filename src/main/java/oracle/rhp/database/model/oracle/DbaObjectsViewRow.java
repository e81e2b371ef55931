/*
 * Holds the owner, name and type of one object as immutable values exposed through Lombok getters.
 */
package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An object of DBA_OBJECTS.
 */
@Getter
@AllArgsConstructor
public class DbaObjectsViewRow
{
  private final String owner;
  private final String objectName;
  private final String objectType;
}
