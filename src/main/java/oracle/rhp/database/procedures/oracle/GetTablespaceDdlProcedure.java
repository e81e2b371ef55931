package oracle.rhp.database.procedures.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbOperation;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.TablespaceDdlDetails;
import oracle.rhp.database.resources.PrGdMsgID;
import oracle.rhp.database.results.oracle.TablespaceDdlResult;

/**
 * Builds the statements that recreate, in a target database with managed files, the permanent
 * tablespaces that the owners use: those that hold their segments or are their default
 * tablespace, SYSTEM, SYSAUX and userExcludedTs left out (all of them when no owner is given).
 * Each statement sizes the tablespace for the space its segments take now, at least extendSizeMb,
 * and lets it grow by extendSizeMb; bigfile makes bigfile tablespaces, otherwise smallfile data
 * files are added up to their largest size. A tablespace whose block size is not blockSize (when
 * blockSize is set) gets no statement but an error message. Each statement ends with a semicolon,
 * ready for a SQL script.
 */
@Getter
@Builder
public class GetTablespaceDdlProcedure extends DbOperation<TablespaceDdlResult>
{
  /** The most blocks that a smallfile data file holds. */
  private static final long MAX_SMALLFILE_BLOCKS = 4194303L;
  private static final long MB = 1024L * 1024L;
  private static final int DEFAULT_EXTEND_MB = 100;

  private final boolean bigfile;
  private final int extendSizeMb;
  private final List<String> owners;
  private final List<String> userExcludedTs;
  private final int blockSize;

  @Override
  public TablespaceDdlResult execute(Connection conn) throws SQLException, InvalidArgsException
  {
    List<Object> binds = new ArrayList<Object>();
    boolean hasOwners = DbSql.hasValues(owners);
    StringBuilder sql = new StringBuilder(
      "SELECT T.TABLESPACE_NAME, T.BLOCK_SIZE, NVL(S.USED_MB, 0) AS USED_MB FROM DBA_TABLESPACES T")
      .append(" LEFT JOIN (SELECT TABLESPACE_NAME, CEIL(SUM(BYTES) / 1048576) AS USED_MB FROM DBA_SEGMENTS")
      .append(hasOwners ? " WHERE " + DbSql.inList("OWNER", owners, binds) : "")
      .append(" GROUP BY TABLESPACE_NAME) S ON S.TABLESPACE_NAME = T.TABLESPACE_NAME")
      .append(" WHERE T.CONTENTS = 'PERMANENT' AND T.TABLESPACE_NAME NOT IN ('SYSTEM', 'SYSAUX')");
    if (hasOwners)
    {
      sql.append(" AND (S.TABLESPACE_NAME IS NOT NULL OR T.TABLESPACE_NAME IN")
         .append(" (SELECT DEFAULT_TABLESPACE FROM DBA_USERS WHERE ")
         .append(DbSql.inList("USERNAME", owners, binds)).append("))");
    }
    if (DbSql.hasValues(userExcludedTs))
    {
      sql.append(" AND ").append(DbSql.notInList("T.TABLESPACE_NAME", userExcludedTs, binds));
    }
    sql.append(" ORDER BY T.TABLESPACE_NAME");
    Trace.out("%s : %s", getOperationName(), sql);

    List<String> ddlList = new ArrayList<String>();
    List<String> errors = new ArrayList<String>();
    try (PreparedStatement stmt = conn.prepareStatement(sql.toString()))
    {
      DbSql.bindAll(stmt, binds);
      try (ResultSet rs = stmt.executeQuery())
      {
        while (rs.next())
        {
          String name = rs.getString("TABLESPACE_NAME");
          int tsBlockSize = rs.getInt("BLOCK_SIZE");
          long usedMb = rs.getLong("USED_MB");
          if (blockSize > 0 && tsBlockSize != blockSize)
          {
            errors.add(MessageBundle.getMessage(PrGdMsgID.TABLESPACE_BLOCK_SIZE_MISMATCH, true, name,
                                                tsBlockSize, blockSize));
            continue;
          }
          ddlList.add(buildDdl(name, tsBlockSize, usedMb));
        }
      }
    }
    Trace.out("%d tablespace statements, %d errors", ddlList.size(), errors.size());
    return new TablespaceDdlResult(new TablespaceDdlDetails(ddlList, errors));
  }

  private String buildDdl(String name, int tsBlockSize, long usedMb) throws InvalidArgsException
  {
    long extendMb = (extendSizeMb > 0) ? extendSizeMb : DEFAULT_EXTEND_MB;
    long sizeMb = Math.max(usedMb, extendMb);
    StringBuilder ddl = new StringBuilder("CREATE ").append(bigfile ? "BIGFILE " : "")
      .append("TABLESPACE ").append(DbSql.quoteIdentifier(name)).append(" DATAFILE ");
    long maxFileMb = bigfile ? sizeMb : Math.max(1L, MAX_SMALLFILE_BLOCKS * tsBlockSize / MB - 1);
    long left = sizeMb;
    boolean first = true;
    do
    {
      long fileMb = Math.min(left, maxFileMb);
      ddl.append(first ? "" : ", ").append("SIZE ").append(fileMb).append("M AUTOEXTEND ON NEXT ")
         .append(extendMb).append("M MAXSIZE UNLIMITED");
      left -= fileMb;
      first = false;
    }
    while (left > 0);
    return ddl.append(";").toString();
  }
}
