package oracle.rhp.database.client.common;

import java.sql.Connection;
import java.util.Properties;

/**
 * Where and as whom a database client connects: the JDBC URL, the connection properties
 * (credentials included) and the connect string that command line tools take.
 */
public abstract class DataSourceDetails
{
  public abstract String getUsername();

  public abstract String getPassword();

  /**
   * The URL that DriverManager connects to.
   */
  public abstract String getJdbcURL() throws DbClientException;

  /**
   * The connect string in its default form.
   */
  public abstract String getConnectString() throws DbClientException;

  /**
   * The connect string, as a full connect descriptor when isDescriptor is true, or in its short
   * form otherwise.
   */
  public abstract String getConnectString(boolean isDescriptor) throws DbClientException;

  /**
   * The properties passed to DriverManager with the URL: the user, the password and any
   * transport settings.
   */
  public abstract Properties getConnectionProperties();

  /**
   * Called on each new connection before it is used. Does nothing unless a subclass has session
   * settings to apply.
   */
  public void initConnection(Connection conn)
  {
  }
}
