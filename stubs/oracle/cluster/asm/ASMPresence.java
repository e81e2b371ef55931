// Stand-in for the host cluster stack: whether ASM runs on this cluster or serves it from elsewhere.
package oracle.cluster.asm;

public enum ASMPresence
{
  LOCAL,
  REMOTE
}
