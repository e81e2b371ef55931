/*
 * Uploads a job's console output, its metrics file and per-phase status markers to object storage
 * by HTTP PUT. Target paths come from URL patterns in zdm.properties under the conf folder of
 * fpp.base. The constructor reads those properties once and decides whether the logger is active;
 * when no storage URL is given, or the enabled property is missing or false, every public push
 * returns without doing anything. Each push builds its target through getLogUrl, which fills pod,
 * host, timestamp and job placeholders into a pattern and prefixes the base URL, then hands the
 * local file to putFile. Failures go through processException, which swallows them unless
 * ignore_error is false.
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.GHHTTPUtil;
import oracle.gridhome.impl.common.HTTPConnectionException;
import oracle.gridhome.impl.common.HTTPServiceUnavailableException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.ops.mgmt.trace.Trace;

public class OSSLogger
{
  /**
   * Base storage URL that getLogUrl puts in front of every pattern; putFile masks it in trace
   * output.
   */
  private String m_ossParUrl;
  /**
   * Only the first dot-separated label of the local host name, e.g. node1.local gives node1, and
   * it is substituted for %ZDM_HOST%.
   */
  private String m_localhost; //hostname

  /**
   * Keys have the oracle.zdm.osslogger. text removed. The constructor replaces this map with the
   * result of getLoggerProperties, which is empty when the file is absent.
   */
  private Map<String, String> m_loggerAttrs = new HashMap<String, String>();

  // By default any error in the logger module is ignored
  private boolean m_isIgnoreError = true;
  /**
   * Raw ignore_error value; anything except false (case-insensitive), including absence, keeps
   * errors ignored.
   */
  private String  ignoreError = null;

  //to make or break whole activity
  private boolean m_isEnabled = false;

  // private field constants
  private final static String LOGGER_PROPERTY = "zdm.properties";
  /**
   * Removed from every property key, so oracle.zdm.osslogger.progress_url is looked up as
   * progress_url.
   */
  private final static String LOGGER_TAG      =  "oracle.zdm.osslogger.";
  private final static String LOGGER_TMP      =  "/tmp/";
  private String m_zdmProps         = null;
  /**
   * Non-forced pushProgress calls upload only once the hit counter reaches this value;
   * refresh_count overrides it.
   */
  private int m_refreshCount        = 5;
  /**
   * Starts at 3, so with the default refresh count of 5 the first non-forced upload happens on the
   * third call.
   */
  private int m_hitCount          = 3;

  // Job specific details
  private String m_jobID = null;
  private String m_jobOutFile = null;
  private String m_jobMetricsFile = null;
  private String m_podName = null;

  /**
   * Returns early and leaves the logger disabled when OSSUrl is null or enabled is missing or
   * false; in those cases the job fields stay null. An unresolved local host name is raised as
   * OperationException.
   */
  public OSSLogger(String podName, String OSSUrl, String jobID, String jobOutFile, String jobMetricsFile) throws OperationException
  {
    if( null == OSSUrl )
    {
      Trace.out("Logger not requested for job id "+ jobID);
      return;
    }

    // If fpp.base is unset, the path starts with the text null, the file is not found and the
    // logger stays disabled.
    m_zdmProps = System.getProperty("fpp.base") + File.separator + "conf" +
                  File.separator + LOGGER_PROPERTY;
    Trace.out("Zdm config: %s", m_zdmProps);

    // the base URL grants access to the bucket, so it is not logged
    Trace.out("Oss base url : <redacted>");
    // This runs before ignore_error is read, so m_isIgnoreError still holds its default true. A
    // failed read is logged and swallowed, and the empty map leaves the logger disabled.
    m_loggerAttrs = getLoggerProperties();
    Trace.out("obtained logger properties");

    // enabled must be present and not false; any other value, such as yes, turns the logger on.
    String enabled = m_loggerAttrs.get("enabled");
    if( null == enabled || enabled.equalsIgnoreCase("FALSE"))
    {
      Trace.out("either logger not enaled or failed to parse properties");
      return;
    }
    else
    {
      m_isEnabled = true;
    }

    try
    {
      m_localhost = InetAddress.getLocalHost().getHostName().split("\\.")[0];
    }
    catch (UnknownHostException ue)
    {
      Trace.out(15, "UnknownHostException "+ ue.getMessage());
      throw new OperationException(ue);
    }

    ignoreError = m_loggerAttrs.get("ignore_error");
    // For example, ignore_error=False makes later upload or property failures throw, while
    // ignore_error=no still ignores them.
    m_isIgnoreError = (null == ignoreError  || !ignoreError.equalsIgnoreCase("FALSE"));

    /* intialization - start */
    m_ossParUrl = OSSUrl;
    m_podName = podName;
    m_jobID = jobID;
    m_jobOutFile = jobOutFile;
    m_jobMetricsFile = jobMetricsFile;
    Trace.out("jobID : %s, jobOutFile : %s", m_jobID, m_jobOutFile);
    /* intialization - end */

  }

  /**
   * Uploads the metrics file as METRICS.json under the progress_url target with no throttling. An
   * unset path or a missing file is a silent no-op.
   */
  public void pushMetrics() throws OperationException
  {
    if ( false == m_isEnabled )
      return;

    String file = m_jobMetricsFile;
    if ( null == file )
    {
      Trace.out("Metrics file not set...");
      return;
    }

    Trace.out("File to upload "+ file);
    if (false == (new File(file)).exists())
    {
      return;
    }

    Trace.out("uploading file... ");
    putFile(getLogUrl("progress_url") + File.separator + "METRICS.json", file);
    // This counter is shared with pushProgress, so after a metrics upload the next non-forced
    // progress push waits a full refresh cycle.
    m_hitCount = 0;
  }


  /**
   * force skips the throttle; pushPhaseStatus passes true so that CONSOLE.out is current at each
   * phase change.
   */
  public void pushProgress(boolean force) throws OperationException
  {
    if ( false == m_isEnabled )
      return;

    String file = m_jobOutFile;
    if ( null == file )
    {
      Trace.out("Progress file not set...");
      return;
    }

    Trace.out("File to upload "+ file);
    if (false == (new File(file)).exists())
    {
      return;
    }

    // With a refresh count of 5 and the counter at 0, calls one to five only raise it to 5, and
    // the sixth call uploads and resets it to 0.
    if ( !force && m_hitCount < m_refreshCount )
    {
      m_hitCount++;
      Trace.out("push count : %s, hit count : %d", m_refreshCount, m_hitCount);
      return;
    }

    Trace.out("uploading file... ");
    putFile(getLogUrl("progress_url") + File.separator + "CONSOLE.out", file);
    m_hitCount = 0;
  }

  /**
   * Writes phase:status into a temp file and uploads it both as CURRENT_PHASE.txt and as
   * <phase>.txt, then forces a progress upload. A null or empty phase is ignored.
   */
  public void pushPhaseStatus(String phase, String status)
                              throws OperationException
  {
    if ( false == m_isEnabled || null == phase || true == phase.isEmpty())
      return;

    // A null status is appended as the text null, e.g. phase COPY gives COPY:null.
    String content = (new StringBuilder(phase).append(":").append(status)).toString();

    Path path = null;
    try
    {
      // The phase name becomes the temp file prefix, and the bytes use the platform default
      // charset.
      path = Files.createTempFile(phase, ".txt");
      byte[] buf = content.getBytes();
      Files.write(path, buf);
      Trace.out("Written file : "+ path.toString());
      Trace.out("Written file content : "+ content);
    } 
    catch(IOException e)
    {
      Trace.out("Failed to create temp file IOException : "+ e.getMessage());
      processException( new OperationException(e));
      // When the error is ignored, the method stops here because there is no file to upload.
      return;
    }

    //push to CURRENT_PHASE.txt
    putFile(getLogUrl("progress_url") + File.separator + "CURRENT_PHASE.txt",
                                                       path.toString());
    //push to <PHASE>.txt
    putFile(getLogUrl("progress_url") + File.separator + phase + ".txt",
                                                       path.toString());
    try
    {
      // Deleted only after both uploads have read it; a failed delete is traced and not raised.
      Files.delete(path);
    }
    catch(IOException e)
    {
      Trace.out("Failed to delete temp file "+ e.getMessage());
    }

    //update CONSOLE.out
    pushProgress(true);
  }

  /****************************************
   * This method packs ZDM base folder in
   * to an archive and uploads to OSS folder
   *
   *****************************************/
  public void pushZDMLogs() throws OperationException
  {
    if ( false == m_isEnabled )
      return;

    boolean disable = true;
    if (disable)
    {
      return;
    }

    String fppBase  = System.getProperty("fpp.base");
    String temp     = LOGGER_TMP;
    String zdmBaseZip       = new StringBuilder("zdmbase_job")
                                  .append(m_jobID)
                                  .append("_").append(getTimeStamp())
                                  .append(".zip").toString();

    Trace.out("FPP base: %s", fppBase);
    String uploadZip        = temp + zdmBaseZip;

    try
    {
      FileAndDirectoryUtil fdu  = new FileAndDirectoryUtil(temp);
      Trace.out("Packing ZDM base for upload...");
      fdu.packZip(fppBase, temp, zdmBaseZip);
      Trace.out("uploading.... " + uploadZip);
      putFile(getLogUrl("zdmlog_url") + File.separator + zdmBaseZip,
                        uploadZip);
      Trace.out("uploading complete.... ");
    }
    catch (FileAndDirectoryException e)
    {
      Trace.out("FileAndDirectoryException: "+e.getMessage());
      processException(new OperationException(e));
    }
    finally
    {
      try
      {
        Path path = Paths.get(uploadZip);
        Files.deleteIfExists(path);
      }
      catch (IOException e)
      {
        Trace.out("Ignoring : zdm logs archive cleanup failed "+ e.getMessage());
      }
    }
  }


  /**
   * Loads the properties into a map, drops empty values, and sets m_refreshCount from
   * refresh_count when that value parses as an integer. A missing file returns an empty map, which
   * the constructor treats as disabled.
   */
  private HashMap<String, String> getLoggerProperties() throws OperationException
  {
    HashMap<String, String> logAttrs = new HashMap<String, String>();
    try
    {
      File propsFile = new File(m_zdmProps);
      if ( false == propsFile.exists())
      {
        Trace.out("Logger config xml not present " + propsFile);
        return logAttrs;
      }

      Properties props = new Properties();
      try (InputStream inStream = new FileInputStream(propsFile))
      {
        props.load(inStream);
      }

      for (String key : props.stringPropertyNames())
      {
        String value = props.getProperty(key);
        key = key.replace(LOGGER_TAG, "");
        // Empty values are skipped, so a blank property acts as if it were absent.
        if(null != value && !value.isEmpty())
          logAttrs.put(key, value);
      }

      String refreshCount = logAttrs.get("refresh_count");

      if(null != refreshCount && !refreshCount.isEmpty())
      {
        Trace.out("User specified  : " + refreshCount);

        try
        {
          m_refreshCount = Integer.parseInt(refreshCount);
        }
        catch(NumberFormatException ne)
        {
          // A non-numeric refresh_count keeps the previous value, 5 by default.
          Trace.out("Ignoring  NumberFormatException " + ne.getMessage());
        }
      }
      Trace.out("Properties : " + Arrays.asList(logAttrs));
    }
    catch(IOException e)
    {
      Trace.out("Exception: " + e.getMessage());
      processException(new OperationException(PrGzMsgID.FAILED_GET_ZDM_PROPERTIES, m_zdmProps, e));
    }
    return logAttrs;
  }

  /**
   * Rethrows only when ignore_error was set to false. Otherwise the failure ends in the trace and
   * the caller carries on.
   */
  private void processException(OperationException e) throws OperationException
  {
    Trace.out(12,"Got message "+ e.getMessage());
    if ( m_isIgnoreError )
    {
      Trace.out(12,"Ignoring error");
      return;
    }
    throw e;
  }

  /****************************************
   * This method uploads a file to OSS
   *
   *****************************************/
  private void putFile(String url, String file) throws OperationException
  {
    // A null URL means getLogUrl found the logger disabled or swallowed a missing pattern, so
    // nothing is sent.
    if (null == url)
    {
      return;
    }
    // only the part after the base URL is logged
    String logUrl = (null != m_ossParUrl && url.startsWith(m_ossParUrl))
                      ? "<redacted>" + url.substring(m_ossParUrl.length())
                      : "<redacted>";
    Trace.out("url : "+ logUrl);
    Trace.out("file : "+ file);

    try
    {
      GHHTTPUtil.putFile(url, file);
    }
    catch(HTTPConnectionException | HTTPServiceUnavailableException e)
    {
      // Only connection and service-unavailable failures are caught here and routed through
      // processException.
      Trace.out(15,
          e.getClass().getSimpleName()+ ": Failed to upload file "+ e.getMessage());

      processException(new OperationException(e));
    }
  }

  /****************************************
   * This method frames URL to upload
   *
   *****************************************/
  public String getLogUrl(String type) throws OperationException
  {
    // Returns null when disabled, or when the pattern is missing and errors are ignored.
    if( false == m_isEnabled )
      return null;

    String urlPattern = m_loggerAttrs.get(type);
    if (null == urlPattern)
    {
      Trace.out("Failed to get URL pattern " + type);
      processException( new OperationException(PrGzMsgID.FAILED_GET_ZDM_PROPERTY, type));
      return null;
    }

    // replaceAll reads its replacement as a regex replacement string, so a $ or backslash in the
    // pod name, host or job id is interpreted rather than copied.
    urlPattern = urlPattern.replaceAll("%POD_NAME%", m_podName);
    urlPattern = urlPattern.replaceAll("%ZDM_HOST%", m_localhost);
    // phaselog_url keeps %TIMESTAMP% literally. Other types take the current time, so two calls
    // made a second apart can yield different paths.
    if( false == "phaselog_url".equals(type))
    {
      urlPattern = urlPattern.replaceAll("%TIMESTAMP%", getTimeStamp());
    }
    urlPattern = urlPattern.replaceAll("%JOB_ID%", m_jobID);
    Trace.out("URL Pattern " + urlPattern);

    // Adds a separator only when the base lacks a trailing slash; for example, base /o/ and
    // pattern a/b give /o/a/b.
    String separator = m_ossParUrl.endsWith("/")? "" : File.separator;
    return (m_ossParUrl + separator + urlPattern);
  }

  /**
   * Uses the timestamp property as a SimpleDateFormat pattern, or the ISO-8601 UTC form of Instant
   * when it is unset. An invalid pattern makes the SimpleDateFormat constructor throw
   * IllegalArgumentException.
   */
  private String getTimeStamp()
  {
    String userPattern = m_loggerAttrs.get("timestamp");
    Trace.out("timestamp pattern specified by user:" + userPattern);
    if (null == userPattern || userPattern.isEmpty())
    {
      return (Instant.now().toString());
    }
    DateFormat dateFormat = new SimpleDateFormat(userPattern);
    String timestamp = dateFormat.format(new Date());
    Trace.out("Timestamp obtained : " + timestamp);
    return timestamp;
  }

}
