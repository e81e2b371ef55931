package oracle.rhp.database.statements.oracle;

@lombok.Builder
public class EnableJavaStatement
{
}
