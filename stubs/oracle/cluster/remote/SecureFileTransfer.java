// Stand-in for the host cluster stack: secure file transfer.
package oracle.cluster.remote;

public interface SecureFileTransfer
{
}
