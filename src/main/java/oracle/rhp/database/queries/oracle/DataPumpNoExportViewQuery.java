package oracle.rhp.database.queries.oracle;

@lombok.Builder
public class DataPumpNoExportViewQuery
{
}
