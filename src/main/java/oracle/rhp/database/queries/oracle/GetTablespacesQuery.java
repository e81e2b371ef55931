package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DbaTablespacesViewRow;
import oracle.rhp.database.results.oracle.DbaTablespacesResult;

/**
 * Lists tablespaces (DBA_TABLESPACES). temp selects temporary tablespaces, the ones the owners
 * use when owners are given. Without temp, owners selects the permanent tablespaces that hold
 * their segments or are their default, and includeAllUsersTableSpaces all permanent tablespaces
 * but SYSTEM and SYSAUX. userExcludedTs are always left out; with no option at all, every
 * tablespace is listed.
 */
@Getter
@Builder
public class GetTablespacesQuery extends DbQuery<DbaTablespacesViewRow, DbaTablespacesResult>
{
  private final List<String> owners;
  private final boolean temp;
  private final boolean includeAllUsersTableSpaces;
  private final List<String> userExcludedTs;

  @Override
  protected String buildSelect(List<Object> binds)
  {
    StringBuilder sql = new StringBuilder("SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE 1 = 1");
    if (temp)
    {
      sql.append(" AND CONTENTS = 'TEMPORARY'");
      if (DbSql.hasValues(owners))
      {
        sql.append(" AND TABLESPACE_NAME IN (SELECT TEMPORARY_TABLESPACE FROM DBA_USERS WHERE ")
           .append(DbSql.inList("USERNAME", owners, binds)).append(")");
      }
    }
    else if (DbSql.hasValues(owners))
    {
      sql.append(" AND CONTENTS = 'PERMANENT' AND TABLESPACE_NAME IN (SELECT TABLESPACE_NAME FROM DBA_SEGMENTS WHERE ")
         .append(DbSql.inList("OWNER", owners, binds))
         .append(" UNION SELECT DEFAULT_TABLESPACE FROM DBA_USERS WHERE ")
         .append(DbSql.inList("USERNAME", owners, binds)).append(")");
    }
    else if (includeAllUsersTableSpaces)
    {
      sql.append(" AND CONTENTS = 'PERMANENT' AND TABLESPACE_NAME NOT IN ('SYSTEM', 'SYSAUX')");
    }
    if (DbSql.hasValues(userExcludedTs))
    {
      sql.append(" AND ").append(DbSql.notInList("TABLESPACE_NAME", userExcludedTs, binds));
    }
    return sql.append(" ORDER BY TABLESPACE_NAME").toString();
  }

  @Override
  protected DbaTablespacesViewRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbaTablespacesViewRow(rs.getString("TABLESPACE_NAME"));
  }

  @Override
  protected DbaTablespacesResult toResult(List<DbaTablespacesViewRow> rows)
  {
    return new DbaTablespacesResult(rows);
  }
}
