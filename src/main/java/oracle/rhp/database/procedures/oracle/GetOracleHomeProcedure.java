package oracle.rhp.database.procedures.oracle;

@lombok.Builder
public class GetOracleHomeProcedure
{
}
