/*
 * Recompiles the schema's invalid objects in one anonymous PL/SQL block. validate requires schema,
 * getCallStatement gives the call text, and bind fills its only marker.
 */
package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;

/**
 * Recompiles the invalid objects of a schema (DBMS_UTILITY.COMPILE_SCHEMA without compile_all).
 */
@Getter
@Builder
public class FixInvalidObjectsProcedure extends DbProcedure<Void>
{
  private final String schema;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(schema, "schema", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    // compile_all => FALSE limits DBMS_UTILITY.COMPILE_SCHEMA to objects that are not valid; TRUE
    // would recompile every object of the schema.
    return "BEGIN DBMS_UTILITY.COMPILE_SCHEMA(schema => ?, compile_all => FALSE); END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException
  {
    // Index 1 is the schema => marker, the only one in the call text.
    DbSql.bind(stmt, 1, schema);
  }
}
