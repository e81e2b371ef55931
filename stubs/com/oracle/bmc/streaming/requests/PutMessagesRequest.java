// Stand-in for the cloud SDK: the request that puts messages into a stream.
package com.oracle.bmc.streaming.requests;

import com.oracle.bmc.streaming.model.PutMessagesDetails;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class PutMessagesRequest
{
  private final String streamId;
  private final PutMessagesDetails putMessagesDetails;
}
