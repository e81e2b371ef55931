// Stand-in for the host cluster stack: wallet secrets.
package oracle.cluster.jwccred.helpers;

public class OraPKIUtil
{
}
