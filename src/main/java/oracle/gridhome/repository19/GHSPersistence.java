package oracle.gridhome.repository19;

import java.util.Properties;

import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPPref.RepositoryType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/**
 * The JPA connection settings of the 19 release's repository: those of the current repository
 * (see oracle.gridhome.repository.GHSPersistence) with the 19 release's schema as the user and as
 * the <DB_NAME> of the connection descriptor.
 */
public class GHSPersistence
{
  private static final String JDBC_USER = "jakarta.persistence.jdbc.user";
  private static final String JDBC_PASSWORD = "jakarta.persistence.jdbc.password";

  /**
   * The persistence unit, the same as the current release's.
   */
  public static String getPersistenceName()
  {
    return oracle.gridhome.repository.GHSPersistence.getPersistenceName();
  }

  /**
   * The schema of the 19 release, e.g. GHSUSER19.
   */
  public static String getSchemaName()
  {
    return GridHomeFactory.getRHPSSchemaName(Version.get19000Version());
  }

  public static String getDBSchemaPassword() throws PersistenceException
  {
    try
    {
      return oracle.gridhome.repository.GHSPersistence.getFPPSchemaPwd(getSchemaName());
    }
    catch (oracle.gridhome.repository.PersistenceException e)
    {
      Trace.out("PersistenceException: %s", e.getMessage());
      throw new PersistenceException(e.getMessage(), e);
    }
  }

  /**
   * The settings with the repository type and descriptor that the server's settings name.
   */
  public static Properties getPersistenceProperties() throws PersistenceException
  {
    return getPersistenceProperties(null, null);
  }

  /**
   * The settings for the given repository type and connection descriptor; null for either takes
   * the one that the server's settings name.
   */
  public static Properties getPersistenceProperties(RepositoryType repoType, String url)
    throws PersistenceException
  {
    try
    {
      String schema = getSchemaName();
      if (url == null)
      {
        url = oracle.gridhome.repository.GHSPersistence.getFPPSchemaURL(schema, repoType);
      }
      url = url.replaceFirst("<DB_NAME>", schema);
      Properties props =
        oracle.gridhome.repository.GHSPersistence.getPersistenceProperties(repoType, url);
      props.setProperty(JDBC_USER, schema);
      if (props.containsKey(JDBC_PASSWORD))
      {
        props.setProperty(JDBC_PASSWORD, getDBSchemaPassword());
      }
      return props;
    }
    catch (oracle.gridhome.repository.PersistenceException e)
    {
      Trace.out("PersistenceException: %s", e.getMessage());
      throw new PersistenceException(e.getMessage(), e);
    }
  }
}
