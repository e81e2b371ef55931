package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.OracleHomeRow;
import oracle.rhp.database.results.oracle.OracleHomeResult;

/**
 * Reads the Oracle home of the database from the file of a library that every home holds under
 * lib (DBA_LIBRARIES); 12c and later.
 */
@Getter
@Builder
public class OracleHomeQuery extends DbQuery<OracleHomeRow, OracleHomeResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    return "SELECT SUBSTR(FILE_SPEC, 1, INSTR(FILE_SPEC, '/lib/') - 1) AS ORACLE_HOME FROM DBA_LIBRARIES"
      + " WHERE LIBRARY_NAME = 'DBMS_SUMADV_LIB'";
  }

  @Override
  protected OracleHomeRow mapRow(ResultSet rs) throws SQLException
  {
    return new OracleHomeRow(rs.getString("ORACLE_HOME"));
  }

  @Override
  protected OracleHomeResult toResult(List<OracleHomeRow> rows)
  {
    return new OracleHomeResult(rows);
  }
}
