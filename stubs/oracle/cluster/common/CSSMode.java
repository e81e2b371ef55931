// Stand-in for the host cluster stack: the mode of the cluster membership service.
package oracle.cluster.common;

public enum CSSMode
{
  cssNULL,
  cssBCCLUSTERED;
}
