/*
 * Shared chaining setters for upgrade builders; each takes no value and returns the builder. The
 * DB and GI builder interfaces extend it and add build.
 */
package oracle.gridhome.opnapi;

public interface UpgradeArgsBuilder
{
    public abstract UpgradeArgsBuilder setRevert();
    public abstract UpgradeArgsBuilder setAbort();
    public abstract UpgradeArgsBuilder setEval();

    public abstract UpgradeArgsBuilder setIgnoreCvuPreCheck();
    public abstract UpgradeArgsBuilder setIgnoreCvuPostCheck();
    public abstract UpgradeArgsBuilder setSkipCvuPreCheck();
    public abstract UpgradeArgsBuilder setSkipCvuPostCheck();
}
