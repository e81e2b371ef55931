/*
 * Builds a POST to "/credentials/{domain}/{alias}" with the Credentials object as its body.
 * DeleteAliasRequest sends DELETE to the same path.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.Credentials;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Stores database credentials in the credential store of the deployment under a domain and an
 * alias.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class CreateAliasRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  private final String domain;

  private final String alias;

  /**
   * Serialized as the request body; the domain and alias come only from the path.
   */
  private final Credentials credentials;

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
    // Domain and alias each pass through segment under their own label, and a single slash joins
    // them.
    return "/credentials/" + segment("domain", domain) + "/" + segment("alias", alias);
  }

  @Override
  public Object body()
  {
    return credentials;
  }

  @Override
  public Class<Void> responseType()
  {
    return Void.class;
  }
}
