// Stand-in for the database's JDBC driver: its connection type, which callers cast a JDBC connection to.
package oracle.jdbc.driver;

import java.sql.Connection;

public interface OracleConnection extends Connection
{
}
