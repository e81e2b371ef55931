/*
 * Builds a scheduler job listing whose conditions are all joined with AND after WHERE 1 = 1. Each
 * filter that is set adds its placeholders and bind values in the same order. mapRow turns STATE
 * into the row's enum through DbSql.enumOf and ENABLED into a boolean.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DbaSchedulerJobsViewRow;
import oracle.rhp.database.results.oracle.DbaSchedulerJobsResult;

/**
 * Lists scheduler jobs (DBA_SCHEDULER_JOBS) by exact name, or by name prefixes, owners, and a
 * state to leave out.
 */
@Getter
@Builder
public class DbaSchedulerJobsQuery extends DbQuery<DbaSchedulerJobsViewRow, DbaSchedulerJobsResult>
{
  private final String jobName;
  private final List<String> jobNamePrefixes;
  private final DbaSchedulerJobsViewRow.State neState;
  private final List<String> owners;

  @Override
  protected String buildSelect(List<Object> binds)
  {
    StringBuilder sql = new StringBuilder("SELECT OWNER, JOB_NAME, STATE, ENABLED FROM DBA_SCHEDULER_JOBS WHERE 1 = 1");
    if (jobName != null)
    {
      sql.append(" AND JOB_NAME = ?");
      binds.add(jobName);
    }
    if (DbSql.hasValues(jobNamePrefixes))
    {
      StringBuilder prefixes = new StringBuilder();
      for (String prefix : jobNamePrefixes)
      {
        // The prefixes are joined with OR inside one parenthesized group. For example, two
        // prefixes give AND (JOB_NAME LIKE ? ESCAPE '\' OR JOB_NAME LIKE ? ESCAPE '\'). The
        // separator is left off the first prefix by testing the builder's length.
        prefixes.append(prefixes.length() == 0 ? "" : " OR ").append("JOB_NAME LIKE ? ESCAPE '\\'");
        // The pattern comes from DbSql.likePattern with no suffix and is matched with backslash as
        // the LIKE escape character.
        binds.add(DbSql.likePattern(prefix, null));
      }
      sql.append(" AND (").append(prefixes).append(")");
    }
    if (neState != null)
    {
      sql.append(" AND STATE <> ?");
      // Under SQL rules a NULL STATE never satisfies <>, so jobs with no state are dropped along
      // with those in neState.
      binds.add(neState.toString());
    }
    if (DbSql.hasValues(owners))
    {
      sql.append(" AND ").append(DbSql.inList("OWNER", owners, binds));
    }
    return sql.append(" ORDER BY OWNER, JOB_NAME").toString();
  }

  @Override
  protected DbaSchedulerJobsViewRow mapRow(ResultSet rs) throws SQLException
  {
    // ENABLED counts as true only for the text TRUE, in any case; null or any other value maps to
    // false.
    return new DbaSchedulerJobsViewRow(rs.getString("OWNER"), rs.getString("JOB_NAME"),
      DbSql.enumOf(DbaSchedulerJobsViewRow.State.class, rs.getString("STATE")),
      "TRUE".equalsIgnoreCase(rs.getString("ENABLED")));
  }

  @Override
  protected DbaSchedulerJobsResult toResult(List<DbaSchedulerJobsViewRow> rows)
  {
    return new DbaSchedulerJobsResult(rows);
  }
}
