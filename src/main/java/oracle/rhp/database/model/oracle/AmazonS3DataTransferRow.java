package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The task that an Amazon RDS transfer to or from S3 runs as.
 */
@Getter
@AllArgsConstructor
public class AmazonS3DataTransferRow
{
  private final String taskID;
}
