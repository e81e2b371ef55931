// Stand-in for the host cluster stack: ASM properties of a credential manifest.
package oracle.cluster.credentials;

public class ASMProperties
{
}
