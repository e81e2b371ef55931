/*
 * buildSelect assembles DBA_CONSTRAINTS SQL piece by piece. Each set filter appends its own AND
 * clause and adds its binds in that same order, and an unset filter leaves its column unfiltered.
 * With nothing set, the SQL keeps only WHERE 1 = 1 and lists all constraints. mapRow turns
 * VALIDATED back into ConstraintValidated.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.ConstraintStatus;
import oracle.rhp.database.model.oracle.ConstraintType;
import oracle.rhp.database.model.oracle.ConstraintValidated;
import oracle.rhp.database.model.oracle.DbaConstraintsViewRow;
import oracle.rhp.database.results.oracle.DbaConstraintsResult;

/**
 * Lists constraints (DBA_CONSTRAINTS) of the owners, filtered on validation, status and type.
 * With isExcludeAqTables, the constraints of queue tables are left out.
 */
@Getter
@Builder
public class DbaConstraintsQuery extends DbQuery<DbaConstraintsViewRow, DbaConstraintsResult>
{
  private final ConstraintValidated constraintValidated;
  private final ConstraintStatus constraintStatus;
  private final List<ConstraintType> constraintTypes;
  private final List<String> owners;
  /**
   * A boxed Boolean: null behaves like false and keeps queue-table constraints.
   */
  private final Boolean isExcludeAqTables;

  @Override
  protected String buildSelect(List<Object> binds)
  {
    // WHERE 1 = 1 lets every optional clause start with AND, whichever subset is present.
    StringBuilder sql = new StringBuilder(
      "SELECT C.OWNER, C.TABLE_NAME, C.CONSTRAINT_NAME, C.VALIDATED FROM DBA_CONSTRAINTS C WHERE 1 = 1");
    if (constraintValidated != null)
    {
      sql.append(" AND C.VALIDATED = ?");
      // The enum's toString text is bound, so it must equal the value stored in the view column.
      binds.add(constraintValidated.toString());
    }
    if (constraintStatus != null)
    {
      sql.append(" AND C.STATUS = ?");
      binds.add(constraintStatus.toString());
    }
    // When DbSql.hasValues is false for the list, no type clause is added and every constraint
    // type passes.
    if (DbSql.hasValues(constraintTypes))
    {
      // The types are turned into their toString text before DbSql.inList adds them as binds.
      List<String> types = new ArrayList<String>();
      for (ConstraintType type : constraintTypes)
      {
        types.add(type.toString());
      }
      sql.append(" AND ").append(DbSql.inList("C.CONSTRAINT_TYPE", types, binds));
    }
    if (DbSql.hasValues(owners))
    {
      sql.append(" AND ").append(DbSql.inList("C.OWNER", owners, binds));
    }
    // Boolean.TRUE.equals treats null the same as false.
    if (Boolean.TRUE.equals(isExcludeAqTables))
    {
      // The subquery is correlated on owner and table name, so a constraint is dropped when its
      // table is a queue table of the same owner.
      sql.append(" AND NOT EXISTS (SELECT 1 FROM DBA_QUEUE_TABLES Q")
         .append(" WHERE Q.OWNER = C.OWNER AND Q.QUEUE_TABLE = C.TABLE_NAME)");
    }
    // Ordering by owner, table and constraint name gives the same listing order on every run.
    return sql.append(" ORDER BY C.OWNER, C.TABLE_NAME, C.CONSTRAINT_NAME").toString();
  }

  @Override
  protected DbaConstraintsViewRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbaConstraintsViewRow(rs.getString("OWNER"), rs.getString("TABLE_NAME"), rs.getString("CONSTRAINT_NAME"),
      DbSql.enumOf(ConstraintValidated.class, rs.getString("VALIDATED")));
  }

  @Override
  protected DbaConstraintsResult toResult(List<DbaConstraintsViewRow> rows)
  {
    return new DbaConstraintsResult(rows);
  }
}
