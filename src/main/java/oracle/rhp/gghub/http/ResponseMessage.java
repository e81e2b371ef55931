package oracle.rhp.gghub.http;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/** One message that a hub service returns with an answer: its severity, code and text. */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ResponseMessage
{
  /** The severity that marks a failed operation. */
  public static final String SEVERITY_ERROR = "ERROR";

  @JsonProperty("severity")
  private String severity;

  @JsonProperty("code")
  private String code;

  @JsonProperty("title")
  private String title;

  /** True if the message reports an error. */
  public boolean isError()
  {
    return SEVERITY_ERROR.equalsIgnoreCase(severity);
  }

  /** "CODE: title", or the title alone when the message has no code. */
  @Override
  public String toString()
  {
    return (code != null && !code.isEmpty()) ? code + ": " + title : String.valueOf(title);
  }
}
