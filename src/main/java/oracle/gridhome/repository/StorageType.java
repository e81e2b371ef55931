/*
 * Lists the storage types with their display text and parses text back to a constant, treating
 * absent input as UNSPECIFIED.
 */
package oracle.gridhome.repository;

/**
 * Enum defining storage types supported
 *
 */
public enum StorageType
{
    /**
     * 'UNSPECIFIED' - returned by getEnumMember when no storage type is given.
     */
    UNSPECIFIED("Unspecified"),
    RHP_MANAGED("RHP Managed"),
    NFS("NFS"),
    LOCAL("LOCAL");
          
    private String m_type;
    
    StorageType(String stype)
    {
      m_type = stype;
    }
    
    public String toString()
    {
      return m_type;
    }
    
    public static StorageType getEnumMember(String storageType)
                            throws EnumConstantNotPresentException
    {
      // Null, empty, or "null" in any case return UNSPECIFIED before any matching is tried.
      if ((null == storageType) || storageType.isEmpty()
            || storageType.equalsIgnoreCase("null"))
        return StorageType.UNSPECIFIED;
      
      for (StorageType stype : StorageType.values())
      {
        // Display text matches ignoring case, the constant name only exactly: "rhp managed" and
        // "RHP_MANAGED" give RHP_MANAGED, while "rhp_managed" throws.
        if (stype.m_type.equalsIgnoreCase(storageType)
                || stype.name().equals(storageType))
            return stype;
      }
      
      throw new EnumConstantNotPresentException(StorageType.class,
                                                        storageType);
    }
}
