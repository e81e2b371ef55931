/*
 * Lists three kinds of software image, each with a descriptive label that toString returns instead
 * of the constant name.
 */
package oracle.gridhome.repository;

import oracle.cluster.resources.PrCgMsgID;

public enum ExadataSoftImgType
{
  STORAGE_SERVER("Exadata Storage server"),
  DATABASE_SERVER("Exadata Database server"),
  NETWORK_SWITCH("Exadata network switch");

  /**
   * The empty default is always replaced by the constructor.
   */
  private String m_exaSoftImgType = "";

  private ExadataSoftImgType(String exaSoftImgType)
  {
    m_exaSoftImgType = exaSoftImgType;
  }

  public String toString()
  {
    return m_exaSoftImgType;
  }

  /**
   * Compares against the label, not the constant name, ignoring case, so the STORAGE_SERVER label
   * in lower case returns STORAGE_SERVER. The text STORAGE_SERVER itself, or null, matches nothing
   * and throws ImageException with an internal-error message key.
   */
  public static ExadataSoftImgType getEnumMember(String imgType) throws ImageException
  {
    for (ExadataSoftImgType itype : ExadataSoftImgType.values())
    {
      if (itype.m_exaSoftImgType.equalsIgnoreCase(imgType))
        return itype;
    }
    throw new ImageException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "ExadataSoftImgType getEnumMember-invalid image type");
  }
}
