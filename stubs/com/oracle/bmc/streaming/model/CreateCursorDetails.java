// Stand-in for the cloud SDK: what a cursor is made with: the partition and where in it reading starts.
package com.oracle.bmc.streaming.model;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class CreateCursorDetails
{
  /** Where reading starts: Latest is after the newest message at that moment. */
  public enum Type
  {
    Latest
  }

  private final String partition;
  private final Type type;
}
