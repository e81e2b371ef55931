package oracle.rhp.database.client.oracle;

@lombok.Builder
public class OracleDataSourceDetails extends oracle.rhp.database.client.common.DataSourceDetails
{
  @lombok.Builder
  public static class Security {}
  @lombok.Builder
  public static class Proxy {}
  @lombok.Builder
  public static class ClientInfo {}
}
