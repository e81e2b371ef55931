package oracle.rhp.database.model.oracle;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * What the analysis of a Data Pump log found: errors holds the ORA- codes of the log that are not
 * ignored, each once, in order of appearance; messages holds the lines that carry those errors or
 * that match the requested text.
 */
@Getter
@AllArgsConstructor
public class DatapumpLogDetails
{
  private final List<String> errors;
  private final List<String> messages;
}
