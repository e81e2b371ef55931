package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;

/**
 * Uploads a dump file of a directory object to object storage through a pre-authenticated request
 * URL (objectParUrl followed by fileName), reading it as a BFILE and sending it with an HTTP PUT
 * of UTL_HTTP, for databases without the cloud object storage client. sslWallet is the directory
 * of the wallet that trusts the object storage certificate; proxy, when set, is the HTTP proxy
 * (host:port) to go through.
 */
@Getter
@Builder
public class PutDataPumpDumpProcedure extends DbProcedure<Void>
{
  private final String fileName;
  private final String sslWallet;
  private final String directoryName;
  private final String proxy;
  private final String objectParUrl;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(fileName, "fileName", getOperationName());
    DbSql.require(directoryName, "directoryName", getOperationName());
    DbSql.require(objectParUrl, "objectParUrl", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    return "DECLARE url VARCHAR2(4000) := ?; dir VARCHAR2(128) := ?; fname VARCHAR2(4000) := ?;"
      + " wallet VARCHAR2(4000) := ?; prx VARCHAR2(4000) := ?;"
      + " req UTL_HTTP.REQ; resp UTL_HTTP.RESP; src BFILE; len NUMBER; pos NUMBER := 1;"
      + " amt BINARY_INTEGER; buf RAW(32767); status PLS_INTEGER; reason VARCHAR2(256);"
      + " BEGIN"
      + " IF wallet IS NOT NULL THEN UTL_HTTP.SET_WALLET('file:' || wallet); END IF;"
      + " IF prx IS NOT NULL THEN UTL_HTTP.SET_PROXY(prx); END IF;"
      + " src := BFILENAME(dir, fname);"
      + " DBMS_LOB.FILEOPEN(src, DBMS_LOB.FILE_READONLY);"
      + " len := DBMS_LOB.GETLENGTH(src);"
      + " req := UTL_HTTP.BEGIN_REQUEST(url, 'PUT', 'HTTP/1.1');"
      + " UTL_HTTP.SET_HEADER(req, 'Content-Length', TO_CHAR(len));"
      + " WHILE pos <= len LOOP"
      + " amt := LEAST(32767, len - pos + 1);"
      + " DBMS_LOB.READ(src, amt, pos, buf);"
      + " UTL_HTTP.WRITE_RAW(req, buf);"
      + " pos := pos + amt;"
      + " END LOOP;"
      + " DBMS_LOB.FILECLOSE(src);"
      + " resp := UTL_HTTP.GET_RESPONSE(req);"
      + " status := resp.status_code; reason := resp.reason_phrase;"
      + " UTL_HTTP.END_RESPONSE(resp);"
      + " IF status NOT BETWEEN 200 AND 299 THEN"
      + " RAISE_APPLICATION_ERROR(-20001, 'HTTP ' || status || ' ' || reason);"
      + " END IF;"
      + " EXCEPTION WHEN OTHERS THEN"
      + " BEGIN IF src IS NOT NULL AND DBMS_LOB.FILEISOPEN(src) = 1 THEN DBMS_LOB.FILECLOSE(src); END IF;"
      + " EXCEPTION WHEN OTHERS THEN NULL; END;"
      + " BEGIN UTL_HTTP.END_RESPONSE(resp); EXCEPTION WHEN OTHERS THEN NULL; END;"
      + " BEGIN UTL_HTTP.END_REQUEST(req); EXCEPTION WHEN OTHERS THEN NULL; END;"
      + " RAISE;"
      + " END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    DbSql.bind(stmt, 1, objectParUrl + fileName);
    DbSql.bind(stmt, 2, DbSql.normalizeName(directoryName));
    DbSql.bind(stmt, 3, fileName);
    DbSql.bind(stmt, 4, sslWallet);
    DbSql.bind(stmt, 5, proxy);
  }

  /**
   * Names the file only; the URL holds the access key of the request.
   */
  @Override
  public String getOperationName()
  {
    return "PutDataPumpDumpProcedure(" + fileName + ")";
  }
}
