package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;

/**
 * Downloads a dump file from object storage through a pre-authenticated request URL into the
 * directory of a directory object, with UTL_HTTP and UTL_FILE, for databases without the cloud
 * object storage client. The file keeps the last part of the URL path as its name. sslWallet is
 * the directory of the wallet that trusts the object storage certificate; proxy, when set, is the
 * HTTP proxy (host:port) to go through.
 */
@Getter
@Builder
public class GetDataPumpDumpProcedure extends DbProcedure<Void>
{
  private final String sslWallet;
  private final String directoryName;
  private final String proxy;
  private final String objectParUrl;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(directoryName, "directoryName", getOperationName());
    DbSql.require(objectParUrl, "objectParUrl", getOperationName());
    DbSql.require(getFileName(), "fileName", getOperationName());
  }

  /**
   * The last part of the URL path, without the query.
   */
  public String getFileName()
  {
    String path = objectParUrl.split("\\?", 2)[0];
    return path.substring(path.lastIndexOf('/') + 1);
  }

  @Override
  protected String getCallStatement()
  {
    return "DECLARE url VARCHAR2(4000) := ?; dir VARCHAR2(128) := ?; fname VARCHAR2(4000) := ?;"
      + " wallet VARCHAR2(4000) := ?; prx VARCHAR2(4000) := ?;"
      + " req UTL_HTTP.REQ; resp UTL_HTTP.RESP; f UTL_FILE.FILE_TYPE; buf RAW(32767);"
      + " BEGIN"
      + " IF wallet IS NOT NULL THEN UTL_HTTP.SET_WALLET('file:' || wallet); END IF;"
      + " IF prx IS NOT NULL THEN UTL_HTTP.SET_PROXY(prx); END IF;"
      + " req := UTL_HTTP.BEGIN_REQUEST(url, 'GET', 'HTTP/1.1');"
      + " resp := UTL_HTTP.GET_RESPONSE(req);"
      + " IF resp.status_code <> 200 THEN"
      + " UTL_HTTP.END_RESPONSE(resp);"
      + " RAISE_APPLICATION_ERROR(-20001, 'HTTP ' || resp.status_code || ' ' || resp.reason_phrase);"
      + " END IF;"
      + " f := UTL_FILE.FOPEN(dir, fname, 'wb', 32767);"
      + " BEGIN LOOP UTL_HTTP.READ_RAW(resp, buf, 32767); UTL_FILE.PUT_RAW(f, buf, TRUE); END LOOP;"
      + " EXCEPTION WHEN UTL_HTTP.END_OF_BODY THEN UTL_HTTP.END_RESPONSE(resp); END;"
      + " UTL_FILE.FCLOSE(f);"
      + " EXCEPTION WHEN OTHERS THEN"
      + " IF UTL_FILE.IS_OPEN(f) THEN BEGIN UTL_FILE.FCLOSE(f); EXCEPTION WHEN OTHERS THEN NULL; END; END IF;"
      + " BEGIN UTL_HTTP.END_RESPONSE(resp); EXCEPTION WHEN OTHERS THEN NULL; END;"
      + " RAISE;"
      + " END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    DbSql.bind(stmt, 1, objectParUrl);
    DbSql.bind(stmt, 2, DbSql.normalizeName(directoryName));
    DbSql.bind(stmt, 3, getFileName());
    DbSql.bind(stmt, 4, sslWallet);
    DbSql.bind(stmt, 5, proxy);
  }

  /**
   * The call with the URL, which holds the access key of the request, left out.
   */
  @Override
  public String getOperationName()
  {
    return "GetDataPumpDumpProcedure(" + directoryName + ")";
  }
}
