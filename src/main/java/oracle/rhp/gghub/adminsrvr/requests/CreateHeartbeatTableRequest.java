/*
 * Builds a POST to "/connections/{name}/tables/heartbeat" that creates the heartbeat table.
 * DeleteHeartbeatTableRequest sends DELETE to the same path with no details.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.adminsrvr.model.HeartBeatTableDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Creates the heartbeat table in the database that the connection reaches.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class CreateHeartbeatTableRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  private final Connection connection;

  /**
   * Sent unchanged as the body by body().
   */
  private final HeartBeatTableDetails heartbeatTableDetails;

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
    // require, labelled "connection", yields the connection, and its name rather than the object
    // forms the path. The table part of the path is fixed as "heartbeat".
    String connectionName = require("connection", connection).getConnectionName();
    return "/connections/" + segment("connection", connectionName) + "/tables/heartbeat";
  }

  @Override
  public Object body()
  {
    return heartbeatTableDetails;
  }

  /**
   * Void.class matches the Void type argument.
   */
  @Override
  public Class<Void> responseType()
  {
    return Void.class;
  }
}
