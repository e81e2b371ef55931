/*
 * build passes only the four CVU check flags to UpgradeGIArgs; the inherited eval, revert and
 * abort flags are not read here.
 */
package oracle.gridhome.impl.opnapi;

import oracle.gridhome.opnapi.OperationAPIException;
import oracle.gridhome.opnapi.UpgradeGIArgs;
import oracle.gridhome.opnapi.UpgradeGIArgsBuilder;

public class UpgradeGIArgsBuilderImpl extends UpgradeArgsBuilderImpl implements UpgradeGIArgsBuilder
{
  @Override
  public UpgradeGIArgs build() throws OperationAPIException
  {
    return new UpgradeGIArgs(m_ignoreCvuPreCheck, m_ignoreCvuPostCheck, m_skipCvuPreCheck, m_skipCvuPostCheck);
  }
}
