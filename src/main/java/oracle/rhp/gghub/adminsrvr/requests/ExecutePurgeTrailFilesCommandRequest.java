/*
 * Builds a POST to the fixed path "/commands/execute" with the purge details as the body. The
 * kill, start and stop requests post to that same path, so only the body type tells them apart.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ExecutePurgeTrailFilesCommandDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Purges trail files. The command runs in the administration service of the deployment.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class ExecutePurgeTrailFilesCommandRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  /**
   * The whole command sent as the body; nothing in the path says which trail files are meant.
   */
  private final ExecutePurgeTrailFilesCommandDetails executePurgeTrailFilesCommandDetails;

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
    require("executePurgeTrailFilesCommandDetails", executePurgeTrailFilesCommandDetails);
    return "/commands/execute";
  }

  @Override
  public Object body()
  {
    return executePurgeTrailFilesCommandDetails;
  }

  @Override
  public Class<Void> responseType()
  {
    return Void.class;
  }
}
