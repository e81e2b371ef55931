package oracle.gridhome.impl.operation;

/**
 * Where a cluster verification kit was set up for a patching check: the node that got it, the kit
 * archive that the server prepared (the source path, deleted at cleanup), the folder on the node
 * where it was unpacked (the target path) and the user that owns that folder.
 */
class CVUKitInfo
{
  private final String m_node;
  private final String m_sourcePath;
  private final String m_targetPath;
  private final String m_owner;

  /**
   * @param node node where the kit was unpacked
   * @param sourcePath path of the kit on the server
   * @param targetPath folder of the unpacked kit on the node
   * @param owner owner of the target folder
   */
  CVUKitInfo(String node, String sourcePath, String targetPath, String owner)
  {
    m_node = node;
    m_sourcePath = sourcePath;
    m_targetPath = targetPath;
    m_owner = owner;
  }

  String getNode()
  {
    return m_node;
  }

  String getSourcePath()
  {
    return m_sourcePath;
  }

  String getTargetPath()
  {
    return m_targetPath;
  }

  String getOwner()
  {
    return m_owner;
  }

  @Override
  public String toString()
  {
    return "CVUKitInfo[node=" + m_node + ", source=" + m_sourcePath + ", target=" + m_targetPath
        + ", owner=" + m_owner + "]";
  }
}
