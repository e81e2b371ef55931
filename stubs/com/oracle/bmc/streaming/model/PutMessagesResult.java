// Stand-in for the cloud SDK: the outcome of a put request: how many messages failed, and one entry per message.
package com.oracle.bmc.streaming.model;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class PutMessagesResult
{
  private Integer failures;
  private List<PutMessagesResultEntry> entries;
}
