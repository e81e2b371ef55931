package oracle.gridhome.impl.common;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;
import java.util.Date;
import java.util.Locale;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.common.GHCommonException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Time stamps as the operations store and show them.
 */
public class TimeUtil
{
  /**
   * The form in which the job scheduler takes a start time: ISO 8601 with the zone offset of the
   * JVM's default time zone, for example "2024-05-01T00:00:00+02".
   */
  private static final String SCHEDULE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssX";

  /**
   * The compact form of snapshot and collection names, for example "20240501102030".
   */
  private static final DateTimeFormatter COMPACT_FORMAT =
    DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

  private TimeUtil()
  {
  }

  /**
   * Today's midnight in the default time zone, in the form that the job scheduler takes as a
   * start time, for example "2024-05-01T00:00:00+02".
   */
  public static String getTodayMidnight()
  {
    Date midnight = Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
    String str = new SimpleDateFormat(SCHEDULE_FORMAT).format(midnight);
    Trace.out("today's midnight: " + str);
    return str;
  }

  /**
   * Shows a stored local time stamp in the medium date and time style of the default locale.
   * The stamp is the ISO local date-time that names an osconfig collection, for example
   * "2024-05-01T10:20:30.123" (seconds and fraction are optional), or its compact form
   * "20240501102030". With an English locale the first gives "May 1, 2024, 10:20:30 AM".
   */
  public static String getTimeStrLocalized(String time) throws GHCommonException
  {
    if (time == null || time.trim().isEmpty())
    {
      throw new GHCommonException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                  "TimeUtil-getTimeStrLocalized-error_1");
    }
    String str = time.trim();
    LocalDateTime dateTime;
    try
    {
      dateTime = LocalDateTime.parse(str);
    }
    catch (DateTimeParseException e)
    {
      try
      {
        dateTime = LocalDateTime.parse(str, COMPACT_FORMAT);
      }
      catch (DateTimeParseException e2)
      {
        Trace.out("Unparsable time stamp [" + time + "]: " + e.getMessage());
        throw new GHCommonException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, e,
                                    "TimeUtil-getTimeStrLocalized-error_2");
      }
    }
    Locale locale = Locale.getDefault(Locale.Category.FORMAT);
    return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).withLocale(locale)
                            .format(dateTime);
  }
}
