// Stand-in for the host cluster stack: hands out the one trace logger of this process.
package oracle.cluster.logger;

public class TraceLoggerFactory
{
  private static final TraceLogger s_logger = new TraceLogger();

  public static TraceLogger getTraceLogger()
  {
    return s_logger;
  }

  /** The same logger, switched to writing one JSON object a line. */
  public static TraceLogger getJsonLogger()
  {
    s_logger.setJson(true);
    return s_logger;
  }
}
