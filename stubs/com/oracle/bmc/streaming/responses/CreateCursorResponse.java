// Stand-in for the cloud SDK: the answer to the making of a cursor.
package com.oracle.bmc.streaming.responses;

import com.oracle.bmc.streaming.model.Cursor;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class CreateCursorResponse
{
  private Cursor cursor;
}
