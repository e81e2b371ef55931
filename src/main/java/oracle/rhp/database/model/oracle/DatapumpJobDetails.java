package oracle.rhp.database.model.oracle;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * How a Data Pump job ended: its final state, the host it ran on, and the messages of its run.
 * errors holds the error lines not in the job's ignore list; warnings holds the other messages,
 * ignored errors included. Both lists are modifiable and never null.
 */
@Getter
@AllArgsConstructor
public class DatapumpJobDetails
{
  private final DatapumpJobState finalJobState;
  private final String jobHostname;
  private final List<String> warnings;
  private final List<String> errors;
}
