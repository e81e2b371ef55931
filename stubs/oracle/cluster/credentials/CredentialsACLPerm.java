// Stand-in for the host cluster stack: a permission on a credential domain.
package oracle.cluster.credentials;

public enum CredentialsACLPerm
{
  READ("r"),
  WRITE("w"),
  EXECUTE("x");

  private final String m_value;

  CredentialsACLPerm(String value)
  {
    m_value = value;
  }

  /** The letter of the permission (r, w or x). */
  public String getValue()
  {
    return m_value;
  }
}
