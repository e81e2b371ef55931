package oracle.rhp.gghub.adminsrvr.model;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Getter;

/**
 * The parameters of a Replicat process. The administration service takes them as the lines of
 * the parameter file of the process, which toLines() writes: the group, the credentials, the
 * options, then one MAP line per table map. A part that is not set writes no line.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class ReplicatConfiguration
{
  private final Replicat replicat;
  private final UserIdAlias userIdAlias;
  private final ReportCount reportCount;
  private final MapParallelism mapParallelism;
  private final ApplyParallelism applyParallelism;
  private final MinApplyParallelism minApplyParallelism;
  private final MaxApplyParallelism maxApplyParallelism;
  private final BatchSql batchSql;
  private final DbOptions dbOptions;
  private final DefereRefConst deferRefConst;
  private final SplitTransRec splitTransRec;
  private final DdlOptions ddlOptions;
  private final FeatureGroup featureGroup;
  private final List<TableMap> tableMaps;

  /** The lines of the parameter file, as the JSON of the configuration. */
  @JsonValue
  public List<String> toLines()
  {
    List<String> lines = new ArrayList<String>();
    if (replicat != null)
    {
      lines.add("REPLICAT " + replicat.getGroupName());
    }
    if (userIdAlias != null)
    {
      lines.add("USERIDALIAS " + userIdAlias.getAlias()
                + (userIdAlias.getDomain() != null ? " DOMAIN " + userIdAlias.getDomain() : ""));
    }
    if (reportCount != null)
    {
      lines.add("REPORTCOUNT EVERY " + reportCount.getEvery() + " " + reportCount.getUnits()
                + (reportCount.isRate() ? ", RATE" : ""));
    }
    if (mapParallelism != null && mapParallelism.getValue() != null)
    {
      lines.add("MAP_PARALLELISM " + mapParallelism.getValue());
    }
    if (applyParallelism != null && applyParallelism.getValue() != null)
    {
      lines.add("APPLY_PARALLELISM " + applyParallelism.getValue());
    }
    if (minApplyParallelism != null && minApplyParallelism.getValue() != null)
    {
      lines.add("MIN_APPLY_PARALLELISM " + minApplyParallelism.getValue());
    }
    if (maxApplyParallelism != null && maxApplyParallelism.getValue() != null)
    {
      lines.add("MAX_APPLY_PARALLELISM " + maxApplyParallelism.getValue());
    }
    if (batchSql != null)
    {
      lines.add("BATCHSQL");
    }
    if (dbOptions != null && dbOptions.isEnableInstantiationFiltering())
    {
      lines.add("DBOPTIONS ENABLE_INSTANTIATION_FILTERING");
    }
    if (deferRefConst != null)
    {
      lines.add("DBOPTIONS DEFERREFCONST");
    }
    if (splitTransRec != null && splitTransRec.getSize() != null)
    {
      lines.add("SPLIT_TRANS_RECS " + splitTransRec.getSize());
    }
    if (ddlOptions != null)
    {
      lines.add("DDLOPTIONS " + (ddlOptions.getReport() != null ? ddlOptions.getReport()
                                                                : DdlOptions.Report.NOREPORT)
                + (Boolean.TRUE.equals(ddlOptions.getCaptureGlobalTempTable())
                   ? " CAPTUREGLOBALTEMPTABLE" : ""));
    }
    if (featureGroup != null && featureGroup.getFeatureGroup() != null)
    {
      lines.add("FEATURE_GROUP " + featureGroup.getFeatureGroup());
    }
    if (tableMaps != null)
    {
      for (TableMap m : tableMaps)
      {
        String source = ExtractConfiguration.qualified(m.getSourceContainer(), m.getSourceSchema(),
                                                       m.getSourceTable());
        String target = ExtractConfiguration.qualified(m.getTargetContainer(), m.getTargetSchema(),
                                                       m.getTargetTable());
        lines.add("MAP " + source + ", TARGET " + target + ";");
      }
    }
    return lines;
  }

  /** The group name of the process, at most five characters for a parallel Replicat. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class Replicat
  {
    private final String groupName;
  }

  /** The credentials that the process logs in with. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class UserIdAlias
  {
    private final String domain;
    private final String alias;
  }

  /** How often the process reports its record counts: every 15 minutes with rates by default. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class ReportCount
  {
    @lombok.Builder.Default
    private final int every = 15;

    @lombok.Builder.Default
    private final String units = "MINUTES";

    @lombok.Builder.Default
    private final boolean rate = true;
  }

  /** The number of mappers. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class MapParallelism
  {
    private final Integer value;
  }

  /** A fixed number of appliers. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class ApplyParallelism
  {
    private final Integer value;
  }

  /** The least number of appliers when their number adapts to the load. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class MinApplyParallelism
  {
    private final Integer value;
  }

  /** The largest number of appliers when their number adapts to the load. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class MaxApplyParallelism
  {
    private final Integer value;
  }

  /** Present to apply statements in batches. */
  @lombok.Builder(builderClassName = "Builder")
  public static class BatchSql
  {
  }

  /** Database options of the apply. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class DbOptions
  {
    /** True to skip changes older than the instantiation of each table. */
    private final boolean enableInstantiationFiltering;
  }

  /** Present to defer referential constraints until commit. */
  @lombok.Builder(builderClassName = "Builder")
  public static class DefereRefConst
  {
  }

  /** The number of records after which a large transaction is split. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class SplitTransRec
  {
    private final Long size;
  }

  /** The options of applying DDL. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class DdlOptions
  {
    public enum Report
    {
      REPORT, NOREPORT
    }

    private final Report report;
    private final Boolean captureGlobalTempTable;
  }

  /** The feature group of procedural replication. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class FeatureGroup
  {
    private final String featureGroup;
  }

  /** A map of source tables to target tables; "*" maps every table of the schema. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class TableMap
  {
    private final String sourceContainer;
    private final String sourceSchema;
    private final String sourceTable;
    private final String targetContainer;
    private final String targetSchema;
    private final String targetTable;
  }
}
