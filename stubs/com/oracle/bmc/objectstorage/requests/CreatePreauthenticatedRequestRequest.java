// Stand-in for the cloud SDK: the request that makes a pre-authenticated request on a bucket.
package com.oracle.bmc.objectstorage.requests;

import com.oracle.bmc.objectstorage.model.CreatePreauthenticatedRequestDetails;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class CreatePreauthenticatedRequestRequest
{
  private final String namespaceName;
  private final String bucketName;
  private final CreatePreauthenticatedRequestDetails createPreauthenticatedRequestDetails;
}
