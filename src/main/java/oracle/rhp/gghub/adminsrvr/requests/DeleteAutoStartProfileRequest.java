/*
 * Builds a DELETE to "/config/profiles/{profileName}", the path that CreateAutoStartProfileRequest
 * posts to. body() is not overridden, so the base class supplies it.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Removes a profile of automatic start and restart settings.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class DeleteAutoStartProfileRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  private final String profileName;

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
    // The profile name is the only input; it passes through segment under the label "profileName".
    return "/config/profiles/" + segment("profileName", profileName);
  }

  @Override
  public Class<Void> responseType()
  {
    // Void.class matches the Void type argument.
    return Void.class;
  }
}
