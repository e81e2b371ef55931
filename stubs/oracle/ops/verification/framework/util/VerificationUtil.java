// Stand-in for the host cluster stack: VerificationUtil.
package oracle.ops.verification.framework.util;

public class VerificationUtil
{
}
