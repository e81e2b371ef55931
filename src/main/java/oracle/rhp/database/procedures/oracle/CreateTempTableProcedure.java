package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;

/**
 * Creates table TEMP_ZDM_<jobId> (OWNER, OBJECT_NAME) in the schema of the session and fills it
 * with the tables of the schemas that replication does not carry, so that a Data Pump filter can
 * reload them: the tables whose support mode is NONE, and PLSQL too unless procedural replication
 * is on, plus the queue tables when reloadAQObjects is set. Tables named in excludedObjects are
 * left out.
 */
@Getter
@Builder
public class CreateTempTableProcedure extends DbProcedure<Void>
{
  private final String jobId;
  private final List<String> excludedObjects;
  private final List<String> schemas;
  private final Boolean reloadAQObjects;
  private final Boolean isProceduralReplication;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(jobId, "jobId", getOperationName());
    DbSql.require(schemas, "schemas", getOperationName());
    DbSql.normalizeName(getTableName());
  }

  /**
   * TEMP_ZDM_<jobId>.
   */
  public String getTableName()
  {
    return "TEMP_ZDM_" + jobId;
  }

  @Override
  protected String getCallStatement()
  {
    return "BEGIN EXECUTE IMMEDIATE 'CREATE TABLE ' || DBMS_ASSERT.ENQUOTE_NAME(?, FALSE)"
      + " || ' (OWNER VARCHAR2(128), OBJECT_NAME VARCHAR2(128))'; END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    DbSql.bind(stmt, 1, DbSql.normalizeName(getTableName()));
  }

  /**
   * Creates the table, then fills it.
   */
  @Override
  public Void execute(Connection conn) throws SQLException, DbClientException, InvalidArgsException
  {
    super.execute(conn);
    List<Object> binds = new ArrayList<Object>();
    StringBuilder sql = new StringBuilder("INSERT INTO ").append(DbSql.quoteIdentifier(getTableName()))
      .append(" (OWNER, OBJECT_NAME) SELECT OWNER, OBJECT_NAME FROM DBA_GOLDENGATE_SUPPORT_MODE WHERE ")
      .append(DbSql.inList("OWNER", schemas, binds))
      .append(Boolean.TRUE.equals(isProceduralReplication)
              ? " AND SUPPORT_MODE = 'NONE'" : " AND SUPPORT_MODE IN ('NONE', 'PLSQL')");
    if (DbSql.hasValues(excludedObjects))
    {
      sql.append(" AND ").append(DbSql.notInList("OBJECT_NAME", excludedObjects, binds));
    }
    if (Boolean.TRUE.equals(reloadAQObjects))
    {
      sql.append(" UNION SELECT OWNER, QUEUE_TABLE FROM DBA_QUEUE_TABLES WHERE ")
         .append(DbSql.inList("OWNER", schemas, binds));
      if (DbSql.hasValues(excludedObjects))
      {
        sql.append(" AND ").append(DbSql.notInList("QUEUE_TABLE", excludedObjects, binds));
      }
    }
    Trace.out("%s : %s", getOperationName(), sql);
    try (PreparedStatement stmt = conn.prepareStatement(sql.toString()))
    {
      DbSql.bindAll(stmt, binds);
      int rows = stmt.executeUpdate();
      Trace.out("%d objects to reload recorded in %s", rows, getTableName());
    }
    if (!conn.getAutoCommit())
    {
      conn.commit();
    }
    return null;
  }
}
