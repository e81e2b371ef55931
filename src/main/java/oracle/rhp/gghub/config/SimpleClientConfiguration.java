package oracle.rhp.gghub.config;

import lombok.Getter;

/**
 * A client configuration that holds its values as given, built with builder(). Timeouts not set
 * default to DEFAULT_CONNECT_TIMEOUT and DEFAULT_READ_TIMEOUT seconds.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class SimpleClientConfiguration implements ClientConfiguration
{
  public static final int DEFAULT_CONNECT_TIMEOUT = 60;
  public static final int DEFAULT_READ_TIMEOUT = 600;

  private final String username;

  private final String password;

  private final boolean allowSelfSignedCert;

  @lombok.Builder.Default
  private final int connectTimeout = DEFAULT_CONNECT_TIMEOUT;

  @lombok.Builder.Default
  private final int readTimeout = DEFAULT_READ_TIMEOUT;

  /** Shows the user and the options, never the password. */
  @Override
  public String toString()
  {
    return "SimpleClientConfiguration(username=" + username + ", allowSelfSignedCert="
           + allowSelfSignedCert + ", connectTimeout=" + connectTimeout + ", readTimeout="
           + readTimeout + ")";
  }
}
