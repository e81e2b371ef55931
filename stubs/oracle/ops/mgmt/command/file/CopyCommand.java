// Stand-in for the host cluster stack: copies files of a local folder (or a file) to a destination folder.
package oracle.ops.mgmt.command.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.trace.Trace;

public class CopyCommand extends Command
{
  private final String m_src;
  private final String m_dest;
  private final String m_files;
  private final boolean m_recursive;

  /**
   * @param src source folder or file
   * @param dest destination folder
   * @param files comma-separated names under src to copy, or null for all of src
   * @param recursive copy sub-folders too
   */
  public CopyCommand(String src, String dest, String files, boolean recursive)
  {
    m_src = src;
    m_dest = dest;
    m_files = files;
    m_recursive = recursive;
    commandResult = new CommandResult();
  }

  public boolean execute()
  {
    try
    {
      File src = new File(m_src);
      Path dest = new File(m_dest).toPath();
      Files.createDirectories(dest);
      if (src.isFile())
      {
        Files.copy(src.toPath(), dest.resolve(src.getName()), StandardCopyOption.REPLACE_EXISTING);
      }
      else if (m_files != null && !m_files.trim().isEmpty())
      {
        for (String f : m_files.split(","))
        {
          copy(src.toPath().resolve(f.trim()), dest.resolve(f.trim()));
        }
      }
      else
      {
        try (Stream<Path> s = Files.list(src.toPath()))
        {
          for (Path p : (Iterable<Path>) s::iterator)
          {
            copy(p, dest.resolve(p.getFileName()));
          }
        }
      }
      commandResult.setStatus(true);
      commandResult.setBooleanResult(true);
      return true;
    }
    catch (IOException e)
    {
      Trace.out("copy of %s to %s failed: %s", m_src, m_dest, e.getMessage());
      commandResult.setStatus(false);
      commandResult.setException(e);
      return false;
    }
  }

  private void copy(Path from, Path to) throws IOException
  {
    if (Files.isDirectory(from))
    {
      if (!m_recursive)
      {
        return;
      }
      Files.createDirectories(to);
      try (Stream<Path> s = Files.list(from))
      {
        for (Path p : (Iterable<Path>) s::iterator)
        {
          copy(p, to.resolve(p.getFileName()));
        }
      }
    }
    else
    {
      Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
    }
  }
}
