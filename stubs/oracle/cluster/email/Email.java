// Stand-in for the host cluster stack: sends a mail.
package oracle.cluster.email;

public interface Email
{
  void sendEmail(String subject, String message, String[] to) throws EmailException;
}
