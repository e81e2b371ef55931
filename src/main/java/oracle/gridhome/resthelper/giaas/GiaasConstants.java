package oracle.gridhome.resthelper.giaas;

/**
 * Names that the image build service uses in its answers. A job response carries a GiaasJobStatus
 * name in its status; a rejected job comes back as an array of errors whose template is a
 * GiaasValidation name. toString gives the exact text that the service sends, so callers compare
 * with equals on the strings.
 */
public final class GiaasConstants
{
  private GiaasConstants()
  {
  }

  /**
   * Status of a job on the image build service.
   */
  public enum GiaasJobStatus
  {
    SUBMITTED("SUBMITTED"),
    RUNNING("RUNNING"),
    SUCCEEDED("SUCCEEDED"),
    FAILED("FAILED");

    private final String m_value;

    private GiaasJobStatus(String value)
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
   * Template of a validation error: which input of the job the service rejected.
   */
  public enum GiaasValidation
  {
    /** the base release version is not one that the service builds */
    VERSION_ERROR("VERSION_ERROR"),
    /** a one-off patch of the database image is unknown */
    DB_PATCHES_ERROR("DB_PATCHES_ERROR"),
    /** a one-off patch of the grid image is unknown */
    GRID_PATCHES_ERROR("GRID_PATCHES_ERROR"),
    /** the patch set update of the database image is unknown */
    DB_PSU_ERROR("DB_PSU_ERROR"),
    /** the patch set update of the grid image is unknown */
    GRID_PSU_ERROR("GRID_PSU_ERROR");

    private final String m_value;

    private GiaasValidation(String value)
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
