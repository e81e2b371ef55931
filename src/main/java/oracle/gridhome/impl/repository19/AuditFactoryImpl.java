package oracle.gridhome.impl.repository19;

/**
 * The audit factory of the 19 release's repository, with the members that the upgrade reads. The
 * records themselves are built, fetched and stored through oracle.gridhome.repository19.AuditFactory.
 */
public class AuditFactoryImpl
{
  /**
   * Operation value that marks the row holding the audit size limit. That row's client field
   * stores the limit as a decimal string.
   */
  public static final String LIMIT_OPERATION = "limit";

  private AuditFactoryImpl()
  {
  }
}
