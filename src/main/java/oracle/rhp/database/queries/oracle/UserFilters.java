package oracle.rhp.database.queries.oracle;

import java.util.List;

import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.OracleMaintained;

/**
 * The user filters shared by the queries over users and their objects. Each appends "AND ..."
 * conditions on an owner column, with bind values for the names.
 */
final class UserFilters
{
  private UserFilters()
  {
  }

  /**
   * Appends the filters to sql.
   *
   * @param column the column that holds the user name
   * @param includeUsers only these users, when given
   * @param excludeUsers never these users, when given
   * @param oracleMaintained only users whose ORACLE_MAINTAINED flag is this, when given; ignored
   *        before 12c, which has no such flag
   * @param excludeGgAdminUser leave out the users that hold replication privileges
   * @param excludeCommonUsers leave out the common users of a container database (12c on)
   * @param isPre12c the database is older than 12c
   */
  static void append(StringBuilder sql, List<Object> binds, String column, List<String> includeUsers,
                     List<String> excludeUsers, OracleMaintained oracleMaintained,
                     boolean excludeGgAdminUser, boolean excludeCommonUsers, boolean isPre12c)
  {
    if (DbSql.hasValues(includeUsers))
    {
      sql.append(" AND ").append(DbSql.inList(column, includeUsers, binds));
    }
    if (DbSql.hasValues(excludeUsers))
    {
      sql.append(" AND ").append(DbSql.notInList(column, excludeUsers, binds));
    }
    if (oracleMaintained != null && !isPre12c)
    {
      sql.append(" AND ").append(column)
         .append(" IN (SELECT USERNAME FROM DBA_USERS WHERE ORACLE_MAINTAINED = ?)");
      binds.add(oracleMaintained.toString());
    }
    if (excludeGgAdminUser)
    {
      sql.append(" AND ").append(column).append(" NOT IN (SELECT USERNAME FROM DBA_GOLDENGATE_PRIVILEGES)");
    }
    if (excludeCommonUsers && !isPre12c)
    {
      sql.append(" AND ").append(column).append(" NOT IN (SELECT USERNAME FROM DBA_USERS WHERE COMMON = 'YES')");
    }
  }
}
