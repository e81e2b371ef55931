package oracle.rhp.database.client.oracle;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.resources.PrGdMsgID;

/**
 * Connection details of an Oracle database reached over Oracle Net: host, port and service, the
 * credentials, and optionally TLS (security), an HTTPS proxy, a colocation tag, a dedicated server
 * and the client info that the sessions report. From these it builds the connect descriptor,
 * the EZConnect string and the JDBC thin URL. The password never appears in any of them.
 */
@Getter
@Builder
public class OracleDataSourceDetails extends DataSourceDetails
{
  private static final String JDBC_PREFIX = "jdbc:oracle:thin:@";
  private static final String PROTOCOL_TCP = "TCP";
  private static final String PROTOCOL_TCPS = "TCPS";

  /** A value that may stand in a connect descriptor without quoting. */
  private static final Pattern s_plainValue = Pattern.compile("[A-Za-z0-9_.$#:\\-/]+");

  private final String host;
  private final Integer port;
  private final String serviceName;
  private final String username;
  private final String password;
  /** TCP or TCPS; when null, TCPS is used with security and TCP without. */
  private final String protocol;
  private final Security security;
  private final Proxy proxy;
  private final ClientInfo clientInfo;
  private final String colocationTag;
  private final Boolean dedicatedServer;

  /**
   * An empty builder. Written out because Lombok generates no builder() once another builder
   * method exists.
   */
  public static OracleDataSourceDetailsBuilder builder()
  {
    return new OracleDataSourceDetailsBuilder();
  }

  /**
   * A builder preset with the protocol, host, port and service name read from a connect string:
   * a connect descriptor such as (DESCRIPTION=(ADDRESS=(PROTOCOL=TCPS)(HOST=h)(PORT=1522))
   * (CONNECT_DATA=(SERVICE_NAME=s))), or an EZConnect string such as tcps://h:1522/s.
   *
   * @throws InvalidArgsException when no connect string is given
   * @throws DbClientException when the host, port or service name cannot be found
   */
  public static OracleDataSourceDetailsBuilder builder(String connectString)
    throws DbClientException, InvalidArgsException
  {
    DbSql.require(connectString, "connectString", "parseConnectString");
    String text = connectString.trim();
    String protocol = null;
    String host = null;
    String port = null;
    String service = null;
    if (text.startsWith("("))
    {
      protocol = descriptorValue(text, "PROTOCOL");
      host = descriptorValue(text, "HOST");
      port = descriptorValue(text, "PORT");
      service = descriptorValue(text, "SERVICE_NAME");
    }
    else
    {
      Matcher ez = Pattern.compile("^(?:([A-Za-z]+)://)?([^:/\\s]+):(\\d+)/([^?\\s:]+).*$").matcher(text);
      if (ez.matches())
      {
        protocol = ez.group(1);
        host = ez.group(2);
        port = ez.group(3);
        service = ez.group(4);
      }
    }
    if (host == null || port == null || service == null || !port.matches("\\d+"))
    {
      throw new DbClientException(PrGdMsgID.INVALID_CONNECT_DESCRIPTOR, connectString);
    }
    return builder()
      .protocol(protocol == null ? null : protocol.toUpperCase(Locale.ROOT))
      .host(host)
      .port(Integer.valueOf(port))
      .serviceName(service);
  }

  private static String descriptorValue(String descriptor, String key)
  {
    Matcher m = Pattern.compile("\\(\\s*" + key + "\\s*=\\s*([^)]*?)\\s*\\)", Pattern.CASE_INSENSITIVE)
      .matcher(descriptor);
    return m.find() ? m.group(1) : null;
  }

  /**
   * The connect descriptor, for example
   * (DESCRIPTION=(ADDRESS=(PROTOCOL=TCPS)(HOST=h)(PORT=1522))(CONNECT_DATA=(SERVICE_NAME=s))
   * (SECURITY=(SSL_SERVER_CERT_DN="CN=x")(MY_WALLET_DIRECTORY=/w))).
   *
   * @throws DbClientException when a detail is missing or holds characters that a descriptor does
   *         not allow
   */
  public String getConnectDescriptor() throws DbClientException
  {
    StringBuilder sb = new StringBuilder("(DESCRIPTION=(ADDRESS=(PROTOCOL=")
      .append(getEffectiveProtocol()).append(")(HOST=").append(plain("host", host))
      .append(")(PORT=").append(checkedPort()).append(")");
    if (proxy != null)
    {
      sb.append("(HTTPS_PROXY=").append(plain("proxy host", proxy.getHostname())).append(")");
      if (proxy.getPort() != null)
      {
        sb.append("(HTTPS_PROXY_PORT=").append(proxy.getPort().intValue()).append(")");
      }
    }
    sb.append(")(CONNECT_DATA=(SERVICE_NAME=").append(plain("service name", serviceName)).append(")");
    if (Boolean.TRUE.equals(dedicatedServer))
    {
      sb.append("(SERVER=DEDICATED)");
    }
    if (colocationTag != null)
    {
      sb.append("(COLOCATION_TAG=").append(plain("colocation tag", colocationTag)).append(")");
    }
    sb.append(")");
    if (security != null)
    {
      StringBuilder sec = new StringBuilder();
      if (security.getDistinguishedName() != null)
      {
        sec.append("(SSL_SERVER_CERT_DN=\"").append(quoted("distinguished name", security.getDistinguishedName()))
          .append("\")");
      }
      if (security.getCredentialsLocation() != null)
      {
        sec.append("(MY_WALLET_DIRECTORY=").append(quoted("credentials location", security.getCredentialsLocation()))
          .append(")");
      }
      if (sec.length() > 0)
      {
        sb.append("(SECURITY=").append(sec).append(")");
      }
    }
    return sb.append(")").toString();
  }

