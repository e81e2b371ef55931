package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The status of the Java VM component in DBA_REGISTRY.
 */
@Getter
@AllArgsConstructor
public class DbJavaStatusRow
{
  private final String dbJavaStatus;
}
