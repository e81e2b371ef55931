package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A capture process of DBA_CAPTURE.
 */
@Getter
@AllArgsConstructor
public class DbaCaptureViewRow
{
  private final long startScn;
}
