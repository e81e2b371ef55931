// Stand-in for the cloud SDK: supplies the API private key read from a file.
package com.oracle.bmc.auth;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.function.Supplier;

public class SimplePrivateKeySupplier implements Supplier<InputStream>
{
  private final String m_keyFile;

  public SimplePrivateKeySupplier(String keyFile)
  {
    m_keyFile = keyFile;
  }

  /** Opens the key file; the caller closes the stream. */
  @Override
  public InputStream get()
  {
    try
    {
      return new FileInputStream(m_keyFile);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException("cannot read private key file " + m_keyFile, e);
    }
  }
}
