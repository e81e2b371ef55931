// Stand-in for the host cluster stack: an email message.
package oracle.cluster.email;

public interface Email
{
}
