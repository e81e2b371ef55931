/*
 * Builds a DELETE to "/connections/{name}/tables/heartbeat", the path that
 * CreateHeartbeatTableRequest posts to. It carries no details of its own.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Drops the heartbeat table of the database that the connection reaches.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class DeleteHeartbeatTableRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  /**
   * Only its connection name is used; it picks the database whose heartbeat table is dropped.
   */
  private final Connection connection;

  @Override
  public Microservice service()
  {
    return adminServer;
  }

  @Override
  public Method method()
  {
    return Method.DELETE;
  }

  @Override
  public String path() throws InvalidArgsException
  {
    // require, labelled "connection", returns the connection. Its name then passes through segment
    // and fills the middle of the path.
    String connectionName = require("connection", connection).getConnectionName();
    return "/connections/" + segment("connection", connectionName) + "/tables/heartbeat";
  }

  @Override
  public Class<Void> responseType()
  {
    return Void.class;
  }
}
