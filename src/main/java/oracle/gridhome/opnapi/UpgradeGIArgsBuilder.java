/*
 * Builder for UpgradeGIArgs: inherits the base setters and adds build, which may throw
 * OperationAPIException.
 */
package oracle.gridhome.opnapi;

public interface UpgradeGIArgsBuilder extends UpgradeArgsBuilder
{
    public abstract UpgradeGIArgs build() throws OperationAPIException;
}
