package oracle.rhp.database.procedures.oracle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.model.oracle.ListDataPumpDumpsDetails;
import oracle.rhp.database.results.oracle.ListDataPumpDumpsResult;

/**
 * Lists the dump files that a Data Pump export wrote, as its log (<jobName>.log in directory object
 * datapumpDir, read through UTL_FILE) names them after "Dump file set for": the file names without
 * their path, keeping only those that start with dumpPrefix when it is given. Works without any
 * access to the host of the database.
 */
@Getter
@Builder
public class ListDataPumpDumpsProcedure extends DataPumpLogProcedure<ListDataPumpDumpsResult>
{
  private static final String DUMP_SET_HEADER = "Dump file set for";

  private final String datapumpDir;
  private final String jobName;
  private final String dumpPrefix;

  @Override
  protected ListDataPumpDumpsResult analyse(List<String> lines)
  {
    List<String> files = new ArrayList<String>();
    boolean inDumpSet = false;
    for (String line : lines)
    {
      String trimmed = line.trim();
      if (trimmed.startsWith(DUMP_SET_HEADER))
      {
        inDumpSet = true;
        continue;
      }
      if (!inDumpSet)
      {
        continue;
      }
      if (trimmed.isEmpty() || trimmed.startsWith("*") || !trimmed.toLowerCase().endsWith(".dmp"))
      {
        inDumpSet = false;
        continue;
      }
      String name = new File(trimmed).getName();
      if ((dumpPrefix == null || name.startsWith(dumpPrefix)) && !files.contains(name))
      {
        files.add(name);
      }
    }
    Trace.out("dump files of job %s : %s", jobName, files);
    return new ListDataPumpDumpsResult(new ListDataPumpDumpsDetails(files));
  }
}
