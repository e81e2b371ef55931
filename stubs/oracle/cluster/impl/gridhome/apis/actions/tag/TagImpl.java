// Stand-in for the host cluster stack: a tag as the client API shows it.
package oracle.cluster.impl.gridhome.apis.actions.tag;

public class TagImpl implements oracle.cluster.gridhome.apis.actions.tag.Tag
{
}
