package oracle.rhp.database.model.oracle;

public class DatabaseViewRow
{
}
