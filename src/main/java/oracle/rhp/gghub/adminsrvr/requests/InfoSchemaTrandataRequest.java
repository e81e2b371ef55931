/*
 * Builds a POST to "/connections/{name}/trandata/schema", the method and path of the add and
 * delete schema requests, with InfoSchemaTrandataDetails as the body. It reads the reply as
 * SchemaTrandataDetails, which lists schemas, each with a name and a count of prepared tables.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.adminsrvr.model.InfoSchemaTrandataDetails;
import oracle.rhp.gghub.adminsrvr.model.SchemaTrandataDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Reads the schema-level supplemental logging of a schema in the database that the connection
 * reaches.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class InfoSchemaTrandataRequest extends RestRequest<SchemaTrandataDetails>
{
  private final AdminServer adminServer;

  private final Connection connection;

  private final InfoSchemaTrandataDetails infoSchemaTrandataDetails;

  @Override
  public Microservice service()
  {
    return adminServer;
  }

  @Override
  public Method method()
  {
    return Method.POST;
  }

  @Override
  public String path() throws InvalidArgsException
  {
    String connectionName = require("connection", connection).getConnectionName();
    // The connection comes back from require, and its name passes through segment; no schema name
    // appears in the path.
    return "/connections/" + segment("connection", connectionName) + "/trandata/schema";
  }

  @Override
  public Object body()
  {
    return infoSchemaTrandataDetails;
  }

  @Override
  public Class<SchemaTrandataDetails> responseType()
  {
    // The response type matches the type argument of RestRequest<SchemaTrandataDetails>.
    return SchemaTrandataDetails.class;
  }
}
