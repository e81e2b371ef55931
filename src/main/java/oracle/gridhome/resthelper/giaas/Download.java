package oracle.gridhome.resthelper.giaas;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;

/**
 * Jackson binding for one entry of the downloads of a finished job: the address of each archive
 * that the job built. A field stays null when the job built no archive of that kind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Download
{
  @JsonProperty("grid")
  @JsonPropertyDescription("Download address of the Grid Infrastructure gold image")
  private String m_grid = null;

  @JsonProperty("db")
  @JsonPropertyDescription("Download address of the database gold image")
  private String m_db = null;

  public String getGrid()
  {
    return m_grid;
  }

  public String getDb()
  {
    return m_db;
  }
}
