// Stand-in for the host cluster stack: the migration payload (JSON) of a database migration job, with its nested settings.
package oracle.cluster.gridhome.apis.actions.database;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Builder;
import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

@Getter
@Builder(builderClassName = "Builder", toBuilder = true)
@Jacksonized
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ZdmPayload
{
  public enum DataTransferMediumLogical
  {
  }

  public enum MigrationType
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class BastionDetails
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Database
  {
    @Getter
    @Builder(builderClassName = "Builder", toBuilder = true)
    @Jacksonized
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Environment
    {
      public enum DbType
      {
      }

      public enum Name
      {
      }

    }

  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class DatabaseConnectionDetails
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class DatabaseObject
  {
    public enum ObjectType
    {
    }

  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class DatapumpSettings
  {
    public enum JobMode
    {
    }

    @Getter
    @Builder(builderClassName = "Builder", toBuilder = true)
    @Jacksonized
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class DatapumpParameters
    {
      public enum Compression
      {
      }

      public enum CompressionAlgorithm
      {
      }

      public enum Encryption
      {
      }

      public enum EncryptionAlgorithm
      {
      }

    }

    @Getter
    @Builder(builderClassName = "Builder", toBuilder = true)
    @Jacksonized
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class DirectoryObject
    {
    }

    @Getter
    @Builder(builderClassName = "Builder", toBuilder = true)
    @Jacksonized
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class MetadataRemap
    {
      public enum Type
      {
      }

    }

    @Getter
    @Builder(builderClassName = "Builder", toBuilder = true)
    @Jacksonized
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ObjectStoreBucket
    {
    }

  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class DumpTransferDetails
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class FilterObject
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class GoldenGateSettings
  {
    public enum ReplicationMode
    {
    }

    @Getter
    @Builder(builderClassName = "Builder", toBuilder = true)
    @Jacksonized
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Extract
    {
    }

    @Getter
    @Builder(builderClassName = "Builder", toBuilder = true)
    @Jacksonized
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Replicat
    {
      public enum PerformanceProfile
      {
      }

    }

  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class NodeAccessDetails
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class OciAuthenticationDetails
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class OciDatabase
  {
    public enum DbType
    {
    }

  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class ProxyDetails
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class TargetDatabaseConnectionDetails
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class TlsDetails
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class TransferNodeDetails
  {
    public enum UploadMethod
    {
    }

  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class TransformObject
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class GoldenGateHub
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class GoldenGateService
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class S3Bucket
  {
  }

  @Getter
  @Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class SourceContainerDatabase
  {
  }

}
