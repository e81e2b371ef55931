// Stand-in for the host cluster stack: copies a folder tree to a node in parts listed in plan files (every node is this machine: local copies).
package oracle.cluster.deployment.ractrans;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.cluster.ClusterException;

/** A plan file lists, one a line, the paths (relative to the top folder) that one stream copies. */
public class RapidTransfer
{
  private static final int DEFAULT_PLANS = 4;

  public RapidTransfer(boolean logAsTrace)
  {
  }

  /** A new folder name for plan files under tmpDir. */
  public static String generatePlanDirPathname(String tmpDir)
  {
    return new File(tmpDir, "ractrans_plan_" + System.currentTimeMillis() + "_" + System.nanoTime() % 100000).getPath();
  }

  /** Splits the selected paths of topLevelDir into at most maxPlans plan files (4 when null). */
  public File[] getPlanFiles(String topLevelDir, String tmpDir, String includeListFile, boolean includeRegex,
                             String excludeListFile, boolean excludeRegex, Integer maxPlans)
    throws ClusterException
  {
    try
    {
      List<String> all = RACTransfer.select(topLevelDir, RACTransfer.readList(includeListFile), includeRegex,
                                            RACTransfer.readList(excludeListFile), excludeRegex);
      int n = Math.max(1, Math.min(maxPlans == null ? DEFAULT_PLANS : maxPlans.intValue(), Math.max(1, all.size())));
      File dir = new File(generatePlanDirPathname(tmpDir));
      dir.mkdirs();
      List<List<String>> parts = new ArrayList<List<String>>();
      for (int i = 0; i < n; i++)
      {
        parts.add(new ArrayList<String>());
      }
      for (int i = 0; i < all.size(); i++)
      {
        parts.get(i % n).add(all.get(i));
      }
      File[] files = new File[n];
      for (int i = 0; i < n; i++)
      {
        files[i] = new File(dir, "plan" + i + ".txt");
        Files.write(files[i].toPath(), parts.get(i), StandardCharsets.UTF_8);
      }
      return files;
    }
    catch (RemoteFileOpException | IOException e)
    {
      throw new ClusterException("cannot make plan files: " + e.getMessage());
    }
  }

  /** Copies the paths of the plan files from topLevelDir to destDir; one port per plan (not needed here). */
  public void transferListedPathsToNode(String topLevelDir, String node, String destDir, File[] planFiles, int[] ports)
    throws ClusterException
  {
    try
    {
      List<String> rels = new ArrayList<String>();
      for (File f : planFiles)
      {
        rels.addAll(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
      }
      java.util.Collections.sort(rels);
      RACTransfer.copyListed(topLevelDir, destDir, rels);
    }
    catch (IOException | RemoteFileOpException e)
    {
      throw new ClusterException("transfer to " + node + ":" + destDir + " failed: " + e.getMessage());
    }
  }
}
