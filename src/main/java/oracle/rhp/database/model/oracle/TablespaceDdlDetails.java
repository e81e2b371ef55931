package oracle.rhp.database.model.oracle;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The statements that recreate the tablespaces of a set of schemas, and the tablespaces that
 * could not be given one (as messages).
 */
@Getter
@AllArgsConstructor
public class TablespaceDdlDetails
{
  private final List<String> ddlList;
  private final List<String> errors;
}
