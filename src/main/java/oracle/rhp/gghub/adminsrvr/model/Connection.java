package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/**
 * A database connection of a deployment, named by the domain and the alias of its credentials.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Connection
{
  /** The credential domain. */
  @JsonProperty("domain")
  private String domain;

  /** The credential alias. */
  @JsonProperty("alias")
  private String alias;

  /** The name of the connection: "domain.alias". */
  @JsonIgnore
  public String getConnectionName()
  {
    return domain + "." + alias;
  }
}
