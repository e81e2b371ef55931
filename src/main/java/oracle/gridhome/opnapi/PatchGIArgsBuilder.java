/*
 * Fluent builder contract for PatchGIArgs: the setters return the builder for chaining, and build
 * returns the object or throws OperationAPIException.
 */
package oracle.gridhome.opnapi;

public interface PatchGIArgsBuilder extends PatchArgsBuilder
{
    public abstract PatchGIArgsBuilder setHomePath(String homePath);
    public abstract PatchGIArgsBuilder setAgPath(String agPath);
    public abstract PatchGIArgsBuilder setIgnoreDbStartError();
    public abstract PatchGIArgs build() throws OperationAPIException;
}
