// Stand-in for the cloud SDK: a message read from a stream.
package com.oracle.bmc.streaming.model;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class Message
{
  private byte[] value;
}
