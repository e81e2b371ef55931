package oracle.rhp.database.client.oracle;

@lombok.Builder
public class OracleDbClient
{
}
