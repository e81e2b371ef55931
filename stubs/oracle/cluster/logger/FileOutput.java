// Stand-in for the host cluster stack: a trace output file that rotates at a size limit, keeping a number of old files.
package oracle.cluster.logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class FileOutput
{
  private final File m_file;
  private final long m_limit;
  private final int m_count;
  private boolean m_append;
  private final boolean m_savePrevious;
  private Writer m_writer;
  private long m_size;

  /**
   * @param fileName the trace file
   * @param limit size in bytes at which the file is rotated (0 or less: no limit)
   * @param count number of files kept, the current one included
   * @param append append to an existing file instead of starting a new one
   * @param savePrevious when not appending, keep the existing file as the first old one
   */
  public FileOutput(String fileName, int limit, int count, boolean append, boolean savePrevious)
  {
    m_file = new File(fileName);
    m_limit = limit;
    m_count = Math.max(1, count);
    m_append = append;
    m_savePrevious = savePrevious;
  }

  public String getFileName()
  {
    return m_file.getPath();
  }

  public synchronized void write(String line)
  {
    try
    {
      if (m_writer == null)
      {
        open();
      }
      m_writer.write(line);
      m_writer.write(System.lineSeparator());
      m_writer.flush();
      m_size += line.length() + 1;
      if (m_limit > 0 && m_size >= m_limit)
      {
        m_writer.close();
        m_writer = null;
        rotate();
        m_append = false;
      }
    }
    catch (IOException e)
    {
      m_writer = null;
    }
  }

  public synchronized void close()
  {
    if (m_writer != null)
    {
      try
      {
        m_writer.close();
      }
      catch (IOException e)
      {
        // nothing more to write
      }
      m_writer = null;
    }
  }

  private void open() throws IOException
  {
    File dir = m_file.getAbsoluteFile().getParentFile();
    if (dir != null)
    {
      dir.mkdirs();
    }
    if (!m_append && m_savePrevious && m_file.exists())
    {
      rotate();
    }
    m_writer = new FileWriter(m_file, m_append);
    m_size = m_append ? m_file.length() : 0;
  }

  // file -> file.1 -> file.2 ...; the oldest beyond count-1 is dropped
  private void rotate()
  {
    new File(m_file.getPath() + "." + (m_count - 1)).delete();
    for (int i = m_count - 2; i >= 1; i--)
    {
      new File(m_file.getPath() + "." + i).renameTo(new File(m_file.getPath() + "." + (i + 1)));
    }
    if (m_count > 1)
    {
      m_file.renameTo(new File(m_file.getPath() + ".1"));
    }
    else
    {
      m_file.delete();
    }
  }
}
