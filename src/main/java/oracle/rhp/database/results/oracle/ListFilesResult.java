package oracle.rhp.database.results.oracle;

public class ListFilesResult
{
}
