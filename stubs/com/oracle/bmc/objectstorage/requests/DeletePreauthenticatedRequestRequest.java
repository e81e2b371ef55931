// Stand-in for the cloud SDK: the request that deletes a pre-authenticated request.
package com.oracle.bmc.objectstorage.requests;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class DeletePreauthenticatedRequestRequest
{
  private final String namespaceName;
  private final String bucketName;
  private final String parId;
}
