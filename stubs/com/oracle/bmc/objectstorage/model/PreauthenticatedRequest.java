// Stand-in for the cloud SDK: a pre-authenticated request as the object storage service describes it.
package com.oracle.bmc.objectstorage.model;

import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class PreauthenticatedRequest
{
  private String id;
  private String accessUri;
  private Date timeExpires;
}
