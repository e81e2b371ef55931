package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The kinds of process of a deployment. */
public enum ProcessType
{
  @JsonProperty("extract") EXTRACT,
  @JsonProperty("replicat") REPLICAT
}
