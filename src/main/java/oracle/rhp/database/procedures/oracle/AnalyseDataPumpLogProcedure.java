package oracle.rhp.database.procedures.oracle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Builder;
import lombok.Getter;

import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.model.oracle.DatapumpLogDetails;
import oracle.rhp.database.results.oracle.AnalyseDatapumpLogResult;

/**
 * Reads the log of a Data Pump job, <jobName>.log in directory object datapumpDir, and reports its ORA- errors: each code once, in order of appearance, leaving out the codes of
 * ignoreErrorsList (a comma list such as "ORA-39082,ORA-31684"). The lines carrying the reported
 * errors, and any line containing lineMatching, come back as messages. Reading the log also proves
 * that the database can read the directory.
 */
@Getter
@Builder
public class AnalyseDataPumpLogProcedure extends DataPumpLogProcedure<AnalyseDatapumpLogResult>
{
  private static final Pattern s_oraCode = Pattern.compile("ORA-\\d{5}");

  private final String jobName;
  private final String datapumpDir;
  private final String ignoreErrorsList;
  private final String lineMatching;

  @Override
  protected AnalyseDatapumpLogResult analyse(List<String> lines)
  {
    Set<String> ignored = new LinkedHashSet<String>();
    if (ignoreErrorsList != null)
    {
      for (String code : ignoreErrorsList.split(","))
      {
        ignored.add(code.trim().toUpperCase(Locale.ROOT));
      }
    }
    Set<String> errors = new LinkedHashSet<String>();
    List<String> messages = new ArrayList<String>();
    for (String line : lines)
    {
      boolean isMessage = lineMatching != null && !lineMatching.isEmpty() && line.contains(lineMatching);
      Matcher m = s_oraCode.matcher(line);
      while (m.find())
      {
        if (!ignored.contains(m.group()))
        {
          errors.add(m.group());
          isMessage = true;
        }
      }
      if (isMessage)
      {
        messages.add(line.trim());
      }
    }
    Trace.out("log of job %s holds errors %s", jobName, errors);
    return new AnalyseDatapumpLogResult(new DatapumpLogDetails(new ArrayList<String>(errors), messages));
  }
}
