// Stand-in for the host cluster stack: runs the file system tools of a home.
package oracle.cluster.cmdtools;

public class OFSUtil
{
}
