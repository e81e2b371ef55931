/*
 * Adds database-specific options to the shared patch options and turns the whole set into a
 * PatchDBArgs. Callers chain setters from both classes and then call build, which passes every
 * inherited field and every local field by position to the PatchDBArgs constructor.
 */
package oracle.gridhome.impl.opnapi;

import java.util.List;

import oracle.gridhome.opnapi.OperationAPIException;
import oracle.gridhome.opnapi.PatchDBArgs;
import oracle.gridhome.opnapi.PatchDBArgsBuilder;

public class PatchDBArgsBuilderImpl extends PatchArgsBuilderImpl implements PatchDBArgsBuilder
{
  private List<String> m_dbNames;
  private boolean      m_forceRolling;
  private boolean      m_noReplay;
  private boolean      m_skipDataPatchChecks;
  /**
   * Caller's list is kept by reference; it is null unless setIgnoreNonRolling is called.
   */
  private List<String> m_ignoreNonRolling;

  /**
   * Package-private, so builders are created only from within this package.
   */
  PatchDBArgsBuilderImpl() 
  {
    super();
  }
  
  public PatchDBArgsBuilder setDBNames(List<String> dbNames)
  {
    m_dbNames = dbNames;
    return this;
  }

  public PatchDBArgsBuilder setForceRolling()
  {
    m_forceRolling = true;
    return this;
  }


  public PatchDBArgsBuilder setNoReplay()
  {
    m_noReplay = true;
    return this;
  }

  public PatchDBArgsBuilder setIgnoreNonRolling(List<String> ignorenonrolling)
  {
    m_ignoreNonRolling = ignorenonrolling;
    return this;
  }

  public PatchDBArgsBuilder setSkipDataPatchChecks()
  {
    m_skipDataPatchChecks = true;
    return this;
  }


  /**
   * Arguments must follow the PatchDBArgs constructor order exactly. Most of them are booleans, so
   * swapping two would still compile but would silently exchange options. Each call creates a new
   * object from the current fields, so build can be called again after further setters.
   */
  @Override
  public PatchDBArgs build() throws OperationAPIException
  {
    return new PatchDBArgs(m_batches, m_isContinue, m_revert, m_abort, m_smartMove,
                m_saf, m_nonRolling, m_ignoreWCPatches, m_keepPlacement, m_drainTimeout,
                m_stopOption, m_targetNode, m_disconnect, m_noDataPatch, m_separate,
                m_eval, m_skip, m_dbNames, m_forceRolling, m_noReplay, m_ignoreMissingPatches,
                m_ignoreNonRolling, m_ignoreCvuPreCheck, m_ignoreCvuPostCheck, m_skipCvuPreCheck,
                m_skipCvuPostCheck, m_skipDataPatchChecks);
  }

}
