// Stand-in for the host cluster stack: ResultSet.
package oracle.ops.verification.framework.engine;

public class ResultSet
{
}
