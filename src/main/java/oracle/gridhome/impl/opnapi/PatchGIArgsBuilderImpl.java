/*
 * Adds a home path, an m_agPath value and a database-start flag to the shared patch options and
 * builds a PatchGIArgs from them. As with the database builder, setters are chained and build
 * passes everything by position.
 */
package oracle.gridhome.impl.opnapi;

import oracle.gridhome.opnapi.OperationAPIException;
import oracle.gridhome.opnapi.PatchGIArgs;
import oracle.gridhome.opnapi.PatchGIArgsBuilder;

public class PatchGIArgsBuilderImpl extends PatchArgsBuilderImpl implements PatchGIArgsBuilder
{
  private String m_homePath;
  private String m_agPath;
  private boolean m_ignoreDbStartError;

  PatchGIArgsBuilderImpl()
  {
    super();
  }

  public PatchGIArgsBuilder setHomePath(String homePath)
  {
    m_homePath = homePath;
    return this;
  }

  public PatchGIArgsBuilder setAgPath(String agPath)
  {
    m_agPath = agPath;
    return this;
  }

  public PatchGIArgsBuilder setIgnoreDbStartError()
  {
    m_ignoreDbStartError = true;
    return this;
  }


  /**
   * The order here differs from the database build: m_homePath and m_agPath come right after
   * m_skip, and m_ignoreDbStartError comes after m_ignoreMissingPatches. Every argument has to
   * match the PatchGIArgs constructor, because neighbouring strings or booleans would compile even
   * if swapped.
   */
  @Override
  public PatchGIArgs build() throws OperationAPIException
  {
    return new PatchGIArgs(m_batches, m_isContinue, m_revert, m_abort, m_smartMove,
                m_saf, m_nonRolling,m_ignoreWCPatches, m_keepPlacement, m_drainTimeout,
                m_stopOption, m_targetNode, m_disconnect, m_noDataPatch, m_separate,
                m_eval, m_skip, m_homePath, m_agPath,m_ignoreMissingPatches, m_ignoreDbStartError,
                m_ignoreCvuPreCheck, m_ignoreCvuPostCheck, m_skipCvuPreCheck, m_skipCvuPostCheck);
  }
}
