// Stand-in for the cloud SDK: the request that reads messages at a cursor, at most limit of them.
package com.oracle.bmc.streaming.requests;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class GetMessagesRequest
{
  private final String streamId;
  private final String cursor;
  private final Integer limit;
}
