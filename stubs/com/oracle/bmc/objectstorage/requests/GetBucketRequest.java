// Stand-in for the cloud SDK: the request that reads a bucket.
package com.oracle.bmc.objectstorage.requests;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class GetBucketRequest
{
  private final String namespaceName;
  private final String bucketName;
}