  /**
   * The EZConnect string host:port/service, with tcps:// in front when the protocol is TCPS.
   */
  public String getEzConnectDescriptor() throws DbClientException
  {
    String prefix = PROTOCOL_TCPS.equals(getEffectiveProtocol()) ? "tcps://" : "";
    return prefix + plain("host", host) + ":" + checkedPort() + "/" + plain("service name", serviceName);
  }

  @Override
  public String getConnectString() throws DbClientException
  {
    boolean needsDescriptor = security != null || proxy != null || colocationTag != null
      || Boolean.TRUE.equals(dedicatedServer);
    return getConnectString(needsDescriptor);
  }

  @Override
  public String getConnectString(boolean isDescriptor) throws DbClientException
  {
    return isDescriptor ? getConnectDescriptor() : getEzConnectDescriptor();
  }

  @Override
  public String getJdbcURL() throws DbClientException
  {
    return JDBC_PREFIX + getConnectDescriptor();
  }

  @Override
  public Properties getConnectionProperties()
  {
    Properties props = new Properties();
    if (username != null)
    {
      props.setProperty("user", username);
    }
    if (password != null)
    {
      props.setProperty("password", password);
    }
    if (security != null && security.getCredentialsLocation() != null)
    {
      props.setProperty("oracle.net.wallet_location",
                        "(SOURCE=(METHOD=FILE)(METHOD_DATA=(DIRECTORY=" + security.getCredentialsLocation() + ")))");
    }
    if (security != null && security.getDistinguishedName() != null)
    {
      props.setProperty("oracle.net.ssl_server_dn_match", "true");
    }
    return props;
  }

  /**
   * Sets the client identifier, module and action of the session from the client info.
   */
  @Override
  public void initConnection(Connection conn)
  {
    if (clientInfo == null)
    {
      return;
    }
    setClientInfo(conn, "OCSID.CLIENTID", clientInfo.getClientId());
    setClientInfo(conn, "OCSID.MODULE", clientInfo.getModule());
    setClientInfo(conn, "OCSID.ACTION", clientInfo.getAction());
  }

  private static void setClientInfo(Connection conn, String name, String value)
  {
    if (value == null)
    {
      return;
    }
    try
    {
      conn.setClientInfo(name, value);
    }
    catch (SQLException e)
    {
      Trace.out("client info %s not set : %s", name, e.getMessage());
    }
  }

  private String getEffectiveProtocol() throws DbClientException
  {
    if (protocol != null)
    {
      String proto = protocol.trim().toUpperCase(Locale.ROOT);
      if (!PROTOCOL_TCP.equals(proto) && !PROTOCOL_TCPS.equals(proto))
      {
        throw new DbClientException(PrGdMsgID.INVALID_CONNECT_DETAILS, "protocol", protocol);
      }
      return proto;
    }
    return (security != null) ? PROTOCOL_TCPS : PROTOCOL_TCP;
  }

  private int checkedPort() throws DbClientException
  {
    if (port == null || port.intValue() <= 0 || port.intValue() > 65535)
    {
      throw new DbClientException(PrGdMsgID.INVALID_CONNECT_DETAILS, "port", String.valueOf(port));
    }
    return port.intValue();
  }

  private static String plain(String what, String value) throws DbClientException
  {
    if (value == null || !s_plainValue.matcher(value.trim()).matches())
    {
      throw new DbClientException(PrGdMsgID.INVALID_CONNECT_DETAILS, what, String.valueOf(value));
    }
    return value.trim();
  }

  private static String quoted(String what, String value) throws DbClientException
  {
    if (value.indexOf('"') >= 0 || value.indexOf('(') >= 0 || value.indexOf(')') >= 0
        || value.indexOf('\n') >= 0)
    {
      throw new DbClientException(PrGdMsgID.INVALID_CONNECT_DETAILS, what, value);
    }
    return value;
  }

  /**
   * TLS settings: the certificate DN the server must present and the wallet directory.
   */
  @Getter
  @Builder
  public static class Security
  {
    private final String distinguishedName;
    private final String credentialsLocation;
  }

  /**
   * An HTTPS proxy that the connection goes through.
   */
  @Getter
  @Builder
  public static class Proxy
  {
    private final String hostname;
    private final Integer port;
  }

  /**
   * The client identifier, module and action that the sessions of this data source report.
   */
  @Getter
  @Builder
  public static class ClientInfo
  {
    private final String clientId;
    private final String module;
    private final String action;
  }
}
