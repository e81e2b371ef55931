// Stand-in for the cloud SDK: the answer to a read of a bucket.
package com.oracle.bmc.objectstorage.responses;

import com.oracle.bmc.objectstorage.model.Bucket;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class GetBucketResponse
{
  private Bucket bucket;
}
