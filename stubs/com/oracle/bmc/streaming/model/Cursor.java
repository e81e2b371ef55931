// Stand-in for the cloud SDK: a cursor that reads a partition of a stream.
package com.oracle.bmc.streaming.model;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class Cursor
{
  private String value;
}
