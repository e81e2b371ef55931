// Stand-in for the host cluster stack: CryptoUtil.
package oracle.cluster.util;

public class CryptoUtil
{
}
