package oracle.gridhome.resthelper.giaas;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;

/**
 * Jackson binding for a job submitted to the gold image service: who asks, the base release, and
 * the patch set update and one-off patches to apply to the database or the Grid Infrastructure
 * image, whichever isCreateDBGoldImage asks for. Patch lists are comma-separated patch numbers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GiaasSubmitJobEntity
{
  @JsonProperty("userEmailId")
  @JsonPropertyDescription("E-mail address of the user who submits the job")
  private String m_userEmailId = null;

  @JsonProperty("baseReleaseVersion")
  @JsonPropertyDescription("Base release of the gold image")
  private String m_baseReleaseVersion = null;

  @JsonProperty("isCreateDBGoldImage")
  @JsonPropertyDescription("True for a database gold image, false for a Grid Infrastructure one")
  private boolean m_isCreateDBGoldImage = false;

  @JsonProperty("dbPSU")
  @JsonPropertyDescription("Patch set update for the database image")
  private String m_dbPSU = null;

  @JsonProperty("dbOneOffPatches")
  @JsonPropertyDescription("One-off patches for the database image")
  private String m_dbOneOffPatches = null;

  @JsonProperty("gridPSU")
  @JsonPropertyDescription("Patch set update for the Grid Infrastructure image")
  private String m_gridPSU = null;

  @JsonProperty("gridOneOffPatches")
  @JsonPropertyDescription("One-off patches for the Grid Infrastructure image")
  private String m_gridOneOffPatches = null;

  public String getUserEmailId()
  {
    return m_userEmailId;
  }

  public String getBaseReleaseVersion()
  {
    return m_baseReleaseVersion;
  }

  public boolean getIsCreateDBGoldImage()
  {
    return m_isCreateDBGoldImage;
  }

  public String getDbPSU()
  {
    return m_dbPSU;
  }

  public String getDbOneOffPatches()
  {
    return m_dbOneOffPatches;
  }

  public String getGridPSU()
  {
    return m_gridPSU;
  }

  public String getGridOneOffPatches()
  {
    return m_gridOneOffPatches;
  }
}
