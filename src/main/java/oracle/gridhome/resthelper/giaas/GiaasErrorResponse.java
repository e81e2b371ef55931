package oracle.gridhome.resthelper.giaas;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;

/**
 * Jackson binding for one validation error in the array that the service answers with when it
 * rejects a job: the template of the error (a GiaasValidation name, which tells what was wrong)
 * and its text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GiaasErrorResponse
{
  @JsonProperty("errorTemplate")
  @JsonPropertyDescription("Kind of the validation error")
  private String m_errorTemplate = null;

  @JsonProperty("errorMessage")
  @JsonPropertyDescription("Text of the validation error")
  private String m_errorMessage = null;

  public String getErrorTemplate()
  {
    return m_errorTemplate;
  }

  public String getErrorMessage()
  {
    return m_errorMessage;
  }
}
