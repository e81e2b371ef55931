// Stand-in for the host cluster stack: Instance.
package oracle.ops.mgmt.database;

public class Instance
{
}
