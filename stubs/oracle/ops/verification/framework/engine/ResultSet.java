// Stand-in for the host cluster stack: the holder of a verification command's per-node results (the exit status is what callers get here).
package oracle.ops.verification.framework.engine;

public class ResultSet
{
}
