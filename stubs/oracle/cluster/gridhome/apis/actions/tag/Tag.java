// Stand-in for the host cluster stack: a tag as the client API shows it.
package oracle.cluster.gridhome.apis.actions.tag;

public interface Tag
{
}
