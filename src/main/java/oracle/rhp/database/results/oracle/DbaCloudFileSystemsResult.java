package oracle.rhp.database.results.oracle;

public class DbaCloudFileSystemsResult
{
}
