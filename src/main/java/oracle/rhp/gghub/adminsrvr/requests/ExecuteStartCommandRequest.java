/*
 * Builds a POST to the fixed path "/commands/execute" with the start details as the body. The
 * kill, stop and purge requests post to that same path and differ only in their body.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ExecuteStartCommandDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Starts a process. The command runs in the administration service of the deployment.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class ExecuteStartCommandRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  private final ExecuteStartCommandDetails executeStartCommandDetails;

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
    // The fixed path does not use the details. They pass through require under their own label
    // anyway, and require's return value is discarded.
    require("executeStartCommandDetails", executeStartCommandDetails);
    return "/commands/execute";
  }

  @Override
  public Object body()
  {
    return executeStartCommandDetails;
  }

  @Override
  public Class<Void> responseType()
  {
    return Void.class;
  }
}
