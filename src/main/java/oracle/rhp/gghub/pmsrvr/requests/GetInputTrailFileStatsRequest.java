/*
 * Describes a GET to one deployment's metrics service for the input-trail statistics of one
 * process. Callers fill pmServer and processName through the builder, and RestClient sends the
 * request and reads the answer as InputTrailFileStats.
 */
package oracle.rhp.gghub.pmsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;
import oracle.rhp.gghub.pmsrvr.http.PMServer;
import oracle.rhp.gghub.pmsrvr.model.InputTrailFileStats;

/**
 * Reads the statistics of the trail files that a process reads.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class GetInputTrailFileStatsRequest extends RestRequest<InputTrailFileStats>
{
  private final PMServer pmServer;

  private final String processName;

  @Override
  public Microservice service()
  {
    return pmServer;
  }

  @Override
  public Method method()
  {
    return Method.GET;
  }

  @Override
  public String path() throws InvalidArgsException
  {
    // The builder does not check processName, so a missing name shows up only here, as
    // InvalidArgsException from segment. A plain name such as EXT1 gives /mpoints/EXT1/trailInput
    // below the PMServer path.
    return "/mpoints/" + segment("processName", processName) + "/trailInput";
  }

  @Override
  public Class<InputTrailFileStats> responseType()
  {
    return InputTrailFileStats.class;
  }
}
