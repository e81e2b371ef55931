// Stand-in for the host cluster stack: a tag as the client API shows it.
package oracle.cluster.impl.gridhome.apis.actions.tag;

import lombok.AllArgsConstructor;
import lombok.Getter;

import oracle.cluster.gridhome.apis.actions.tag.Tag;

@Getter
@AllArgsConstructor
public class TagImpl implements Tag
{
  private final String name;
}
