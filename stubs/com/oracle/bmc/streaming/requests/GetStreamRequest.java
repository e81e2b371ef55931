// Stand-in for the cloud SDK: the request that reads a stream by its identifier.
package com.oracle.bmc.streaming.requests;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class GetStreamRequest
{
  private final String streamId;
}
