/*
 * Chaining builder for WorkingCopyArgs; setSwOnly takes no value, and build declares no checked
 * exception, unlike the other builders.
 */
package oracle.gridhome.opnapi;

public interface WorkingCopyArgsBuilder
{
    public WorkingCopyArgsBuilder  setUser(String user);
    public WorkingCopyArgsBuilder  setSiteType(String siteType);
    public WorkingCopyArgsBuilder  setSwOnly();
    public WorkingCopyArgsBuilder  setNode(String node);
    public WorkingCopyArgs         build();
}
