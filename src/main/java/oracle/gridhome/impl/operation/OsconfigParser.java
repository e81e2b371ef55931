package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Reads the cluster configuration data (the .json files) of one operating system configuration
 * collection, unpacked under a work folder, and renders it per node, as text or as an HTML page.
 *
 * A file belongs to a node when its path under the work folder names the node (a folder or a
 * name part between underscores, as the collection archives are named); a file that names no
 * node of the collection holds data of the whole cluster and is shown for every node. With a node
 * given, only that node is shown.
 *
 * The data files hold what the configuration discovery wrote: an array of text lines, or an
 * object whose fields are shown as "name: value" lines (nested fields as "a.b: value").
 */
class OsconfigParser
{
  private static final String JSON_EXT = ".json";

  private final String m_client;
  private final List<String> m_nodes;
  private final String m_time;
  private final String m_workDir;
  private final String m_oscId;
  private final boolean m_isHtml;
  private final String m_node;
  private final MessageBundle m_msgBndl = MessageBundle.getMessageBundle("PrGo");

  /**
   * @param client the cluster (site) of the collection
   * @param nodes the nodes of the collection
   * @param time when the collection was taken, for display
   * @param workDir the folder where the collection was unpacked
   * @param oscId the collection id (osc<N>)
   * @param isHtml true for an HTML page, false for text
   * @param node the one node to show, or null for all
   */
  OsconfigParser(String client, List<String> nodes, String time, String workDir, String oscId,
      boolean isHtml, String node)
  {
    m_client = client;
    m_nodes = new ArrayList<String>();
    if (nodes != null)
    {
      for (String n : nodes)
      {
        if (n != null && !n.trim().isEmpty())
        {
          m_nodes.add(n.trim());
        }
      }
    }
    m_time = time;
    m_workDir = workDir;
    m_oscId = oscId;
    m_isHtml = isHtml;
    m_node = (node == null || node.trim().isEmpty()) ? null : node.trim();
  }

  /**
   * @return the configuration data of the nodes, as text or HTML
   * @throws OperationException if the collection holds no data for the nodes
   * @throws FileAndDirectoryException if a data file cannot be read
   */
  String getAllNodesConfigData() throws OperationException, FileAndDirectoryException
  {
    List<Path> jsonFiles = listJsonFiles();
    Trace.out("found %d configuration files under %s", jsonFiles.size(), m_workDir);
    if (jsonFiles.isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1835", true));
    }

    // cluster-wide lines, then the lines of each node
    List<String> clusterLines = new ArrayList<String>();
    Map<String, List<String>> nodeLines = new LinkedHashMap<String, List<String>>();
    for (String n : m_nodes)
    {
      nodeLines.put(n, new ArrayList<String>());
    }
    Path base = Paths.get(m_workDir);
    for (Path f : jsonFiles)
    {
      String rel = base.relativize(f).toString();
      String owner = ownerNode(rel);
      List<String> lines = readLines(f);
      Trace.out("file %s: %d lines, node %s", rel, lines.size(), owner);
      if (owner == null)
      {
        clusterLines.addAll(lines);
      }
      else
      {
        nodeLines.get(owner).addAll(lines);
      }
    }

    List<String> shownNodes = new ArrayList<String>();
    if (m_node != null)
    {
      String match = null;
      for (String n : m_nodes)
      {
        if (n.equalsIgnoreCase(m_node))
        {
          match = n;
        }
      }
      if (match == null)
      {
        throw new OperationException(m_msgBndl.getMessage("1835", true));
      }
      shownNodes.add(match);
    }
    else
    {
      shownNodes.addAll(m_nodes);
    }

    return m_isHtml ? renderHtml(shownNodes, clusterLines, nodeLines)
        : renderText(shownNodes, clusterLines, nodeLines);
  }

