/*
 * Holds the upgrade options shared by the database and GI upgrade builders. Every setter only sets
 * its flag to true and returns this, so a flag cannot be cleared once set. The class has no build
 * of its own; subclasses read the protected fields.
 */
package oracle.gridhome.impl.opnapi;

import oracle.gridhome.opnapi.UpgradeArgsBuilder;

public class UpgradeArgsBuilderImpl implements UpgradeArgsBuilder
{
  protected boolean m_eval;
  protected boolean m_revert;
  protected boolean m_abort;

  protected boolean m_ignoreCvuPreCheck;
  protected boolean m_ignoreCvuPostCheck;
  protected boolean m_skipCvuPreCheck;
  protected boolean m_skipCvuPostCheck;

  /**
   * Protected, so only subclasses or this package can create instances; all flags start as false.
   */
  protected UpgradeArgsBuilderImpl()
  {
  }

  public UpgradeArgsBuilder setRevert()
  {
    m_revert = true;
    return this;
  }

  public UpgradeArgsBuilder setAbort()
  {
    m_abort = true;
    return this;
  }

  public UpgradeArgsBuilder setEval()
  {
    m_eval = true;
    return this;
  }

  public UpgradeArgsBuilder setIgnoreCvuPreCheck()
  {
    m_ignoreCvuPreCheck = true;
    return this;
  }

  public UpgradeArgsBuilder setIgnoreCvuPostCheck()
  {
    m_ignoreCvuPostCheck = true;
    return this;
  }

  public UpgradeArgsBuilder setSkipCvuPreCheck()
  {
    m_skipCvuPreCheck = true;
    return this;
  }

  public UpgradeArgsBuilder setSkipCvuPostCheck()
  {
    m_skipCvuPostCheck = true;
    return this;
  }
}
