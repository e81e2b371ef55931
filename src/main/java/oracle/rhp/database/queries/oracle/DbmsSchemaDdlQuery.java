/*
 * Builds a single-row query from DUAL that calls DBMS_METADATA.GET_DDL for a USER object. validate
 * requires userName, which is bound as the object name.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DbmsSchemaDdlRow;
import oracle.rhp.database.results.oracle.DbmsSchemaDdlResult;

/**
 * Reads the DDL that creates a user, from DBMS_METADATA.
 */
@Getter
@Builder
public class DbmsSchemaDdlQuery extends DbQuery<DbmsSchemaDdlRow, DbmsSchemaDdlResult>
{
  private final String userName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(userName, "userName", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    // userName is the only bind and fills the one placeholder.
    binds.add(userName);
    // mapRow reads the DDL through the alias DDL, so this alias and the column name in mapRow must
    // stay equal.
    return "SELECT DBMS_METADATA.GET_DDL('USER', ?) AS DDL FROM DUAL";
  }

  @Override
  protected DbmsSchemaDdlRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbmsSchemaDdlRow(rs.getString("DDL"));
  }

  @Override
  protected DbmsSchemaDdlResult toResult(List<DbmsSchemaDdlRow> rows)
  {
    return new DbmsSchemaDdlResult(rows);
  }
}
