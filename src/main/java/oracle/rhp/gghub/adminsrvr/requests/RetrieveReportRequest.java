/*
 * Describes the GET of one named report of an Extract or Replicat, with processType choosing the
 * URL family. GGHubClient.getReport sends it and expects a Report back.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ProcessType;
import oracle.rhp.gghub.adminsrvr.model.Report;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Reads one report of an Extract or Replicat process.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class RetrieveReportRequest extends RestRequest<Report>
{
  private final AdminServer adminServer;

  private final String processName;

  private final String reportName;

  private final ProcessType processType;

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
    // The enum is compared by identity: EXTRACT selects /extracts/, and every other value selects
    // /replicats/. So process EXT1 and report R1 (as segments) give
    // /extracts/EXT1/info/reports/R1.
    String kind = (require("processType", processType) == ProcessType.EXTRACT)
                  ? "/extracts/" : "/replicats/";
    return kind + segment("processName", processName) + "/info/reports/"
           + segment("reportName", reportName);
  }

  @Override
  public Class<Report> responseType()
  {
    return Report.class;
  }
}
