/*
 * Adds database-upgrade options to the shared upgrade flags and builds an UpgradeDBArgs from them.
 * Setters are declared to return UpgradeArgsBuilder but return this same builder. With no
 * constructor declared, the class gets Java's default public one, unlike the package-private
 * constructors of the patch builders. String options stay null until set and are stored unchecked.
 */
package oracle.gridhome.impl.opnapi;

import oracle.gridhome.opnapi.OperationAPIException;
import oracle.gridhome.opnapi.UpgradeArgsBuilder;
import oracle.gridhome.opnapi.UpgradeDBArgs;
import oracle.gridhome.opnapi.UpgradeDBArgsBuilder;

public class UpgradeDBArgsBuilderImpl extends UpgradeArgsBuilderImpl implements UpgradeDBArgsBuilder
{
  private boolean m_autoUpgrade;
  private String m_upgradeTimeZone;
  private String m_runUtlRp;
  private String m_grp;
  private boolean m_restart;
  private String m_fra;
  private String m_tgtCdbName;
  private String m_tgtPdbName;

  public UpgradeArgsBuilder setAutoUpgrade()
  {
    m_autoUpgrade = true;
    return this;
  }

  public UpgradeArgsBuilder setUpgradeTimeZone(String upgradeTimeZone)
  {
    m_upgradeTimeZone = upgradeTimeZone;
    return this;
  }

  public UpgradeArgsBuilder setRunUtlRp(String runUtlRp)
  {
    m_runUtlRp = runUtlRp;
    return this;
  }

  public UpgradeArgsBuilder setGrp(String grp)
  {
    m_grp = grp;
    return this;
  }

  public UpgradeArgsBuilder setRestart()
  {
    m_restart = true;
    return this;
  }

  public UpgradeArgsBuilder setFra(String fra)
  {
    m_fra = fra;
    return this;
  }

  public UpgradeArgsBuilder setTgtCdbName(String tgtCdbName)
  {
    m_tgtCdbName = tgtCdbName;
    return this;
  }

  public UpgradeArgsBuilder setTgtPdbName(String tgtPdbName)
  {
    m_tgtPdbName = tgtPdbName;
    return this;
  }

  /**
   * The constructor receives m_eval, m_abort, m_revert in that order, which is not the order the
   * fields are declared in the base class. Any change must follow the UpgradeDBArgs parameter
   * list, not the field list.
   */
  public UpgradeDBArgs build() throws OperationAPIException
  {
    return new UpgradeDBArgs(m_eval,  m_abort,  m_revert, m_autoUpgrade, m_upgradeTimeZone,
                             m_runUtlRp, m_grp, m_restart, m_fra, m_tgtCdbName, 
                             m_tgtPdbName, m_ignoreCvuPreCheck, m_ignoreCvuPostCheck, m_skipCvuPreCheck, m_skipCvuPostCheck);
  }
}
