/*
 * Describes a GET for the heartbeat records of one process, addressed by a Connection and a
 * process name. GGHubClient.getGgProcessHeartbeatRecords sends it and fails when the answer holds
 * no GgProcessHeartbeatRecords.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.adminsrvr.model.GgProcessHeartbeatRecords;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Reads the heartbeat records that a process applied, from the database that the connection
 * reaches.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class RetrieveGgProcessHeartbeatRecordsRequest extends RestRequest<GgProcessHeartbeatRecords>
{
  private final AdminServer adminServer;

  /**
   * Only its connection name is used, and only when path() builds the URL.
   */
  private final Connection connection;

  private final String processName;

  @Override
  public Microservice service()
  {
    return adminServer;
  }

  @Override
  public Method method()
  {
    return Method.GET;
  }

  @Override
  public String path() throws InvalidArgsException
  {
    // The name is read from the connection, not stored. A connection named SRC and a process REP1
    // (as their segments) give /connections/SRC/tables/heartbeat/REP1.
    String connectionName = require("connection", connection).getConnectionName();
    return "/connections/" + segment("connection", connectionName) + "/tables/heartbeat/"
           + segment("processName", processName);
  }

  @Override
  public Class<GgProcessHeartbeatRecords> responseType()
  {
    return GgProcessHeartbeatRecords.class;
  }
}
