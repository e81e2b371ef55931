// Stand-in for the host cluster stack: CryptoAlg.
package oracle.cluster.util;

public enum CryptoAlg
{
}
