// Stand-in for the host cluster stack: the request body that adds a collection of database targets.
package oracle.cluster.gridhome.apis.actions.collection;

import java.util.List;

import lombok.Getter;
import lombok.experimental.SuperBuilder;
import lombok.extern.jackson.Jacksonized;

@Getter
@SuperBuilder
@Jacksonized
public class AddDbCollectionParams extends AddCollectionParams
{
  private final List<DatabaseTarget> targets;

  @Override
  public Target.Type getType()
  {
    return Target.Type.DATABASE;
  }
}
