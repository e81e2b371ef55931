// Stand-in for the host cluster stack: gives emails.
package oracle.cluster.email;

public class EmailFactory
{
}
