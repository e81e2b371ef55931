// Stand-in for the cloud SDK: a region of the cloud, named by the identifier or code that callers give.
package com.oracle.bmc;

import com.oracle.bmc.model.BmcException;

public final class Region
{
  private final String m_name;

  private Region(String name)
  {
    if (name == null || name.trim().isEmpty())
    {
      throw new IllegalArgumentException("no region given");
    }
    m_name = name.trim();
  }

  /** The region whose identifier is given, e.g. us-ashburn-1. */
  public static Region valueOf(String regionId)
  {
    return new Region(regionId);
  }

  /** The region whose short code is given, e.g. iad. No table maps codes to identifiers here. */
  public static Region fromRegionCode(String regionCode)
  {
    return new Region(regionCode);
  }

  /**
   * Fails: the region of this host would come from the instance metadata service of the cloud,
   * which cannot be reached from this machine.
   */
  public static void registerFromInstanceMetadataService()
  {
    throw new BmcException(-1, "the instance metadata service of the cloud cannot be reached from"
        + " this machine: the region of this host was not registered");
  }

  @Override
  public String toString()
  {
    return m_name;
  }
}
