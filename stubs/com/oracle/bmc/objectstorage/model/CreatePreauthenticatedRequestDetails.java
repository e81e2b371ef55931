// Stand-in for the cloud SDK: what a pre-authenticated request is made with: name, access, object and expiry.
package com.oracle.bmc.objectstorage.model;

import java.util.Date;

import lombok.Getter;

@Getter
@lombok.Builder(builderClassName = "Builder")
public class CreatePreauthenticatedRequestDetails
{
  /** What a pre-authenticated request lets its holder do: with one object, or with any. */
  public enum AccessType
  {
    ObjectRead,
    ObjectReadWrite,
    AnyObjectRead,
    AnyObjectReadWrite
  }

  private final String name;
  private final AccessType accessType;
  private final String objectName;
  private final Date timeExpires;
}
