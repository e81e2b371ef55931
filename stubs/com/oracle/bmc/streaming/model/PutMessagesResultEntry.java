// Stand-in for the cloud SDK: the outcome for one message of a put request: its error, if any.
package com.oracle.bmc.streaming.model;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class PutMessagesResultEntry
{
  private String error;
  private String errorMessage;
}
