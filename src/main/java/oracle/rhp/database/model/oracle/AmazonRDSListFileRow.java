package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A file of an Amazon RDS directory.
 */
@Getter
@AllArgsConstructor
public class AmazonRDSListFileRow
{
  private final String fileName;
}
