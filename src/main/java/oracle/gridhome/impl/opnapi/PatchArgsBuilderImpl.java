/*
 * Collects the patch options shared by the database and grid-infrastructure patch builders, using
 * chained setters that each store one value and return this, so calls may come in any order.
 * Setters without a parameter only ever set their flag to true, so a flag cannot be cleared on the
 * same builder. Nothing is validated or copied here. The subclasses' build methods read these
 * protected fields as they stand at the moment build is called.
 */
package oracle.gridhome.impl.opnapi;

import java.util.List;

import oracle.gridhome.opnapi.PatchArgsBuilder;

public class PatchArgsBuilderImpl implements PatchArgsBuilder
{
  /**
   * Batches exactly as the caller passed them, each inner list holding strings. Only the reference
   * is stored, so changes the caller makes to the lists before build show up in the result. The
   * field stays null if setBatches is never called.
   */
  protected List<List<String>> m_batches;

  protected boolean m_isContinue;
  protected boolean m_revert;
  protected boolean m_abort;
  protected boolean m_smartMove;
  /**
   * Boxed, so it stays null unless setSAF is called, which keeps an unset value apart from zero;
   * m_drainTimeout works the same way.
   */
  protected Integer m_saf;
  protected boolean m_nonRolling;
  protected boolean m_ignoreWCPatches;
  protected boolean m_keepPlacement;
  protected Integer m_drainTimeout;
  /**
   * Both strings stay null until set and are stored without any check, so empty or blank values
   * pass through unchanged.
   */
  protected String m_stopOption;
  protected String m_targetNode;
  protected boolean m_disconnect;
  protected boolean m_noDataPatch;
  protected boolean m_separate;
  protected boolean m_eval;
  protected boolean m_skip;
  protected boolean m_ignoreCvuPreCheck;
  protected boolean m_ignoreCvuPostCheck;
  protected boolean m_skipCvuPreCheck;
  protected boolean m_skipCvuPostCheck;

  /**
   * Stored by reference like m_batches, and null when never set.
   */
  protected List<String> m_ignoreMissingPatches;

  /**
   * Protected and empty, so instances come only from subclasses or this package, and every field
   * starts as false or null.
   */
  protected PatchArgsBuilderImpl()
  {
  }

  public PatchArgsBuilder setBatches(List<List<String>> batches)
  {
    m_batches = batches;
    return this;
  }

  /**
   * Calling this twice has the same effect as calling it once; the same holds for every flag
   * setter below.
   */
  public PatchArgsBuilder setContinue()
  {
    m_isContinue = true;
    return this;
  }

  public PatchArgsBuilder setRevert()
  {
    m_revert = true;
    return this;
  }

  public PatchArgsBuilder setAbort()
  {
    m_abort = true;
    return this;
  }

  public PatchArgsBuilder setSmartMove()
  {
    m_smartMove = true;
    return this;
  }

  public PatchArgsBuilder setSAF(Integer saf)
  {
    m_saf = saf;
    return this;
  }

  public PatchArgsBuilder setNonRolling()
  {
    m_nonRolling = true;
    return this;
  }

  public PatchArgsBuilder setIgnoreWCPatches()
  {
    m_ignoreWCPatches = true;
    return this;
  }

  public PatchArgsBuilder setKeepPlacement()
  {
    m_keepPlacement = true;
    return this;
  }

  public PatchArgsBuilder setDrainTimeout(Integer drainTimeout)
  {
    m_drainTimeout = drainTimeout;
    return this;
  }

  public PatchArgsBuilder setStopOption(String stopOption)
  {
    m_stopOption = stopOption;
    return this;
  }

  public PatchArgsBuilder setTargetNode(String targetNode)
  {
    m_targetNode = targetNode;
    return this;
  }

  public PatchArgsBuilder setDisconnect()
  {
    m_disconnect = true;
    return this;
  }

  public PatchArgsBuilder setNoDataPatch()
  {
    m_noDataPatch = true;
    return this;
  }

  public PatchArgsBuilder setSeparate()
  {
    m_separate = true;
    return this;
  }

  public PatchArgsBuilder setEval()
  {
    m_eval = true;
    return this;
  }

  public PatchArgsBuilder setSkip()
  {
    m_skip = true;
    return this;
  }

  public PatchArgsBuilder setIgnoreMissingPatches(List<String> ignoremissingpatches)
  {
    m_ignoreMissingPatches = ignoremissingpatches;
    return this;
  }

  public PatchArgsBuilder setIgnoreCvuPreCheck()
  {
    m_ignoreCvuPreCheck = true;
    return this;
  }

  public PatchArgsBuilder setIgnoreCvuPostCheck()
  {
    m_ignoreCvuPostCheck = true;
    return this;
  }

  public PatchArgsBuilder setSkipCvuPreCheck()
  {
    m_skipCvuPreCheck = true;
    return this;
  }

  public PatchArgsBuilder setSkipCvuPostCheck()
  {
    m_skipCvuPostCheck = true;
    return this;
  }
}
