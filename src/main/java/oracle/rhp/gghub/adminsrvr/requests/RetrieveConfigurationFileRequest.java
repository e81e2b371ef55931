/*
 * Describes a GET of one configuration file on the administration service, which
 * GGHubClient.getConfigurationFile sends; the lombok builder sets both fields.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ConfigurationFile;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Reads a parameter file of the deployment, such as GLOBALS.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class RetrieveConfigurationFileRequest extends RestRequest<ConfigurationFile>
{
  private final AdminServer adminServer;

  private final String fileName;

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
    // The path is relative to the service: GGHubClient.pathOf puts service().getBasePath() in
    // front of it for messages. A fileName whose segment is GLOBALS gives
    // /configuration/files/GLOBALS.
    return "/configuration/files/" + segment("fileName", fileName);
  }

  @Override
  public Class<ConfigurationFile> responseType()
  {
    return ConfigurationFile.class;
  }
}
