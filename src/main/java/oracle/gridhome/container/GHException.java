package oracle.gridhome.container;

/**
 * The exception that the grid home MBeans throw to their JMX clients. Its message is the finished
 * text that the client shows, so a failure wrapped here keeps the message of its cause.
 */
public class GHException extends Exception
{
  public GHException(String msg)
  {
    super(msg);
  }

  /**
   * The cause's message becomes this exception's message, and the cause is kept.
   */
  public GHException(Throwable cause)
  {
    super(cause == null ? null
          : (cause.getMessage() != null ? cause.getMessage() : cause.toString()), cause);
  }
}
