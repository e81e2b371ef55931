package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.DbaPdbsViewRow;
import oracle.rhp.database.results.oracle.DbaPdbsResult;

/**
 * Lists the pluggable databases that the session sees (DBA_PDBS), the seed left out. Inside a
 * pluggable database this is the PDB itself.
 */
@Getter
@Builder
public class DbaPdbsQuery extends DbQuery<DbaPdbsViewRow, DbaPdbsResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    return "SELECT PDB_NAME FROM DBA_PDBS WHERE PDB_NAME <> 'PDB$SEED' ORDER BY PDB_ID";
  }

  @Override
  protected DbaPdbsViewRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbaPdbsViewRow(rs.getString("PDB_NAME"));
  }

  @Override
  protected DbaPdbsResult toResult(List<DbaPdbsViewRow> rows)
  {
    return new DbaPdbsResult(rows);
  }
}
