/*
 * Builds a filtered DBA_OBJECTS listing. buildSelect starts from WHERE 1 = 1 and appends one AND
 * condition for each filter that is set, takes the owner conditions from UserFilters.append, and
 * adds the caller's condition last. Because whereClause goes into the text without binding,
 * validate screens it first, with balanced doing the parenthesis check.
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
import oracle.rhp.database.model.oracle.DbObjectType;
import oracle.rhp.database.model.oracle.DbaObjectsViewRow;
import oracle.rhp.database.model.oracle.OracleMaintained;
import oracle.rhp.database.resources.PrGdMsgID;
import oracle.rhp.database.results.oracle.DbaObjectsResult;

/**
 * Lists objects of DBA_OBJECTS by type and name, filtered on their owners. whereClause, when
 * given, is a further condition on the DBA_OBJECTS columns; it is checked to be a single
 * condition (no statement separator, no comment) and added in parentheses.
 */
@Getter
@Builder
public class DbaObjectsQuery extends DbQuery<DbaObjectsViewRow, DbaObjectsResult>
{
  private final DbObjectType objectType;
  private final String objectName;
  private final boolean isPre12c;
  private final List<String> excludeUsers;
  private final List<String> includeUsers;
  private final OracleMaintained oracleMaintainedUser;
  private final boolean excludeGgAdminUser;
  private final boolean excludeCommonUsers;
  private final String whereClause;

  @Override
  public void validate() throws InvalidArgsException
  {
    // The checks look at the raw text, so a semicolon or comment opener inside a quoted literal,
    // such as OBJECT_NAME = 'A;B', is rejected too.
    if (whereClause != null && (whereClause.contains(";") || whereClause.contains("--")
        || whereClause.contains("/*") || !balanced(whereClause)))
    {
      throw DbSql.invalidArgs(PrGdMsgID.INVALID_ARGUMENT, "whereClause", whereClause);
    }
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    // WHERE 1 = 1 lets every optional filter below start with AND, whatever combination of filters
    // is set.
    StringBuilder sql = new StringBuilder("SELECT OWNER, OBJECT_NAME, OBJECT_TYPE FROM DBA_OBJECTS WHERE 1 = 1");
    // DbObjectType.INVALID is treated like no type, so no OBJECT_TYPE condition is added for it.
    if (objectType != null && objectType != DbObjectType.INVALID)
    {
      sql.append(" AND OBJECT_TYPE = ?");
      // The bind is objectType.toString(), so the enum's string form must equal the OBJECT_TYPE
      // text it is meant to match.
      binds.add(objectType.toString());
    }
    if (objectName != null)
    {
      sql.append(" AND OBJECT_NAME = ?");
      binds.add(objectName);
    }
    // The owner conditions come after the type and name placeholders, and their values are added
    // to binds after them, keeping the binds in placeholder order.
    UserFilters.append(sql, binds, "OWNER", includeUsers, excludeUsers, oracleMaintainedUser,
                       excludeGgAdminUser, excludeCommonUsers, isPre12c);
    // A blank whereClause passes validate and is skipped here, so no empty parentheses are
    // written.
    if (whereClause != null && !whereClause.trim().isEmpty())
    {
      // The parentheses stop an OR inside whereClause from breaking out of the AND chain. For
      // example, A = 1 OR B = 2 becomes AND (A = 1 OR B = 2).
      sql.append(" AND (").append(whereClause).append(")");
    }
    return sql.append(" ORDER BY OWNER, OBJECT_NAME").toString();
  }

  @Override
  protected DbaObjectsViewRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbaObjectsViewRow(rs.getString("OWNER"), rs.getString("OBJECT_NAME"), rs.getString("OBJECT_TYPE"));
  }

  @Override
  protected DbaObjectsResult toResult(List<DbaObjectsViewRow> rows)
  {
    return new DbaObjectsResult(rows);
  }

  /**
   * True when the parentheses of text close in order, outside of quoted text.
   */
  private static boolean balanced(String text)
  {
    int depth = 0;
    boolean quoted = false;
    // Each quote toggles quoted, so a doubled quote inside a literal, as in 'it''s', toggles twice
    // and leaves the state unchanged.
    for (char c : text.toCharArray())
    {
      if (c == '\'')
      {
        quoted = !quoted;
      }
      else if (!quoted && c == '(')
      {
        depth++;
      }
      else if (!quoted && c == ')' && --depth < 0)
      {
        return false;
      }
    }
    // An unterminated literal also fails. For example, NAME = 'A ends with quoted still true.
    return depth == 0 && !quoted;
  }
}
