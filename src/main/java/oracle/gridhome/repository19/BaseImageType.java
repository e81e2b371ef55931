package oracle.gridhome.repository19;

/**
 * The built-in image types of the 19 release; a user-defined type is built on one of them.
 */
public enum BaseImageType
{
  ORACLEDBSOFTWARE,
  SOFTWARE,
  ORACLEGISOFTWARE,
  BASESOFTWARE,
  ODAPATCHSOFTWARE,
  EXAPATCHSOFTWARE,
  ORACLEGGSOFTWARE,
  CUSTOM_PLUGIN,
  LINUXOS
}
