/*
 * Builds a POST to "/configuration/files/{file}" with a CreateConfigurationFileDetails body; the
 * file name is taken from the path only.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.CreateConfigurationFileDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Writes a parameter file of the deployment, such as GLOBALS.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class CreateConfigurationFileRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  /**
   * Name of the file to write; path() passes it through segment under the label "file".
   */
  private final String file;

  private final CreateConfigurationFileDetails createConfigurationFileDetails;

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
    // segment is applied to the whole file name, which fills a single path component.
    return "/configuration/files/" + segment("file", file);
  }

  /**
   * Returns the details unchanged for the base class to send as the body.
   */
  @Override
  public Object body()
  {
    return createConfigurationFileDetails;
  }

  @Override
  public Class<Void> responseType()
  {
    return Void.class;
  }
}
