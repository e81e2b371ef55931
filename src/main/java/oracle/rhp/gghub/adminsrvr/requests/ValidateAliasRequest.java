/*
 * Describes a GET on the validate URL of a credential alias. GGHubClient.validateAlias reads no
 * details from the answer, so only the HTTP status decides success.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Checks that the credentials of an alias log in to their database.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class ValidateAliasRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  private final String domain;

  private final String alias;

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
    // The domain comes first, then the alias, each through segment: domain DOM and alias A1 give
    // /credentials/DOM/A1/validate.
    return "/credentials/" + segment("domain", domain) + "/" + segment("alias", alias)
           + "/validate";
  }

  @Override
  public Class<Void> responseType()
  {
    return Void.class;
  }
}
