package oracle.rhp.gghub.adminsrvr.model;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Getter;

/**
 * The parameters of an Extract process. The administration service takes them as the lines of
 * the parameter file of the process, which toLines() writes: the group, the credentials, the
 * trail, the options, then one TABLE line per included table and one TABLEEXCLUDE line per
 * excluded table. A part that is not set writes no line.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class ExtractConfiguration
{
  private final Extract extract;
  private final UserIdAlias userIdAlias;
  private final ExtractTrail extractTrail;
  private final ReportCount reportCount;
  private final WarnLongTrans warnLongTrans;
  private final TranlogOptions tranlogOptions;
  private final FeatureGroup featureGroup;
  private final Ddl ddl;
  private final DdlOptions ddlOptions;
  private final FetchOptions fetchOptions;
  private final StatOptions statOptions;
  private final List<IncludeTable> includeTables;
  private final List<ExcludeTable> excludeTables;

  /** The lines of the parameter file, as the JSON of the configuration. */
  @JsonValue
  public List<String> toLines()
  {
    List<String> lines = new ArrayList<String>();
    if (extract != null)
    {
      lines.add("EXTRACT " + extract.getGroupName());
    }
    if (userIdAlias != null)
    {
      lines.add(userIdAlias.toLine());
    }
    if (extractTrail != null && extractTrail.getFileNames() != null)
    {
      for (String trail : extractTrail.getFileNames())
      {
        lines.add("EXTTRAIL " + trail);
      }
    }
    if (reportCount != null)
    {
      lines.add(reportCount.toLine());
    }
    if (warnLongTrans != null)
    {
      lines.add("WARNLONGTRANS " + warnLongTrans.getDuration()
                + (warnLongTrans.getCheckInterval() != null
                   ? ", CHECKINTERVAL " + warnLongTrans.getCheckInterval() : ""));
    }
    if (tranlogOptions != null)
    {
      lines.addAll(tranlogOptions.toLines());
    }
    if (featureGroup != null && featureGroup.getFeatureGroup() != null)
    {
      lines.add("FEATURE_GROUP " + featureGroup.getFeatureGroup());
    }
    if (ddl != null)
    {
      String line = ddl.toLine();
      if (line != null)
      {
        lines.add(line);
      }
    }
    if (ddlOptions != null)
    {
      lines.add(ddlOptions.toLine());
    }
    if (fetchOptions != null)
    {
      lines.add(fetchOptions.toLine());
    }
    if (statOptions != null && statOptions.getReportFetch() != null)
    {
      lines.add("STATOPTIONS " + statOptions.getReportFetch());
    }
    if (includeTables != null)
    {
      for (IncludeTable t : includeTables)
      {
        lines.add("TABLE " + qualified(t.getContainer(), t.getSchema(), t.getTable()) + ";");
      }
    }
    if (excludeTables != null)
    {
      for (ExcludeTable t : excludeTables)
      {
        lines.add("TABLEEXCLUDE " + qualified(t.getContainer(), t.getSchema(), t.getTable()) + ";");
      }
    }
    return lines;
  }

  /** "container.schema.table", or "schema.table" without a container. */
  static String qualified(String container, String schema, String table)
  {
    return (container != null ? container + "." : "") + schema + "." + table;
  }

  /** The group name of the process. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class Extract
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

    String toLine()
    {
      return "USERIDALIAS " + alias + (domain != null ? " DOMAIN " + domain : "");
    }
  }

  /** The trails that the process writes. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class ExtractTrail
  {
    private final List<String> fileNames;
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

    String toLine()
    {
      return "REPORTCOUNT EVERY " + every + " " + units + (rate ? ", RATE" : "");
    }
  }

  /** When an open transaction counts as long and how often that is checked, e.g. "1H", "5M". */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class WarnLongTrans
  {
    private final String duration;
    private final String checkInterval;
  }

  /** The feature group of procedural replication. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class FeatureGroup
  {
    private final String featureGroup;
  }

  /** A table to capture; "*" as table name takes the whole schema. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class IncludeTable
  {
    private final String container;
    private final String schema;
    private final String table;
  }

  /** A table not to capture. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class ExcludeTable
  {
    private final String container;
    private final String schema;
    private final String table;

    @Override
    public String toString()
    {
      return qualified(container, schema, table);
    }
  }

  /** The options of reading the redo. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class TranlogOptions
  {
    /** How much memory and parallelism the capture uses. */
    public enum PerformanceProfile
    {
      HIGH, MEDIUM, LOW;

      /** The profile with this name in any case, null for none. */
      public static PerformanceProfile getEnumMember(String value)
      {
        for (PerformanceProfile p : values())
        {
          if (p.name().equalsIgnoreCase(value != null ? value.trim() : null))
          {
            return p;
          }
        }
        return null;
      }
    }

    private final PerformanceProfile performanceProfile;
    private final LogMiningParameters logMiningParameters;
    private final String timeZone;
    private final EnableProceduralReplication enableProceduralReplication;

    List<String> toLines()
    {
      List<String> lines = new ArrayList<String>();
      if (logMiningParameters != null && logMiningParameters.getParallelism() != null)
      {
        lines.add("TRANLOGOPTIONS INTEGRATEDPARAMS (parallelism "
                  + logMiningParameters.getParallelism() + ")");
      }
      if (performanceProfile != null)
      {
        lines.add("TRANLOGOPTIONS PERFORMANCEPROFILE " + performanceProfile);
      }
      if (timeZone != null)
      {
        lines.add("TRANLOGOPTIONS SOURCE_DB_TIMEZONE " + timeZone);
      }
      if (enableProceduralReplication != null)
      {
        lines.add("TRANLOGOPTIONS ENABLE_PROCEDURAL_REPLICATION Y");
      }
      return lines;
    }

    /** The parameters of the log mining server. */
    @Getter
    @lombok.Builder(builderClassName = "Builder")
    public static class LogMiningParameters
    {
      private final Integer parallelism;
    }

    /** Present to capture procedural calls too. */
    @lombok.Builder(builderClassName = "Builder")
    public static class EnableProceduralReplication
    {
    }
  }

  /** Which DDL the process captures. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class Ddl
  {
    private final List<Clause> clauses;
    private final List<ExcludeTable> excludeObjNames;

    /** The DDL line, null when no clause has a type and DDL is not captured. */
    String toLine()
    {
      StringBuilder sb = new StringBuilder("DDL");
      boolean isAny = false;
      if (clauses != null)
      {
        for (Clause c : clauses)
        {
          if (c != null && c.getType() != null)
          {
            sb.append(' ').append(c.getType());
            if (c.getScope() != null)
            {
              sb.append(' ').append(c.getScope());
            }
            isAny = true;
          }
        }
      }
      if (!isAny)
      {
        return null;
      }
      if (excludeObjNames != null)
      {
        for (ExcludeTable t : excludeObjNames)
        {
          sb.append(" EXCLUDE OBJNAME ").append(t);
        }
      }
      return sb.toString();
    }

    /** One INCLUDE or EXCLUDE clause of the DDL parameter. */
    @Getter
    @lombok.Builder(builderClassName = "Builder")
    public static class Clause
    {
      public enum Type
      {
        INCLUDE, EXCLUDE
      }

      public enum Scope
      {
        MAPPED, UNMAPPED, OTHER, ALL
      }

      private final Type type;
      private final Scope scope;
    }
  }

  /** The options of capturing DDL. */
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

    String toLine()
    {
      return "DDLOPTIONS " + (report != null ? report : Report.NOREPORT)
             + (Boolean.TRUE.equals(captureGlobalTempTable) ? " CAPTUREGLOBALTEMPTABLE" : "");
    }
  }

  /** How the process fetches column values that the redo lacks. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class FetchOptions
  {
    public enum Snapshot
    {
      USESNAPSHOT, NOUSESNAPSHOT
    }

    public enum LatestVersion
    {
      USELATESTVERSION, NOUSELATESTVERSION
    }

    public enum MissingRow
    {
      REPORT, IGNORE, ABEND
    }

    private final Snapshot snapshot;
    private final LatestVersion latestVersion;
    private final MissingRow missingRow;

    String toLine()
    {
      List<String> parts = new ArrayList<String>();
      if (snapshot != null)
      {
        parts.add(snapshot.toString());
      }
      if (latestVersion != null)
      {
        parts.add(latestVersion.toString());
      }
      if (missingRow != null)
      {
        parts.add("MISSINGROW " + missingRow);
      }
      return "FETCHOPTIONS " + String.join(", ", parts);
    }
  }

  /** The statistics that the process reports. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class StatOptions
  {
    public enum ReportFetch
    {
      REPORTFETCH, NOREPORTFETCH
    }

    private final ReportFetch reportFetch;
  }
}
