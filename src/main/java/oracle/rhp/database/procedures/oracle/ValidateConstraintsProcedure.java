/*
 * Runs the constraint query once to gather its rows, then issues one VALIDATE statement per row
 * over a single shared Statement, counting successes. Failures are caught row by row, so one bad
 * constraint does not stop the rest, and the totals are traced at the end.
 */
package oracle.rhp.database.procedures.oracle;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbOperation;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DbaConstraintsViewRow;
import oracle.rhp.database.queries.oracle.DbaConstraintsQuery;
import oracle.rhp.database.results.oracle.DbaConstraintsResult;

/**
 * Validates the constraints that a query selects (ALTER TABLE ... MODIFY CONSTRAINT ... VALIDATE),
 * one by one. A constraint that fails to validate is traced and skipped; running the query again
 * shows which remain unvalidated.
 */
@Getter
@Builder
public class ValidateConstraintsProcedure extends DbOperation<Void>
{
  private final DbaConstraintsQuery constraints;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(constraints, "constraints", getOperationName());
    constraints.validate();
  }

  @Override
  public Void execute(Connection conn) throws SQLException, InvalidArgsException
  {
    // The query completes before any DDL runs, so the loop works on a fixed list of rows even as
    // validation changes constraint state.
    DbaConstraintsResult result = constraints.execute(conn);
    int validated = 0;
    try (Statement stmt = conn.createStatement())
    {
      for (DbaConstraintsViewRow row : result.getRows())
      {
        String ddl = "ALTER TABLE " + DbSql.quoteDictionaryName(row.getOwner()) + "."
          + DbSql.quoteDictionaryName(row.getTableName()) + " MODIFY CONSTRAINT "
          + DbSql.quoteDictionaryName(row.getConstraintName()) + " VALIDATE";
        try
        {
          Trace.out("%s : %s", getOperationName(), ddl);
          stmt.execute(ddl);
          validated++;
        }
        catch (SQLException e)
        {
          // Only the message is traced and the exception is not rethrown, so execute still returns
          // normally when every constraint fails.
          Trace.out("constraint %s.%s not validated : %s", row.getOwner(), row.getConstraintName(), e.getMessage());
        }
      }
    }
    // The total is the row count, so with 5 rows and 2 failures this traces "validated 3 of 5
    // constraints".
    Trace.out("validated %d of %d constraints", validated, result.getRows().size());
    return null;
  }
}
