/*
 * Builder contract for UpgradeDBArgs. Its added setters return UpgradeArgsBuilder, which has no
 * build, so a chain must go back to a reference typed as this interface before build returns the
 * object or throws OperationAPIException.
 */
package oracle.gridhome.opnapi;

public interface UpgradeDBArgsBuilder extends UpgradeArgsBuilder
{
    public abstract UpgradeArgsBuilder setAutoUpgrade();
    public abstract UpgradeArgsBuilder setUpgradeTimeZone(String upgradeTimeZone);
    public abstract UpgradeArgsBuilder setRunUtlRp(String runUtlRp);
    public abstract UpgradeArgsBuilder setGrp(String grp);
    public abstract UpgradeArgsBuilder setRestart();
    public abstract UpgradeArgsBuilder setFra(String fra);
    public abstract UpgradeArgsBuilder setTgtCdbName(String tgtCdbName);
    public abstract UpgradeArgsBuilder setTgtPdbName(String tgtPdbName);
    public abstract UpgradeDBArgs build() throws OperationAPIException;
}
