// Stand-in for the host cluster stack: OCR.
package oracle.ops.mgmt.rawdevice;

public class OCR
{
}
