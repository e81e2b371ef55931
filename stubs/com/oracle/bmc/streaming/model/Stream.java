// Stand-in for the cloud SDK: a stream as the streaming service describes it.
package com.oracle.bmc.streaming.model;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class Stream
{
  private String id;
  private String name;
  private String messagesEndpoint;
  private Integer partitions;
}
