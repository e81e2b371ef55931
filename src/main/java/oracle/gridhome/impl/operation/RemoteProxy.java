package oracle.gridhome.impl.operation;

/**
 * Methods that both kinds of remote site serve under the same name: a client (GHC, through
 * ClientProxy, with the "GHC" suffix) and a peer server (through PeerServerProxy, with the "PGHS"
 * suffix). BaseOperationImpl.invokeRemoteRHP picks the proxy from the type of the site, so a
 * caller names the method once, whatever the site is.
 */
public final class RemoteProxy
{
  private RemoteProxy()
  {
  }

  /**
   * Each value is the operation name without a suffix; toString returns it so it can be passed
   * straight to invokeAction of either proxy.
   */
  public enum RemoteMethod
  {
    START_COPY_LISTENER("startCopyListener"),
    CREATE_FILESYSTEM("createFilesystem");

    private final String m_method;

    private RemoteMethod(String method)
    {
      m_method = method;
    }

    @Override
    public String toString()
    {
      return m_method;
    }
  }
}
