package oracle.gridhome.opnapi;

import java.util.List;

/**
 * Fluent setters for PatchArgs. Flag setters take no argument and can only turn an option on; none
 * can turn it off. Every setter returns PatchArgsBuilder, so chaining a setter from this interface
 * on a sub-builder loses the sub-builder's type. This interface has no build method;
 * sub-interfaces such as PatchDBArgsBuilder declare one.
 */
public interface PatchArgsBuilder {

  /**
   * Set one or more batches
   * @param batches List of a list of node names
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setBatches(List<List<String>> batches);

  /**
   * Set continue (previous patching session was aborted)
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setContinue();

  /**
   * Set revert
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setRevert();

  /**
   * Set abort
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setAbort();

  /**
   * Set smart move
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setSmartMove();

  /**
   * Set SAF
   * @param SAF
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setSAF(Integer SAF);

  /**
   * Set non-rolling
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setNonRolling();

  /**
   * Ignore WC patches
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setIgnoreWCPatches();

  /**
   * Keep Placement
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setKeepPlacement();

  /**
   * Drain timeout
   * @param drainTimeout
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setDrainTimeout(Integer drainTimeout);

  /**
   * Stop option
   * @param stopOption
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setStopOption(String stopOption);

  /**
   * Target node
   * @param targetNode
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setTargetNode(String targetNode);

  /**
   * Set disconnect
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setDisconnect();

  /**
   * Set no data patch
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setNoDataPatch();

  /**
   * Set separate
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setSeparate();

  /**
   * Set eval
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setEval();

  /**
   * Set skip for rerun
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setSkip();

  /**
   * Set ignore missing patches
   * @param ignoreMissingPatches
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setIgnoreMissingPatches(List<String> ignoreMissingPatches);

  /**
   * Set ignore pre patch CVU check
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setIgnoreCvuPreCheck();

  /**
   * Set ignore post patch CVU check
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setIgnoreCvuPostCheck();

  /**
   * Set skip CVU pre patch check
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setSkipCvuPreCheck();

  /**
   * Set skip CVU post patch check
   * @return PatchArgsBuilder
   */
  public PatchArgsBuilder setSkipCvuPostCheck();
}
