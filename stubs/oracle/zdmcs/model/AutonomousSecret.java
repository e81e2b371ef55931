// Stand-in for the cloud migration service: the content of a vault secret for an autonomous database.
package oracle.zdmcs.model;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class AutonomousSecret
{
  private MigrationSecret.AdminCredentials adminCredentials;
}
