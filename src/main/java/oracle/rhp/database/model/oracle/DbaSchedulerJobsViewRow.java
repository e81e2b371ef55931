/*
 * Holds the owner, name, state and enabled flag of one scheduler job; State maps each constant to
 * the text the view shows.
 */
package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A job of DBA_SCHEDULER_JOBS.
 */
@Getter
@AllArgsConstructor
public class DbaSchedulerJobsViewRow
{
  private final String owner;
  private final String jobName;
  private final State state;
  private final boolean enabled;

  /**
   * DBA_SCHEDULER_JOBS.STATE.
   */
  public enum State
  {
    DISABLED("DISABLED"),
    /**
     * Its text holds a space where the constant name has an underscore; every other constant's
     * text equals its name.
     */
    RETRY_SCHEDULED("RETRY SCHEDULED"),
    SCHEDULED("SCHEDULED"),
    BLOCKED("BLOCKED"),
    RUNNING("RUNNING"),
    COMPLETED("COMPLETED"),
    BROKEN("BROKEN"),
    FAILED("FAILED"),
    REMOTE("REMOTE"),
    RESOURCE_UNAVAILABLE("RESOURCE_UNAVAILABLE"),
    SUCCEEDED("SUCCEEDED"),
    CHAIN_STALLED("CHAIN_STALLED");

    private final String m_value;

    private State(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      // Gives the text as the view shows it, which differs from name() for RETRY_SCHEDULED.
      return m_value;
    }
  }
}
