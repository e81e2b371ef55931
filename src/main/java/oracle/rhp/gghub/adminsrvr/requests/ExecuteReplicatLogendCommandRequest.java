/*
 * Builds a POST to "/replicats/{processName}/command" with the logend details as the body. The
 * other Execute requests post to "/commands/execute" instead, so here the process is named in the
 * path.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ExecuteReplicatLogendCommandDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Asks a Replicat process whether it has applied all of its trail.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class ExecuteReplicatLogendCommandRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  private final String processName;

  private final ExecuteReplicatLogendCommandDetails executeReplicatLogendCommandDetails;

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
    // The process name passes through segment under "processName" and picks the Replicat. Unlike
    // the kill, start, stop and purge requests, the details are not passed through require here.
    return "/replicats/" + segment("processName", processName) + "/command";
  }

  @Override
  public Object body()
  {
    return executeReplicatLogendCommandDetails;
  }

  @Override
  public Class<Void> responseType()
  {
    // Void.class matches the Void type argument, so the call yields no result object.
    return Void.class;
  }
}
