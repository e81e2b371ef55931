package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The progress of a running Data Pump job: its state, the percent done, the work done so far out
 * of the total (in units, bytes) and a short description of what it is doing.
 */
@Getter
@AllArgsConstructor
public class DatapumpJobStatus
{
  private final DatapumpJobState jobState;
  private final String message;
  private final String jobPercent;
  private final Long soFar;
  private final Long totalWork;
  private final String units;
}
