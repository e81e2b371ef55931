// Stand-in for the cloud SDK: the answer to the making of a pre-authenticated request.
package com.oracle.bmc.objectstorage.responses;

import com.oracle.bmc.objectstorage.model.PreauthenticatedRequest;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class CreatePreauthenticatedRequestResponse
{
  private PreauthenticatedRequest preauthenticatedRequest;
}
