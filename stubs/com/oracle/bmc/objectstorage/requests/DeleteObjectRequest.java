// Stand-in for the cloud SDK: the request that deletes an object.
package com.oracle.bmc.objectstorage.requests;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class DeleteObjectRequest
{
  private final String namespaceName;
  private final String bucketName;
  private final String objectName;
}
