// Stand-in for the host cluster stack: gives the native system of this machine.
package oracle.ops.mgmt.nativesystem;

public class SystemFactory
{
  public NativeSystem CreateSystem()
  {
    return new UnixSystem();
  }
}
