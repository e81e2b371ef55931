// Stand-in for the cloud SDK: the messages that a put request carries.
package com.oracle.bmc.streaming.model;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class PutMessagesDetails
{
  private final List<PutMessagesDetailsEntry> messages;
}
