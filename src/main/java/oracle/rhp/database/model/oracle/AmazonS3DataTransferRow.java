package oracle.rhp.database.model.oracle;

public class AmazonS3DataTransferRow
{
}
