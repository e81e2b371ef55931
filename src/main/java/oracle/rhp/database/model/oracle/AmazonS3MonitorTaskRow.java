package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A line of the log of an Amazon RDS S3 transfer task.
 */
@Getter
@AllArgsConstructor
public class AmazonS3MonitorTaskRow
{
  private final String text;
}
