package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The global name of the database.
 */
@Getter
@AllArgsConstructor
public class GlobalNameRow
{
  private final String globalName;
}
