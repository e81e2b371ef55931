/*
 * Describes a GET to one deployment's metrics service for the output-trail statistics of one
 * process. Callers fill pmServer and processName through the builder, and RestClient sends the
 * request and reads the answer as OutputTrailFileStats.
 */
package oracle.rhp.gghub.pmsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;
import oracle.rhp.gghub.pmsrvr.http.PMServer;
import oracle.rhp.gghub.pmsrvr.model.OutputTrailFileStats;

/**
 * Reads the statistics of the trail files that a process writes.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class GetOutputTrailFileStatsRequest extends RestRequest<OutputTrailFileStats>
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
    // InvalidArgsException from segment. A plain name such as EXT1 gives /mpoints/EXT1/trailOutput
    // below the PMServer path.
    return "/mpoints/" + segment("processName", processName) + "/trailOutput";
  }

  @Override
  public Class<OutputTrailFileStats> responseType()
  {
    return OutputTrailFileStats.class;
  }
}
