// Stand-in for the host cluster stack: runs a query on a local database instance through JDBC.
package oracle.cluster.gridhome.giprov;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import oracle.ops.mgmt.has.UtilException;

public class RHPHelper
{
  /**
   * The first column of the first row of sql, run as SYSDBA on the local instance sid (the database
   * driver must be on the class path); "" when there is no row.
   */
  public String executeSQLQueryviaJDBC(String home, String sid, String sql)
    throws SQLException, ClassNotFoundException, UtilException
  {
    if (home == null || sid == null)
    {
      throw new UtilException("no home or instance for the query");
    }
    Class.forName("oracle.jdbc.OracleDriver");
    Properties p = new Properties();
    p.setProperty("user", "sys");
    p.setProperty("internal_logon", "sysdba");
    try (Connection c = DriverManager.getConnection("jdbc:oracle:oci:@" + sid, p);
         Statement s = c.createStatement();
         ResultSet rs = s.executeQuery(sql))
    {
      return rs.next() ? String.valueOf(rs.getString(1)) : "";
    }
  }
}
