/*
 * Makes one of two calls on a directory object, chosen by the flags. validate, getCallStatement
 * and bind all test isAttach first, so all three always agree on the branch. When attaching, the
 * block binds the file system name, its location, the directory and a fixed description. When
 * checking, it binds the directory and a generated file name, twice each.
 */
package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.resources.PrGdMsgID;

/**
 * Manages the file storage of an Autonomous Database directory: with isAttach it attaches the
 * file system at fsLocation (host:path) to directory object dirName
 * (DBMS_CLOUD_ADMIN.ATTACH_FILE_SYSTEM); with isValid it checks that the database can write to
 * dirName, by writing and removing a test file.
 */
@Getter
@Builder
public class ManageAdbFileSystemProcedure extends DbProcedure<Void>
{
  private final boolean isAttach;
  private final boolean isValid;
  private final String fsName;
  private final String fsLocation;
  private final String dirName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(dirName, "dirName", getOperationName());
    // isAttach takes priority: if both flags are set, only the attach runs and isValid is ignored.
    if (isAttach)
    {
      DbSql.require(fsName, "fsName", getOperationName());
      DbSql.require(fsLocation, "fsLocation", getOperationName());
    }
    else if (!isValid)
    {
      // With neither flag set there is no call to make, so the arguments are rejected.
      throw DbSql.invalidArgs(PrGdMsgID.MISSING_ARGUMENT, "isAttach|isValid", getOperationName());
    }
  }

  @Override
  protected String getCallStatement()
  {
    if (isAttach)
    {
      return "BEGIN DBMS_CLOUD_ADMIN.ATTACH_FILE_SYSTEM(file_system_name => ?, file_system_location => ?,"
        + " directory_name => ?, description => ?); END;";
    }
    // The error handler closes the file before RAISE so no handle stays open. A successful check
    // removes its file, leaving the directory unchanged.
    return "DECLARE f UTL_FILE.FILE_TYPE; BEGIN f := UTL_FILE.FOPEN(?, ?, 'w');"
      + " UTL_FILE.PUT_LINE(f, 'write check'); UTL_FILE.FCLOSE(f); UTL_FILE.FREMOVE(?, ?);"
      + " EXCEPTION WHEN OTHERS THEN IF UTL_FILE.IS_OPEN(f) THEN UTL_FILE.FCLOSE(f); END IF; RAISE; END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    String directory = DbSql.normalizeName(dirName);
    if (isAttach)
    {
      DbSql.bind(stmt, 1, fsName);
      DbSql.bind(stmt, 2, fsLocation);
      DbSql.bind(stmt, 3, directory);
      DbSql.bind(stmt, 4, "attached for data migration");
      return;
    }
    // The millisecond timestamp keeps names apart between checks, e.g.
    // write_check_1700000000000.txt. Markers 1 and 3 take the directory, 2 and 4 the file.
    String checkFile = "write_check_" + System.currentTimeMillis() + ".txt";
    DbSql.bind(stmt, 1, directory);
    DbSql.bind(stmt, 2, checkFile);
    DbSql.bind(stmt, 3, directory);
    DbSql.bind(stmt, 4, checkFile);
  }
}
