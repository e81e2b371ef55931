/*
 * Builds a POST to "/config/profiles/{profileName}" that carries the AutoStartProfile as its body.
 * DeleteAutoStartProfileRequest sends DELETE to the same path.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.AutoStartProfile;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Creates a profile of automatic start and restart settings for processes.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class CreateAutoStartProfileRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  /**
   * The only path parameter, passed through segment under the label "profileName".
   */
  private final String profileName;

  private final AutoStartProfile autoStartProfile;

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
    return "/config/profiles/" + segment("profileName", profileName);
  }

  @Override
  public Object body()
  {
    return autoStartProfile;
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
