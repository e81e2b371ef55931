package oracle.rhp.gghub.adminsrvr.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/**
 * A parameter file of a deployment, as its lines.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConfigurationFile
{
  /** The lines of the file. */
  @JsonProperty("lines")
  private List<String> lines;

  /** The name of the global parameter file of a deployment. */
  public static final String GLOBALS = "GLOBALS";
}
