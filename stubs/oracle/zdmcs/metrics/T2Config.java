// Stand-in for the cloud migration service: where health metrics go (region, project, fleet) and from which host.
package oracle.zdmcs.metrics;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class T2Config
{
  private String t2Region;
  private String t2Project;
  private String t2Fleet;
  private String t2HostName;
  private String t2AvailabilityDomain;
}
