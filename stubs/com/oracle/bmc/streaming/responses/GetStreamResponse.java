// Stand-in for the cloud SDK: the answer to a read of a stream.
package com.oracle.bmc.streaming.responses;

import com.oracle.bmc.streaming.model.Stream;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class GetStreamResponse
{
  private Stream stream;
}
