/*
 * Builds a POST to the administration service that turns on procedural supplemental logging
 * through one connection: the connection gives the path, the details object is the body, and no
 * result object comes back.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.AddProcedureTrandataDetails;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Enables supplemental logging for procedural replication in the database that the connection
 * reaches.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class AddProcedureTrandataRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  private final Connection connection;

  private final AddProcedureTrandataDetails addProcedureTrandataDetails;

  /**
   * Every request goes to the AdminServer given to the builder.
   */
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
    // require, labelled "connection", returns the connection; only its name, passed through
    // segment, enters the path between "/connections/" and "/trandata/procedure".
    String connectionName = require("connection", connection).getConnectionName();
    return "/connections/" + segment("connection", connectionName) + "/trandata/procedure";
  }

  @Override
  public Object body()
  {
    return addProcedureTrandataDetails;
  }

  @Override
  public Class<Void> responseType()
  {
    return Void.class;
  }
}
