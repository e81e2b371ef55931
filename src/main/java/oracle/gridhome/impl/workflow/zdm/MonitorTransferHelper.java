/*
 * Tracks how many Data Pump dump files have reached the target and turns that count into an
 * initial-load progress value. A thread started by start() polls the dump list through
 * BaseWorkflowPhase, using the workflow data injected by setData. pushInitialLoadProgress scales
 * that count to a 0–10 share, adds 50 for import jobs, and writes the result to the job progress
 * file and the listener only when it changed. close() clears the shared isActive flag and forces
 * the completed value. setData must come before start() or close(), since both read the data
 * without a null check.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.cluster.common.ProgressListener;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.GetDatapumpJobStatusDetails;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

class MonitorTransferHelper extends MonitorDatapumpJobHelper {

  private String jobName;
  private String jobUser;
  private DatabaseConnectionDetails connectionDetails;
  private GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails;
  private ZdmAgent zdmAgent;
  private ProgressListener progressListener;
  private MessageBundle messageBundle;
  /**
   * Shared between the monitor thread and whoever calls close(). run() loops while it is true, and
   * pushInitialLoadProgress drops non-closing updates once it is false.
   */
  private AtomicBoolean isActive = new AtomicBoolean(false);
  private String zdmcsJobProgressFilePath;
  /**
   * Last value written to the progress file. It is null until the first write, so the first
   * computed value is always stored.
   */
  private Integer prevLoadProgress;
  private Long monitorIntervalMins = BaseWorkflowPhase.DEF_MONITOR_INTERVAL_MINS;
  private int m_monitorCount = 1;
  private String ZDMCS_DATAPUMP_PNAME = "oracle.zdm.datapump.monitor.intervals";

  /**
   * Full share of the download phase; partial downloads are scaled to at most this value.
   */
  private static final Integer PHASE_COMPLETED_PROGRESS = 10;
  /**
   * Offset for job names containing IMPORT, placing their download share above the finished
   * export; a half-done import reads 50 + 5 = 55.
   */
  private static final Integer EXPORT_PHASE_COMPLETED_PROGRESS = 50;

  /**
   * Supplies the expected dump list and is passed to listDatapumpDumps. It is set only through
   * setData, not by the constructor or builder.
   */
  private LogicalZdmWorkflowData data;

  MonitorTransferHelper(String jobName, String jobUser, DatabaseConnectionDetails connectionDetails,
      GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails, ZdmAgent zdmAgent,
      ProgressListener progressListener, MessageBundle messageBundle, String zdmcsJobProgressFilePath,
      Long monitorIntervalMins) {
    super(jobName, jobUser, connectionDetails, uploadLogDetails, zdmAgent, progressListener, messageBundle,
        zdmcsJobProgressFilePath, null, monitorIntervalMins, 0, null);
    this.jobName = jobName;
    this.jobUser = jobUser;
    this.connectionDetails = connectionDetails;
    this.uploadLogDetails = uploadLogDetails;
    this.zdmAgent = zdmAgent;
    this.progressListener = progressListener;
    this.messageBundle = messageBundle;
    this.zdmcsJobProgressFilePath = zdmcsJobProgressFilePath;
    // Replaces the field default unconditionally, so a builder that never set the interval leaves
    // it null.
    this.monitorIntervalMins = monitorIntervalMins;
  }

  @Override
  public void start() {
    Trace.out("starting thread to monitor dump files download for Datapump job %s", jobName);
    // Set before super.start() so run() on the new thread does not find the flag false and exit at
    // once.
    isActive.set(true);
    super.start();
  }

  @Override
  public void close() {
    Trace.out("stopping thread to monitor datapump downloads for Datapump job %s", jobName);
    // Cleared first so a poll still running on the monitor thread is dropped by
    // pushInitialLoadProgress rather than overwriting the completed value written next.
    isActive.set(false);
    List<String> allFiles = this.data.getDatapumpConfiguration().getDumpFiles();
    // Download files progress
    int dupFilesCount = allFiles == null ? 0 : allFiles.size();
    // Passing the total as the downloaded count makes the status message report every file done,
    // e.g. 4 of 4, while isClose forces progress to 10 (60 for an import job).
    pushInitialLoadProgress(dupFilesCount, dupFilesCount, true);
  }

  @Override
  public void run() {
    Trace.out("monitoring dumps download of Datapump job %s", jobName);
    // A null dump list counts as zero files, which keeps polled progress at 0 until close().
    List<String> allFiles = this.data.getDatapumpConfiguration().getDumpFiles();
    List<String> downloadedFiles = new ArrayList<>();
    int dupFilesCount = allFiles == null ? 0 : allFiles.size();
    int downloadedDupmpFilesCount = 0;
    BaseWorkflowPhase baseWorkflowPhase = new BaseWorkflowPhase();
    while (isActive.get()) {
      // update the status of the job
      try {
        Trace.out("querying status of dump download of Datapump job %s", jobName);
        Trace.out("monitor interval set " + monitorIntervalMins);
        boolean isSource = false;
        // false selects the non-source side, whose dump count is taken as the number downloaded so
        // far.
        downloadedFiles = baseWorkflowPhase.listDatapumpDumps(isSource, this.data);
        downloadedDupmpFilesCount = downloadedFiles == null ? 0 : downloadedFiles.size();
        pushInitialLoadProgress(dupFilesCount, downloadedDupmpFilesCount);
      }
      // catch any error and ignore
      catch (Exception e) {
        // A failure in one poll is only traced; polling continues until close() or an interrupt.
        Trace.out("ignoring error : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
      }
      // let's sleep before we update the status again
      try {
        // The wait comes from the inherited getNextInterval, fed with the configured minutes; its
        // result goes straight to Thread.sleep as milliseconds.
        Long nextInterval = getNextInterval(this.monitorIntervalMins);
        Trace.out("Next interval: " + nextInterval);
        Thread.sleep(nextInterval);
      }
      // break out of the loop - since we were interrupted
      catch (InterruptedException e) {
        // An interrupt ends the loop without writing a final value; only close() marks completion.
        break;
      }
    }
  }

  /**
   * Regular poll update, dropped once isActive is false.
   */
  private void pushInitialLoadProgress(int totalFilesCount, int downloadedFilesCount) {
    pushInitialLoadProgress(totalFilesCount, downloadedFilesCount, false);
  }

  /**
   * synchronized so close() and the monitor thread never interleave their read, change and store
   * of the progress file and prevLoadProgress.
   */
  private synchronized void pushInitialLoadProgress(int totalFilesCount, int downloadedFilesCount, boolean isClose) {
    try {
      // Once close() has cleared isActive, a late poll must not replace the completed progress.
      if (!isClose && !isActive.get()) {
        return;
      }
      Integer initialLoadProgress = 0;
      if (isClose) {
        Trace.out("mark load progress complete");
        initialLoadProgress = PHASE_COMPLETED_PROGRESS;
      } else if (downloadedFilesCount != 0 && totalFilesCount != 0) {
        // Example: 4 expected files with 3 downloaded gives 10 / 4 = 2.5 per file, and 2.5 * 3 =
        // 7.5, truncated to 7. For a job name containing IMPORT the stored value is 57.
        double perFilePercent = (double) PHASE_COMPLETED_PROGRESS / totalFilesCount;
        double progress = perFilePercent * downloadedFilesCount;
        initialLoadProgress = (int) progress;
      }

      // an import job continues after the completed export phase
      if (jobName.contains("_")) {
        if (jobName.contains("IMPORT")) {
          initialLoadProgress += EXPORT_PHASE_COMPLETED_PROGRESS;
        }
        String[] jobNameDetails = jobName.split("_");
        if (jobNameDetails.length >= 1) {
          Trace.out("prevLoadProgress: %s", new Object[] { prevLoadProgress });
          // Only a changed value is written, so repeated polls with the same count cause no file
          // I/O or listener message. close() writes nothing if the last poll already reached the
          // same value.
          if (prevLoadProgress == null || !prevLoadProgress.equals(initialLoadProgress)) {
            if (progressListener != null) {
              // The listener message carries the raw file counts, not the percentage.
              progressListener.write(MessageBundle.getMessage(PrGzMsgID.DOWNLOAD_DUMPS_STATUS, false,
                  new Object[] { downloadedFilesCount, totalFilesCount }));
            }
            Trace.out("zdmcsProgressJobFilePath: %s", zdmcsJobProgressFilePath);
            ZDMCSJobProgressData currentProgressDetails = null;
            try {
              // Existing progress data is loaded and only its initial-load field is replaced. An
              // unreadable file is replaced by a new empty data object.
              currentProgressDetails = ZDMCSJobProgress.getZDMCSJobProgressInstance(zdmcsJobProgressFilePath);
            } catch (IOException e) {
              Trace.out("Error reading the file:" + zdmcsJobProgressFilePath);
              currentProgressDetails = new ZDMCSJobProgressData();
            }
            currentProgressDetails.setInitialLoadProgress(initialLoadProgress);
            ZDMCSJobProgress.storeZDMCSJobProgress(zdmcsJobProgressFilePath, currentProgressDetails);
            // Updated only after the store returns, so a failed store leaves the old value and the
            // next poll tries again.
            prevLoadProgress = initialLoadProgress;
            Trace.out("initialLoadProgress: %s", new Object[] { prevLoadProgress });
          }
        }
      } else {
        Trace.out("jobName is empty or not in expected format");
      }
    }
    catch (Exception e) {
      Trace.out("ignoring error : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
    }
  }

  /**
   * The builder does not carry the workflow data, so setData must follow build() before start().
   */
  public static MonitorTransferHelperBuilder transferBuilder() {
    return new MonitorTransferHelperBuilder();
  }

  public static class MonitorTransferHelperBuilder {
    private String jobName;
    private String jobUser;
    private DatabaseConnectionDetails connectionDetails;
    private GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails;
    private ZdmAgent zdmAgent;
    private ProgressListener progressListener;
    private MessageBundle messageBundle;
    private String zdmcsJobProgressFilePath;
    private Long monitorIntervalMins;

    MonitorTransferHelperBuilder() {
    }

    /**
     * @param jobName the jobName to set
     */
    public MonitorTransferHelperBuilder jobName(String jobName) {
      this.jobName = jobName;
      return this;
    }

    /**
     * @param jobUser the jobUser to set
     */
    public MonitorTransferHelperBuilder jobUser(String jobUser) {
      this.jobUser = jobUser;
      return this;
    }

    /**
     * @param connectionDetails the connectionDetails to set
     */
    public MonitorTransferHelperBuilder connectionDetails(DatabaseConnectionDetails connectionDetails) {
      this.connectionDetails = connectionDetails;
      return this;
    }

    /**
     * @param uploadLogDetails the uploadLogDetails to set
     */
    public MonitorTransferHelperBuilder uploadLogDetails(GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails) {
      this.uploadLogDetails = uploadLogDetails;
      return this;
    }

    /**
     * @param zdmAgent the zdmAgent to set
     */
    public MonitorTransferHelperBuilder zdmAgent(ZdmAgent zdmAgent) {
      this.zdmAgent = zdmAgent;
      return this;
    }

    /**
     * @param progressListener the progressListener to set
     */
    public MonitorTransferHelperBuilder progressListener(ProgressListener progressListener) {
      this.progressListener = progressListener;
      return this;
    }

    /**
     * @param messageBundle the messageBundle to set
     */
    public MonitorTransferHelperBuilder messageBundle(MessageBundle messageBundle) {
      this.messageBundle = messageBundle;
      return this;
    }

    /**
     * @param zdmcsJobProgressFilePath the zdmcsJobProgressFilePath to set
     */
    public MonitorTransferHelperBuilder zdmcsJobProgressFilePath(String zdmcsJobProgressFilePath) {
      this.zdmcsJobProgressFilePath = zdmcsJobProgressFilePath;
      return this;
    }

    /**
     * @param monitorIntervalMins the monitorIntervalMins to set
     */
    public MonitorTransferHelperBuilder monitorIntervalMins(Long monitorIntervalMins) {
      this.monitorIntervalMins = monitorIntervalMins;
      return this;
    }

    /**
     * Passes every collected value as is; any setter not called leaves its argument null.
     */
    public MonitorTransferHelper build() {
      return new MonitorTransferHelper(this.jobName,
          this.jobUser, this.connectionDetails, this.uploadLogDetails, this.zdmAgent,
          this.progressListener, this.messageBundle, this.zdmcsJobProgressFilePath, this.monitorIntervalMins);
    }

    @Override
    public String toString() {
      return "MonitorTransferHelper.MonitorTransferHelperBuilder(jobName=" + this.jobName + ", jobUser="
          + this.jobUser + ", connectionDetails=" + this.connectionDetails + ", uploadLogDetails="
          + this.uploadLogDetails + ", zdmAgent=" + this.zdmAgent + ", progressListener=" + this.progressListener
          + ", messageBundle=" + this.messageBundle + ", zdmcsJobProgressFilePath=" + this.zdmcsJobProgressFilePath
          + ", monitorIntervalMins=" + this.monitorIntervalMins + ")";
    }
  }

  public LogicalZdmWorkflowData getData() {
    return data;
  }

  @Override
  public String getJobName() {
    return jobName;
  }

  @Override
  public String getJobUser() {
    return jobUser;
  }

  @Override
  public DatabaseConnectionDetails getConnectionDetails() {
    return connectionDetails;
  }

  @Override
  public GetDatapumpJobStatusDetails.UploadLogDetails getUploadLogDetails() {
    return uploadLogDetails;
  }

  @Override
  public ZdmAgent getZdmAgent() {
    return zdmAgent;
  }

  @Override
  public ProgressListener getProgressListener() {
    return progressListener;
  }

  @Override
  public MessageBundle getMessageBundle() {
    return messageBundle;
  }

  @Override
  public AtomicBoolean getIsActive() {
    return isActive;
  }

  @Override
  public String getZdmcsJobProgressFilePath() {
    return zdmcsJobProgressFilePath;
  }

  @Override
  public Integer getPrevLoadProgress() {
    return prevLoadProgress;
  }

  @Override
  public Long getMonitorIntervalMins() {
    return monitorIntervalMins;
  }

  @Override
  public int getM_monitorCount() {
    return m_monitorCount;
  }

  @Override
  public String getZDMCS_DATAPUMP_PNAME() {
    return ZDMCS_DATAPUMP_PNAME;
  }

  /**
   * Must be called before start() or close(), both of which dereference data.
   */
  public void setData(LogicalZdmWorkflowData data) {
    this.data = data;
  }

}
