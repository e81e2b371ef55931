// Stand-in for the cloud migration service: the content of a vault secret with storage and replication credentials.
package oracle.zdmcs.model;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class MigrationSecret
{
  private StorageCredentials amazonS3;
  private ReplicationCredentials goldenGateHub;
  private ReplicationCredentials goldenGateService;

  /** A user name and its password. */
  @Getter
  @NoArgsConstructor
  public static class AdminCredentials
  {
    private String username;
    private String password;
  }

  /** Access key of a storage bucket in another cloud. */
  @Getter
  @NoArgsConstructor
  public static class StorageCredentials
  {
    private String accessId;
    private String secretAccessKey;
  }

  /** Credentials of a replication hub or service and of its database users. */
  @Getter
  @NoArgsConstructor
  public static class ReplicationCredentials
  {
    private AdminCredentials restAdminCredentials;
    private AdminCredentials sourceDbAdminCredentials;
    private AdminCredentials sourceContainerDbAdminCredentials;
    private AdminCredentials targetDbAdminCredentials;
  }
}
