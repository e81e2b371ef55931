// Stand-in for the host cluster stack: the key of one message, as its id enums implement it.
package oracle.ops.mgmt.nls;

public interface MessageKey
{
  /** The facility code, e.g. "PrGh". */
  String getFacility();

  /** The constant's name, which keys the bundle entries. */
  String getName();

  /** The message number, e.g. "1000". */
  String getID();
}
