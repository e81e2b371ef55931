// Stand-in for the host cluster stack: static tracing that writes through the process's trace logger.
package oracle.ops.mgmt.trace;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.IllegalFormatException;

import oracle.cluster.logger.FileOutput;
import oracle.cluster.logger.TraceLogger;
import oracle.cluster.logger.TraceLoggerFactory;

public class Trace
{
  private static final int DEFAULT_LEVEL = 1;
  private static final InheritableThreadLocal<String> s_contextID = new InheritableThreadLocal<>();
  private static final StackWalker s_walker = StackWalker.getInstance();

  private static TraceLogger logger()
  {
    return TraceLoggerFactory.getTraceLogger();
  }

  public static void out(String msg)
  {
    if (logger().isTraced(DEFAULT_LEVEL))
    {
      write(DEFAULT_LEVEL, msg);
    }
  }

  /** Traces String.format(fmt, args). */
  public static void out(String fmt, Object... args)
  {
    if (logger().isTraced(DEFAULT_LEVEL))
    {
      write(DEFAULT_LEVEL, format(fmt, args));
    }
  }

  public static void out(int level, String msg)
  {
    if (logger().isTraced(level))
    {
      write(level, msg);
    }
  }

  public static void out(int level, String fmt, Object... args)
  {
    if (logger().isTraced(level))
    {
      write(level, format(fmt, args));
    }
  }

  public static void out(Throwable t)
  {
    stackTrace(t);
  }

  /** Traces msg and the stack of t. */
  public static void out(Throwable t, String msg)
  {
    if (logger().isTraced(DEFAULT_LEVEL))
    {
      write(DEFAULT_LEVEL, msg + System.lineSeparator() + getStackTrace(t));
    }
  }

  public static void stackTrace(Throwable t)
  {
    if (logger().isTraced(DEFAULT_LEVEL))
    {
      write(DEFAULT_LEVEL, getStackTrace(t));
    }
  }

  public static String getStackTrace(Throwable t)
  {
    StringWriter sw = new StringWriter();
    if (t != null)
    {
      t.printStackTrace(new PrintWriter(sw));
    }
    return sw.toString();
  }

  public static void traceEnabled(boolean enabled)
  {
    logger().traceEnabled(enabled);
  }

  public static void nativeTraceEnabled(boolean enabled)
  {
    logger().nativeTraceEnabled(enabled);
  }

  public static void JNITraceEnabled(boolean enabled)
  {
    logger().JNITraceEnabled(enabled);
  }

  public static void setTraceLevel(int level)
  {
    logger().setLevel(level);
  }

  /** Sends the trace to file (appending or not) and sets native and JNI tracing; the first two flags are not used here. */
  public static void configure(boolean toStdout, boolean toStderr, boolean nativeTrace,
                               boolean jniTrace, String file, boolean append)
  {
    nativeTraceEnabled(nativeTrace);
    JNITraceEnabled(jniTrace);
    if (file != null)
    {
      enableLogging(file, append);
    }
  }

  public static void enableLogging(String file, boolean append)
  {
    logger().addOutput(new FileOutput(file, 0, 1, append, false));
  }

  public static String getTraceFile()
  {
    return logger().getTraceFile();
  }

  public static void close()
  {
    logger().close();
  }

  public static int getUID()
  {
    return logger().getUID();
  }

  public static void setUID(int uid)
  {
    logger().setUID(uid);
  }

  public static String getContextID()
  {
    return s_contextID.get();
  }

  public static void setContextID(String contextID)
  {
    s_contextID.set(contextID);
  }

  private static String format(String fmt, Object[] args)
  {
    if (args == null || args.length == 0)
    {
      return fmt;
    }
    try
    {
      return String.format(fmt, args);
    }
    catch (IllegalFormatException e)
    {
      return fmt + " " + Arrays.deepToString(args);
    }
  }

  private static void write(int level, String msg)
  {
    String source = s_walker.walk(s -> s.filter(f -> !f.getClassName().equals(Trace.class.getName()))
      .findFirst()
      .map(f -> f.getClassName() + "." + f.getMethodName() + ":" + f.getLineNumber())
      .orElse("?"));
    String ctx = s_contextID.get();
    logger().write(level, source, ctx != null ? "[" + ctx + "] " + msg : msg);
  }
}
