/*
 * Carries one DBA_CONSTRAINTS row immutably; constraintValidated holds the VALIDATED column as a
 * ConstraintValidated member.
 */
package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A constraint of DBA_CONSTRAINTS.
 */
@Getter
@AllArgsConstructor
public class DbaConstraintsViewRow
{
  private final String owner;
  private final String tableName;
  private final String constraintName;
  private final ConstraintValidated constraintValidated;
}
