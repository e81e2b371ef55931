package oracle.gridhome.repository;

/**
 * Interface to be implemented to support future objects that can be part
 * of the repository
 */
public interface Spare2 extends Store
{
  /**
   * Beyond the common Store attributes, only an identifier is required.
   */
  String getID();
}
