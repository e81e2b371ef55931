// Stand-in for the cloud SDK: one message to put into a stream: its partition key and its value.
package com.oracle.bmc.streaming.model;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class PutMessagesDetailsEntry
{
  private final byte[] key;
  private final byte[] value;
}
