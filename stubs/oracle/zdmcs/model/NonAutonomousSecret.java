// Stand-in for the cloud migration service: the content of a vault secret for a database with host access.
package oracle.zdmcs.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NonAutonomousSecret
{
  private MigrationSecret.AdminCredentials adminCredentials;
  private SshDetails sshDetails;
  /** base64 of the TLS wallet file */
  private String tlsWallet;
  private String tlsKeystore;

  public static class NonAutonomousSecretBuilder
  {
    public NonAutonomousSecretBuilder copy(NonAutonomousSecret o)
    {
      return adminCredentials(o.getAdminCredentials()).sshDetails(o.getSshDetails())
          .tlsWallet(o.getTlsWallet()).tlsKeystore(o.getTlsKeystore());
    }
  }

  /** How to reach the database host over ssh. */
  @Getter
  @Builder
  @NoArgsConstructor
  @AllArgsConstructor
  public static class SshDetails
  {
    private String user;
    private String sudoLocation;
    private String sshKey;

    public static class SshDetailsBuilder
    {
      public SshDetailsBuilder copy(SshDetails o)
      {
        return user(o.getUser()).sudoLocation(o.getSudoLocation()).sshKey(o.getSshKey());
      }
    }
  }
}
