/*
 * Builds a DELETE to "/replicats/{processName}", the path that CreateParallelReplicatRequest posts
 * to. body() is not overridden.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Removes a Replicat process.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class DeleteReplicatRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  private final String processName;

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
    // The process name passes through segment under the label "processName" and is the only part
    // of the request that varies.
    return "/replicats/" + segment("processName", processName);
  }

  @Override
  public Class<Void> responseType()
  {
    // Void.class matches the Void type argument.
    return Void.class;
  }
}
