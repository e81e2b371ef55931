// Stand-in for the cloud SDK: the answer to a put request.
package com.oracle.bmc.streaming.responses;

import com.oracle.bmc.streaming.model.PutMessagesResult;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class PutMessagesResponse
{
  private PutMessagesResult putMessagesResult;
}
