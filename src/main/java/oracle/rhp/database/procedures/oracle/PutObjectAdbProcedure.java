/*
 * Uploads a file from a directory object to an object storage URI with one DBMS_CLOUD.PUT_OBJECT
 * call. validate requires the URI, the directory and the file. bind fills the four named arguments
 * in order.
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
 * Copies a file of a directory object to object storage (DBMS_CLOUD.PUT_OBJECT). Without a
 * credential the URI must be a pre-authenticated request.
 */
@Getter
@Builder
public class PutObjectAdbProcedure extends DbProcedure<Void>
{
  /**
   * Optional: not checked by validate and bound even when null.
   */
  private final String credentialName;
  private final String objectUri;
  private final String directoryName;
  private final String fileName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(objectUri, "objectUri", getOperationName());
    DbSql.require(directoryName, "directoryName", getOperationName());
    // Unlike credentialName, the file name is required, since PUT_OBJECT must read a specific file
    // from the directory.
    DbSql.require(fileName, "fileName", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    return "BEGIN DBMS_CLOUD.PUT_OBJECT(credential_name => ?, object_uri => ?, directory_name => ?,"
      + " file_name => ?); END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    DbSql.bind(stmt, 1, credentialName);
    DbSql.bind(stmt, 2, objectUri);
    // Only the directory name goes through normalizeName; the file name is bound exactly as given.
    DbSql.bind(stmt, 3, DbSql.normalizeName(directoryName));
    DbSql.bind(stmt, 4, fileName);
  }
}
