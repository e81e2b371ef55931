// Stand-in for the host cluster stack: SRVMContext.
package oracle.cluster.util;

public class SRVMContext
{
}
