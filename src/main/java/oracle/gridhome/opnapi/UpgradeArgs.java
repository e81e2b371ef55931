/*
 * Base holder for upgrade options: three private flags (eval, revert, abort) and four protected
 * CVU check flags, each read through a getter. The three protected constructors let a subclass set
 * the first group, both groups, or only the check flags. Any flag a constructor omits keeps Java's
 * default false. UpgradeDBArgs uses the first two forms and UpgradeGIArgs the last.
 */
package oracle.gridhome.opnapi;

public class UpgradeArgs
{
    private boolean m_eval;
    private boolean m_revert;
    private boolean m_abort;

    // Indicate if ignore CVU prechecks
    protected boolean m_ignoreCvuPreCheck;
    // Indicate if ignore CVU postchecks
    protected boolean m_ignoreCvuPostCheck;
    // Indicate if skip CVU prechecks
    protected boolean m_skipCvuPreCheck;
    // Indicate if skip CVU postchecks
    protected boolean m_skipCvuPostCheck;

    public boolean isRevert()
    {
        return m_revert;
    }

    public boolean isAbort()
    {
        return m_abort;
    }

    public boolean isEval()
    {
        return m_eval;
    }

    public boolean isIgnoreCvuPreCheck()
    {
        return m_ignoreCvuPreCheck;
    }


    public boolean isIgnoreCvuPostCheck()
    {
        return m_ignoreCvuPostCheck;
    }

    public boolean isSkipCvuPreCheck()
    {
        return m_skipCvuPreCheck;
    }

    public boolean isSkipCvuPostCheck()
    {
        return m_skipCvuPostCheck;
    }

    /**
     * Leaves all four check flags false. The parameter order is eval, abort, revert, so swapping
     * abort and revert at a call site still compiles.
     */
    protected UpgradeArgs(boolean eval, boolean abort, boolean revert)
    {
        m_eval = eval;
        m_abort = abort;
        m_revert = revert;
    }

    protected UpgradeArgs(boolean eval, boolean abort, boolean revert,
                          boolean ignoreCvuPreCheck, boolean ignoreCvuPostCheck,
                          boolean skipCvuPreCheck, boolean skipCvuPostCheck)
    {
        m_eval = eval;
        m_abort = abort;
        m_revert = revert;
        m_ignoreCvuPreCheck = ignoreCvuPreCheck;
        m_ignoreCvuPostCheck = ignoreCvuPostCheck;
        m_skipCvuPreCheck = skipCvuPreCheck;
        m_skipCvuPostCheck = skipCvuPostCheck;
    }

    /**
     * Leaves eval, abort and revert false; this is the form UpgradeGIArgs uses.
     */
    protected UpgradeArgs(boolean ignoreCvuPreCheck, boolean ignoreCvuPostCheck,
                          boolean skipCvuPreCheck, boolean skipCvuPostCheck) {
        m_ignoreCvuPreCheck = ignoreCvuPreCheck;
        m_ignoreCvuPostCheck = ignoreCvuPostCheck;
        m_skipCvuPreCheck = skipCvuPreCheck;
        m_skipCvuPostCheck = skipCvuPostCheck;
    }

}
