// Stand-in for the host cluster stack: a collection of database targets as a query shows it.
package oracle.cluster.gridhome.apis.actions.collection;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class DbCollectionInfo
{
  private final String name;
  private final Target.Type type;
  private final List<DatabaseTarget> targets;
}
