// Stand-in for the host cluster stack: the migration payload (JSON) of a database migration job, with its nested settings.
package oracle.cluster.gridhome.apis.actions.database;

import java.lang.reflect.Field;
import java.util.List;

import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

import oracle.cluster.common.InvalidArgsException;

/**
 * Read from and written as JSON with the field names as properties; every field may be absent.
 * Some builders also take copy(o), every value of o.
 */
@Getter
@lombok.Builder(builderClassName = "Builder", toBuilder = true)
@Jacksonized
public class ZdmPayload
{
  public enum DataTransferMediumLogical
  {
    DBLINK,
    OSS,
    NFS,
    FSS,
    COPY,
    AMAZONS3;

    /** The constant named s, case ignored. */
    public static DataTransferMediumLogical getEnumMember(String s) throws InvalidArgsException
    {
      for (DataTransferMediumLogical v : values())
      {
        if (v.name().equalsIgnoreCase(s == null ? "" : s.trim()))
        {
          return v;
        }
      }
      throw new InvalidArgsException("unknown DataTransferMediumLogical: " + s);
    }
  }

  public enum MigrationType
  {
    OnlineLogical,
    OfflineLogical,
    OfflineXtts;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class BastionDetails
  {
    private final String ip;
    private final Integer port;
    private final String identityFile;
    private final String userName;
    private final String remoteHostIp;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class ProxyDetails
  {
    private final String hostname;
    private final Integer port;
    private final String protocol;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  public static class TlsDetails
  {
    public static class Builder
    {
      /** Takes every value of o. */
      public Builder copy(TlsDetails o)
      {
        copyFields(o.toBuilder(), this);
        return this;
      }
    }

    private final String distinguishedName;
    private final String credentialsLocation;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  public static class DatabaseConnectionDetails
  {
    public static class Builder
    {
      /** Takes every value of o. */
      public Builder copy(DatabaseConnectionDetails o)
      {
        copyFields(o.toBuilder(), this);
        return this;
      }
    }

    private final String host;
    private final Integer port;
    private final String serviceName;
    private final TlsDetails tlsDetails;
    private final ProxyDetails proxyDetails;
    private final BastionDetails bastionDetails;
    private final String peId;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  public static class TargetDatabaseConnectionDetails
  {
    public static class Builder
    {
      /** Takes every value of o. */
      public Builder copy(TargetDatabaseConnectionDetails o)
      {
        copyFields(o.toBuilder(), this);
        return this;
      }
    }

    private final String host;
    private final Integer port;
    private final String serviceName;
    private final TlsDetails tlsDetails;
    private final ProxyDetails proxyDetails;
    private final BastionDetails bastionDetails;
    private final String peId;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  public static class Database
  {
    @Getter
    @lombok.Builder(builderClassName = "Builder")
    @Jacksonized
    public static class Environment
    {
      public enum DbType
      {
        RDS_ORACLE;
      }

      public enum Name
      {
        AMAZON;
      }


      /** Whether the source node can be reached (nodeAccessible, true when unset). */
      public boolean verifyNodeAccessible()
      {
        return !Boolean.FALSE.equals(nodeAccessible);
      }

      private final Name name;
      private final DbType dbtype;
      private final Boolean nodeAccessible;
    }

    public static class Builder
    {
      /** Takes every value of o. */
      public Builder copy(Database o)
      {
        copyFields(o.toBuilder(), this);
        return this;
      }
    }

    private final String adminUsername;
    private final String ggAdminUsername;
    private final DatabaseConnectionDetails connectionDetails;
    private final Environment environment;
    private final String ocid;
    private final String agentId;
    private final String streamId;
    private final Boolean allowTempTable;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  public static class SourceContainerDatabase
  {
    public static class Builder
    {
      /** Takes every value of o. */
      public Builder copy(SourceContainerDatabase o)
      {
        copyFields(o.toBuilder(), this);
        return this;
      }
    }

    private final String adminUsername;
    private final String ggAdminUsername;
    private final DatabaseConnectionDetails connectionDetails;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  public static class OciDatabase
  {
    public enum DbType
    {
      ADBS,
      ADBD,
      ADBCC,
      EXADATA,
      VMDB;

      /** An autonomous database. */
      public boolean isAdb()
      {
        return name().startsWith("ADB");
      }
    }

    public static class Builder
    {
      /** Takes every value of o. */
      public Builder copy(OciDatabase o)
      {
        copyFields(o.toBuilder(), this);
        return this;
      }
    }

    private final String ocid;
    private final DbType dbtype;
    private final String adminUsername;
    private final String ggAdminUsername;
    private final TargetDatabaseConnectionDetails connectionDetails;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class OciAuthenticationDetails
  {
    private final UserPrincipal userPrincipal;
    private final String serviceTenantId;
    private final String regionId;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class UserPrincipal
  {
    private final String tenantId;
    private final String userId;
    private final String fingerprint;
    private final String privateKeyFile;
    private final String serializedPrincipal;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class DatabaseObject
  {
    public enum ObjectType
    {
      ALL,
      USER,
      TABLE,
      REF_CONSTRAINT,
      AUDIT_TRAILS;

      /** The name as the database writes it, e.g. REF CONSTRAINT. */
      public String toDbString()
      {
        return name().replace('_', ' ');
      }
    }


    /** The object types imported with named objects of a schema. */
    public static final List<String> DEF_INCLUDE_TYPES = java.util.Arrays.asList(ObjectType.USER.name());
    /** The object types imported with users in a full import. */
    public static final List<String> USER_INCLUDE_TYPES = java.util.Arrays.asList(ObjectType.USER.name());

    private final String objectName;
    private final ObjectType objectType;
    private final String owner;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class FilterObject
  {
    private final String name;
    private final String value;
    private final String objectType;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class TransformObject
  {
    private final String name;
    private final String value;
    private final String objectType;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  public static class DatapumpSettings
  {
    public enum JobMode
    {
      SCHEMA,
      FULL;
    }

    @Getter
    @lombok.Builder(builderClassName = "Builder")
    @Jacksonized
    public static class DirectoryObject
    {
      private final String name;
      private final String path;
    }

    @Getter
    @lombok.Builder(builderClassName = "Builder")
    @Jacksonized
    public static class Reuse
    {
      private final String dumpPrefix;
    }

    @Getter
    @lombok.Builder(builderClassName = "Builder")
    @Jacksonized
    public static class DatabaseLinkDetails
    {
      private final String name;
      private final ObjectStoreBucket walletBucket;
    }

    @Getter
    @lombok.Builder(builderClassName = "Builder")
    @Jacksonized
    public static class ObjectStoreBucket
    {
      private final String bucketName;
      private final String namespaceName;
    }

    @Getter
    @lombok.Builder(builderClassName = "Builder")
    @Jacksonized
    public static class MetadataRemap
    {
      public enum Type
      {
        REMAP_SCHEMA;
      }

      private final Type type;
      private final String oldValue;
      private final String newValue;
    }

    @Getter
    @lombok.Builder(builderClassName = "Builder")
    @Jacksonized
    public static class DatapumpParameters
    {
      public enum Compression
      {
        ALL,
        NONE;
      }

      public enum CompressionAlgorithm
      {
        MEDIUM;
      }

      public enum Encryption
      {
        ALL,
        NONE;
      }

      public enum EncryptionAlgorithm
      {
        AES128,
        AES256;
      }

      private final Compression compression;
      private final CompressionAlgorithm compressionAlgorithm;
      private final Encryption encryption;
      private final EncryptionAlgorithm encryptionAlgorithm;
      private final Boolean estimateByStatistics;
      private final String excludeTypeList;
      private final Integer exportParallelismDegree;
      private final Integer importParallelismDegree;
      private final Long flashbackScn;
      private final String flashbackTime;
      private final Boolean noCluster;
      private final String partitionOption;
      private final Boolean retainIndex;
      private final Boolean skipCurrent;
      private final String tableExistsAction;
      private final Integer userMetadata;
    }

    public static class Builder
    {
      /** Takes every value of o. */
      public Builder copy(DatapumpSettings o)
      {
        copyFields(o.toBuilder(), this);
        return this;
      }
    }

    private final JobMode jobMode;
    private final DatapumpParameters datapumpParameters;
    private final DirectoryObject exportDirectoryObject;
    private final DirectoryObject importDirectoryObject;
    private final ObjectStoreBucket dataBucket;
    private final DatabaseLinkDetails databaseLinkDetails;
    private final List<FilterObject> metadataFilters;
    private final List<TransformObject> metadataTransforms;
    private final List<MetadataRemap> metadataRemaps;
    private final Reuse reuse;
    private final List<String> schemaBatch;
    private final Integer schemaBatchCount;
    private final Integer dumpFileSize;
    private final String exportVersion;
    private final Long monitorIntervalMinutes;
    private final Boolean createAuthToken;
    private final Boolean useAuthToken;
    private final Boolean deleteDumpsInOSS;
    private final Boolean fixInvalidObjects;
    private final Boolean metadataFirst;
    private final Boolean omitEncryptionClause;
    private final Boolean retainDumps;
    private final Boolean secureFileLob;
    private final Boolean skipDefaultTransform;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  public static class DumpTransferDetails
  {
    public static class Builder
    {
      /** Takes every value of o. */
      public Builder copy(DumpTransferDetails o)
      {
        copyFields(o.toBuilder(), this);
        return this;
      }
    }

    private final TransferNodeDetails source;
    private final TransferNodeDetails target;
    private final NodeAccessDetails transferTarget;
    private final Integer parallelCount;
    private final Integer retryCount;
    private final Boolean rsyncAvailable;
    private final Boolean publicRead;
    private final S3Bucket s3Bucket;
    private final SharedStorage sharedStorage;
    private final ProxyDetails srcProxy;
    private final ProxyDetails tgtProxy;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class TransferNodeDetails
  {
    public enum UploadMethod
    {
      HTTPS;
    }

    private final NodeAccessDetails transferNode;
    private final String ociHome;
    private final String ociWalletLoc;
    private final Integer partSizeMb;
    private final Boolean useOciCli;
    private final UploadMethod noSshUploadMethod;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class NodeAccessDetails
  {
    private final String host;
    private final String user;
    private final String userKey;
    private final String sudoPath;
    private final String dumpDirPath;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class GoldenGateSettings
  {
    public enum ReplicationMode
    {
      ParallelIntegrated;
    }

    @Getter
    @lombok.Builder(builderClassName = "Builder")
    @Jacksonized
    public static class Extract
    {
      @Getter
      @lombok.Builder(builderClassName = "Builder")
      @Jacksonized
      public static class WarnLongTrans
      {
        private final String duration;
        private final String checkInterval;
      }

      private final String name;
      private final Integer parallelism;
      private final String performanceProfile;
      private final WarnLongTrans warnLongTrans;
    }

    @Getter
    @lombok.Builder(builderClassName = "Builder")
    @Jacksonized
    public static class Replicat
    {
      public enum PerformanceProfile
      {
        High,
        Low;
      }

      private final String name;
      private final PerformanceProfile performanceProfile;
      private final Integer mapParallelism;
      private final Integer applyParallelism;
      private final Integer minApplyParallelism;
      private final Integer maxApplyParallelism;
      private final Long splitTransRecs;
    }

    private final ReplicationMode replicationMode;
    private final Extract extract;
    private final Replicat replicat;
    private final Boolean reloadUnreplicatedObjects;
    private final Boolean reloadAQObjects;
    private final Boolean replicateDdl;
    private final Boolean enableProceduralReplication;
    private final String featureGroup;
    private final Integer acceptableLag;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  public static class GoldenGateHub
  {
    public static class Builder
    {
      /** Takes every value of o. */
      public Builder copy(GoldenGateHub o)
      {
        copyFields(o.toBuilder(), this);
        return this;
      }
    }

    private final String url;
    private final String sourceDeploymentName;
    private final String targetDeploymentName;
    private final String adminUsername;
    private final Boolean isPrivateIp;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  public static class GoldenGateService
  {
    public static class Builder
    {
      /** Takes every value of o. */
      public Builder copy(GoldenGateService o)
      {
        copyFields(o.toBuilder(), this);
        return this;
      }
    }

    private final String adminUsername;
    private final String deploymentName;
    private final String deploymentUrl;
    private final String oggBuildVersion;
    private final Credential sourceDatabaseCredential;
    private final Credential sourceContainerDatabaseCredential;
    private final Credential targetDatabaseCredential;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class Credential
  {
    private final String domain;
    private final String alias;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder", toBuilder = true)
  @Jacksonized
  public static class S3Bucket
  {
    public static class Builder
    {
      /** Takes every value of o. */
      public Builder copy(S3Bucket o)
      {
        copyFields(o.toBuilder(), this);
        return this;
      }
    }

    private final String name;
    private final String region;
    private final String accessKey;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class SharedStorage
  {
    private final String name;
    private final String host;
    private final String path;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class TablespaceDetails
  {
    private final String exclude;
    private final Boolean autoCreate;
    private final Boolean autoRemap;
    private final String remapTarget;
    private final String remapTempTarget;
    private final Boolean useBigfile;
    private final Integer extendSizeMb;
    private final Integer blockSize;
  }

  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  public static class Wallet
  {
    private final String useraction;
  }

  public static class Builder
  {
    /** Takes every value of o. */
    public Builder copy(ZdmPayload o)
    {
      copyFields(o.toBuilder(), this);
      return this;
    }
  }

  private final MigrationType migrationType;
  private final DataTransferMediumLogical dataTransferMedium;
  private final Database sourceDatabase;
  private final SourceContainerDatabase sourceContainerDatabase;
  private final OciDatabase targetDatabase;
  private final OciAuthenticationDetails ociAuthenticationDetails;
  private final ProxyDetails ociProxy;
  private final DatapumpSettings datapumpSettings;
  private final DumpTransferDetails dumpTransferDetails;
  private final GoldenGateHub goldenGateHub;
  private final GoldenGateService goldenGateService;
  private final GoldenGateSettings goldenGateSettings;
  private final List<DatabaseObject> includeObjects;
  private final List<DatabaseObject> excludeObjects;
  private final List<DatabaseObject> reloadObjects;
  private final TablespaceDetails tablespaceDetails;
  private final Wallet wallet;
  private final String ignoreExportErrors;
  private final String ignoreImportErrors;
  private final String genFixup;
  private final Boolean copyCpatReportToZdmHost;
  private final Boolean forceCpatEnUsLocale;
  private final Boolean runCpatRemotely;

  /** Copies the fields of one builder to another of the same class. */
  static void copyFields(Object from, Object to)
  {
    try
    {
      for (Field f : from.getClass().getDeclaredFields())
      {
        f.setAccessible(true);
        f.set(to, f.get(from));
      }
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
