// Stand-in for the host cluster stack: an instance of a database of a release before 11.2.
package oracle.ops.mgmt.database;

public interface Instance
{
  String getName();

  String getNode();
}
