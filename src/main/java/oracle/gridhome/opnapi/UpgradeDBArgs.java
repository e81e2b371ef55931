/*
 * Extends UpgradeArgs with database upgrade settings: the autoUpgrade and restart flags and six
 * strings, among them tgtCdbName and tgtPdbName. Both constructors store the same eight values.
 * They differ only in whether the four check flags reach UpgradeArgs; the shorter one leaves those
 * flags false. Values are kept as given, with no checks, and are exposed only through getters.
 */
package oracle.gridhome.opnapi;

public class UpgradeDBArgs extends UpgradeArgs
{
    private boolean m_autoUpgrade;
    /**
     * The string fields may be null, since no default is applied here.
     */
    private String m_upgradeTimeZone;
    private String m_runUtlRp;
    private String m_grp;
    private boolean m_restart;
    private String m_fra;
    private String m_tgtCdbName;
    private String m_tgtPdbName;

    /**
     * A long positional list of mixed booleans and strings, with eval, abort and revert first in
     * that order, so a misordered call can still compile.
     */
    public UpgradeDBArgs(boolean eval, boolean abort, boolean revert, boolean autoUpgrade, String upgradeTimeZone, String runUtlRp,
                         String grp, boolean restart, String fra, String tgtCdbName, String tgtPdbName)
    {
        super(eval, abort, revert);
        m_autoUpgrade = autoUpgrade;
        m_upgradeTimeZone = upgradeTimeZone;
        m_runUtlRp = runUtlRp;
        m_grp = grp;
        m_restart = restart;
        m_fra = fra;
        m_tgtCdbName = tgtCdbName;
        m_tgtPdbName = tgtPdbName;
    }

    public UpgradeDBArgs(boolean eval, boolean abort, boolean revert, boolean autoUpgrade, String upgradeTimeZone, String runUtlRp,
                         String grp, boolean restart, String fra, String tgtCdbName, String tgtPdbName, boolean ignoreCvuPreCheck,
                         boolean ignoreCvuPostCheck, boolean skipCvuPreCheck, boolean skipCvuPostCheck)
    {
        // The check flags go to UpgradeArgs in the order ignore-pre, ignore-post, skip-pre,
        // skip-post.
        super(eval, abort, revert, ignoreCvuPreCheck, ignoreCvuPostCheck, skipCvuPreCheck, skipCvuPostCheck);
        m_autoUpgrade = autoUpgrade;
        m_upgradeTimeZone = upgradeTimeZone;
        m_runUtlRp = runUtlRp;
        m_grp = grp;
        m_restart = restart;
        m_fra = fra;
        m_tgtCdbName = tgtCdbName;
        m_tgtPdbName = tgtPdbName;
    }

    public boolean isAutoUpgrade() {
        return m_autoUpgrade;
    }

    public String getUpgradeTimeZone() {
        return m_upgradeTimeZone;
    }

    public String getRunUtlRp() {
        return m_runUtlRp;
    }

    public String getGrp() {
        return m_grp;
    }

    public boolean isRestart() {
        return m_restart;
    }

    public String getFra() {
        return m_fra;
    }

    public String getTgtCdbName() { return m_tgtCdbName;  }

    public String getTgtPdbName() { return m_tgtPdbName;  }
}