  private List<Path> listJsonFiles() throws OperationException
  {
    File dir = new File(m_workDir);
    if (!dir.isDirectory())
    {
      throw new OperationException(m_msgBndl.getMessage("1835", true));
    }
    try (Stream<Path> walk = Files.walk(dir.toPath()))
    {
      return walk.filter(p -> Files.isRegularFile(p)
          && p.getFileName().toString().toLowerCase().endsWith(JSON_EXT))
          .sorted().collect(Collectors.toList());
    }
    catch (IOException e)
    {
      Trace.out("IOException listing %s: %s", m_workDir, e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1850", true, new Object[] { m_client }), e);
    }
  }

  /**
   * The node that a relative path names, or null. Folder names must equal the node; a file or
   * archive name must hold the node between underscores or before the extension.
   */
  private String ownerNode(String relPath)
  {
    String[] parts = relPath.split("[/\\\\]");
    for (String n : m_nodes)
    {
      for (String part : parts)
      {
        if (part.equals(n) || part.contains("_" + n + "_") || part.startsWith(n + "_")
            || part.endsWith("_" + n + JSON_EXT) || part.equals(n + JSON_EXT))
        {
          return n;
        }
      }
    }
    return null;
  }

  private List<String> readLines(Path f) throws FileAndDirectoryException
  {
    List<String> lines = new ArrayList<String>();
    try
    {
      JsonNode root = new ObjectMapper().readTree(f.toFile());
      flatten(null, root, lines);
    }
    catch (IOException e)
    {
      Trace.out("IOException reading %s: %s", f, e.getMessage());
      throw new FileAndDirectoryException(e);
    }
    return lines;
  }

  private static void flatten(String prefix, JsonNode node, List<String> out)
  {
    if (node == null || node.isNull() || node.isMissingNode())
    {
      return;
    }
    if (node.isArray())
    {
      for (JsonNode elem : node)
      {
        flatten(prefix, elem, out);
      }
    }
    else if (node.isObject())
    {
      Iterator<Map.Entry<String, JsonNode>> it = node.fields();
      while (it.hasNext())
      {
        Map.Entry<String, JsonNode> e = it.next();
        String key = (prefix == null) ? e.getKey() : prefix + "." + e.getKey();
        flatten(key, e.getValue(), out);
      }
    }
    else
    {
      String text = node.asText();
      out.add(prefix == null ? text : prefix + ": " + text);
    }
  }

  private String header()
  {
    return m_msgBndl.getMessage("2221", false, new Object[] { m_client }) + " (" + m_oscId
        + ", " + m_time + ")";
  }

  private String renderText(List<String> nodes, List<String> clusterLines,
      Map<String, List<String>> nodeLines)
  {
    StringBuilder sb = new StringBuilder(header()).append(GHConstants.LSEP);
    for (String n : nodes)
    {
      sb.append(GHConstants.LSEP).append(n).append(":").append(GHConstants.LSEP);
      for (String l : clusterLines)
      {
        sb.append("  ").append(l).append(GHConstants.LSEP);
      }
      for (String l : nodeLines.get(n))
      {
        sb.append("  ").append(l).append(GHConstants.LSEP);
      }
    }
    return sb.toString();
  }

  private String renderHtml(List<String> nodes, List<String> clusterLines,
      Map<String, List<String>> nodeLines)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>")
        .append(escape(header())).append("</title>\n</head>\n<body>\n<h1>")
        .append(escape(header())).append("</h1>\n");
    for (String n : nodes)
    {
      sb.append("<h2>").append(escape(n)).append("</h2>\n<table border=\"1\">\n");
      List<String> all = new ArrayList<String>(clusterLines);
      all.addAll(nodeLines.get(n));
      for (String l : all)
      {
        int idx = l.indexOf(": ");
        if (idx > 0)
        {
          sb.append("<tr><td>").append(escape(l.substring(0, idx))).append("</td><td>")
              .append(escape(l.substring(idx + 2))).append("</td></tr>\n");
        }
        else
        {
          sb.append("<tr><td colspan=\"2\">").append(escape(l)).append("</td></tr>\n");
        }
      }
      sb.append("</table>\n");
    }
    sb.append("</body>\n</html>\n");
    return sb.toString();
  }

  private static String escape(String s)
  {
    if (s == null)
    {
      return "";
    }
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
