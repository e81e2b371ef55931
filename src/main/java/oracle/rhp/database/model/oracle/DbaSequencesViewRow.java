/*
 * Holds the owner, name and last number of a sequence, with the number kept as a long for large
 * values.
 */
package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A sequence of DBA_SEQUENCES.
 */
@Getter
@AllArgsConstructor
public class DbaSequencesViewRow
{
  private final String sequenceOwner;
  private final String sequenceName;
  private final long lastNumber;
}
