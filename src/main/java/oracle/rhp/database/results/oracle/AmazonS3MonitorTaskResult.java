package oracle.rhp.database.results.oracle;

public class AmazonS3MonitorTaskResult
{
}
