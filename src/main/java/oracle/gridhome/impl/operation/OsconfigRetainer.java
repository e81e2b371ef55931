package oracle.gridhome.impl.operation;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;

/**
 * Picks the operating system configuration collections of a site that fall outside its retention.
 * The site keeps its retainCopies newest collections; every older one goes to the purge list.
 * Age is the last modified time of the collection archive (osc<N>_<timestamp>.zip); archives of
 * the same time are ordered by name, newest name first, so the choice does not depend on the
 * order of the listing that the caller passes.
 */
class OsconfigRetainer
{
  private final int m_retainCopies;
  private final List<Path> m_oscFiles;
  private final List<Path> m_purgeList = new ArrayList<Path>();
  private final List<Path> m_retainList = new ArrayList<Path>();

  /**
   * @param retainCopies number of collections to keep; zero or less keeps none
   * @param oscFiles the collection archives of the site
   */
  OsconfigRetainer(int retainCopies, List<Path> oscFiles)
  {
    m_retainCopies = retainCopies;
    m_oscFiles = (oscFiles == null) ? new ArrayList<Path>() : new ArrayList<Path>(oscFiles);
  }

  /**
   * Reads the time of each archive and splits the archives into the ones to keep and the ones to
   * purge. Calling it again starts over.
   *
   * @throws IOException if the time of an archive cannot be read
   */
  void inspectFilesForRetention() throws IOException
  {
    m_purgeList.clear();
    m_retainList.clear();

    final List<Path> files = new ArrayList<Path>(m_oscFiles);
    final List<FileTime> times = new ArrayList<FileTime>();
    for (Path p : files)
    {
      times.add(Files.getLastModifiedTime(p));
    }
    List<Integer> order = new ArrayList<Integer>();
    for (int i = 0; i < files.size(); i++)
    {
      order.add(Integer.valueOf(i));
    }
    // newest first, then by name descending
    Collections.sort(order, new Comparator<Integer>()
    {
      @Override
      public int compare(Integer a, Integer b)
      {
        int c = times.get(b.intValue()).compareTo(times.get(a.intValue()));
        if (c != 0)
        {
          return c;
        }
        return files.get(b.intValue()).getFileName().toString()
            .compareTo(files.get(a.intValue()).getFileName().toString());
      }
    });

    int keep = Math.max(0, m_retainCopies);
    Trace.out("retaining %d of %d collections", Math.min(keep, files.size()), files.size());
    for (int i = 0; i < order.size(); i++)
    {
      Path p = files.get(order.get(i).intValue());
      if (i < keep)
      {
        m_retainList.add(p);
      }
      else
      {
        Trace.out("collection %s is past the retention of %d copies", p.getFileName(), keep);
        m_purgeList.add(p);
      }
    }
  }

  /**
   * @return the archives to delete, newest first; empty before inspectFilesForRetention
   */
  List<Path> getPurgeList()
  {
    return new ArrayList<Path>(m_purgeList);
  }

  /**
   * @return the archives to keep, newest first; empty before inspectFilesForRetention
   */
  List<Path> getRetainList()
  {
    return new ArrayList<Path>(m_retainList);
  }
}
