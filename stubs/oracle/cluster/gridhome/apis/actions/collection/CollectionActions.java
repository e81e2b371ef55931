// Stand-in for the host cluster stack: the collection actions of the client API.
package oracle.cluster.gridhome.apis.actions.collection;

public interface CollectionActions
{
}
