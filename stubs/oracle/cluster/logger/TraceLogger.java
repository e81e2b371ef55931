// Stand-in for the host cluster stack: writes trace lines to its outputs, and to the output of the calling thread's UID.
package oracle.cluster.logger;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TraceLogger
{
  private static final DateTimeFormatter s_fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
  private static final InheritableThreadLocal<Integer> s_uid = new InheritableThreadLocal<>();

  private final List<FileOutput> m_outputs = new CopyOnWriteArrayList<>();
  private final Map<Integer, FileOutput> m_uidOutputs = new ConcurrentHashMap<>();
  private volatile boolean m_enabled = true;
  private volatile int m_level = 5;
  private volatile boolean m_native = false;
  private volatile boolean m_jni = false;
  private volatile boolean m_utc = false;
  private volatile boolean m_printLevel = false;
  private volatile boolean m_json = false;

  TraceLogger()
  {
  }

  public void addOutput(FileOutput out)
  {
    m_outputs.add(out);
  }

  /** An output for the threads whose UID is uid (see setUID). */
  public void addOutput(FileOutput out, int uid)
  {
    FileOutput old = m_uidOutputs.put(uid, out);
    if (old != null)
    {
      old.close();
    }
  }

  public void traceEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }

  public void setLevel(int level)
  {
    m_level = level;
  }

  public void nativeTraceEnabled(boolean enabled)
  {
    m_native = enabled;
  }

  public void JNITraceEnabled(boolean enabled)
  {
    m_jni = enabled;
  }

  public void setTimestampUTC(boolean utc)
  {
    m_utc = utc;
  }

  public void setPrintLevel(boolean printLevel)
  {
    m_printLevel = printLevel;
  }

  void setJson(boolean json)
  {
    m_json = json;
  }

  /** Sets the UID of the calling thread and of the threads it starts. */
  public void setUID(int uid)
  {
    s_uid.set(uid);
  }

  /** The calling thread's UID, or the process id when none was set. */
  public int getUID()
  {
    Integer uid = s_uid.get();
    return uid != null ? uid : (int) ProcessHandle.current().pid();
  }

  /** The first output's file, or null. */
  public String getTraceFile()
  {
    return m_outputs.isEmpty() ? null : m_outputs.get(0).getFileName();
  }

  public void close()
  {
    for (FileOutput out : m_outputs)
    {
      out.close();
    }
    m_outputs.clear();
    for (FileOutput out : m_uidOutputs.values())
    {
      out.close();
    }
    m_uidOutputs.clear();
  }

  /** Closes and drops the output of this UID. */
  public void close(int uid)
  {
    FileOutput out = m_uidOutputs.remove(uid);
    if (out != null)
    {
      out.close();
    }
  }

  /** Whether a message at this level would reach an output. */
  public boolean isTraced(int level)
  {
    Integer uid = s_uid.get();
    return m_enabled && level <= m_level
      && (!m_outputs.isEmpty() || (uid != null && m_uidOutputs.containsKey(uid)));
  }

  /** Writes one message at this level, from the named source, when the level is traced. */
  public void write(int level, String source, String msg)
  {
    if (!isTraced(level))
    {
      return;
    }
    Integer uid = s_uid.get();
    FileOutput uidOut = uid != null ? m_uidOutputs.get(uid) : null;
    LocalDateTime now = m_utc ? LocalDateTime.now(ZoneOffset.UTC) : LocalDateTime.now();
    String thread = Thread.currentThread().getName();
    String line;
    if (m_json)
    {
      line = "{\"timestamp\":\"" + s_fmt.format(now) + "\",\"thread\":\"" + json(thread)
        + "\",\"level\":" + level + ",\"source\":\"" + json(source) + "\",\"message\":\"" + json(msg) + "\"}";
    }
    else
    {
      line = "[" + s_fmt.format(now) + "] [" + thread + "] " + (m_printLevel ? "[" + level + "] " : "")
        + "[" + source + "] " + msg;
    }
    for (FileOutput out : m_outputs)
    {
      out.write(line);
    }
    if (uidOut != null)
    {
      uidOut.write(line);
    }
  }

  private static String json(String s)
  {
    StringBuilder sb = new StringBuilder();
    for (char c : String.valueOf(s).toCharArray())
    {
      switch (c)
      {
        case '"': sb.append("\\\""); break;
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        default:
          if (c < 0x20)
          {
            sb.append(String.format("\\u%04x", (int) c));
          }
          else
          {
            sb.append(c);
          }
      }
    }
    return sb.toString();
  }
}
