package oracle.rhp.database.model.oracle;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The names of the dump files that a Data Pump job wrote.
 */
@Getter
@AllArgsConstructor
public class ListDataPumpDumpsDetails
{
  private final List<String> files;
}
