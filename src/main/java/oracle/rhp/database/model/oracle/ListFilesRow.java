package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An object under an object storage URI.
 */
@Getter
@AllArgsConstructor
public class ListFilesRow
{
  private final String objectName;
}
