// Stand-in for the cloud SDK: the request that uploads an object from a stream.
package com.oracle.bmc.objectstorage.requests;

import java.io.InputStream;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class PutObjectRequest
{
  private final String namespaceName;
  private final String bucketName;
  private final String objectName;
  private final InputStream putObjectBody;
}
