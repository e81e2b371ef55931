// Stand-in for the cloud SDK: the request that downloads an object.
package com.oracle.bmc.objectstorage.requests;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class GetObjectRequest
{
  private final String namespaceName;
  private final String bucketName;
  private final String objectName;
}
