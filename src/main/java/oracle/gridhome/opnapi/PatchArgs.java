/*
 * Holds the option set for one patching request: node batches, rolling and move controls,
 * timeouts, data-patch and CVU check flags, and the missing-patch ignore list. Each of the three
 * protected constructors fills a larger prefix of these fields. Any field a shorter constructor
 * does not take keeps Java's default: false for the booleans and null for the Integer, String and
 * List fields. Getters return what was stored, so a value read back is exactly the one passed in,
 * null included.
 */
package oracle.gridhome.opnapi;

import java.util.List;

public class PatchArgs {
  /**
   * Each inner list is one batch of node names. The reference is kept as passed, not copied, so
   * later changes to the caller's lists show through getBatches.
   */
  private List<List<String>> m_batches;
  private boolean m_isContinue;
  private boolean m_revert;
  private boolean m_abort;
  private boolean m_smartMove;
  /**
   * Integer rather than int so that null can mean no value was supplied; m_drainTimeout works the
   * same way.
   */
  private Integer m_saf;
  private boolean m_nonRolling;
  private boolean m_ignoreWCPatches;
  private boolean m_keepPlacement;
  private Integer m_drainTimeout;
  private String m_stopOption;
  private String m_targetNode;
  private boolean m_disconnect;
  private boolean m_noDataPatch;
  private boolean m_separate;
  private boolean m_eval;
  private boolean m_skip;

  /**
   * These four are protected, unlike the other fields, so subclasses can read or assign them
   * directly. Only the longest constructor sets them; otherwise they stay false.
   */
  protected boolean m_ignoreCvuPreCheck;
  protected boolean m_ignoreCvuPostCheck;
  protected boolean m_skipCvuPreCheck;
  protected boolean m_skipCvuPostCheck;  
  /**
   * Null means the option was not given; see isIgnoreMissingPatches.
   */
  private List<String> m_ignoreMissingPatches;
  
  /**
   * Shortest form, which leaves m_ignoreMissingPatches null and all four CVU flags false.
   */
  protected PatchArgs(List<List<String>> batches, boolean isContinue, boolean revert, boolean abort,
                      boolean smartMove, Integer saf, boolean nonRolling, boolean ignoreWCPatches,
                      boolean keepPlacement, Integer drainTimeout, String stopOption,
                      String targetNode, boolean disconnect, boolean noDataPatch,
                      boolean isSeparate, boolean eval, boolean skip) {
    m_batches = batches;
    m_isContinue = isContinue;
    m_revert = revert;
    m_abort = abort;
    m_smartMove = smartMove;
    m_saf = saf;
    m_nonRolling = nonRolling;
    m_ignoreWCPatches = ignoreWCPatches;
    m_keepPlacement = keepPlacement;
    m_drainTimeout = drainTimeout;
    m_stopOption = stopOption;
    m_targetNode = targetNode;
    m_disconnect = disconnect;
    m_noDataPatch = noDataPatch;
    m_separate = isSeparate;
    m_eval = eval;
    m_skip = skip;
  }

  /**
   * Adds the ignore-missing list but still leaves the four CVU flags false.
   */
  protected PatchArgs(List<List<String>> batches, boolean isContinue, boolean revert, boolean abort,
                      boolean smartMove, Integer saf, boolean nonRolling, boolean ignoreWCPatches,
                      boolean keepPlacement, 
                      Integer drainTimeout, String stopOption,
                      String targetNode, boolean disconnect, boolean noDataPatch,
                      boolean isSeparate, boolean eval, boolean skip,
                      List<String> ignoremissingpatches) {
    m_batches = batches;
    m_isContinue = isContinue;
    m_revert = revert;
    m_abort = abort;
    m_smartMove = smartMove;
    m_saf = saf;
    m_nonRolling = nonRolling;
    m_ignoreWCPatches = ignoreWCPatches;
    m_keepPlacement = keepPlacement;
    m_drainTimeout = drainTimeout;
    m_stopOption = stopOption;
    m_targetNode = targetNode;
    m_disconnect = disconnect;
    m_noDataPatch = noDataPatch;
    m_separate = isSeparate;
    m_eval = eval;
    m_skip = skip;
    m_ignoreMissingPatches = ignoremissingpatches;
  }


