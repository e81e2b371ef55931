// Stand-in for the host cluster stack: one error of a job (written as JSON to the job's error file).
package oracle.cluster.gridhome.apis.actions.job;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
public class JobErrorDetails
{
  private final String message;
  private final String errorId;
  private final String cause;
  private final String action;
}
