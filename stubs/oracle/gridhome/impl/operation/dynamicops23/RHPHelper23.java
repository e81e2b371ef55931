// Stand-in for the class of the cluster home's jlib/rhphelper23.jar: the current release's helper, which is the program's own RHPHelper.
package oracle.gridhome.impl.operation.dynamicops23;

import oracle.gridhome.impl.operation.dynamicops.RHPHelper;

public class RHPHelper23 extends RHPHelper
{
}
