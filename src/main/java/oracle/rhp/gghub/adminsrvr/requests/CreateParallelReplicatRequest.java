/*
 * Builds a POST to "/replicats/{processName}" with the creation details as the body.
 * DeleteReplicatRequest sends DELETE to the same path.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.CreateParallelReplicatDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Creates a parallel Replicat process.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class CreateParallelReplicatRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  /**
   * Name of the Replicat, put into the path through segment under the label "processName".
   */
  private final String processName;

  private final CreateParallelReplicatDetails createParallelReplicatDetails;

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
    return "/replicats/" + segment("processName", processName);
  }

  /**
   * Returns the details unchanged so they are sent as the body.
   */
  @Override
  public Object body()
  {
    return createParallelReplicatDetails;
  }

  /**
   * Void.class matches the Void type argument, so the call yields no result object.
   */
  @Override
  public Class<Void> responseType()
  {
    return Void.class;
  }
}
