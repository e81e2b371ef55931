/*
 * Extends the common patch options with database-specific ones: the databases to patch, forced
 * rolling, no-replay, skipping data-patch checks, and a list of patches whose non-rolling status
 * is ignored. Each of the four public constructors passes the shared options to a matching
 * PatchArgs constructor and then stores its own extras. Fields a given constructor does not take
 * stay false or null, both here and in the parent.
 */
package oracle.gridhome.opnapi;

import java.util.List;

public class PatchDBArgs extends PatchArgs {
  private List<String> m_dbNames;
  private boolean m_forceRolling;
  /**
   * Two flags share one declaration. m_skipDataPatchChecks is assigned only by the first and last
   * constructors.
   */
  private boolean m_noReplay, m_skipDataPatchChecks;
  private List<String> m_ignoreNonRolling;

  /**
   * Uses the shortest parent constructor, so the parent's ignore-missing list is null and its CVU
   * flags are false. Here m_ignoreNonRolling also stays null.
   */
  public PatchDBArgs(List<List<String>> batches, boolean isContinue, boolean revert, boolean abort,
                     boolean smartMove, Integer SAF, boolean nonRolling, boolean ignoreWCPatches,
                     boolean keepPlacement, Integer drainTimeout, String stopOption,
                     String targetNode, boolean disconnect,
                     boolean noDataPatch, boolean isSeparate, boolean eval,
                     boolean skip, List<String> dbNames, boolean forceRolling, boolean noReplay, boolean skipDataPatchChecks) {
    super(batches, isContinue, revert, abort, smartMove, SAF, nonRolling, ignoreWCPatches,
          keepPlacement, drainTimeout, stopOption, targetNode, disconnect, noDataPatch, isSeparate, eval, skip);
    m_dbNames = dbNames;
    m_forceRolling = forceRolling;
    m_noReplay = noReplay;
    m_skipDataPatchChecks = skipDataPatchChecks;
  } 

  /**
   * Takes both ignore lists but has no skipDataPatchChecks argument, so that flag stays false, as
   * do the parent's CVU flags.
   */
  public PatchDBArgs(List<List<String>> batches, boolean isContinue, boolean revert, boolean abort,
                     boolean smartMove, Integer SAF, boolean nonRolling, boolean ignoreWCPatches,
                     boolean keepPlacement, Integer drainTimeout, String stopOption,
                     String targetNode, boolean disconnect,
                     boolean noDataPatch, boolean isSeparate, boolean eval,
                     boolean skip, List<String> dbNames, boolean forceRolling, boolean noReplay,
                     List<String> ignoremissingpatches,
                     List<String> ignoreNonRolling) {
    super(batches, isContinue, revert, abort, smartMove, SAF, nonRolling, ignoreWCPatches,
          keepPlacement, drainTimeout, stopOption, targetNode, disconnect, noDataPatch, isSeparate, eval, skip, 
          ignoremissingpatches);
    m_dbNames = dbNames;
    m_forceRolling = forceRolling;
    m_noReplay = noReplay;
    m_ignoreNonRolling = ignoreNonRolling;
  }
  
  /**
   * Passes the four CVU flags through to the full parent constructor. skipDataPatchChecks is still
   * not taken and stays false.
   */
  public PatchDBArgs(List<List<String>> batches, boolean isContinue, boolean revert, boolean abort,
                     boolean smartMove, Integer SAF, boolean nonRolling, boolean ignoreWCPatches,
                     boolean keepPlacement, Integer drainTimeout, String stopOption,
                     String targetNode, boolean disconnect,
                     boolean noDataPatch, boolean isSeparate, boolean eval,
                     boolean skip, List<String> dbNames, boolean forceRolling, boolean noReplay,
                     List<String> ignoremissingpatches,
                     List<String> ignoreNonRolling,
                     boolean ignoreCvuPreCheck, boolean ignoreCvuPostCheck, boolean skipCvuPreCheck, boolean skipCvuPostCheck) {
    super(batches, isContinue, revert, abort, smartMove, SAF, nonRolling, ignoreWCPatches,
          keepPlacement, drainTimeout, stopOption, targetNode, disconnect, noDataPatch, isSeparate, eval, skip, 
          ignoremissingpatches, ignoreCvuPreCheck, ignoreCvuPostCheck, skipCvuPreCheck, skipCvuPostCheck);
    m_dbNames = dbNames;
    m_forceRolling = forceRolling;
    m_noReplay = noReplay;
    m_ignoreNonRolling = ignoreNonRolling;
  }

  /**
   * The only constructor that sets every field of both this class and PatchArgs.
   */
  public PatchDBArgs(List<List<String>> batches, boolean isContinue, boolean revert, boolean abort,
                     boolean smartMove, Integer SAF, boolean nonRolling, boolean ignoreWCPatches,
                     boolean keepPlacement, Integer drainTimeout, String stopOption,
                     String targetNode, boolean disconnect,
                     boolean noDataPatch, boolean isSeparate, boolean eval,
                     boolean skip, List<String> dbNames, boolean forceRolling, boolean noReplay,
                     List<String> ignoremissingpatches,
                     List<String> ignoreNonRolling,
                     boolean ignoreCvuPreCheck, boolean ignoreCvuPostCheck, 
                     boolean skipCvuPreCheck, boolean skipCvuPostCheck, boolean skipDataPatchChecks) {
    super(batches, isContinue, revert, abort, smartMove, SAF, nonRolling, ignoreWCPatches,
          keepPlacement, drainTimeout, stopOption, targetNode, disconnect, noDataPatch, isSeparate, eval, skip, 
          ignoremissingpatches, ignoreCvuPreCheck, ignoreCvuPostCheck, skipCvuPreCheck, skipCvuPostCheck);
    m_dbNames = dbNames;
    m_forceRolling = forceRolling;
    m_noReplay = noReplay;
    m_ignoreNonRolling = ignoreNonRolling;
    m_skipDataPatchChecks = skipDataPatchChecks;
  }
  
  public List<String> getDBNames() {
    return m_dbNames;
  }

  public boolean isForceRolling() {
    return m_forceRolling;
  }

  public boolean isNoReplay() {
    return m_noReplay;
  }

  /**
   * Reads false for objects built by the second or third constructor, since neither assigns this
   * field.
   */
  public boolean isSkipDataPatchChecks() {
    return m_skipDataPatchChecks;
  }
  
  /**
   * Null when built by the first constructor. Unlike the parent's ignore-missing list, there is no
   * boolean helper, so callers check for null themselves.
   */
  public List<String> getIgnoreNonRolling() {
    return m_ignoreNonRolling;
  }
}
