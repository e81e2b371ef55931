/*
 * Holds the options for one patch request: the shared patch settings are handed straight to a
 * PatchArgs constructor, while a home path, an agPath value and an ignoreDbStartError flag are
 * kept here. Four constructors accept longer and longer argument lists, and each picks the
 * PatchArgs overload that matches. Nothing in this class changes the fields after construction;
 * they are read back only through the getters. PatchGIArgsBuilder declares the build method that
 * produces this type.
 */
package oracle.gridhome.opnapi;

import java.util.List;

public class PatchGIArgs extends PatchArgs
{
    private String  m_homePath;
    private String  m_agPath;
    /**
     * Keeps Java's default false when the shortest constructor is used, because that one has no
     * parameter for it.
     */
    private boolean m_ignoreDbStartError;

    /**
     * Shortest form, with no ignoremissingpatches list and no ignoreDbStartError argument, so
     * m_ignoreDbStartError stays false.
     */
    public PatchGIArgs(List<List<String>> batches, boolean isContinue, boolean revert, boolean abort, boolean smartMove,
                       Integer saf, boolean nonRolling, boolean ignoreWCPatches, boolean keepPlacement,
                       Integer drainTimeout, String stopOption, String targetNode, boolean disconnect,
                       boolean noDataPatch, boolean isSeparate, boolean eval, boolean skip,
                       String homePath, String agPath)
    {
        super(batches, isContinue, revert, abort, smartMove, saf, nonRolling, ignoreWCPatches, keepPlacement,
              drainTimeout, stopOption, targetNode, disconnect, noDataPatch, isSeparate, eval, skip);

        m_homePath = homePath;
        m_agPath = agPath;
    }

    public PatchGIArgs(List<List<String>> batches, boolean isContinue, boolean revert, boolean abort, boolean smartMove,
                       Integer saf, boolean nonRolling, boolean ignoreWCPatches, boolean keepPlacement,
                       Integer drainTimeout, String stopOption, String targetNode, boolean disconnect,
                       boolean noDataPatch, boolean isSeparate, boolean eval, boolean skip,
                       String homePath, String agPath, List<String> ignoremissingpatches)
    {
        // Delegates with ignoreDbStartError fixed at false, so the result is the same as calling
        // the next constructor with false directly.
        this(batches, isContinue, revert, abort, smartMove, saf, nonRolling, ignoreWCPatches, keepPlacement,
             drainTimeout, stopOption, targetNode, disconnect, noDataPatch, isSeparate, eval, skip,
             homePath, agPath, ignoremissingpatches, false /* ignoreDbStartError */);
    }

    public PatchGIArgs(List<List<String>> batches, boolean isContinue, boolean revert, boolean abort, boolean smartMove,
                       Integer saf, boolean nonRolling, boolean ignoreWCPatches, boolean keepPlacement,
                       Integer drainTimeout, String stopOption, String targetNode, boolean disconnect,
                       boolean noDataPatch, boolean isSeparate, boolean eval, boolean skip,
                       String homePath, String agPath, List<String> ignoremissingpatches, boolean ignoreDbStartError)
    {
        // Uses the PatchArgs overload that also takes ignoremissingpatches; the values are stored
        // as given, with no null or empty checks.
        super(batches, isContinue, revert, abort, smartMove, saf, nonRolling, ignoreWCPatches, keepPlacement,
              drainTimeout, stopOption, targetNode, disconnect, noDataPatch, isSeparate, eval, skip, ignoremissingpatches);

        m_homePath = homePath;
        m_agPath = agPath;
        m_ignoreDbStartError = ignoreDbStartError;
    }

    public PatchGIArgs(List<List<String>> batches, boolean isContinue, boolean revert, boolean abort, boolean smartMove,
                       Integer saf, boolean nonRolling, boolean ignoreWCPatches, boolean keepPlacement,
                       Integer drainTimeout, String stopOption, String targetNode, boolean disconnect,
                       boolean noDataPatch, boolean isSeparate, boolean eval, boolean skip,
                       String homePath, String agPath, List<String> ignoremissingpatches, boolean ignoreDbStartError,
                       boolean ignoreCvuPreCheck, boolean ignoreCvuPostCheck, boolean skipCvuPreCheck,
                       boolean skipCvuPostCheck)
    {
        // The four check flags go only to PatchArgs and are not stored here; locally this keeps
        // just the home path, agPath and ignoreDbStartError.
        super(batches, isContinue, revert, abort, smartMove, saf, nonRolling, ignoreWCPatches, keepPlacement,
              drainTimeout, stopOption, targetNode, disconnect, noDataPatch, isSeparate, eval, skip,
              ignoremissingpatches, ignoreCvuPreCheck, ignoreCvuPostCheck, skipCvuPreCheck, skipCvuPostCheck);

        m_homePath = homePath;
        m_agPath = agPath;
        m_ignoreDbStartError = ignoreDbStartError;
    }


    /**
     * Returns whatever the constructor received, including null, since no constructor validates
     * it.
     */
    public String getHomePath()
    {
        return m_homePath;
    }

    public String getAgPath()
    {
        return m_agPath;
    }

    public boolean isIgnoreDbStartError()
    {
        return m_ignoreDbStartError;
    }
}
