// Stand-in for the cloud SDK: a failed service call, with the HTTP status that came back (-1 when none did).
package com.oracle.bmc.model;

public class BmcException extends RuntimeException
{
  private final int m_statusCode;

  public BmcException(int statusCode, String message)
  {
    super(message);
    m_statusCode = statusCode;
  }

  public int getStatusCode()
  {
    return m_statusCode;
  }
}
