/*
 * Builds a DELETE to "/credentials/{domain}/{alias}", the path that CreateAliasRequest posts to.
 * body() is not overridden, so the base class supplies it.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Removes a credential alias from the credential store of the deployment.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class DeleteAliasRequest extends RestRequest<Void>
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
    return Method.DELETE;
  }

  @Override
  public String path() throws InvalidArgsException
  {
    // Domain and alias each pass through segment under their own label, and one slash joins them;
    // both are needed to name the alias.
    return "/credentials/" + segment("domain", domain) + "/" + segment("alias", alias);
  }

  @Override
  public Class<Void> responseType()
  {
    return Void.class;
  }
}
