package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/**
 * Database credentials to store under an alias: the login (user@connect-string) and the password.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Credentials
{
  /** The user and connect string, e.g. "user@host:1521/svc". */
  @JsonProperty("userid")
  private String userid;

  /** The password. */
  @JsonProperty("password")
  private String password;

  /** Shows the login, never the password. */
  @Override
  public String toString()
  {
    return "Credentials(userid=" + userid + ")";
  }
}
