// Stand-in for the cloud SDK: the answer to a read of messages: the messages and the cursor of the next read.
package com.oracle.bmc.streaming.responses;

import java.util.List;

import com.oracle.bmc.streaming.model.Message;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class GetMessagesResponse
{
  private List<Message> items;
  private String opcNextCursor;
}