  /**
   * Full form, the only one that assigns every field of this class.
   */
  protected PatchArgs(List<List<String>> batches, boolean isContinue, boolean revert, boolean abort,
                      boolean smartMove, Integer saf, boolean nonRolling, boolean ignoreWCPatches,
                      boolean keepPlacement, 
                      Integer drainTimeout, String stopOption,
                      String targetNode, boolean disconnect, boolean noDataPatch,
                      boolean isSeparate, boolean eval, boolean skip,
                      List<String> ignoremissingpatches, 
                      boolean ignoreCvuPreCheck, boolean ignoreCvuPostCheck, 
                      boolean skipCvuPreCheck, boolean skipCvuPostCheck) {
    m_batches = batches;
    m_isContinue = isContinue;
    m_revert = revert;
    m_abort = abort;
    m_smartMove = smartMove;
    m_saf = saf;
    m_nonRolling = nonRolling;
    m_ignoreWCPatches = ignoreWCPatches;
    m_keepPlacement = keepPlacement;
    m_drainTimeout = drainTimeout;
    m_stopOption = stopOption;
    m_targetNode = targetNode;
    m_disconnect = disconnect;
    m_noDataPatch = noDataPatch;
    m_separate = isSeparate;
    m_eval = eval;
    m_skip = skip;
    m_ignoreMissingPatches = ignoremissingpatches;
    m_ignoreCvuPreCheck = ignoreCvuPreCheck;
    m_ignoreCvuPostCheck = ignoreCvuPostCheck;
    m_skipCvuPreCheck = skipCvuPreCheck;
    m_skipCvuPostCheck = skipCvuPostCheck;    
  }
  
  public List<List<String>> getBatches() {
    return m_batches;
  }

  public boolean isContinue() {
    return m_isContinue;
  }

  public boolean isRevert() {
    return m_revert;
  }

  public boolean isAbort() {
    return m_abort;
  }

  public boolean isSmartMove() {
    return m_smartMove;
  }

  /**
   * Returns null when no SAF value was passed to the constructor.
   */
  public Integer getSAF() {
    return m_saf;
  }

  public boolean isNonRolling() {
    return m_nonRolling;
  }

  public boolean isIgnoreWCPatches() {
    return m_ignoreWCPatches;
  }

  public boolean isKeepPlacement() {
    return m_keepPlacement;
  }

  public Integer getDrainTimeout() {
    return m_drainTimeout;
  }

  public String getStopOption() {
    return m_stopOption;
  }

  public String getTargetNode() {
	return m_targetNode;
  }

  public boolean isNoDataPatch() {
    return m_noDataPatch;
  }

  public boolean isDisconnect() {
	return m_disconnect;
  }

  public boolean isSeparate() {
    return m_separate;
  }

  public boolean isEval() {
    return m_eval;
  }

  public boolean isSkip() {
    return m_skip;
  }

  /**
   * True for any non-null list, even an empty one. For example, an object made by the shortest
   * constructor reports false, while one given an empty list reports true, and
   * getIgnoreMissingPatchesList then returns that empty list.
   */
  public boolean isIgnoreMissingPatches() {
    return (m_ignoreMissingPatches != null);
  }

  public List<String> getIgnoreMissingPatchesList() {
    return m_ignoreMissingPatches;
  }

  public boolean isIgnoreCvuPreCheck(){
    return m_ignoreCvuPreCheck;
  }

  public boolean isIgnoreCvuPostCheck(){
    return m_ignoreCvuPostCheck;
  }

  public boolean isSkipCvuPreCheck(){
    return m_skipCvuPreCheck;
  }

  public boolean isSkipCvuPostCheck(){
    return m_skipCvuPostCheck;
  }
}
