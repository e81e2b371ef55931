/*
 * Carries the single V$DATABASE row as an immutable value, with Lombok generating one constructor
 * over the five fields in declaration order and a getter for each. Each nested enum keeps the
 * column's text as the database shows it and returns it from toString, so a member's name can
 * differ from that text, as with the two STANDBY forms of FORCE_LOGGING.
 */
package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The row of V$DATABASE. cdbMode is null before 12c, whose V$DATABASE has no CDB column.
 */
@Getter
@AllArgsConstructor
public class DatabaseViewRow
{
  private final CdbMode cdbMode;
  /**
   * Held as text, so the SCN is not limited to a Java numeric range.
   */
  private final String currentScn;
  private final ArchiveLogMode archiveLogMode;
  private final MinimalSupplementalLogging minimalSupplementalLogging;
  private final ForceLoggingMode forceLoggingMode;

  /**
   * V$DATABASE.CDB: whether the database is a container database.
   */
  public enum CdbMode
  {
    YES("YES"),
    NO("NO");

    private final String m_value;

    private CdbMode(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }
  }

  /**
   * V$DATABASE.LOG_MODE.
   */
  public enum ArchiveLogMode
  {
    ARCHIVELOG("ARCHIVELOG"),
    NOARCHIVELOG("NOARCHIVELOG"),
    MANUAL("MANUAL");

    private final String m_value;

    private ArchiveLogMode(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }
  }

  /**
   * V$DATABASE.SUPPLEMENTAL_LOG_DATA_MIN.
   */
  public enum MinimalSupplementalLogging
  {
    YES("YES"),
    NO("NO"),
    IMPLICIT("IMPLICIT");

    private final String m_value;

    private MinimalSupplementalLogging(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }
  }

  /**
   * V$DATABASE.FORCE_LOGGING.
   */
  public enum ForceLoggingMode
  {
    YES("YES"),
    NO("NO"),
    /**
     * Spaces in the database text become underscores in the member name; toString gives back the
     * spaced form.
     */
    STANDBY_NOLOGGING_FOR_DATA_AVAILABILITY("STANDBY NOLOGGING FOR DATA AVAILABILITY"),
    STANDBY_NOLOGGING_FOR_LOAD_PERFORMANCE("STANDBY NOLOGGING FOR LOAD PERFORMANCE");

    private final String m_value;

    private ForceLoggingMode(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }
  }
}
