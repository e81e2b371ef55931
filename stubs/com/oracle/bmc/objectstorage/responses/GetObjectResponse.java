// Stand-in for the cloud SDK: the answer to a download: the content of the object as a stream.
package com.oracle.bmc.objectstorage.responses;

import java.io.InputStream;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class GetObjectResponse
{
  private InputStream inputStream;
}
