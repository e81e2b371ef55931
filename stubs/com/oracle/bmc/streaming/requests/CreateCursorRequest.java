// Stand-in for the cloud SDK: the request that makes a cursor on a stream.
package com.oracle.bmc.streaming.requests;

import com.oracle.bmc.streaming.model.CreateCursorDetails;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class CreateCursorRequest
{
  private final String streamId;
  private final CreateCursorDetails createCursorDetails;
}
